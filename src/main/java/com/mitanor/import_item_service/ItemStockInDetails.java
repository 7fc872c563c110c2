/*
 * Plain data holder for one line of a stock-in record: the item, its unit and warehouse, quantity
 * and price figures, discount and shipping values, and a remark. Gson fills it by reflection from
 * request JSON, so the JSON keys are the snake_case field names, not the accessor names.
 * ItemStockInDetailsModelSQL copies it to and from table columns through the accessors. It
 * performs no calculation: every total, discount and fee is stored exactly as supplied.
 */
package com.mitanor.import_item_service;

public class ItemStockInDetails {
	/**
	 * The database assigns this identity on insert. The handler copies it back after a successful
	 * add, and updateByID uses it to choose the row to change.
	 */
	private long item_stock_in_detail_id;
	private long item_stock_in_id;
	private String invoice_code;
	private long item_id;
	/**
	 * item_name, thumb, unit_name, sku and serial_no are not among the columns that
	 * ItemStockInDetailsModelSQL writes or reads. They carry only what the request JSON held, and
	 * they stay null on objects loaded from the table.
	 */
	private String item_name ;
	private String thumb ;
	private String unit_name ;
	private String barcode ;
	private String sku ;
	private String serial_no ;
	private int unit_id;
	/**
	 * Quantity and money fields are doubles with no rounding or cross-checking here; for example,
	 * total_amount is never compared with quantity times item_price.
	 */
	private double quantity;
	private double item_price;
	private double shipping_fee;
	private double total_amount;
	private String discount_type;
	private double discount;
	private double discount_amount;
	private double total_shipping_fee;
	private double paid_after_discount;
	private String remark;
	private int item_warehouse_id;

	
	public long getItemStockInDetailId() {	return item_stock_in_detail_id;	}
	public void setItemStockInDetailId(long _item_stock_in_detail_id) {	item_stock_in_detail_id = _item_stock_in_detail_id; }

	public long getItemStockInId() {	return item_stock_in_id;	}
	public void setItemStockInId(long _item_stock_in_id) {	item_stock_in_id = _item_stock_in_id; }

	public String getInvoiceCode() {	return invoice_code;	}
	public void setInvoiceCode(String _invoice_code) {	invoice_code = _invoice_code; }

	public long getItemId() {	return item_id;	}
	public void setItemId(long _item_id) {	item_id = _item_id; }

	public String getItemName() {	return item_name;	}
	public void setItemName(String value) {	item_name = value; }


	public String getItemThumb() {	return thumb;	}
	public void setItemThumb(String value) {	thumb = value; }

	
	public String getUnitName() {	return unit_name;	}
	public void setUnitName(String value) {	unit_name = value; }

	public String getBarcode() {	return barcode;	}
	public void setBarcode(String _barcode) {	barcode = _barcode; }

	public String getSku() {	return sku;	}
	public void setSku(String value) {	sku = value; }

	public String getSerialNo() {	return serial_no;	}
	public void setSerialNo(String value) {	serial_no = value; }

	public int getUnitId() {	return unit_id;	}
	public void setUnitId(int _unit_id) {	unit_id = _unit_id; }

	public double getQuantity() {	return quantity;	}
	public void setQuantity(double _quantity) {	quantity = _quantity; }

	public double getItemPrice() {	return item_price;	}
	public void setItemPrice(double _item_price) {	item_price = _item_price; }

	public double getShippingFee() {	return shipping_fee;	}
	public void setShippingFee(double _shipping_fee) {	shipping_fee = _shipping_fee; }

	public double getTotalAmount() {	return total_amount;	}
	public void setTotalAmount(double _total_amount) {	total_amount = _total_amount; }

	public String getDiscountType() {	return discount_type;	}
	public void setDiscountType(String _discount_type) {	discount_type = _discount_type; }

	public double getDiscount() {	return discount;	}
	public void setDiscount(double _discount) {	discount = _discount; }

	public double getDiscountAmount() {	return discount_amount;	}
	public void setDiscountAmount(double _discount_amount) {	discount_amount = _discount_amount; }

	public double getTotalShippingFee() {	return total_shipping_fee;	}
	public void setTotalShippingFee(double _total_shipping_fee) {	total_shipping_fee = _total_shipping_fee; }

	public double getPaidAfterDiscount() {	return paid_after_discount;	}
	public void setPaidAfterDiscount(double _paid_after_discount) {	paid_after_discount = _paid_after_discount; }

	public String getRemark() {	return remark;	}
	public void setRemark(String _remark) {	remark = _remark; }

	public int getItemWarehouseId() {	return item_warehouse_id;	}
	public void setItemWarehouseId(int _item_warehouse_id) {	item_warehouse_id = _item_warehouse_id; }


}
