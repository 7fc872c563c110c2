/*
 * Plain data holder for a customer card type. CustomerCardTypeHandler converts it to and from JSON
 * with Gson, so the JSON keys are the snake_case field names below, not the accessor names.
 */
package com.mitanor.member_service;

public class CustomerCardType {
	/**
	 * Set from the value returned by insert before an added type is echoed back.
	 */
	private int customer_card_type_id;
	private String customer_card_type_name;
	/**
	 * Timestamps are kept as strings exactly as they are received or loaded; no date parsing
	 * happens here.
	 */
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;
	private long branch_id;
	private String image_path;
	private String condition_effective;
	/**
	 * Neither discount_type nor discount is checked here; any value given in the JSON is kept as
	 * is.
	 */
	private String discount_type;
	private double discount;
	private int sort;
	
	public int getCustomerCardTypeId() {
		return customer_card_type_id;
	}
	public void setCustomerCardTypeId(int _value) {
		customer_card_type_id = _value;
	}
	public String getCustomerCardTypeName() {
		return customer_card_type_name;
	}
	public void setCustomerCardTypeName(String _customer_card_type_name) {
		customer_card_type_name = _customer_card_type_name;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	public String getLastModifiedDate() {
		return last_modified_date;
	}
	public void setLastModifiedDate(String _last_modified_date) {
		last_modified_date = _last_modified_date;
	}
	public long getCreatedBy() {
		return created_by;
	}
	public void setCreatedBy(long _created_by) {
		created_by = _created_by;
	}
	public long getLastModifiedBy() {
		return last_modified_by;
	}
	public void setLastModifiedBy(long _last_modified_by) {
		last_modified_by = _last_modified_by;
	}
	public long getBranchId() {
		return branch_id;
	}
	public void setBranchId(long _branch_id) {
		branch_id = _branch_id;
	}
	public String getImagePath() {
		return image_path;
	}
	public void setImagePath(String image_path) {
		this.image_path = image_path;
	}

	public String getConditionEffective() {
		return condition_effective;
	}

	public void setConditionEffective(String _value) {
		this.condition_effective = _value;
	}

	public String getDiscountType() {
		return discount_type;
	}

	public void setDiscountType(String _value) {
		this.discount_type = _value;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double _value) {
		this.discount = _value;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int _sort) {
		this.sort = _sort;
	}
}
