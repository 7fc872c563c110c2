/*
 * Hands out the model from EmployeesPromotionTransferModelSQL.getInstance; getDaoSQL turns an
 * IOException from that call into null.
 */
package com.mitanor.staff_service;

import java.io.IOException;

public class EmployeesPromotionTransferModelFactory {
	public static EmployeesPromotionTransferModel getDaoRedis() { return null; }

	public static EmployeesPromotionTransferModel getDaoSQL() {
		try {
			return EmployeesPromotionTransferModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
