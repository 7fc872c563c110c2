/*
 * Supplies ReportInfoModel implementations: getDaoSQL returns the shared SQL instance, or null on
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.report_service;

import java.io.IOException;

public class ReportInfoModelFactory {

	public static ReportInfoModel getDaoRedis() {
		return null;
	}

	public static ReportInfoModel getDaoSQL() {
		try {
			return ReportInfoModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
