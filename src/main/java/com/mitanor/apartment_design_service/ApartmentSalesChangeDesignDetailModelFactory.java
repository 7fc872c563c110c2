/*
 * Supplies model implementations: SQL returns the shared instance or null on IOException, Redis
 * always returns null.
 */
package com.mitanor.apartment_design_service;

import java.io.IOException;

public class ApartmentSalesChangeDesignDetailModelFactory {
	public static ApartmentSalesChangeDesignDetailModel getDaoRedis() {
		return null; /* Currently no redis support */
	}
	public static ApartmentSalesChangeDesignDetailModel getDaoSQL() {
		try {
			return ApartmentSalesChangeDesignDetailModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
