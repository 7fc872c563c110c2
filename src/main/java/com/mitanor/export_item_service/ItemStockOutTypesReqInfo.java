/*
 * Wraps one stock-out type object for a request, with a plain getter and setter; it is null until
 * set.
 */
package com.mitanor.export_item_service;

public class ItemStockOutTypesReqInfo {
	private ItemStockOutTypes item_stock_out_types = null;

	public ItemStockOutTypes getItemStockOutTypes() {
		return item_stock_out_types;
	}
	
	public void setItemStockOutTypes(ItemStockOutTypes item_stock_out_types) {
		this.item_stock_out_types = item_stock_out_types;
	}
}
