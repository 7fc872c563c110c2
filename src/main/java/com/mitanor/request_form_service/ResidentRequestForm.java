/*
 * Holds one resident request form as a plain mutable bean that the handler fills from request JSON
 * with Gson and writes back into responses. Gson reads and writes the private fields directly, so
 * the snake_case field names are the JSON keys and renaming a field changes the wire format. The
 * handler reads the nested order specifications to choose notification recipients, sets the
 * generated id after an insert, and echoes the whole object back.
 */
package com.mitanor.request_form_service;

import java.util.List;

public class ResidentRequestForm {
	/**
	 * Holds the JSON value, or 0 when the key is absent, until addResidentRequestForm overwrites
	 * it with the id returned by the insert.
	 */
	private long resident_request_id;
	/**
	 * Ids here are paired with a name field (customer, room, room type, owner, creator), so a
	 * maintainer changing one should check its partner.
	 */
	private long customer_id;
	private String customer_name;		
	/**
	 * The report command overwrites the room id and room type id with values taken from a separate
	 * "rooms" object in the request before querying.
	 */
	private long room_id;	
	private String room_name;	
	private long room_type_id;
	private String room_type_name;
	private long owner_id;	
	private String owner_name;	
	private String contact_name;
	private String cell_phone;	
	private String email_address;	
	/**
	 * Held as a String, unlike the long ids above, so its JSON value is kept as text;
	 * payment_method_id follows the same rule.
	 */
	private String relationship_id;	
	private String relationship_name;
	/**
	 * Dates are plain Strings; nothing here parses or checks their format.
	 */
	private String request_date;
	private String to_date;
	private String created_date;	
	private long created_by_id;	
	private String created_by_name;	
	/**
	 * Stored as a bare int with no range check; when the JSON omits it the value stays 0, as with
	 * priority and cancel_type.
	 */
	private int status;	
	/**
	 * Cancellation details are grouped here: who cancelled, how, when and why.
	 */
	private long cancel_by_id;	
	private int cancel_type;	
	private String date_cancel;	
	private String reason_cancel;	
	private String register_name;	
	private String register_phone;	
	/**
	 * Money values are binary doubles, so sums and comparisons on them can show rounding error.
	 */
	private double material_cost;
	private String payment_method_id;	
	private String payment_method_name;
	private double amount;	
	private double amount_refund;	
	private String order_acknowledged_by;	
	private String request_taken_by;	
	private String service_delivery_by;	
	private String approved_by;	
	private String working_to_be_done;
	private int priority;	
	/**
	 * Signatures and the upload reference are opaque Strings; this class does not interpret their
	 * content.
	 */
	private String service_delivery_sign;	
	private String approved_sign;
	private String upload_file;
	/**
	 * Null when the JSON omits the key; the add handler checks for null and for an empty list
	 * before reading order priority ids from it.
	 */
	private List<ResidentRequestOrderSpecifications> resident_request_order_specifications_list;
	
