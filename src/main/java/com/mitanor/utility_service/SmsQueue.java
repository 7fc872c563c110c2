/*
 * Carries the values of one queued SMS record, such as number, message text, sending result and
 * status, through plain getters and setters with no validation or other logic.
 */
package com.mitanor.utility_service;

public class SmsQueue {
	/**
	 * Stays 0 until set, so this class cannot tell an unset id from an id of 0.
	 */
	private long sms_queue_id = 0;
	/**
	 * String fields start as null, so their getters return null until a setter runs.
	 */
	private String phone_number = null;
	/**
	 * Kept as a single string with no parsing or checking here.
	 */
	private String vendors = null;
	private String message = null;
	/**
	 * The creation date is a plain string, so no date format is checked.
	 */
	private String created_date = null;
	private long created_by = 0;
	private String sms_id = null;
	/**
	 * int fields without an initializer start at 0 by Java default, so an unset result code reads
	 * the same as a code of 0.
	 */
	private int result_code;
	private int type_id;
	private int app_id;
	private int app_type_id;
	private long receive_id = 0;
	private int receive_type_id;
	private long company_id = 0;
	private int status;
	/**
	 * Set independently of status; nothing here ties an error text to any particular status value.
	 */
	private String error_message = null;
	
	/**
	 * Leaves every field at its declared or Java default.
	 */
	public SmsQueue() {
	
	}
	
	public long getSmsQueueId() {
		return sms_queue_id;
	}
	public void setSmsQueueId(long _sms_queue_id) {
		sms_queue_id = _sms_queue_id;
	}
	public String getPhoneNumber() {
		return phone_number;
	}
	public void setPhoneNumber(String _phone_number) {
		phone_number = _phone_number;
	}
	public String getVendors() {
		return vendors;
	}
	public void setVendors(String _vendors) {
		vendors = _vendors;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String _message) {
		message = _message;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		created_by = _created_by;
	}
	public String getSmsId() {
		return sms_id;
	}
	public void setSmsId(String _sms_id) {
		sms_id = _sms_id;
	}
	public int getResultCode() {
		return result_code;
	}
	public void setResultCode(int _result_code) {
		result_code = _result_code;
	}
	public int getTypeId() {
		return type_id;
	}
	public void setTypeId(int _type_id) {
		type_id = _type_id;
	}
	public int getAppId() {
		return app_id;
	}
	public void setAppId(int _app_id) {
		app_id = _app_id;
	}
	public int getAppTypeId() {
		return app_type_id;
	}
	public void setAppTypeId(int _app_type_id) {
		app_type_id = _app_type_id;
	}
	public long getReceiveId() {
		return receive_id;
	}
	public void setReceiveId(long _receive_id) {
		receive_id = _receive_id;
	}
	public int getReceiveTypeId() {
		return receive_type_id;
	}
	public void setReceiveTypeId(int _receive_type_id) {
		receive_type_id = _receive_type_id;
	}
	public long getCompanyId() {
		return company_id;
	}
	public void setCompanyId(long _company_id) {
		company_id = _company_id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int _status) {
		status = _status;
	}
	public String getErrorMessage() {
		return error_message;
	}
	public void setErrorMessage(String _error_message) {
		error_message = _error_message;
	}
}
