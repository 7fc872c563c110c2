/*
 * Returns the SQL-backed data access singleton, or null when obtaining it throws IOException.
 */
package com.mitanor.smart_control_service;

import java.io.IOException;

public class RoomAreaTiviModelFactory{
	public static RoomAreaTiviModel getDaoRedis(){
		return null;
	}
	
	public static RoomAreaTiviModel getDaoSQL(){
    	try {
			return RoomAreaTiviModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
    }
}
