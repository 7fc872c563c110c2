/*
 * Storage for booking messages, scoped by company_id. Handlers treat a positive int result as
 * success, and both select methods fill the object or list the caller passes in.
 */
package com.mitanor.booking_service;

import java.util.List;

public interface BookingMessagesModel {
   public int insert(String company_id, BookingMessages bookingmessages);
   public int deleteByID (String company_id, String booking_message_id);
   public int updateByID(String company_id, BookingMessages bookingmessages);
   public int selectByID (String company_id, String booking_message_id, BookingMessages bookingmessages);
   public int selectAll(String company_id, List<BookingMessages> BookingMessagesList);
}
