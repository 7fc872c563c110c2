/*
 * Declares the data access contract the light handler calls. The handler uses insert's return as
 * the new light id and treats a positive return from each update or delete as success. Each select
 * method fills an object, list, PagingInfo or RoomControlUnit supplied by the caller and returns
 * an int that the handler also requires to be above zero.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomAreaLightModel {	
	long insert(String companyId, RoomAreaLight obj);
	int deleteByID(String companyId, String id);
	long updateByID(String companyId, String languageId, RoomAreaLight obj);
	long updateOnOffByID(String companyId, String languageId, RoomAreaLight obj);
	long updateBrightnessByID(String companyId, String languageId, RoomAreaLight obj);
	int selectByID(String companyId, String languageId, String id, RoomAreaLight obj);
	int selectAll(String companyId, String languageId, String areaId, List<RoomAreaLight> list);
	int selectAll(String companyId, String languageId, RoomAreaLight obj, String pageSize, String pageIndex, List<RoomAreaLight> list, PagingInfo page);
	int selectAll(String companyId, String languageId, RoomAreaLight obj, String pageSize, String pageIndex, RoomControlUnit unit, List<RoomAreaLight> list, PagingInfo page);
}
