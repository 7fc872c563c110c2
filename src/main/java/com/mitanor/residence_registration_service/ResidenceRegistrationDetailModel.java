/*
 * Data access contract used by the handler for residence registration details. Every call is
 * scoped by a company id and reports success with a positive return value. Lookups return results
 * through mutable arguments: a detail object, a typed list, or a StringBuilder that receives JSON
 * text, plus a PagingInfo for paging data. The handler reads these only after a positive return.
 */
package com.mitanor.residence_registration_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.owner_service.Owners;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.Rooms;

import java.util.List;

public interface ResidenceRegistrationDetailModel
{
	public long insert(String companyId, ResidenceRegistrationDetail obj);
	/**
	 * Bulk insert that receives the parent registration with the detail list; the handler only
	 * checks whether the result is positive.
	 */
	public long insert(String companyId, ResidenceRegistration res, List<ResidenceRegistrationDetail> objList);
	public int deleteByID(String companyId, String id);
	public int deleteByListID(String companyId, String idList);
	public long updateByID(String companyId, ResidenceRegistrationDetail obj);
	public int selectByID(String companyId, String id, ResidenceRegistrationDetail obj);
	/**
	 * Two overloads: one lists the details of a registration id, the other filters by the fields
	 * of a detail object.
	 */
	public int selectAll(String companyId, String languageId, String residenceRegistrationId, String pageSize, String pageIndex, List<ResidenceRegistrationDetail> list, PagingInfo page);
	public int selectAll(String companyId, String languageId, ResidenceRegistrationDetail obj, String pageSize, String pageIndex, List<ResidenceRegistrationDetail> list, PagingInfo page);
	public int selectAllResidenceRegistrationReportStatus(String companyId, String languageId, ResidenceRegistration obj, ResidenceRegistrationDetail detail, String locationId, String pageSize, String pageIndex, StringBuilder list, PagingInfo page); 
	
	public int selectAllOwnersUnregistered(String companyId, String languageId, Rooms rooms, ResidenceRegistration obj, Owners owners, String pageSize, String pageIndex, StringBuilder list, PagingInfo page);
	public int selectAllRoomContactsUnregistered(String companyId, String languageId, Rooms rooms, ResidenceRegistration obj, RoomContacts roomContacts, String pageSize, String pageIndex, StringBuilder list, PagingInfo page); 
	public int selectSearchResidenceExpired(String companyId, String languageId, Rooms rooms, ResidenceRegistration obj, ResidenceRegistrationDetail obj1, String pageSize, String pageIndex, StringBuilder list, PagingInfo page); 
}
