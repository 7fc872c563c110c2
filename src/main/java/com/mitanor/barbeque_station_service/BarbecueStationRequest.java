/*
 * Plain data holder for one barbecue station booking request: customer, room, owner and contact
 * details, dates and times, money amounts, cancellation data, and the ids and names for the oven,
 * surrounding area, trash bin and other checks. The handler fills it by Gson deserialization of
 * the barbecue_station_request key in the JSON payload, and its search replies serialize lists of
 * it with the same Gson. So the snake_case field names are the JSON keys, while the getters and
 * setters use camelCase. No method validates or derives anything; each setter stores its argument
 * as given.
 */
package com.mitanor.barbeque_station_service;

public class BarbecueStationRequest {

	/**
	 * Primary key. It is left at 0 when the payload omits it, and on add the handler overwrites it
	 * with the id the insert returns.
	 */
	private long barbecue_station_request_id;
	/**
	 * Each id field below is a long that Gson leaves at 0 when its key is missing. It is paired
	 * with a separate name string that this class never looks up from the id.
	 */
	private long customer_id;
	private String customer_name;
	private long room_id;
	private String room_name;
	/**
	 * The report search overwrites this field and room_id with values from the payload's rooms
	 * section after parsing, so values sent here are ignored for reports.
	 */
	private long room_type_id;
	private String room_type_name;
	private long owner_id;
	private String owner_name;
	private String contact_name;
	private String cell_phone;
	private String email_address;
	/**
	 * Unlike the other id fields, relationship_id is a String, so an absent key leaves it null
	 * rather than 0.
	 */
	private String relationship_id;
	private String relationship_name;
	/**
	 * Dates and times are held as raw strings; nothing here parses them or checks their format or
	 * order.
	 */
	private String request_date;
	private String to_date;
	private String from_time;
	private String to_time;
	/**
	 * Stored as sent and never derived from from_time and to_time in this class, so it can
	 * disagree with them unless the caller sets all three.
	 */
	private double usage_time;
	private int number_of_member;
	/**
	 * Money amounts are doubles, so any sums of them carry binary floating-point rounding; none is
	 * computed here.
	 */
	private double pay_deposit;
	/**
	 * Integer code whose values this class does not interpret, as with status and cancel_type
	 * below.
	 */
	private int cleaning_type;
	private double cleaning_fee;
	private double other_fee;
	private double refund_deposit;
	private String comment;
	private String created_date;
	private long created_by_id;
	private String created_by_name;
	private long barbecue_station_id;
	private String barbecue_station_name;
	private int status;
	/**
	 * The cancellation fields are plain values with no link to status enforced; setting one does
	 * not change the others.
	 */
	private long cancel_by_id;
	private int cancel_type;
	private String reason_cancel;
	private String date_cancel;
	/**
	 * Four check pairs follow the same pattern: a long id, 0 when unset, and a separately stored
	 * name.
	 */
	private long oven_check_by;
	private String oven_check_name;
	private long surrounding_area_check_by;
	private String surrounding_area_check_name;
	private long trash_bin_check_by;
	private String trash_bin_check_name;
	private long other_check_by;
	private String other_check_name;

	/**
	 * Registration name and phone are kept apart from contact_name and cell_phone; this class
	 * never copies between them.
	 */
	private String register_name;
	private String register_phone;
	/**
	 * Starts non-null, so an object made by the no-arg constructor returns an empty remark instead
	 * of null. This includes objects Gson builds when the key is absent.
	 */
	private String remark = "";

	public long getBarbecueStationRequestId() {
		return this.barbecue_station_request_id;
	}

	/**
	 * The handler calls this after a successful insert with the new id, so the echoed reply
	 * carries it.
	 */
	public void setBarbecueStationRequestId(long _barbecue_station_request_id) {
		this.barbecue_station_request_id = _barbecue_station_request_id;
	}

