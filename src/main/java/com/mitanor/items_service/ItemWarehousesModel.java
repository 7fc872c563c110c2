/*
 * Declares the warehouse data operations. Each takes a company id and returns an int status, and
 * the selects fill the object or list passed in. insert, updateByID and both branch lists also
 * take a branch id as a string.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemWarehousesModel {
	
	public int insert(String company_id, String branch_id, ItemWarehouses location);
	
	public int deleteByID(String company_id, String item_warehouse_id);
	
	public int updateByID(String company_id, String branch_id, ItemWarehouses location);
	
	public int selectByID(String company_id, String item_warehouse_id, ItemWarehouses location);
	
	public int selectAll(String company_id, List<ItemWarehouses> listItem);
	
	public int selectAllByBranchId(String company_id, String branch_id, List<ItemWarehouses> listItem);
	
	public int selectAllByOtherBranchId(String company_id, String branch_id, List<ItemWarehouses> listItem);
	
}
