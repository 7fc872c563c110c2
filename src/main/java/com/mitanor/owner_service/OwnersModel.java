package com.mitanor.owner_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

/**
 * Each call returns a count or id, and the query methods write their result into the StringBuilder
 * content the caller passes in. The two deleteByID overloads differ only in whether owner_id is
 * passed.
 */
public interface OwnersModel {
	public long insert(String company_id, String room_id, Owners obj);
	public long register(String company_id, String room_id, Owners obj);
	public long updateByID(String company_id, String room_id, Owners obj);
	
	public int insert(String company_id, String room_id, List<Owners> ownersList);
	public int updateByID(String company_id, String room_id, List<Owners> ownersList);
	public int deleteByID(String company_id, String room_id);
	public int deleteByID(String company_id, String room_id, String owner_id);
	
	public long getOwnersByIdentityNumbers(String company_id, Owners obj);
	/**
	 * With a room_id and a cm command, the owner found or created is also linked to that room.
	 */
	public long getOwnersByPhoneNumbers(String company_id, Owners obj, String room_id, String cm);
	
	/**
	 * Rooms is passed alongside the room id.
	 */
	public int selectByID(String company_id, String language_id, String room_id, Rooms rooms, StringBuilder content);
	public int selectByCustomers(String company_id, Owners obj);
	/**
	 * The report and search methods fill the PagingInfo passed in, besides appending to content.
	 */
	public int selectOwnersTransactionReport(String company_id, String language_id, Owners obj, String page_size, String page_index, StringBuilder content, PagingInfo page);
	public int selectOwnersListReport(String company_id, String language_id, Owners obj, Rooms rooms, String location_id, String page_size, String page_index, StringBuilder content, PagingInfo page);
	public int selectSearchAll(String company_id, String language_id, Owners obj, Rooms rooms, String page_size, String page_index, StringBuilder content, PagingInfo page);
	public int selectSearchAllNotification(String company_id, String language_id, Owners obj, String room_id, String page_size, String page_index, StringBuilder content, PagingInfo page);
	public int selectSearchByMitanorCustomers(String company_id, String language_id, Owners obj, String page_size, String page_index, StringBuilder content, PagingInfo page);

	public int selectAllDefault(String company_id, Rooms rooms, StringBuilder content);
	public int selectAllOwner(String company_id, Rooms rooms, StringBuilder content);
	public int selectAllOwnerByRoomId(String company_id, Rooms rooms, StringBuilder content);
	public int selectDefaultByRoomId(String company_id, Rooms rooms, StringBuilder content);
	public int selectDefaultByLocationId(String company_id, String language_id, String location_id, String room_id, String page_size, String page_index, StringBuilder content, PagingInfo page);
	
}
