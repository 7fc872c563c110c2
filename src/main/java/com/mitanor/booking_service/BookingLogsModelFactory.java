/*
 * Supplies the booking-log DAO. getDaoSQL returns the shared SQL instance, or null if creation
 * throws. getDaoRedis always returns null.
 */
package com.mitanor.booking_service;

import java.io.IOException;

public class BookingLogsModelFactory {

	public static BookingLogsModel getDaoRedis() {
		return null;
	}

	public static BookingLogsModel getDaoSQL() {
		try {
			return BookingLogsModelSQL.getInstance();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
