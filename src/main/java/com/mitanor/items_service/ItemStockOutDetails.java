/*
 * Holds one stock-out line: item, unit, quantity, price and amount, plus its own id,
 * item_stock_out_id and a remark, all set and read without checks.
 */
package com.mitanor.items_service;

public class ItemStockOutDetails {
	/**
	 * Zero until set; the handler copies the id returned by an insert into this field.
	 */
	private long item_stock_out_detail_id;
	private long item_stock_out_id;
	private long item_id;
	private int unit_id;
	/**
	 * Quantity, price and amount are independent doubles; nothing here computes amount from the
	 * other two, so each is stored exactly as set.
	 */
	private double quantity;
	private double price;
	private double amount;
	private String remark;
	
	
	public long getItemStockOutDetailId() {
		return item_stock_out_detail_id;
	}
	public void setItemStockOutDetailId(long _item_stock_out_detail_id) {
		this.item_stock_out_detail_id = _item_stock_out_detail_id;
	}
	
	public long getItemStockOutId() {
		return item_stock_out_id;
	}
	public void setItemStockOutId(long _item_stock_out_id) {
		this.item_stock_out_id = _item_stock_out_id;
	}
	
	public long getItemId() {
		return item_id;
	}
	public void setItemId(long _item_id) {
		this.item_id = _item_id;
	}
	
	public int getUnitId() {
		return unit_id;
	}
	public void setUnitId(int _unit_id) {
		this.unit_id = _unit_id;
	}
	
	public double getQuantity() {
		return quantity;
	}
	public void setQuantity(double _quantity) {
		this.quantity = _quantity;
	}
	
	public double getPrice() {
		return price;
	}
	public void setPrice(double _price) {
		this.price = _price;
	}
	
	public double getAmount() {
		return amount;
	}
	public void setAmount(double _amount) {
		this.amount = _amount;
	}
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	
}
