/*
 * Storage contract for catalog rules and their branch and customer group links. The handler reads
 * any positive int result as success. selectByID and selectAll return their rows by filling the
 * caller's objects, lists and PagingInfo.
 */
package com.mitanor.promotion_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CatalogRuleModel {
    int insert(String company_id, CatalogRule catalog_rule, List<CatalogRuleCustomerGroup> catalog_rule_customer_group_list, List<CatalogRuleBranch> catalog_rule_branch_list);

    /**
     * Takes the id as a string, as parsed from the request JSON.
     */
    int deleteByID(String company_id, String id);

    int updateByID(String company_id, String language_id, CatalogRule catalog_rule, List<CatalogRuleCustomerGroup> catalog_rule_customer_group_list, List<CatalogRuleBranch> catalog_rule_branch_list);

    int selectByID(String company_id, String language_id, String id, CatalogRule cat_rule, List<CatalogRuleCustomerGroup> catalog_rule_customer_group_list, List<CatalogRuleBranch> catalog_rule_branch_list);

    int selectAll(String company_id, String language_id, CatalogRule catalog_rule, String expire_from_date, String expire_to_date, String page_size, String page_index, List<CatalogRule> list, PagingInfo page);
}
