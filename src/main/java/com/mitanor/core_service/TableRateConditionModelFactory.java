/*
 * Supplies the table-rate-condition DAO; getDaoRedis always returns null, and getDaoSQL returns
 * null when getInstance throws IOException.
 */
package com.mitanor.core_service;

import java.io.IOException;

public class TableRateConditionModelFactory {
	public static TableRateConditionModel getDaoRedis() {
		return null;
	}
	
	public static TableRateConditionModel getDaoSQL() {
		try {
			return TableRateConditionModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}
}
