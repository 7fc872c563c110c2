/*
 * Returns the SQL warehouse model singleton, or null if creating it throws IOException;
 * getDaoRedis returns null.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class ItemWarehousesModelFactory {
	
	public static ItemWarehousesModel getDaoRedis() {
		return null;
	}

	public static ItemWarehousesModel getDaoSQL() {
		try {
			return (ItemWarehousesModelSQL.getInstance());
		} catch (IOException ex) {
			return null;
		}
	}	
}
