/*
 * Storage contract for stock-in types. Each method returns an int that the handler treats as
 * success when positive, and the reads fill objects or lists the caller supplies.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemStockInTypesModel {

    int insert(ItemStockInTypes itemstockintypes);

    int deleteByID(String item_stock_in_type_id);

    int updateByID(ItemStockInTypes itemstockintypes);

    int selectByID(String item_stock_in_type_id, ItemStockInTypes itemstockintypes);

    int selectAll(List<ItemStockInTypes> listItemStockInTypes);
}
