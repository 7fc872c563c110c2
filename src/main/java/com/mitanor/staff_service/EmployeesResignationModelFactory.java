/*
 * Hands out the resignation data-access object: the SQL singleton, or null when creating it throws
 * IOException.
 */
package com.mitanor.staff_service;

import java.io.IOException;

public class EmployeesResignationModelFactory {
	public static EmployeesResignationModel getDaoRedis() {
		return null;
	}

	public static EmployeesResignationModel getDaoSQL() {
		try {
			return EmployeesResignationModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
