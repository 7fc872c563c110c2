package com.mitanor.apartment_fee_debt_voucher;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ApartmentFeeMonthlyModelFactory {
	public static ApartmentFeeMonthlyModel getDaoRedis() {

		return null;
	}

	/**
	 * Throws UncheckedIOException, wrapping the cause, if creating the SQL instance throws
	 * IOException.
	 */
	public static ApartmentFeeMonthlyModel getDaoSQL() {

		try {
			return ApartmentFeeMonthlyModelSQL.getInstance();

		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
