/*
 * Hands out the SQL model singleton, or null if creating it throws IOException; the Redis getter
 * always returns null.
 */
package com.mitanor.room_for_rent_service;

import java.io.IOException;

public class RoomPostedForRentModelFactory {
	public static RoomPostedForRentModel getDaoRedis() {
		return null;
	}

	public static RoomPostedForRentModel getDaoSQL() {
		try {
			return RoomPostedForRentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
