/*
 * Wraps one ItemStockInDetails record for a request. Under Gson's default naming, the JSON key is
 * the field name items_tock_in_details.
 */
package com.mitanor.items_service;

public class ItemStockInDetailsReqInfo {

    private ItemStockInDetails items_tock_in_details = null;

    public ItemStockInDetails getItemStockInDetails() {
        return items_tock_in_details;
    }

    public void setItemStockInDetails(ItemStockInDetails items_tock_in_details) {
        this.items_tock_in_details = items_tock_in_details;
    }
}
