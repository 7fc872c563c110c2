/*
 * Supplies the credit memo DAO: getDaoSQL returns the shared SQL instance, or null if creating it
 * throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.credit_memo;

import java.io.IOException;

public class SalesCreditMemoModelFactory {
	public static SalesCreditMemoModel getDaoRedis() {
		return null;
	}

	public static SalesCreditMemoModel getDaoSQL() {
		try {
			return SalesCreditMemoModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}
}
