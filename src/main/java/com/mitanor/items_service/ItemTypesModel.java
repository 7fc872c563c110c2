/*
 * Declares the data operations on item types. Each is scoped by a company id and returns an int
 * status; the select methods fill an object or list that the caller passes in.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemTypesModel {

	int insert(String company_id, ItemTypes itemtypes);

	int deleteByID(String company_id, String item_type_id);

	int updateByID(String company_id, String language_id, ItemTypes itemtypes);

	int selectByID(String company_id, String language_id, String item_type_id, ItemTypes itemtypes);

	int selectAll(String company_id, String language_id, ItemTypes obj, List<ItemTypes> listItemTypes);
}
