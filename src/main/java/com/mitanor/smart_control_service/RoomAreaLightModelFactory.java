/*
 * Supplies RoomAreaLight DAOs; getDaoSQL returns the RoomAreaLightModelSQL instance, or null if
 * obtaining it throws IOException.
 */
package com.mitanor.smart_control_service;

import java.io.IOException;

public class RoomAreaLightModelFactory {
	
	public static RoomAreaLightModel getDaoRedis() {
		
		return null;
		
	}

	public static RoomAreaLightModel getDaoSQL() {
	
		RoomAreaLightModel dao = null;
		try {
			dao = RoomAreaLightModelSQL.getInstance();
		} catch (IOException e) {
			dao = null;
		}
		return dao;
	}

}
