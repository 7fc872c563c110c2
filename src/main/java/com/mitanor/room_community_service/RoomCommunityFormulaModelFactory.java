/*
 * Returns formula data access objects: Redis gives null; SQL gives the shared instance, or null on
 * IOException.
 */
package com.mitanor.room_community_service;

import java.io.IOException;

public class RoomCommunityFormulaModelFactory {
	public static RoomCommunityFormulaModel getDaoRedis() {
		return null;
	}
	
	public static RoomCommunityFormulaModel getDaoSQL() {		
		try {
			return RoomCommunityFormulaModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
