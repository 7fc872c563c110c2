/*
 * Declares the persistence operations for room control units, each scoped by a company id and
 * mostly by a language id. Lookups write into an object or list that the caller supplies. The
 * paged searches also fill a caller's PagingInfo. The handler treats any positive return as
 * success, and for insert it uses that return as the new id.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

public interface RoomControlUnitModel {
  
	int selectAllDeviceSmartControl(String company_id, String language_id, String room_id, String is_active, RoomControlUnit obj);
	
	/**
	 * Returns long rather than int; the handler stores a positive result as the new row's id on
	 * the inserted object.
	 */
	long insert(String company_id, RoomControlUnit obj);
		
	int deleteByID(String company_id, String id);
	
	long updateByID(String company_id, String language_id, RoomControlUnit obj);
	
	int selectByID(String company_id, String language_id, String id, RoomControlUnit obj);
	
	int selectByRoomID(String company_id, String language_id, String room_id, RoomControlUnit obj);
	
	int selectByAreaID(String company_id, String language_id, String area_id, RoomControlUnit obj);
	
	int selectSearchRoomNotSetup(String company_id, String language_id, Rooms obj, String page_size, String page_index, List<Rooms> list, PagingInfo page);
	
	int selectAll(String company_id, String language_id, RoomControlUnit obj, List<RoomControlUnit> list);
	
	int selectAll(String company_id, String language_id, String location_id, RoomControlUnit obj, String page_size, String page_index, List<RoomControlUnit> list, PagingInfo page);

}
