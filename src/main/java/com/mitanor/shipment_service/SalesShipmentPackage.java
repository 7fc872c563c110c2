/*
 * Data holder for one package within a sales shipment, carrying its link ids, quantity and a set
 * of monetary totals through plain getters and setters, with no calculation between them.
 */
package com.mitanor.shipment_service;

public class SalesShipmentPackage {
	
	/**
	 * Shares its name with the field on SalesShipmentItem, through which item lines refer to this
	 * package.
	 */
	private long sales_shipment_package_id;
	private long order_package_id;
	private long package_id; 
	private String package_name;
	private String description;
	
	/**
	 * Back-reference to the owning shipment, matching the sales_shipment_id held by
	 * SalesShipmentItem.
	 */
	private long sales_shipment_id;
	/**
	 * Primitive double, so an unset quantity reads as 0.0, while the price and total fields below
	 * are boxed and start as null.
	 */
	private double qty_package;
	private Double package_price;
	private Double total_amount;
	
	/**
	 * Discount type is a free String; nothing here checks it against allowed values or applies it
	 * to the discount fields.
	 */
	private String discount_type;
	private Double discount;
	private Double discount_amount;
	/**
	 * The totals are stored as given; no setter derives total_amount_after_discount, grand_total
	 * or any other total from the fields above, so callers keep them consistent.
	 */
	private Double total_discount;
	private Double total_amount_after_discount;
	private Double total_shipping_fee;
	private Double total_tax_amount;
	private Double grand_total;
	
	public long getSalesShipmentPackageId() {
		return sales_shipment_package_id;
	}
	public void setSalesShipmentPackageId(long _value) {
		this.sales_shipment_package_id = _value;
	}
	public long getOrderPackageId() {
		return order_package_id;
	}
	public void setOrderPackageId(long _order_package_id) {
		this.order_package_id = _order_package_id;
	}
	public long getPackageId() {
		return package_id;
	}
	public void setPackageId(long _package_id) {
		this.package_id = _package_id;
	}
	public String getPackageName() {
		return package_name;
	}
	public void setPackageName(String _package_name) {
		this.package_name = _package_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String value) {
		this.description = value;
	}
	public long getSalesShipmentId() {
		return sales_shipment_id;
	}
	public void setSalesShipmentId(long _value) {
		this.sales_shipment_id = _value;
	}
	public double getQtyPackage() {
		return qty_package;
	}
	public void setQtyPackage(double _qty_package) {
		this.qty_package = _qty_package;
	}
	public Double getPackagePrice() {
		return package_price;
	}
	public void setPackagePrice(Double _package_price) {
		this.package_price = _package_price;
	}
	public Double getTotalAmount() {
		return total_amount;
	}
	public void setTotalAmount(Double _total_amount) {
		this.total_amount = _total_amount;
	}
	public String getDiscountType() {
		return discount_type;
	}
	public void setDiscountType(String _discount_type) {
		this.discount_type = _discount_type;
	}
	public Double getDiscount() {
		return discount;
	}
	public void setDiscount(Double _discount) {
		this.discount = _discount;
	}
	public Double getDiscountAmount() {
		return discount_amount;
	}
	public void setDiscountAmount(Double _discount_amount) {
		this.discount_amount = _discount_amount;
	}
	public Double getTotalDiscount() {
		return total_discount;
	}
	public void setTotalDiscount(Double _total_discount) {
		this.total_discount = _total_discount;
	}
	public Double getTotalAmountAfterDiscount() {
		return total_amount_after_discount;
	}
	public void setTotalAmountAfterDiscount(Double _total_amount_after_discount) {
		this.total_amount_after_discount = _total_amount_after_discount;
	}
	public Double getTotalShippingFee() {
		return total_shipping_fee;
	}
	public void setTotalShippingFee(Double _total_shipping_fee) {
		this.total_shipping_fee = _total_shipping_fee;
	}
	public Double getTotalTaxAmount() {
		return total_tax_amount;
	}
	public void setTotalTaxAmount(Double _total_tax_amount) {
		this.total_tax_amount = _total_tax_amount;
	}
	public Double getGrandTotal() {
		return grand_total;
	}
	public void setGrandTotal(Double _grand_total) {
		this.grand_total = _grand_total;
	}
}
