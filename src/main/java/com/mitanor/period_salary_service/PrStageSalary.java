/*
 * Plain holder for one stage salary row. PrPeriodSalaryModelSQL fills each field from the column
 * of the same name, and Gson reads and writes it by field name.
 */
package com.mitanor.period_salary_service;

public class PrStageSalary {
	private String stage_salary_id;
	private String stage_salary_name;
	private int begin_day;
	private int end_day;
	private int last_month;
	/**
	 * Key of the owning period; the period loaders group stage rows by comparing this value with
	 * each period's id.
	 */
	private String period_salary_id;

	public String getStageSalaryId() {
		return stage_salary_id;
	}
	public void setStageSalaryId(String _stage_salary_id) {
		stage_salary_id = _stage_salary_id;
	}
	public String getStageSalaryName() {
		return stage_salary_name;
	}
	public void setStageSalaryName(String _stage_salary_name) {
		stage_salary_name = _stage_salary_name;
	}

	public int getBeginDay() {
		return begin_day;
	}
	public void setBeginDay(int _begin_day) {
		begin_day = _begin_day;
	}
	public int getEndDay() {
		return end_day;
	}
	public void setEndDay(int _end_day) {
		end_day = _end_day;
	}

	public int getLastMonth() {
		return last_month;
	}
	public void setLastMonth(int _last_month) {
		last_month = _last_month;
	}
	public String getPeriodSalaryId() {
		return period_salary_id;
	}
	public void setPeriodSalaryId(String _period_salary_id) {
		period_salary_id = _period_salary_id;
	}
}
