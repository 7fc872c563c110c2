/*
 * Plain data holder for one apartment sales status row: an id and name, a free-text remark, date
 * and time values kept as strings, two integer status codes, creator details, owner contact
 * details, room and room type, source, marketing, agent, reservation and client references. It has
 * no behaviour beyond a no-argument constructor, a copy constructor and a getter and setter for
 * each field. Nothing here parses dates, trims text or checks codes, so any format or range rules
 * belong to the callers. The status DAO interface takes and fills these objects, and the request
 * holder wraps one of them or a list of them.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesStatus {

	/**
	 * Primary key of the row; a new object holds 0 until a caller sets it.
	 */
	private long apartment_sales_status_id;
	private String apartment_sales_status_name;
	private String remark;
	/**
	 * effective_date, to_date, start_time and end_time are raw strings with no enforced layout, so
	 * any comparison or parsing depends on the callers and the database agreeing on one format.
	 */
	private String effective_date;
	private String to_date;
	private String start_time;
	private String end_time;
	/**
	 * request_status and status are separate integer codes that both default to 0; this class
	 * gives neither a meaning nor a valid range.
	 */
	private int request_status;
	private int status;
	private long created_by_id;
	private String created_by_name;
	private String created_date;
	private long owner_id;
	private String owner_name;
	private String owner_last_name;
	private String owner_phone;
	private String owner_email;
	private String address_contact;
	private String owner_area_code;
	private String owner_nationality_id;
	private String room_type_name;
	private String room_name;
	private long room_type_id;
	private long room_id;
	private long source_id;
	/**
	 * Set explicitly to 0 and the empty string, so a row with no marketing link reads back 0 and
	 * "" rather than null; every other String field starts as null.
	 */
	private long apartment_sales_marketing_id = 0;
	private String apartment_sales_marketing_name = "";
	private long agent_id;
	private String agent_name;
	/**
	 * Starts at 0 until a reservation id is set.
	 */
	private long reservation_id = 0;
	private long apartment_sales_client_id;
	
	/**
	 * Leaves every field at its default so a caller can fill the row through the setters.
	 */
	public ApartmentSalesStatus() {
		
	}
	
	/**
	 * Copies all 31 fields one by one through the source's getters; String values are immutable,
	 * so sharing them leaves the two objects independent. A null _row throws NullPointerException
	 * at the first getter. A field added later needs its own line here, or the copy quietly keeps
	 * that field's default.
	 */
	public ApartmentSalesStatus(ApartmentSalesStatus _row) {
		this.apartment_sales_status_id = _row.getApartmentSalesStatusId();
		this.apartment_sales_status_name = _row.getApartmentSalesStatusName();
		this.remark = _row.getRemark();
		this.effective_date = _row.getEffectiveDate();
		this.start_time = _row.getStartTime();
		this.end_time = _row.getEndTime();
		this.request_status = _row.getRequestStatus();
		this.status = _row.getStatus();
		this.created_by_id = _row.getCreatedById();
		this.created_by_name = _row.getCreatedByName();
		this.created_date = _row.getCreatedDate();
		
		// Owner, room, source and marketing values follow in a different order from the field
		// declarations, but no field is skipped.
		this.owner_id = _row.getOwnerId();
		this.owner_name = _row.getOwnerName();
		this.owner_last_name = _row.getOwnerLastName();
		this.owner_phone = _row.getOwnerPhone();
		this.owner_email = _row.getOwnerEmail();
		this.room_id = _row.getRoomId();
		this.source_id = _row.getSourceId();
		this.apartment_sales_marketing_id = _row.getApartmentSalesMarketingId();
		this.to_date = _row.getToDate();
		this.address_contact = _row.getAddressContact();
		this.owner_area_code = _row.getOwnerAreaCode();
		this.owner_nationality_id = _row.getOwnerNationalityId();
		this.room_type_name = _row.getRoomTypeName();
		this.room_name = _row.getRoomName();
		this.room_type_id = _row.getRoomTypeId();
		this.apartment_sales_marketing_name = _row.getApartmentSalesMarketingName();
		this.agent_id = _row.getAgentId();
		this.agent_name = _row.getAgentName();
		this.reservation_id = _row.getReservationId();
		this.apartment_sales_client_id = _row.getApartmentSalesClientId();
	}
	
	public long getApartmentSalesStatusId() {
		return apartment_sales_status_id;
	}

	public void setApartmentSalesStatusId(long _apartment_sales_status_id) {
		this.apartment_sales_status_id = _apartment_sales_status_id;
	}
	
	public String getApartmentSalesStatusName() {
		return apartment_sales_status_name;
	}

	public void setApartmentSalesStatusName(String _apartment_sales_status_name) {
		this.apartment_sales_status_name = _apartment_sales_status_name;
	}

	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	
	public String getEffectiveDate() {
		return effective_date;
	}

	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}
	
	public String getStartTime() {
		return start_time;
	}

	public void setStartTime(String _start_time) {
		this.start_time = _start_time;
	}
	
	public String getEndTime() {
		return end_time;
	}

	public void setEndTime(String _end_time) {
		this.end_time = _end_time;
	}
	
	public int getRequestStatus() {
		return request_status;
	}

	public void setRequestStatus(int _request_status) {
		this.request_status = _request_status;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}
	
	public String getToDate() {
		return to_date;
	}

	public void setToDate(String _to_date) {
		this.to_date = _to_date;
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
	
	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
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
	
	public String getOwnerLastName() {
		return owner_last_name;
	}

	public void setOwnerLastName(String _owner_last_name) {
		this.owner_last_name = _owner_last_name;
	}
	
	public String getOwnerPhone() {
		return owner_phone;
	}

	public void setOwnerPhone(String _owner_phone) {
		this.owner_phone = _owner_phone;
	}
	
	public String getOwnerEmail() {
		return owner_email;
	}

	public void setOwnerEmail(String _owner_email) {
		this.owner_email = _owner_email;
	}
	
	public String getAddressContact() {
		return address_contact;
	}

	public void setAddressContact(String _address_contact) {
		this.address_contact = _address_contact;
	}
	
	public String getRoomTypeName() {
		return room_type_name;
	}

	public void setRoomTypeName(String _room_type_name) {
		this.room_type_name = _room_type_name;
	}
	
	public String getRoomName() {
		return room_name;
	}

	public void setRoomName(String _room_name) {
		this.room_name = _room_name;
	}
	
	public long getRoomTypeId() {
		return room_type_id;
	}

	public void setRoomTypeId(long _room_type_id) {
		this.room_type_id = _room_type_id;
	}
	
	public long getRoomId() {
		return room_id;
	}

	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
	}
	
	public long getSourceId() {
		return source_id;
	}

	public void setSourceId(long _source_id) {
		this.source_id = _source_id;
	}
	
	public long getApartmentSalesMarketingId() {
		return apartment_sales_marketing_id;
	}

	public void setApartmentSalesMarketingId(long _apartment_sales_marketing_id) {
		this.apartment_sales_marketing_id = _apartment_sales_marketing_id;
	}
	
	public String getApartmentSalesMarketingName() {
		return apartment_sales_marketing_name;
	}

	public void setApartmentSalesMarketingName(String _apartment_sales_marketing_name) {
		this.apartment_sales_marketing_name = _apartment_sales_marketing_name;
	}
	
	public long getAgentId() {
		return agent_id;
	}
	
	public void setAgentId(long _agent_id) {
		this.agent_id = _agent_id;
	}
	
	public String getAgentName() {
		return agent_name;
	}
	
	public void setAgentName(String _agent_name) {
		this.agent_name = _agent_name;
	}
	
	public String getOwnerAreaCode() {
		return owner_area_code;
	}
	
	public void setOwnerAreaCode(String _owner_area_code) {
		this.owner_area_code = _owner_area_code;
	}
	
	public String getOwnerNationalityId() {
		return owner_nationality_id;
	}
	
	public void setOwnerNationalityId(String _owner_nationality_id) {
		this.owner_nationality_id = _owner_nationality_id;
	}

	/**
	 * Returns 0 when no reservation id has been set, because of the field initializer.
	 */
	public long getReservationId() {
		return reservation_id;
	}

	public void setReservationId(long _reservation_id) {
		this.reservation_id = _reservation_id;
	}

	/**
	 * apartment_sales_client_id has no initializer, so it also reads 0 until set.
	 */
	public long getApartmentSalesClientId() {
		return apartment_sales_client_id;
	}

	public void setApartmentSalesClientId(long _apartment_sales_client_id) {
		this.apartment_sales_client_id = _apartment_sales_client_id;
	}
}
