/*
 * Holds the request body for Gson. The field name matches the JSON key sales_rule_customer_usage,
 * and the field stays null when that key is absent.
 */
package com.mitanor.promotion_service;

public class SalesRuleCustomerUsageReqInfo {
    private SalesRuleCustomerUsage sales_rule_customer_usage = null;

    public SalesRuleCustomerUsage getSalesRuleCustomerUsage() {
        return sales_rule_customer_usage;
    }

    public void setSalesRuleCustomerUsage(SalesRuleCustomerUsage _sales_rule_customer_usage) {
        this.sales_rule_customer_usage = _sales_rule_customer_usage;
    }
}
