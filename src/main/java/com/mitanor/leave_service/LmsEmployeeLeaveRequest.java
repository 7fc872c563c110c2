/*
 * Holds one leave request as plain mutable fields: who asks, which leave type, the date and time
 * span, how many days, remarks, assignment details, status and approval identities. Every getter
 * returns the stored field and every setter overwrites it with no checking, so dates, days off and
 * status are only as valid as whatever the caller puts in. Numeric fields default to 0 and text
 * fields to null until set.
 */
package com.mitanor.leave_service;

public class LmsEmployeeLeaveRequest {

	/**
	 * Two identifiers exist, a numeric employee_leave_request_id and a text request_id; this class
	 * keeps them independent and never derives one from the other.
	 */
	private long employee_leave_request_id;
	private String request_id;
	private long employee_id;
	private String leave_type_id;
	private String leave_type_name;
	/**
	 * Dates and times are kept as strings with no parsing, so format checks and keeping from_date
	 * before to_date fall to the caller.
	 */
	private String from_date;
	private String to_date;
	private String start_time;
	private String end_time;
	/**
	 * Stored as a double, so fractional values such as 0.5 fit; nothing here ties it to the
	 * from/to span.
	 */
	private double days_off;
	private String remark;
	private String manager_remark;
	private String email_assign;
	private String content_assign;
	/**
	 * Priority, status, months and years are bare ints whose meanings are set outside this class;
	 * an unset request holds 0 in each.
	 */
	private int priority;
	private int status;
	private int months;
	private int years;
	/**
	 * approver_id and approved_by_id are stored separately and are not kept in sync by this class.
	 */
	private long approver_id;
	private long approved_by_id;
	private int request_by;

	public LmsEmployeeLeaveRequest()
	{
	}

	public long getEmployeeLeaveRequestId()
	{
		return this.employee_leave_request_id;
	}

	public void setEmployeeLeaveRequestId(long _employee_leave_request_id)
	{
		this.employee_leave_request_id = _employee_leave_request_id;
	}

	public String getRequestId()
	{
		return this.request_id;
	}

	public void setRequestId(String _request_id)
	{
		this.request_id = _request_id;
	}

	public long getEmployeeId()
	{
		return this.employee_id;
	}

	public void setEmployeeId(long _employee_id)
	{
		this.employee_id = _employee_id;
	}

	public String getLeaveTypeId()
	{
		return this.leave_type_id;
	}

	public void setLeaveTypeId(String _leave_type_id)
	{
		this.leave_type_id = _leave_type_id;
	}

	public String getLeaveTypeName()
	{
		return this.leave_type_name;
	}

	public void setLeaveTypeName(String value)
	{
		this.leave_type_name = value;
	}

	public String getFromDate()
	{
		return this.from_date;
	}

	public void setFromDate(String _from_date)
	{
		this.from_date = _from_date;
	}

	public String getToDate()
	{
		return this.to_date;
	}

	public void setToDate(String _to_date)
	{
		this.to_date = _to_date;
	}

	public String getStartTime()
	{
		return this.start_time;
	}

	public void setStartTime(String _start_time)
	{
		this.start_time = _start_time;
	}

	public String getEndTime()
	{
		return this.end_time;
	}

	public void setEndTime(String _end_time)
	{
		this.end_time = _end_time;
	}

	public double getDaysOff()
	{
		return this.days_off;
	}

	public void setDaysOff(double _days_off)
	{
		this.days_off = _days_off;
	}

	public String getRemark()
	{
		return this.remark;
	}

	public void setRemark(String _remark)
	{
		this.remark = _remark;
	}

	public String getManagerRemark()
	{
		return this.manager_remark;
	}

	public void setManagerRemark(String _manager_remark)
	{
		this.manager_remark = _manager_remark;
	}

	public String getEmailAssign()
	{
		return this.email_assign;
	}

	public void setEmailAssign(String _email_assign)
	{
		this.email_assign = _email_assign;
	}

	public String getContentAssign()
	{
		return this.content_assign;
	}

	public void setContentAssign(String _content_assign)
	{
		this.content_assign = _content_assign;
	}

	public int getPriority()
	{
		return this.priority;
	}

	public void setPriority(int _priority)
	{
		this.priority = _priority;
	}

	public int getStatus()
	{
		return this.status;
	}

	public void setStatus(int _status)
	{
		this.status = _status;
	}

	public int getMonths()
	{
		return this.months;
	}

	public void setMonths(int _months)
	{
		this.months = _months;
	}

	public int getYears()
	{
		return this.years;
	}

	public void setYears(int _years)
	{
		this.years = _years;
	}

	public long getApproverId()
	{
		return this.approver_id;
	}

	public void setApproverId(long _approver_id)
	{
		this.approver_id = _approver_id;
	}

	public long getApprovedById()
	{
		return this.approved_by_id;
	}

	public void setApprovedById(long _approved_by_id)
	{
		this.approved_by_id = _approved_by_id;
	}

	public int getRequestBy()
	{
		return this.request_by;
	}

	public void setRequestBy(int _request_by)
	{
		this.request_by = _request_by;
	}
}
