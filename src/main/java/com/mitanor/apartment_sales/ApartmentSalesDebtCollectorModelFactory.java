package com.mitanor.apartment_sales;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ApartmentSalesDebtCollectorModelFactory {

	public static ApartmentSalesDebtCollectorModel getDaoRedis() {
		return null;
	}

	public static ApartmentSalesDebtCollectorModel getDaoSQL() {
		try {
			return ApartmentSalesDebtCollectorModelSQL.getInstance();
		} catch (IOException e) {
			// A failed SQL instance creation is rethrown unchecked, keeping its cause.
			throw new UncheckedIOException(e);
		}
	}
}
