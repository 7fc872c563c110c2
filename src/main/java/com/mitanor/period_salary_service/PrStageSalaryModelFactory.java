/*
 * Supplies PrStageSalaryModel implementations: getDaoRedis returns null, and getDaoSQL returns the
 * shared SQL instance, or null on IOException.
 */
package com.mitanor.period_salary_service;

import java.io.IOException;

public class PrStageSalaryModelFactory
{
	public static PrStageSalaryModel getDaoRedis()
	{
		return null;
	}

	public static PrStageSalaryModel getDaoSQL()
	{
		PrStageSalaryModel kq = null;
		try
		{
			kq = PrStageSalaryModelSQL.getInstance();
		}
		catch (IOException e)
		{
		}
		return kq;
	}
}
