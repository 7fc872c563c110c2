/*
 * Supplies the data-access object: getDaoRedis always returns null, and getDaoSQL returns the SQL
 * singleton, or null if creating it throws IOException.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesCommissionInternalModelFactory {
	public static ApartmentSalesCommissionInternalModel getDaoRedis() {
		return null;
	}
	
	public static ApartmentSalesCommissionInternalModel getDaoSQL() {
		try {
			return ApartmentSalesCommissionInternalModelSQL.getInstance();
		}
		catch(IOException ex) {
			return null;
		}
	}
}
