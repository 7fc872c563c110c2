/*
 * Supplies the deposit model. getDaoSQL returns the SQL singleton, or prints the stack trace and
 * returns null when creation throws IOException. getDaoRedis always returns null.
 */
package com.mitanor.booking_service;

import java.io.IOException;

public class BookingDepositModelFactory {

   public static BookingDepositModel getDaoRedis() {
      return null;
   }

   public static BookingDepositModel getDaoSQL() {
      try {
         return BookingDepositModelSQL.getInstance();
      } catch(IOException e) {
         e.printStackTrace();
         return null;
      }
   }
}
