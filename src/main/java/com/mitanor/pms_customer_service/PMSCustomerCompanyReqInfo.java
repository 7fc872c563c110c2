/*
 * Carries one customer-company object for a request; the field is null until the setter stores a
 * reference.
 */
package com.mitanor.pms_customer_service;

public class PMSCustomerCompanyReqInfo {
	private PMSCustomerCompany pms_customer_company = null;

	public PMSCustomerCompany getPMSCustomerCompany() {
		return pms_customer_company;
	}

	public void setPMSCustomerCompany(PMSCustomerCompany _pms_customer_company) {
		pms_customer_company = _pms_customer_company;
	}
}
