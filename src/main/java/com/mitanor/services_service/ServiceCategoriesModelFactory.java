/*
 * Hands out the model; getDaoSQL returns the shared SQL singleton, or null when creating it throws
 * IOException.
 */
package com.mitanor.services_service;

import java.io.IOException;

public class ServiceCategoriesModelFactory {
	public static ServiceCategoriesModel getDaoRedis() {
		return null;
	}

	public static ServiceCategoriesModel getDaoSQL() {
		try {
			return ServiceCategoriesModelSQL.getInstance();
		} catch (IOException e) {
		}
		return null;
	}

}
