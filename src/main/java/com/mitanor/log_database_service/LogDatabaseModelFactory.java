/*
 * Supplies the log store: getDaoSQL returns the SQL-backed singleton, or null if getting it throws
 * IOException.
 */
package com.mitanor.log_database_service;

import java.io.IOException;

public class LogDatabaseModelFactory {

	public static LogDatabaseModel getDaoRedis() {

		return null;
	}

	public static LogDatabaseModel getDaoSQL() {

		LogDatabaseModel dao = null;

		try {

			dao = LogDatabaseModelSQL.getInstance();
			
		} catch (IOException e) {
		}

		return dao;
	}
}
