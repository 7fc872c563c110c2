/*
 * Request wrapper that the handler's Gson fills from JSON; the record must sit under the key
 * item_stock_in_types.
 */
package com.mitanor.items_service;

public class ItemStockInTypesReqInfo {

    private ItemStockInTypes item_stock_in_types = null;

    public ItemStockInTypes getItemStockInTypes() {
        return item_stock_in_types;
    }

    public void setItemStockInTypes(ItemStockInTypes item_stock_in_types) {
        this.item_stock_in_types = item_stock_in_types;
    }
}
