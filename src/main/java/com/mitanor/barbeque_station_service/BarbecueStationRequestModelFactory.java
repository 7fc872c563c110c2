package com.mitanor.barbeque_station_service;

import java.io.IOException;

public class BarbecueStationRequestModelFactory {
	
	/**
	 * Always returns null.
	 */
	public static BarbecueStationRequestModel getDaoRedis(){
		return null;
	}
	
	/**
	 * Returns null if the SQL model cannot be created. Callers then hit a NullPointerException
	 * inside their own try block.
	 */
	public static BarbecueStationRequestModel getDaoSQL(){
		try {
			return BarbecueStationRequestModelSQL.getInstance();
		} catch (IOException e) {
		}
		return null;
	}
}
