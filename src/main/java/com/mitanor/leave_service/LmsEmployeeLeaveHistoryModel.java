/*
 * Declares the persistence operations the handler relies on for leave-history rows: a batch insert
 * under one request id, update and delete by id, a single-row lookup and several list queries.
 * Each method reports through its return value, and the handler treats any positive value as
 * success. Result rows come back through caller-supplied out-parameters (obj, list, page).
 */
package com.mitanor.leave_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface LmsEmployeeLeaveHistoryModel {
	
	long insert(String company_id, String request_id, LmsLeaveType leave_type, List<LmsEmployeeLeaveHistory> obj_list);
	
	/**
	 * Month and year travel with the id; the handler derives them from the row's from_date.
	 */
	int deleteByID(String company_id, String month, String year, String id);
	long updateByID(String company_id, LmsEmployeeLeaveHistory obj);
	
	int selectByID(String company_id, String language_id, String id, LmsEmployeeLeaveHistory obj);

	int selectUsingByEmployeeID(String company_id, LmsEmployeeYearlyAnnualLeave yearly_leave, UsingAnnualLeave using_leave);
	
	int selectAll(String company_id, String language_id, String employee_id, String xml, List<LmsEmployeeLeaveHistory> list);
	int selectAll(String company_id, String language_id, String request_id, List<LmsEmployeeLeaveHistory> list);
	int selectAllRequestSummary(String company_id, String language_id, LmsEmployeeLeaveHistory obj,
			String page_size, String page_index, List<LmsEmployeeLeaveHistory> list, PagingInfo page);
	
	int selectAll(String company_id, String language_id, LmsEmployeeLeaveHistory obj,
			String page_size, String page_index, List<LmsEmployeeLeaveHistory> list, PagingInfo page);
	

}
