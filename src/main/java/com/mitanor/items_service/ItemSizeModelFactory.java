/*
 * Hands the handler its item size storage: the shared SQL instance, or null if obtaining it throws
 * IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemSizeModelFactory {

	public static ItemSizeModel getDaoRedis() {
		return null;
	}

	public static ItemSizeModel getDaoSQL() {
		try {
			return ItemSizeModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
