/*
 * Hands out the ExchangeRateModel used by the handlers: the SQL-backed singleton, or null when
 * obtaining it throws IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class ExchangeRateModelFactory {
	public static ExchangeRateModel getDaoRedis() {
		return null;
	}

	public static ExchangeRateModel getDaoSQL() {
		try {
			return ExchangeRateModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
