/*
 * Storage contract for departments scoped by company and, for reads and updates, by language. Each
 * method returns an int that the handler treats as success when positive; found records come back
 * through the passed-in object, list or paging info.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EmployeesDepartmentModel {

	public int insert(String company_id, EmployeesDepartment obj);

	public int checkValidDelete(String company_id, String id);

	public int deleteByID(String company_id, String id);

	public int updateByID(String company_id, String language_id, EmployeesDepartment obj);

	public int selectByID(String company_id, String language_id, String id, EmployeesDepartment obj);

	public int selectAll(String company_id, String language_id, EmployeesDepartment obj, List<EmployeesDepartment> list);

	public int selectAllTree(String company_id, String language_id, List<EmployeesDepartment> list);

	public int selectAll(String company_id, String language_id, EmployeesDepartment obj, String page_size,
			String page_index, List<EmployeesDepartment> list, PagingInfo page);
}
