/*
 * Carries leave-history data between callers, either as a single LmsEmployeeLeaveHistory or as a
 * list of them. Both start null, and the setters store the given reference as is.
 */
package com.mitanor.leave_service;

import java.util.List;

public class LmsEmployeeLeaveHistoryReqInfo {
	/**
	 * Either or both may stay null, so readers must check before use.
	 */
	private LmsEmployeeLeaveHistory lms_employee_leave_history = null;
	private List<LmsEmployeeLeaveHistory> lms_employee_leave_history_list = null;

	public LmsEmployeeLeaveHistoryReqInfo()
	{
	}

	public LmsEmployeeLeaveHistory getLmsEmployeeLeaveHistory()
	{
		return this.lms_employee_leave_history;
	}

	public void setLmsEmployeeLeaveHistory(LmsEmployeeLeaveHistory _lms_employee_leave_history)
	{
		this.lms_employee_leave_history = _lms_employee_leave_history;
	}

	public List<LmsEmployeeLeaveHistory> getLmsEmployeeLeaveHistoryList()
	{
		return this.lms_employee_leave_history_list;
	}

	public void setLmsEmployeeLeaveHistoryList(List<LmsEmployeeLeaveHistory> value)
	{
		this.lms_employee_leave_history_list = value;
	}
}
