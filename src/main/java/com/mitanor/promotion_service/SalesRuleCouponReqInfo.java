/*
 * Request wrapper holding a single coupon and a coupon list, each null until set. The list form
 * matches the List<SalesRuleCoupon> that SalesRuleCouponModelSQL.insert takes, which reads only
 * its first element.
 */
package com.mitanor.promotion_service;

import java.util.List;

public class SalesRuleCouponReqInfo
{
	private SalesRuleCoupon sales_rule_coupon = null;
	private List<SalesRuleCoupon> sales_rule_coupon_list = null;
	public SalesRuleCoupon getSalesRuleCoupon()
	{
	    return this.sales_rule_coupon;
	}
	public void setSalesRuleCoupon(SalesRuleCoupon _sales_rule_coupon)
	{
		this.sales_rule_coupon = _sales_rule_coupon;
	}
	public List<SalesRuleCoupon> getSalesRuleCouponList()
	{
	    return this.sales_rule_coupon_list;
	}
	public void setSalesRuleCouponList(List<SalesRuleCoupon> _sales_rule_coupon_list)
	{
		this.sales_rule_coupon_list = _sales_rule_coupon_list;
	}
}
