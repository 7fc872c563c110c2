/*
 * Data object for a period salary: an id, a name and a list of stage salary entries, all null
 * until set. Gson reads and writes it through its fields, so the JSON keys are the snake_case
 * field names, not the getter names.
 */
package com.mitanor.period_salary_service;

import java.util.List;

public class PrPeriodSalary {
	private String period_salary_id;
	private String period_salary_name;
	
	private List<PrStageSalary> pr_stage_salary_list;
	
	public String getPeriodSalaryId() {
		return period_salary_id;
	}
	
	public void setPeriodSalaryId(String _period_salary_id) {
		this.period_salary_id = _period_salary_id;
	}
	
	public String getPeriodSalaryName() {
		return period_salary_name;
	}
	
	public void setPeriodSalaryName(String _period_salary_name) {
		this.period_salary_name = _period_salary_name;
	}
	
	public List<PrStageSalary> getPrStageSalaryList() {
		return pr_stage_salary_list;
	}
	
	public void setPrStageSalaryList(List<PrStageSalary> value) {
		this.pr_stage_salary_list = value;
	}
	
	
}
