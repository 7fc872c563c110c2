/*
 * Supplies the store DAO. getDaoSQL returns the shared SQL instance, or null when creating it
 * throws IOException.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class StoreModelFactory {
	public static StoreModel getDaoRedis() {
		return null;
	}

	public static  StoreModel getDaoSQL() {
		try {
			return StoreModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
