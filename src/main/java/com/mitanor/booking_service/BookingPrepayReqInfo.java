/*
 * Wraps one BookingPrepay, null until set, behind a plain getter and setter.
 */
package com.mitanor.booking_service;

public class BookingPrepayReqInfo {
	private BookingPrepay booking_prepay = null;
	public BookingPrepay getBookingPrepay(){ 
		return booking_prepay;
	}

	public void setBookingPrepay(BookingPrepay _booking_prepay){
		this.booking_prepay = _booking_prepay;
	}	
}
