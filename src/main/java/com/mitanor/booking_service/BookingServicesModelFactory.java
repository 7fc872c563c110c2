package com.mitanor.booking_service;

import java.io.IOException;

public class BookingServicesModelFactory {
	public static BookingServicesModel getDaoSQL() {
		try {
			// Returns null instead of throwing when the instance cannot be created.
			return BookingServicesModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
	public static BookingServicesModel getDaoRedis() {
		return null;
	}
}
