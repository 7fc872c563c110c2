/*
 * getDaoRedis always returns null; getDaoSQL returns the SQL singleton, or null when creating it
 * throws IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemStockInsModelFactory {
	public static ItemStockInsModel getDaoRedis() {
		return null;
	}

	public static ItemStockInsModel getDaoSQL() {
		try {
			return ItemStockInsModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}
}
