/*
 * Supplies coupon DAOs: getDaoSQL returns the shared SQL instance or null on IOException, and
 * getDaoRedis always returns null.
 */
package com.mitanor.promotion_service;

import java.io.IOException;

public class SalesRuleCouponModelFactory {
	public static SalesRuleCouponModel getDaoRedis() {
		return null;
	}
	
	public static SalesRuleCouponModel getDaoSQL() {
		try {
			return SalesRuleCouponModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
