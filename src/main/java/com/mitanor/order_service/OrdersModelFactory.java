/*
 * Hands out the SQL-backed OrdersModel singleton, or null when creating it throws IOException.
 */
package com.mitanor.order_service;

import java.io.IOException;

public class OrdersModelFactory {

	public static OrdersModel getDaoRedis() {
		return null;
	}

	public static OrdersModel getDaoSQL() {
		try {
			return OrdersModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
