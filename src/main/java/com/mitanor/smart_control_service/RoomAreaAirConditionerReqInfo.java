/*
 * Wraps the request body for Gson: the JSON key room_area_air_conditioner fills the single field,
 * which stays null when the key is absent.
 */
package com.mitanor.smart_control_service;

public class RoomAreaAirConditionerReqInfo {
	
	private RoomAreaAirConditioner room_area_air_conditioner = null;

	
	public RoomAreaAirConditioner getRoomAreaAirConditioner() {
		return room_area_air_conditioner;
	}

	public void setRoomAreaAirConditioner(RoomAreaAirConditioner _room_area_air_conditioner) {
		room_area_air_conditioner = _room_area_air_conditioner;
	}

	
	
}
