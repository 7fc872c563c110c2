/*
 * Supplies the handler's data access object: getDaoSQL returns the RegisterItemFoundModelSQL
 * instance, or null if getInstance throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.lost_and_found_service;

import java.io.IOException;

public class RegisterItemFoundModelFactory
{
	public static RegisterItemFoundModel getDaoRedis() {
		return null;
	}

	public static RegisterItemFoundModel getDaoSQL() {
		try {
			return RegisterItemFoundModelSQL.getInstance();
			
		} catch (IOException e) {
			return null;
		}
	}
}
