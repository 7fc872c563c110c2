package com.mitanor.smart_control_service;

/**
 * Gson binds the payload by field name, so the field must stay named room_control_unit to match
 * the JSON key.
 */
public class RoomControlUnitReqInfo {
	
	/**
	 * Stays null when the payload lacks that key.
	 */
	private RoomControlUnit room_control_unit = null;

	/**
	 * @return the roomControlUnit
	 */
	public RoomControlUnit getRoomControlUnit() {
		return room_control_unit;
	}

	/**
	 * @param _room_control_unit the roomControlUnit to set
	 */
	public void setRoomControlUnit(RoomControlUnit _room_control_unit) {
		room_control_unit = _room_control_unit;
	}	
}
