/*
 * Storage contract for furniture data; FurnituresHandler treats each int result as success only
 * when positive, and the select methods fill the list, obj and page arguments rather than
 * returning them.
 */
package com.mitanor.furniture_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface FurnituresModel {

	int insert(String company_id,Furnitures obj);

	int deleteByID(String company_id, String id);

	int updateByID(String company_id, String language_id,Furnitures obj);

	int selectByID(String company_id, String language_id,String id,
                   Furnitures obj);

	int selectAll(String company_id, String language_id, List<Furnitures> list);

	int selectAll(String company_id, String language_id,Furnitures obj, String page_size,
				  String page_index,
				  List<Furnitures> list,
				  PagingInfo page
	);

}
