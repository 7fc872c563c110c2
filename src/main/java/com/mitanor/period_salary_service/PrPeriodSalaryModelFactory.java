/*
 * Supplies the SQL-backed period salary model singleton, returning null if creating it throws an
 * IOException.
 */
package com.mitanor.period_salary_service;

import java.io.IOException;

public class PrPeriodSalaryModelFactory {
	
	public static PrPeriodSalaryModel getDaoRedis () {
		return null;
	}
	
	public static PrPeriodSalaryModel getDaoSQL () {
		try {
			return PrPeriodSalaryModelSQL.getInstance();
		} catch (IOException exp) {
			return null;
		}
	}
}
