/*
 * Hands out the SQL model singleton, or null if creating it throws IOException; the Redis accessor
 * always returns null.
 */
package com.mitanor.room_service.resident_incident;

import java.io.IOException;

public class ResidentIncidentModelFactory {
	public static ResidentIncidentModel getDaoRedis() {
		return null;
	}

	public static ResidentIncidentModel getDaoSQL() {
		try {
			return ResidentIncidentModelSQL.getInstance();
		} catch (IOException e) {
		}

		return null;
	}
}
