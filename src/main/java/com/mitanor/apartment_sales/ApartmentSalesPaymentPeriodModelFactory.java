/*
 * Hands out the payment-plan model. getDaoSQL returns the SQL singleton, or null if creating it
 * throws IOException, so callers must check for null.
 */
package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesPaymentPeriodModelFactory {
    /**
     * 暂无redis实现，返回null
     */
    public static ApartmentSalesPaymentPeriodModel getDaoRedis() {
        return null;
    }

    /**
     * 通过SQL实现
     */
    public static ApartmentSalesPaymentPeriodModel getDaoSQL() {
        try {
            return ApartmentSalesPaymentPeriodModelSQL.getInstance();
        } catch (IOException e) {

        }
        return null;
    }
}
