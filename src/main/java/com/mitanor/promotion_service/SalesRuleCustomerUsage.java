/*
 * Holds a rule-level usage record for one customer: its row id, the rule, the customer and the
 * times used, with plain getters and setters for each.
 */
package com.mitanor.promotion_service;

public class SalesRuleCustomerUsage
{
	private long rule_customer_id;
	private long rule_id;
	private long customer_id;
	/**
	 * Count of uses of the rule by this customer; defaults to 0 until set.
	 */
	private int times_used;

	public long getRuleCustomerId()
	{
	    return this.rule_customer_id;
	}

	public void setRuleCustomerId(long _rule_customer_id)
	{
		this.rule_customer_id = _rule_customer_id;
	}

	public long getRuleId()
	{
	    return this.rule_id;
	}

	public void setRuleId(long _rule_id)
	{
		this.rule_id = _rule_id;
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
