/*
 * Hands out model implementations: getDaoSQL returns the SQL singleton and rethrows its
 * IOException as UncheckedIOException, which the handler's catch blocks log. getDaoRedis returns
 * null.
 */
package com.mitanor.apartment_design_service;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ApartmentSalesChangeDesignModelFactory {
	public static ApartmentSalesChangeDesignModel getDaoRedis() {
		return null;
	}

    public static ApartmentSalesChangeDesignModel getDaoSQL()  {
		try {
			return ApartmentSalesChangeDesignModelSQL.getInstance();
		} catch (IOException  e) {
			throw new UncheckedIOException("Could not create SQL design model", e);
		}
	}
}
