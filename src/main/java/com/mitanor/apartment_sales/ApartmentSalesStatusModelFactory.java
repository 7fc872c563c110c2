/*
 * Supplies the status DAO: getDaoRedis returns null, and getDaoSQL returns the SQL singleton or,
 * after logging an IOException at SEVERE, null, so callers must check for null.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApartmentSalesStatusModelFactory {

	public static ApartmentSalesStatusModel getDaoRedis() {
		return null;
	}
	
	public static ApartmentSalesStatusModel getDaoSQL() {
		ApartmentSalesStatusModel retVal = null;
		
		try {
			retVal = ApartmentSalesStatusModelSQL.getInstance();
		} catch (IOException e) {
			Logger.getLogger(ApartmentSalesStatusModelFactory.class.getName()).log(Level.SEVERE, "Could not initialize SQL model", e);
			retVal = null;
		}
		return retVal;
	}
}
