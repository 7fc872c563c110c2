/*
 * Holds one reporting line entry with its position, parent id, audit fields and optional employee
 * details. Child entries are linked through a list, so entries can be nested into a tree. The
 * children list starts empty and is returned and replaced by reference, so a caller that adds to
 * the returned list changes this entry.
 */
package com.mitanor.leave_service;

import java.util.ArrayList;
import java.util.List;

public class ReportingLineMatter {

	private long  reporting_line_id;
	private String reporting_line_name;
	private String description;
	private long position_id;
	private String created_date;
	/**
	 * Starts as an empty string rather than null, unlike the other date fields.
	 */
	private String deleted_date = "";
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;
	/**
	 * A plain long, so an entry whose parent was never set reads 0.
	 */
	private long parent_id;
	/**
	 * The employee fields start null so that an entry can exist with no employee attached.
	 */
	private Long employee_id				 = null;	
	private String employee_code			 = null;	
	private String employee_name		 = null;
	private String employee_status			 = null;
	private String last_working_date			 = null;	
	private String email_address			 = null;	
	private Integer sex    					= null;
	/**
	 * Never null at construction, though setChildrenItems can replace it with any list, including
	 * null.
	 */
	private List<ReportingLineMatter> children = new ArrayList<ReportingLineMatter>();
	
	public List<ReportingLineMatter> getChildrenItems() {
		return children;
	}
	public void setChildrenItems(List<ReportingLineMatter> childrenItems) {
		this.children = childrenItems;
	}
	public long getReportingLineId() {
		return reporting_line_id;
	}
	public void setReportingLineId(long _reporting_line_id) {
		reporting_line_id = _reporting_line_id;
	}
	public String getReportingLineName() {
		return reporting_line_name;
	}
	public void setReportingLineName(String _reporting_line_name) {
		reporting_line_name = _reporting_line_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		description = _description;
	}
	public long getPositionId() {
		return position_id;
	}
	public void setPositionId(long _position_id) {
		position_id = _position_id;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	public String getDeletedDate() {
		return deleted_date;
	}
	public void setDeletedDate(String _deleted_date) {
		deleted_date = _deleted_date;
	}
	public String getLastModifiedDate() {
		return last_modified_date;
	}
	public void setLastModifiedDate(String _last_modified_date) {
		last_modified_date = _last_modified_date;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		created_by = _created_by;
	}
	public long getLastModifiedBy() {
		return last_modified_by;
	}
	public void setLastModifiedBy(long _last_modified_by) {
		last_modified_by = _last_modified_by;
	}
	public long getParentId() {
		return parent_id;
	}
	public void setParentId(long _parent_id) {
		parent_id = _parent_id;
	}
	/**
	 * Unboxes employee_id, so it must only be read after setEmployeeId. Before that the field is
	 * null and unboxing throws NullPointerException.
	 */
	public long getEmployeeId() {
		return employee_id;
	}
	public void setEmployeeId(long _employee_id) {
		employee_id = _employee_id;
	}
	public String getEmployeeCode() {
		return employee_code;
	}
	public void setEmployeeCode(String value) {
		employee_code = value;
	}
	public String getEmployeeName() {
		return employee_name;
	}
	public void setEmployeeName(String _employee_name) {
		employee_name = _employee_name;
	}
	public String getLastWorkingDate() {
		return last_working_date;
	}
	public void setLastWorkingDate(String value) {
		last_working_date = value;
	}
	public String getEmployeeStatus() {
		return employee_status;
	}
	public void setEmployeeStatus(String value) {
		employee_status = value;
	}
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String value) {
		email_address = value;
	}
	/**
	 * Like getEmployeeId, this unboxes a field that starts null, so setSex must be called first.
	 */
	public int getSex() {
		return sex;
	}
	public void setSex(int value) {
		this.sex = value;
	}
}
