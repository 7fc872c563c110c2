/*
 * Holds one ItemStocks request payload; the field stays null until setItemStocks is called.
 */
package com.mitanor.items_service;

/*
 * Client service request parameter
 */

public class ItemStocksReqInfo {

    /**
     * ItemStocks
     */
    private ItemStocks items_tocks = null;

    public ItemStocks getItemStocks() {
        return items_tocks;
    }

    public void setItemStocks(ItemStocks items_tocks) {
        this.items_tocks = items_tocks;
    }
}
