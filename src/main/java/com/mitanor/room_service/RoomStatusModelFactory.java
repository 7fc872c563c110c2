/*
 * Supplies room status data access objects; getDaoSQL returns the RoomStatusModelSQL singleton, or
 * null if creating it throws IOException.
 */
package com.mitanor.room_service;

import java.io.IOException;

public class RoomStatusModelFactory {
	public static RoomStatusModel getDaoRedis() {
		return null;
	}

	public static RoomStatusModel getDaoSQL() {
		try {
			return RoomStatusModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
