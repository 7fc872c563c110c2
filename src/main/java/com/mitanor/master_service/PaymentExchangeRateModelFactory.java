/*
 * Hands out the SQL-backed exchange-rate model.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class PaymentExchangeRateModelFactory {
	public static PaymentExchangeRateModel getDaoRedis()
	{
		return null;
	}
	
	/**
	 * Returns the PaymentExchangeRateModelSQL singleton, or null if creating it throws
	 * IOException, so callers must cope with a null model.
	 */
	public static PaymentExchangeRateModel getDaoSQL()
	{
		try
		{
			return PaymentExchangeRateModelSQL.getInstance();
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
