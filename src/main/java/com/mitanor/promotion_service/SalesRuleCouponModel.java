/*
 * Persistence contract for coupons, scoped by company id. Every method returns an int that the
 * handler reads as success only when positive, and the select methods fill the caller's list and
 * paging info in place.
 */
package com.mitanor.promotion_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface SalesRuleCouponModel {
	int insert(String companyId, int qty, String prefix, String suffix, List<SalesRuleCoupon> list);
	int deleteByRuleID(String companyId, String ruleId);
	int deleteByID(String companyId, String couponId);
	int selectAll(String companyId, String rule_id, List<SalesRuleCoupon> list);
	int selectAll(String company_id,
				String rule_id,
				String coupon_code,
				String from_date,
				String to_date,
				String is_used,
				String times_used_from,
				String times_used_to,
				String page_size,
				String page_index,
				List<SalesRuleCoupon> list,
				PagingInfo page);	
}
