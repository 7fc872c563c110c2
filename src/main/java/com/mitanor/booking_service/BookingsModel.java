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
 * Data access for bookings. Most methods take a request-info string and ids passed as strings, and
 * answer with an int or long code. The StringBuilder and List arguments are mutable, so an
 * implementation can hand results back through them.
 */
public interface BookingsModel {
	public long insert(String request_time, PMSCustomers _pms_customers, ReservationGroups _res_group_info, List<ReservationDeposit> _res_deposit_list, Reservation _res_info, List<ReservationDetails> _res_details_list, List<ReservationServices> _res_services_list);
	public long updateByID(String request_time, Bookings _booking_info, List<BookingDetails> _booking_details_list);
	/**
	 * This overload also carries the customer and the booking service list alongside the booking
	 * and its details.
	 */
	public long updateByID(String request_time, PMSCustomers _pms_customers, Bookings _booking_info, List<BookingDetails> _booking_details_list, List<BookingServices> _booking_service_list);
	/**
	 * The three selectByID overloads differ only in which related lists travel with the booking.
	 */
	public int selectByID(String _req_info, String _company_id, String _property_id, Bookings _booking_info);
	public int selectByID(String _req_info, String _company_id, String _property_id, Bookings _booking_info, List<PMSCustomers> _pms_customers_list, List<BookingDetails> _booking_details_list);
	public int selectByID(String _req_info, String _company_id, String _property_id, Bookings _booking_info, List<BookingDetails> _booking_details_list);	
	public int selectBookingDetailByID(String _req_info, String _company_id, List<BookingDetails> _booking_details_list);
	public int selectCustomersListByID(String _req_info, String _company_id, List<PMSCustomers> _pms_customers_list);
	public int addCustomerBooking(String _req_info, String _company_id, String _property_id, PMSCustomers _booking_customer);
	public int deleteCustomerBooking(String _req_info, String _company_id, String _property_id, PMSCustomers _booking_customer);
	public int updateCustomerRepresent(String _req_info, String _company_id, PMSCustomers _booking_customer);
	public int selectAll(String _req_info, String _cid, Bookings _booking_info, String lang, String location_name, List<Bookings> bookings_list, PagingInfo pagingInfo);
	public int selectAllByGroupBookingId(String _req_info, String _cid, String _group_booking_id, List<Bookings> bookings_list);
	/**
	 * The bookingID StringBuilder is a mutable argument the implementation may write to. The
	 * second overload adds a language code.
	 */
	public int checkValidAddNewBooking(String _req_info, String _cid, StringBuilder bookingID);
	public int checkValidAddNewBooking(String _req_info, String _cid, String _lang, StringBuilder bookingID);
	public int checkValidUpdateBooking(String _req_info, long _bookingId, String _lang, StringBuilder bookingID);
	public long checkInBooking(String _req_info, String _cid, String _lang, Users _users, String _bookingId);
	public long checkOutBooking(String _req_info, String _cid, String _lang, Users _users, BookingBills _booking_bills);
	public long checkOutGroupBooking(String _req_info, String _cid, String _lang, Users _users, BookingBills _booking_bills);
	public long cancelByID(String _req_info, String _cid, String _lang, Users _users, double _cancel_fee, String _booking_id, String _cancel_reason);
	public int selectAllBookingGroups(String _req_info, String _cid, BookingGroups booking_groups, String customer_name, String customer_phone, List<BookingGroups> booking_groups_list, PagingInfo paging_info);
	/**
	 * All six dashboard figures are StringBuilder arguments rather than numeric return values.
	 */
	public int selectBookingDashBoard(String _req_info, String _cid, StringBuilder _arrivals, StringBuilder _departures, StringBuilder _stay_overs, StringBuilder _occupancy_rate, StringBuilder _revenue_total, StringBuilder _rooms_available);
	public int selectAllLocationDashBoard(String _req_info, String _cid, String _property_id, List<LocationsRoomBookings> _arrivals_list, List<LocationsRoomBookings> _departures_list, List<BookingServices> _booking_services_list);
	public int selectBookingStayView(String _req_info, String _cid, String _property_id, String _date, StringBuilder _arrivals, StringBuilder _occupied, StringBuilder _departures, StringBuilder _due_out); 
	public int selectBookingGroupsByCode(String _req_info, String _cid, String _group_code, BookingGroups _booking_group);
	public int selectSearchAllBookingGroups(String _req_info, String _cid, BookingGroups _booking_group, String _from_date, String _to_date, List<BookingGroups> _booking_group_list, PagingInfo _paging_info);
}
