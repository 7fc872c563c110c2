/*
 * Holds an export goods request: one stock-out header plus the list of its detail lines, set and
 * read through plain accessors.
 */
package com.mitanor.export_item_service;

import java.util.List;

/**
 *
 * @Request: Export goods
 */
public class ItemStockOutsReqInfo {

    private ItemStockOuts item_stock_outs = null;// phiếu xuất kho

    /**
     * Package-private and null until set; the getter returns the stored reference, so callers
     * share one list.
     */
    List<ItemStockOutDetails> item_stock_out_details_list;

    public List<ItemStockOutDetails> getItemStockOutDetailsList() {
        return item_stock_out_details_list;
    }

    public void setItemStockOutDetailsList(List<ItemStockOutDetails> value) {
        item_stock_out_details_list = value;
    }

    public ItemStockOuts getItemStockOuts() {
        return item_stock_outs;
    }

    public void setItemStockOuts(ItemStockOuts _item_stock_outs) {
        item_stock_outs = _item_stock_outs;
    }
}
