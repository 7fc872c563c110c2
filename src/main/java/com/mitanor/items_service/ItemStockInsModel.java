/*
 * Persistence calls for stock-in records; the two selects fill the caller's object or list and
 * return a status.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemStockInsModel {

	int insert(ItemStockIns itemstockins);

	int deleteByID(String item_stock_in_id);

	int updateByID(ItemStockIns itemstockins);

	int selectByID(String item_stock_in_id, ItemStockIns itemstockins);

	int selectAll(List<ItemStockIns> listItemStockIns);
}
