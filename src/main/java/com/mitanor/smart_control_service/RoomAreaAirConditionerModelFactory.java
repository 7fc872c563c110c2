/*
 * getDaoSQL returns the shared SQL-backed model, or null if getting it throws IOException; the
 * handler's next call then fails and is logged.
 */
package com.mitanor.smart_control_service;

import java.io.IOException;

public class RoomAreaAirConditionerModelFactory {
	
	public static RoomAreaAirConditionerModel getDaoRedis() {
		return null;
	}
	
	public static RoomAreaAirConditionerModel getDaoSQL() {
	    try {
	        return RoomAreaAirConditionerModelSQL.getInstance();
	    } catch (IOException e) {
	        return null;
	    }
	}
}
