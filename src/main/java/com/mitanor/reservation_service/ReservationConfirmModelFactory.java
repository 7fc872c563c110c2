/*
 * Supplies the confirmation model: getDaoSQL returns the shared SQL instance, or null if creating
 * it throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.reservation_service;

import java.io.IOException;

public class ReservationConfirmModelFactory {
	public static ReservationConfirmModel getDaoRedis() {
		return null;
	}

	public static ReservationConfirmModel getDaoSQL() {
		try {
			return ReservationConfirmModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
