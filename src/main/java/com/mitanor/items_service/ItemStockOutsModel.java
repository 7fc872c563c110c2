/*
 * Storage contract for stock-out records. Handlers treat a positive return as success, and the
 * read methods fill a caller-supplied object or list.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemStockOutsModel {
    int insert(ItemStockOuts itemStockOuts);

    int deleteByID(String itemStockOutId);

    int updateByID(ItemStockOuts itemstockouts);

    int selectByID(String item_stock_out_id, ItemStockOuts itemstockouts);

    int selectAll(List<ItemStockOuts> listItemStockOuts);
}
