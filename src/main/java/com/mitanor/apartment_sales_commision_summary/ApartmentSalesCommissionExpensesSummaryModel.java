/*
 * Declares the storage operations the handler calls; it treats a positive return from each as
 * success and uses insert's positive return as the new record id. selectByID and both selectAll
 * methods hand back results by filling the object or list passed in, and the paged selectAll also
 * fills a PagingInfo.
 */
package com.mitanor.apartment_sales_commision_summary;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesCommissionExpensesSummaryModel {
	public long insert(String company_id, ApartmentSalesCommissionExpensesSummary obj);
	
	public int deleteByID(String company_id , String id);
	
	public long updateByID(String company_id, String language_id, ApartmentSalesCommissionExpensesSummary obj);
	
	public int selectByID(String company_id , String language_id, String id, ApartmentSalesCommissionExpensesSummary obj);
	
	public int selectAll(String company_id ,String language_id, ApartmentSalesCommissionExpensesSummary obj, List<ApartmentSalesCommissionExpensesSummary> list);

	public int selectAll(String company_id , String language_id, ApartmentSalesCommissionExpensesSummary obj, String page_size, String page_index ,
			List<ApartmentSalesCommissionExpensesSummary> list, PagingInfo page);
}
