package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesDebtCollectorModelFactory {

	public static ApartmentSalesDebtCollectorModel getDaoRedis() {
		return null;
	}

	public static ApartmentSalesDebtCollectorModel getDaoSQL() {
		try {
			return ApartmentSalesDebtCollectorModelSQL.getInstance();
		} catch (IOException e) {
			// A failed SQL instance creation yields null, and handlers then fail with a caught
			// exception.
			return null;
		}
	}
}