	public long getCustomerId() {
		return this.customer_id;
	}

	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	public String getCustomerName() {
		return this.customer_name;
	}

	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}

	public long getRoomId() {
		return this.room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}

	public long getRoomTypeId() {
		return this.room_type_id;
	}

	/**
	 * The report search calls this with the converted rooms.room_type_id value, replacing what
	 * Gson read.
	 */
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}

	public String getRoomName() {
		return this.room_name;
	}

	public void setRoomName(String value) {
		this.room_name = value;
	}
	
	public String getRoomTypeName() {
		return this.room_type_name;
	}

	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	
	public long getOwnerId() {
		return this.owner_id;
	}

	public void setOwnerId(long _owner_id) {
		this.owner_id = _owner_id;
	}

	public String getOwnerName() {
		return this.owner_name;
	}

	public void setOwnerName(String _owner_name) {
		this.owner_name = _owner_name;
	}

	public String getContactName() {
		return this.contact_name;
	}

	public void setContactName(String _contact_name) {
		this.contact_name = _contact_name;
	}
	
	public String getCellPhone() {
		return this.cell_phone;
	}

	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}
	
	public String getEmailAddress() {
		return this.email_address;
	}

	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}
	/**
	 * Returns the raw string, which may be null, unlike the numeric id getters.
	 */
	public String getRelationshipId() {
		return this.relationship_id;
	}

	public void setRelationshipId(String value) {
		this.relationship_id = value;
	}

	public String getRelationshipName() {
		return this.relationship_name;
	}

	public void setRelationshipName(String value) {
		this.relationship_name = value;
	}

	public String getRequestDate() {
		return this.request_date;
	}

	public void setRequestDate(String _request_date) {
		this.request_date = _request_date;
	}

	public String getToDate() {
		return this.to_date;
	}

	public void setToDate(String value) {
		this.to_date = value;
	}

	public String getFromTime() {
		return this.from_time;
	}

	public void setFromTime(String _from_time) {
		this.from_time = _from_time;
	}

	public String getToTime() {
		return this.to_time;
	}

	public void setToTime(String _to_time) {
		this.to_time = _to_time;
	}

	public double getUsageTime() {
		return this.usage_time;
	}

	/**
	 * Stores the value as given; zero or negative durations are not rejected.
	 */
	public void setUsageTime(double _usage_time) {
		this.usage_time = _usage_time;
	}

	public int getNumberOfMember() {
		return this.number_of_member;
	}

	public void setNumberOfMember(int _number_of_member) {
		this.number_of_member = _number_of_member;
	}

	public double getPayDeposit() {
		return this.pay_deposit;
	}

	public void setPayDeposit(double _pay_deposit) {
		this.pay_deposit = _pay_deposit;
	}

	public int getCleaningType() {
		return this.cleaning_type;
	}

	public void setCleaningType(int _cleaning_type) {
		this.cleaning_type = _cleaning_type;
	}

	public double getCleaningFee() {
		return this.cleaning_fee;
	}

	public void setCleaningFee(double _cleaning_fee) {
		this.cleaning_fee = _cleaning_fee;
	}

	public double getOtherFee() {
		return this.other_fee;
	}

	public void setOtherFee(double _other_fee) {
		this.other_fee = _other_fee;
	}

	public double getRefundDeposit() {
		return this.refund_deposit;
	}

	public void setRefundDeposit(double _refund_deposit) {
		this.refund_deposit = _refund_deposit;
	}

	public String getComment() {
		return this.comment;
	}

	public void setComment(String _comment) {
		this.comment = _comment;
	}

	public String getCreatedDate() {
		return this.created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public long getCreatedById() {
		return this.created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return this.created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	
	public long getBarbecueStationId() {
		return this.barbecue_station_id;
	}

	public void setBarbecueStationId(long value) {
		this.barbecue_station_id = value;
	}

	public String getBarbecueStationName() {
		return this.barbecue_station_name;
	}

	public void setBarbecueStationName(String value) {
		this.barbecue_station_name = value;
	}

	public int getStatus() {
		return this.status;
	}

	/**
	 * Accepts any int; no transition between status codes is checked.
	 */
	public void setStatus(int _status) {
		this.status = _status;
	}

	public long getCancelById() {
		return this.cancel_by_id;
	}

	public void setCancelById(long _cancel_by_id) {
		this.cancel_by_id = _cancel_by_id;
	}

	public int getCancelType() {
		return this.cancel_type;
	}

	public void setCancelType(int _cancel_type) {
		this.cancel_type = _cancel_type;
	}

	public String getReasonCancel() {
		return this.reason_cancel;
	}

	public void setReasonCancel(String _reason_cancel) {
		this.reason_cancel = _reason_cancel;
	}

	public String getDateCancel() {
		return this.date_cancel;
	}

	public void setDateCancel(String _date_cancel) {
		this.date_cancel = _date_cancel;
	}

	public long getOvenCheckBy() {
		return this.oven_check_by;
	}

	public void setOvenCheckBy(long _oven_check_by) {
		this.oven_check_by = _oven_check_by;
	}

	public String getOvenCheckName() {
		return this.oven_check_name;
	}

	public void setOvenCheckName(String _oven_check_name) {
		this.oven_check_name = _oven_check_name;
	}

	public long getSurroundingAreaCheckBy() {
		return this.surrounding_area_check_by;
	}

	public void setSurroundingAreaCheckBy(long _surrounding_area_check_by) {
		this.surrounding_area_check_by = _surrounding_area_check_by;
	}

	public String getSurroundingAreaCheckName() {
		return this.surrounding_area_check_name;
	}

	public void setSurroundingAreaCheckName(String _surrounding_area_check_name) {
		this.surrounding_area_check_name = _surrounding_area_check_name;
	}

	public long getTrashBinCheckBy() {
		return this.trash_bin_check_by;
	}

	public void setTrashBinCheckBy(long _trash_bin_check_by) {
		this.trash_bin_check_by = _trash_bin_check_by;
	}

	public String getTrashBinCheckName() {
		return this.trash_bin_check_name;
	}

	public void setTrashBinCheckName(String _trash_bin_check_name) {
		this.trash_bin_check_name = _trash_bin_check_name;
	}

	public long getOtherCheckBy() {
		return this.other_check_by;
	}

	public void setOtherCheckBy(long _other_check_by) {
		this.other_check_by = _other_check_by;
	}

	public String getOtherCheckName() {
		return this.other_check_name;
	}

	public void setOtherCheckName(String _other_check_name) {
		this.other_check_name = _other_check_name;
	}

	public String getRegisterName() {
		return this.register_name;
	}

	public void setRegisterName(String value) {
		this.register_name = value;
	}

	public String getRegisterPhone() {
		return this.register_phone;
	}

	public void setRegisterPhone(String value) {
		this.register_phone = value;
	}

	public String getRemark() {
		return this.remark;
	}

	/**
	 * Accepts null, which replaces the non-null default set at construction.
	 */
	public void setRemark(String value) {
		this.remark = value;
	}
}
