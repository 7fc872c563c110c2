/*
 * Persistence contract for stock-in detail rows, with every call scoped by a company id. The
 * handler treats a result above zero as success, and reads fill caller-supplied objects or lists.
 */
package com.mitanor.import_item_service;

import java.util.List;

public interface ItemStockInDetailsModel {

	  public int insert(String company_id,ItemStockInDetails itemstockindetails);
	  public int deleteByID(String company_id,String item_stock_in_detail_id);
	  public int updateByID(String company_id,ItemStockInDetails itemstockindetails);
	  public int selectByID(String company_id,String item_stock_in_detail_id,ItemStockInDetails itemstockindetails);
	  public int selectAll(String company_id,List<ItemStockInDetails> listItemStockInDetails);
	
}
