/*
 * Holds one group booking as a plain mutable record: ids for the group, customer, company, source
 * and marketing entry along with their display names, dates kept as unparsed text, a deposit and
 * two integer status codes. Each getter and setter reads or writes exactly one field with no
 * checks or conversion, so values come back exactly as they were set.
 */
package com.mitanor.booking_service;

public class BookingGroups {

	/**
	 * The primitive id fields default to 0 until set, so a freshly built object reports 0 for
	 * every id rather than null.
	 */
	private long group_booking_Id;
	private String group_booking_code;
	/**
	 * Two separate customer ids are kept; no setter here copies or links one to the other.
	 */
	private long mitanor_customer_id;
	private long customer_id;
	private String customer_name;	
	/**
	 * Dates stay as strings; nothing here parses them or checks that the created date comes before
	 * to_date.
	 */
	private String created_date;
	private String to_date;
	/**
	 * Boxed Double, so unlike the primitive fields it can be null when never set, and code that
	 * unboxes it must allow for that.
	 */
	private Double deposit;
	/**
	 * Status and payment status are bare ints with no range checks; their meaning comes only from
	 * the code that writes them.
	 */
	private int status;
	private int payment_status;
	private long company_id;
	private long source_id;
	private int marketing_id;
	private String company_name;
	private String source_name;
	private String marketing_name;
	private long group_reservation_Id;
	private String online_booking_code;

	public long getGroupBookingId() {
		return group_booking_Id;
	}

	public void setGroupBookingId(long _group_booking_Id) {
		this.group_booking_Id = _group_booking_Id;
	}

	public String getGroupBookingCode() {
		return group_booking_code;
	}

	public void setGroupBookingCode(String _group_booking_code) {
		this.group_booking_code = _group_booking_code;
	}

	public long getCustomerId() {
		return customer_id;
	}

	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	public long getMitanorCustomerId() {
		return this.mitanor_customer_id;
	}

	public void setMitanorCustomerId(long value) {
		this.mitanor_customer_id = value;
	}	

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}	

	public String getToDate() {
		return to_date;
	}

	public void setToDate(String value) {
		this.to_date = value;
	}	

	public Double getDeposit() {
		return deposit;
	}

	public void setDeposit(Double _deposit) {
		this.deposit = _deposit;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}

	public int getPaymentStatus() {
		return payment_status;
	}

	public void setPaymentStatus(int _payment_status) {
		this.payment_status = _payment_status;
	}

	public long getCompanyId() {
		return company_id;
	}

	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}

	public long getSourceId() {
		return source_id;
	}

	public void setSourceId(long _source_id) {
		this.source_id = _source_id;
	}

	public int getMarketingId() {
		return marketing_id;
	}

	public void setMarketingId(int _marketing_id) {
		this.marketing_id = _marketing_id;
	}

	public String getCustomerName() {
		return customer_name;
	}

	public void setCustomerName(String _customer_id) {
		this.customer_name = _customer_id;
	}

	public String getCompanyName() {
		return company_name;
	}

	public void setCompanyName(String _company_id) {
		this.company_name = _company_id;
	}

	public String getSourceName() {
		return source_name;
	}

	public void setSourceName(String _source_id) {
		this.source_name = _source_id;
	}

	public String getMarketingName() {
		return marketing_name;
	}

	public void setMarketingName(String _marketing_id) {
		this.marketing_name = _marketing_id;
	}

	public long getGroupReservationId() {
		return group_reservation_Id;
	}

	public void setGroupReservationId(long value) {
		this.group_reservation_Id = value;
	}

	public String getOnlineBookingCode() {
		return online_booking_code;
	}

	public void setOnlineBookingCode(String value) {
		this.online_booking_code = value;
	}
}
