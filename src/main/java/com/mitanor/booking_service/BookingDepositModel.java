/*
 * Persistence contract for deposits, where every method is scoped by company id. The handler
 * treats an int result above zero as success. The select methods fill the object or list passed
 * in.
 */
package com.mitanor.booking_service;

import java.util.List;

public interface BookingDepositModel {
   public int insert(String companyId, BookingDeposit obj);
   public int deleteByID(String companyId, String bookingId, String id);
   public int updateByID(String companyId, BookingDeposit obj);
   public int selectByID(String companyId, String languageId, String id, BookingDeposit obj);   
   public int selectAll(String companyId, String languageId, String bookingId, List<BookingDeposit> list);  
   public int selectAllByGroupBookingId(String companyId, String languageId, String groupBookingId, List<BookingDeposit> list);   
}
