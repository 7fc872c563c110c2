/*
 * getDaoSQL returns the shared SQL-backed instance, or null when getInstance throws IOException.
 */
package com.mitanor.pos_debt_voucher_service;

import java.io.IOException;

public class PosDebtVoucherPaymentModelFactory {
	public static PosDebtVoucherPaymentModel getDaoRedis() {
		return null;
	}

	public static PosDebtVoucherPaymentModel getDaoSQL() {
		try {
			return PosDebtVoucherPaymentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
