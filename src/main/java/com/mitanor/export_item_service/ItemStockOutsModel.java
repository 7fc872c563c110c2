/*
 * Declares the stock-out operations the handler calls, each keyed by the company id taken from the
 * request. Read methods fill the objects and lists passed in and return a status, which the
 * handler treats as success when positive. Insert and update return long values, and the handler
 * uses insert's value as the new record id.
 */
package com.mitanor.export_item_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ItemStockOutsModel {
	int checkValidChange(String company_id, String item_stock_out_id, String stocks_type);
	long insert(String company_id, ItemStockOuts itemstockouts, List<ItemStockOutDetails> item_list);
	int deleteByID(String company_id, String item_stock_out_id, String stocks_type);
	long updateByID(String company_id, ItemStockOuts itemstockouts, List<ItemStockOutDetails> item_list);
	int selectByID(String company_id, String language_id, String item_stock_out_id, ItemStockOuts itemstockouts, List<ItemStockOutDetails> item_list);
	int selectAll(String company_id, List<ItemStockOuts> listItemStockOuts);
	int selectAllToBranchId(String company_id, String to_branch_id, List<ItemStockOuts> listItemStockOuts);
	int selectAll(String company_id, String language_id, ItemStockOuts itemstockouts, String page_size, String page_index, 
			List<ItemStockOuts> listItemStockOuts, PagingInfo paging_info);
}
