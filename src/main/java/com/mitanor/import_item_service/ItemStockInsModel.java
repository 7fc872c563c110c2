package com.mitanor.import_item_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Storage operations for stock-in records. Handlers treat a positive return as success, and
 * checkValidChange may also return -2 or -3 for specific refusals.
 */
public interface ItemStockInsModel {

	// check whether the record may still be changed
	public int checkValidChange(String company_id, String id, String stocks_type);

	// add
	public long insert(String company_id, ItemStockIns obj, List<ItemStockInDetails> item_list);

	// delete by id
	public int deleteByID(String company_id, String id, String stocks_type);

	// update
	public long updateByID(String company_id, ItemStockIns obj, List<ItemStockInDetails> item_list);

	// get by id
	public int selectByID(String company_id, String language_id, String id, ItemStockIns obj,
			List<ItemStockInDetails> item_list);

	// get list
	public int selectAll(String company_id, List<ItemStockIns> list);

	// get search
	public int selectAll(String company_id, String language_id, ItemStockIns obj_params, String page_size,
			String page_index, List<ItemStockIns> list, PagingInfo page);

}
