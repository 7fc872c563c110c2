/*
 * Gson parses request JSON into this class, so the field name order_comments must match the JSON
 * key.
 */
package com.mitanor.order_service;

public class OrderCommentsReqInfo {
	private OrderComments order_comments = null;	
	 
	public OrderComments getOrderComments() { return order_comments; }
	public void setOrderComments(OrderComments order_comments) { this.order_comments = order_comments; }
	
}
