/*
 * Hands out the favorite-cart DAO: the SQL singleton, or null if creating it throws IOException;
 * getDaoRedis always returns null.
 */
package com.mitanor.shopping_cart;

import java.io.IOException;

public class FavoriteCartModelFactory {
	public static FavoriteCartModel getDaoRedis() {
		return null;
	}

	public static FavoriteCartModel getDaoSQL() {
		try {
			return FavoriteCartModelSQL.getInstance();
		} catch (IOException e) {			
			return null;
		}
	}
}
