/*
 * Storage contract for period salary records, scoped by company_id. Select methods fill the passed
 * object or list in place and return a count; the handler treats any value above zero as success.
 */
package com.mitanor.period_salary_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PrPeriodSalaryModel {
	public long insert(String company_id, PrPeriodSalary obj);
	public int deleteByID(String company_id, String id);
	public long updateByID(String company_id, String language_id, PrPeriodSalary obj);
	public int selectByID(String company_id, String language_id, String id, PrPeriodSalary templateObj);
	public int selectAll(String company_id, String language_id, List<PrPeriodSalary> templateObjList);
	public int selectAll(String company_id, String language_id, PrPeriodSalary searchObj, String page_size, String page_index, List<PrPeriodSalary> templateObjList, PagingInfo page);
}
