/*
 * Supplies the SQL-backed model singleton; when obtaining it throws IOException, getDaoSQL returns
 * null, and the handler's later calls on it then fail.
 */
package com.mitanor.room_for_sale_service;

import java.io.IOException;

public class RoomPostedForSaleRequestModelFactory {
	public static RoomPostedForSaleRequestModel getDaoRedis() {
		return null;
	}

	public static RoomPostedForSaleRequestModel getDaoSQL() {
		RoomPostedForSaleRequestModel _instance = null;

		try {
			_instance = RoomPostedForSaleRequestModelSQL.getInstance();
		} catch (IOException e) {
			return _instance;
		}
		return _instance;
	}

}
