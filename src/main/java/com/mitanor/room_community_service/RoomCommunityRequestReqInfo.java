/*
 * Gson deserialises a whole request body into this wrapper, so only the object under
 * "room_community_request" lands in its single field; other keys are ignored.
 */
package com.mitanor.room_community_service;

public class RoomCommunityRequestReqInfo {
	private RoomCommunityRequest room_community_request = null;
	public RoomCommunityRequest getRoomCommunityRequest() {
		return room_community_request;
	}
	public void setRoomCommunityRequest(RoomCommunityRequest _room_community_request) {
		this.room_community_request = _room_community_request;
	}
}
