/*
 * Hands callers the SQL model singleton, turning an IOException from its creation into a null
 * result.
 */
package com.mitanor.room_for_sale_service;

import java.io.IOException;

public class RoomPostedForSaleModelFactory {
	public static RoomPostedForSaleModel getDaoRedis()
	{
		return null;
	}
	
	public static RoomPostedForSaleModel getDaoSQL()
	{
		try {
			return RoomPostedForSaleModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
