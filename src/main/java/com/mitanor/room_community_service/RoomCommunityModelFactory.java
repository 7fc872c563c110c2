/*
 * Hands out the SQL-backed RoomCommunityModel singleton, or null if getInstance throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.room_community_service;

import java.io.IOException;

public class RoomCommunityModelFactory {
	
	public static RoomCommunityModel getDaoRedis() {
		return null;
    }
	
	public static RoomCommunityModel getDaoSQL() {
		try {
			return RoomCommunityModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
    }
	   
}
