/*
 * Store operations the handler calls for barbecue station requests, each scoped by a company id.
 * The handler treats a positive return as success and reads results from the list, object and
 * PagingInfo arguments it passes in, which implementations fill.
 */
package com.mitanor.barbeque_station_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface BarbecueStationRequestModel {
	
	/**
	 * Returns the new request's id, which the handler copies onto the object it echoes back.
	 */
	long insert(String company_id, BarbecueStationRequest obj);
	int deleteByID(String company_id, String obj_id);
	long updateByID(String company_id, BarbecueStationRequest obj);
	int selectByID(String company_id, String language_id, String _id, BarbecueStationRequest obj);
	int selectAll(String company_id, String language_id, List<BarbecueStationRequest> list);
	int selectAll(String company_id, String language_id, BarbecueStationRequest obj, String page_size, String page_index, List<BarbecueStationRequest> list, PagingInfo page);
	int selectAllReport(String company_id, String language_id, BarbecueStationRequest obj, String location_id, String page_size, String page_index, List<BarbecueStationRequest> list, PagingInfo page);
	int checkValidAddRequest(String company_id, String language_id, BarbecueStationRequest obj, List<BarbecueStationRequest> list);
	int checkValidUpdateRequest(String company_id, String language_id, BarbecueStationRequest obj, List<BarbecueStationRequest> list);
}
