/*
 * Supplies the model: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException, and getDaoRedis always returns null.
 */
package com.mitanor.request_form_service;

import java.io.IOException;

public class ResidentRequestFormModelFactory {
	public static ResidentRequestFormModel getDaoRedis() {
		return null;
	}
	
	public static ResidentRequestFormModel getDaoSQL() {
		try {
			return ResidentRequestFormModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
