/*
 * Hands out the SQL-backed shipment model, yielding null if its creation throws IOException; the
 * Redis getter returns null.
 */
package com.mitanor.shipment_service;

import java.io.IOException;

public class SalesShipmentModelFactory
{
	public static SalesShipmentModel getDaoRedis() {
	    return null;
	}
	
	public static SalesShipmentModel getDaoSQL() {
	    try {
			return SalesShipmentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
