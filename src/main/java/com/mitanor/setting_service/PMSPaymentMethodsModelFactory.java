/*
 * Supplies model implementations. `getDaoSQL` returns the shared SQL model, or null if creating it
 * throws an `IOException`.
 */
package com.mitanor.setting_service;

import java.io.IOException;

public class PMSPaymentMethodsModelFactory {
	public static PMSPaymentMethodsModel getDaoRedis() {
		return null;
	}

	public static PMSPaymentMethodsModel getDaoSQL() {
		try {
			return PMSPaymentMethodsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
