package com.mitanor.water_taxi_service;

import java.util.List;

/**
 * Plain data holder for one water taxi request and its detail lines. Every number starts at 0 and
 * every string and the list at null. No setter checks or converts what it is given, so any
 * validation has to happen before values reach this object.
 */
public class WaterTaxiRequest {
    private long water_taxi_request_id;
    private long customer_id;
    private String customer_name;
    private long room_id;
    private long room_type_id;
    private String room_name;
    private String room_type_name;
    private long owner_id;
    private String owner_name;
    private String contact_name;
    private String cell_phone;
    private String email_address;
    /**
     * Unlike the other ids here, which are long, this one is held as a String and keeps whatever
     * text the caller sets.
     */
    private String relationship_id;
    /**
     * All dates in this class are kept as strings exactly as set. Nothing here parses them, so the
     * format, and whether request_date comes before to_date, are up to the caller.
     */
    private String request_date;
    private String to_date;
    /**
     * Nothing ties this count to the guests on the detail lines, so it can differ from their sum.
     */
    private int number_of_guest;
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    /**
     * status and cancel_type are raw ints with no range check. 0 is also what an unset value reads
     * as, so an unset status cannot be told apart from a status of 0.
     */
    private int status;
    /**
     * The cancel fields are independent of status. Setting them does not change status, and
     * changing status does not clear them.
     */
    private long cancel_by_id;
    private int cancel_type;
    private String date_cancel;
    private String reason_cancel;
    private String register_name;
    private String register_phone;
    /**
     * Starts as null, so callers must handle a request with no list as well as one with an empty
     * list.
     */
    private List<WaterTaxiRequestDetail> water_taxi_request_detail_list = null;

    /**
     * @return the water_taxi_request_id
     */
    public long getWaterTaxiRequestId() {
        return water_taxi_request_id;
    }

    /**
     * @param _water_taxi_request_id the water_taxi_request_id to set
     */
    public void setWaterTaxiRequestId(long _water_taxi_request_id) {
        this.water_taxi_request_id = _water_taxi_request_id;
    }

    /**
     * @return the customer_id
     */
    public long getCustomerId() {
        return customer_id;
    }

    /**
     * @param _customer_id the customer_id to set
     */
    public void setCustomerId(long _customer_id) {
        this.customer_id = _customer_id;
    }

    /**
     * @return the customer_name
     */
    public String getCustomerName() {
        return customer_name;
    }

    /**
     * @param _customer_name the customer_name to set
     */
    public void setCustomerName(String _customer_name) {
        this.customer_name = _customer_name;
    }

    /**
     * @return the room_id
     */
    public long getRoomId() {
        return room_id;
    }

    /**
     * @param _room_id the room_id to set
     */
    public void setRoomId(long _room_id) {
        this.room_id = _room_id;
    }

    /**
     * @return the room_type_id
     */
    public long getRoomTypeId() {
        return room_type_id;
    }

    /**
     * @param _room_type_id the room_type_id to set
     */
    public void setRoomTypeId(long _room_type_id) {
        this.room_type_id = _room_type_id;
    }

    /**
     * @return the room_name
     */
    public String getRoomName() {
        return room_name;
    }

    /**
     * @param _room_name the room_name to set
     */
    public void setRoomName(String _room_name) {
        this.room_name = _room_name;
    }

    /**
     * @return the room_type_name
     */
    public String getRoomTypeName() {
        return room_type_name;
    }

    /**
     * @param _room_type_name the room_type_name to set
     */
    public void setRoomTypeName(String _room_type_name) {
        this.room_type_name = _room_type_name;
    }

    /**
     * @return the owner_id
     */
    public long getOwnerId() {
        return owner_id;
    }

    /**
     * @param _owner_id the owner_id to set
     */
    public void setOwnerId(long _owner_id) {
        this.owner_id = _owner_id;
    }

    /**
     * @return the owner_name
     */
    public String getOwnerName() {
        return owner_name;
    }

    /**
     * @param _owner_name the owner_name to set
     */
    public void setOwnerName(String _owner_name) {
        this.owner_name = _owner_name;
    }

    /**
     * @return the contact_name
     */
    public String getContactName() {
        return contact_name;
    }

    /**
     * @param _contact_name the contact_name to set
     */
    public void setContactName(String _contact_name) {
        this.contact_name = _contact_name;
    }

