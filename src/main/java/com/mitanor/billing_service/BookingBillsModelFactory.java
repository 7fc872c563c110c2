/*
 * Hands out the BookingBillsModel implementation. The Redis variant always yields null. The SQL
 * variant turns an IOException into null, so callers must check for null.
 */
package com.mitanor.billing_service;

import java.io.IOException;

public class BookingBillsModelFactory {
    public static BookingBillsModel getDaoRedis() {
        return null;
    }

    public static BookingBillsModel getDaoSQL() {

        try {
            return BookingBillsModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }

    }

}
