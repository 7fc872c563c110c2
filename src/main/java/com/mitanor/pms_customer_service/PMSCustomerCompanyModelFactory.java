/*
 * Supplies the model: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException, and getDaoRedis always returns null.
 */
package com.mitanor.pms_customer_service;

import java.io.IOException;

public class PMSCustomerCompanyModelFactory {
	public static PMSCustomerCompanyModel getDaoRedis() {
		return null;
	}
	public static PMSCustomerCompanyModel getDaoSQL() {
		try {
			return PMSCustomerCompanyModelSQL.getInstance();
		} catch (IOException e) {
		}	
		return null;
	}	

	
}
