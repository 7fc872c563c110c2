package com.mitanor.pms_customer_service;

/**
 * Data holder for a customer's company. Gson reads and writes it using the snake_case field names
 * as JSON keys, not the accessor names, and the handler's responses serialize it under the key
 * "pms_customer_company".
 */
public class PMSCustomerCompany {
	/**
	 * Stays 0 until the add handler copies in the id returned by insert.
	 */
	private int customer_company_id;
	private String company_name;
	private String address;
	private String country_id;
	private String state;
	private String city;
	private String email_address;
	private String phone;
	private int vat;
	/**
	 * Kept as text. No date format is checked here.
	 */
	private String created_date;
	private String fax;
	/**
	 * Owning customer. The list and delete-by-customer requests send this key.
	 */
	private long customer_id;
	private String position;

	/**
	 * @return the customer_company_id
	 */
	public int getCustomerCompanyId() {
		return customer_company_id;
	}

	/**
	 * @param _company_id
	 *            the customer_company_id to set
	 */
	public void setCustomerCompanyId(int _company_id) {
		this.customer_company_id = _company_id;
	}

	/**
	 * @return the company_name
	 */
	public String getCompanyName() {
		return company_name;
	}

	/**
	 * @param _company_name
	 *            the company_name to set
	 */
	public void setCompanyName(String _company_name) {
		this.company_name = _company_name;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param _address
	 *            the address to set
	 */
	public void setAddress(String _address) {
		this.address = _address;
	}

	/**
	 * @return the country_id
	 */
	public String getCountryId() {
		return country_id;
	}

	/**
	 * @param _country_id
	 *            the country_id to set
	 */
	public void setCountryId(String _country_id) {
		this.country_id = _country_id;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param _state
	 *            the state to set
	 */
	public void setState(String _state) {
		this.state = _state;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param _city
	 *            the city to set
	 */
	public void setCity(String _city) {
		this.city = _city;
	}

	/**
	 * @return the email_address
	 */
	public String getEmailAddress() {
		return email_address;
	}

	/**
	 * @param _email_address
	 *            the email_address to set
	 */
	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param _phone
	 *            the phone to set
	 */
	public void setPhone(String _phone) {
		this.phone = _phone;
	}

	/**
	 * @return the vat
	 */
	public int getVat() {
		return vat;
	}

	/**
	 * @param _vat
	 *            the vat to set
	 */
	public void setVat(int _vat) {
		this.vat = _vat;
	}

	/**
	 * @return the created_date
	 */
	public String getCreatedDate() {
		return created_date;
	}

	/**
	 * @param _created_date
	 *            the created_date to set
	 */
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	/**
	 * @return the fax
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * @param _fax
	 *            the fax to set
	 */
	public void setFax(String _fax) {
		this.fax = _fax;
	}

	/**
	 * @return the customer_id
	 */
	public long getCustomerId() {
		return customer_id;
	}

	/**
	 * @param _customer_id
	 *            the customer_id to set
	 */
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	/**
	 * @return the position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param _position
	 *            the position to set
	 */
	public void setPosition(String _position) {
		this.position = _position;
	}
}
