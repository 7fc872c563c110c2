/*
 * Holds one person's detail row within a residence registration as a plain mutable bean: each
 * getter returns its field unchanged and each setter overwrites it without checks. Beside its own
 * id it carries ids for an owner, customer, registration, room contact, room and room type, plus
 * names for the nationality, relationship, room and room type. Nothing here derives a name from
 * its id, so callers must set both. Only remark starts with a non-null value.
 */
package com.mitanor.residence_registration_service;

public class ResidenceRegistrationDetail {

    /**
     * This row's own id, separate from residence_registration_id; both stay 0 until set.
     */
    private long residence_registration_detail_id;

    /**
     * Owner and customer each have an id and a name stored independently, and setting one neither
     * updates nor checks the other.
     */
    private long owner_id;
    private String owner_name;
    private long customer_id;
    private String customer_name;
    private String contact_name;
    private String area_code;
    private String cell_phone;
    private String email_address;
    private String address;
    private String address_contact;
    /**
     * Stored as an int that defaults to 0; no range or meaning for its values is enforced here.
     */
    private int sex;
    /**
     * Birthday and created_date are unparsed strings, so malformed dates pass through unchanged.
     */
    private String birthday;
    private String nationality_id;
    private String identity_number;
    /**
     * Only the path text is kept; nothing here checks that a file exists there.
     */
    private String identity_image_path;
    private String identify_created;
    private String identify_place;
    private long created_by_id;
    private String created_date;

    /**
     * Held as a String while most other ids here are long, so it compares as text and may be null.
     */
    private String relationship_id;
    /**
     * Same name and type as the id in ResidenceRegistration; nothing here checks that a matching
     * registration exists.
     */
    private long residence_registration_id;
    private String to_date;
    private long room_contact_id;
    /**
     * Starts as an empty string, unlike the other String fields, which start null; setRemark can
     * still store null.
     */
    private String remark = "";

    /**
     * These names sit beside nationality_id and relationship_id but are set separately, so they
     * can disagree with those ids.
     */
    private String nationality_name;
    private String relationship_name;
    /**
     * Room and room type ids default to 0 and are not checked against room_name or room_type_name.
     */
    private long room_id;
    private long room_type_id;
    private String room_name;
    private String room_type_name;

    public long getResidenceRegistrationDetailId() {
        return residence_registration_detail_id;
    }

    /**
     * Setters in this class assign directly, so calling one twice keeps only the last value.
     */
    public void setResidenceRegistrationDetailId(long _residence_registration_detail_id) {
        this.residence_registration_detail_id = _residence_registration_detail_id;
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

    public String getContactName() {
        return contact_name;
    }

    public void setContactName(String _contact_name) {
        this.contact_name = _contact_name;
    }

    public String getAreaCode() {
        return area_code;
    }

    public void setAreaCode(String _area_code) {
        this.area_code = _area_code;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String _address) {
        this.address = _address;
    }

    public String getAddressContact() {
        return address_contact;
    }

    public void setAddressContact(String _address_contact) {
        this.address_contact = _address_contact;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int _sex) {
        this.sex = _sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String _birthday) {
        this.birthday = _birthday;
    }

    public String getNationalityId() {
        return nationality_id;
    }

    public void setNationalityId(String _nationality_id) {
        this.nationality_id = _nationality_id;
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

    public String getIdentifyCreated() {
        return identify_created;
    }

    public void setIdentifyCreated(String _identify_created) {
        this.identify_created = _identify_created;
    }

    public String getIdentifyPlace() {
        return identify_place;
    }

    public void setIdentifyPlace(String _identify_place) {
        this.identify_place = _identify_place;
    }

    public long getCreatedById() {
        return created_by_id;
    }

    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public String getRelationshipId() {
        return relationship_id;
    }

    public void setRelationshipId(String _relationship_id) {
        this.relationship_id = _relationship_id;
    }

    public long getRoomContactId() {
        return room_contact_id;
    }

    /**
     * Accepts any long, including 0, which is also the value before any call.
     */
    public void setRoomContactId(long value) {
        this.room_contact_id = value;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Overwrites the empty-string default, so a null argument makes getRemark return null.
     */
    public void setRemark(String value) {
        this.remark = value;
    }

    public long getResidenceRegistrationId() {
        return residence_registration_id;
    }

    public void setResidenceRegistrationId(long _residence_registration_id) {
        this.residence_registration_id = _residence_registration_id;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    public String getNationalityName() {
        return nationality_name;
    }

    public void setNationalityName(String value) {
        this.nationality_name = value;
    }

    public String getRelationshipName() {
        return relationship_name;
    }

    public void setRelationshipName(String value) {
        this.relationship_name = value;
    }

    public long getRoomId() {
        return room_id;
    }

    public void setRoomId(long value) {
        this.room_id = value;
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

}
