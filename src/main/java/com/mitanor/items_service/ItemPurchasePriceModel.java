/*
 * Defines the data-access operations for purchase prices. Each one takes a company id and returns
 * an int that callers treat as success when above 0. Lookups fill the object or list the caller
 * passes in.
 */
package com.mitanor.items_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ItemPurchasePriceModel {
	public int insert(String company_id,ItemPurchasePrice obj);
	public int insert(String company_id,List<ItemPurchasePrice> list);
	public int deleteByID(String company_id,String item_purchase_price_id);
	public int updateByID(String company_id,ItemPurchasePrice obj);
	public int selectByID(String company_id, String language_id,String to_date, String item_id,ItemPurchasePrice obj);
	public int selectAll(String company_id,String language_id,ItemPurchasePrice obj,String page_size, String page_index, List<ItemPurchasePrice> retList,PagingInfo page);
}
