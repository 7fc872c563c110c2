package com.mitanor.inventory_service;

import java.util.List;

/**
 * Storage for closing inventory records. Handlers treat a positive return as success, and insert's
 * result as the new id.
 */
public interface ClosingInventoryModel {

	// add
	public int insert(String company_id, ClosingInventory obj);

	// delete by id
	public int deleteByID(String company_id, String id);

	// update
	public int updateByID(String company_id, ClosingInventory obj);

	// get by id
	public int selectByID(String company_id, String id, ClosingInventory obj);

	// get list
	public int selectAll(String company_id, List<ClosingInventory> list);

}
