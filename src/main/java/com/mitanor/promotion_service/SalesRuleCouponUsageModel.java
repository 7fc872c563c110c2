/*
 * Contract for coupon-usage storage: record one use per coupon and customer, and list a coupon's
 * usage rows.
 */
package com.mitanor.promotion_service;

import java.util.List;

public interface SalesRuleCouponUsageModel
{
	public int insert(String company_id, SalesRuleCouponUsage salesrulecouponusage);
	
	public int selectAll(String company_id, String coupon_id, List<SalesRuleCouponUsage> listSalesRuleCouponUsage);
}
