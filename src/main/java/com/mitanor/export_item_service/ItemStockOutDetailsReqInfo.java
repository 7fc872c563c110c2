/*
 * Holds the single ItemStockOutDetails carried by a request in its item_stock_out_details field.
 */
package com.mitanor.export_item_service;

public class ItemStockOutDetailsReqInfo {

    private ItemStockOutDetails item_stock_out_details = null;

    public ItemStockOutDetails getItemStockOutDetails() {
        return item_stock_out_details;
    }

    public void setItemStockOutDetails(ItemStockOutDetails value) {
        this.item_stock_out_details = value;
    }
}
