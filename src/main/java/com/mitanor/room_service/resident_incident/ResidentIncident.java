/*
 * Plain data holder for one resident incident record: room and resident identifiers with their
 * display names, the subject and text, date strings, witness and processing details, and creator
 * metadata. The handler fills it from request JSON through Gson, passes it to the model to store
 * or to use as query criteria, and serializes it back into replies. Gson reads and writes the
 * private snake_case fields directly, so each field name is also its JSON key, and renaming one
 * changes the wire format.
 */
package com.mitanor.room_service.resident_incident;

public class ResidentIncident {

	/**
	 * Stays 0 on a freshly parsed add request; the handler sets it from the insert result only
	 * when insert returns a positive id.
	 */
	private long resident_incident_id;
	/**
	 * Long ids fall back to 0 when the request JSON omits them, since Gson leaves primitives at
	 * their default; the report command overwrites this and room_type_id from its rooms object.
	 */
	private long room_id;
	private long room_type_id;
	private String room_name;
	private String room_type_name;
	private String subject;
	private String contents;
	/**
	 * Dates and times are held as raw strings; nothing in this class parses or checks their
	 * format.
	 */
	private String date_time;
	private String from_date;
	private String to_date;
	private String locations;
	private long resident_id;
	private String resident_name;
	private String resident_phone;
	private String contact_name;
	private String witness_name;
	private String witness_phone;
	private long process_by_id;
	private String process_by_name;
	private String remark;
	/**
	 * Creator fields travel with the record like every other field; this class never fills them
	 * itself.
	 */
	private long created_by_id;
	private String created_by_name;
	private String created_date;

	/**
	 * Accessors use camelCase while the fields stay snake_case; only the fields matter to Gson,
	 * the accessors serve Java callers.
	 */
	public long getResidentIncidentId() {
		return this.resident_incident_id;
	}

	public void setResidentIncidentId(long _resident_incident_id) {
		this.resident_incident_id = _resident_incident_id;
	}

	public long getRoomId() {
		return this.room_id;
	}

	public void setRoomId(long value) {
		this.room_id = value;
	}

	public long getRoomTypeId() {
		return this.room_type_id;
	}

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

	public String getSubject() {
		return this.subject;
	}

	public void setSubject(String _subject) {
		this.subject = _subject;
	}

	public String getContents() {
		return this.contents;
	}

	public void setContents(String _contents) {
		this.contents = _contents;
	}

	public String getDateTime() {
		return this.date_time;
	}

	public void setDateTime(String value) {
		this.date_time = value;
	}

	public String getFromDate() {
		return this.from_date;
	}

	public void setFromDate(String value) {
		this.from_date = value;
	}

	public String getToDate() {
		return this.to_date;
	}

	public void setToDate(String value) {
		this.to_date = value;
	}

	public String getLocations() {
		return this.locations;
	}

	public void setLocations(String _locations) {
		this.locations = _locations;
	}

	public long getResidentId() {
		return this.resident_id;
	}

	public void setResidentId(long _resident_id) {
		this.resident_id = _resident_id;
	}

	public String getResidentName() {
		return this.resident_name;
	}

	public void setResidentName(String _resident_name) {
		this.resident_name = _resident_name;
	}

	public String getResidentPhone() {
		return this.resident_phone;
	}

	public void setResidentPhone(String _resident_phone) {
		this.resident_phone = _resident_phone;
	}

	public String getContactName() {
		return this.contact_name;
	}

	public void setContactName(String _contact_name) {
		this.contact_name = _contact_name;
	}

	public String getWitnessName() {
		return this.witness_name;
	}

	public void setWitnessName(String _witness_name) {
		this.witness_name = _witness_name;
	}

	public String getWitnessPhone() {
		return this.witness_phone;
	}

	public void setWitnessPhone(String _witness_phone) {
		this.witness_phone = _witness_phone;
	}

	public long getProcessById() {
		return this.process_by_id;
	}

	public void setProcessById(long _process_by_id) {
		this.process_by_id = _process_by_id;
	}

	public String getProcessByName() {
		return this.process_by_name;
	}

	public void setProcessByName(String _process_by_name) {
		this.process_by_name = _process_by_name;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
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

	public String getCreatedDate() {
		return this.created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
}
