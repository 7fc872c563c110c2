/*
 * Plain data holder for one SMS confirmation: the generated confirm number, target phone, sending
 * vendors, message text, creation and expiry dates, creator id, and the SMS id and result code.
 * ConfirmMessageHandler fills the confirm number, vendors and message, then passes the object to
 * the SMS sender and to the database insert.
 */
package com.mitanor.utility_service;

public class ConfirmMessage {

	private long confirm_id;
	private String confirm_number;
	private String phone_number;
	private String vendors;
	private String message;
	/**
	 * Dates are kept as plain strings, so no format or ordering is checked in this class.
	 */
	private String created_date;
	private String expired_date;
	private long created_by;
	private String sms_id;
	private String result_code;
	private int type_id;

	public ConfirmMessage() {
	}
	/**
	 * Sets only the message text; every other field keeps its Java default (0 for numbers, null
	 * for strings).
	 */
	public ConfirmMessage(String _message) {
		this.message = _message;
	}
	public int getTypeId() {
		return type_id;
	}
	public long getConfirmId() {
		return confirm_id;
	}
	public void setConfirmId(long _confirm_id) {
		this.confirm_id = _confirm_id;
	}
	public String getConfirmNumber() {
		return confirm_number;
	}
	public void setConfirmNumber(String _confirm_number) {
		this.confirm_number = _confirm_number;
	}
	public String getPhoneNumber() {
		return phone_number;
	}
	public void setPhoneNumber(String _phone_number) {
		this.phone_number = _phone_number;
	}
	public String getVendors() {
		return vendors;
	}
	public void setVendors(String _vendors) {
		this.vendors = _vendors;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String _message) {
		this.message = _message;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public String getExpiredDate() {
		return expired_date;
	}
	public void setExpiredDate(String _expired_date) {
		this.expired_date = _expired_date;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}
	public String getSmsId() {
		return sms_id;
	}
	public void setSmsId(String sms_id) {
		this.sms_id = sms_id;
	}
	public String getResultCode() {
		return result_code;
	}
	public void setResultCode(String result_code) {
		this.result_code = result_code;
	}
	
}
