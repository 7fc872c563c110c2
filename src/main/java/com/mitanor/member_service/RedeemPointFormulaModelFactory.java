/*
 * Supplies the formula data access object. getDaoSQL returns the SQL singleton, or null when
 * creating it throws IOException.
 */
package com.mitanor.member_service;

import java.io.IOException;

public class RedeemPointFormulaModelFactory {

    public static RedeemPointFormulaModel getDaoRedis() {
        return null;
    }

    public static RedeemPointFormulaModel getDaoSQL() {
        try {
            return RedeemPointFormulaModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
