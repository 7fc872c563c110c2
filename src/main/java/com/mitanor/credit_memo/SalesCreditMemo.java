/*
 * Holds one sales credit memo as plain fields, each with a getter and setter, and does no checking
 * or arithmetic of its own. Identifiers are primitive long and read 0 until set. Every amount is a
 * boxed Double and stays null until set, so a missing amount can be told apart from zero but a
 * missing id cannot. Dates are plain strings in whatever form the caller supplies.
 */
package com.mitanor.credit_memo;

public class SalesCreditMemo {
	/**
	 * Primary key of the memo; it is 0 until assigned, so an unsaved memo looks the same as one
	 * whose id is 0.
	 */
	private long sales_credit_memo_id;
	private long order_id;
	private String order_code;
	/**
	 * Date fields are unparsed strings; nothing here checks their format.
	 */
	private String order_date;
	private long invoice_id;
	private String invoice_date;
	private long branch_id;
	private String increment_id;
	private String created_date;
	private String credit_memo_date;
	
	private String currency_code;
	/**
	 * The class keeps no link between the amount fields: changing one, such as the discount or the
	 * tax rate, leaves every other total as it was until the caller sets it too.
	 */
	private Double total_amount;
	private Double discount_amount;
	private Double total_amount_after_discount;
	private Double tax_rate;
	private Double tax_amount;
	private Double total_amount_included_tax;
	private Double shipping_fee;
	private Double grand_total;
	private long customer_id;
	/**
	 * Boxed like the other amounts, so it reads null rather than 0 when no refund figure was ever
	 * set.
	 */
	private Double refunded_total;
	/**
	 * Free-form string; no set of allowed values is enforced here.
	 */
	private String state;
	
	public long getSalesCreditMemoId() {return sales_credit_memo_id;}
	public void setSalesCreditMemoId(long _sales_credit_memo_id) {sales_credit_memo_id = _sales_credit_memo_id;}
	
	public long getOrderId() {return order_id;}
	public void setOrderId(long _order_id) {order_id = _order_id;}
	
	public String getOrderCode() {return order_code;}
	public void setOrderCode(String _order_code) {order_code = _order_code;}
	
	public String getOrderDate() {return order_date;}
	public void setOrderDate(String _order_date) {order_date = _order_date;}
	
	public long getInvoiceId() {return invoice_id;}
	public void setInvoiceId(long _invoice_id) {invoice_id = _invoice_id;}
	
	public String getInvoiceDate() {return invoice_date;}
	public void setInvoiceDate(String _invoice_date) {invoice_date = _invoice_date;}
	
	public long getBranchId() {return branch_id;}
	public void setBranchId(long _branch_id) {branch_id = _branch_id;}
	
	public String getIncrementId() {return increment_id;}
	public void setIncrementId(String _increment_id) {increment_id = _increment_id;}
	
	public String getCreatedDate() {return created_date;}
	public void setCreatedDate(String _created_date) {created_date = _created_date;}
	
	public String getCreditMemoDate() {return credit_memo_date;}
	public void setCreditMemoDate(String _credit_memo_date) {credit_memo_date = _credit_memo_date;}
	
	public String getCurrencyCode() {return currency_code;}
	public void setCurrencyCode(String _currency_code) {currency_code = _currency_code;}
	
	public Double getTotalAmount() {return total_amount;}
	public void setTotalAmount(Double _total_amount) {total_amount = _total_amount;}
	
	public Double getDiscountAmount() {return discount_amount;}
	public void setDiscountAmount(Double _discount_amount) {discount_amount = _discount_amount;}
	
	public Double getTotalAmountAfterDiscount() {return total_amount_after_discount;}
	public void setTotalAmountAfterDiscount(Double _total_amount_after_discount) {total_amount_after_discount = _total_amount_after_discount;}
	
	public Double getTaxRate() {return tax_rate;}
	public void setTaxRate(Double _tax_rate) {tax_rate = _tax_rate;}
	
	public Double getTaxAmount() {return tax_amount;}
	public void setTaxAmount(Double _tax_amount) {tax_amount = _tax_amount;}
	
	public Double getTotalAmountIncludedTax() {return total_amount_included_tax;}
	public void setTotalAmountIncludedTax(Double _total_amount_included_tax) {total_amount_included_tax = _total_amount_included_tax;}
	
	public Double getShippingFee() {return shipping_fee;}
	public void setShippingFee(Double _shipping_fee) {shipping_fee = _shipping_fee;}
	
	public Double getGrandTotal() {return grand_total;}
	public void setGrandTotal(Double _grand_total) {grand_total = _grand_total;}
	
	public long getCustomerId() {return customer_id;}
	public void setCustomerId(long _customer_id) {customer_id = _customer_id;}
	
	public Double getRefundedTotal() {return refunded_total;}
	public void setRefundedTotal(Double _refunded_total) {refunded_total = _refunded_total;}
	
	public String getState() {return state;}
	public void setState(String _state) {state = _state;}
}
