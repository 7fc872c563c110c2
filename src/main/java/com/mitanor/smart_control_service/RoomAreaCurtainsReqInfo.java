/*
 * Gson target for request bodies: the JSON room_area_curtains object maps onto this field by name.
 */
package com.mitanor.smart_control_service;

public class RoomAreaCurtainsReqInfo {
	private RoomAreaCurtains room_area_curtains = null;

	public RoomAreaCurtains getRoomAreaCurtains() {
		return room_area_curtains;
	}

	public void setRoomAreaCurtains(RoomAreaCurtains _room_area_curtains) {
		this.room_area_curtains = _room_area_curtains;
	}
}
