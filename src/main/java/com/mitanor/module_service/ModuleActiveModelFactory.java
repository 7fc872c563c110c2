/*
 * Hands out the SQL model singleton, or null if creating it throws IOException; the Redis variant
 * always returns null.
 */
package com.mitanor.module_service;

import java.io.IOException;

public class ModuleActiveModelFactory {

	public static ModuleActiveModel getDaoRedis() {
		return null;
	}

	public static ModuleActiveModel getDaoSQL() {
		try {
			return ModuleActiveModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}

}
