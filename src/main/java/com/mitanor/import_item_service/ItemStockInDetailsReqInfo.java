/*
 * Gson target for request JSON; it holds the single stock-in detail found under the key
 * item_stock_in_details.
 */
package com.mitanor.import_item_service;

public class ItemStockInDetailsReqInfo {

	private ItemStockInDetails item_stock_in_details = null;
	
	public ItemStockInDetails getItemStockInDetails() {return item_stock_in_details;}
	public void setItemStockInDetails(ItemStockInDetails _item_stock_in_details) {item_stock_in_details = _item_stock_in_details;}

}
