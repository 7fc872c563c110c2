/*
 * Returns the AmenitiesModelSQL singleton, or prints the stack trace and returns null on an
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.amenities_service;

import java.io.IOException;

public class AmenitiesModelFactory {
	public static AmenitiesModel getDaoRedis() {
		return null;
	}
	
	public static AmenitiesModel getDaoSQL() {
		try {
			return (AmenitiesModelSQL.getInstance());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
