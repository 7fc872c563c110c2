/*
 * Carries one shipping-method record between request JSON, the handler and the SQL model. Its
 * snake_case field names are the JSON keys Gson reads in the handler, so renaming a field changes
 * the expected JSON. They also match the column names the SQL model reads.
 */
package com.mitanor.order_service;

public class ShippingMethods {

	/**
	 * Zero unless set; the SQL model's insert does not send it, and the handler fills it from
	 * insert's return value.
	 */
	private int	shipping_method_id;
	private String shipping_method_name;
	private int	status;
	private String description;
	/**
	 * Dates are held as text exactly as the result set returns them; the SQL model never writes
	 * them back to the database.
	 */
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;
	
	public int getShippingMethodId() {
		return shipping_method_id;
	}
	
	public void setShippingMethodId(int _shipping_method_id) {
		this.shipping_method_id = _shipping_method_id;
	}
	
	public String getShippingMethodName() {
		return shipping_method_name;
	}

	public void setShippingMethodName(String _shipping_method_name) {
		this.shipping_method_name = _shipping_method_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getLastModifiedDate() {
		return last_modified_date;
	}

	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}

	public long getCreatedBy() {
		return created_by;
	}

	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}

	public long getLastModifiedBy() {
		return last_modified_by;
	}

	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
	
}
