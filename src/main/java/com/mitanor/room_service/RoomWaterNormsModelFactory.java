/*
 * Hands out the SQL-backed DAO singleton and returns null if creating it throws IOException. The
 * Redis variant always returns null.
 */
package com.mitanor.room_service;

import java.io.IOException;

public class RoomWaterNormsModelFactory {
	public static RoomWaterNormsModel getDaoRedis() {

		return null;
	}

	public static RoomWaterNormsModel getDaoSQL() {

		try {
			return RoomWaterNormsModelSQL.getInstance();
		} catch (IOException e) {

		}

		return null;
	}
}
