/*
 * Holds one line of roster detail: an employee's id, name and department name, a working date, a
 * shift id, in and out times as strings, three double quantities and a free-text remark. It is a
 * plain holder with a getter and setter per field. It has no validation and computes nothing from
 * its values.
 */
package com.mitanor.roster_service;

public class TsRosterBoardDetail {
	private long	employee_id	;
	private String	employee_name	;
	private String	department_name	;
	private String	working_date	;
	private String	shift_id	;
	/**
	 * Times in and out are stored exactly as given; nothing here parses them or checks that out
	 * follows in.
	 */
	private String	time_in	;
	private String	time_out	;
	/**
	 * number_of_hour, wd and ot are doubles, so fractional amounts are kept; they default to 0,
	 * and nothing in this class ties them to each other or to the times.
	 */
	private double	number_of_hour	;
	private double	wd	;
	private double	ot	;
	private String	remark	;

	public long getEmployeeId() {
		return this.employee_id;
	}
	public void setEmployeeId(long _employee_id) {
		this.employee_id = _employee_id;
	}
	
	public String getEmployeeName() {
        return employee_name;
    }
    public void setEmployeeName(String value) {
        this.employee_name = value;                
    }
    
    public String getDepartmentName() {
        return department_name;
    }
    public void setDepartmentName(String value) {
        this.department_name = value;                
    }
	
	public String getWorkingDate() {
		return this.working_date;
	}
	public void setWorkingDate(String _working_date) {
		this.working_date = _working_date;
	}
	
	public String getShiftId() {
		return this.shift_id;
	}
	public void setShiftId(String _shift_id) {
		this.shift_id = _shift_id;
	}
	
	public String getTimeIn() {
		return this.time_in;
	}
	public void setTimeIn(String _time_in) {
		this.time_in = _time_in;
	}
	
	public String getTimeOut() {
		return this.time_out;
	}
	public void setTimeOut(String _time_out) {
		this.time_out = _time_out;
	}
	
	public double getNumberOfHour() {
		return this.number_of_hour;
	}
	public void setNumberOfHour(double _number_of_hour) {
		this.number_of_hour = _number_of_hour;
	}
	
	public double getWd() {
		return this.wd;
	}
	public void setWd(double _wd) {
		this.wd = _wd;
	}
	
	public double getOt() {
		return this.ot;
	}
	public void setOt(double _ot) {
		this.ot = _ot;
	}
	
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
}
