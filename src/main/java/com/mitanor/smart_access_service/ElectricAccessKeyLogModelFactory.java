/*
 * Supplies the model implementation: getDaoSQL returns the ElectricAccessKeyLogModelSQL instance,
 * or null when getting it throws IOException.
 */
package com.mitanor.smart_access_service;

import java.io.IOException;

public class ElectricAccessKeyLogModelFactory {
	
	public static ElectricAccessKeyLogModel getDaoRedis() {
		return null;
	}
	
	public static ElectricAccessKeyLogModel getDaoSQL() {
		ElectricAccessKeyLogModel repo = null;
		try {
			repo = ElectricAccessKeyLogModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
		return repo;
	}
}
