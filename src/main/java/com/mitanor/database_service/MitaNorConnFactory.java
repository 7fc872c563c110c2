package com.mitanor.database_service;

import com.mitanor.common.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Connections to the main database (customers, company types, devices, confirm messages,
 * partner servers), on the server that config.ini names in its database section.
 */
public class MitaNorConnFactory {

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(Config.getConfigParam("database", "url"),
				Config.getConfigParam("database", "user"), Config.getConfigParam("database", "password"));
	}

	public static <T extends AutoCloseable> void safeClose(T resource) {
		SQLConnFactory.safeClose(resource);
	}
}
