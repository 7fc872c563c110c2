package com.mitanor.items_service;

import java.util.List;

/**
 * Storage operations for item types, each scoped by company_id and returning an int status.
 */
public interface ItemTypesModel {

	int insert(String company_id, ItemTypes items);

	int deleteByID(String company_id, String item_id);

	int updateByID(String company_id, String language_id, ItemTypes items);

	int selectByID(String company_id, String language_id, String item_id, ItemTypes items);

	int selectAll(String company_id, String language_id, ItemTypes obj, List<ItemTypes> listItem);
}
