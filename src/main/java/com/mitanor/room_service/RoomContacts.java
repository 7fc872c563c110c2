/*
 * Holds one contact record attached to a room: the room itself, its owner, the contact person,
 * identity and authorization details, a residence registration, the linked customer, app settings
 * and the room's location. No method validates, converts or derives anything. Each setter stores
 * its argument exactly as given, null included, and each getter returns the stored field. Unset
 * values come in three kinds: primitives start at zero or false, plain reference fields and boxed
 * numbers start as null, and some strings are preset to empty text. A caller sees whichever
 * default was never overwritten.
 */
package com.mitanor.room_service;

public class RoomContacts {	
	
	
	/**
	 * Ids here are primitive long, so an id that was never set reads as 0, not null, and callers
	 * cannot tell it apart from a stored 0.
	 */
	private long room_contact_id;
	private long room_id;
	private String room_name;
	private long room_type_id;
	private String room_type_name;	
	private long owner_id;
	private String owner_name;
	/**
	 * Text fields without an initializer start as null, so a consumer reading a contact that was
	 * only partly filled must handle null names, phone numbers and addresses.
	 */
	private String contact_name;
	private String cell_phone;
	private String email_address;
	/**
	 * The relationship and nationality ids are Strings, unlike the long ids above, so they compare
	 * as text; for example "01" and "1" are different values.
	 */
	private String relationship_id;
	private String relationship_name;
	/**
	 * Dates are kept as plain strings with no parsing or format check in this class, so whatever
	 * format the producer writes is exactly what every reader receives.
	 */
	private String date_of_birth;
	/**
	 * The identity type is an int that defaults to 0; no range is checked, so any int passed to
	 * the setter is stored unchanged.
	 */
	private int identity_type;
	private String identity_number;
	private String identity_image_path;
	private String identify_created_date;
	private String identify_created_place;
	/**
	 * These indicators are ints rather than booleans: each starts at 0, and the setters accept any
	 * int, for example 2 or -1, not just 0 and 1.
	 */
	private int is_notification;
	private int status;
	private int is_authorize;
	private String authorize_content;
	private String authorize_image_path;
	private String authorize_date;
	private String authorize_expired_date;
	private String remark;
	private long customer_id;
	private String customer_name;
	private String area_code;
	private String nationality_id;
	
	/**
	 * Preset to empty text, so getAppSetting returns an empty string rather than null until set;
	 * the setter can still store null afterwards.
	 */
	private String app_setting = "";
	/**
	 * A boxed Integer that starts as null, separate from the int is_notification above; a caller
	 * that assigns getNotifications() to an int before it is set gets a NullPointerException from
	 * unboxing.
	 */
	private Integer notifications = null;
	
	/**
	 * Like app_setting, this starts as empty text, not null, until its setter runs.
	 */
	private String mitanor_assign_app_setting = "";
	
	/**
	 * These three flags are true booleans and default to false when never set.
	 */
	private boolean is_room_default;
	private boolean is_smart_access;
	private boolean is_smart_control;
	/**
	 * Boxed Longs that start as null, unlike the primitive ids above, so "no registration" can be
	 * kept distinct from an id of 0; unboxing either while null throws a NullPointerException.
	 */
	private Long residence_registration_id = null;
	private Long residence_registration_detail_id = null;
	/**
	 * Registration dates and remark are explicitly null until set, and, like the other dates, they
	 * carry no format check.
	 */
	private String registration_effective_date = null;
	private String registration_to_date = null;
	private String registration_remark = null;

	/**
	 * Defaults to 0 when never set; no values are restricted by the setter.
	 */
	private int receive_proforma_invoice ;


	/**
	 * The creator defaults to id 0 and an empty name, so a record built without them still returns
	 * non-null values here.
	 */
	private long created_by_id = 0;
	private String created_by_name = "";

