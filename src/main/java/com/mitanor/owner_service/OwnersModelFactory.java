/*
 * Supplies the SQL-backed owners model singleton, returning null if creating it throws an
 * IOException.
 */
package com.mitanor.owner_service;

import java.io.IOException;

public class OwnersModelFactory {
	
	public static OwnersModel getDaoRedis () {
		return null;
	}
	
	public static OwnersModel getDaoSQL () {
		try {
			return OwnersModelSQL.getInstance();
		} catch (IOException exp) {
			return null;
		}
	}
}
