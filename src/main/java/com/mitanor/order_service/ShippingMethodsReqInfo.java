/*
 * Wraps one ShippingMethods object so Gson can read request JSON whose shipping_methods key holds
 * the record.
 */
package com.mitanor.order_service;

public class ShippingMethodsReqInfo {
	
	private ShippingMethods shipping_methods = null;

	public ShippingMethods getShippingMethods() {
		return shipping_methods;
	}

	public void setShippingMethods(ShippingMethods _shipping_methods) {
		this.shipping_methods = _shipping_methods;
	}
	
}
