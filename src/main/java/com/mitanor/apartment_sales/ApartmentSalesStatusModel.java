/*
 * Data access contract for apartment sales status records; the factory returns the SQL
 * implementation of it. Methods take a company id, often a language id, and report results through
 * out-parameters the caller owns: lists to append rows to, an ApartmentSalesStatus to fill, a
 * StringBuilder for text and a PagingInfo for page data. The int or long return values are codes
 * whose meaning is set by the implementation.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.setting_service.view.LocationsRoomSeller;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesStatusModel {

	/**
	 * Writes its result into the _arr StringBuilder and the page details into _obj_page instead of
	 * returning rows.
	 */
	public int selectAllConsole(String _company_id, String _language_id, Rooms _obj_room, String _dateStart, String _dateEnd, StringBuilder _arr, PagingInfo _obj_page);
	public int selectAllLocationDashBoard (String _company_id, String _language_id, String _createById,List<LocationsRoomSeller> locationIds,List<LocationsRoomSeller> projectRoomSellerId ); 
	public int selectAllDataDashBoardByRoomId(String _company_id,String _language_id,String _room_type_id,String _effectiveDate,LocationsRoomSeller _locationsRoomSellerMonths );

	public long insert(String _company_id, ApartmentSalesStatus _obj);
	public long unlock(String _company_id, List<ApartmentSalesStatus> _arr);
	public int checkValidLock(String _company_id, String _room_id, String _effectiveDate, List<ApartmentSalesStatus> _obj_rooms_status_detail_list);	
	public int deleteByID(String _company_id, String _id);
	public long updateByID(String _company_id, ApartmentSalesStatus _obj);	
	/**
	 * Both selectByID overloads, with and without a language id, fill the passed _obj rather than
	 * returning a new object.
	 */
	public int selectByID(String _company_id, String _language_id, String _id, ApartmentSalesStatus _obj);
	public int selectByID(String _company_id, String _id, ApartmentSalesStatus _obj);
	public int selectAll(String _company_id, String _language_id, List<ApartmentSalesStatus> _arr_rooms_category);	
	public int selectAll(String _company_id, String _language_id, Rooms _obj_search, String _board_id, ApartmentSalesStatus _obj_search_status, String _order_by, String _asc_desc, List<ApartmentSalesStatus> _arr_data, PagingInfo _obj_Page);
	public int selectAllByEffectiveDate(String _company_id, String _language_id, List<ApartmentSalesStatus> _arr_data);
	public long checkValidAddNew(String _company_id, ApartmentSalesStatus _obj, List<ApartmentSalesStatus> _obj_rooms_status_list);
	public long checkValidUpdate(String _company_id, ApartmentSalesStatus _obj, List<ApartmentSalesStatus> _obj_rooms_status_list);
	/**
	 * Third selectAll overload, filtering by the live user instead of by a room search and board
	 * id.
	 */
	public int selectAll(String _company_id, String _language_id, ApartmentSalesStatus _obj_search_status, Users _obj_user_live, String _order_by, String _asc_desc, List<ApartmentSalesStatus> _arr_data, PagingInfo _obj_Page);

}
