/*
 * Gives the handler its data access: getDaoSQL returns the SQL singleton, or null on IOException,
 * and getDaoRedis always returns null.
 */
package com.mitanor.apartment_sales_bank_interest;

import java.io.IOException;

public class ApartmentSalesBankInterestModelFactory {
	public static ApartmentSalesBankInterestModel getDaoRedis() {				
		return null;
	}	
	public static ApartmentSalesBankInterestModel getDaoSQL() {				
		try {
			return ApartmentSalesBankInterestModelSQL.getInstance();
		} catch (IOException e) {			
			return null;
		}
	}	
}
