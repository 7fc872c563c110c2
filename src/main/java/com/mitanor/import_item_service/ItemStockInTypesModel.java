/*
 * Declares the storage operations for stock-in types, each scoped by a company id and answering an
 * int where a positive value means success; the select methods fill the object or list the caller
 * passes in.
 */
package com.mitanor.import_item_service;

import java.util.List;

public interface ItemStockInTypesModel {
   
   public int insert(String company_id, ItemStockInTypes itemstockintypes);
    public int deleteByID(String company_id, String item_stock_in_type_id);
    public int updateByID(String company_id,ItemStockInTypes itemstockintypes);
    public int selectByID(String company_id,String item_stock_in_type_id,ItemStockInTypes itemstockintypes);
    public int selectAll(String company_id,List<ItemStockInTypes> listItemStockInTypes);
    
}
