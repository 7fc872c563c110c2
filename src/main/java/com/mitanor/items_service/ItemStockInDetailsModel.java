/*
 * Storage operations the stock-in detail handler calls, with ids passed as strings and lookups
 * filling the caller's bean or list; a positive result means success.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemStockInDetailsModel {

    int insert(ItemStockInDetails itemstockindetails);
    int deleteByID(String item_stock_in_detail_id);
    int updateByID(ItemStockInDetails itemstockindetails);
    int selectByID(String item_stock_in_detail_id, ItemStockInDetails itemstockindetails);
    int selectAll(List<ItemStockInDetails> list);

}
