package com.mitanor.items_service;

// This is the request format for the ItemBrand object.

public class ItemBrandReqInfo {
    /**
     * Null until set, so callers get null when no brand was supplied.
     */
    private ItemBrand item_brand = null;

    // Returns the item of type ItemBrand.
    public ItemBrand getItemBrand() {
        return item_brand;
    }

    // Sets the item of type ItemBrand.
    public void setItemBrand(ItemBrand _item_brand) {
        item_brand = _item_brand;
    }
}
