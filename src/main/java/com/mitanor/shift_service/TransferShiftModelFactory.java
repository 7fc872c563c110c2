/*
 * Supplies the SQL TransferShiftModel singleton, or null if creating it throws IOException; the
 * Redis accessor always returns null.
 */
package com.mitanor.shift_service;

import java.io.IOException;

public class TransferShiftModelFactory {
	public static TransferShiftModel getDaoRedis() {
		return null;
	}
	
	public static TransferShiftModel getDaoSQL() {
		
		try {
			return TransferShiftModelSQL.getInstance();
		} catch (IOException error) {
			return null;
		}
	}
}
