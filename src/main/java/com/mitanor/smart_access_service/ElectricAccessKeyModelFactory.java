/*
 * Supplies ElectricAccessKeyModel implementations. getDaoRedis always returns null, and getDaoSQL
 * returns the SQL singleton, or null if creating it throws IOException.
 */
package com.mitanor.smart_access_service;

import java.io.IOException;

public class ElectricAccessKeyModelFactory {
	public static ElectricAccessKeyModel getDaoRedis() {
		return null;
	}

	public static ElectricAccessKeyModel getDaoSQL() {
		try{
			return ElectricAccessKeyModelSQL.getInstance();
		}catch(IOException e){
			return null;
		}
	}
}
