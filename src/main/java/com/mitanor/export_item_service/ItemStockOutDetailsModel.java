/*
 * Storage contract for stock-out detail rows, scoped by company id; row ids arrive as strings and
 * reads fill caller-supplied holders.
 */
package com.mitanor.export_item_service;

import java.util.List;

public interface ItemStockOutDetailsModel {
    public int insert(String company_id, ItemStockOutDetails _obj);
    public int deleteByID(String company_id, String _id);
    public int updateByID(String company_id, ItemStockOutDetails _obj);
    public int selectByID(String company_id, String _id, ItemStockOutDetails _obj);
    public int selectAll(String company_id, List<ItemStockOutDetails> _list);
}
