/*
 * Supplies department models: getDaoSQL returns the SQL singleton, or null when creating it throws
 * IOException, and getDaoRedis always returns null.
 */
package com.mitanor.staff_service;

import java.io.IOException;

public class EmployeesDepartmentModelFactory {

	public static EmployeesDepartmentModel getDaoRedis() {
		return null;
	}

	public static EmployeesDepartmentModel getDaoSQL() {
		try {

			return EmployeesDepartmentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
