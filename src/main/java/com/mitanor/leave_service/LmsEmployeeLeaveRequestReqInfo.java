/*
 * Carries leave-request data between callers, either as a single LmsEmployeeLeaveRequest or as a
 * list of them. Both start null, and the setters store the given reference as is.
 */
package com.mitanor.leave_service;

import java.util.List;

public class LmsEmployeeLeaveRequestReqInfo {
	/**
	 * Either or both may stay null, so readers must check before use.
	 */
	private LmsEmployeeLeaveRequest lms_employee_leave_request = null;
	private List<LmsEmployeeLeaveRequest> lms_employee_leave_request_list = null;

	public LmsEmployeeLeaveRequestReqInfo()
	{
	}

	public LmsEmployeeLeaveRequest getLmsEmployeeLeaveRequest()
	{
		return this.lms_employee_leave_request;
	}

	public void setLmsEmployeeLeaveRequest(LmsEmployeeLeaveRequest _lms_employee_leave_request)
	{
		this.lms_employee_leave_request = _lms_employee_leave_request;
	}

	public List<LmsEmployeeLeaveRequest> getLmsEmployeeLeaveRequestList()
	{
		return this.lms_employee_leave_request_list;
	}

	public void setLmsEmployeeLeaveRequestList(List<LmsEmployeeLeaveRequest> value)
	{
		this.lms_employee_leave_request_list = value;
	}
}
