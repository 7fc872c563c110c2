/*
 * Gson target for request bodies. By default, Gson maps the JSON keys items, item_category and
 * item_branch onto these fields by name. Keys missing from the request leave their field null, so
 * callers must allow for null lists.
 */
package com.mitanor.items_service;

import java.util.List;

public class ItemsReqInfo {
	private Items items = null;
	private List<ItemCategory> item_category = null;
	private List<ItemBranch> item_branch = null;
	
	public Items getItems() {
		return items;
	}
	public void setItems(Items items) {
		this.items = items;
	}
	public List<ItemCategory> getItemCategory() {
		return item_category;
	}
	public void setItemCategory(List<ItemCategory> _item_category) {
		this.item_category = _item_category;
	}
	public List<ItemBranch> getItemBranch() {
		return item_branch;
	}
	public void setItemBranch(List<ItemBranch> _item_branch) {
		this.item_branch = _item_branch;
	}
	
}
