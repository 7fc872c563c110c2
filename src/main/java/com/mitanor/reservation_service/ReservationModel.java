/*
 * Declares the reservation data operations: inserting, updating, cancelling and deleting
 * reservations with their group, customer, deposit, detail and service records, plus lookups,
 * paged searches, validity checks, check-in and stay-view queries. Every method takes company_id
 * first, and most reads also take language_id. Results come back through parameters the caller
 * creates and reads afterwards, such as the Reservation, the lists, the StringBuilders and
 * PagingInfo, while the return value is a long or int.
 */
package com.mitanor.reservation_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ReservationModel {

    /**
     * The two insert overloads differ only in taking one Reservation or a list of them; both take
     * the customer, the group and its deposits in the same call.
     */
    public long insert(String company_id, PMSCustomers customer, ReservationGroups reservation_group, List<ReservationDeposit> deposits, Reservation reservation, List<ReservationDetails> reservation_detail_list, List<ReservationServices> reservation_service_list);
    public long insert(String company_id, PMSCustomers customer, ReservationGroups reservation_group, List<ReservationDeposit> deposits, List<Reservation> reservation_list, List<ReservationDetails> reservation_detail_list, List<ReservationServices> reservation_service_list);
    /**
     * The shorter updateByID overload leaves out the customer and the service list.
     */
    public long updateByID(String company_id, PMSCustomers customer, Reservation reservation, List<ReservationDetails> reservation_detail_list, List<ReservationServices> reservation_service_list);
    public long updateByID(String company_id, Reservation reservation, List<ReservationDetails> reservation_detail_list);
    public int deleteByID(String company_id, String id);

    /**
     * The ReservationGroups argument is the object the result for the given group code is written
     * into.
     */
    public int selectReservationGroupsByCode(String company_id, String language_id, String group_reservation_code, ReservationGroups reservationGroup);

    /**
     * page_size and page_index arrive as strings, and results go into the reservationGroups list
     * with pagingInfo beside it.
     */
    public int selectSearchAllReservationGroups(String company_id, String language_id, ReservationGroups reservation_group, String page_size, String page_index, List<ReservationGroups> reservationGroups, PagingInfo pagingInfo);

    public int selectByID(String company_id, String language_id, String id, Reservation reservation);
    /**
     * Same parameter shape as the six-argument selectByID overload, but the lookup is by booking
     * id.
     */
    public int selectByBookingID(String company_id, String language_id, String id, Reservation reservation, List<PMSCustomers> customers, List<ReservationDetails> reservation_details);
    public int selectByID(String company_id, String language_id, String id, Reservation reservation, List<ReservationDetails> reservation_details);
    public int selectByID(String company_id, String language_id, String id, Reservation reservation, List<PMSCustomers> customers, List<ReservationDetails> reservation_details);
    /**
     * There are two overloads that select by group: this one takes the id as a string, the one
     * further down takes a Reservation in its place.
     */
    public int selectAllByGroupReservationId(String company_id, String language_id, String groupReservationId, List<Reservation> reservations);

    public int selectAll(String company_id, String language_id, Reservation reservation, String page_size, String page_index, List<Reservation> reservations, PagingInfo pagingInfo);
    public int selectAllByGroupReservationId(String company_id, String language_id, Reservation reservation, List<Reservation> reservations);

    /**
     * Both checks write their explanation into jsonItem, so the caller supplies the builder and
     * reads it after the call.
     */
    public int checkValidAddNewReservation(String company_id, String room_type_id_list, String effective_date_list, StringBuilder jsonItem);
    /**
     * Unlike the add check, which takes room types as one list string, the update check takes a
     * single room_type_id and the reservation_id being changed.
     */
    public int checkValidUpdateReservation(String company_id, long room_type_id, long reservation_id, String effective_date_list, StringBuilder jsonItem);
    /**
     * The stay-view queries return three results at once, through the room_type, reservation and
     * reservation_details builders.
     */
    public int selectReservationStayViewByMonth(String company_id, String language_id, String month, String year, StringBuilder room_type, StringBuilder reservation, StringBuilder reservation_details);
    /**
     * Takes a from/to date range where the month variant takes month and year strings, and fills
     * the same three builders.
     */
    public int selectReservationStayViewByDate(String company_id, String language_id, String from_date, String to_date, StringBuilder room_type, StringBuilder reservation, StringBuilder reservation_details);
    /**
     * Check-in names the room, room type, group and reservation at once, plus the acting Users
     * record and a type string.
     */
    public long checkInReservation(String company_id, String language_id, String room_id, String room_type_id, String group_reservation_id, String reservation_id, Users user, String type);

    public int selectReservationDetailByID(String company_id, String reservation_id, List<ReservationDetails> reservation_details);
    public int selectCustomersListByID(String company_id, String reservation_id, List<PMSCustomers> customers);
    /**
     * Cancelling records who cancelled, a fee with its type string, and a reason.
     */
    public long cancelByID(String company_id, String language_id, String id, Users user, double cancel_fee, String cancel_fee_type, String reason);
    public int addCustomerReservation(String company_id, String language_id, String reservation_id, PMSCustomers customers);
    public int deleteCustomerReservation(String company_id, String language_id, String reservation_id, PMSCustomers customers);
    public int updateCustomerRepresent(String company_id, String reservation_id, PMSCustomers customers);

    /**
     * Both waiting searches write their rows as text into the reservation_list builder rather than
     * a typed list; the confirm variant adds a ReservationConfirm filter.
     */
    public int selectSearchReservationWaitingCheckIn(String company_id, String language_id, ReservationGroups reservation_group, Reservation reservation, PMSCustomers customer, String page_size, String page_index, StringBuilder reservation_list, PagingInfo pagingInfo);
    public int selectSearchReservationWaitingConfirm(String company_id, String language_id, ReservationGroups reservation_group, Reservation reservation, ReservationConfirm reservation_confirm, PMSCustomers customer, String page_size, String page_index, StringBuilder reservation_list, PagingInfo pagingInfo);
}
