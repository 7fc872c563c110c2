/*
 * Holds one ItemTypes in the field item_types; it stays null until set.
 */
package com.mitanor.items_service;

public class ItemTypesReqInfo {
	private ItemTypes item_types = null;
	
	public ItemTypes getItemTypes() {
		return (item_types);
	}
	
	public void setItemTypes(ItemTypes _item_types) {
		this.item_types = _item_types;
	}
}
