/*
 * Holds one resident request's order specification as a plain mutable bean, where each of its four
 * private fields has a getter that returns it and a setter that replaces it, with no validation or
 * derived values.
 */
package com.mitanor.request_form_service;

public class ResidentRequestOrderSpecifications {
	private long resident_request_order_specification_id;
	public long getResidentRequestOrderSpecificationId() {
		return this.resident_request_order_specification_id;
	}
	public void setResidentRequestOrderSpecificationId(long _resident_request_order_specification_id) {
		this.resident_request_order_specification_id = _resident_request_order_specification_id;
	}
	
	private long resident_request_id;
	public long getResidentRequestId() {
		return this.resident_request_id;
	}
	public void setResidentRequestId(long _resident_request_id) {
		this.resident_request_id = _resident_request_id;
	}

	/**
	 * order_priority_id is a String, unlike the two long ids above, and stays null until it is
	 * set. order_priority_name is stored separately and is never looked up from it, so the caller
	 * keeps the two consistent.
	 */
	private String order_priority_id;
	public String getOrderPriorityId() {
		return this.order_priority_id;
	}
	public void setOrderPriorityId(String _order_priority_id) {
		this.order_priority_id = _order_priority_id;
	}
	
	private String order_priority_name;
	public String getOrderPriorityName() {
		return this.order_priority_name;
	}
	public void setOrderPriorityName(String value) {
		this.order_priority_name = value;
	}
}
