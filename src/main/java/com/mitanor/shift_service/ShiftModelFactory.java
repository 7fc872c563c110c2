/*
 * Returns the shared ShiftModelSQL instance; getDaoSQL returns null if creating it throws
 * IOException.
 */
package com.mitanor.shift_service;

import java.io.IOException;

public class ShiftModelFactory {

	public static ShiftModel getDaoRedis() {		
		return null;
	}
	
	public static ShiftModel getDaoSQL() {
		try {
			return ShiftModelSQL.getInstance();
		} catch (IOException e) {
		}
		return null;
	}



}
