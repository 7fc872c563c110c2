/*
 * Returns the shared SQL data-access singleton for filter matches, or null if creating it throws
 * IOException; the Redis getter returns null.
 */
package com.mitanor.lost_and_found_service;

import java.io.IOException;

public class LostAndFoundFilterMatchModelFactory {

	public static LostAndFoundFilterMatchModel getDaoRedis() {
		return null;
	}

	public static LostAndFoundFilterMatchModel getDaoSQL() {
		try {
			return LostAndFoundFilterMatchModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
