/*
 * Declares the persistence contract for apartment sales promotions, with every call scoped by
 * company_id. Updates, single reads and lists also take language_id. Results come back through
 * caller-supplied objects and lists plus a numeric return that callers treat as success when
 * positive.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentSalesPromotionModel {

	// ---- ApartmentSalesPromotion 
	 long insert(String company_id,ApartmentSalesPromotion obj);
	 int deleteByID(String company_id,String apartment_sales_promotion_id);
	 long updateByID(String company_id,String language_id,ApartmentSalesPromotion obj);  
	 /**
	  * obj is an out-parameter that the implementation fills.
	  */
	 int selectByID(String company_id,String language_id,String apartment_sales_promotion_id, ApartmentSalesPromotion obj);
	 int selectAll(String company_id,String language_id,ApartmentSalesPromotion obj,List<ApartmentSalesPromotion> list);	 
	 int selectAll(String company_id,String language_id,ApartmentSalesPromotion obj,String page_size,String page_index,List<ApartmentSalesPromotion> list,PagingInfo page);
}
