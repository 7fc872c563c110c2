/*
 * Hands out the SQL-backed model, or null when creating its instance throws; the Redis variant
 * always returns null.
 */
package com.mitanor.pos_debt_deposit_service;

import java.io.IOException;

public class PosDebtDepositPaymentModelFactory {
	public static PosDebtDepositPaymentModel getDaoRedis() {
		// No Redis-backed model; callers get null
		return null;
	}
	
	public static PosDebtDepositPaymentModel getDaoSQL() {
		try {
			return PosDebtDepositPaymentModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		} 
	}
}
