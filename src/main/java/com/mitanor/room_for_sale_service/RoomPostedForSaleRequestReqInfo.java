/*
 * Wraps one RoomPostedForSaleRequest as a request payload; it is null until set and has a plain
 * getter and setter.
 */
package com.mitanor.room_for_sale_service;

/**
 *	Define RoomPostedForSaleRequestReqInfo class 
 *	<p> method: setter & getter
 */

public class RoomPostedForSaleRequestReqInfo {

	private RoomPostedForSaleRequest room_posted_for_sale_request = null;

	public RoomPostedForSaleRequest getRoomPostedForSaleRequest() {
		return room_posted_for_sale_request;
	}

	public void setRoomPostedForSaleRequest(RoomPostedForSaleRequest _room_posted_for_sale_request) {
		room_posted_for_sale_request = _room_posted_for_sale_request;
	}
	
}
