/*
 * getDaoSQL returns the SQL model singleton, or null if creating it throws IOException;
 * getDaoRedis always returns null.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesCommissionExpensesModelFactory {
public static ApartmentSalesCommissionExpensesModel getDaoRedis() {
	return null;
	}
	
	public static ApartmentSalesCommissionExpensesModel getDaoSQL() {
		try{
			return ApartmentSalesCommissionExpensesModelSQL.getInstance();
		} catch(IOException e) {
			return null;
		}
	}
}
