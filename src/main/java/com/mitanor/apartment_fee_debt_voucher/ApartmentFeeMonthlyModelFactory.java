package com.mitanor.apartment_fee_debt_voucher;

import java.io.IOException;

public class ApartmentFeeMonthlyModelFactory {
	public static ApartmentFeeMonthlyModel getDaoRedis() {

		return null;
	}

	/**
	 * Returns null if creating the SQL instance throws IOException. A caller then fails on first
	 * use.
	 */
	public static ApartmentFeeMonthlyModel getDaoSQL() {

		try {
			return ApartmentFeeMonthlyModelSQL.getInstance();

		} catch (IOException e) {
			return null;
		}
	}
}
