package com.mitanor.items_service;

import java.util.List;

/**
 * Success is any return above 0. insert returns the new id as an int, narrower than the long id
 * field.
 */
public interface ItemStockInDetailsModel {

    int insert(ItemStockInDetails itemstockindetails);
    int deleteByID(String itemstockindetails);
    int updateByID(ItemStockInDetails itemstockindetails);
    int selectByID(String itemstockindetails, ItemStockInDetails item);
    int selectAll(List<ItemStockInDetails> list);

}
