/*
 * getDaoSQL returns the shared SQL model, or null if obtaining it throws IOException.
 */
package com.mitanor.room_service;

import java.io.IOException;

public class RoomDocumentsModelFactory  {
	
	public static RoomDocumentsModel  getDaoRedis()
	{
		return null;
	}
	public static RoomDocumentsModel getDaoSQL()
	{ 
	try {
			return RoomDocumentsModelSQL.getInstance();
		} catch (IOException e) {
			
			return null;
		}
	}

}
