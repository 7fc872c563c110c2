package com.mitanor.items_service;

import java.io.IOException;

public class ItemMaterialsModelFactory {
	
	/**
	 * get DaoRedis
	 * @return always null
	 */
	public static ItemMaterialsModel getDaoRedis() {
		return null;
	}
	
	/**
	 * get DaoSQL
	 * @return SQL model, or null if it cannot be created
	 */
	public static ItemMaterialsModel getDaoSQL() {
		try {
			// Callers use the result inside blocks that catch Exception, so a null here ends as
			// error -1.
			return ItemMaterialsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
