/*
 * Supplies CustomerCardModel instances: getDaoSQL returns the SQL-backed singleton, or null when
 * obtaining it throws IOException.
 */
package com.mitanor.member_service;

import java.io.IOException;

public class CustomerCardModelFactory {
	
	public static CustomerCardModel getDaoRedis() {
		return null;
	}

	public static CustomerCardModel getDaoSQL() {
			try {
				return CustomerCardModelSQL.getInstance();
			} catch (IOException e) {
				return null;
			}
	}
	
}
