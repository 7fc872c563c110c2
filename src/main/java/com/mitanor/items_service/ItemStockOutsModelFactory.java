/*
 * Supplies the shared SQL stock-out DAO, returning null when its creation throws IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemStockOutsModelFactory {
		public static ItemStockOutsModel getDaoRedis() {
			return null;
		}

		public static ItemStockOutsModel getDaoSQL() {
			try {
				return ItemStockOutsModelSQL.getInstance();
			} catch (IOException e) {
				return null;
			}
}
}
