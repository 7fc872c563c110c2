/*
 * Carries either one ItemStocks or a list of them for a request. Both fields start as null, and
 * the accessors store and return the references exactly as given.
 */
package com.mitanor.inventory_service;

import java.util.List;

public class ItemStocksReqInfo {
	private ItemStocks item_stocks = null;
	private List<ItemStocks> item_stocks_list = null;
	public ItemStocks getItemStocks(){
		return item_stocks;
	}
	public void setItemStocks(ItemStocks _item_stocks){
		item_stocks = _item_stocks;
	}
	public List<ItemStocks> getItemStocksList(){
		return item_stocks_list;
	}
	public void setItemStocksList(List<ItemStocks> _item_stocks){
		item_stocks_list = _item_stocks;
	}

}
