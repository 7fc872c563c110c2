/*
 * Supplies the deposit model: getDaoSQL returns the shared SQL instance, or null if creating it
 * throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.reservation_service;

import java.io.IOException;

public class ReservationDepositModelFactory {
	public static ReservationDepositModel getDaoRedis() {
		return null;
	}

	public static ReservationDepositModel getDaoSQL() {
		try {
			return ReservationDepositModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
