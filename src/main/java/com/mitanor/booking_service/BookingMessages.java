/*
 * Holds one message attached to a booking: its own id, the booking id, the creator, the creation
 * date as text, the content and an integer type. Each accessor reads or writes exactly one field
 * without checks, and the dates are never parsed.
 */
package com.mitanor.booking_service;

public class BookingMessages {

	private long booking_message_id;
	private long booking_id;
	private String created_date;
	private long created_by;
	private String message_content;
	/**
	 * A plain int with no range check. A fresh object reports 0 here, as it does for its id
	 * fields.
	 */
	private int message_type;

	public long getBookingMessageId() {
		return booking_message_id;
	}

	public void setBookingMessageId(long _booking_message_id) {
		this.booking_message_id = _booking_message_id;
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

	public String getMessageContent() {
		return message_content;
	}

	public void setMessageContent(String _message_content) {
		this.message_content = _message_content;
	}

	public int getMessageType() {
		return message_type;
	}

	public void setMessageType(int _message_type) {
		this.message_type = _message_type;
	}
}
