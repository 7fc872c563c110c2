/*
 * Carries one order comment; Gson fills it from the order_comments object of a request by matching
 * JSON keys to these snake_case field names.
 */
package com.mitanor.order_service;

public class OrderComments {
	
	/**
	 * Zero on a newly parsed comment unless the JSON supplies it; the handler sets it from the id
	 * that insert returns.
	 */
	private long order_comment_id;
	private long order_id;
	private String comment_date;
	private String comment;
	private boolean is_customer_notified;
	private boolean is_visible_on_front;
	private String order_status;
	 
	public long getOrderCommentId() { return order_comment_id; }
	public void setOrderCommentId(long _order_comment_id) { this.order_comment_id = _order_comment_id; }
	 
	public long getOrderId() { return order_id; }
	public void setOrderId(long _order_id) { order_id = _order_id; }
	
	public String getCommentDate() { return comment_date; }
	public void setCommentDate(String _comment_date) { this.comment_date = _comment_date; }
	
	public String getComment() { return comment; }
	public void setComment(String _comment) { this.comment = _comment; }	

	/**
	 * The field is a primitive behind Boolean accessors: the getter boxes and the setter unboxes,
	 * so passing null to the setter throws NullPointerException.
	 */
	public Boolean getIsCustomerNotified() { return is_customer_notified; }
	public void setIsCustomerNotified(Boolean _is_customer_notified) { this.is_customer_notified = _is_customer_notified; }	
	
	public Boolean getIsVisibleOnFront() { return is_visible_on_front; }
	public void setIsVisibleOnFront(Boolean _is_visible_on_front) { this.is_visible_on_front = _is_visible_on_front; }	
	
	public String getOrderStatus() { return order_status; }
	public void setOrderStatus(String _order_status) { this.order_status = _order_status; }

	
};
