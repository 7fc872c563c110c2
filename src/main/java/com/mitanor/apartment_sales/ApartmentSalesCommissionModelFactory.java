/*
 * Supplies the commission data-access object: getDaoRedis always returns null, and getDaoSQL
 * returns the SQL singleton, or null if creating it throws IOException.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesCommissionModelFactory {
	public static ApartmentSalesCommissionModel getDaoRedis() {
		return null;
	}
	public static ApartmentSalesCommissionModel getDaoSQL() {
		try {
			return ApartmentSalesCommissionModelSQL.getInstance();
		}
		catch(IOException ex) {
			return null;
		}
	}
}
