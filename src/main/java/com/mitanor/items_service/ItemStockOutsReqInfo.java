/*
 * Request envelope that Gson parses a stock-out from; the JSON key must match the field name
 * items_tock_outs.
 */
package com.mitanor.items_service;

public class ItemStockOutsReqInfo {
	private ItemStockOuts items_tock_outs = null;

	public ItemStockOutsReqInfo() {

	}

	public ItemStockOuts getItemStockOuts() {
		return this.items_tock_outs;
	}

	public void setItemStockOuts(ItemStockOuts itemstockouts) {
		this.items_tock_outs = itemstockouts;
	}
}
