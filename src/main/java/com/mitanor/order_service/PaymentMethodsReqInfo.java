/*
 * Holds one PaymentMethods object in the single field payment_methods, null until set.
 */
package com.mitanor.order_service;

public class PaymentMethodsReqInfo {
	
	private PaymentMethods payment_methods = null;

	public PaymentMethods getPaymentMethods() {
		return payment_methods;
	}

	public void setPaymentMethods(PaymentMethods _payment_methods) {
		this.payment_methods = _payment_methods;
	}
	
}
