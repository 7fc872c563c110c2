package com.mitanor.leave_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.staff_service.Employees;

import java.util.List;

/**
 * Lookups take a caller-supplied object or list as a parameter instead of returning rows, and
 * return only a numeric code.
 */
public interface LmsEmployeeLeaveRequestModel {
	/**
	 * The argument named lms_leave_request is typed LmsLeaveType, not LmsEmployeeLeaveRequest, in
	 * insert, approve and reject alike.
	 */
	public abstract long insert(String company_code, String doer_id, LmsLeaveType lms_leave_request, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests);
	/**
	 * Approve and reject share one signature, taking two ReportingLineMatter values:
	 * reporting_line and approver_reporting_line.
	 */
	public abstract long approveEmployeeLeaveRequest(String company_code, String doer_id, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, LmsLeaveType lms_leave_request, ReportingLineMatter reporting_line, ReportingLineMatter approver_reporting_line);
	public abstract long rejectEmployeeLeaveRequest(String company_code, String doer_id, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, LmsLeaveType lms_leave_request, ReportingLineMatter reporting_line, ReportingLineMatter approver_reporting_line);
	public abstract int selectByID(String company_code, String doer_id, String id, LmsEmployeeLeaveRequest lms_employee_leave_request);
	public abstract int selectAll(String company_code, String doer_id, String condition, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests);
	public abstract int selectAllRequestSummary(String company_code, String doer_id, LmsEmployeeLeaveRequest lms_employee_leave_request, String department_id, String employee_id, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, PagingInfo paging_info);
	public abstract int selectAllWaitingApproval(String company_code, String doer_id, LmsEmployeeLeaveRequest lms_employee_leave_request, Employees employee, String department_id, String employee_id, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, PagingInfo paging_info);
}
