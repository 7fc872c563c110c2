/*
 * Supplies the payment model: getDaoSQL returns the SQL singleton, or null when creating it throws
 * IOException.
 */
package com.mitanor.pos_cash_service;

import java.io.IOException;

public class PosCashPaymentModelFactory {
	public static PosCashPaymentModel getDaoRedis()
	{
		return null;
	}
	public static PosCashPaymentModel getDaoSQL()
	{
		try {
			return PosCashPaymentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
