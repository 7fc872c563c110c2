/*
 * Supplies the fee-totals data-access object; getDaoRedis always returns null, and getDaoSQL
 * returns null on IOException.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeTotalsModelFactory { 
	public static ApartmentFeeTotalsModel getDaoRedis() {
		return null;
	}

	public static ApartmentFeeTotalsModel getDaoSQL() { 
		try {
			return ApartmentFeeTotalsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
