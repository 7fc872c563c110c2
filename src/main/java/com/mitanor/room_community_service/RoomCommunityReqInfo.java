/*
 * Wraps the "room_community" object of a JSON request body so Gson can pull out just that key.
 */
package com.mitanor.room_community_service;

public class RoomCommunityReqInfo {
	private RoomCommunity room_community = null;
	public RoomCommunity getRoomCommunity() {
		return room_community;
	}
	public void setRoomCommunity(RoomCommunity _room_community) {
		this.room_community = _room_community;
	}
}