	/**
	 * Location and image fields are preset to empty strings, so their getters return "" rather
	 * than null until a setter runs; passing null to a setter still stores null.
	 */
	private String room_address = "";
	private String image_path = "";
	private String room_country_id = "";
	private String room_state_province_id = "";
	private String room_city_dictrict_id = "";
	private String room_wards_id = "";
	private String room_country_name = "";
	private String room_state_province_name = "";
	private String room_city_dictrict_name = "";
	private String room_wards_name = "";
	/**
	 * These two fields are public as well as having accessors, so other code can assign them
	 * directly; both routes read and write the same field, and both start as empty text.
	 */
	public String  floor_name = "";
	public String  block_name = "";
	
	
	 public long getRoomContactId() {
		return room_contact_id;
	}
	public void setRoomContactId(long _room_contact_id) {
		this.room_contact_id = _room_contact_id;
	}
	public long getRoomId() {
		return room_id;
	}
	public void setRoomId(long _room_id) {
		this.room_id = _room_id;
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
	public void setRoomTypeId(long _room_type_id) {
		this.room_type_id = _room_type_id;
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
		this.cell_phone= _cell_phone;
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
	public String getDateOfBirth() {
		return date_of_birth;
	}
	public void setDateOfBirth(String _date_of_birth) {
		this.date_of_birth= _date_of_birth;
	}
	public int getIdentityType() {
		return identity_type;
	}
	public void setIdentityType(int _identity_type) {
		this.identity_type = _identity_type;
	}
	public String getIdentityNumber() {
		return identity_number;
	}
	public void setIdentityNumber(String _identity_number) {
		this.identity_number = _identity_number;
	}
	public String getIdentityImagePath() {
		return identity_image_path;
	}
	public void setIdentityImagePath(String _identity_image_path) {
		this.identity_image_path = _identity_image_path;
	}
	public String getIdentifyCreatedDate() {
		return identify_created_date;
	}
	public void setIdentifyCreatedDate(String _identify_created_date) {
		this.identify_created_date = _identify_created_date;
	}
	public String getIdentifyCreatedPlace() {
		return identify_created_place;
	}
	public void setIdentifyCreatedPlace(String _identify_created_place) {
		this.identify_created_place = _identify_created_place;
	}
	public int getIsNotification() {
		return is_notification;
	}
	public void setIsNotification(int _is_notification) {
		this.is_notification = _is_notification;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int _status) {
		this.status = _status;
	}
	public int getIsAuthorize() {
		return is_authorize;
	}
	public void setIsAuthorize(int _is_authorize) {
		this.is_authorize = _is_authorize;
	}
	public String getAuthorizeContent() {
		return authorize_content;
	}
	public void setAuthorizeContent(String _authorize_content) {
		this.authorize_content = _authorize_content;
	}
	public String getAuthorizeImagePath() {
		return authorize_image_path;
	}
	public void setAuthorizeImagePath(String _authorize_image_path) {
		this.authorize_image_path = _authorize_image_path;
	}
	public String getAuthorizeDate() {
		return authorize_date;
	}
	public void setAuthorizeDate(String _authorize_date) {
		this.authorize_date = _authorize_date;
	}
	public String getAuthorizeExpiredDate() {
		return authorize_expired_date;
	}
	public void setAuthorizeExpiredDate(String _authorize_expired_date) {
		this.authorize_expired_date = _authorize_expired_date;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String _remark) {
		this.remark = _remark;
	}
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long value) {
		this.customer_id = value;
	}
	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String value) {
		this.customer_name = value;
	}
	public String getAreaCode() {
		return area_code;
	}
	public void setAreaCode(String value) {
		this.area_code = value;
	}
	public String getNationalityId() {
		return nationality_id;
	}
	public void setNationalityId(String value) {
		this.nationality_id = value;
	}
	public String getAppSetting() {
		return app_setting;
	}
	public void setAppSetting(String value) {
		this.app_setting = value;
	}
	/**
	 * May return null, since the field starts as null and the setter accepts null.
	 */
	public Integer getNotifications() {
		return notifications;
	}
	public void setNotifications(Integer value) {
		this.notifications = value;
	}
	public String getMitanorAssignAppSetting() {
		return mitanor_assign_app_setting;
	}
	public void setMitanorAssignAppSetting(String value) {
		this.mitanor_assign_app_setting = value;
	}
	/**
	 * The boolean accessors use a getIs prefix rather than is; code that looks them up by name has
	 * to use these exact method names.
	 */
	public boolean getIsRoomDefault() {
		return is_room_default;
	}
	public void setIsRoomDefault(boolean _status) {
		this.is_room_default = _status;;
	}
	public boolean getIsSmartAccess() {
		return is_smart_access;
	}
	public void setIsSmartAccess(boolean value) {
		this.is_smart_access = value;
	}
	public boolean getIsSmartControl() {
		return is_smart_control;
	}
	public void setIsSmartControl(boolean value) {
		this.is_smart_control = value;
	}
	/**
	 * The detail id and the registration id are independent fields: setting one never sets or
	 * clears the other.
	 */
	public Long getResidenceRegistrationDetailId() {
		return residence_registration_detail_id;
	}
	public void setResidenceRegistrationDetailId(Long value) {
		this.residence_registration_detail_id = value;
	}
	public Long getResidenceRegistrationId() {
		return residence_registration_id;
	}
	public void setResidenceRegistrationId(Long value) {
		this.residence_registration_id = value;
	}
	public String getRegistrationEffectiveDate() {
		return registration_effective_date;
	}
	public void setRegistrationEffectiveDate(String value) {
		this.registration_effective_date = value;
	}
	public String getRegistrationToDate() {
		return registration_to_date;
	}
	public void setRegistrationToDate(String value) {
		this.registration_to_date = value;
	}
	public String getRegistrationRemark() {
		return registration_remark;
	}
	public void setRegistrationRemark(String value) {
		this.registration_remark = value;
	}