	/**
	 * Accessors below only read or assign a field, with no validation or conversion.
	 */
	public long getResidentRequestId() {
		return resident_request_id;
	}
	public void setResidentRequestId(long _resident_request_id) {
		resident_request_id = _resident_request_id;
	}
	
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		customer_id = _customer_id;
	}
	
	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String _customer_name) {
		customer_name = _customer_name;
	}
	
	public long getRoomId() {
		return room_id;
	}
	public void setRoomId(long _room_id) {
		room_id = _room_id;
	}
	
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String value) {
		room_name = value;
	}
	
	public long getRoomTypeId() {
		return room_type_id;
	}
	public void setRoomTypeId(long value) {
		room_type_id = value;
	}
	
	public String getRoomTypeName() {
		return room_type_name;
	}
	public void setRoomTypeName(String value) {
		room_type_name = value;
	}
	
	public long getOwnerId() {
		return owner_id;
	}
	public void setOwnerId(long _owner_id) {
		owner_id = _owner_id;
	}
	
	public String getOwnerName() {
		return owner_name;
	}
	public void setOwnerName(String _owner_name) {
		owner_name = _owner_name;
	}
	
	public String getContactName() {
		return contact_name;
	}
	public void setContactName(String _contact_name) {
		contact_name = _contact_name;
	}
	
	public String getCellPhone() {
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		cell_phone = _cell_phone;
	}
	
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String _email_address) {
		email_address = _email_address;
	}
	
	public String getRelationshipId() {
		return relationship_id;
	}
	public void setRelationshipId(String _relationship_id) {
		relationship_id = _relationship_id;
	}
	
	public String getRelationshipName() {
		return relationship_name;
	}
	public void setRelationshipName(String value) {
		relationship_name = value;
	}
	
	public String getRequestDate() {
		return request_date;
	}
	public void setRequestDate(String _request_date) {
		request_date = _request_date;
	}
	
	public String getToDate() {
		return to_date;
	}
	public void setToDate(String value) {
		to_date = value;
	}
	
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		created_date = _created_date;
	}
	
	public long getCreatedById() {
		return created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		created_by_id = _created_by_id;
	}
	
	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		created_by_name = _created_by_name;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int _status) {
		status = _status;
	}
	
	public long getCancelById() {
		return cancel_by_id;
	}
	public void setCancelById(long _cancel_by_id) {
		cancel_by_id = _cancel_by_id;
	}
	
	public int getCancelType() {
		return cancel_type;
	}
	public void setCancelType(int _cancel_type) {
		cancel_type = _cancel_type;
	}
	
	public String getDateCancel() {
		return date_cancel;
	}
	public void setDateCancel(String _date_cancel) {
		date_cancel = _date_cancel;
	}
	
	public String getReasonCancel() {
		return reason_cancel;
	}
	public void setReasonCancel(String _reason_cancel) {
		reason_cancel = _reason_cancel;
	}
	
	public String getRegisterName() {
		return register_name;
	}
	public void setRegisterName(String _register_name) {
		register_name = _register_name;
	}
	
	public String getRegisterPhone() {
		return register_phone;
	}
	public void setRegisterPhone(String _register_phone) {
		register_phone = _register_phone;
	}
	
	public double getMaterialCost() {
		return material_cost;
	}
	public void setMaterialCost(double _material_cost) {
		material_cost = _material_cost;
	}
	
	public String getPaymentMethodId() {
		return payment_method_id;
	}
	public void setPaymentMethodId(String _payment_method_id) {
		payment_method_id = _payment_method_id;
	}
	
	public String getPaymentMethodName() {
		return payment_method_name;
	}
	public void setPaymentMethodName(String value) {
		payment_method_name = value;
	}
	
	public double getAmount() {
		return amount;
	}
	public void setAmount(double value) {
		amount = value;
	}
	
	public double getAmountRefund() {
		return amount_refund;
	}
	public void setAmountRefund(double _amount_refund) {
		amount_refund = _amount_refund;
	}
	
	public String getOrderAcknowledgedBy() {
		return order_acknowledged_by;
	}
	public void setOrderAcknowledgedBy(String _order_acknowledged_by) {
		order_acknowledged_by = _order_acknowledged_by;
	}
	
	public String getRequestTakenBy() {
		return request_taken_by;
	}
	public void setRequestTakenBy(String _request_taken_by) {
		request_taken_by = _request_taken_by;
	}
	
	public String getServiceDeliveryBy() {
		return service_delivery_by;
	}
	public void setServiceDeliveryBy(String _service_delivery_by) {
		service_delivery_by = _service_delivery_by;
	}
	
	public String getApprovedBy() {
		return approved_by;
	}
	public void setApprovedBy(String _approved_by) {
		approved_by = _approved_by;
	}
	
	public String getWorkingToBeDone() {
		return working_to_be_done;
	}
	public void setWorkingToBeDone(String _working_to_be_done) {
		working_to_be_done = _working_to_be_done;
	}
	
	public int getPriority() {
		return priority;
	}
	public void setPriority(int _priority) {
		priority = _priority;
	}
	
	public String getServiceDeliverySign() {
		return service_delivery_sign;
	}
	public void setServiceDeliverySign(String value) {
		service_delivery_sign = value;
	}
	
	public String getApprovedSign() {
		return approved_sign;
	}
	public void setApprovedSign(String value) {
		approved_sign = value;
	}
	
	public String getUploadFile() {
		return upload_file;
	}
	public void setUploadFile(String value) {
		upload_file = value;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this form.
	 */
	public List<ResidentRequestOrderSpecifications> getResidentRequestOrderSpecificationsList() {
		return resident_request_order_specifications_list;
	}
	/**
	 * Keeps the reference as given; later changes to the caller's list are seen here.
	 */
	public void setResidentRequestOrderSpecificationsList(List<ResidentRequestOrderSpecifications> value) {
		resident_request_order_specifications_list = value;
	}
}
