/*
 * getDaoSQL returns the shared SQL instance, or null if creating it throws IOException;
 * getDaoRedis always returns null.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyDevicesModelFactory {
	public static CompanyDevicesModel getDaoRedis(){
		return null;
	}
		
	public static CompanyDevicesModel getDaoSQL(){
		try {
			return CompanyDevicesModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
