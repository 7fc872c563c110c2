/*
 * Holds the Gson-mapped request body for stock-in operations, meaning the item_stock_ins header
 * and the item_stock_in_details_list detail lines, whose field names must match the JSON keys.
 * Either stays null when its key is absent.
 */
package com.mitanor.import_item_service;

import java.util.List;

public class ItemStockInsReqInfo {

	private ItemStockIns item_stock_ins = null;
	List<ItemStockInDetails> item_stock_in_details_list;

	public List<ItemStockInDetails> getItemStockInDetailsList() {
		return item_stock_in_details_list;
	}

	public void setItemStockInDetailsList(List<ItemStockInDetails> _item_stock_in_details) {
		this.item_stock_in_details_list = _item_stock_in_details;
	}

	public ItemStockIns getItemStockIns() {
		return item_stock_ins;
	}

	public void setItemStockIns(ItemStockIns _item_stock_ins) {
		this.item_stock_ins = _item_stock_ins;
	}

}
