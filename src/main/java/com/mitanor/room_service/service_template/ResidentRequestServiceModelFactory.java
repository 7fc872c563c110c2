/*
 * Supplies the data-access implementation: the SQL singleton, or null if creating it throws
 * IOException. getDaoRedis always returns null.
 */
package com.mitanor.room_service.service_template;

import java.io.IOException;

public class ResidentRequestServiceModelFactory {
	public static ResidentRequestServiceModel getDaoRedis() {
		return null;
	}

	public static ResidentRequestServiceModel getDaoSQL() {
		try {
			return ResidentRequestServiceModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
