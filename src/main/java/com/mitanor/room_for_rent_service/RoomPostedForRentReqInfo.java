/*
 * Gson binds the request JSON into this holder. Its field names match the room_posted_for_rent and
 * room_posted_for_sale_request keys, and a key missing from the JSON leaves its field null. The
 * handler's add, update, status and delete paths then fail with -1.
 */
package com.mitanor.room_for_rent_service;

import com.mitanor.room_for_sale_service.RoomPostedForSaleRequest;

public class RoomPostedForRentReqInfo {

	private RoomPostedForRent room_posted_for_rent = null;

	public RoomPostedForRent getRoomPostedForRent() {
		return room_posted_for_rent;
	}

	public void setRoomPostedForRent(RoomPostedForRent _room_posted_for_rent) {
		room_posted_for_rent = _room_posted_for_rent;
	}

	private RoomPostedForSaleRequest room_posted_for_sale_request = null;

	public RoomPostedForSaleRequest getRoomPostedForSaleRequest() {
		return room_posted_for_sale_request;
	}

	public void setRoomPostedForSaleRequest(RoomPostedForSaleRequest _room_posted_for_sale_request) {
		room_posted_for_sale_request = _room_posted_for_sale_request;
	}
}
