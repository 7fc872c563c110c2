/*
 * Holds one catalog rule as plain fields with paired getters and setters and no logic of its own.
 * CatalogRuleHandler fills it from request JSON with Gson and sends it back through Gson. The
 * snake_case field names are therefore the JSON keys, and renaming a field changes the wire
 * format. Primitive int fields read 0 when a key is absent. The boxed Boolean and Double fields
 * stay null instead, and Gson leaves them out of its output.
 */
package com.mitanor.promotion_service;

public class CatalogRule
{
    //PrimaryGenerator
    private long rule_id;
    //PrimaryGenerator

    //TypeInfo
    private String rule_name;
    private String description;
    private String from_date;
    private String to_date;
    private String branch_list;
    private String customer_group_list;
    private String category_list;
    private String product_list;
    /**
     * Boxed, so an absent is_active key leaves null rather than false, and unboxing that null
     * throws NullPointerException.
     */
    private Boolean is_active;
    private String conditions_serialized;
    private String actions_serialized;
    /**
     * An int, not a boolean, so an absent key gives 0 and any integer is accepted here without
     * checks.
     */
    private int stop_rules_processing;
    private int sort_order;
    private String simple_action;
    /**
     * Boxed like sub_discount_amount, so a missing amount stays null instead of 0.0.
     */
    private Double discount_amount;
    /**
     * Works with sub_simple_action and sub_discount_amount below; it is 0 when the request omits
     * it.
     */
    private int sub_is_enable;
    private String sub_simple_action;
    private Double sub_discount_amount;
    //TypeInfo

    //Getter & Setter
    public long getRuleId() { return rule_id; }
    /**
     * addCatalogRule calls this with the key returned by insert, for example 57, so the add
     * response carries rule_id 57 even though the request had none.
     */
    public void setRuleId(long _rule_id) { this.rule_id = _rule_id; }

    public String getRuleName() { return rule_name; }
    public void setRuleName(String _rule_name) { this.rule_name = _rule_name; }

    public String getDescription() { return description; }
    public void setDescription(String _description) { this.description = _description; }

    public String getFromDate() { return from_date; }
    public void setFromDate(String _from_date) { this.from_date = _from_date; }

    public String getToDate() { return to_date; }
    public void setToDate(String _to_date) { this.to_date = _to_date; }

    public Boolean getIsActive() { return is_active; }
    public void setIsActive(Boolean _is_active) { this.is_active = _is_active; }

    public String getConditionsSerialized() { return conditions_serialized; }
    public void setConditionsSerialized(String _conditions_serialized) { this.conditions_serialized = _conditions_serialized; }

    public String getActionsSerialized() { return actions_serialized; }
    public void setActionsSerialized(String _actions_serialized) { this.actions_serialized = _actions_serialized; }

    public int getStopRulesProcessing() { return stop_rules_processing; }
    public void setStopRulesProcessing(int _stop_rules_processing) { this.stop_rules_processing = _stop_rules_processing; }

    public String getBranchList() { return branch_list; }
    public void setBranchList(String _branch_list) { this.branch_list = _branch_list; }

    public void setCustomerGroupList(String _customer_group_list) { this.customer_group_list = _customer_group_list; }
    public String getCustomerGroupList() { return customer_group_list; }

    public void setCategoryList(String _category_list) { this.category_list = _category_list; }
    public String getCategoryList() { return category_list; }

    public String getProductList() { return product_list; }
    public void setProductList(String _product_list) { this.product_list = _product_list; }

    public int getSortOrder() { return sort_order; }
    public void setSortOrder(int _sort_order) { this.sort_order = _sort_order; }

    public String getSimpleAction() { return simple_action; }
    public void setSimpleAction(String _simple_action) { this.simple_action = _simple_action; }

    public Double getDiscountAmount() { return discount_amount; }
    public void setDiscountAmount(Double _discount_amount) { this.discount_amount = _discount_amount; }

    public int getSubIsEnable() { return sub_is_enable; }
    public void setSubIsEnable(int _sub_is_enable) { this.sub_is_enable = _sub_is_enable; }

    public String getSubSimpleAction() { return sub_simple_action; }
    public void setSubSimpleAction(String _sub_simple_action) { this.sub_simple_action = _sub_simple_action; }

    public Double getSubDiscountAmount() { return sub_discount_amount; }
    public void setSubDiscountAmount(Double _sub_discount_amount) { this.sub_discount_amount = _sub_discount_amount; }

    //Getter & Setter


}
