/*
 * Hands out the SQL-backed AgentsModel, or null if AgentsModelSQL.getInstance() throws an
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.agents_service;

import java.io.IOException;

public class AgentsModelFactory {
	public static AgentsModel getDaoRedis() {
		return null;
	}

	public static AgentsModel getDaoSQL() {
		try {
			return (AgentsModelSQL.getInstance());
		}
		catch (IOException e) {
			;
		}
		return null;
	}
}
