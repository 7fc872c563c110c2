/*
 * Plain data holder for a company type: a numeric id, a name, creation and last-modified dates
 * kept as strings, and two long ids in created_by and last_modified_by. The getters and setters
 * read and write the fields directly with no checks. The name starts as an empty string, the dates
 * start as null and the numeric fields start as 0.
 */
package com.mitanor.company_service;

public class CompanyType {
	private int company_type_id;
	private String company_type_name = "";
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;
	public int getCompanyTypeId() {
		return company_type_id;
	}
	public void setCompanyTypeId(int _company_type_id) {
		company_type_id = _company_type_id;
	}
	public String getCompanyTypeName() {
		return company_type_name;
	}
	public void setCompanyTypeName(String _company_type_name) {
		company_type_name = _company_type_name;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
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
}
