/*
 * Holds one catalog rule with its customer-group and branch lists, the same three values that
 * CatalogRuleModelSQL.insert and updateByID take. All fields start null, and each setter stores
 * the reference it is given.
 */
package com.mitanor.promotion_service;

import java.util.List;

public class CatalogRuleReqInfo {

	private com.mitanor.promotion_service.CatalogRule catalog_rule = null;
	/**
	 * The two list fields are package-private, so same-package code can use them without the
	 * accessors.
	 */
	List<com.mitanor.promotion_service.CatalogRuleCustomerGroup> catalog_rule_customer_group_list = null;
	List<com.mitanor.promotion_service.CatalogRuleBranch> catalog_rule_branch_list = null;

	public com.mitanor.promotion_service.CatalogRule getCatalogRule() {
		return catalog_rule;
	}

	public void setCatalogRule( com.mitanor.promotion_service.CatalogRule _catalog_rule) {
		this.catalog_rule = _catalog_rule;
	}
	
	public void setCatalogRuleCustomerGroupList( List<com.mitanor.promotion_service.CatalogRuleCustomerGroup> _sales_rule ) {
		this.catalog_rule_customer_group_list = _sales_rule;
	}
	
	public List<com.mitanor.promotion_service.CatalogRuleCustomerGroup> getCatalogRuleCustomerGroupList() {
		return this.catalog_rule_customer_group_list;
	}

	public void setCatalogRuleBranchList( List<com.mitanor.promotion_service.CatalogRuleBranch> _sales_rule ) {
		this.catalog_rule_branch_list = _sales_rule;
	}
	
	public List<com.mitanor.promotion_service.CatalogRuleBranch> getCatalogRuleBranchList() {
		return this.catalog_rule_branch_list;
	}
}
