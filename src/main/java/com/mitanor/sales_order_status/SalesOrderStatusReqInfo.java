/*
 * Carries the parts of one sales-order-status request: a status-to-state link, a status and a list
 * of labels, each null until set. The setters store the given references as they are, so the
 * holder and its caller share the same objects and list.
 */
package com.mitanor.sales_order_status;

import java.util.List;

public class SalesOrderStatusReqInfo 
{
	private SalesOrderStatusState sales_order_status_state = null;
	private SalesOrderStatus sales_order_status = null;
	/**
	 * Starts null rather than empty, so readers must check for null before iterating.
	 */
	private List<SalesOrderStatusLabel> sales_order_status_label = null;
	public SalesOrderStatusState getSalesOrderStatusState(){
		return sales_order_status_state;
	}
	/**
	* Set Sales Order Status State
	* @param _sales_order_status_state
	*/
	public void setSalesOrderStatusState(SalesOrderStatusState _sales_order_status_state){
		sales_order_status_state = _sales_order_status_state;
	}
	
	public SalesOrderStatus getSalesOrderStatus(){
		return sales_order_status;
	}
	/**
	* Set Sales Order Status
	* @param _sales_order_status
	*/
	public void setSalesOrderStatus(SalesOrderStatus _sales_order_status){
		sales_order_status = _sales_order_status;
	}
	
		
	public List<SalesOrderStatusLabel> getSalesOrderStatusLabel()
	{
		return sales_order_status_label;
	}
	/**
	* Set Sales Order Status Label
	* @param _sales_order_status_label
	*/
	public void setSalesOrderStatusLabel(List<SalesOrderStatusLabel> _sales_order_status_label)
	{
		sales_order_status_label = _sales_order_status_label;
	}
}
