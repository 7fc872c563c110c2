/*
 * Gson target for request bodies. The field names match the JSON keys
 * lms_employee_yearly_annual_leave, lms_employee_yearly_annual_leave_list and
 * condition_search_employee, so Gson fills each field from its key and leaves it null when the key
 * is absent. The handler reads the single record for add, update, calculator and search, the list
 * for add_list, and the condition for search.
 */
package com.mitanor.leave_service;

import com.mitanor.staff_service.ConditionSearchEmployee;

import java.util.List;

public class LmsEmployeeYearlyAnnualLeaveReqInfo {
	private LmsEmployeeYearlyAnnualLeave lms_employee_yearly_annual_leave = null;
	private List<LmsEmployeeYearlyAnnualLeave> lms_employee_yearly_annual_leave_list = null;
	private ConditionSearchEmployee condition_search_employee = null;

	public LmsEmployeeYearlyAnnualLeave getLmsEmployeeYearlyAnnualLeave() {
		return lms_employee_yearly_annual_leave;
	}

	public void setLmsEmployeeYearlyAnnualLeave(LmsEmployeeYearlyAnnualLeave _lms_employee_yearly_annual_leave) {
		lms_employee_yearly_annual_leave = _lms_employee_yearly_annual_leave;
	}

	public List<LmsEmployeeYearlyAnnualLeave> getLmsEmployeeYearlyAnnualLeaveList() {
		return lms_employee_yearly_annual_leave_list;
	}

	public void setLmsEmployeeYearlyAnnualLeaveList(List<LmsEmployeeYearlyAnnualLeave> value) {
		lms_employee_yearly_annual_leave_list = value;
	}

	public ConditionSearchEmployee getConditionSearchEmployee() {
		return condition_search_employee;
	}

	public void setConditionSearchEmployee(ConditionSearchEmployee value) {
		condition_search_employee = value;
	}

}
