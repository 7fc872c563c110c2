/*
 * Data access contract for room community formulas, each call scoped by company_id. The handler
 * treats a positive return as success, uses insert's value as the new row id, and expects selects
 * to fill the passed object or list.
 */
package com.mitanor.room_community_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomCommunityFormulaModel {
	public long insert(String company_id, RoomCommunityFormula obj);
	public int deleteByID(String company_id, String id);
	public long updateByID(String company_id, RoomCommunityFormula obj);
	public int selectByID(String company_id, String id, RoomCommunityFormula obj);
	public int selectByID(String company_id, RoomCommunityFormula obj);
	public int selectAll(String company_id, String language_id, String id, List<RoomCommunityFormula> list);
	public int selectAll(String company_id, String language_id, RoomCommunityFormula obj, String page_size, String page_index, List<RoomCommunityFormula> list, PagingInfo page);
}
