/*
 * Holds one rule-to-branch pairing with a label, and its primitive ids read 0 until set.
 */
package com.mitanor.promotion_service;

public class SalesRuleBranch {
	private long rule_id;
	private long branch_id;
	private String label;

	public long getRuleId() { return rule_id; }
	public void setRuleId(long _rule_id) { rule_id = _rule_id; }

	public long getBranchId() { return branch_id; }
	public void setBranchId(long _branch_id) { branch_id = _branch_id; }

	public String getLabel() { return label; }
	public void setLabel(String _label) { label = _label; }
}
