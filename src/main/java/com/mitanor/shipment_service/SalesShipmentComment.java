/*
 * Represents one comment on a sales shipment, tied to both a shipment id and an order id, with
 * creation text, the comment body and two boolean flags. The comment handler takes instances out
 * of a Gson-parsed request, passes empty ones to the model on lookups, and sends them back in
 * responses; the class itself only stores values.
 */
package com.mitanor.shipment_service;

public class SalesShipmentComment {
	private long sales_shipment_comment_id;
	private long sales_shipment_id;
	private long order_id;
	private String created_date;
	private String comment;
	/**
	 * Boxed flags read null when never set; unboxing null into a boolean throws
	 * NullPointerException.
	 */
	private Boolean is_customer_notified;
	private Boolean is_visible_on_front;
	
    public long getSalesShipmentCommentId()
    {
    	return sales_shipment_comment_id;
    }
    
    /**
     * The handler sets this from insert's return value after a successful add.
     */
    public void setSalesShipmentCommentId(long _sales_shipment_comment_id)
    {
    	sales_shipment_comment_id = _sales_shipment_comment_id;
    }
    
    public long getSalesShipmentId()
    {
    	return sales_shipment_id;
    }
    
    public void setSalesShipmentId(long _sales_shipment_id)
    {
    	sales_shipment_id = _sales_shipment_id;
    }
    
    public long getOrderId()
    {
    	return order_id;
    }
    
    public void setOrderId(long _order_id)
    {
    	order_id = _order_id;
    }
    
    public String getCreatedDate()
    {
    	return created_date;
    }
    
    public void setCreatedDate(String _created_date)
    {
    	created_date = _created_date;
    }
    
    public String getComment()
    {
    	return comment;
    }
    
    public void setComment(String _comment)
    {
    	comment = _comment;
    }
    
    public Boolean getIsCustomerNotified()
    {
    	return is_customer_notified;
    }
    
    public void setIsCustomerNotified(Boolean _is_customer_notified)
    {
    	is_customer_notified = _is_customer_notified;
    }
    
    public Boolean getIsVisibleOnFront()
    {
    	return is_visible_on_front;
    }
    
    public void setIsVisibleOnFront(Boolean _is_visible_on_front)
    {
    	is_visible_on_front = _is_visible_on_front;
    }
}
