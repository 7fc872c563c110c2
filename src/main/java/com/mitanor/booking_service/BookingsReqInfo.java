/*
 * Bundles the parts of one booking request so they travel together as a single object: the acting
 * user, customer, group, deposit, a booking or list of bookings, and detail and service lists.
 * Every field except users is set to null explicitly, and users defaults to null as well. A reader
 * must therefore null-check whichever part a request did not fill. Getters return the stored
 * references, and setters keep the caller's objects without copying.
 */
package com.mitanor.booking_service;

import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.user_service.Users;

import java.util.List;

public class BookingsReqInfo {
	private Users users;
	private PMSCustomers pms_customers = null;
	private BookingGroups booking_groups = null;
	private BookingDeposit booking_deposit = null;
	private Bookings bookings = null;
	/**
	 * Holds both a single booking and a list of bookings; nothing here requires either one or
	 * keeps them consistent.
	 */
	private List<Bookings> bookings_list = null;
	private List<BookingDetails> booking_details_list = null;
	private List<BookingServices> booking_services_list = null;
	
	public Users getUsers() {
		return this.users;
	}
	
	public void setUsers(Users value) {
		this.users = value;
	}
	
	public PMSCustomers getPMSCustomers() {
		return this.pms_customers;
	}
	
	public void setPMSCustomers(PMSCustomers value) {
		this.pms_customers = value;
	}
	
	public BookingGroups getBookingGroups() {
		return this.booking_groups;
	}
	
	public void setBookingGroups(BookingGroups value) {
		this.booking_groups = value;
	}
	
	public BookingDeposit getBookingDeposit() {
		return this.booking_deposit;
	}
	
	public void setBookingDeposit(BookingDeposit _booking_deposit) {
		this.booking_deposit = _booking_deposit;
	}
	
	public Bookings getBookings() {
		return this.bookings;
	}
	
	public void setBookings(Bookings value) {
		this.bookings = value;
	}
	
	public List<Bookings> getBookingsList() {
		return this.bookings_list;
	}
	
	public void setBookingsList(List<Bookings> value) {
		this.bookings_list = value;
	}
	
	public List<BookingDetails> getBookingDetailsList() {
		return this.booking_details_list;
	}
	
	public void setBookingDetailsList(List<BookingDetails> value) {
		this.booking_details_list = value;
	}

	public List<BookingServices> getBookingServicesList() {
		return this.booking_services_list;
	}
	
	public void setBookingServicesList(List<BookingServices> value) {
		this.booking_services_list = value;
	}
}
