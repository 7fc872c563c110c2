/*
 * Holds one credit memo line from the sales_credit_memo_item table, with a getter and setter per
 * column and no logic. The handler serialises lists of these with a default Gson, so each field
 * name is also the JSON key, and renaming a field changes the response format.
 */
package com.mitanor.credit_memo;

public class SalesCreditMemoItem {
	// convert from sales_credit_memo_item table
	private long sales_credit_memo_item_id;
	/**
	 * Ids are primitive longs, so a value that was never set reads as 0, not null.
	 */
	private long sales_credit_memo_id;
	private long order_item_id;
	private long item_id;
	private String item_name;
	private String description;
	private String sku;
	/**
	 * Quantity and amounts are Double wrappers, so they can be null when not supplied. A default
	 * Gson leaves null fields out of the JSON it writes, and unboxing a null in arithmetic throws
	 * NullPointerException.
	 */
	private Double qty;
	private Double price;
	private Double price_incl_tax;
	private Double discount_amount;
	private Double tax_amount;
	private Double row_total;
	private Double row_total_after_discount;
	private Double row_total_incl_tax;
	/**
	 * Shipping fee and grand total are stored per line next to the row totals; nothing here
	 * derives one value from another, so whoever fills the object must keep them consistent.
	 */
	private Double shipping_fee;
	private Double grand_total;

	public long getSalesCreditMemoItemId() {
		return sales_credit_memo_item_id;
	}

	public void setSalesCreditMemoItemId(long _sales_credit_memo_item_id) {
		sales_credit_memo_item_id = _sales_credit_memo_item_id;
	}

	public long getSalesCreditMemoId() {
		return sales_credit_memo_id;
	}

	public void setSalesCreditMemoId(long _sales_credit_memo_id) {
		sales_credit_memo_id = _sales_credit_memo_id;
	}

	public long getOrderItemId() {
		return order_item_id;
	}

	public void setOrderItemId(long _order_item_id) {
		order_item_id = _order_item_id;
	}

	public long getItemId() {
		return item_id;
	}

	public void setItemId(long _item_id) {
		item_id = _item_id;
	}

	public String getItemName() {
		return item_name;
	}

	public void setItemName(String _item_name) {
		item_name = _item_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		description = _description;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String _sku) {
		sku = _sku;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double _qty) {
		qty = _qty;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double _price) {
		price = _price;
	}

	public Double getPriceInclTax() {
		return price_incl_tax;
	}

	public void setPriceInclTax(Double _price_incl_tax) {
		price_incl_tax = _price_incl_tax;
	}

	public Double getDiscountAmount() {
		return discount_amount;
	}

	public void setDiscountAmount(Double _discount_amount) {
		discount_amount = _discount_amount;
	}

	public Double getTaxAmount() {
		return tax_amount;
	}

	public void setTaxAmount(Double _tax_amount) {
		tax_amount = _tax_amount;
	}

	public Double getRowTotal() {
		return row_total;
	}

	public void setRowTotal(Double _row_total) {
		row_total = _row_total;
	}

	public Double getRowTotalAfterDiscount() {
		return row_total_after_discount;
	}

	public void setRowTotalAfterDiscount(Double _row_total_after_discount) {
		row_total_after_discount = _row_total_after_discount;
	}

	public Double getRowTotalInclTax() {
		return row_total_incl_tax;
	}

	public void setRowTotalInclTax(Double _row_total_incl_tax) {
		row_total_incl_tax = _row_total_incl_tax;
	}

	public Double getShippingFee() {
		return shipping_fee;
	}

	public void setShippingFee(Double _shipping_fee) {
		shipping_fee = _shipping_fee;
	}

	public Double getGrandTotal() {
		return grand_total;
	}

	public void setGrandTotal(Double _grand_total) {
		grand_total = _grand_total;
	}
}
