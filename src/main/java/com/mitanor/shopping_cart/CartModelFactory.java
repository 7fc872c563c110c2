/*
 * Supplies the CartModel: getDaoSQL returns the CartModelSQL instance, or null when getInstance
 * throws IOException.
 */
package com.mitanor.shopping_cart;

import java.io.IOException;

public class CartModelFactory {

	public static CartModel getDaoRedis() {
		return null;
	}

	public static CartModel getDaoSQL() {
		try {
			return CartModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}

	}

}
