/*
 * Storage contract for yearly annual leave records, with company id passed on every call. The
 * handler treats a positive return from any method as success. selectByID and selectAll report
 * their rows through the passed object, list and page, not through the return value.
 */
package com.mitanor.leave_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.staff_service.ConditionSearchEmployee;

import java.util.List;

public interface LmsEmployeeYearlyAnnualLeaveModel {
	public long insert(String company_id, LmsEmployeeYearlyAnnualLeave obj);

	public long insert(String company_id, List<LmsEmployeeYearlyAnnualLeave> list);

	public int deleteByID(String company_id, String id);

	public long updateByID(String company_id, LmsEmployeeYearlyAnnualLeave obj);

	public int selectByID(String company_id, String language_id, String employee_id, String years,
			LmsEmployeeYearlyAnnualLeave obj);

	public int selectAll(String company_id, String language_id, ConditionSearchEmployee employee,
			LmsEmployeeYearlyAnnualLeave obj, String page_size, String page_index,
			List<LmsEmployeeYearlyAnnualLeave> list, PagingInfo page);
}
