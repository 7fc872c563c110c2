/*
 * Wraps one ItemCategory for a request body; the field stays null until it is set.
 */
package com.mitanor.items_service;

public class ItemCategoryReqInfo {

    private ItemCategory item_category = null;

    public ItemCategory getItemCategory() {
        return item_category;
    }

    public void setItemCategory(ItemCategory _item_category) {
        item_category = _item_category;
    }
}
