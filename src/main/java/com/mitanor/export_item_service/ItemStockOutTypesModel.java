/*
 * Defines the per-company store for stock-out types: insert, update, delete, lookup by id into a
 * caller's object, and listing into a caller's list, each returning an int status.
 */
package com.mitanor.export_item_service;

import java.util.List;

public interface ItemStockOutTypesModel {

    public int insert(String company_id, ItemStockOutTypes itemstockouttypes);

    public int deleteByID(String company_id, String item_stock_out_type_id);

    public int updateByID(String company_id, ItemStockOutTypes itemstockouttypes);

    public int selectByID(String company_id, String item_stock_out_type_id, ItemStockOutTypes itemstockouttypes);

    public int selectAll(String company_id, List<ItemStockOutTypes> listItemStockOutTypes);
}
