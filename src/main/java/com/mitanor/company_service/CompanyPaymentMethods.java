package com.mitanor.company_service;

public class CompanyPaymentMethods {
	private String payment_method_id;
	private String payment_method_name;
	private int    status;
	private String description;
	private String created_date;
	private String last_modified_date;
	private long   created_by;
	private long   last_modified_by;
	private long   company_id;
	private long   branch_id;
	private String logo_path;
	
	/**
	 * @return the payment_method_id
	 */
	public String getPaymentMethodId() {
		return this.payment_method_id;
	}
	/**
	 * @param _payment_method_id the payment_method_id to set
	 */
	public void setPaymentMethodId(String _payment_method_id) {
		this.payment_method_id = _payment_method_id;
	}
	/**
	 * @return the payment_method_name
	 */
	public String getPaymentMethodName() {
		return this.payment_method_name;
	}
	/**
	 * @param _payment_method_name the payment_method_name to set
	 */
	public void setPaymentMethodName(String _payment_method_name) {
		this.payment_method_name = _payment_method_name;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return this.status;
	}
	/**
	 * @param _status the status to set
	 */
	public void setStatus(int _status) {
		this.status = _status;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}
	/**
	 * @param _description the description to set
	 */
	public void setDescription(String _description) {
		this.description = _description;
	}
	/**
	 * @return the created_date
	 */
	public String getCreatedDate() {
		return this.created_date;
	}
	/**
	 * @param _created_date the created_date to set
	 */
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	/**
	 * @return the last_modified_date
	 */
	public String getLastModifiedDate() {
		return this.last_modified_date;
	}
	/**
	 * @param _last_modified_date the last_modified_date to set
	 */
	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}
	/**
	 * @return the created_by
	 */
	public long getCreatedBy() {
		return this.created_by;
	}
	/**
	 * @param _created_by the created_by to set
	 */
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	/**
	 * @return the last_modified_by
	 */
	public long getLastModifiedBy() {
		return this.last_modified_by;
	}
	/**
	 * @param _last_modified_by the last_modified_by to set
	 */
	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
	/**
	 * @return the company_id
	 */
	public long getCompanyId() {
		return this.company_id;
	}
	/**
	 * @param _company_id the company_id to set
	 */
	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}
	
	/**
	 * @return the branch_id
	 */
	public long getBranchId() {
		return this.branch_id;
	}
	/**
	 * @param _branch_id the branch_id to set
	 */
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
	/**
	 * @return the logo_path
	 */
	public String getLogoPath() {
		return this.logo_path;
	}
	/**
	 * @param _logo_path the logo_path to set
	 */
	public void setLogoPath(String _logo_path) {
		this.logo_path = _logo_path;
	}
	
}
