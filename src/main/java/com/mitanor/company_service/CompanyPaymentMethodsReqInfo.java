/*
 * Holds a list of CompanyPaymentMethods in company_payment_methods, which is null until
 * setCompanyPaymentMethods is called; the getter returns the stored list itself.
 */
package com.mitanor.company_service;

import java.util.List;

public class CompanyPaymentMethodsReqInfo {

	/**
	 * @return the company_payment_methods
	 */
	public List<CompanyPaymentMethods> getCompanyPaymentMethods() {
		return this.company_payment_methods;
	}

	/**
	 * @param company_payment_methods the company_payment_methods to set
	 */
	public void setCompanyPaymentMethods(List<CompanyPaymentMethods> company_payment_methods) {
		this.company_payment_methods = company_payment_methods;
	}

	private List<CompanyPaymentMethods> company_payment_methods = null;
}
