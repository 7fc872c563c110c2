/*
 * Hands out the model implementation: getDaoSQL returns the SQL singleton, or null if creating it
 * throws IOException; getDaoRedis always returns null.
 */
package com.mitanor.room_community_service;

import java.io.IOException;

public class RoomCommunityRequestModelFactory {
	public static RoomCommunityRequestModel getDaoRedis(){
		return null;
	}

	public static RoomCommunityRequestModel getDaoSQL(){
		try {
			return RoomCommunityRequestModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
