/*
 * Supplies the service-usage data-access object; getDaoRedis always returns null, and getDaoSQL
 * returns null on IOException.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentServicesUsingModelFactory { 
	public static ApartmentServicesUsingModel getDaoRedis() {
		return null;
	}

	public static ApartmentServicesUsingModel getDaoSQL() { 
		try {
			return ApartmentServicesUsingModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
