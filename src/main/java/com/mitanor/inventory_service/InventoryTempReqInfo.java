/*
 * Holds one InventoryTemp in the field inventory_temp, which stays null until set.
 */
package com.mitanor.inventory_service;

public class InventoryTempReqInfo {

	private InventoryTemp inventory_temp = null;
	
	public InventoryTemp getInventoryTemp() {
		return this.inventory_temp;
	}

	public void setInventoryTemp(InventoryTemp value) {
		this.inventory_temp = value;
	}
}
