/*
 * Storage for booking prepayments, scoped by company_id. delete takes the booking id along with
 * the prepayment id, both selects take a language_id, and selectAll also takes a booking_id.
 */
package com.mitanor.booking_service;

import java.util.List;

public interface BookingPrepayModel {
   public int insert(String company_id, BookingPrepay bookingprepay);
   public int deleteByID (String company_id, String booking_id, String booking_prepay_id);
   public int updateByID(String company_id, BookingPrepay bookingprepay);
   public int selectByID (String company_id, String language_id, String booking_prepay_id, BookingPrepay bookingprepay);
   public int selectAll(String company_id, String language_id, String booking_id, List<BookingPrepay> BookingPrepayList);
}
