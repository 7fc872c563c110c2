/*
 * Data holder for a registered found item: its type, who found it and where, contact and address
 * details, status, creation info and attached communications. Each accessor reads or writes one
 * field directly, with no validation, conversion or null checks.
 */
package com.mitanor.lost_and_found_service;

import java.util.List;

/**
 * There is no constructor, so an instance starts with every long and int field at 0 and every
 * String and list field at null until set.
 */
public class RegisterItemFound {
	/**
	 * The id fields here and below are longs, so 0 is what an unset id reads as. No setter checks
	 * sign or range.
	 */
	private long register_item_found_id;
	private long item_type_id;
	private String item_type_name;
	private String item_name;
	private String found_location;
	private long found_by_id;
	private String found_by_name;
	private String found_by_phone;
	private String current_location;
	/**
	 * This is a second id of the same long kind alongside the found-item id, settable on its own.
	 */
	private long register_item_lost_id;
	/**
	 * Dates are held as plain strings with no parsing or format check, so whatever text is set
	 * comes back unchanged. The same applies to to_date and created_date.
	 */
	private String found_date;
	private String to_date;
	private String first_name;
	private String last_name;
	private String phone;
	private String fax;
	private String email_address;
	/**
	 * The country, province and district ids are strings, unlike the long ids above, so they are
	 * stored as given without numeric conversion.
	 */
	private String country_id;
	private String country_name;
	private String province_id;
	private String province_name;
	private String district_id;
	private String district_name;
	private String address;
	private String remark;
	/**
	 * This is a plain int, 0 when unset. Nothing in this class limits which values are allowed.
	 */
	private int process_status;
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	/**
	 * This is an int with no unit or bound enforced here, 0 when unset.
	 */
	private int time_to_find_guest;
	
	/**
	 * The list starts null rather than empty, so a read before any assignment returns null.
	 */
	private List<LostAndFoundCommunication> communication_list = null;

	/**
	 * Each getter/setter pair below copies the value in or out as is. The String setters accept
	 * null and empty text alike.
	 */
	public long getRegisterItemFoundId() {
		return register_item_found_id;
	}

	public void setRegisterItemFoundId(long _register_item_found_id) {
		register_item_found_id = _register_item_found_id;
	}

	public long getItemTypeId() {
		return item_type_id;
	}

	public void setItemTypeId(long _item_type_id) {
		item_type_id = _item_type_id;
	}

	public String getItemTypeName() {
		return item_type_name;
	}

	public void setItemTypeName(String _item_type_name) {
		item_type_name = _item_type_name;
	}

	public String getItemName() {
		return item_name;
	}

	public void setItemName(String _item_name) {
		item_name = _item_name;
	}

	public String getFoundLocation() {
		return found_location;
	}

	public void setFoundLocation(String _found_location) {
		found_location = _found_location;
	}

	public long getFoundById() {
		return found_by_id;
	}

	public void setFoundById(long _found_by_id) {
		found_by_id = _found_by_id;
	}

	public String getFoundByName() {
		return found_by_name;
	}

	public void setFoundByName(String _found_by_name) {
		found_by_name = _found_by_name;
	}

	public String getFoundByPhone() {
		return found_by_phone;
	}

	public void setFoundByPhone(String _found_by_phone) {
		found_by_phone = _found_by_phone;
	}

	public String getCurrentLocation() {
		return current_location;
	}

	public void setCurrentLocation(String _current_location) {
		current_location = _current_location;
	}

	public long getRegisterItemLostId() {
		return register_item_lost_id;
	}

	public void setRegisterItemLostId(long _register_item_lost_id) {
		register_item_lost_id = _register_item_lost_id;
	}

	public String getFoundDate() {
		return found_date;
	}

	public void setFoundDate(String _found_date) {
		found_date = _found_date;
	}

	public String getToDate() {
		return to_date;
	}

	public void setToDate(String _to_date) {
		to_date = _to_date;
	}

	public String getFirstName() {
		return first_name;
	}

	public void setFirstName(String _first_name) {
		first_name = _first_name;
	}

	public String getLastName() {
		return last_name;
	}

	public void setLastName(String _last_name) {
		last_name = _last_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String _phone) {
		phone = _phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String _fax) {
		fax = _fax;
	}

	public String getEmailAddress() {
		return email_address;
	}

	public void setEmailAddress(String _email_address) {
		email_address = _email_address;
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

	public void setCountryName(String _country_name) {
		country_name = _country_name;
	}

	public String getProvinceId() {
		return province_id;
	}

	public void setProvinceId(String _province_id) {
		province_id = _province_id;
	}

	public String getProvinceName() {
		return province_name;
	}

	public void setProvinceName(String _province_name) {
		province_name = _province_name;
	}

	public String getDistrictId() {
		return district_id;
	}

	public void setDistrictId(String _district_id) {
		district_id = _district_id;
	}

	public String getDistrictName() {
		return district_name;
	}

	public void setDistrictName(String _district_name) {
		district_name = _district_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String _address) {
		address = _address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		remark = _remark;
	}

	public int getProcessStatus() {
		return process_status;
	}

	public void setProcessStatus(int _process_status) {
		process_status = _process_status;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}

	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		created_by_name = _created_by_name;
	}

	public int getTimeToFindGuest() {
		return time_to_find_guest;
	}

	public void setTimeToFindGuest(int _time_to_find_guest) {
		time_to_find_guest = _time_to_find_guest;
	}

	/**
	 * This returns the stored list reference itself, so changes made through it show up in this
	 * object.
	 */
	public List<LostAndFoundCommunication> getLostAndFoundCommunicationList() {
		return communication_list;
	}

	/**
	 * This one-argument overload is the only way this class assigns the list. It keeps the
	 * caller's reference rather than a copy.
	 */
	public void getLostAndFoundCommunicationList(List<LostAndFoundCommunication> _communication_list) {
		communication_list = _communication_list;
	}

}
