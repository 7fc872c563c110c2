package com.mitanor.barbeque_station_service;

import java.io.IOException;
import java.io.UncheckedIOException;

public class BarbecueStationRequestModelFactory {
	
	/**
	 * Always returns null.
	 */
	public static BarbecueStationRequestModel getDaoRedis(){
		return null;
	}
	
	/**
	 * Throws an UncheckedIOException carrying the original cause if the SQL model cannot be created.
	 */
	public static BarbecueStationRequestModel getDaoSQL(){
		try {
			return BarbecueStationRequestModelSQL.getInstance();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
