/*
 * Declares the storage operations for room water norms that the handler calls through the factory.
 * Each method takes the company id as schema_name and writes its results into the object, list or
 * PagingInfo passed in. Each returns a number that the handler treats as success only when it is
 * positive.
 */
package com.mitanor.room_service;

import com.mitanor.apartment_fee_service.ApartmentServicesUsing;
import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomWaterNormsModel {
	public int imports(String schema_name, RoomWaterNorms obj, List<RoomWaterNorms> list);

	public long insert(String schema_name, RoomWaterNorms obj);

	public int deleteByID(String schema_name, String id);

	public long updateByID(String schema_name, RoomWaterNorms obj);

	/**
	 * Fills obj in place rather than returning a new one. The update handler uses this to capture
	 * the before image for the audit log.
	 */
	public int selectByID(String schema_name, String id, RoomWaterNorms obj);

	public int selectAll(String schema_name, String language_id, List<RoomWaterNorms> list);
	
	public int selectAllByRoomId(String schema_name, String language_id, String room_id, List<RoomWaterNorms> list);
	
	public int selectCheckValidAssignFee(String schema_name, String language_id, String room_id, List<RoomWaterNorms> list);
	
	public int selectAll(String schema_name, String language_id, RoomWaterNorms obj, String location_id ,String page_size, String page_index, List<RoomWaterNorms> list, PagingInfo page);
	
	public int selectAllReport(String schema_name, String language_id, RoomWaterNorms obj, String location_id ,String page_size, String page_index, List<RoomWaterNorms> list, PagingInfo page);
	
	public int selectAllSummaryUsingFeeReport(String schema_name, String language_id, RoomWaterNorms obj, ApartmentServicesUsing obj1, String location_id ,String page_size, String page_index, List<RoomWaterNorms> list, PagingInfo page);
}
