/*
 * Holds one RoomTypes reference, null until setRoomTypes is called.
 */
package com.mitanor.room_service;

public class RoomTypesReqInfo {
	private RoomTypes room_types = null;
	
	public RoomTypes getRoomTypes(){
		return this.room_types;
	}
	public void setRoomTypes(RoomTypes _room_types){
		room_types = _room_types;
	}
}
