/*
 * Supplies the model to the handler. getDaoSQL returns the SQL singleton, or null after printing
 * the stack trace if creating it throws IOException.
 */
package com.mitanor.apartment_fee_debt_voucher;

import java.io.IOException;

public class ApartmentFeeReceiptPaymentModelFactory {
	public static ApartmentFeeReceiptPaymentModel getDaoRedis() {
		return null;
	}

	public static ApartmentFeeReceiptPaymentModel getDaoSQL() {
		try {
			return ApartmentFeeReceiptPaymentModelSQL.getInstance();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
