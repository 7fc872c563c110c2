/*
 * Supplies payment-method DAOs: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyPaymentMethodsModelFactory {
	public static CompanyPaymentMethodsModel getDaoRedis() {
		// redis not supported now
		return null;
	}
	
	public static CompanyPaymentMethodsModel getDaoSQL() {
		try {
			return CompanyPaymentMethodsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
