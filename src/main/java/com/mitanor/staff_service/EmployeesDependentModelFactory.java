package com.mitanor.staff_service;

import java.io.IOException;

/**
 * Supplies DAO implementations: the SQL getter returns the SQL singleton, or null if creating it
 * throws IOException, and the Redis getter always returns null.
 */
public class EmployeesDependentModelFactory {

	public static EmployeesDependentModel getDaoRedis() {
		return null;
	}
	
	public static EmployeesDependentModel getDaoSQL() {
		try {
			return EmployeesDependentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
