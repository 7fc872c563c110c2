/*
 * Gson target for request JSON; its single field receives the sms_payment_method object and stays
 * null when that key is absent.
 */
package com.mitanor.sms_payment_method;

public class SmsPaymentMethodReqInfo {
    private SmsPaymentMethod sms_payment_method = null;
    
    public SmsPaymentMethod getSmsPaymentMethod() {
        return sms_payment_method; 
    }

    public void setSmsPaymentMethod(SmsPaymentMethod _sms_payment_method ) {
        sms_payment_method = _sms_payment_method;
    }
}
