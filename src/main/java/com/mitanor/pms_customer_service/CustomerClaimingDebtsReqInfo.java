package com.mitanor.pms_customer_service;

/**
 * Holds one CustomerClaimingDebts under the field name customer_claiming_debts; it stays null
 * until set.
 */
public class CustomerClaimingDebtsReqInfo {
	private CustomerClaimingDebts customer_claiming_debts = null;

	public CustomerClaimingDebts getCustomerClaimingDebts() {
		return this.customer_claiming_debts;
	}

	public void setCustomerClaimingDebts(CustomerClaimingDebts _customer_claiming_debts) {
		this.customer_claiming_debts = _customer_claiming_debts;
	}
}
