/*
 * Holds one customer's profile, from contact and address data to identity and visa details, as
 * mutable fields with getters and setters. getName and setName read and write the value field, not
 * customer_name. compareTo reports only whether selected fields match, returning 0 when they all
 * agree and 1 at the first mismatch.
 */
package com.mitanor.pms_customer_service;

import com.mitanor.common.UtilityConvert;

public class PMSCustomers implements Comparable<PMSCustomers> {
	private Long id = null;
	/**
	 * Backs getName and setName; customer_name has its own accessors, so the two names can differ.
	 */
	private String value = null;
	private int customer_group;
	private String customer_code;
	private long customer_id;
	private String customer_name = "";
	private String phone;
	private String address;
	private String email_address;
	/**
	 * Birthday and the other date fields are kept as plain strings; this class neither parses nor
	 * checks their format.
	 */
	private String birthday;
	private String country_id;
	private String country_name = "";
	private String state;
	private String city;
	private String zip;
	private int sex;
	private String created_date;
	private int identity_type;
	private String identity_number;
	private String identity_path;
	private String identity_issue_date;
	private String identity_issue_place;
	private String visa_number;
	private String visa_issue_date;
	private String visa_expires_date;
	private String visa_issue_place;
	private String remark;
	private long mitanor_customer_id;
	private boolean is_staying = false;
	
	/**
	 * id and value start null and mitanor_customer_id starts at 0. customer_name and country_name
	 * start as empty strings, while the other reference fields start null.
	 */
	public PMSCustomers() {
		this.id = null;
		this.value = null;	
		this.mitanor_customer_id = 0;		
	}

	public Long getId() {
		return id;
	}
	public void setId(Long _id) {
		this.id = _id;
	}
	/**
	 * Returns value, not customer_name.
	 */
	public String getName() {
		return value;
	}
	public void setName(String _value) {
		this.value = _value;
	}	

	/**
	 * A separate field from mitanor_customer_id; compareTo checks this one.
	 */
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}	

	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String _phone) {
		this.phone = _phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String _address) {
		this.address = _address;
	}
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String _birthday) {
		this.birthday = _birthday;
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

	public String getZip() {
		return zip;
	}
	public void setZip(String _zip) {
		this.zip = _zip;
	}

	public int getSex() {
		return sex;
	}
	public void setSex(int _sex) {
		this.sex = _sex;
	}

	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	public String getCountryId() {
		return country_id;
	}
	public void setCountryId(String _country_id) {
		this.country_id = _country_id;
	}
	public String getCountryName() {
		return country_name;
	}
	
	public void setCountryName(String value) {
		this.country_name = value;
	}
	public String getCustomerCode() {
		return customer_code;
	}
	public void setCustomerCode(String _customer_code) {
		this.customer_code = _customer_code;
	}
	
	public int getIdentityType() {
		return identity_type;
	}

	public void setIdentityType(int _identity_type) {
		this.identity_type = _identity_type;
	}
	
	public String getIdentityNumber() {
		return identity_number;
	}
	public void setIdentityNumber(String _identity_number) {
		this.identity_number = _identity_number;
	}
	
	public int getCustomerGroup() {
		return customer_group;
	}
	public void setCustomerGroup(int _customer_group) {
		this.customer_group = _customer_group;
	}
	
	public String getIdentityPath() {
		return identity_path;
	}
	
	public void setIdentityPath(String _identity_path) {
		this.identity_path = _identity_path;
	}
	
	public String getIdentityIssueDate() {
		return identity_issue_date;
	}
	
	public void setIdentityIssueDate(String _identity_issue_date) {
		this.identity_issue_date = _identity_issue_date;
	}	
	
	public String getIdentityIssuePlace() {
		return identity_issue_place;
	}

	public void setIdentityIssuePlace(String _identity_issue_place) {
		this.identity_issue_place = _identity_issue_place;
	}

	public String getVisaNumber() {
		return visa_number;
	}
	public void setVisaNumber(String _visa_number) {
		this.visa_number = _visa_number;
	}

	public String getVisaIssueDate() {
		return visa_issue_date;
	}
	public void setVisaIssueDate(String _visa_issue_date) {
		this.visa_issue_date = _visa_issue_date;
	}

	public String getVisaExpiresDate() {
		return visa_expires_date;
	}
	public void setVisaExpiresDate(String _visa_expires_date) {
		this.visa_expires_date = _visa_expires_date;
	}

	public String getVisaIssuePlace() {
		return visa_issue_place;
	}
	
	public void setVisaIssuePlace(String value) {
		this.visa_issue_place = value;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	public long getMitanorCustomerId() {
		return mitanor_customer_id;
	}	
	/**
	 * Writes mitanor_customer_id despite the parameter name _customer_id; customer_id is
	 * unchanged.
	 */
	public void setMitanorCustomerId(long _customer_id) {
		this.mitanor_customer_id = _customer_id;
	}
	/**
	 * Named getIsStaying rather than isStaying, with the field starting false.
	 */
	public boolean getIsStaying() {
		return is_staying;
	}
	
	public void setIsStaying(boolean value) {
		this.is_staying = value;
	}
	
	/**
	 * Checks group, code, customer id, name, phone, address, email, state, city, zip, sex,
	 * identity number and visa number in that order, returning 1 at the first difference. It
	 * yields only 0 or 1, and two differing records each give 1 against the other. It therefore
	 * tells whether these fields are equal but does not order records.
	 */
	@Override
	public int compareTo(PMSCustomers o) {	
		// Primitive fields compare with !=. For example, groups 2 and 3 return 1 here before any
		// string is converted.
		if(customer_group != o.getCustomerGroup()){
			return 1;
		}
		
		// Each string check applies UtilityConvert.ConvertString to both sides and compares the
		// results with equals, not the raw fields.
		if(UtilityConvert.ConvertString(customer_code).equals(UtilityConvert.ConvertString(o.getCustomerCode())) == false){
			return 1;
		}
		
		if(customer_id != o.getCustomerId()){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(customer_name).equals(UtilityConvert.ConvertString(o.getCustomerName())) == false){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(phone).equals(UtilityConvert.ConvertString(o.getPhone())) == false){
			return 1;
		}
		if(UtilityConvert.ConvertString(address).equals(UtilityConvert.ConvertString(o.getAddress())) == false){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(email_address).equals(UtilityConvert.ConvertString(o.getEmailAddress())) == false){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(state).equals(UtilityConvert.ConvertString(o.getState())) == false){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(city).equals(UtilityConvert.ConvertString(o.getCity())) == false){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(zip).equals(UtilityConvert.ConvertString(o.getZip())) == false){
			return 1;
		}
		
		// sex is checked after the address strings; the order only decides which check exits
		// first, since every mismatch returns the same 1.
		if(sex != o.getSex()){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(identity_number).equals(UtilityConvert.ConvertString(o.getIdentityNumber())) == false){
			return 1;
		}
		
		if(UtilityConvert.ConvertString(visa_number).equals(UtilityConvert.ConvertString(o.getVisaNumber())) == false){
			return 1;
		}
		// Reached only when all the fields above match. Birthday, country, created date, identity
		// type, path and issue fields, visa dates and place, remark, mitanor_customer_id,
		// is_staying, id and value are never compared, so records differing only in those return
		// 0.
		return 0;
		
	}
}
