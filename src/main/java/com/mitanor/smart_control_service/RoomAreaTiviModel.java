/*
 * Data access contract for room-area TV records; every method is scoped by company id and most
 * also by language id. The handler treats a positive return as success and reads results from the
 * object, list or paging info passed in, so implementations fill those arguments rather than
 * returning data.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomAreaTiviModel {
	long updateOnOffByID(String company_id, String language_id, RoomAreaTivi roomAreaTivi);
	long updateChannelByID(String company_id, String language_id, RoomAreaTivi roomAreaTivi);
	long updateVolumeByID(String company_id, String language_id, RoomAreaTivi roomAreaTivi);
	long insert(String company_id, RoomAreaTivi roomAreaTivi);
	int deleteByID(String company_id, String id);
	long updateByID(String company_id, String language_id, RoomAreaTivi roomAreaTivi);
	int selectByID(String company_id, String language_id, String id, RoomAreaTivi roomAreaTivi);
	int selectAll(String company_id, String language_id, String area_id, List<RoomAreaTivi> listObject);
	int selectAll(String company_id, String language_id, RoomAreaTivi roomAreaTivi, String pageSize, String pageIndex,
		 List<RoomAreaTivi> listObject, PagingInfo page); 
	int selectAll(String company_id, String language_id, RoomAreaTivi roomAreaTivi, 
				String pageSize, String pageIndex, RoomControlUnit unit, List<RoomAreaTivi> listObject, 
				PagingInfo page);
}
