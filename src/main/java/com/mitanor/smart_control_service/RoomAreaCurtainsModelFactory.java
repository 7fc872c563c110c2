/*
 * Hands out the SQL curtain model, and gives back null if creating it throws IOException.
 */
package com.mitanor.smart_control_service;

import java.io.IOException;

public class RoomAreaCurtainsModelFactory {
	public static RoomAreaCurtainsModel getDaoRedis(){
		return null;
	}
	
	public static RoomAreaCurtainsModel getDaoSQL(){
		try {
			return RoomAreaCurtainsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
