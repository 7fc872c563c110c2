/*
 * Storage operations for booking bills. Each method is scoped by company_id, and most also by
 * language_id. Each returns an int status instead of the rows it reads. Bills, detail lists and
 * paging info come back through objects and lists the caller passes in.
 */
package com.mitanor.billing_service;

import com.mitanor.booking_service.BookingServices;
import com.mitanor.booking_service.SearchBookingCondition;
import com.mitanor.common.PagingInfo;

import java.util.List;

public interface BookingBillsModel {
    public int insert(String company_id, BookingBills bookingbills, List<BookingBillDetails> list);

    /**
     * Same as insert, but the bill's lines come from a list of BookingServices rather than
     * BookingBillDetails.
     */
    public int insertServiceBills(String company_id, BookingBills bookingbills, List<BookingServices> list);

    public int deleteByID(String company_id, String language_id, String booking_bill_id, String booking_id);

    public int selectByID(String company_id, String language_id, String id, BookingBills bookingbills, List<BookingBillDetails> booking_bill_detail_list);

    /**
     * Page size and page index arrive as unparsed strings. The PagingInfo argument receives the
     * paging result alongside the filled list.
     */
    public int selectAll(String company_id, String language_id, BookingBills condition, String page_size, String page_index, List<BookingBills> list, PagingInfo page);

    public int selectSearchAll(String company_id, String language_id, BookingBills obj, SearchBookingCondition search_condition, String page_size,String page_index, List<BookingBills> list, PagingInfo page);
}
