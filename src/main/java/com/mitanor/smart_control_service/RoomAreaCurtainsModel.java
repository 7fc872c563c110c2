/*
 * Data access contract for curtains. Each method takes the company id as schemaName. Lookups fill
 * the caller's object, list, PagingInfo or RoomControlUnit in place and return a count, which the
 * handler treats as success only when positive.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomAreaCurtainsModel {
	/**
	 * Returns the new row id. The handler treats a value of zero or less as failure.
	 */
	public long insert(String schemaName, RoomAreaCurtains obj);
	public int deleteByID(String schemaName, String id);
	public long updateOnOffByID(String schemaName, String languageId, RoomAreaCurtains obj);
	public long updateByID(String schemaName, String languageId, RoomAreaCurtains obj);
	public int selectByID(String schemaName, String languageId, String id, RoomAreaCurtains obj);
	public int selectAll(String schemaName, String languageId, String area_id, List<RoomAreaCurtains> list);
	public int selectAll(String schemaName, String languageId, RoomAreaCurtains obj, String page_size, String page_index, List<RoomAreaCurtains> list, PagingInfo page);
	public int selectAll(String schemaName, String languageId, RoomAreaCurtains obj, String page_size, String page_index, RoomControlUnit unit, List<RoomAreaCurtains> list, PagingInfo page);
}
