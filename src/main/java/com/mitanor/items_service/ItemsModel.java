/*
 * Storage contract used by ItemsHandler. Select methods fill the Items, lists and PagingInfo
 * passed in as out-parameters, and return an int status that the handler treats as success when it
 * is 0 or more. insert, updateByID and deleteByID must return a positive value on success: the new
 * id for insert, and a count or id for the others. insert and updateByID may return -2, which the
 * handler passes through unchanged.
 */
package com.mitanor.items_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ItemsModel {
	public int insert(String company_id, Items obj, List<ItemCategory> list_cat, List<ItemBranch> list_branch);
	public int updateByID(String company_id,String language_id,Items obj, List<ItemCategory> list_cat, List<ItemBranch> list_branch);
	public int deleteByID(String company_id, String id);
	public int selectByBarCode(String company_id, String language_id, String branch_id, String bar_code,Items obj);
	/**
	 * This overload adds a vendor filter and a to_date string to the barcode lookup.
	 */
	public int selectByBarCode(String company_id, String language_id, String branch_id, String bar_code, String vendor_id, String to_date,Items obj);
	public int selectByID(String company_id, String language_id, String id, Items obj, List<ItemCategory> list, List<ItemBranch> list_branch);
	public int selectAllItemByBranchId(String company_id,String language_id,String branch_id, Items obj,List<Items> list);
	public int selectAllItemByListCategoryId(String company_id,String language_id,String branch_id, String list_category_id, Items obj,List<Items> list);
	public int selectAllItemByCategoryId(String company_id,String language_id,String branch_id, String category_id, Items obj,List<Items> list);
	public int selectSearchItem(String company_id,String language_id,String branch_id, Items obj, String page_size, String page_index,List<Items> list, PagingInfo page);
	public int selectSearchAllItem(String company_id,String language_id,String branch_id, Items obj, String category_id, String page_size, String page_index,List<Items> list, PagingInfo page);
}
