/*
 * Wrapper that Gson fills from the payload's barbecue_station_request key; the field stays null
 * when that key is absent.
 */
package com.mitanor.barbeque_station_service;

public class BarbecueStationRequestReqInfo {

	private BarbecueStationRequest barbecue_station_request = null;

	public BarbecueStationRequest getBarbecueStationRequest() {
		return this.barbecue_station_request;
	}

	public void setBarbecueStationRequest(BarbecueStationRequest _barbecue_station_request) {
		this.barbecue_station_request = _barbecue_station_request;
	}
	
}
