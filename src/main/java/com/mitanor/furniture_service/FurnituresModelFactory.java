package com.mitanor.furniture_service;

import java.io.IOException;

public class FurnituresModelFactory {

	public static FurnituresModel getDaoRedis() {
		return null;
	}

	/**
	 * Returns FurnituresModelSQL.getInstance(), turning an IOException from it into null.
	 */
	public static FurnituresModel getDaoSQL() {
		try {
			return FurnituresModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
