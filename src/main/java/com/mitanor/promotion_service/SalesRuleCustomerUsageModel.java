/*
 * Storage contract for rule usage: insert returns the row id, and selectAll fills the caller's
 * list.
 */
package com.mitanor.promotion_service;

import java.util.List;

public interface SalesRuleCustomerUsageModel {
    int insert(String company_id, SalesRuleCustomerUsage salesrulecustomerusage);

    int selectAll(String company_id, String rule_id, List<SalesRuleCustomerUsage> listSalesRuleCustomerUsage);
}
