/*
 * Hands out the SQL model singleton, or null if creating it throws IOException; getDaoRedis always
 * returns null.
 */
package com.mitanor.apartment_fee_debt_voucher;

import java.io.IOException;

public class ApartmentFeeProformaInvoiceModelFactory {
    public static ApartmentFeeProformaInvoiceModel getDaoRedis() {
        return null;
    }

    public static ApartmentFeeProformaInvoiceModel getDaoSQL() {
        try {
            return ApartmentFeeProformaInvoiceModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
