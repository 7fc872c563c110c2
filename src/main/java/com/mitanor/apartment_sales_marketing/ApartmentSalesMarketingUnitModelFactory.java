/*
 * getDaoSQL returns the SQL model singleton, or null when getting it throws IOException.
 */
package com.mitanor.apartment_sales_marketing;

import java.io.IOException;

public class ApartmentSalesMarketingUnitModelFactory {
	public static ApartmentSalesMarketingUnitModel getDaoRedis() {
		return null;
	}

	public static ApartmentSalesMarketingUnitModel getDaoSQL() {
		try {
			return ApartmentSalesMarketingUnitModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
