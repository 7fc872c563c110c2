/*
 * Holds one customer's usage of one coupon. It stores the usage row id, the coupon, the customer
 * and the use count, is read and written by the usage model, and is returned in handler replies.
 */
package com.mitanor.promotion_service;

public class SalesRuleCouponUsage
{
	/**
	 * Filled from the id that insert returns, or from the rule_coupon_id column when listing.
	 */
	private long rule_coupon_id;
	private long coupon_id;
	private long customer_id;
	private int times_used;

	public long getRuleCouponId()
	{
	    return this.rule_coupon_id;
	}

	public void setRuleCouponId(long _rule_coupon_id)
	{
		this.rule_coupon_id = _rule_coupon_id;
	}

	public long getCouponId()
	{
	    return this.coupon_id;
	}

	public void setCouponId(long _coupon_id)
	{
		this.coupon_id = _coupon_id;
	}

	public long getCustomerId()
	{
	    return this.customer_id;
	}

	public void setCustomerId(long _customer_id)
	{
		this.customer_id = _customer_id;
	}

	public int getTimesUsed()
	{
	    return this.times_used;
	}

	public void setTimesUsed(int _times_used)
	{
		this.times_used = _times_used;
	}
}
