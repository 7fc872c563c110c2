/*
 * Hands out the SQL-backed schedule model as its shared singleton. An IOException from creation
 * becomes a null result that callers must check.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyWorkSheduleModelFactory {
	public static CompanyWorkSheduleModel getDaoRedis() {
		return null;
	}
	public static CompanyWorkSheduleModel getDaoSQL() {
		try {
			return CompanyWorkSheduleModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
