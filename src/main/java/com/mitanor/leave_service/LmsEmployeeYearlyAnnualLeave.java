/*
 * Holds one employee's yearly annual-leave figures together with employee, department and position
 * details and the dates that bound the year. Most members just store and return what callers set.
 * The exception is getUsingLeave, which recomputes used leave from the befor_31_3 and after_31_3
 * parts on every call. Remaining leave is not derived here, so whoever fills the object must keep
 * remain_leave consistent with the other figures.
 */
package com.mitanor.leave_service;

public class LmsEmployeeYearlyAnnualLeave {
	private long employee_id;
	private String employee_code;
	private String employee_name;
	/**
	 * Employee status is text here and is read and written through getEmployeeStatus and
	 * setEmployeeStatus, not through accessors named after the field.
	 */
	private String status;

	private long department_id;
	private String department_name;
	private long position_id;
	private String position_name;
	/**
	 * All dates are strings with no parsing or ordering checks, so keeping begin_date before
	 * end_date is up to the caller.
	 */
	private String start_date;
	private String leave_date;
	private String last_working_date;
	private String effective_date;
	private int current_years;
	private String begin_date;
	private String end_date;
	private int monthly_effective_days;
	/**
	 * Kept as an int rather than a boolean, so any value can be stored; callers decide what counts
	 * as set.
	 */
	private int is_closing_last_remain_leave;
	private double last_remain_leave;
	private String date_clean_last_remain_leave;
	/**
	 * current_adjust_leave and last_remain_leave are stored as given; nothing here adds them into
	 * annual or remaining leave.
	 */
	private double current_adjust_leave;

	/**
	 * The leave amounts start at 0 explicitly, so a fresh object reports zero balances.
	 */
	private double annual_leave = 0;
	private double senior_leave = 0;
	private double befor_31_3 = 0;
	private double after_31_3 = 0;
	private double using_leave = 0;
	private double remain_leave = 0;

	public LmsEmployeeYearlyAnnualLeave()
	{
	}

	public long getEmployeeId()
	{
		return this.employee_id;
	}

	public void setEmployeeId(long _employee_id)
	{
		this.employee_id = _employee_id;
	}

	public String getEmployeeCode()
	{
		return this.employee_code;
	}

	public void setEmployeeCode(String value)
	{
		this.employee_code = value;
	}

	public String getEmployeeName()
	{
		return this.employee_name;
	}

	public void setEmployeeName(String value)
	{
		this.employee_name = value;
	}

	public String getEmployeeStatus()
	{
		return this.status;
	}

	public void setEmployeeStatus(String value)
	{
		this.status = value;
	}

	public long getDepartmentId()
	{
		return this.department_id;
	}

	public void setDepartmentId(long _department_id)
	{
		this.department_id = _department_id;
	}

	public String getDepartmentName()
	{
		return this.department_name;
	}

	public void setDepartmentName(String _department_name)
	{
		this.department_name = _department_name;
	}

	public long getPositionId()
	{
		return this.position_id;
	}

	public void setPositionId(long value)
	{
		this.position_id = value;
	}

	public String getPositionName()
	{
		return this.position_name;
	}

	public void setPositionName(String value)
	{
		this.position_name = value;
	}

	public String getStartDate()
	{
		return this.start_date;
	}

	public void setStartDate(String value)
	{
		this.start_date = value;
	}

	public String getLeaveDate()
	{
		return this.leave_date;
	}

	public void setLeaveDate(String value)
	{
		this.leave_date = value;
	}

	public String getLastWorkingDate()
	{
		return this.last_working_date;
	}

	public void setLastWorkingDate(String value)
	{
		this.last_working_date = value;
	}

	public String getEffectiveDate()
	{
		return this.effective_date;
	}

	public void setEffectiveDate(String value)
	{
		this.effective_date = value;
	}

	public int getCurrentYears()
	{
		return this.current_years;
	}

	public void setCurrentYears(int _current_years)
	{
		this.current_years = _current_years;
	}

	public String getBeginDate()
	{
		return this.begin_date;
	}

	public void setBeginDate(String value)
	{
		this.begin_date = value;
	}

	public String getEndDate()
	{
		return this.end_date;
	}

	public void setEndDate(String value)
	{
		this.end_date = value;
	}

	public int getMonthlyEffectiveDays()
	{
		return this.monthly_effective_days;
	}

	public void setMonthlyEffectiveDays(int _monthly_effective_days)
	{
		this.monthly_effective_days = _monthly_effective_days;
	}

	public int getIsClosingLastRemainLeave()
	{
		return this.is_closing_last_remain_leave;
	}

	public void setIsClosingLastRemainLeave(int _is_closing_last_remain_leave)
	{
		this.is_closing_last_remain_leave = _is_closing_last_remain_leave;
	}

	public double getLastRemainLeave()
	{
		return this.last_remain_leave;
	}

	public void setLastRemainLeave(double _last_remain_leave)
	{
		this.last_remain_leave = _last_remain_leave;
	}

	public String getDateCleanLastRemainLeave()
	{
		return this.date_clean_last_remain_leave;
	}

	public void setDateCleanLastRemainLeave(String _date_clean_last_remain_leave)
	{
		this.date_clean_last_remain_leave = _date_clean_last_remain_leave;
	}

	public double getCurrentAdjustLeave()
	{
		return this.current_adjust_leave;
	}

	public void setCurrentAdjustLeave(double _current_adjust_leave)
	{
		this.current_adjust_leave = _current_adjust_leave;
	}

	public double getBefor313()
	{
		return this.befor_31_3;
	}

	public void setBefor313(double value)
	{
		this.befor_31_3 = value;
	}

	public double getAfter313()
	{
		return this.after_31_3;
	}

	public void setAfter313(double value)
	{
		this.after_31_3 = value;
	}

	public double getUsingLeave()
	{
		// Overwrites using_leave from the two parts each time it is read. For example, befor_31_3
		// = 2.5 and after_31_3 = 1 give 3.5, whatever setUsingLeave stored before.
		this.using_leave = befor_31_3 + after_31_3;
		return this.using_leave;
	}

	/**
	 * A value stored here lasts only until the next getUsingLeave call, which replaces it with
	 * befor_31_3 + after_31_3.
	 */
	public void setUsingLeave(double value)
	{
		this.using_leave = value;
	}

	public double getAnnualLeave()
	{
		return this.annual_leave;
	}

	public void setAnnualLeave(double value)
	{
		this.annual_leave = value;
	}

	public double getSeniorLeave()
	{
		return this.senior_leave;
	}

	public void setSeniorLeave(double value)
	{
		this.senior_leave = value;
	}

	/**
	 * Returns the stored value as is; unlike getUsingLeave, it is not recomputed from
	 * annual_leave, senior_leave or used leave.
	 */
	public double getRemainLeave()
	{
		return remain_leave;
	}

	public void setRemainLeave(double value)
	{
		this.remain_leave = value;
	}
}
