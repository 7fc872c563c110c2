/*
 * Declares the data operations the commission handler calls. Each one is scoped by a company id
 * and returns an int that the handler counts as success only when positive.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesMarketingCommissionModel
{
	/**
	 * The handler uses a positive result as the new record's id.
	 */
	int insert(String company_id, ApartmentSalesMarketingCommission obj);
	int insert(String company_id, String apartment_sales_marketing_id, String agent_id, List<ApartmentSalesMarketingCommission> list_obj);
	
	int deleteByID(String company_id, String id);
	int deleteByMarketingID(String company_id, String apartment_sales_marketing_id);
	int deleteByMarketingID(String company_id, String apartment_sales_marketing_id, String agent_id);
	
	int updateByID(String company_id, ApartmentSalesMarketingCommission obj);
	
	/**
	 * Returns a status and fills the caller's obj in place rather than returning a record.
	 */
	int selectByID(String company_id, String id, ApartmentSalesMarketingCommission obj);
	/**
	 * A positive result is what the handler treats as access granted.
	 */
	int checkPermissionSalesAccess(String company_id, Users users, ApartmentSalesMarketingCommission obj);
	/**
	 * Appends rows into list and writes paging data into page. Size and index are passed as
	 * unparsed strings.
	 */
	int selectAll(String company_id, String language_id, String apartment_sales_marketing_id, String page_size, String page_index, List<ApartmentSalesMarketingCommission> list, PagingInfo page);
	int selectAll(String company_id, String language_id, String apartment_sales_marketing_id, String agent_id, String page_size, String page_index, List<ApartmentSalesMarketingCommission> list, PagingInfo page);
	int selectAll(String company_id, String language_id, String apartment_sales_marketing_id, String agent_id, String room_id, String page_size, String page_index, List<ApartmentSalesMarketingCommission> list, PagingInfo page);

	
}
