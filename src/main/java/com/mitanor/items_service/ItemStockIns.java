/*
 * Carries one stock-in record between the request JSON, the stored-procedure calls and the
 * response. The handler fills it from JSON, and the SQL model binds its getters as call parameters
 * and sets it back from result columns. Its getters and setters do no checking, so nulls and any
 * numbers pass through unchanged.
 */
package com.mitanor.items_service;

public class ItemStockIns {
	private long item_stock_in_id;
	private int item_warehouse_id;
	private int item_stock_in_type_id;
	/**
	 * Kept as text rather than a date type: it is bound with setString and read with getString, so
	 * its format is whatever the database accepts.
	 */
	private String stock_date;
	private long vendor_id;
	private String vendor_name;
	private String full_address;
	private String remark;
	
	
	public long getItemStockInId() {
		return item_stock_in_id;
	}
	public void setItemStockInId(long _item_stock_in_id) {
		this.item_stock_in_id = _item_stock_in_id;
	}
	
	public int getItemWarehouseId() {
		return item_warehouse_id;
	}
	public void setItemWarehouseId(int _item_warehouse_id) {
		this.item_warehouse_id = _item_warehouse_id;
	}
	
	public int getItemStockInTypeId() {
		return item_stock_in_type_id;
	}
	public void setItemStockInTypeId(int _item_stock_in_type_id) {
		this.item_stock_in_type_id = _item_stock_in_type_id;
	}
	
	public String getStockDate() {
		return stock_date;
	}
	public void setStockDate(String _stock_date) {
		this.stock_date = _stock_date;
	}
	
	public long getVendorId() {
		return vendor_id;
	}
	public void setVendorId(long _vendor_id) {
		this.vendor_id = _vendor_id;
	}
	
	public String getVendorName() {
		return vendor_name;
	}
	public void setVendorName(String _vendor_name) {
		this.vendor_name = _vendor_name;
	}
	
	public String getFullAddress() {
		return full_address;
	}
	public void setFullAddress(String _full_address) {
		this.full_address = _full_address;
	}
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	
}
