/*
 * Defines the storage operations the handler relies on, keyed by company and, for reads and
 * updates, by language; selectByID and selectAll return a status and fill the object, list and
 * paging info the caller supplies.
 */
package com.mitanor.room_for_sale_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomPostedForSaleRequestModel {
	long insert(String company_id, RoomPostedForSaleRequest obj);

	int deleteByID(String sCompanyID, String sID);

	long updateByID(String sCompanyID, String sLanguageID, RoomPostedForSaleRequest obj);

	int selectByID(String sCompanyID, String sLanguageID, String sID, RoomPostedForSaleRequest obj);

	int selectAll(String sCompanyID, String sLanguageID, RoomPostedForSale roomPostedForSale, String pageSize, String pageIndex,
			List<RoomPostedForSaleRequest> objs, PagingInfo page);

}
