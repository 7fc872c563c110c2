/*
 * Declares the data-access operations the handler calls. insert returns the new record's id. The
 * other methods return a number the handler only checks for being positive. The select methods
 * fill a caller-supplied object, list, PagingInfo or RoomControlUnit instead of returning data.
 * The three selectAll overloads filter by area id, by an example object with paging, and by an
 * example object with paging plus a control unit.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomAreaAirConditionerModel {
	
	public long insert(String company_id, RoomAreaAirConditioner obj);
	
	public int deleteByID(String company_id, String id);
	
	public long updateOnOffByID(String company_id, String language_id, RoomAreaAirConditioner obj);
	
	public long updateByID(String company_id, String language_id, RoomAreaAirConditioner obj);
	
	public int selectByID(String company_id, String language_id,
			String id, RoomAreaAirConditioner obj);
	
	public int selectAll(String company_id, String language_id, String area_id
			,List<RoomAreaAirConditioner> list);
	
	public int selectAll(String company_id, String language_id, RoomAreaAirConditioner obj,
			String size, String index, List<RoomAreaAirConditioner> list, PagingInfo page);
	
	public int selectAll(String company_id, String language_id, RoomAreaAirConditioner obj,
			String size, String index, RoomControlUnit unit, List<RoomAreaAirConditioner> list, PagingInfo page);
}
