/*
 * Supplies CustomersModel implementations; getDaoRedis returns null, and getDaoSQL returns null if
 * creating the SQL singleton throws IOException.
 */
package com.mitanor.customer_service;

import java.io.IOException;

public class CustomersModelFactory {
	public static CustomersModel getDaoRedis() {
        return null;
    }

    public static CustomersModel getDaoSQL() {
        try {
			return CustomersModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
    }
}
