/*
 * Supplies the SQL-backed tracking model, returning null when its creation throws IOException; the
 * Redis getter returns null.
 */
package com.mitanor.shipment_service;

import java.io.IOException;

public class SalesShipmentTrackModelFactory
{
	public static SalesShipmentTrackModel getDaoRedis() {
	    return null;
	}
	
	public static SalesShipmentTrackModel getDaoSQL() {
	    try {
			return SalesShipmentTrackModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
