/*
 * Holds one cart line with item details, prices, quantities, amounts and discount values, read and
 * written through getters and setters. Only getItemPrice computes a value; the other accessors
 * store and return fields as given.
 */
package com.mitanor.shopping_cart;

public class FavoriteCart {

	private long package_cart_id;
	private String user_id = "";
	private long branch_id;
	private long package_id;
	private long item_id;
	private String item_name = "";
	private String short_description = "";
	private String description = "";
	private double unit_price;
	private double special_price;
	private double qty_item;
	private double sub_amount;
	private double qty_package;
	/**
	 * Read and written through getQtyTotal and setQtyTotal.
	 */
	private double quantity;
	/**
	 * Read and written through getTotalAmount and setTotalAmount.
	 */
	private double amount;
	private String discount_type = "";
	private double discount;
	private double discount_amount;
	private String thumb = "";

	/**
	 * Both prices start at 0, so getItemPrice returns 0 until a unit price is set.
	 */
	public FavoriteCart() {
		unit_price = 0;
		special_price = 0;
	}

	public long getPackageCartId() {
		return package_cart_id;
	}

	public void setPackageCartId(long _package_cart_id) {
		this.package_cart_id = _package_cart_id;
	}

	public String getUserId() {
		return user_id;
	}

	public void setUserId(String _user_id) {
		this.user_id = _user_id;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
	
	
	public long getPackageId() {
		return package_id;
	}

	public void setPackageId(long _package_id) {
		this.package_id = _package_id;
	}

	
	public long getItemId() {
		return item_id;
	}

	public void setItemId(long _item_id) {
		this.item_id = _item_id;
	}

	public String getItemName() {
		return item_name;
	}

	public void setItemName(String _item_name) {
		this.item_name = _item_name;
	}

	public String getShortDescription() {
		return short_description;
	}

	public void setShortDescription(String _value) {
		this.short_description = _value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _value) {
		this.description = _value;
	}

	/**
	 * Returns the special price when it is above zero and below the unit price, and the unit price
	 * otherwise. For example, unit 100 with special 80 gives 80, while special 0 or special 120
	 * gives 100.
	 */
	public double getItemPrice() {

		double result = unit_price;
		if ((special_price > 0) && (special_price < unit_price)) {
			result = special_price;
		}

		return result;

	}

	public double getUnitPrice() {
		return unit_price;
	}

	public void setUnitPrice(double _price) {
		this.unit_price = _price;
	}

	public double getSpecialPrice() {
		return special_price;
	}

	public void setSpecialPrice(double _price) {
		this.special_price = _price;
	}

	public double getQtyItem() {
		return qty_item;
	}

	public void setQtyItem(double qty_item) {
		this.qty_item = qty_item;
	}

	public double getSubAmount() {
		return sub_amount;
	}

	public void setSubAmount(double sub_amount) {
		this.sub_amount = sub_amount;
	}

	public double getQtyPackage() {
		return qty_package;
	}

	public void setQtyPackage(double _qty_package) {
		this.qty_package = _qty_package;
	}

	public double getQtyTotal() {
		return quantity;
	}

	public void setQtyTotal(double _quantity) {
		this.quantity = _quantity;
	}

	public double getTotalAmount() {
		return amount;
	}

	public void setTotalAmount(double _total_amount) {
		this.amount = _total_amount;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String _thumb) {
		this.thumb = _thumb;
	}

	public String getDiscountType() {
		return discount_type;
	}

	public void setDiscountType(String value) {
		this.discount_type = value;
	}

	/**
	 * Returns the primitive field boxed, so the result is never null.
	 */
	public Double getDiscount() {
		return discount;
	}

	/**
	 * Passing null throws NullPointerException when it is unboxed into the primitive field.
	 */
	public void setDiscount(Double value) {
		this.discount = value;
	}

	public Double getDiscountAmount() {
		return discount_amount;
	}

	/**
	 * Unboxes like setDiscount, so null throws NullPointerException here as well.
	 */
	public void setDiscountAmount(Double value) {
		this.discount_amount = value;
	}

}
