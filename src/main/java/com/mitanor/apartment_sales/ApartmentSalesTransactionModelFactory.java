/*
 * Supplies transaction data access: getDaoSQL returns the SQL singleton, or null on IOException,
 * and getDaoRedis always returns null.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesTransactionModelFactory {
	public static ApartmentSalesTransactionModel getDaoRedis() {				
		return null;
	}	
	public static ApartmentSalesTransactionModel getDaoSQL() {				
		try {
			return ApartmentSalesTransactionModelSQL.getInstance();
		} catch (IOException e) {			
			return null;
		}
	}	
}
