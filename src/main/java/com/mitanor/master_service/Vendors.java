/*
 * Holds one vendor record as plain fields: identity and type, address and contact details, tax
 * number, payment term and audit stamps. Every accessor reads or writes its field with no checks
 * or conversion. VendorsHandler builds these from request JSON with Gson, so each field name is
 * also the JSON key it is read from.
 */
package com.mitanor.master_service;

public class Vendors {
		/**
		 * Long so it can take the id addVendors gets back from insert and writes in through
		 * setVendorId.
		 */
		private long vendor_id ;
		private String vendor_code;
		private String vendor_name;
		private String address;
		private String address2;
		private String zip_code;
		/**
		 * country_id, state and city are separate from country_name, state_name and city_name;
		 * setting one never updates the other.
		 */
		private String country_id;
		private String state;
		private String city;
		private String country_name;
		private String state_name;
		private String city_name;
		private String cell_phone;
		private String home_phone;
		private String email;
		/**
		 * A bare int with no initializer, so it is 0 unless set.
		 */
		private int gender ;
		private String tax_number;
		private String contact_name;
		/**
		 * Audit dates are kept as text exactly as supplied, with no parsing.
		 */
		private String created_date;
		private String last_modified_date;
		private long created_by;
		private long last_modified_by;
		/**
		 * Defaults 1 and 0 apply to objects made with new, including those Gson builds through the
		 * implicit no-arg constructor, so JSON that omits these keys keeps them.
		 */
		private int term_paid = 1;
		private int vendor_type_id =0;
		 /**
		  * Accessor names use camel case while fields use underscores; only the field names matter
		  * to Gson.
		  */
		 public long getVendorId() {
			 	return vendor_id;
		 }

		 public void  setVendorId(long _vendor_id) {
			 vendor_id = _vendor_id;
		 }
		 
		 public String getVendorCode() {
			 	return vendor_code;
		 }
		 
		 public void setVendorCode(String _vendor_code) {
			 vendor_code = _vendor_code;
		 }
		 
		 public String getVendorName() {
			 	return vendor_name;
		 }
		 
		 public void setVendorName(String _vendor_name) {
			 vendor_name = _vendor_name;
		 }
		 
		 public String getAddress() {
			 	return address;
		 }

		 public void setAddress(String _address) {
			 address = _address;
		 }
		 
		 public String getAddress2() {
			 	return address2;
		 }
		 
		 public void  setAddress2(String _address2) {
			 address2 = _address2;
		 }
		 
		 public String getZipCode() {
			 	return zip_code;
		 }
		 
		 public void  setZipCode(String _zip_code) {
			 zip_code = _zip_code;
		 }
		 
		 public String getCountryId() {
			 	return country_id;
		 }

		 public void  setCountryId(String _country_id) {
			 country_id = _country_id;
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

		 public void  setCity(String _city) {
			 city = _city;
		 }
		 
		 public String getCountryName() {
			 	return country_name;
		 }
		 
		 public void setCountryName(String _country_name) {
			 country_name = _country_name;
		 }
		 
		 public String getStateName() {
			 return state_name;
		 }

		 public void setStateName(String _state_name) {
			 state_name = _state_name;
		 }
		 
		 public String getCityName() {
			 	return city_name;
		 }
		 
		 public void  setCityName(String _city_name) {
			 city_name = _city_name;
		 }
		 
		 public String getCellPhone() {
			 	return cell_phone;
		 }
		 
		 public void  setCellPhone(String _cell_phone) {
			 cell_phone = _cell_phone;
		 }
		 
		 public String getHomePhone() {
			 	return home_phone;
		 }

		 public void  setHomePhone(String _home_phone) {
			 home_phone = _home_phone;
		 }
		 
		 public String getEmail() {
			 	return email;
		 }
		 
		 public void  setEmail(String _email) {
			 email = _email;
		 }
		 
		 public int getGender() {
			 	return gender;
		 }

		 public void   setGender(int _gender) {
			 gender = _gender;
		 }
		 
		 public String getTaxNumber() {
			 	return tax_number;
		 }

		 public void setTaxNumber(String _tax_number) {
			 tax_number = _tax_number;
		 }
		 
		 public String getContactName() {
			 	return contact_name;
		 }
		 
		 public void  setContactName(String _contact_name) {
			 contact_name = _contact_name;
		 }
		 
		 public String getCreatedDate() {
			return created_date;
		 }
		 
		 public void  setCreatedDate(String _created_date) {
			 created_date = _created_date;
		 }
		 
		 public String  getLastModifiedDate() {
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
		 
		 public long  getLastModifiedBy() {
			 	return last_modified_by;
		 }
		 
		 public void  setLastModifiedBy(long _last_modified_by) {
			 last_modified_by = _last_modified_by;
		 }
		 
		 public int getTermPaid() {
			 	return term_paid;
		 }
		 
		 public void  setTermPaid(int _term_paid) {
			 term_paid = _term_paid;
		 }
		 
		 public int getVendorTypeId() {
			 	return vendor_type_id;
		 }

		 public void  setVendorTypeId(int _value) {
			 vendor_type_id = _value;
		 }
	
}
