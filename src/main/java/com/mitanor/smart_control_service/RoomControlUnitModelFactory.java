/*
 * getDaoSQL returns the SQL model singleton, or null when creating it throws IOException.
 */
package com.mitanor.smart_control_service;

import java.io.IOException;

public class RoomControlUnitModelFactory {
	
	public static RoomControlUnitModel getDaoRedis(){
		return null;
    }
    
    public static RoomControlUnitModel getDaoSQL(){
		try {
			return RoomControlUnitModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
    }

}
