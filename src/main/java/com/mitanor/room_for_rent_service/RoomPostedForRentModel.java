/*
 * Declares the data access operations the handler calls on rent postings; each is scoped by a
 * company id, and most also by a language id. Reads work through out parameters: the caller passes
 * an empty posting, list or PagingInfo for the implementation to fill, and the handler treats a
 * positive return as success. Ids, page sizes and page indexes arrive as strings, exactly as read
 * from the request.
 */
package com.mitanor.room_for_rent_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.customer_service.Customers;

import java.util.List;

public abstract interface RoomPostedForRentModel {
	
	public abstract long insert(String companyId, RoomPostedForRent roomPostedForRent);

	public abstract int deleteByID(String companyId, String id);

	public abstract long updateStatusByID(String companyId, RoomPostedForRent roomPostedForRent);

	public abstract long updateByID(String companyId, String languageId, RoomPostedForRent roomPostedForRent);

	/**
	 * The handler uses this form to capture the old row before an update or status change, and the
	 * Customers form below for detail reads.
	 */
	public abstract int selectByID(String companyId, String languageId, String id,
			RoomPostedForRent roomPostedForRent);

	public abstract int selectByID(String companyId, String languageId, String id,
			Customers customers, RoomPostedForRent roomPostedForRent);

	public abstract int selectRequestListByID(String companyId, String languageId, String id,
			RoomPostedForRent roomPostedForRent);

	public abstract int selectAll(String companyId, String languageId, RoomPostedForRent roomPostedForRent,
			List<RoomPostedForRent> list);

	public abstract int selectAll(String companyId, String languageId, RoomPostedForRent roomPostedForRent,
			String pageSize, String pageIndex, List<RoomPostedForRent> list, PagingInfo pagingInfo);

	public abstract int selectAllOwnersSearch(String companyId, String languageId,
			RoomPostedForRent roomPostedForRent, String pageSize, String pageIndex,
			List<RoomPostedForRent> list, PagingInfo pagingInfo);			
	
	public abstract int selectAllReport(String companyId, String languageId,
			RoomPostedForRent roomPostedForRent, String locationId, String pageSize, String pageIndex,
			List<RoomPostedForRent> list, PagingInfo pagingInfo);
	
	public abstract int selectAllLookForRent(String companyId, String languageId,
			RoomPostedForRent roomPostedForRent, Customers cus, String pageSize, String pageIndex,
			List<RoomPostedForRent> list, PagingInfo pagingInfo);	
}
