/*
 * Declares the data operations on booking service rows for one company: batch insert and update,
 * delete by id, and lookups that fill a caller-supplied object or list while returning an int
 * status.
 */
package com.mitanor.booking_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface BookingServicesModel {
	public int insert(String company_id, List<BookingServices> list);
	public int deleteByID(String company_id, String booking_id, String booking_service_id);	
	public int updateByID(String company_id, List<BookingServices> list);
	public int selectByID(String company_id, String language_id, String booking_service_id, BookingServices bookingservices);
	public int selectAll(String company_id, String language_id, String booking_id, List<BookingServices> listBookingServices);
	public int selectAll(String company_id, String language_id, Bookings obj, String page_size, String page_index, List<BookingServices> listBookingServices, PagingInfo page);
}
