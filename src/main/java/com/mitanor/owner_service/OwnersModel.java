package com.mitanor.owner_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

/**
 * Each call returns a count or id, and the query methods write their result into the StringBuilder
 * content the caller passes in. The two deleteByID overloads differ only in whether db_name is
 * passed.
 */
public interface OwnersModel {
	public long insert(String company_id, String db_name, Owners obj);
	public long register(String company_id, String db_name, Owners obj);
	public long updateByID(String company_id, String db_name, Owners obj);
	
	public int insert(String company_id, String db_name, List<Owners> ownersList);
	public int updateByID(String company_id, String db_name, List<Owners> ownersList);
	public int deleteByID(String company_id, String id);
	public int deleteByID(String company_id, String db_name, String id);
	
	public long getOwnersByIdentityNumbers(String company_id, Owners obj);
	/**
	 * The phone numbers and phone types come as single strings (list_phone_number,
	 * list_phone_type), not as Java lists.
	 */
	public long getOwnersByPhoneNumbers(String company_id, Owners obj, String list_phone_number, String list_phone_type);
	
	/**
	 * Rooms is passed alongside the owner id, so the lookup can use both.
	 */
	public int selectByID(String company_id, String db_name, String id, Rooms rooms, StringBuilder content);
	public int selectByCustomers(String company_id, Owners obj);
	/**
	 * The report and search methods fill the PagingInfo passed in, besides appending to content.
	 */
	public int selectOwnersTransactionReport(String company_id, String db_name, Owners obj, String language_id, String locale, StringBuilder content, PagingInfo page);
	public int selectOwnersListReport(String company_id, String db_name, Owners obj, Rooms rooms, String language_id, String locale, String keyword_search, StringBuilder content, PagingInfo page);
	public int selectSearchAll(String company_id, String db_name, Owners obj, Rooms rooms, String language_id, String locale, StringBuilder content, PagingInfo page);
	public int selectSearchAllNotification(String company_id, String db_name, Owners obj, String language_id, String locale, String device_type, StringBuilder content, PagingInfo page);
	public int selectSearchByMitanorCustomers(String company_id, String db_name, Owners obj, String language_id, String locale, StringBuilder content, PagingInfo page);

	public int selectAllDefault(String company_id, Rooms rooms, StringBuilder content);
	public int selectAllOwner(String company_id, Rooms rooms, StringBuilder content);
	public int selectAllOwnerByRoomId(String company_id, Rooms rooms, StringBuilder content);
	public int selectDefaultByRoomId(String company_id, Rooms rooms, StringBuilder content);
	public int selectDefaultByLocationId(String company_id, String language_id, String keyword_search, String location_id, String floor_id, String locale, StringBuilder content, PagingInfo page);
	
}
