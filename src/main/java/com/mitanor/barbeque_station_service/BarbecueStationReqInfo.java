/*
 * Gson target for handler requests: the JSON barbecue_station object becomes this field, and a
 * missing key leaves it null.
 */
package com.mitanor.barbeque_station_service;

public class BarbecueStationReqInfo {
	
	private BarbecueStation barbecue_station = null;
	
	public BarbecueStationReqInfo() {
		super();
	}
	
	public BarbecueStation getBarbecueStation() {
		return barbecue_station;
	}
	
	public void setBarbecueStation(BarbecueStation _barbeque_station) {
		barbecue_station = _barbeque_station;
	}
}
