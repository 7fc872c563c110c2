/*
 * Mutable holder for one promotion rule's stored columns, with a plain getter and setter per field
 * and no logic or validation. Every field is a boxed type and starts as null. Dates, the
 * serialized conditions and actions, and the branch, customer group, category and product lists
 * are kept as raw strings whose format is set by whatever code fills them. Nine getters return
 * primitive int over Integer fields, so those fields must be set before they are read.
 */
package com.mitanor.promotion_service;

public class SalesRule {
	/**
	 * Boxed Long, so an unsaved or unloaded rule has a null id rather than 0.
	 */
	private Long         rule_id;
	private String       rule_name;
	private String       description;
	private String       from_date;
	private String       to_date;
	private Integer      uses_per_customer;
	private Boolean      is_active;
	private String       conditions_serialized;
	private String       actions_serialized;
	private Integer      stop_rules_processing;
	private Integer		is_advanced;
	/**
	 * The whole list sits in one string, and nothing here splits or checks its entries.
	 */
	private String		branch_list;
	private String		customer_group_list;
	private String		category_list;
	private String		product_list;
	private Integer		sort_order;
	private String		simple_action;
	private Double	discount_amount;
	private Double	discount_qty;
	private Integer	discount_step;
	private Boolean	apply_to_shipping;
	private Integer	times_used;
	private Integer	coupon_type;
	private Boolean	use_auto_generation;
	private Integer	uses_per_coupon;
	private Integer	simple_free_shipping;

	public Long  getRuleId() { return rule_id; }
	public void setRuleId(Long _rule_id) { rule_id = _rule_id; }

	public String getRuleName() { return rule_name; }
	public void setRuleName(String _rule_name) { rule_name = _rule_name; }

	public String getDescription() { return description; }
	public void setDescription(String _description) { description = _description; }

	public String getFromDate() { return from_date; }
	public void setFromDate(String _from_date) { from_date = _from_date; }

	public String getToDate() { return to_date; }
	public void setToDate(String _to_date) { to_date = _to_date; }

	/**
	 * Returns int from an Integer field, so if the setter was never called or was given null,
	 * auto-unboxing throws NullPointerException here.
	 */
	public int getUsesPerCustomer() { return uses_per_customer; }
	public void setUsesPerCustomer(Integer _uses_per_customer) { uses_per_customer = _uses_per_customer; }

	public Boolean getIsActive() { return is_active; }
	public void setIsActive(Boolean _is_active) { is_active = _is_active; }

	/**
	 * Returned exactly as stored, because nothing in this class parses or checks the serialized
	 * text.
	 */
	public String getConditionsSerialized() { return conditions_serialized; }
	public void setConditionsSerialized(String _conditions_serialized) { conditions_serialized = _conditions_serialized; }

	public String getActionsSerialized() { return actions_serialized; }
	public void setActionsSerialized(String _actions_serialized) { actions_serialized = _actions_serialized; }

	/**
	 * Unboxes the Integer, so an unset value throws NullPointerException instead of reading as 0.
	 * The flag is an Integer here, while is_active is a Boolean.
	 */
	public int getStopRulesProcessing() { return stop_rules_processing; }
	public void setStopRulesProcessing(Integer _stop_rules_processing) { stop_rules_processing = _stop_rules_processing; }

	/**
	 * The same unboxing rule applies: read it only after setIsAdvanced was given a non-null value.
	 */
	public int getIsAdvanced() { return is_advanced; }
	public void setIsAdvanced(Integer _is_advanced) { is_advanced = _is_advanced; }

	public String getBranchList() { return branch_list; }
	public void setBranchList(String _branch_list) { branch_list = _branch_list; }

	public void setCustomerGroupList(String _customer_group_list) { customer_group_list = _customer_group_list; }
	public String getCustomerGroupList() { return customer_group_list; }

	public void setCategoryList(String _category_list) { category_list = _category_list; }
	public String getCategoryList() { return category_list; }

	public String getProductList() { return product_list; }
	public void setProductList(String _product_list) { product_list = _product_list; }

	/**
	 * Unboxes sort_order, so a rule built without it throws on this call.
	 */
	public int getSortOrder() { return sort_order; }
	public void setSortOrder(Integer _sort_order) { sort_order = _sort_order; }
	
	public String getSimpleAction() { return simple_action; }
	public void setSimpleAction(String _simple_action) { simple_action = _simple_action; }

	/**
	 * The Double and Boolean getters pass null through unchanged, unlike the int getters, so
	 * callers must null-check these themselves.
	 */
	public Double getDiscountAmount() { return discount_amount; }
	public void setDiscountAmount(Double _discount_amount) { discount_amount = _discount_amount; }

	public Double getDiscountQty() { return discount_qty; }
	public void setDiscountQty(Double _discount_qty) { discount_qty = _discount_qty; }

	/**
	 * Another unboxing getter, so an unset discount_step throws NullPointerException.
	 */
	public int getDiscountStep() { return discount_step; }
	public void setDiscountStep(Integer _discount_step) { discount_step = _discount_step; }

	public Boolean getApplyToShipping() { return apply_to_shipping; }
	public void setApplyToShipping(Boolean _apply_to_shipping) { apply_to_shipping = _apply_to_shipping; }

	/**
	 * Unboxes times_used and throws if it is unset, even though a count of 0 might seem natural.
	 */
	public int getTimesUsed() { return times_used; }
	public void setTimesUsed(Integer _times_used) { times_used = _times_used; }

	/**
	 * Unboxing getter: coupon_type must be set before this call.
	 */
	public int getCouponType() { return coupon_type; }
	public void setCouponType(Integer _coupon_type) { coupon_type = _coupon_type; }

	public Boolean getUseAutoGeneration() { return use_auto_generation; }
	public void setUseAutoGeneration(Boolean _use_auto_generation) { use_auto_generation = _use_auto_generation; }

	/**
	 * Unboxing getter: uses_per_coupon must be non-null when read.
	 */
	public int getUsesPerCoupon() { return uses_per_coupon; }
	public void setUsesPerCoupon(Integer _uses_per_coupon) { uses_per_coupon = _uses_per_coupon; }

	/**
	 * The last of the nine int getters over Integer fields, with the same NullPointerException
	 * when the field is unset.
	 */
	public int getSimpleFreeShipping() { return simple_free_shipping; }
	public void setSimpleFreeShipping(Integer _simple_free_shipping) { simple_free_shipping = _simple_free_shipping; }
}
