/*
 * Data access contract for roster-board detail rows, implemented in SQL form by
 * TsRosterBoardDetailModelSQL and used by TsRosterBoardDetailHandler. Results come back in
 * argument objects and lists that the caller creates, so callers must pass non-shared, writable
 * lists.
 */
package com.mitanor.roster_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.staff_service.EmployeesDepartment;

import java.util.List;

public interface TsRosterBoardDetailModel {
	//Các phương thức trừu tượng
	long insert(String company_id, TsRosterBoardDetail obj);
	long insert(String company_id, TsRosterBoard obj, List<TsRosterBoardDetail> obj_list);
	/**
	 * Rows are identified by employee id plus working date, not by a single id.
	 */
	int deleteByID(String company_id, String employee_id, String woking_date);
	long updateByID(String company_id, TsRosterBoardDetail obj);
	int selectByID(String company_id,String employee_id, String working_date, TsRosterBoardDetail obj);
	/**
	 * Fills three caller-created lists at once. The caller is left to link details to employees
	 * and employees to departments.
	 */
	int selectAll(String company_id,String language_id, TsRosterBoard obj, String department_id, 
			List<EmployeesDepartment> emp_dept_list, List<EmployeeRoster> emp_list,List<TsRosterBoardDetail> list);
	int selectAll(String company_id,String language_id, TsRosterBoardDetail obj, String page_size, 
			String page_index,List<TsRosterBoardDetail> list, PagingInfo pagingInfo);
}
