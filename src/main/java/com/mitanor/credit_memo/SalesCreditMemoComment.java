/*
 * Holds one comment attached to a sales credit memo. The handler fills it from request JSON
 * through a default Gson, which uses these snake_case field names as the JSON keys.
 */
package com.mitanor.credit_memo;

public class SalesCreditMemoComment {
	private long sales_credit_memo_comment_id;
	/**
	 * Carries both the memo id and the order id, matching the handler's two list lookups, one by
	 * order and one by order plus memo.
	 */
	private long sales_credit_memo_id;
	private long order_id;
	private String created_date;
	private String comment;
	/**
	 * Boxed so a flag absent from the request stays null instead of false.
	 */
	private Boolean is_customer_notified;
	private Boolean is_visible_on_front;
	
	public long getSalesCreditMemoCommentId() {return sales_credit_memo_comment_id;}
	public void setSalesCreditMemoCommentId(long _sales_credit_memo_comment_id) {sales_credit_memo_comment_id = _sales_credit_memo_comment_id;}
	
	public long getSalesCreditMemoId() {return sales_credit_memo_id;}
	public void setSalesCreditMemoId(long _sales_credit_memo_id) {sales_credit_memo_id = _sales_credit_memo_id;}
	
	public long getOrderId() {return order_id;}
	public void setOrderId(long _order_id) {order_id = _order_id;}
	
	public String getCreatedDate() {return created_date;}
	public void setCreatedDate(String _created_date) {created_date = _created_date;}
	
	public String getComment() {return comment;}
	public void setComment(String _comment) {comment = _comment;}
	
	public Boolean getIsCustomerNotified() {return is_customer_notified;}
	public void setIsCustomerNotified(Boolean _is_customer_notified) {is_customer_notified = _is_customer_notified;}
	
	public Boolean getIsVisibleOnFront() {return is_visible_on_front;}
	public void setIsVisibleOnFront(Boolean _is_visible_on_front) {is_visible_on_front = _is_visible_on_front;}
}
