/*
 * Returns order-comment data access; the SQL accessor gives null on IOException, and the Redis
 * accessor always returns null.
 */
package com.mitanor.order_service;

import java.io.IOException;

public class OrderCommentsModelFactory {	
	public static OrderCommentsModel getDaoRedis() { return null; }
	
	public static OrderCommentsModel getDaoSQL() {
		try {
			return OrderCommentsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
};
