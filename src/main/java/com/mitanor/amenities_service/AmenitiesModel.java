/*
 * SQL access contract for amenities, scoped by company and, except for delete, by language.
 * Lookups fill caller-supplied objects or lists, and the paged selectAll also takes filters and a
 * PagingInfo.
 */
package com.mitanor.amenities_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface AmenitiesModel {
	public int insert(String company_id, String language_id, Amenities obj);
	public int	deleteByID(String company_id, String amenities_id);
	public int updateByID(String company_id, String language_id, Amenities obj);
	int selectByID(String company_id, String language_id, String amenities_id, Amenities obj);
	int selectAll(String company_id, String language_id, List<Amenities> amenities_list);
	int selectAll(String company_id, String language_id, Amenities obj, String page_size, String page_index, List<Amenities> amenities_list, PagingInfo objPage);
}
