/*
 * Provides the model used by the handler, returning the SQL singleton and turning its IOException
 * into an unchecked IllegalStateException.
 */
package com.mitanor.apartment_sales_marketing;

import java.io.IOException;

public class ApartmentSalesPromotionModelFactory {
	public static ApartmentSalesPromotionModel getDaoRedis() {
		return null;
	}

	public static ApartmentSalesPromotionModel getDaoSQL() {
		try {
			return ApartmentSalesPromotionModelSQL.getInstance();
		} catch (IOException e) {
			throw new IllegalStateException("Failed to initialize SQL model", e);
		}
	}
}
