/*
 * getDaoSQL returns the shared SQL model, or null if getInstance throws IOException; getDaoRedis
 * returns null.
 */
package com.mitanor.pos_debt_deposit_service;

import java.io.IOException;

public class PosDebtDepositModelFactory {
    public static PosDebtDepositModel getDaoRedis(){
        return null;
    }
    public static PosDebtDepositModel getDaoSQL(){
        try {
            return PosDebtDepositModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
