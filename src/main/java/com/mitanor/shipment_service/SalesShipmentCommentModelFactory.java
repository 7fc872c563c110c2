/*
 * Hands out the SQL-backed SalesShipmentCommentModel singleton, turning an IOException from its
 * getInstance into a null return.
 */
package com.mitanor.shipment_service;

import java.io.IOException;

public class SalesShipmentCommentModelFactory {
	public static SalesShipmentCommentModel getDaoRedis()
	{
		return null;
	}
	
	public static SalesShipmentCommentModel getDaoSQL()
	{
		try {
			return SalesShipmentCommentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
