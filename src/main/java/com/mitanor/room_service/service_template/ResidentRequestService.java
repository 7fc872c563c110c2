/*
 * Holds one resident service request as a mutable bean: the room service template it uses, the
 * room and room type, the contact and relationship, who created it and when, and two link strings.
 * The handler fills it from the "resident_request_service" JSON object with Gson, passes it to the
 * data-access layer, and serializes it back into responses. Every accessor is a plain get or set,
 * with no validation or conversion.
 */
package com.mitanor.room_service.service_template;

public class ResidentRequestService {
	/**
	 * Stays 0 until the handler copies in the key returned by a successful insert.
	 */
	private long resident_request_service_id;
	/**
	 * The request handler overwrites the template id and name from the loaded template after the
	 * external API call succeeds and before the row is inserted.
	 */
	private String room_service_template_id;
	/**
	 * The fields initialised to "" keep that value when the incoming JSON omits them, because Gson
	 * builds this class through its default constructor. Fields with no initialiser stay null in
	 * that case.
	 */
	private String room_service_template_name = "";
	private String description = "";
	/**
	 * Used by the request command as the key for looking up the room service template.
	 */
	private String template_type_id;
	
	private String link_download_load = "";
	private String link_upload_load = "";
	
	/**
	 * Dates are kept as text, exactly as received or stored, and are never parsed here.
	 */
	private String created_date;
	private String to_date;
	private long created_by_id;
	private String created_by_name = "";
	
	private long room_id;
	private long room_type_id;
	private String room_name = "";
	private String room_type_name = "";
	
	private long room_contact_id;
	private String contact_name = "";
	private String cell_phone = "";
	private String email_address = "";
	
	/**
	 * The relationship fields have no default, so they are null unless the JSON or the data layer
	 * supplies them.
	 */
	private String relationship_id;
	private String relationship_name;
	
	public long getResidentRequestServiceId() {
		return resident_request_service_id;
	}
	
	public void setResidentRequestServiceId(long _resident_request_service_id) {
		this.resident_request_service_id = _resident_request_service_id;
	}
	
	public String getRoomServiceTemplateId() {
		return room_service_template_id;
	}
	
	public void setRoomServiceTemplateId(String _room_service_template_id) {
		this.room_service_template_id = _room_service_template_id;
	}
	
	public String getRoomServiceTemplateName() {
		return room_service_template_name;
	}
	
	public void setRoomServiceTemplateName(String _room_service_template_name) {
		this.room_service_template_name = _room_service_template_name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String _description) {
		this.description = _description;
	}
	
	public String getTemplateTypeId() {
		return template_type_id;
	}
	
	public void setTemplateTypeId(String _template_type_id) {
		this.template_type_id = _template_type_id;
	}
	
	public String getLinkDownloadLoad() {
		return link_download_load;
	}
	
	public void setLinkDownloadLoad(String _link_download_load) {
		link_download_load = _link_download_load;
	}
	
	public String getLinkUploadLoad() {
		return link_upload_load;
	}
	
	public void setLinkUploadLoad(String _link_upload_load) {
		link_upload_load = _link_upload_load;
	}
	
	public String getCreatedDate() {
		return created_date;
	}
	
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	public String getToDate() {
		return to_date;
	}
	
	public void setToDate(String value) {
		this.to_date = value;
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
		created_by_name = _created_by_name;
	}
	
	public long getRoomId() {
		return room_id;
	}
	
	public void setRoomId(long value) {
		this.room_id = value;
	}
	
	public String getRoomName() {
		return room_name;
	}
	
	public void setRoomName(String value) {
		this.room_name = value;
	}
	
	public long getRoomTypeId() {
		return room_type_id;
	}
	
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}
	
	public String getRoomTypeName() {
		return room_type_name;
	}
	
	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	
	public long getRoomContactId() {
		return room_contact_id;
	}
	
	public void setRoomContactId(long _room_contact_id) {
		this.room_contact_id = _room_contact_id;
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
	
	public void setRelationshipName(String _relationship_name) {
		this.relationship_name = _relationship_name;
	}
	
	
}
