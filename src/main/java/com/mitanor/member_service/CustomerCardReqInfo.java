/*
 * Gson binding for request bodies: the top-level customer_card JSON object is mapped onto the
 * field of the same name.
 */
package com.mitanor.member_service;

public class CustomerCardReqInfo {

	private CustomerCard customer_card = null;

	public CustomerCard getCustomerCard() {
		return customer_card;
	}

	public void setCustomerCard(CustomerCard _customer_card) {
		this.customer_card = _customer_card;
	}

}
