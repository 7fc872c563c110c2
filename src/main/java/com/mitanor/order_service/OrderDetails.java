/*
 * Carries one order line: item identity and display text, category, prices, package link,
 * quantities, and the discount, shipping, tax and total amounts. It is a plain holder with a
 * getter and a setter for each field. None of them validates, rounds or computes anything, so
 * derived figures such as amount_after_discount, total_amount, tax_amount and grand_total hold
 * only what a caller stored, and they do not follow changes to their inputs.
 */
package com.mitanor.order_service;

public class OrderDetails {
	
	/**
	 * Identifiers are primitive longs, so an unset id reads as 0 rather than null.
	 */
	private long order_detail_id;
	private long order_id;
	private long item_id;
	private String item_name;
	/**
	 * The explicit null initialisers match Java's default for object fields, so each of these
	 * getters returns null until its setter runs.
	 */
	private String item_info = null;
	private String short_description = null;
	private String description = null;
	private String thumb = null;
	private int category_id;
	private String category_name = null;
	/**
	 * An explicit zero is the same as the default for a double, so a new instance reads a unit
	 * price of 0, which cannot be told apart from a stored zero price.
	 */
	private double unit_price = 0;
	private double purchase_price;
	/**
	 * Both package ids start at 0, and because they are primitives, 0 is the only value that can
	 * show nothing was stored.
	 */
	private long order_package_id = 0;
	private long package_id = 0;
	/**
	 * Quantities are doubles, so fractional counts such as 1.5 are stored as given; nothing here
	 * checks for negatives or ties quantity to qty_item and qty_package.
	 */
	private double qty_item;
	private double qty_package;	
	private double quantity;
	private double amount;
	private double discount;
	/**
	 * discount_type is free text, and no code in this class uses it to decide how discount becomes
	 * discount_amount.
	 */
	private String discount_type;
	private double promotion;
	private double discount_amount;
	private double amount_after_discount;
	private double shipping_fee; 
	private double total_shipping_fee;
	private double total_amount ;
	/**
	 * The rate and the amount are independent: setting a tax_rate of 0.1 on an amount of 200
	 * leaves tax_amount unchanged until a caller stores 20.
	 */
	private double tax_rate;
	private double tax_amount; 
	private double grand_total;
	 
	public long getOrderDetailId() { return order_detail_id; }
	public void setOrderDetailId(long _order_detail_id) { this.order_detail_id = _order_detail_id; }
	 
	public long getOrderId() { return order_id; }
	public void setOrderId(long _order_id) { order_id = _order_id; }
	
	public long getItemId() { return item_id; }
	public void setItemId(long _item_id) { this.item_id = _item_id; }
	
	public String getItemName() { return item_name; }
	public void setItemName(String _item_name) { this.item_name = _item_name; }
	
	public String getItemInfo() { return item_info; }
	public void setItemInfo(String _item_info) { this.item_info= _item_info; }
	
	public String getShortDescription() { return short_description ; }
	public void setShortDescription(String _short_description) { this.short_description = _short_description; }
	
	public String getDescription() { return description; }
	public void setDescription(String _description) { description = _description; }
	
	public String getThumb() { return thumb; }
	public void setThumb(String _thumb) { thumb = _thumb; }
	
	public int getCategoryId() { return category_id; }
	public void setCategoryId(int _category_id) { category_id = _category_id; }

	public String getCategoryName() { return category_name; }
	public void setCategoryName(String _category_name) { category_name = _category_name; }
	
	public double getUnitPrice() { return unit_price; }
	public void setUnitPrice(double _unit_price) { unit_price = _unit_price; }
	
	public double getPurchasePrice() { return purchase_price; }
	public void setPurchasePrice(double _purchase_price) { purchase_price = _purchase_price; }
	
	public long getOrderPackageId() { return order_package_id; }
	public void setOrderPackageId(long _order_package_id) { order_package_id = _order_package_id; }	
	
	public long getPackageId() { return package_id; }
	public void setPackageId(long _package_id) { package_id = _package_id; }
	
	public double getQtyItem() { return qty_item; }
	/**
	 * The parameter has the same name as the field, so the this. qualifier is what makes the
	 * assignment reach the field; without it the parameter would be assigned to itself.
	 */
	public void setQtyItem(double qty_item) { this.qty_item = qty_item; }
	
	public double getQtyPackage() { return qty_package; }
	public void setQtyPackage(double qty_package) { this.qty_package = qty_package; }
	
	public double getQuantity() { return quantity; }
	public void setQuantity(double _quantity) { this.quantity = _quantity; }	
	
	public double getAmount() { return amount; }
	public void setAmount(double _amount) { this.amount = _amount; }
	
	public double getDiscount() { return discount; }
	public void setDiscount(double _discount) { this.discount = _discount; }

	public String getDiscountType() { return discount_type; }
	public void setDiscountType(String _discount_type) { discount_type = _discount_type; }

	public double getDiscountAmount() { return discount_amount; }
	public void setDiscountAmount(double _discount_amount) { discount_amount = _discount_amount; }
	
	public double getAmountAfterDiscount() { return amount_after_discount; }
	public void setAmountAfterDiscount(double _amount_after_discount) { this.amount_after_discount = _amount_after_discount; }

	public double getPromotion() { return promotion; }
	public void setPromotion(double _promotion) { this.promotion = _promotion; }
	
	public double getShippingFee() { return shipping_fee; }
	public void setShippingFee(double _shipping_fee) { shipping_fee = _shipping_fee; }
	
	public double getTotalShippingFee() { return total_shipping_fee; }
	public void setTotalShippingFee(double _total_shipping_fee) { total_shipping_fee = _total_shipping_fee; }
	
	public double getTotalAmount() { return total_amount; }
	public void setTotalAmount(double _total_amount) { this.total_amount = _total_amount; }
	
	public double getTaxRate() { return tax_rate; }
	public void setTaxRate(double _tax_rate) { this.tax_rate = _tax_rate; }
	
	public double getTaxAmount() { return tax_amount; }
	public void setTaxAmount(double _tax_amount) { this.tax_amount = _tax_amount; }
	
	public double getGrandTotal() { return grand_total; }
	public void setGrandTotal(double _grand_total) { this.grand_total = _grand_total; }
}
