/*
 * Persistence operations for stock-out detail lines; selectByID and selectAll fill the object or
 * list the caller passes instead of returning it.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemStockOutDetailsModel {

    int insert(ItemStockOutDetails itemstockoutdetails);

    int deleteByID(String item_stock_out_detail_id);

    int updateByID(ItemStockOutDetails itemstockoutdetails);

    int selectByID(String item_stock_out_detail_id,ItemStockOutDetails itemstockoutdetails);

    int selectAll(List<ItemStockOutDetails> listItemStockOutDetails);
}
