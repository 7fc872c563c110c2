/*
 * Holds one lost-item report as private fields, each read and written through accessors that store
 * or return the value unchanged; nothing here validates, converts or derives a value. Dates are
 * kept as text in whatever form the caller sets them. Numeric fields read as zero and object
 * fields as null until they are set, and the communication list is held by reference.
 */
package com.mitanor.lost_and_found_service;

import java.util.List;

public class RegisterItemLost {
	/**
	 * Zero until set; no method here assigns an id on its own.
	 */
	private long register_item_lost_id;
	private long item_type_id;
	private String item_type_name;
	private String item_name;
	/**
	 * lost_date and to_date are free-form strings; no method checks their format or that one comes
	 * before the other.
	 */
	private String lost_date;
	private String to_date;
	private String location_name;
	private String first_name;
	private String last_name;
	private String phone;
	private String fax;
	private String email_address;
	/**
	 * The country, province and district ids are strings, unlike the long item_type_id, so they
	 * are stored as text next to the matching name fields.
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
	 * A plain int with no range check: any value the caller sets is kept, and it reads 0 until
	 * set.
	 */
	private int process_status;
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Stored as given; no unit or range is enforced here.
	 */
	private int time_to_find_item;
	/**
	 * Starts null, so the list getter returns null rather than an empty list until a list is
	 * stored.
	 */
	private List<LostAndFoundCommunication> communication_list = null;
	
	public long getRegisterItemLostId() {
		return register_item_lost_id;
	}
	
	public void setRegisterItemLostId(long value) {
		register_item_lost_id = value;
	}
	
	public long getItemTypeId() {
		return item_type_id;
	}
	
	public void setItemTypeId(long value) {
		item_type_id = value;
	}
	
	public String getItemTypeName() {
		return item_type_name;
	}
	
	public void setItemTypeName(String value) {
		item_type_name = value;
	}
	
	public String getItemName() {
		return item_name;
	}
	
	public void setItemName(String value) {
		item_name = value;
	}
	
	public String getLostDate() {
		return lost_date;
	}
	
	public void setLostDate(String value) {
		lost_date = value;
	}
	
	public String getToDate() {
		return to_date;
	}
	
	public void setToDate(String value) {
		to_date = value;
	}
	
	public String getLocationName() {
		return location_name;
	}
	
	public void setLocationName(String value) {
		location_name = value;
	}
	
	public String getFirstName() {
		return first_name;
	}
	
	public void setFirstName(String value) {
		first_name = value;
	}
	
	public String getLastName() {
		return last_name;
	}
	
	public void setLastName(String value) {
		last_name = value;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String value) {
		phone = value;
	}
	
	public String getFax() {
		return fax;
	}
	
	public void setFax(String value) {
		fax = value;
	}
	
	public String getEmailAddress() {
		return email_address;
	}
	
	public void setEmailAddress(String value) {
		email_address = value;
	}
	
	public String getCountryId() {
		return country_id;
	}
	
	public void setCountryId(String value) {
		country_id = value;
	}
	
	public String getCountryName() {
		return country_name;
	}
	
	public void setCountryName(String value) {
		country_name = value;
	}
	
	public String getProvinceId() {
		return province_id;
	}
	
	public void setProvinceId(String value) {
		province_id = value;
	}
	
	public String getProvinceName() {
		return province_name;
	}
	
	public void setProvinceName(String value) {
		province_name = value;
	}
	
	public String getDistrictId() {
		return district_id;
	}
	
	public void setDistrictId(String value) {
		district_id = value;
	}
	
	public String getDistrictName() {
		return district_name;
	}
	
	public void setDistrictName(String value) {
		district_name = value;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String value) {
		address = value;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String value) {
		remark = value;
	}
	
	public int getProcessStatus() {
		return process_status;
	}
	
	public void setProcessStatus(int value) {
		process_status = value;
	}
	
	public String getCreatedDate() {
		return created_date;
	}
	
	public void setCreatedDate(String value) {
		created_date = value;
	}
	
	public long getCreatedById() {
		return created_by_id;
	}
	
	public void setCreatedById(long value) {
		created_by_id = value;
	}
	
	public String getCreatedByName() {
		return created_by_name;
	}
	
	public void setCreatedByName(String value) {
		created_by_name = value;
	}
	
	public int getTimeToFindItem() {
		return time_to_find_item;
	}
	
	public void setTimeToFindItem(int value) {
		time_to_find_item = value;
	}
	
	public List<LostAndFoundCommunication> getLostAndFoundCommunicationList() {
		return communication_list;
	}

	/**
	 * This overload takes a list and stores it in communication_list, keeping the caller's list
	 * itself, so later changes to that list show through this object.
	 */
	public void getLostAndFoundCommunicationList(List<LostAndFoundCommunication> value) {
		communication_list = value;
	}
}
