/*
 * getDaoSQL returns the shared SQL-backed contact model, or null if creating it throws
 * IOException; getDaoRedis always returns null.
 */
package com.mitanor.client_service;

import java.io.IOException;

public class ApartmentSalesClientContactModelFactory {
	public static ApartmentSalesClientContactModel getDaoRedis() {
		return null;
	}
	
	public static ApartmentSalesClientContactModel getDaoSQL() {
		try {
			return ApartmentSalesClientContactModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}    
}
