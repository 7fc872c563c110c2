/*
 * Holds one visitor customer record as plain fields with getters and setters, and defines a
 * compareTo that tests whether two records hold the same contact and identity data. The handler
 * fills it from request JSON through a default Gson, which matches JSON keys to the field names as
 * written, such as customer_name, and writes it back the same way in replies. Dates are kept as
 * strings, so nothing here parses or checks them. The only behaviour beyond storage is compareTo,
 * which reads string fields through UtilityConvert.ConvertString.
 */
package com.mitanor.visitor_customers_service;

import com.mitanor.common.UtilityConvert;

/**
 * Comparable serves as an equality test here: since compareTo gives only 0 or 1, a TreeSet or
 * TreeMap of these treats records that compare 0 as one key.
 */
public class VisitorCustomers implements Comparable<VisitorCustomers> {
	/**
	 * Boxed so it can be null; the constructor sets it to null and compareTo ignores it.
	 */
	private Long id;
	/**
	 * Backs getName and setName, which never touch customer_name, so the two can hold different
	 * text.
	 */
	private String value;
	private int customer_group;
	private String customer_code;
	/**
	 * The handler sets this from the key the DAO returns after an insert; it is 0 before that.
	 */
	private long customer_id;
	/**
	 * Starts as an empty string rather than null, as does country_name; Gson runs the no-argument
	 * constructor, so these defaults remain when the JSON omits the key.
	 */
	private String customer_name = "";
	private String phone;
	private String address;
	private String email_address;
	/**
	 * Dates such as this are plain strings with no parsing or format check in this class.
	 */
	private String birthday;
	private String country_id;
	private String country_name = "";
	private String state;
	private String city;
	private String zip;
	/**
	 * Compared as an int, so the default 0 matches another record whose sex was never set.
	 */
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
	/**
	 * Set to 0 by the constructor and not read by compareTo.
	 */
	private long mitanor_customer_id;
	/**
	 * Gson maps this by its field name is_staying, not through the getIsStaying accessor.
	 */
	private boolean is_staying = false;
	
	/**
	 * Leaves id and value null and mitanor_customer_id at 0; every other field keeps its declared
	 * default, e.g. customer_name as an empty string.
	 */
	public VisitorCustomers() {
		id = null;
		value = null;
		mitanor_customer_id = 0;
	}
	public Long getId() {
	    return id;
	}
	public void setId(Long _id) {
	    this.id = _id;
	}
	public String getName() {
	    return value;
	}
	public void setName(String _value) {
	    this.value = _value;
	}
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		customer_id = _customer_id;
	}
	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String _customer_name) {
		customer_name = _customer_name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String _phone) {
		phone = _phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String _address) {
		address = _address;
	}
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String _email_address) {
		email_address = _email_address;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String _birthday) {
		birthday = _birthday;
	}
	public String getState() {
		return state;
	}
	public void setState(String _state) {
		state = _state;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String _city) {
		city = _city;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String _zip) {
		zip = _zip;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int _sex) {
		sex = _sex;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	public String getCountryId() {
		return country_id;
	}
	public void setCountryId(String _country_id) {
		country_id = _country_id;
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
		customer_code = _customer_code;
	}
	public int getIdentityType() {
		return identity_type;
	}
	public void setIdentityType(int _identity_type) {
		identity_type = _identity_type;
	}
	public String getIdentityNumber() {
		return identity_number;
	}
	public void setIdentityNumber(String _identity_number) {
		identity_number = _identity_number;
	}
	public int getCustomerGroup() {
		return customer_group;
	}
	public void setCustomerGroup(int _customer_group) {
		customer_group = _customer_group;
	}
	public String getIdentityPath() {
		return identity_path;
	}
	public void setIdentityPath(String _identity_path) {
		identity_path = _identity_path;
	}
	public String getIdentityIssueDate() {
		return identity_issue_date;
	}
	public void setIdentityIssueDate(String _identity_issue_date) {
		identity_issue_date = _identity_issue_date;
	}
	public String getIdentityIssuePlace() {
		return identity_issue_place;
	}
	public void setIdentityIssuePlace(String _identity_issue_place) {
		identity_issue_place = _identity_issue_place;
	}
	public String getVisaNumber() {
		return visa_number;
	}
	public void setVisaNumber(String _visa_number) {
		visa_number = _visa_number;
	}
	public String getVisaIssueDate() {
		return visa_issue_date;
	}
	public void setVisaIssueDate(String _visa_issue_date) {
		visa_issue_date = _visa_issue_date;
	}
	public String getVisaExpiresDate() {
		return visa_expires_date;
	}
	public void setVisaExpiresDate(String _visa_expires_date) {
		visa_expires_date = _visa_expires_date;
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
		remark = _remark;
	}
	public long getMitanorCustomerId() {
		return mitanor_customer_id;
	}
	/**
	 * Stores into mitanor_customer_id, not customer_id, despite the parameter name.
	 */
	public void setMitanorCustomerId(long _customer_id) {
		mitanor_customer_id = _customer_id;
	}
	public boolean getIsStaying() {
		return is_staying;
	}
	public void setIsStaying(boolean value) {
		this.is_staying = value;
	}
	/**
	 * Returns 0 only when every field checked below matches, and 1 otherwise. It never returns a
	 * negative value, so it tells records apart but gives no order. Strings go through
	 * ConvertString before equals, so a null field can be compared. id, value, birthday, country,
	 * identity type, path and issue details, visa dates and place, remark, mitanor_customer_id and
	 * is_staying are not compared, so a difference in them alone still gives 0.
	 */
	@Override
	public int compareTo(VisitorCustomers o) {
		// Checks run in order and the first difference returns 1, so the fields after it are not
		// read.
		if (customer_group != o.getCustomerGroup()) return 1;
		// Both sides go through ConvertString, so the comparison is made on its results rather
		// than on the raw fields.
		if (!UtilityConvert.ConvertString(customer_code).equals(UtilityConvert.ConvertString(o.getCustomerCode()))) return 1;
		// customer_id is compared, so a stored record and the same data before insert, whose
		// customer_id is 0, give 1.
		if (customer_id != o.getCustomerId()) return 1;
		if (!UtilityConvert.ConvertString(customer_name).equals(UtilityConvert.ConvertString(o.getCustomerName()))) return 1;
		if (!UtilityConvert.ConvertString(phone).equals(UtilityConvert.ConvertString(o.getPhone()))) return 1;
		if (!UtilityConvert.ConvertString(address).equals(UtilityConvert.ConvertString(o.getAddress()))) return 1;
		if (!UtilityConvert.ConvertString(email_address).equals(UtilityConvert.ConvertString(o.getEmailAddress()))) return 1;
		if (!UtilityConvert.ConvertString(state).equals(UtilityConvert.ConvertString(o.getState()))) return 1;
		if (!UtilityConvert.ConvertString(city).equals(UtilityConvert.ConvertString(o.getCity()))) return 1;
		if (!UtilityConvert.ConvertString(zip).equals(UtilityConvert.ConvertString(o.getZip()))) return 1;
		// For example, two records with equal strings but sex 1 against 2 return 1 here before
		// identity_number is checked.
		if (sex != o.getSex()) return 1;
		if (!UtilityConvert.ConvertString(identity_number).equals(UtilityConvert.ConvertString(o.getIdentityNumber()))) return 1;
		if (!UtilityConvert.ConvertString(visa_number).equals(UtilityConvert.ConvertString(o.getVisaNumber()))) return 1;
		// Reached only when all thirteen checks above pass.
		return 0;
	}
}
