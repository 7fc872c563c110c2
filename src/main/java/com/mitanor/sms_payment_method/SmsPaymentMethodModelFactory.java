/*
 * Hands out payment-method DAOs: getDaoSQL returns the SQL singleton, or null if creating it
 * throws IOException; getDaoRedis always returns null.
 */
package com.mitanor.sms_payment_method;

import java.io.IOException;

public class SmsPaymentMethodModelFactory {
    public static SmsPaymentMethodModel getDaoRedis () {
        return null;
    }
    
    public static SmsPaymentMethodModel getDaoSQL() {
        try {
            return SmsPaymentMethodModelSQL.getInstance();
            
        } catch (IOException e) {
            return null;
        }
    }
}
