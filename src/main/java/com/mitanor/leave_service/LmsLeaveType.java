/*
 * Holds one leave-type record as plain mutable fields, with a getter and setter for each. The
 * handler fills it from request JSON through Gson and passes it to the model's insert, update and
 * search calls.
 */
package com.mitanor.leave_service;

/**
 * 
 * leave_type Information
 *
 */
public class LmsLeaveType {
	private String leave_type_id;
	private String language_id;
	private String leave_type_name;
	private String remark;
	private String insurance_formula;
	private int priority_annual_leave;
	/**
	 * The setter checks no range, so any int is stored as given, including the constructor's -1.
	 */
	private int is_request_online;
	private int timekeeping;

	/**
	 * Gson uses this no-argument constructor when deserializing, so fields missing from the JSON
	 * keep these defaults: an empty name and remark, -1 in the three int fields, and null ids and
	 * insurance formula.
	 */
	public LmsLeaveType() {
		leave_type_name = "";
		remark = "";
		priority_annual_leave = -1;
		is_request_online = -1;
		timekeeping = -1;
	}

	public String getLeaveTypeId() {
		return leave_type_id;
	}

	public void setLeaveTypeId(String _leave_type_id) {
		leave_type_id = _leave_type_id;
	}

	public String getLanguageId() {
		return language_id;
	}

	public void setLanguageId(String _language_id) {
		language_id = _language_id;
	}

	public String getLeaveTypeName() {
		return leave_type_name;
	}

	public void setLeaveTypeName(String _leave_type_name) {
		leave_type_name = _leave_type_name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		remark = _remark;
	}

	public String getInsuranceFormula() {
		return insurance_formula;
	}

	public void setInsuranceFormula(String _insurance_formula) {
		insurance_formula = _insurance_formula;
	}

	public int getPriorityAnnualLeave() {
		return priority_annual_leave;
	}

	public void setPriorityAnnualLeave(int _priority_annual_leave) {
		priority_annual_leave = _priority_annual_leave;
	}

	public int getIsRequestOnline() {
		return is_request_online;
	}

	public void setIsRequestOnline(int _is_request_online) {
		is_request_online = _is_request_online;
	}

	public int getTimekeeping() {
		return timekeeping;
	}

	public void setTimekeeping(int _timekeeping) {
		timekeeping = _timekeeping;
	}

}
