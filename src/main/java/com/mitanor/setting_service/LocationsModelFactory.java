/*
 * Supplies the locations store. The SQL variant returns the LocationsModelSQL singleton, or null
 * if its creation throws IOException. The Redis variant always returns null.
 */
package com.mitanor.setting_service;

import java.io.IOException;

public class LocationsModelFactory {
	public static LocationsModel getDaoRedis(){
		return null;
	}
	
	public static LocationsModel getDaoSQL(){
		try {
			return LocationsModelSQL.getInstance();
		} catch (IOException e) {
		}
		return null;
	}
}
