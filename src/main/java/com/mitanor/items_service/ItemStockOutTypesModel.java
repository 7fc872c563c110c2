/*
 * Contract for storing stock-out types: every method returns an int status, and reads fill
 * caller-supplied objects or lists instead of returning them.
 */
package com.mitanor.items_service;

import java.util.List;

public interface	ItemStockOutTypesModel
{
	public abstract int insert(ItemStockOutTypes obj);			
	public abstract int deleteByID(String  id);
	public abstract int updateByID(ItemStockOutTypes obj);
	public abstract int selectByID(String item_stock_out_type_id, ItemStockOutTypes outObj);
	public abstract int selectAll(List<ItemStockOutTypes> listData);
}
