/*
 * Supplies ApartmentFeeModel implementations. getDaoSQL returns the ApartmentFeeModelSQL instance,
 * or logs the IOException and returns null; getDaoRedis always returns null.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApartmentFeeModelFactory {
	public static ApartmentFeeModel getDaoRedis(){
		return null;
	}
	
	public static ApartmentFeeModel getDaoSQL(){
		try {
			return ApartmentFeeModelSQL.getInstance();
		} catch (IOException e) {
			Logger.getLogger(ApartmentFeeModelFactory.class.getName()).log(Level.SEVERE, "Failed to load SQL data access instance", e);
			return null;
		}
	}
}
