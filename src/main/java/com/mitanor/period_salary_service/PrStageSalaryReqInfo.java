/*
 * Request wrapper holding one PrStageSalary, which stays null until it is set.
 */
package com.mitanor.period_salary_service;

public class PrStageSalaryReqInfo
{
  private PrStageSalary pr_stage_salary = null;

  public PrStageSalary getPrStageSalary() { return pr_stage_salary; }

	public void setPrStageSalary(PrStageSalary _pr_stage_salary)
	{
		this.pr_stage_salary = _pr_stage_salary;
	}
}
