/*
 * Supplies the model implementation: getDaoSQL returns
 * LmsEmployeeLeaveHistoryModelSQL.getInstance(), or null when that call throws IOException.
 */
package com.mitanor.leave_service;

import java.io.IOException;

public class LmsEmployeeLeaveHistoryModelFactory {

	public static LmsEmployeeLeaveHistoryModel getDaoRedis() {
		return null;
	}
	
	public static LmsEmployeeLeaveHistoryModel getDaoSQL() {
		try {
			return LmsEmployeeLeaveHistoryModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
