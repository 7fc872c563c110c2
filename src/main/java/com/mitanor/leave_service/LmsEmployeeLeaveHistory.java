/*
 * Plain data holder for one leave-history row. Each field has a getter and setter pair and there
 * is no other logic, so values pass unchanged between Gson parsing of requests, the model layer
 * and the JSON responses the handler builds. Gson maps JSON keys to field names, so the snake_case
 * field names are the keys on the wire, while Java callers use the camelCase accessors.
 */
package com.mitanor.leave_service;

public class LmsEmployeeLeaveHistory {
	/**
	 * Row key. The handler passes it as text to selectByID and deleteByID, and a delete only goes
	 * ahead when it is above zero. It stays 0 when the key is missing from the JSON.
	 */
	private long employee_leave_history_id;
	/**
	 * Groups the rows of one submission. add_list passes one upper-case random UUID to insert for
	 * the whole batch. The summary search replaces this value with its encryptURL form before
	 * returning it, and list_by_request_id decrypts it again before querying.
	 */
	private String request_id;
	private long employee_id;
	private String employee_code;
	private String employee_name;
	/**
	 * update compares the stored and submitted values with the literal "AL" to decide whether the
	 * row must be validated again before it is written.
	 */
	private String leave_type_id;
	private String leave_type_name;
	/**
	 * Dates and times are kept as text. delete parses from_date with GetSQLDateTimeFromString to
	 * get the month and year it passes to deleteByID, so the text must be in a form that parser
	 * accepts.
	 */
	private String from_date;
	private String to_date;
	private String start_time;
	private String end_time;
	/**
	 * A double, so fractional day counts fit.
	 */
	private double days_off;
	private String remark;
	private String manager_remark;
	private String email_assign;
	private String content_assign;
	private int priority;
	/**
	 * The class has only the implicit no-arg constructor, which Gson also calls. Any object built
	 * with new, or parsed from JSON that lacks the status key, therefore starts with status 1
	 * rather than 0.
	 */
	private int status = 1;
	private int months;
	private int years;
	private long approver_id;
	private long approved_by_id;
	private int request_by;
	private int number_of_request;
	
	public long getEmployeeLeaveHistoryId() { return employee_leave_history_id; }
    public void setEmployeeLeaveHistoryId(long _employee_leave_history_id) { employee_leave_history_id = _employee_leave_history_id; }
	
	public String getRequestId() { return request_id; }
    public void setRequestId(String _request_id) { request_id = _request_id; }
    
    public long getEmployeeId() { return employee_id; }
    public void setEmployeeId(long _employee_id) { employee_id = _employee_id; }
    
    public String getEmployeeCode() { return employee_code; }
    public void setEmployeeCode(String value) { employee_code = value; }

    public String getEmployeeName() { return employee_name; }
    public void setEmployeeName(String value) { employee_name = value; }

    public String getLeaveTypeId() { return leave_type_id; }
    public void setLeaveTypeId(String _leave_type_id) { leave_type_id = _leave_type_id; }
    
    public String getLeaveTypeName() { return leave_type_name; }
    public void setLeaveTypeName(String _leave_type_id) { leave_type_name = _leave_type_id; }

    public String getFromDate() { return from_date; }
    public void setFromDate(String _from_date) { from_date = _from_date; }

    public String getToDate() { return to_date; }
    public void setToDate(String _to_date) { to_date = _to_date; }

    public String getStartTime() { return start_time; }
    public void setStartTime(String _start_time) { start_time = _start_time; }

    public String getEndTime() { return end_time; }
    public void setEndTime(String _end_time) { end_time = _end_time; }
    
    public double getDaysOff() { return days_off; }
    public void setDaysOff(double _days_off) { days_off = _days_off; }

    public String getRemark() { return remark; }
    public void setRemark(String _remark) { remark = _remark; }

    public String getManagerRemark() { return manager_remark; }
    public void setManagerRemark(String _manager_remark) { manager_remark = _manager_remark; }
    
    public String getEmailAssign() { return email_assign; }
    public void setEmailAssign(String _email_assign) { email_assign = _email_assign; }
    
    public String getContentAssign() { return content_assign; }
    public void setContentAssign(String _content_assign) { content_assign = _content_assign; }

    public int getPriority() { return priority; }
    public void setPriority(int _priority) { priority = _priority; }
    
    public int getStatus() { return status; }
    public void setStatus(int _status) { status = _status; }
    
    public int getMonths() { return months; }
    public void setMonths(int _months) { months = _months; }
    
    public int getYears() { return years; }
    public void setYears(int _years) { years = _years; }
    
    public long getApproverId() { return approver_id; }
    public void setApproverId(long _approver_id) { approver_id = _approver_id; }
    
    public long getApprovedById() { return approved_by_id; }
    public void setApprovedById(long _approved_by_id) { approved_by_id = _approved_by_id; }
    
    public int getRequestBy() { return request_by; }
    public void setRequestBy(int _request_by) { request_by = _request_by; }
    
    public int getNumberOfRequest() { return number_of_request; }
    public void setNumberOfRequest(int _number_of_request) { number_of_request = _number_of_request; }
}
