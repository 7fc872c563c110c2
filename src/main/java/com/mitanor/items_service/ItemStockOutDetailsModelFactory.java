/*
 * getDaoRedis always returns null; getDaoSQL returns the SQL singleton, or null if getting it
 * throws IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemStockOutDetailsModelFactory {
	public static ItemStockOutDetailsModel getDaoRedis() {
		return null;
	}

	public static ItemStockOutDetailsModel getDaoSQL() {
		try {
			return ItemStockOutDetailsModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}
}
