/*
 * Supplies the SQL model singleton; on IOException getDaoSQL returns null, so handler operations
 * fail through their catch blocks.
 */
package com.mitanor.pos_debt_voucher_service;

import java.io.IOException;

public class PosDebtVoucherModelFactory {
    public static PosDebtVoucherModel getDaoRedis() {
        return null;
    }

    public static PosDebtVoucherModel getDaoSQL() {
        try {
            return PosDebtVoucherModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
