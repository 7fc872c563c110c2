/*
 * Returns the ItemsModelSQL singleton. getDaoRedis, and any IOException from getInstance, yield
 * null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemsModelFactory {
	public static ItemsModel getDaoRedis(){
		return null;
	}
	public static ItemsModel getDaoSQL(){
		try {
			return ItemsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
