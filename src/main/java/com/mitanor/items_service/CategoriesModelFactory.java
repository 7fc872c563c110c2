/*
 * Supplies CategoriesModel implementations. getDaoSQL returns the CategoriesModelSQL singleton, or
 * null if getting it throws IOException.
 */
package com.mitanor.items_service;

import java.io.IOException;

public class CategoriesModelFactory {
	
	public static CategoriesModel getDaoRedis() {
		return null;
	}
	
	public static CategoriesModel getDaoSQL() {
		try {
			return CategoriesModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
