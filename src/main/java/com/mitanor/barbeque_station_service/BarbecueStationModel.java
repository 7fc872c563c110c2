/*
 * DAO contract for barbecue stations. The methods take company and language ids as strings. The
 * select methods fill the passed station or list in place and return an int that the handler
 * treats as success only when positive.
 */
package com.mitanor.barbeque_station_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface BarbecueStationModel {
	long insert(String _company_id, BarbecueStation obj);
	
	int deleteByID(String _company_id, String id);
	
	long updateByID(String _company_id, String _language_id, BarbecueStation obj);
	
	public int selectByID(String _company_id, String _language_id, String id, BarbecueStation obj);
	
	public int selectAll(String _company_id, String _language_id, List<BarbecueStation> list);
	
	public int selectAllByRoomId(String _company_id, String _language_id, String room_id, List<BarbecueStation> list);
	
	public int selectAll(String _company_id, String _language_id, BarbecueStation obj, String page_size, String page_index, List<BarbecueStation> list, PagingInfo page);
}
