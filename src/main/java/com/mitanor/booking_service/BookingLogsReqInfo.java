/*
 * Gson target for request JSON. Its only field takes the object under the booking_logs key and
 * stays null when that key is absent.
 */
package com.mitanor.booking_service;

public class BookingLogsReqInfo {

	private BookingLogs booking_logs = null;

	public BookingLogs getBookingLogs() {
		return this.booking_logs;
	}

	public void setBookingLogs(BookingLogs _booking_logs) {
		this.booking_logs = _booking_logs;
	}
}
