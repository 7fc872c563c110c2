/*
 * Supplies the model to the handler. getDaoSQL returns the SQL singleton, or null when creating it
 * throws IOException.
 */
package com.mitanor.leave_service;

import java.io.IOException;

public class LmsEmployeeYearlyAnnualLeaveModelFactory {

	/**
	 * Always returns null.
	 */
	public static LmsEmployeeYearlyAnnualLeaveModel getDaoRedis() {
		return null;
	}

	public static LmsEmployeeYearlyAnnualLeaveModel getDaoSQL() {
		try {
			return LmsEmployeeYearlyAnnualLeaveModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
