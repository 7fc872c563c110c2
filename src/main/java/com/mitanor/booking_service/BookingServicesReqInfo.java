/*
 * Holds a request's booking service data, either one BookingServices item or a list of them; both
 * fields stay null until set.
 */
package com.mitanor.booking_service;

import java.util.List;

public class BookingServicesReqInfo {
	private BookingServices booking_services = null;
	public BookingServices getBookingServices() {
		return booking_services;
	}
	public void setBookingServices(BookingServices _booking_services) {
		this.booking_services = _booking_services;
	}
	
	private List<BookingServices> booking_services_list = null;
	public List<BookingServices> getBookingServicesList() {
		return booking_services_list;
	}
	/**
	 * Despite the get prefix, this overload takes a list and stores it, acting as the list's
	 * setter.
	 */
	public void getBookingServicesList(List<BookingServices> value) {
		this.booking_services_list = value;
	}
	
}
