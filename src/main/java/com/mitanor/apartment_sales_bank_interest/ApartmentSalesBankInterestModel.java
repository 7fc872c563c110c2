/*
 * Defines the data access the bank interest handler calls, with company_id first in every method.
 * It has two inserts returning long, one for a single record and one for a record plus a list,
 * plus delete by a string id and update. Select by id fills a caller-supplied object, and three
 * list queries fill a caller-supplied list, two of them with location, page strings and a
 * PagingInfo.
 */
package com.mitanor.apartment_sales_bank_interest;

import com.mitanor.common.PagingInfo;

import java.util.List;

//summary	Dùng để truy cập dữ liệu.Provides a base class for data access layer
public interface ApartmentSalesBankInterestModel {
	public long insert(String company_id, ApartmentSalesBankInterest apartment_sales_bank_interest);
	public long insert(String company_id, ApartmentSalesBankInterest apartment_sales_bank_interest, List<ApartmentSalesBankInterest> apartment_sales_bank_interest_list);
	public int deleteByID (String company_id, String id);
	public long updateByID(String company_id, String language_id, ApartmentSalesBankInterest apartment_sales_bank_interest);
	public int selectByID(String company_id, String language_id, String id, ApartmentSalesBankInterest apartment_sales_bank_interest);
	public int selectAll(String company_id, String language_id, ApartmentSalesBankInterest apartment_sales_bank_interest,List<ApartmentSalesBankInterest> apartment_sales_bank_interest_list);
	public int selectAll(String company_id, String language_id, ApartmentSalesBankInterest apartment_sales_bank_interest,String location_id,String page_size,String page_index,List<ApartmentSalesBankInterest> apartment_sales_bank_interest_list,PagingInfo page);
	public int selectAllReport(String company_id, String language_id, ApartmentSalesBankInterest apartment_sales_bank_interest,String location_id,String page_size,String page_index,List<ApartmentSalesBankInterest> apartment_sales_bank_interest_list,PagingInfo page);
}
