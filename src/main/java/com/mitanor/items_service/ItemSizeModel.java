/*
 * Storage contract for item sizes, scoped by company id; the handler treats a positive return as
 * success, and reads fill the ItemSize or list passed in.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemSizeModel {
	public int insert(String company_id, ItemSize itemsize);

	public int deleteByID(String company_id, String item_size_id);

	public int updateByID(String company_id, String language_id, ItemSize itemsize);

	public int selectByID(String company_id, String language_id, String item_size_id, ItemSize itemsize);

	public int selectAll(String company_id, String language_id, ItemSize obj, List<ItemSize> listItemSize);

}
