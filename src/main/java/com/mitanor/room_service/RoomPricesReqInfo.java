/*
 * Request body shape that wraps a single RoomPrices object under the field room_prices.
 */
package com.mitanor.room_service;

public class RoomPricesReqInfo {
	private RoomPrices room_prices = null;

	public RoomPrices getRoomPrices() {
		return room_prices;
	}

	public void setRoomPrices(RoomPrices _room_prices) {
		this.room_prices = _room_prices;
	}
}
