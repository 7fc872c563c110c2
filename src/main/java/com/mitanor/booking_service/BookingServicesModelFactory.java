/*
 * Hands out BookingServicesModel implementations; the SQL one is the shared
 * BookingServicesModelSQL instance, and a failure creating it is logged and turns into null, so
 * callers must check the result.
 */
package com.mitanor.booking_service;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BookingServicesModelFactory {
	public static BookingServicesModel getDaoSQL() {
		try {
			return BookingServicesModelSQL.getInstance();
		} catch (IOException e) {
			Logger.getLogger(BookingServicesModelFactory.class.getName()).log(Level.SEVERE, "Could not create the SQL instance", e);
			return null;
		}
	}
	public static BookingServicesModel getDaoRedis() {
		return null;
	}
}
