/*
 * Contract for per-company item-type storage: insert returns a long key and the rest return int
 * status codes, while reads fill a caller-supplied object or list, and selectAll also fills paging
 * info.
 */
package com.mitanor.lost_and_found_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface LostAndFoundItemTypeModel {
	long insert(String company_id, LostAndFoundItemType lostandfounditemtype);

	int deleteByID(String company_id, String item_type_id);

	int updateByID(String company_id, String language_id, LostAndFoundItemType lostandfounditemtype);

	int selectByID(String company_id, String language_id, String item_type_id, LostAndFoundItemType lostandfounditemtype);

	int selectAll(String company_id, String language_id, LostAndFoundItemType lostandfounditemtype, String page_size, String page_index,
			List<LostAndFoundItemType> listLostAndFoundItemType, PagingInfo page);
}
