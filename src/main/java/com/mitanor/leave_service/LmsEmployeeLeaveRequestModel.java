/*
 * Declares the storage operations for leave requests: inserting a batch under one request_id and
 * leave type, approving or rejecting a batch given the reporting lines of requester and approver,
 * and several reads scoped by company and language. The list reads also receive the list and the
 * PagingInfo to use. Page size and index are passed as strings, so parsing them is left to the
 * implementation.
 */
package com.mitanor.leave_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.staff_service.Employees;

import java.util.List;

public interface LmsEmployeeLeaveRequestModel {
	public abstract long insert(String company_id, String request_id, LmsLeaveType leave_type, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests);
	public abstract long approveEmployeeLeaveRequest(String company_id, String language_id, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, LmsLeaveType leave_type, ReportingLineMatter reporting_line, ReportingLineMatter approver_reporting_line);
	public abstract long rejectEmployeeLeaveRequest(String company_id, String language_id, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, LmsLeaveType leave_type, ReportingLineMatter reporting_line, ReportingLineMatter approver_reporting_line);
	/**
	 * The target object is passed in rather than returned; the int result is all the caller gets
	 * back directly.
	 */
	public abstract int selectByID(String company_id, String language_id, String id, LmsEmployeeLeaveRequest lms_employee_leave_request);
	public abstract int selectAll(String company_id, String language_id, String request_id, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests);
	public abstract int selectAllRequestSummary(String company_id, String language_id, LmsEmployeeLeaveRequest lms_employee_leave_request, String page_size, String page_index, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, PagingInfo paging_info);
	public abstract int selectAllWaitingApproval(String company_id, String language_id, LmsEmployeeLeaveRequest lms_employee_leave_request, Employees employee, String page_size, String page_index, List<LmsEmployeeLeaveRequest> lms_employee_leave_requests, PagingInfo paging_info);
}
