/*
 * Plain data holder that pairs a QR code string with a room and a fee category (ids and names), a
 * remark, a month and year, a monthly index, several date strings and an int invalid flag.
 * Accessors read and write the fields with no checks.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeCategoriesQrcode {
	private String qrcode;
	private long room_id;
	private long apartment_fee_category_id;
	
	private String room_name;
	private String apartment_fee_category_name;
	private String remark;
	/**
	 * month and year are boxed Long so they stay null until set, while their setters take
	 * primitive long values.
	 */
	private Long month=null;
	private Long year=null;
	/**
	 * These strings start null and are stored as given; no date format is parsed or checked here.
	 */
	private String monthly_index=null;
	private String start_date=null;
	private String end_date=null;
	private String server_date=null;
	/**
	 * Defaults to 0 until setQRCodeInvalid is called.
	 */
	private int qrcode_invalid;
	private String mobile_input_index_from_date;
	private String mobile_input_index_to_date;
	
	public String getQrcode() { 
		return qrcode;
	}

	public void setQrcode(String _qrcode) {
		this.qrcode = _qrcode;
	}
	
	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	
	public long getApartmentFeeCategoryId() {
		return apartment_fee_category_id;
	}

	public void setApartmentFeeCategoryId(long _apartment_fee_category_id) {
		this.apartment_fee_category_id = _apartment_fee_category_id;
	}
	
	public String getRoomName() {
		return room_name;
	}

	public void setRoomName(String  value) {
		this.room_name = value;
	}
	
	public String getApartmentFeeCategoryName() {
		return apartment_fee_category_name;
	}

	public void setApartmentFeeCategoryName(String  value) {
		this.apartment_fee_category_name = value;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	public long getMonth() {
		return month;
	}

	public void setMonth(long  value) {
		this.month = value;
	}
	
	public long getYear() {
		return year;
	}

	public void setYear(long  value) {
		this.year = value;
	}
	
	public String getMonthlyIndex() {
		return monthly_index;
	}

	public void setMonthlyIndex(String  value) {
		this.monthly_index = value;
	}
	
	public String getStartDate() {
		return start_date;
	}

	public void setStartDate(String  value) {
		this.start_date = value;
	}
	
	public String getEndDate() {
		return end_date;
	}

	public void setEndDate(String  value) {
		this.end_date = value;
	}

	public String getServerDate() {
		return server_date;
	}

	public void setServerDate(String  value) {
		this.server_date = value;
	}

	public int getQRCodeInvalid() {
		return this.qrcode_invalid;
	}

	public void setQRCodeInvalid(int  value) {
		this.qrcode_invalid = value;
	}

	public String getMobileInputIndexFromDate() {
		return this.mobile_input_index_from_date;
	}

	public void setMobileInputIndexFromDate(String  value) {
		this.mobile_input_index_from_date = value;
	}

	public String getMobileInputIndexToDate() {
		return this.mobile_input_index_to_date;
	}

	public void setMobileInputIndexToDate(String  value) {
		this.mobile_input_index_to_date = value;
	}
}
