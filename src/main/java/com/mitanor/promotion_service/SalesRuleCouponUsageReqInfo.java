/*
 * Gson fills sales_rule_coupon_usage from the request's JSON key of the same name, because Gson
 * matches fields by name.
 */
package com.mitanor.promotion_service;

public class SalesRuleCouponUsageReqInfo
{
	private SalesRuleCouponUsage sales_rule_coupon_usage = null;
	public SalesRuleCouponUsage getSalesRuleCouponUsage()
	{
	    return this.sales_rule_coupon_usage;
	}
	public void setSalesRuleCouponUsage(SalesRuleCouponUsage _sales_rule_coupon_usage)
	{
		this.sales_rule_coupon_usage = _sales_rule_coupon_usage;
	}
}
