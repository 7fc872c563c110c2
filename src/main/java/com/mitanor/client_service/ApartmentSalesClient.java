/*
 * Holds one apartment sales client record as a mutable bean: identity, contact details, location,
 * business and classification fields, each with a plain getter and setter. The assignment handler
 * gets lists of these from the model and passes them to Gson. Gson serializes by field name, so
 * the JSON keys use the snake_case field names, not the camelCase accessor names.
 */
package com.mitanor.client_service;

public class ApartmentSalesClient {
	/**
	 * A primitive long, so an unset record reads 0 rather than null. Gson always writes it out,
	 * while it skips the String fields below by default when they are null.
	 */
	private long apartment_sales_client_id;
	private String first_name;
	private String last_name;
	private String cell_phone;
	private String zip_code;
	private String email_address;
	/**
	 * Location is held twice: as these id fields and as the matching country, province and
	 * district name fields below. Nothing in this class links the two, so whoever fills the record
	 * sets each one.
	 */
	private String country_id;
	private String province_id;
	private String district_id;
	private String address;
	private String company_name;
	private String business_name;
	private String position_name;
	/**
	 * client_type pairs with client_type_name below in the same way, and source_id pairs with
	 * source_name. Setting one leaves its partner unchanged.
	 */
	private String client_type;
	private String hobby;
	private String remark;
	private String country_name;
	private String province_name;
	private String district_name;
	private String client_type_name;
	private String area_code;
	private String nationality_id;
	private String source_id;
	private String source_name;

	/**
	 * A nested contact object. When it is set, Gson writes it as a JSON object under the key
	 * contact; when it is null, Gson leaves it out of the output.
	 */
	private ApartmentSalesClientContact contact;

	public ApartmentSalesClientContact getContact() {
		return contact;
	}

	public void setContact(ApartmentSalesClientContact contact) {
		this.contact = contact;
	}

	public long getApartmentSalesClientId() {
		return this.apartment_sales_client_id;
	}

	/**
	 * Each setter stores the value as given, with no validation, trimming or copying. A null or
	 * empty string is kept as is.
	 */
	public void setApartmentSalesClientId(long _apartment_sales_client_id) {
		apartment_sales_client_id = _apartment_sales_client_id;
	}

	public String getFirstName() {
		return this.first_name;
	}

	public void setFirstName(String _first_name) {
		this.first_name = _first_name;
	}

	public String getLastName() {
		return this.last_name;
	}

	public void setLastName(String _last_name) {
		this.last_name = _last_name;
	}

	public String getCellPhone() {
		return this.cell_phone;
	}

	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}

	public String getZipCode() {
		return this.zip_code;
	}

	public void setZipCode(String _zip_code) {
		this.zip_code = _zip_code;
	}

	public String getEmailAddress() {
		return this.email_address;
	}

	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}

	public String getCountryId() {
		return this.country_id;
	}

	public void setCountryId(String _country_id) {
		this.country_id = _country_id;
	}

	public String getProvinceId() {
		return this.province_id;
	}

	public void setProvinceId(String _province_id) {
		this.province_id = _province_id;
	}

	public String getDistrictId() {
		return this.district_id;
	}

	public void setDistrictId(String _district_id) {
		this.district_id = _district_id;
	}

	public String getAddress() {
		return this.address;
	}

	public void setAddress(String _address) {
		this.address = _address;
	}

	public String getCompanyName() {
		return this.company_name;
	}

	public void setCompanyName(String company_name) {
		// The parameter has the same name as the field, so the this. prefix is what makes the
		// assignment reach the field.
		this.company_name = company_name;
	}

	public String getBusinessName() {
		return this.business_name;
	}

	public void setBusinessName(String _business_name) {
		this.business_name = _business_name;
	}

	public String getPositionName() {
		return this.position_name;
	}

	public void setPositionName(String _position_name) {
		this.position_name = _position_name;
	}

	public String getClientType() {
		return this.client_type;
	}

	public void setClientType(String _client_type) {
		this.client_type = _client_type;
	}

	public String getHobby() {
		return this.hobby;
	}

	public void setHobby(String _hobby) {
		this.hobby = _hobby;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
	}

	public String getCountryName() {
		return this.country_name;
	}

	public void setCountryName(String _country_name) {
		this.country_name = _country_name;
	}

	public String getProvinceName() {
		return this.province_name;
	}

	public void setProvinceName(String _province_name) {
		this.province_name = _province_name;
	}

	public String getDistrictName() {
		return this.district_name;
	}

	public void setDistrictName(String _district_name) {
		this.district_name = _district_name;
	}

	public String getClientTypeName() {
		return this.client_type_name;
	}

	public void setClientTypeName(String _client_type_name) {
		this.client_type_name = _client_type_name;
	}

	public String getAreaCode() {
		return area_code;
	}

	public void setAreaCode(String area_code) {
		// Here too the parameter shadows the field, so the assignment depends on the this. prefix.
		// The same holds for the nationality and source setters below.
		this.area_code = area_code;
	}

	public String getNationalityId() {
		return nationality_id;
	}

	public void setNationalityId(String nationality_id) {
		this.nationality_id = nationality_id;
	}

	public String getSourceId() {
		return source_id;
	}

	public void setSourceId(String source_id) {
		this.source_id = source_id;
	}

	public String getSourceName() {
		return source_name;
	}

	public void setSourceName(String source_name) {
		this.source_name = source_name;
	}
}
