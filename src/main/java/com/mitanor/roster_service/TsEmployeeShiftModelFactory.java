/*
 * Hands out the SQL-backed employee-shift store, or null if creating it throws IOException;
 * getDaoRedis always returns null.
 */
package com.mitanor.roster_service;

import java.io.IOException;

public class TsEmployeeShiftModelFactory {
	public static TsEmployeeShiftModel getDaoSQL() {
		try {
			return TsEmployeeShiftModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
    }
	public static TsEmployeeShiftModel getDaoRedis() {
		return null;
    }
}
