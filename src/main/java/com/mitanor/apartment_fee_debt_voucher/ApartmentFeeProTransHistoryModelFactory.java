/*
 * Supplies the model implementation. getDaoSQL returns
 * ApartmentFeeProTransHistoryModelSQL.getInstance(); the handler calls it on each request and
 * catches any failure along with its other exceptions.
 */
package com.mitanor.apartment_fee_debt_voucher;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ApartmentFeeProTransHistoryModelFactory {

    public static ApartmentFeeProTransHistoryModel getDaoRedis() {
        return null;
    }

    public static ApartmentFeeProTransHistoryModel getDaoSQL() {
        try {
            // Throws UncheckedIOException wrapping the cause when instance creation throws
            // IOException.
            return ApartmentFeeProTransHistoryModelSQL.getInstance();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
