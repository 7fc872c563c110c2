/*
 * Declares insert, update, delete and several read operations for VisitorCustomers records. Each
 * one takes the company id string as its first argument.
 */
package com.mitanor.visitor_customers_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface VisitorCustomersModel {

	long insert(String company_id, VisitorCustomers obj);

	

	int deleteByID(String company_id, String visitor_customer_id);

	long updateByID(String company_id, VisitorCustomers obj);

	int selectByID(String company_id, String id, VisitorCustomers obj);

	/**
	 * The ids come in as one string rather than a list.
	 */
	int selectByListID(String company_id,String ids, List<VisitorCustomers> listVisitorCustomers);

	int selectAll(String company_id, List<VisitorCustomers> listVisitorCustomers);

	/**
	 * The search filter, page size and page index arrive as strings, in the same argument order as
	 * the filtered history selectAll.
	 */
	int selectSearchAll(String company_id, String language_id, VisitorCustomers obj, String page_size, String page_index, List<VisitorCustomers> listVisitorCustomers, PagingInfo page);

	int selectAllFilter(String company_id,List<VisitorCustomers> listVisitorCustomers);
	
	
}
