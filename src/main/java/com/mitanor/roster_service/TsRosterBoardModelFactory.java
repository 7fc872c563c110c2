/*
 * Supplies roster board models: getDaoSQL returns the shared SQL singleton, or null on
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.roster_service;

import java.io.IOException;

public class TsRosterBoardModelFactory {

	public TsRosterBoardModelFactory() {
	}
	
	public static TsRosterBoardModel getDaoRedis() {
		return null;
	}

	public static TsRosterBoardModel getDaoSQL() {

	try {
			return TsRosterBoardModelSQL.getInstance();
	} catch (IOException e) {
			return null;
	}
	}
}
