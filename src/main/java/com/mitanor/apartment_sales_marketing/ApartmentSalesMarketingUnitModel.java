/*
 * Sets the storage contract for marketing units. Each method takes the company id first and
 * returns an int, which the handler treats as success when positive. Lookups return their data
 * through out-parameters: the obj_ref object, the list_obj_ref list and the PagingInfo are created
 * empty by the caller and filled here.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

public interface ApartmentSalesMarketingUnitModel {

	public int insert(String companyID, ApartmentSalesMarketingUnit r);

	public int insert(String companyID, String marketing_id, List<ApartmentSalesMarketingUnit> rs);

	public int deleteByID(String companyID, String marketing_id, String room_id, String id);
	
	public int deleteByMarketingID(String companyID, String marketing_id);


	public int updateByID(String companyID, ApartmentSalesMarketingUnit r);

	public int applyCommisionAllGroup(String companyID, ApartmentSalesMarketingUnit r);

	public int selectByID(String companyID, String id, ApartmentSalesMarketingUnit obj_ref);

	public int selectByID(String companyID, String marketing_id, String room_id, ApartmentSalesMarketingUnit obj_ref);
	
	public int selectAll(
		String companyID, String language_id, 
		String marketing_id,
		String page_size, String page_index, 
		List<ApartmentSalesMarketingUnit> list_obj_ref,
		PagingInfo page
		);
	
	/**
	 * Unlike the other list queries, this one writes its result into the StringBuilder as JSON
	 * text, which the handler then parses back into a JsonElement.
	 */
	public int selectAllLookForSale(
			String companyID, String language_id, 					
			ApartmentSalesMarketingUnit search_obj, 
			String page_size, String page_index, 
			StringBuilder list_obj_ref,
			PagingInfo page
			);
	
	public int selectSearchAllRoom(
			String companyID, String language_id, 					
			Rooms search_rooms_obj, 
			ApartmentSalesMarketing marketing_obj, 
			String page_size, String page_index, 
			List<Rooms> list_obj_ref,
			PagingInfo page
			);
	
}
