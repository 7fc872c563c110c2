/*
 * Carries one cart line for a user and branch, with item identity, text, prices, quantities,
 * discount and totals. Only getItemPrice derives a value. The amounts, quantities and discounts
 * are stored exactly as set and are not recomputed when prices change.
 */
package com.mitanor.shopping_cart;

public class Cart {
	private long package_cart_id;
	/**
	 * String fields start as empty text rather than null, so their getters return empty text until
	 * set.
	 */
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
	private double quantity;
	private double amount;
	private String discount_type = "";
	private double discount;
	private double discount_amount;	
	private String thumb = "";
	

	/**
	 * Zeroes both prices. With special_price at zero, getItemPrice falls back to unit_price.
	 */
	public Cart() {
		unit_price = 0;
		special_price = 0;
	}
	
	public long getPackageCartId() {
		return package_cart_id;
	}

	public void setPackageCartId(long package_cart_id) {
		this.package_cart_id = package_cart_id;
	}

	public String getUserId() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long branch_id) {
		this.branch_id = branch_id;
	}

	public long getPackageId() {
		return package_id;
	}

	public void setPackageId(long package_id) {
		this.package_id = package_id;
	}

	public long getItemId() {
		return item_id;
	}

	public void setItemId(long item_id) {
		this.item_id = item_id;
	}
	
	public String getItemName() {
		return item_name;
	}
	public void setItemName(String item_name) {
		this.item_name = item_name;
	}
	public String getShortDescription() {
		return short_description;
	}
	public void setShortDescription(String value) {
		this.short_description = value;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String value) {
		this.description = value;
	}
	/**
	 * Returns the special price only when it is positive and strictly below unit_price, otherwise
	 * unit_price. Example: unit 10 with special 8 gives 8, while special 12 or 0 gives 10.
	 */
	public double getItemPrice() {
		double result = unit_price;
		if (this.special_price > 0 && this.special_price < this.unit_price ) {
			result = this.special_price;
		}
		return result;
	}

	
	public double getUnitPrice() {
		return unit_price;
	}
	public void setUnitPrice(double unit_price) {
		this.unit_price = unit_price;
	}
	
	public double getSpecialPrice() {
		return special_price;
	}
	public void setSpecialPrice(double special_price) {
		this.special_price = special_price;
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

	public void setQtyPackage(double qty_package) {
		this.qty_package = qty_package;
	}

	/**
	 * Backed by the quantity field, exposed under the QtyTotal name.
	 */
	public double getQtyTotal() {
		return quantity;
	}

	public void setQtyTotal(double quantity) {
		this.quantity = quantity;
	}

	/**
	 * Backed by the amount field and set by the caller, not derived from price or quantity.
	 */
	public double getTotalAmount() {
		return amount;
	}

	public void setTotalAmount(double total_amount) {
		this.amount = total_amount;
	}
	
	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public String getDiscountType() {
		return discount_type;
	}
	
	public void setDiscountType(String value) {
		this.discount_type = value;
	}
	
	/**
	 * The boxed Double wraps a primitive field, so passing null to setDiscount or
	 * setDiscountAmount throws NullPointerException on unboxing.
	 */
	public Double getDiscount() {
		return discount;
	}
	public void setDiscount(Double value) {
		this.discount = value;
	}
	
	public Double getDiscountAmount() {
		return discount_amount;
	}
	public void setDiscountAmount(Double value) {
		this.discount_amount = value;
	}
}
