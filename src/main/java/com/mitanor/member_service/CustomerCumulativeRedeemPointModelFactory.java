/*
 * Supplies the model implementation. getDaoSQL returns the SQL singleton, or null if creating it
 * throws IOException.
 */
package com.mitanor.member_service;

import java.io.IOException;

public class CustomerCumulativeRedeemPointModelFactory {
	public static CustomerCumulativeRedeemPointModel getDaoRedis() {
		return null;
	}

	public static CustomerCumulativeRedeemPointModel getDaoSQL() {
		try {
			return CustomerCumulativeRedeemPointModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
