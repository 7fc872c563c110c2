/*
 * Holds one company table record as a plain mutable bean: the table's own id, name and QR code,
 * the location it belongs to, the owning company and brand, address and place names, and audit
 * fields. The handler fills it from request JSON through its default Gson, passes it to the data
 * access layer and returns it in responses, so JSON keys match these snake_case field names, not
 * the accessor names. No setter checks or derives anything; each stores its argument as given.
 */
package com.mitanor.company_service;

public class CompanyTable {
	/**
	 * Also read and written by the parent company accessors; there is no separate parent field.
	 */
	private long 	brand_id;
	private String	brand_name;
	private long	company_id;
	private String	company_name;
	private String  company_name2;
	private String  address;
	private String  address2;
	/**
	 * Kept alongside country_name, state_name and city_name; each of these fields is set on its
	 * own and nothing here keeps them in step.
	 */
	private String 	country_id;
	private String 	state;
	private String 	city;
	private String  country_name;
	private String  state_name;
	private String  city_name;
	private String  zip_code;
	/**
	 * Boxed, so it stays null when the JSON omits it, while the primitive ids default to 0.
	 */
	private Integer company_location_id;
	private String 	company_location_name;
	/**
	 * Stays 0 in a freshly built object until the handler copies in the positive id returned by
	 * insert.
	 */
	private int 	company_table_id;
	private String 	company_table_name;
	/**
	 * Dates are kept as text in whatever form the store or JSON supplies; nothing here parses
	 * them.
	 */
	private String 	created_date;
	private String 	last_modified_date;
	private long 	created_by;
	private long 	last_modified_by;
	/**
	 * The QR lookup in the handler takes the text after the first 15 characters as the company id,
	 * so a code must be at least 16 characters long to pass there.
	 */
	private String 	qr_code;
	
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
	
	
	/**
	 * May return null.
	 */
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
	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
	
	
	public String getQRCode() {
		return qr_code;
	}
	public void setQRCode(String _qr_code) {
		this.qr_code = _qr_code;
	}
	
	public long getCompanyId() {
		return company_id;
	}
	
	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}

	
	/**
	 * Returns brand_id, so parent company and brand share one value.
	 */
	public long getParentCompanyId() {
		return brand_id;
	}
	public void setParentCompanyId(long parent_company_id) {
		this.brand_id = parent_company_id;
	}
	
	
	public String getBrandName() {
		return brand_name;
	}
	public void setBrandName( String brand_name) {
		this.brand_name = brand_name;
	}
	
	
	public String getCompanyName() {
		return company_name;
	}
	public void setCompanyName(String _company_name) {
		this.company_name = _company_name;
	}
	
	
	public String getCompanyName2() {
		return company_name2;
	}
	public void setCompanyName2(String _company_name2) {
		this.company_name2 = _company_name2;
	}
	
	
	public String getCountryId() {
		return country_id;
	}
	public void setCountryId(String country_id) {
		this.country_id = country_id;
	}
	
	
	public String getState() {
		return state;
	}
	public void setState(String _state) {
		this.state = _state;
	}
	
	
	public String getCity() {
		return city;
	}
	public void setCity(String _city) {
		this.city = _city;
	}

	
	
	
	
	public String getCountryName() {
		return country_name;
	}
	public void setCountryName(String country_name) {
		this.country_name = country_name;
	}
	
	
	public String getStateName() {
		return state_name;
	}
	public void setStateName(String _state_name) {
		this.state_name = _state_name;
	}
	
	
	public String getCityName() {
		return city_name;
	}
	public void setCityName(String _city_name) {
		this.city_name = _city_name;
	}
	
	
	public String getZipCode() {
		return zip_code;
	}
	public void setZipCode(String _zip_code) {
		this.zip_code = _zip_code;
	}
	
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String _address) {
		this.address = _address;
	}
	
	
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String _address2) {
		this.address2 = _address2;
	}
}
