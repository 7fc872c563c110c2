/*
 * Supplies the receipt payment data access object: getDaoSQL returns the SQL singleton, or null
 * after printing the stack trace if its creation throws IOException.
 */
package com.mitanor.apartment_sales_receipt_payment;

import java.io.IOException;

public class ApartmentSalesReceiptPaymentModelFactory {
	public static ApartmentSalesReceiptPaymentModel getDaoRedis() {
		return null;
	}
	
	public static ApartmentSalesReceiptPaymentModel getDaoSQL() {
		try {
			return ApartmentSalesReceiptPaymentModelSQL.getInstance();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
