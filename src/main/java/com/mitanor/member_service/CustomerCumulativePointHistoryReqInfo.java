/*
 * Holds one CustomerCumulativePointHistory reference with a getter and setter. The reference
 * starts as null, so the getter returns null until the setter is called.
 */
package com.mitanor.member_service;

public class CustomerCumulativePointHistoryReqInfo {
	private CustomerCumulativePointHistory customer_cumulative_point_history = null;

	public CustomerCumulativePointHistory getCustomerCumulativePointHistory() {
		return customer_cumulative_point_history;
	}

	public void setCustomerCumulativePointHistory(CustomerCumulativePointHistory _customer_cumulative_point_history) {
		this.customer_cumulative_point_history = _customer_cumulative_point_history;
	}

}
