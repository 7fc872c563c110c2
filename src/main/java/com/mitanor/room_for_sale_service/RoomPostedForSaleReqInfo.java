/*
 * Gson target for a request body: fields named room_posted_for_sale and
 * room_posted_for_sale_request match those JSON keys, and each getter returns null when its key is
 * absent from the body.
 */
package com.mitanor.room_for_sale_service;

public class RoomPostedForSaleReqInfo {

	private RoomPostedForSale room_posted_for_sale = null;
	private RoomPostedForSaleRequest room_posted_for_sale_request = null;
		
	public RoomPostedForSale getRoomPostedForSale()
	{
		return room_posted_for_sale;
	}
	
	public void setRoomPostedForSale(RoomPostedForSale _room_posted_for_sale)
	{
		room_posted_for_sale = _room_posted_for_sale;
	}
	
	public RoomPostedForSaleRequest getRoomPostedForSaleRequest()
	{
		return room_posted_for_sale_request;
	}
	
	public void setRoomPostedForSaleRequest(RoomPostedForSaleRequest _room_posted_for_sale_request)
	{
		room_posted_for_sale_request = _room_posted_for_sale_request;
	}
}
