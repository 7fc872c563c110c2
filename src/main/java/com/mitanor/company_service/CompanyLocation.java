/*
 * Holds one company location, the branch it belongs to, and audit fields for when and by whom it
 * was created and last changed. It is filled from request JSON and by the location model, then
 * sent back in responses.
 */
package com.mitanor.company_service;

public class CompanyLocation {

	/**
	 * An int, while the other ids are long; the add handler stores the positive insert result
	 * here.
	 */
	private int company_location_id;
	private String company_location_name;
	private long branch_id;
	private String branch_name;
	
	
	/**
	 * Dates are kept as text, so their format is whatever the store or request supplies.
	 */
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;
	
	/**
	 * The detail handler builds an empty instance with this constructor for the model to fill.
	 */
	public CompanyLocation () {
	}
	
	public int getCompanyLocationId() {
		return company_location_id;
	}
	
	public void setCompanyLocationId(int _company_location_id) {
		this.company_location_id = _company_location_id;
	}
	
	public String getCompanyLocationName() {
		return company_location_name;
	}
	
	public void setCompanyLocationName(String _company_location_name) {
		this.company_location_name = _company_location_name;
	}
	
	public long getBranchId() {
		return branch_id;
	}
	
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
	
	public String getBranchName() {
		return branch_name;
	}

	public void setBranchName(String _branch_name) {
		this.branch_name = _branch_name;
	}
	
	public String getCreatedDate() {
	    return created_date;
	}

	public void setCreatedDate(String _created_date) {
	    this.created_date = _created_date;
	}
		
	public String getLastModifiedDate() {
	    return last_modified_date;
	}
	
	public void setLastModifiedDate(String _last_modified_date) {
	    this.last_modified_date = _last_modified_date;
	}
		
	public long getCreatedBy() {
	    return created_by;
	}
	
	public void setCreatedBy(long _created_by) {
	    this.created_by = _created_by;
	}

	public long getLastModifiedBy() {
	    return last_modified_by;
	}
	
	public void setLastModifiedBy(long _last_modified_by){
	    this.last_modified_by = _last_modified_by;
	}
	
}
