/*
 * Holds a request's room_area_light object; Gson fills the field by matching its name to the JSON
 * key.
 */
package com.mitanor.smart_control_service;

public class RoomAreaLightReqInfo {

	private RoomAreaLight room_area_light = null;
	
	public RoomAreaLight getRoomAreaLight() {
		return room_area_light;
	}

	public void setRoomAreaLight(RoomAreaLight _room_area_light) {
		room_area_light = _room_area_light;
	}
}
