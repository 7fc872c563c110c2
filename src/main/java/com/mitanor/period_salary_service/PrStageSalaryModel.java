/*
 * Declares the data-access operations for stage-salary records, each scoped by a company id. It
 * covers insert, update and delete by id, loading one record into a caller-supplied object, and
 * filling caller-supplied lists, either by period or filtered and paged.
 */
package com.mitanor.period_salary_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public abstract interface PrStageSalaryModel
{
  public abstract long insert(String company_id ,PrStageSalary prstagesalary);
  
  public abstract int deleteByID(String company_id, String stage_salary_id);

  public abstract long updateByID(String company_id ,PrStageSalary prstagesalary);

  public abstract int selectByID(String company_id, String stage_salary_id, PrStageSalary prstagesalary);
  
  public abstract int selectAll(String company_id, String period_salary_id, List<PrStageSalary> lstPrStageSalary);
  
  /**
   * Fills lst with one page of records matching the fields set in obj and writes page totals into
   * pagingInfo; page_size and page_index are passed as numeric strings.
   */
  public abstract int selectAll(String company_id, String language_id, PrStageSalary obj, String page_size, String page_index, List<PrStageSalary> lst, PagingInfo pagingInfo);
  
}
