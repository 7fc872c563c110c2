/*
 * Returns BookingsModelSQL's shared instance as a BookingsModel, or null if getInstance throws
 * IOException; the Redis getter always returns null.
 */
package com.mitanor.booking_service;

import java.io.IOException;

public class BookingsModelFactory {
	public static BookingsModel getDaoSQL(){
		try {
			return BookingsModelSQL.getInstance();
		}
		catch (IOException e) {
			return null;
		}
	}
		
	public static BookingsModel getDaoRedis() {
		return null;
	}
}
