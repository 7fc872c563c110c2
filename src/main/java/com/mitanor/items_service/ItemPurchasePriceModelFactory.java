/*
 * Supplies the SQL purchase price DAO, returning null if creating it throws IOException; the Redis
 * getter always returns null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemPurchasePriceModelFactory {
	
	public static ItemPurchasePriceModel getDaoRedis() {
		return null;
	}	
	
	public static ItemPurchasePriceModel getDaoSQL() {
		ItemPurchasePriceModel dao;
		try {
			dao = ItemPurchasePriceModelSQL.getInstance();
			return dao;
		} catch (IOException e) {
			return null;
		}
	}
	
}
