/*
 * Returns the SQL roles DAO singleton, or null if creating it throws IOException; getDaoRedis
 * always returns null.
 */
package com.mitanor.user_service;

import java.io.IOException;

public class RolesModelFactory {

	public static RolesModel getDaoRedis() {
		return null;
	}

	public static RolesModel getDaoSQL() {
		try {
			return RolesModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
	
}
