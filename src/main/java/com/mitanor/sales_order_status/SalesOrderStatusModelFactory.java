/*
 * Supplies SalesOrderStatusModel implementations; the handler uses only the SQL one.
 */
package com.mitanor.sales_order_status;

import java.io.IOException;

public class SalesOrderStatusModelFactory {
	/**
	 * Always returns null.
	 */
	public static SalesOrderStatusModel getDaoRedis() {
		return null;
	}

	public static SalesOrderStatusModel getDaoSQL() {
		try {
			return SalesOrderStatusModelSQL.getInstance();
		} catch (IOException e) {
			// An IOException becomes null here, so callers must survive a null model.
			return null;
		}
	}
}
