/*
 * Data-access contract for booking-log rows, with every call scoped by company_id. insert returns
 * the new id and the others return a status code. selectByID and selectAll deliver rows by filling
 * the object or list passed in.
 */
package com.mitanor.booking_service;

import java.util.List;

public interface BookingLogsModel {

	public abstract int insert(String company_id, BookingLogs BookingLogs);

	public abstract int deleteByID(String company_id, String booking_log_id);

	public abstract int updateByID(String company_id, BookingLogs BookingLogs);

	public abstract int selectByID(String company_id, String booking_log_id,
			BookingLogs BookingLogs);

	public abstract int selectAll(String company_id, List<BookingLogs> list_BookingLogs);
}
