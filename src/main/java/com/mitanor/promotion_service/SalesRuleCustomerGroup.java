/*
 * Pairs a sales rule id with a customer group id; a plain holder with getters and setters for both
 * values.
 */
package com.mitanor.promotion_service;

public class SalesRuleCustomerGroup
{
	private long rule_id;
	private long customer_group_id;

	public long getRuleId()
	{
	    return this.rule_id;
	}

	public void setRuleId(long _rule_id)
	{
		this.rule_id = _rule_id;
	}

	public long getCustomerGroupId()
	{
	    return this.customer_group_id;
	}

	public void setCustomerGroupId(long _customer_group_id)
	{
		this.customer_group_id = _customer_group_id;
	}
}
