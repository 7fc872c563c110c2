package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Data access for employee resignation records; every operation is scoped by company id.
 */
public interface EmployeesResignationModel {
	public long insert(String company_id, EmployeesResignation info);

	public int deleteByID(String company_id, String employees_id, String user_id);

	public long updateByID(String company_id, String employees_id, EmployeesResignation info);

	/**
	 * Fills the caller-supplied out object instead of returning a new record.
	 */
	public int selectByID(String company_id, String employees_id, String resignation_id, String id,
			EmployeesResignation out);

	/**
	 * Appends matches to the caller's list; the overload below adds a date range and paging.
	 */
	public int selectAll(String company_id, String employees_id, EmployeesResignation filter,
			List<EmployeesResignation> list);

	public int selectAll(String companyId, String employeeId, EmployeesResignation filter, String fromDate,
			String toDate, List<EmployeesResignation> list, PagingInfo paginginfo);

}
