/*
 * Data-access contract for payment methods: selectAll fills the caller's list and returns a status
 * code.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyPaymentMethodsModel {
	int selectAll(String company_id, String branch_id, List<CompanyPaymentMethods> listCompanyPaymentMethods);
}
