/*
 * Declares the storage operations for resignation records, each scoped by a company id, with reads
 * and updates also taking a language id. Lookups fill a caller-supplied output object or list and
 * return an int.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EmployeesResignationModel {
	public long insert(String company_id, EmployeesResignation info);

	public int deleteByID(String company_id, String employee_id, String resignation_no);

	public long updateByID(String company_id, String language_id, EmployeesResignation info);

	public int selectByID(String company_id, String language_id, String employee_id, String resignation_no,
			EmployeesResignation out);

	/**
	 * Appends matches to the caller's list; the overload below adds paging.
	 */
	public int selectAll(String company_id, String language_id, EmployeesResignation filter,
			List<EmployeesResignation> list);

	/**
	 * Paged variant: page size and page index arrive as strings, and a PagingInfo object is passed
	 * alongside the result list.
	 */
	public int selectAll(String company_id, String language_id, EmployeesResignation filter, String page_size,
			String page_index, List<EmployeesResignation> list, PagingInfo paginginfo);

}
