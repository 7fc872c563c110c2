/*
 * Supplies ResourcesModel implementations: the SQL instance, or null if its creation throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.user_service;

import java.io.IOException;

public class ResourcesModelFactory {

	public static ResourcesModel getDaoRedis() {

		return null;
	}

	public static ResourcesModel getDaoSQL() {

		try {
			return ResourcesModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}
}
