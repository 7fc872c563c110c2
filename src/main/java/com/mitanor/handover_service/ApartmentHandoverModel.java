/*
 * Data-access contract for handover records, scoped by company id and often language id. The
 * select methods write into caller-supplied objects, lists and paging info, and the handler treats
 * any positive return value as success.
 */
package com.mitanor.handover_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

public interface ApartmentHandoverModel 
{
	long insert(String company_id, ApartmentHandover obj);
	int deleteByID(String company_id, ApartmentHandover obj);
	long updateByID(String company_id, String language_id, ApartmentHandover obj);
	/**
	 * Fills obj in place rather than returning a new object.
	 */
	int selectByID(String company_id, String language_id, String id, ApartmentHandover obj);
	int selectAll(String company_id, String language_id,ApartmentHandover obj, List<ApartmentHandover> list);
	int selectAllSearch(String company_id, String language_id, String location, ApartmentHandover obj, String pageSize, String pageIndex, List<ApartmentHandover> list, PagingInfo page);
	int selectAllReport(String company_id, String language_id, Rooms rooms, String location_id, ApartmentHandover obj, String pageSize, String pageIndex, List<ApartmentHandover> list, PagingInfo page);
}
