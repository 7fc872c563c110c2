/*
 * Holds one coupon row: its id, owning rule id, code, usage limits and counts, dates, a type and a
 * primary flag. Unlike SalesRule, the numeric fields are primitives, so an unset field reads as 0
 * instead of null. When Gson builds this from request JSON that lacks a key, that field stays 0.
 */
package com.mitanor.promotion_service;

public class SalesRuleCoupon {
	private long coupon_id;
	private long rule_id;
	private String coupon_code;
	private int usage_limit;
	private int usage_per_customer;
	private int times_used;
	/**
	 * Dates are plain strings with no parsing here, so their format is whatever the request or the
	 * DAO supplies.
	 */
	private String created_date;
	private String expiration_date;
	private int types;
	/**
	 * Kept as an int rather than a boolean, and which values mean primary is decided outside this
	 * class.
	 */
	private int is_primary;

	public long getCouponId() { return coupon_id; }
	public void setCouponId(long _coupon_id) { coupon_id = _coupon_id; }

	public long getRuleId() { return rule_id; }
	public void setRuleId(long _rule_id) { rule_id = _rule_id; }

	public String getCouponCode() { return coupon_code; }
	public void setCouponCode(String _coupon_code) { coupon_code = _coupon_code; }

	public int getUsageLimit() { return usage_limit; }
	public void setUsageLimit(int _usage_limit) { usage_limit = _usage_limit; }

	public int getUsagePerCustomer() { return usage_per_customer; }
	public void setUsagePerCustomer(int _usage_per_customer) { usage_per_customer = _usage_per_customer; }

	public int getTimesUsed() { return times_used; }
	public void setTimesUsed(int _times_used) { times_used = _times_used; }

	public String getCreatedDate() { return created_date; }
	public void setCreatedDate(String _created_date) { created_date = _created_date; }

	public String getExpirationDate() { return expiration_date; }
	public void setExpirationDate(String _expiration_date) { expiration_date = _expiration_date; }

	public int getTypes() { return types; }
	public void setTypes(int _types) { types = _types; }

	public int getIsPrimary() { return is_primary; }
	public void setIsPrimary(int _is_primary) { is_primary = _is_primary; }
}
