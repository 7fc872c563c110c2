/*
 * Holds one comment attached to a sales invoice as a plain bean, linked to both its invoice and
 * its order by id, with two Boolean flags that can also be null. SalesInvoiceCommentHandler fills
 * it from request JSON, passes it to the data layer, and after an insert writes the generated id
 * back through setSalesInvoiceCommentId.
 */
package com.mitanor.sales_invoice;

public class SalesInvoiceComment {

	private long				sales_invoice_comment_id	;
	private long				sales_invoice_id	;
	private long				order_id	;
	private String				created_date	;
	private String				comment	;
	/**
	 * Boolean wrappers, so a flag missing from the request stays null rather than false; unboxing
	 * such a null throws NullPointerException.
	 */
	private Boolean				is_customer_notified	;
	private Boolean				is_visible_on_front	;

	public long getSalesInvoiceCommentId() {
		return sales_invoice_comment_id;
	}

	/**
	 * The handler calls this after a successful insert with the positive id that insert returned.
	 */
	public void setSalesInvoiceCommentId(long _sales_invoice_comment_id) {
		this.sales_invoice_comment_id = _sales_invoice_comment_id;
	}

	public long getSalesInvoiceId() {
		return sales_invoice_id;
	}

	public void setSalesInvoiceId(long _sales_invoice_id) {
		this.sales_invoice_id = _sales_invoice_id;
	}

	public long getOrderId() {
		return order_id;
	}

	public void setOrderId(long _order_id) {
		this.order_id = _order_id;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String _comment) {
		this.comment = _comment;
	}

	public Boolean getIsCustomerNotified() {
		return is_customer_notified;
	}

	public void setIsCustomerNotified(Boolean _is_customer_notified) {
		this.is_customer_notified = _is_customer_notified;
	}

	public Boolean getIsVisibleOnFront() {
		return is_visible_on_front;
	}

	public void setIsVisibleOnFront(Boolean _is_visible_on_front) {
		this.is_visible_on_front = _is_visible_on_front;
	}

}
