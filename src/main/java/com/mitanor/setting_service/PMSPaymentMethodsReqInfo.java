/*
 * Gson maps the request's `pms_payment_methods` JSON object onto the single field of the same
 * name, which the handler then reads.
 */
package com.mitanor.setting_service;

public class PMSPaymentMethodsReqInfo {
	private PMSPaymentMethods pms_payment_methods = null;

	public PMSPaymentMethods getPMSPaymentMethods() {
		return pms_payment_methods;
	}

	public void setPMSPaymentMethods(PMSPaymentMethods _pms_payment_methods) {
		this.pms_payment_methods = _pms_payment_methods;
	}
	
}
