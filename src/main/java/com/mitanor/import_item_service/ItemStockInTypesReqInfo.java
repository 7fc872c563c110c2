/*
 * Gson maps the request's item_stock_in_types key onto this wrapper's field, leaving it null when
 * the key is absent.
 */
package com.mitanor.import_item_service;

public class ItemStockInTypesReqInfo {
    
    private ItemStockInTypes item_stock_in_types = null;
    
    public ItemStockInTypes getItemStockInTypes() { return item_stock_in_types; }
    public void setItemStockInTypes(ItemStockInTypes _item_stock_in_types) {item_stock_in_types=_item_stock_in_types;}
    
}
