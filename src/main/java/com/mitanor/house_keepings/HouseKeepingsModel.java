/*
 * Data-access contract the handler calls through HouseKeepingsModelFactory. Every method is scoped
 * by company_id. Results are returned by filling the object, list or PagingInfo passed in, while
 * the return value is a count or id that the handler treats as success only when above 0.
 */
package com.mitanor.house_keepings;

import com.mitanor.common.PagingInfo;
import com.mitanor.setting_service.view.LocationsRoomBookings;

import java.util.List;

public interface HouseKeepingsModel {     
	public long insert(String company_id, HouseKeepings obj);    
	
	public long insert(String company_id, List<HouseKeepings> list);  		
	public int deleteByID(String company_id, String id); 		
	public long updateByID(String company_id, HouseKeepings oIn); 		
	public int updateByStaff(String company_id, HouseKeepings obj); 		
	public int updateByManager(String company_id, HouseKeepings obj); 		 		
	public int selectByID(String company_id, String id, HouseKeepings oOut); 	    
	public int selectAll(String company_id, List<HouseKeepings> list); 	   
	public int selectAllHistoryProcess(String company_id, String house_keeping_id, List<HouseKeepingHistory> list); 	
	public int selectAllListView(String company_id, String language_id, HouseKeepings obj, String page_size, String page_index, List<HouseKeepings> list, PagingInfo page);	
	/**
	 * Fills list with locations and rooms_list with rooms; the handler links the two by parent id.
	 */
	public int selectHouseKeepingsDashBoard(String company_id,String language_id,String users_id,List<LocationsRoomBookings> list,List<LocationsRoomBookings> rooms_list);
}
