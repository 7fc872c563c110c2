/*
 * Hands out the SQL-backed stock-out data access object, returning null instead of propagating an
 * IOException from its creation.
 */
package com.mitanor.export_item_service;

import java.io.IOException;

public class ItemStockOutsModelFactory {

	public static ItemStockOutsModel getDaoRedis() {
		return null;
	}

	public static ItemStockOutsModel getDaoSQL(){
		ItemStockOutsModel dao = null;

		try {
			dao = ItemStockOutsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}

		return dao;
	}
}
