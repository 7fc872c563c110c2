/*
 * Links a catalog rule to a branch by the pair of ids and adds a label. The handler passes lists
 * of these alongside CatalogRule to insert, update and select.
 */
package com.mitanor.promotion_service;

public class CatalogRuleBranch
{
    //PrimaryGenerator
    private long rule_id;
    private long branch_id;
    //PrimaryGenerator

    //TypeInfo
    private String label;
    //TypeInfo

    //Getter & Setter
    public long getRuleId() { return rule_id; }
    public void setRuleId(long _rule_id) { this.rule_id = _rule_id; }

    public long getBranchId() { return branch_id; }
    public void setBranchId(long _branch_id) { this.branch_id = _branch_id; }

    public String getLabel() { return label; }
    public void setLabel(String _label) { this.label = _label; }
    //Getter & Setter


}
