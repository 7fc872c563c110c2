/*
 * Links a catalog rule id to a customer group id. Lists of these travel with CatalogRule through
 * the handler's insert, update and select calls.
 */
package com.mitanor.promotion_service;

public class CatalogRuleCustomerGroup
{
    //PrimaryGenerator
    private long rule_id;
    private long customer_group_id;
    //PrimaryGenerator

    //Getter & Setter
    public long getRuleId() { return rule_id; }
    public void setRuleId(long _rule_id) { this.rule_id = _rule_id; }

    public long getCustomerGroupId() { return customer_group_id; }
    public void setCustomerGroupId(long _customer_group_id) { this.customer_group_id = _customer_group_id; }
    //Getter & Setter


}
