/*
 * Supplies the model: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException. getDaoRedis returns null.
 */
package com.mitanor.pms_customer_service;

import java.io.IOException;

public class CustomerClaimingDebtsModelFactory {
	public static CustomerClaimingDebtsModel getDaoRedis() {
		return null;
	}
	public static CustomerClaimingDebtsModel getDaoSQL() {
		try {
			return CustomerClaimingDebtsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
