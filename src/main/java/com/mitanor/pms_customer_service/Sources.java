/*
 * Plain data holder for a source record. It is filled from request JSON and by the DAO, then
 * serialized back into responses.
 */
package com.mitanor.pms_customer_service;

public class Sources {
	/**
	 * The handler's default Gson serializes fields, so these snake_case field names become the
	 * JSON keys, not the camelCase accessor names. Renaming a field changes the response format.
	 */
	private long source_id;
	private String source_name;
	private String description;
	private String tax_code;
	private String address;
	private String principal;
	private String email_address;
	private String phone;
	/**
	 * Boxed, so it stays null when the JSON omits it, whereas the primitive source_id defaults to
	 * 0.
	 */
	private Boolean status;
	private String color;
	
	public long getSourceId() {
		return source_id;
	}

	/**
	 * addSources overwrites this with the value returned by insert before echoing the record back
	 * to the caller.
	 */
	public void setSourceId(long _source_id) {
		this.source_id = _source_id;
	}
	
	public String getSourceName() {
		return source_name;
	}

	public void setSourceName(String _source_name) {
		this.source_name = _source_name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String _description) {
		this.description = _description;
	}
	
	public String getTaxCode() {
		return tax_code;
	}

	public void setTaxCode(String _tax_code) {
		this.tax_code = _tax_code;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String _address) {
		this.address = _address;
	}
	
	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String _principal) {
		this.principal = _principal;
	}
	
	public String getEmailAddress() {
		return email_address;
	}

	public void setEmailAddress(String _email_adderss) {
		this.email_address = _email_adderss;
	}
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String _phone) {
		this.phone = _phone;
	}
	
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean _status) {
		this.status = _status;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
	
}
