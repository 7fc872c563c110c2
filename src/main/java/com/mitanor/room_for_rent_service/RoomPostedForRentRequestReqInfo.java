/*
 * Wraps one RoomPostedForRentRequest as a request payload, with a plain getter and setter; the
 * field stays null until set.
 */
package com.mitanor.room_for_rent_service;

public class RoomPostedForRentRequestReqInfo {
    private RoomPostedForRentRequest room_posted_for_rent_request = null;

	public RoomPostedForRentRequest getRoomPostedForRentRequest(){return room_posted_for_rent_request;}
	public void setRoomPostedForRentRequest(RoomPostedForRentRequest _room_posted_for_rent_request){room_posted_for_rent_request = _room_posted_for_rent_request;}
}
