/*
 * Supplies the leave-type model implementation; the handler asks only for the SQL one.
 */
package com.mitanor.leave_service;

import java.io.IOException;

public class LmsLeaveTypeModelFactory {

	public static LmsLeaveTypeModel getDaoRedis() {
		return null;
	}

	public static LmsLeaveTypeModel getDaoSQL() {

		try {
			return LmsLeaveTypeModelSQL.getInstance();
		} catch (IOException e) {
			// no SQL dao available
		}
		// An IOException from the SQL instance yields null here, not an exception.
		return null;
	}
}
