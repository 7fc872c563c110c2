/*
 * Hands out data-access implementations: the shared SQL instance, or null if creating it throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.report_service;

import java.io.IOException;

public class DataAccessLayerModelFactory {

	public static DataAccessLayerModel getDaoSQL() {
		try {
			return DataAccessLayerModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

	public static DataAccessLayerModel getDaoRedis() {
		return null;
	}

}
