/*
 * Storage contract behind the handler. Every method takes company_id first. Reads also take
 * language_id and fill objects, lists, StringBuilders or PagingInfo handed in by the caller. The
 * handler treats any return above 0 as success and anything else as failure.
 */
package com.mitanor.apartment_design_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesChangeDesignModel {
	
	/**
	 * Returns the new record's id as a long; the handler writes it back onto obj when it is
	 * positive.
	 */
	public long insert(String company_id, ApartmentSalesChangeDesign obj, List<ApartmentSalesChangeDesignDetail> list);
    public int deleteByID(String company_id,String id);
    public long updateByID(String company_id, ApartmentSalesChangeDesign obj, List<ApartmentSalesChangeDesignDetail> list);
    public int approveByID(String company_id, Users users, ApartmentSalesChangeDesign obj);
    public int rejectByID(String company_id, Users users, ApartmentSalesChangeDesign obj);
    /**
     * The handler passes a room id as khId, taken either from obj.getRoomId() or from the room_id
     * field of the request.
     */
    public int selectByID(String company_id,String language_id,String khId, ApartmentSalesChangeDesign obj);
    public int selectAll(String company_id,String language_id, ApartmentSalesChangeDesign obj,  List<ApartmentSalesChangeDesign> list);
    public int selectAllWaitingApproval(String company_id, String language_id, Users users, ApartmentSalesChangeDesign obj,
			String page_size, String page_index, List<ApartmentSalesChangeDesign> list, PagingInfo page);
    public int selectAllSearch(String company_id,String language_id, ApartmentSalesChangeDesign obj, String page_size, String page_index, List<ApartmentSalesChangeDesign> list, PagingInfo page);
	public int selectAllReport(String company_id, String language_id,
			String room_type_id, String room_location_id, ApartmentSalesChangeDesignCategory category, String page_size, String page_index, StringBuilder list,
			PagingInfo page);
}
