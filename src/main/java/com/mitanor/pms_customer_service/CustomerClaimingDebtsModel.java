/*
 * Data-access contract the handler calls, with every method scoped by company_id. The lookup
 * methods return data by filling the object or list passed in.
 */
package com.mitanor.pms_customer_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CustomerClaimingDebtsModel {
	public  int insert(String company_id,CustomerClaimingDebts obj);
	public  int deleteByID(String company_id, String id);
	public  int updateByID(String company_id, CustomerClaimingDebts obj);
	public  int selectByID(String company_id,String id,CustomerClaimingDebts obj);
	public  int selectAll(String company_id,CustomerClaimingDebts obj,String page_size,String page_index,List<CustomerClaimingDebts> list,PagingInfo page);
}
