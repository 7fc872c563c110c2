/*
 * Supplies the assignment model. getDaoSQL returns
 * ApartmentSalesClientAssignModelSQL.getInstance(), or null when that call throws IOException.
 */
package com.mitanor.client_service;

import java.io.IOException;

public class ApartmentSalesClientAssignModelFactory {
	public static ApartmentSalesClientAssignModel getDaoRedis() {
		return null;
	}

	public static ApartmentSalesClientAssignModel getDaoSQL() {
		try {
			return ApartmentSalesClientAssignModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}
}
