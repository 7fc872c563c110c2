/*
 * Carries a single CustomerRedeemPointHistory reference in a request holder; it starts null and
 * the getter returns exactly what was last set.
 */
package com.mitanor.member_service;

public class CustomerRedeemPointHistoryReqInfo
{
	private CustomerRedeemPointHistory customer_redeem_point_history = null;
	
	public CustomerRedeemPointHistory getCustomerRedeemPointHistory() 
	{
		return this.customer_redeem_point_history;
	}

	public void setCustomerRedeemPointHistory(CustomerRedeemPointHistory _customer_redeem_point_history) 
	{
		this.customer_redeem_point_history = _customer_redeem_point_history;
	}
}