	public int getReceiveProformaInvoice() {
		return receive_proforma_invoice;
	}
	public void setReceiveProformaInvoice(int value) {
		this.receive_proforma_invoice = value;
	}
	/**
	 * Returns 0 unless setCreatedById was called.
	 */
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

	public String getRoomAddress() {
		return room_address;
	}
	public void setRoomAddress(String value) {
		this.room_address = value;
	}
	public String getImagePath() {
		return image_path;
	}
	public void setImagePath(String value) {
		this.image_path = value;
	}
	public String getRoomCountryId() {
		return room_country_id;
	}
	public void setRoomCountryId(String value) {
		this.room_country_id = value;
	}
	public String getRoomStateProvinceId() {
		return room_state_province_id;
	}
	public void setRoomStateProvinceId(String value) {
		this.room_state_province_id = value;
	}
	public String getRoomCityDictrictId() {
		return room_city_dictrict_id;
	}
	public void setRoomCityDictrictId(String value) {
		this.room_city_dictrict_id = value;
	}
	public String getRoomWardsId() {
		return room_wards_id;
	}
	public void setRoomWardsId(String value) {
		this.room_wards_id = value;
	}

	public String getRoomCountryName() {
		return room_country_name;
	}
	public void setRoomCountryName(String value) {
		this.room_country_name = value;
	}
	public String getRoomStateProvinceName() {
		return room_state_province_name;
	}
	public void setRoomStateProvinceName(String value) {
		this.room_state_province_name = value;
	}
	public String getRoomCityDictrictName() {
		return room_city_dictrict_name;
	}
	public void setRoomCityDictrictName(String value) {
		this.room_city_dictrict_name = value;
	}
	public String getRoomWardsName() {
		return room_wards_name;
	}
	public void setRoomWardsName(String value) {
		this.room_wards_name = value;
	}
	/**
	 * Returns the same field that outside code may have assigned directly through the public
	 * floor_name.
	 */
	public String getFloorName() {
		return floor_name;
	}
	public void setFloorName(String value) {
		this.floor_name = value;
	}
	/**
	 * Same as getFloorName: the value may have been written through the public block_name field
	 * instead of this class's setter.
	 */
	public String getBlockName() {
		return block_name;
	}
	public void setBlockName(String value) {
		this.block_name = value;
	}

}
