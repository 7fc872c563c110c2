/*
 * Holds one package row of a sales invoice as a mutable bean; its getters and setters store and
 * return values unchanged, and no totals are computed here. It is passed to SalesInvoiceModel
 * insert, updateByID and selectByID as the List<SalesInvoicePackage> beside the item list.
 * SalesInvoiceItem carries a sales_invoice_package_id of the same long type.
 */
package com.mitanor.sales_invoice;

public class SalesInvoicePackage {
	
	/* ------------------ Fields --------------------- */

	private long sales_invoice_package_id;
	private long order_package_id;
	private long package_id;
	private long sales_invoice_id;
	/**
	 * Unlike the amount fields below, qty_package is a primitive double, so it reads 0.0 when
	 * unset and can never be null, while SalesInvoiceItem keeps its own qty_package as a nullable
	 * Double.
	 */
	private double qty_package;
	private Double package_price;
	/**
	 * Totals are stored exactly as set; nothing here recomputes total_amount from package_price
	 * and qty_package, or grand_total from the other totals.
	 */
	private Double total_amount;
	private String discount_type;
	/**
	 * discount, discount_amount and total_discount are three independent values; no setter updates
	 * another.
	 */
	private Double discount;
	private Double discount_amount;
	private Double total_discount;
	private Double total_amount_after_discount;
	private Double total_shipping_fee;
	private Double total_tax_amount;
	private Double grand_total;
	
	/* ------------------ Setter Getter --------------------- */

	public long getSalesInvoicePackageId() {
		return sales_invoice_package_id;
	}

	public void setSalesInvoicePackageId(long _sales_invoice_package_id) {
		sales_invoice_package_id = _sales_invoice_package_id;
	}

	public long getOrderPackageId() {
		return order_package_id;
	}

	public void setOrderPackageId(long _order_package_id) {
		order_package_id = _order_package_id;
	}

	public long getPackageId() {
		return package_id;
	}

	public void setPackageId(long _package_id) {
		package_id = _package_id;
	}

	public long getSalesInvoiceId() {
		return sales_invoice_id;
	}

	public void setSalesInvoiceId(long _sales_invoice_id) {
		sales_invoice_id = _sales_invoice_id;
	}

	/**
	 * Returns a primitive, so callers get 0.0 rather than null for a package whose quantity was
	 * never set.
	 */
	public double getQtyPackage() {
		return qty_package;
	}

	public void setQtyPackage(double _qty_package) {
		qty_package = _qty_package;
	}

	public Double getPackagePrice() {
		return package_price;
	}

	public void setPackagePrice(Double _package_price) {
		package_price = _package_price;
	}

	public Double getTotalAmount() {
		return total_amount;
	}

	public void setTotalAmount(Double _total_amount) {
		total_amount = _total_amount;
	}

	public String getDiscountType() {
		return discount_type;
	}

	public void setDiscountType(String _discount_type) {
		discount_type = _discount_type;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double _discount) {
		discount = _discount;
	}

	public Double getDiscountAmount() {
		return discount_amount;
	}

	public void setDiscountAmount(Double _discount_amount) {
		discount_amount = _discount_amount;
	}

	public Double getTotalDiscount() {
		return total_discount;
	}

	public void setTotalDiscount(Double _total_discount) {
		total_discount = _total_discount;
	}

	public Double getTotalAmountAfterDiscount() {
		return total_amount_after_discount;
	}

	public void setTotalAmountAfterDiscount(Double _total_amount_after_discount) {
		total_amount_after_discount = _total_amount_after_discount;
	}

	public Double getTotalShippingFee() {
		return total_shipping_fee;
	}

	public void setTotalShippingFee(Double _total_shipping_fee) {
		total_shipping_fee = _total_shipping_fee;
	}

	public Double getTotalTaxAmount() {
		return total_tax_amount;
	}

	public void setTotalTaxAmount(Double _total_tax_amount) {
		total_tax_amount = _total_tax_amount;
	}

	public Double getGrandTotal() {
		return grand_total;
	}

	public void setGrandTotal(Double _grand_total) {
		grand_total = _grand_total;
	}
	
	
}
