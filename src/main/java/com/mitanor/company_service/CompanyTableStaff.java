/*
 * Carries the fields of one row linking an employee to a company table: its id, the employee id
 * and full name, and the table and location ids and names, read and written through plain getters
 * and setters with no checks.
 */
package com.mitanor.company_service;

public class CompanyTableStaff {
	/**
	 * The long and int ids default to 0 when never set, so 0 cannot be told apart from an unset
	 * value.
	 */
	private long table_staff_id;
	private long employee_id;
	private String full_name;

	private int company_table_id;
	private String company_table_name;

	/**
	 * A boxed Integer, so an unknown location can stay null, unlike the int company_table_id.
	 */
	private Integer company_location_id = null;
	private String company_location_name = null;

	
	public long getTableStaffId() {
		return table_staff_id;
	}

	public void setTableStaffId(long _table_staff_id) {
		this.table_staff_id = _table_staff_id;
	}

	public long getEmployeeId() {
		return employee_id;
	}

	public void setEmployeeId(long _employee_id) {
		this.employee_id = _employee_id;
	}

	public String getFullName() {
		return full_name;
	}

	public void setFullName(String _full_name) {
		this.full_name = _full_name;
	}

	public int getCompanyTableId() {
		return company_table_id;
	}

	public void setCompanyTableId(int _company_table_id) {
		this.company_table_id = _company_table_id;
	}

	public String getCompanyTableName() {
		return company_table_name;
	}

	public void setCompanyTableName(String _company_table_name) {
		this.company_table_name = _company_table_name;
	}

	public Integer getCompanyLocationId() {
		return company_location_id;
	}

	public void setCompanyLocationId(Integer _company_location_id) {
		this.company_location_id = _company_location_id;
	}

	public String getCompanyLocationName() {
		return company_location_name;
	}

	public void setCompanyLocationName(String _company_location_name) {
		this.company_location_name = _company_location_name;
	}

}
