package com.mitanor.items_service;

/**
 * Request wrapper parsed from json data using GSON lib, item_size is the name
 * in input json data
 */
public class ItemSizeReqInfo {
	private ItemSize item_size = null;

	public ItemSize getItemSize() {
		return item_size;
	}

	public void setItemSize(ItemSize _item_size) {
		this.item_size = _item_size;
	}

}
