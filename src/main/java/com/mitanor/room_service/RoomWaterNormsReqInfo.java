/*
 * Carries the request body as Gson parses it: a single record and an optional list. Each is left
 * null when the JSON lacks the room_water_norms or room_water_norms_list key.
 */
package com.mitanor.room_service;

import java.util.List;

public class RoomWaterNormsReqInfo {
	private RoomWaterNorms room_water_norms = null;
	private List<RoomWaterNorms> room_water_norms_list = null;

	public RoomWaterNorms getRoomWaterNorms() {
		return this.room_water_norms;
	}

	public void setRoomWaterNorms(RoomWaterNorms _room) {
		this.room_water_norms = _room;
	}

	public List<RoomWaterNorms> getRoomWaterNormsList() {
		return this.room_water_norms_list;
	}

	public void setRoomWaterNormsList(List<RoomWaterNorms> _room) {
		this.room_water_norms_list = _room;
	}
}
