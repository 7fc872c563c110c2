/*
 * Supplies the PaymentMethodsModel: getDaoSQL returns the shared SQL instance, or null if its
 * creation throws IOException; getDaoRedis always returns null.
 */
package com.mitanor.order_service;

import java.io.IOException;

public class PaymentMethodsModelFactory {

    public static PaymentMethodsModel getDaoRedis() {
        return null;
    }

    public static PaymentMethodsModel getDaoSQL() {
        try {
            return PaymentMethodsModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
