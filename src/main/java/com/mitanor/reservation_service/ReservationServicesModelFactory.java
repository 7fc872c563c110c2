/*
 * Hands out the SQL model singleton, or null if creating it fails; the Redis variant always
 * returns null.
 */
package com.mitanor.reservation_service;

import java.io.IOException;

public class ReservationServicesModelFactory {
	
	public static ReservationServicesModel getDaoRedis(){
		return null;
	}

	public static ReservationServicesModel getDaoSQL(){
		try {
			return ReservationServicesModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
