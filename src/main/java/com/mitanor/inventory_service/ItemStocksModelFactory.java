/*
 * getDaoSQL returns ItemStocksModelSQL.getInstance(), or null if that throws IOException;
 * getDaoRedis always returns null.
 */
package com.mitanor.inventory_service;

import java.io.IOException;

public class ItemStocksModelFactory {

	public static ItemStocksModel getDaoRedis() {
		return null;
	}

	public static ItemStocksModel getDaoSQL() {
		try {
			return ItemStocksModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
