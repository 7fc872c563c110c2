/*
 * Hands out the SQL model singleton; an IOException from getInstance becomes null, and getDaoRedis
 * always returns null, so callers must check.
 */
package com.mitanor.staff_service;

import java.io.IOException;

public class EmployeesLabourContractModelFactory {
	public static EmployeesLabourContractModel getDaoRedis() {
		return null;
	}
	public static EmployeesLabourContractModel getDaoSQL() {
		try {
			return EmployeesLabourContractModelSQL.getInstance();
		}
		catch (IOException ex) {
			return null;
		}
	}
}
