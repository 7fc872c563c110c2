/*
 * Gson target for request bodies; the field name maps the JSON key pms_customers onto the customer
 * object.
 */
package com.mitanor.pms_customer_service;

public class PMSCustomersReqInfo {
	private PMSCustomers pms_customers = null;
	
	public PMSCustomers getPMSCustomers() {
		return pms_customers;
	}
	
	public void setPMSCustomers(PMSCustomers _pms_customers) {
		pms_customers = _pms_customers;
	}
}
