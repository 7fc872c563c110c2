/*
 * getDaoSQL returns the SQL singleton, or null after printing the trace if creating it throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesContractModelFactory {

	public static ApartmentSalesContractModel getDaoRedis() {
		return null;
	}

	public static ApartmentSalesContractModel getDaoSQL() {
		try {
			return ApartmentSalesContractModelSQL.getInstance();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
