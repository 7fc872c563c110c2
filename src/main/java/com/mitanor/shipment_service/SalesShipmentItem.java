/*
 * Plain data holder for one line of a sales shipment, exposing each column through a getter and
 * setter pair with no checks or derived values.
 */
package com.mitanor.shipment_service;

public class SalesShipmentItem
{
	/**
	 * Identifier fields use primitive long, so an unset id reads as 0 rather than null.
	 */
	private long sales_shipment_item_id;
	private long sales_shipment_id;
	/**
	 * The price, weight and quantity fields are boxed Double, so unlike the ids they stay null
	 * until set, and callers that unbox them must handle null.
	 */
	private Double   unit_price;
	private Double   weight;
	/**
	 * Three separate quantity fields are kept and set independently; no setter keeps them
	 * consistent with one another.
	 */
	private Double   qty_item;
	private Double   qty_package;
	private Double   quantity;
	private long item_id;
	private String item_name;
	private String sku;
	private String description;
	private long order_detail_id;
	/**
	 * Together with package_id, this links the line to a SalesShipmentPackage, which carries
	 * fields of the same names.
	 */
	private long sales_shipment_package_id;
	private long package_id;
	
	public long getSalesShipmentItemId() {
		return sales_shipment_item_id;
	}
	public void setSalesShipmentItemId(long _sales_shipment_item_id) {
		this.sales_shipment_item_id = _sales_shipment_item_id;
	}
	public long getSalesShipmentId() {
		return sales_shipment_id;
	}
	public void setSalesShipmentId(long _sales_shipment_id) {
		this.sales_shipment_id = _sales_shipment_id;
	}
	public Double getUnitPrice() {
		return unit_price;
	}
	public void setUnitPrice(Double _unit_price) {
		this.unit_price = _unit_price;
	}
	public Double getWeight() {
		return weight;
	}
	public void setWeight(Double _weight) {
		this.weight = _weight;
	}
	public Double getQtyItem() {
		return qty_item;
	}
	public void setQtyItem(Double _value) {
		this.qty_item = _value;
	}
	public Double getQtyPackage() {
		return qty_package;
	}
	public void setQtyPackage(Double _value) {
		this.qty_package = _value;
	}
	public Double getQuantity() {
		return quantity;
	}
	public void setQuantity(Double _value) {
		this.quantity = _value;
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
	public String getSku() {
		return sku;
	}
	public void setSku(String _sku) {
		this.sku = _sku;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	public long getOrderDetailId() {
		return order_detail_id;
	}
	public void setOrderDetailId(long _order_detail_id) {
		this.order_detail_id = _order_detail_id;
	}
	public long getSalesShipmentPackageId() {
		return sales_shipment_package_id;
	}
	public void setSalesShipmentPackageId(long _value) {
		this.sales_shipment_package_id = _value;
	}
	public long getPackageId() {
		return package_id;
	}
	public void setPackageId(long _value) {
		this.package_id = _value;
	}
}
