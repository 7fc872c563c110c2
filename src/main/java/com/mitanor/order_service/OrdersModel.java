/*
 * Declares the order data operations that OrdersHandler calls. Callers pass in objects, lists,
 * paging info or StringBuilders for the implementation to fill. The returned count or id counts as
 * success in the handler only when it is above zero.
 */
package com.mitanor.order_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface OrdersModel {

	/**
	 * Returns the new order id; the handler stores a positive id on the order and treats anything
	 * else as failure.
	 */
	long insert(String company_id, String language_id,String branch_id,Orders order,
			List<OrderPackage> list_package,
			List<OrderDetails> list_detail,
			List<OrderTables> list_tables);

	long updateByID(String company_id, Orders order,
			List<OrderPackage> list_package,
			List<OrderDetails> list_detail,
			List<OrderTables> list_tables);
	
	/**
	 * column receives "status", "state" or "state_status" from the handler's update commands.
	 */
	long updateStatusById(String company_id, String language_id, String column,
			String reason, Orders order);
	
	int selectByOrderCode(String company_id, String orderChode,
			Orders order,List<OrderPackage> list_package, List<OrderDetails> list_detail);

	int selectByID(String company_id,String language_id, String order_id,
			Orders order,List<OrderPackage> list_package, List<OrderDetails> list_detail);

	int selectAllPackageByOrderID(String company_id,String language_id,String order_id, 
			List<OrderPackage> list);
	
	int selectAllDetailByOrderID(String company_id,String language_id,String order_id, 
			List<OrderDetails> list);
	
	int selectByOrderID(String company_id,String order_id,Orders order);
	
	/**
	 * Writes its result as JSON text into jsonContent for the handler to parse; the three count
	 * methods below return their results the same way.
	 */
	int selectSummaryDetailByOrderID(String company_id,String order_id,StringBuilder jsonContent);
	
	int selectAll(String company_id,String language_id, Orders order,String page_size, 
			String page_index,
			List<Orders> list, PagingInfo page);

	
	int selectAllByUserId(String company_id,String language_id, Orders order,String page_size, 
			String page_index,
			List<Orders> list, PagingInfo page);
	
	int selectAllByCustomerId(String company_id, String language_id, Orders order,
			String page_size, String page_index,
			List<Orders> list, PagingInfo page);
	
	
	int getCountOrdersByCellPhone(String company_id,String user_id,StringBuilder jsonContent);
	
	int getCountOrdersByCustomerId(String company_id,String customer_id,StringBuilder jsonContent);
	
	int getCountNewOrderByBranchState(String company_id,String branch_id,String state,StringBuilder jsonContent);
	
}
