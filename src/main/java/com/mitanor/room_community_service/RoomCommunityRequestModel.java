/*
 * Storage contract for room community requests, keyed by a company id string and, in most methods,
 * a language id. The handler treats a positive return from every method as success, and takes
 * insert's positive value as the new record's id. Lookups and searches report through
 * out-parameters: the caller passes an empty object, list or PagingInfo for the implementation to
 * fill.
 */
package com.mitanor.room_community_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomCommunityRequestModel {

	public long insert(String company_id, RoomCommunityRequest obj, RoomCommunity notify);

	public int deleteByID(String company_id, String id);

	public long updateByID(String company_id, String language_id, RoomCommunityRequest obj, RoomCommunity notify);

	public int selectByID(String company_id, String language_id, String id, RoomCommunityRequest obj);

	public int selectAll(String company_id, String language_id, List<RoomCommunityRequest> list);

	public int selectAll(String company_id, String language_id, RoomCommunityRequest obj, String page_size, String page_index, List<RoomCommunityRequest> list, PagingInfo page);

	public int selectAllReport(String company_id, String language_id, RoomCommunityRequest obj, String location_id, String page_size, String page_index, List<RoomCommunityRequest> list, PagingInfo page);

	public int checkValidAddRequest(String company_id, String language_id, RoomCommunityRequest obj, List<RoomCommunityRequest> list);

	public int checkValidUpdateRequest(String company_id, String language_id, RoomCommunityRequest obj, List<RoomCommunityRequest> list);

}
