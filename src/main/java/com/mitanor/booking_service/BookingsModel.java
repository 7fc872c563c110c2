/*
 * Declares the booking data-access operations in four groups. It creates a booking from
 * reservation data, and reads or updates a booking with its details, customers and services. It
 * moves a booking through check-in, check-out and cancel, and it builds listing, dashboard and
 * stay-view results. BookingsModelFactory hands out BookingsModelSQL's shared instance as this
 * type.
 */
package com.mitanor.booking_service;

import com.mitanor.billing_service.BookingBills;
import com.mitanor.common.PagingInfo;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.reservation_service.Reservation;
import com.mitanor.reservation_service.ReservationDeposit;
import com.mitanor.reservation_service.ReservationDetails;
import com.mitanor.reservation_service.ReservationGroups;
import com.mitanor.reservation_service.ReservationServices;
import com.mitanor.setting_service.view.LocationsRoomBookings;
import com.mitanor.user_service.Users;

import java.util.List;

/**
 * Data access for bookings. Most methods take the company id first and ids passed as strings, and
 * answer with an int or long code. The StringBuilder and List arguments are mutable, so an
 * implementation can hand results back through them.
 */
public interface BookingsModel {
	/**
	 * Takes only reservation-side inputs: a customer, a group, deposits, the reservation, and its
	 * details and services. No Bookings object is passed in, and the result comes back as a long.
	 */
	public long insert(String company_id, PMSCustomers customers, ReservationGroups reservation_groups, List<ReservationDeposit> deposit_list, Reservation reservation, List<ReservationDetails> details_list, List<ReservationServices> services_list);
	/**
	 * The second overload also takes the customer and a service list along with the booking and
	 * its details.
	 */
	public long updateByID(String company_id, Bookings bookings, List<BookingDetails> booking_details_list);
	public long updateByID(String company_id, PMSCustomers customers, Bookings bookings, List<BookingDetails> booking_details_list, List<BookingServices> services_list);
	/**
	 * The three overloads differ only in which extra collections they fill: none, customers and
	 * details, or details alone.
	 */
	public int selectByID(String company_id, String language_id, String booking_id, Bookings bookings);
	public int selectByID(String company_id, String language_id, String booking_id, Bookings bookings, List<PMSCustomers> customers_list, List<BookingDetails> booking_details_list);
	public int selectByID(String company_id, String language_id, String booking_id, Bookings bookings, List<BookingDetails> booking_details_list);	
	public int selectBookingDetailByID(String company_id, String booking_id, List<BookingDetails> booking_details_list);
	public int selectCustomersListByID(String company_id, String booking_id, List<PMSCustomers> customers_list);
	/**
	 * Adding and removing a customer on a booking both take the language id in addition to the
	 * booking and customer.
	 */
	public int addCustomerBooking(String company_id, String language_id, String booking_id, PMSCustomers customers);
	public int deleteCustomerBooking(String company_id, String language_id, String booking_id, PMSCustomers customers);
	public int updateCustomerRepresent(String company_id, String booking_id, PMSCustomers customers);
	/**
	 * Paged listing: page size and index arrive as strings, obj carries the filter values, and
	 * results go into bookings_list and pagingInfo.
	 */
	public int selectAll(String company_id, String language_id, Bookings obj, String page_size, String page_index, List<Bookings> bookings_list, PagingInfo pagingInfo);
	public int selectAllByGroupBookingId(String company_id, String language_id, String group_booking_id, List<Bookings> bookings_list);
	/**
	 * The jsonItem StringBuilder is a mutable argument the implementation may write to. The
	 * second overload takes a room id list and an effective date list in place of the xml.
	 */
	public int checkValidAddNewBooking(String company_id, String xml, StringBuilder jsonItem);
	public int checkValidAddNewBooking(String company_id, String room_id_list, String effective_date_list, StringBuilder jsonItem);
	/**
	 * Unlike the add checks, this takes the booking id as a long rather than a string.
	 */
	public int checkValidUpdateBooking(String company_id, long booking_id, String xml, StringBuilder jsonItem);
	public long checkInBooking(String company_id, String language_id, String booking_id, Users users, String type);
	/**
	 * Single and group check-out share one signature, each taking the acting user and a
	 * BookingBills.
	 */
	public long checkOutBooking(String company_id, String language_id, String booking_id, Users users, BookingBills booking_bills);
	public long checkOutGroupBooking(String company_id, String language_id, String booking_id, Users users, BookingBills booking_bills);
	/**
	 * The interface fixes no values for cancel_fee_type, and reason is free text.
	 */
	public long cancelByID(String company_id, String language_id, String booking_id, Users users, double cancel_fee, String cancel_fee_type, String reason);
	public int selectAllBookingGroups(String company_id, String language_id, BookingGroups booking_groups, String page_size, String page_index, List<BookingGroups> booking_groups_list, PagingInfo paging_info);
	/**
	 * Takes six separate StringBuilders, so a single call can return all six dashboard results.
	 */
	public int selectBookingDashBoard(String company_id, String language_id, StringBuilder _current_staying, StringBuilder _available_rooms, StringBuilder _waiting_checkin, StringBuilder _waiting_checkout, StringBuilder _checked_in, StringBuilder _checked_out);
	public int selectAllLocationDashBoard(String company_id, String language_id, String users_id, List<LocationsRoomBookings> root, List<LocationsRoomBookings> booking_list, List<BookingServices> _booking_services_list);
	/**
	 * The date range comes in as two strings, and four builders receive the room type, room,
	 * booking and detail results.
	 */
	public int selectBookingStayView(String company_id, String language_id, String from_date, String to_date, StringBuilder room_type, StringBuilder room, StringBuilder bookings, StringBuilder booking_details); 
	public int selectBookingGroupsByCode(String company_id, String language_id, String group_booking_code, BookingGroups _booking_group);
	/**
	 * A search counterpart to selectAllBookingGroups, with the same paging arguments.
	 */
	public int selectSearchAllBookingGroups(String company_id, String language_id, BookingGroups _booking_group, String page_size, String page_index, List<BookingGroups> _booking_group_list, PagingInfo _paging_info);
}
