/*
 * Supplies CustomerCardTypeModel instances: getDaoSQL returns the SQL singleton, or null if
 * obtaining it throws IOException.
 */
package com.mitanor.member_service;

import java.io.IOException;

public class CustomerCardTypeModelFactory {

	public static CustomerCardTypeModel getDaoRedis() {
		return null;
	}

	public static CustomerCardTypeModel getDaoSQL() {
		try {
			return CustomerCardTypeModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
