/*
 * Gson target for add and update requests. The request's customer_cumulative_redeem_point object
 * binds to the field of the same name, and the field stays null when that key is absent.
 */
package com.mitanor.member_service;

public class CustomerCumulativeRedeemPointReqInfo {
	private CustomerCumulativeRedeemPoint customer_cumulative_redeem_point = null;

	public CustomerCumulativeRedeemPoint getCustomerCumulativeRedeemPoint() {
		return customer_cumulative_redeem_point;
	}

	public void setCustomerCumulativeRedeemPoint(CustomerCumulativeRedeemPoint _customer_cumulative_redeem_point) {
		customer_cumulative_redeem_point = _customer_cumulative_redeem_point;
	}
}
