/*
 * Wraps the record, so request JSON must nest it under the key items_tock_ins.
 */
package com.mitanor.items_service;

public class ItemStockInsReqInfo {
	private ItemStockIns items_tock_ins = null;
	
	public ItemStockIns getItemStockIns() {
		return items_tock_ins;
	}
	
	public void setItemStockIns( ItemStockIns _items_tock_ins ) {
		this.items_tock_ins = _items_tock_ins;
	}
}
