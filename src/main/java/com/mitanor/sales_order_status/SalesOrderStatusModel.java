/*
 * The storage contract the handler calls. Each method returns an int code and fills the objects or
 * lists passed in. The handler treats positive codes as success, and reads 1 and 2 as distinct
 * outcomes from insert and deleteByID.
 */
package com.mitanor.sales_order_status;

import java.util.List;

public interface SalesOrderStatusModel {
	/**
	 * The handler treats 1 as success and 2 as a separate outcome that it passes on unchanged.
	 */
	public int insert(String company_id, SalesOrderStatus status, List<SalesOrderStatusLabel> list);

	public int deleteByID(String company_id, String status);

	public int updateByID(String company_id, String language_id, SalesOrderStatus status,
			List<SalesOrderStatusLabel> list);

	public int selectByID(String company_id, String language_id, String id, SalesOrderStatus status,
			List<SalesOrderStatusLabel> list);

	/**
	 * Fills both lists; the handler then groups the statuses under the states.
	 */
	public int selectAllStateAndStatus(String company_id, String language_id, List<SalesOrderState> _list_state,
			List<SalesOrderStatus> _list_status);

	public int selectAllByState(String company_id, String language_id, String state, List<SalesOrderStatus> list);

	public int selectAll(String company_id, String language_id, List<SalesOrderStatus> list);

	/**
	 * An overload of selectAll that takes a SalesOrderStatus as a search filter;
	 * getSearchSalesOrderStatus uses it.
	 */
	public int selectAll(String company_id, String language_id, SalesOrderStatus search, List<SalesOrderStatus> list);

	public int assignStatusToState(String company_id, SalesOrderStatusState obj);

	public int unAssignStatusToState(String company_id, SalesOrderStatusState obj);
}
