/*
 * Hands out the shared ServicesModelSQL, or null if creating it throws IOException.
 */
package com.mitanor.services_service;

import java.io.IOException;

public class ServicesModelFactory {
	public static ServicesModel getDaoRedis() {return null;};
	public static ServicesModel getDaoSQL() {
		try {
			return ServicesModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
