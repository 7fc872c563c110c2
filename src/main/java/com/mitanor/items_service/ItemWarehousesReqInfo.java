/*
 * Wraps a single ItemWarehouses object, null until set, behind a plain getter and setter.
 */
package com.mitanor.items_service;

public class ItemWarehousesReqInfo {
	
	private ItemWarehouses item_warehouses = null;

	public ItemWarehouses getItemWarehouses() {
		return item_warehouses;
	}

	public void setItemWarehouses(ItemWarehouses warehouses) {
		this.item_warehouses = warehouses;
	}
}
