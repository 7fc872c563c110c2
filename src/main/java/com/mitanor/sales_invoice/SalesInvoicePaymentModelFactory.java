/*
 * Supplies the payment data-access object. getDaoSQL returns the shared SQL instance, or null when
 * obtaining it throws IOException.
 */
package com.mitanor.sales_invoice;

import java.io.IOException;

public class SalesInvoicePaymentModelFactory {
	public static SalesInvoicePaymentModel getDaoRedis(){
		return null;
	}

	public static SalesInvoicePaymentModel getDaoSQL() {
		try {
			return SalesInvoicePaymentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
