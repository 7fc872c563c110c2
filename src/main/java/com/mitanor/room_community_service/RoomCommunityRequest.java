/*
 * Plain data holder for one room community request: who asked, which room and room type, when and
 * for how long, how many people, the fee, who created it, and the cancellation details. The
 * handler fills it by Gson deserialisation of the "room_community_request" key, passes it to the
 * model for storage or as a search filter, and serialises it back into responses. Every field has
 * a matching getter and setter that only assign or return the value, so nothing here checks
 * ranges, formats or required fields.
 */
package com.mitanor.room_community_service;

/**
 * Field names double as the JSON keys: the handler uses a default Gson, which binds keys to fields
 * by exact name, so renaming a field changes the wire format.
 */
public class RoomCommunityRequest {
	/**
	 * Zero until stored: after a positive insert the handler sets it to the id the model returned
	 * before echoing the object, while delete and detail read the same key straight from the raw
	 * JSON instead of from this field.
	 */
	private long		room_community_request_id		;
	private long		customer_id						;
	private String		customer_name					;
	/**
	 * For the report command, room_id and room_type_id are overwritten with values from the
	 * request's separate "rooms" object, so whatever arrived here under room_community_request is
	 * replaced.
	 */
	private long		room_id							;
	private String		room_name						;
	private long		room_type_id					;
	private String		room_type_name					;
	private long		owner_id    					;
	private String		owner_name  					;
	private String		contact_name					;
	private String		cell_phone						;
	private String		email_address					;
	/**
	 * Unlike the other ids this one is held as a String, so code comparing it with numeric ids has
	 * to convert it.
	 */
	private String		relationship_id					;
	private String		relationship_name				;
	/**
	 * Dates and times are kept as plain strings with no parsing here, so their format is whatever
	 * the caller and the model exchange.
	 */
	private String		request_date					;
	private String		to_date							;
	private String		from_time						;
	private String		to_time							;
	/**
	 * Usage time and fee are doubles; a key missing from the JSON leaves them at 0.0, just as
	 * missing ints and longs stay 0 and missing strings stay null.
	 */
	private double		usage_time						;
	private int			number_of_member				;
	private double		community_fee					;
	private String		created_date					;
	private long		created_by_id					;
	private String		created_by_name					;
	private long		room_community_id				;
	private String 		room_community_name				;
	/**
	 * status and cancel_type are bare ints whose codes are not defined in this class.
	 */
	private int			status							;
	private long		cancel_by_id					;
	private int			cancel_type						;
	private String		reason_cancel					;
	private String		date_cancel						;
	private String		register_name					;
	private String		register_phone					;
	
	public long getRoomCommunityRequestId() {
		return room_community_request_id;
	}
	public void setRoomCommunityRequestId(long _room_community_request_id) {
		this.room_community_request_id = _room_community_request_id;
	}
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}
	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}
	public long getRoomId() {
		return room_id;
	}
	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	public long getRoomTypeId() {
		return room_type_id;
	}
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String value) {
		this.room_name = value;
	}
	public String getRoomTypeName() {
		return room_type_name;
	}
	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	public long getOwnerId() {
		return owner_id;
	}
	public void setOwnerId(long _owner_id) {
		this.owner_id = _owner_id;
	}
	public String getOwnerName() {
		return owner_name;
	}
	public void setOwnerName(String _owner_name) {
		this.owner_name = _owner_name;
	}
	public String getContactName() {
		return contact_name;
	}
	public void setContactName(String _contact_name) {
		this.contact_name = _contact_name;
	}
	public String getCellPhone() {
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}
	public String getRelationshipId() {
		return relationship_id;
	}
	public void setRelationshipId(String _relationship_id) {
		this.relationship_id = _relationship_id;
	}
	public String getRelationshipName() {
		return relationship_name;
	}
	public void setRelationshipName(String value) {
		this.relationship_name = value;
	}
	public String getRequestDate() {
		return request_date;
	}
	public void setRequestDate(String _request_date) {
		this.request_date = _request_date;
	}
	public String getToDate() {
		return to_date;
	}
	public void setToDate(String value) {
		this.to_date = value;
	}
	public String getFromTime() {
		return from_time;
	}
	public void setFromTime(String _from_time) {
		this.from_time = _from_time;
	}
	public String getToTime() {
		return to_time;
	}
	public void setToTime(String _to_time) {
		this.to_time = _to_time;
	}
	public double getUsageTime() {
		return usage_time;
	}
	public void setUsageTime(double _usage_time) {
		this.usage_time = _usage_time;
	}
	public int getNumberOfMember() {
		return number_of_member;
	}
	public void setNumberOfMember(int _number_of_member) {
		this.number_of_member = _number_of_member;
	}
	public double getCommunityFee() {
		return community_fee;
	}
	public void setCommunityFee(double _community_fee) {
		this.community_fee = _community_fee;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public long getCreatedById() {
		return created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}
	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	public long getRoomCommunityId() {
		return room_community_id;
	}
	public void setRoomCommunityId(long _room_community_id) {
		this.room_community_id = _room_community_id;
	}
	public String getRoomCommunityName() {
		return room_community_name;
	}
	public void setRoomCommunityName(String value) {
		this.room_community_name = value;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus( int _status) {
		this.status = _status;
	}
	public long getCancelById() {
		return cancel_by_id;
	}
	public void setCancelById(long _cancel_by_id) {
		this.cancel_by_id = _cancel_by_id;
	}
	public int getCancelType() {
		return cancel_type;
	}
	public void setCancelType(int _cancel_type) {
		this.cancel_type = _cancel_type;
	}
	public String getReasonCancel() {
		return reason_cancel;
	}
	public void setReasonCancel(String _reason_cancel) {
		this.reason_cancel = _reason_cancel;
	}
	public String getDateCancel() {
		return date_cancel;
	}
	public void setDateCancel(String _date_cancel) {
		this.date_cancel = _date_cancel;
	}
	public String getRegisterName() {
		return register_name;
	}
	public void setRegisterName(String value) {
		this.register_name = value;
	}
	public String getRegisterPhone() {
		return register_phone;
	}
	public void setRegisterPhone(String value) {
		this.register_phone = value;
	}
	
}
