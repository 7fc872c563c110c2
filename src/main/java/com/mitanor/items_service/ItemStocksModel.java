/*
 * Storage contract for item stock records. Handlers treat a positive return as success and pass
 * objects or lists to fill.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemStocksModel {
    int insert(ItemStocks itemStocks);

    int deleteByID(String itemStockId);

    int updateByID(ItemStocks itemstocks);

    int selectByID(String item_stock_id, ItemStocks itemstocks);

    int selectAll(List<ItemStocks> listItemStocks);
}
