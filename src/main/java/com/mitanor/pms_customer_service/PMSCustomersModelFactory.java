/*
 * Supplies the customer model: the SQL singleton, or null when creating it throws IOException;
 * getDaoRedis returns null.
 */
package com.mitanor.pms_customer_service;

import java.io.IOException;

public class PMSCustomersModelFactory {
	public static PMSCustomersModel getDaoRedis() {
		return null;
	}

	public static PMSCustomersModel getDaoSQL() {
		try {
            return PMSCustomersModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
	}
}
