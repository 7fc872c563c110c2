/*
 * Supplies the comment data layer: getDaoSQL returns the SQL singleton, or null when creating it
 * throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.sales_invoice;

import java.io.IOException;

public class SalesInvoiceCommentModelFactory {

	public static SalesInvoiceCommentModel getDaoRedis() {
		return null;
	}

	public static SalesInvoiceCommentModel getDaoSQL() {
		try {
			return SalesInvoiceCommentModelSQL.getInstance();
		} catch (IOException e) {
		}
		return null;
	}
}
