/*
 * Declares the data-access contract that the internal commission handler calls. The handler treats
 * results above zero as success and uses insert's result as the new summary id. The list,
 * listCommissionInternal and page arguments arrive as empty containers for the implementation to
 * fill, and selectByID fills the summary passed in.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesCommissionInternalModel {
	long addApartmentCommissionInternal(String company_id, ApartmentSalesCommissionInternalSummary obj);
	long insert(String company_id, ApartmentSalesCommissionInternalSummary obj);
	int deleteByID(String company_id, String id);
	long updateByID(String company_id, String language_id, ApartmentSalesCommissionInternalSummary obj);
	int selectByID(String company_id, String language_id, String id, ApartmentSalesCommissionInternalSummary obj);
	int selectAll(String company_id, String language_id, ApartmentSalesCommissionInternalSummary obj,
			List<ApartmentSalesCommissionInternalSummary> list);
	int selectAll(String company_id, String language_id, ApartmentSalesCommissionInternalSummary obj,String page_size,String page_index,
			List<ApartmentSalesCommissionInternalSummary> list, PagingInfo page);
	/**
	 * page_size and page_index are the unparsed strings from the request.
	 */
	int selectAllReport(String company_id, String language_id, ApartmentSalesCommissionInternalSummary obj,String page_size,String page_index,
			List<ApartmentSalesCommissionInternalSummary> list, List<ApartmentSalesCommissionInternal> listCommissionInternal, PagingInfo page);
}