    /**
     * @return the cell_phone
     */
    public String getCellPhone() {
        return cell_phone;
    }

    /**
     * @param _cell_phone the cell_phone to set
     */
    public void setCellPhone(String _cell_phone) {
        this.cell_phone = _cell_phone;
    }

    /**
     * @return the email_address
     */
    public String getEmailAddress() {
        return email_address;
    }

    /**
     * @param _email_address the email_address to set
     */
    public void setEmailAddress(String _email_address) {
        this.email_address = _email_address;
    }

    /**
     * @return the relationship_id
     */
    public String getRelationshipId() {
        return relationship_id;
    }

    /**
     * @param _relationship_id the relationship_id to set
     */
    public void setRelationshipId(String _relationship_id) {
        this.relationship_id = _relationship_id;
    }

    /**
     * @return the request_date
     */
    public String getRequestDate() {
        return request_date;
    }

    /**
     * @param _request_date the request_date to set
     */
    public void setRequestDate(String _request_date) {
        this.request_date = _request_date;
    }

    /**
     * @return the to_date
     */
    public String getToDate() {
        return to_date;
    }

    /**
     * @param _to_date the to_date to set
     */
    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    /**
     * @return the number_of_guest
     */
    public int getNumberOfGuest() {
        return number_of_guest;
    }

    /**
     * @param _number_of_guest the number_of_guest to set
     */
    public void setNumberOfGuest(int _number_of_guest) {
        this.number_of_guest = _number_of_guest;
    }

    /**
     * @return the created_date
     */
    public String getCreatedDate() {
        return created_date;
    }

    /**
     * @param _created_date the created_date to set
     */
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    /**
     * @return the created_by_id
     */
    public long getCreatedById() {
        return created_by_id;
    }

    /**
     * @param _created_by_id the created_by_id to set
     */
    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    /**
     * @return the created_by_name
     */
    public String getCreatedByName() {
        return created_by_name;
    }

    /**
     * @param _created_by_name the created_by_name to set
     */
    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param _status the status to set
     */
    public void setStatus(int _status) {
        this.status = _status;
    }

    /**
     * @return the cancel_by_id
     */
    public long getCancelById() {
        return cancel_by_id;
    }

    /**
     * @param _cancel_by_id the cancel_by_id to set
     */
    public void setCancelById(long _cancel_by_id) {
        this.cancel_by_id = _cancel_by_id;
    }

    /**
     * @return the cancel_type
     */
    public int getCancelType() {
        return cancel_type;
    }

    /**
     * @param _cancel_type the cancel_type to set
     */
    public void setCancelType(int _cancel_type) {
        this.cancel_type = _cancel_type;
    }

    /**
     * @return the date_cancel
     */
    public String getDateCancel() {
        return date_cancel;
    }

    /**
     * @param _date_cancel the date_cancel to set
     */
    public void setDateCancel(String _date_cancel) {
        this.date_cancel = _date_cancel;
    }

    /**
     * @return the reason_cancel
     */
    public String getReasonCancel() {
        return reason_cancel;
    }

    /**
     * @param _reason_cancel the reason_cancel to set
     */
    public void setReasonCancel(String _reason_cancel) {
        this.reason_cancel = _reason_cancel;
    }

    /**
     * @return the water_taxi_request_detail_list
     */
    public List<WaterTaxiRequestDetail> getWaterTaxiRequestDetail() {
        // Returns the stored list itself, not a copy. Adding or removing entries through it
        // changes this request.
        return water_taxi_request_detail_list;
    }

    /**
     * @param value the water_taxi_request_detail_list to set
     */
    public void setWaterTaxiRequestDetail(List<WaterTaxiRequestDetail> value) {
        // Keeps the caller's list by reference, so later changes to that list show up here. Null
        // is accepted.
        this.water_taxi_request_detail_list = value;
    }

    /**
     * @return the register_name
     */
    public String getRegisterName() {
        return register_name;
    }

    /**
     * @param value the register_name to set
     */
    public void setRegisterName(String value) {
        this.register_name = value;
    }

    /**
     * @return the register_phone
     */
    public String getRegisterPhone() {
        return register_phone;
    }

    /**
     * @param value the register_phone to set
     */
    public void setRegisterPhone(String value) {
        this.register_phone = value;
    }



}
