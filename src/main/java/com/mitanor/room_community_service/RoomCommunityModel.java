/*
 * Storage contract for room communities, scoped by company_id on every call. insert and updateByID
 * return long, the rest return int status codes, and reads fill objects or lists supplied by the
 * caller. RoomCommunityHandler treats any positive return as success.
 */
package com.mitanor.room_community_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomCommunityModel {
	
	public long insert(String company_id, RoomCommunity roomcommunity);

	public int deleteByID(String company_id, String room_community_id);

	public long updateByID(String company_id, String language_id, RoomCommunity roomcommunity);

	public int selectByID(String company_id, String language_id, String room_community_id, RoomCommunity roomcommunity);

	public int selectAll(String company_id, String language_id, List<RoomCommunity> listRoomCommunity);

	public int selectAllByRoomId(String company_id, String language_id, String room_id, List<RoomCommunity> listRoomCommunity) ;
	
	public int selectAll(String company_id, String language_id, RoomCommunity roomcommunity, String page_size, String page_index, List<RoomCommunity> listRoomCommunity, PagingInfo page);
	
}
