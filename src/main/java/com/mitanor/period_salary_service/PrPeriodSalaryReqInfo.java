/*
 * Gson target for a period salary request, holding the record sent under the pr_period_salary key.
 */
package com.mitanor.period_salary_service;

public class PrPeriodSalaryReqInfo {
	
	private PrPeriodSalary pr_period_salary = null;
	
	public PrPeriodSalary getPrPeriodSalary() {
		return pr_period_salary;
	}

	public void setPrPeriodSalary(PrPeriodSalary _pr_period_salary) {
		pr_period_salary = _pr_period_salary;
	}

}
