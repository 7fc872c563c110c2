/*
 * getDaoSQL returns the SQL singleton, or null when creating it throws IOException; getDaoRedis
 * always returns null.
 */
package com.mitanor.barbeque_station_service;

import java.io.IOException;

public class BarbecueStationModelFactory {
	public static BarbecueStationModel getDaoRedis() {
		return null;
	}
	public static BarbecueStationModel getDaoSQL() {
		try {
			return BarbecueStationModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}	
}
