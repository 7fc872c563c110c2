/*
 * Supplies model implementations. getDaoSQL returns the SQL singleton, or null when creating it
 * throws IOException, and callers must handle that null.
 */
package com.mitanor.member_service;

import java.io.IOException;

public class CustomerRedeemPointHistoryModelFactory {
    public static CustomerRedeemPointHistoryModel getDaoRedis() {
        return null;
    }

    public static CustomerRedeemPointHistoryModel getDaoSQL() {
        CustomerRedeemPointHistoryModel Dao = null;
        try {
            Dao = CustomerRedeemPointHistoryModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
        return Dao;
    }
}
