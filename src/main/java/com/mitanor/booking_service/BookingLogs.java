/*
 * Carries one log entry for a booking: its own id, the booking it belongs to, who created it and
 * when, and a description. BookingLogsHandler fills it from request JSON, and BookingLogsModelSQL
 * maps it to and from the booking_logs columns.
 */
package com.mitanor.booking_service;

public class BookingLogs {

	/**
	 * Stays 0 on objects parsed from an add request until the handler writes in the identity that
	 * the insert returns.
	 */
	private long booking_log_id;
	private long booking_id;
	private String created_date;
	private long created_by;
	private String description;

	public long getBookingLogId() {
		return booking_log_id;
	}

	public void setBookingLogId(long _booking_log_id) {
		this.booking_log_id = _booking_log_id;
	}

	public long getBookingId() {
		return booking_id;
	}

	public void setBookingId(long _booking_id) {
		this.booking_id = _booking_id;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public long getCreatedBy() {
		return created_by;
	}

	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}
}
