/*
 * Holds one room-for-rent posting as a mutable bean: room, location, view and direction
 * identifiers and names, room counts, owner and contact details, area and price figures, currency
 * fields, coordinates, audit fields and a list of RoomPostedForRentRequest objects. Every getter
 * and setter reads or writes a single field directly, with no validation, conversion or
 * cross-field computation. Any agreement between fields, such as totals against the exchange rate
 * or the request count against the request list, is left to the callers. A value read before it is
 * set returns the default from its declaration.
 */
package com.mitanor.room_for_rent_service;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the implicit no-argument one and each instance
 * starts with the field initializers below.
 */
public class RoomPostedForRent {

    /**
     * The ids are primitive long, so an id that was never set reads as 0 rather than null, and
     * callers cannot tell 0 apart from an absent value.
     */
    private long room_posted_for_rent_id;
    private long room_id;
    private long room_type_id;
    /**
     * Most String fields start as "" so their getters return non-null text until a setter stores
     * null explicitly.
     */
    private String room_name = "";
    private String room_type_name = "";
    private String view_id = "";
    private String view_name = "";

    private long location_id;
    private String location_name = "";
    /**
     * Unlike the other ids, which are long, direction_id and view_id are Strings.
     */
    private String direction_id = "";
    private String direction_name = "";

    /**
     * These counts are boxed Integers and default to null, so unboxing an unset count into an int
     * throws NullPointerException.
     */
    private Integer bed_room;
    private Integer living_room;
    private Integer kitchen;
    /**
     * Unlike most other String fields, balcony has no initializer and starts as null.
     */
    private String balcony;

    private long owner_id;
    private String owner_name = "";
    private String cell_phone = "";
    private String email_address = "";
    private String contact_name = "";
    private String contact_phone = "";
    private String contact_email = "";

    private double acreage;
    /**
     * to_acreage and to_total_amount are nullable Doubles, while to_amount is a primitive double
     * that reads 0.0 when unset. Callers can test null for the first two but not for to_amount.
     */
    private Double to_acreage = null;
    private double amount;
    private double to_amount;
    private double total_amount;
    private Double to_total_amount = null;
    /**
     * Both the currency code and the currency symbol start as "VND". customer_currency_code starts
     * as null and customer_total_amount starts as 0.
     */
    private String currency_code = "VND";
    private String currency_symbol = "VND";
    private double customer_total_amount = 0;
    private String customer_currency_code;

    /**
     * exchange_rate is only stored here. Nothing in this class multiplies it into
     * customer_total_amount, so a caller that changes the rate or total_amount must also set the
     * customer amount itself.
     */
    private double exchange_rate;
    private double longitude;
    private double latitude;
    private String address = "";
    private String description = "";
    private String remark = "";
    private String image_path = "";

    private long created_by_id;
    private String created_by_name = "";
    /**
     * Dates are kept as plain Strings with no parsing, so their format is whatever the caller
     * passed in. created_date, to_date and last_modified_date are null until set.
     */
    private String created_date;
    private String to_date;
    /**
     * status is a plain int with default 0, and no range check is applied to it.
     */
    private int status;
    /**
     * number_of_request is independent of room_posted_for_rent_request_list. Setting one never
     * updates the other, so the count can differ from the list size.
     */
    private int number_of_request;
    private String last_modified_date;

    /**
     * The request list starts as null rather than empty, so callers must null-check it before
     * iterating.
     */
    private List<RoomPostedForRentRequest> room_posted_for_rent_request_list = null;

    public long getRoomPostedForRentId() { 
        return this.room_posted_for_rent_id;
    }

    public void setRoomPostedForRentId(long _room_posted_for_rent_id) { 
        this.room_posted_for_rent_id = _room_posted_for_rent_id;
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
        room_type_id = value;
    }

    public String getRoomName() { 
        return room_name;
    }

    public void setRoomName(String value) { 
        room_name = value;
    }

    public String getRoomTypeName() { 
        return room_type_name;
    }

    public void setRoomTypeName(String value) { 
        room_type_name = value;
    }

    public long getLocationId() { 
        return location_id;
    }

    public void setLocationId(long _location_id) { 
        location_id = _location_id;
    }

    public String getLocationName() { 
        return location_name;
    }

    public void setLocationName(String value) {
        location_name = value;
    }

    public String getDirectionId() { 
        return direction_id;
    }

    public void setDirectionId(String value)
    {
        this.direction_id = value;
    }

    public String getDirectionName() { 
        return direction_name;
    }

    public void setDirectionName(String value) { 
        direction_name = value;
    }

    /**
     * Accepts null, which leaves bed_room unset again.
     */
    public void setBedRoom(Integer value) { 
        bed_room = value;
    }

    public Integer getBedRoom() {
        return bed_room;
    }

    public void setLivingRoom(Integer value) { 
        living_room = value;
    }

    public Integer getLivingRoom() {
        return living_room;
    }

    public void setKitchen(Integer value) {
        this.kitchen = value;
    }

    public Integer getKitchen() {
        return kitchen;
    }

    public void setBalcony(String value) {
        balcony = value;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setViewId(String value) {
        this.view_id = value;
    }

    public String getViewId() {
        return view_id;
    }

    public void setViewName(String value) {
        view_name = value;
    }

    public String getViewName() {
        return view_name;
    }

    public long getOwnerId() { 
        return owner_id;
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

    public String getCellPhone() { 
        return this.cell_phone;
    }

    public void setCellPhone(String _cell_phone) { 
        cell_phone = _cell_phone;
    }

    public String getEmailAddress() { 
        return this.email_address;
    }

    public void setEmailAddress(String _email_address) { 
        this.email_address = _email_address;
    }

    public String getContactName() { 
        return contact_name;
    }

    public void setContactName(String _contact_name) { 
        contact_name = _contact_name;
    }

    public String getContactPhone() { 
        return contact_phone;
    }

    public void setContactPhone(String _contact_phone) { 
        contact_phone = _contact_phone;
    }

    public String getContactEmail() { 
        return contact_email;
    }

    public void setContactEmail(String _contact_email) { 
        contact_email = _contact_email;
    }

    public double getAcreage() {
        return this.acreage;
    }

    public void setAcreage(double _acreage) { 
        this.acreage = _acreage;
    }
 
    public Double getToAcreage() { 
        return this.to_acreage;
    }

    /**
     * Accepts null. Passing a primitive double autoboxes it.
     */
    public void setToAcreage(Double _acreage) { 
        this.to_acreage = _acreage;
    }

    public double getAmount() { 
        return this.amount;
    }

    public void setAmount(double _amount) { 
        this.amount = _amount;
    }

    public double getToAmount() { 
        return this.to_amount;
    }

    /**
     * Takes a primitive, so to_amount cannot be cleared back to "no value". Storing 0 is the
     * closest equivalent.
     */
    public void setToAmount(double _amount) { 
        this.to_amount = _amount;
    }

    public double getTotalAmount() { 
        return this.total_amount;
    }

    public void setTotalAmount(double value) { 
        this.total_amount = value;
    }

    public Double getToTotalAmount() { 
        return this.to_total_amount;
    }

    /**
     * Accepts null, unlike setToAmount.
     */
    public void setToTotalAmount(Double value) { 
        this.to_total_amount = value;
    }

    public String getCurrencyCode() { 
        return currency_code;
    }

    public void setCurrencyCode(String value) { 
        currency_code = value;
    }

    public String getCurrencySymbol() { 
        return currency_symbol;
    }

    public void setCurrencySymbol(String value) { 
        currency_symbol = value;
    }

    public double getCustomerTotalAmount() { 
        return customer_total_amount;
    }

    /**
     * This is stored as given and is not derived from total_amount or exchange_rate.
     */
    public void setCustomerTotalAmount(double value) { 
        customer_total_amount = value;
    }

    public String getCustomerCurrencyCode() { 
        return customer_currency_code;
    }

    public void setCustomerCurrencyCode(String value) { 
        customer_currency_code = value;
    }

    public double getExchangeRate() {
        return this.exchange_rate;
    }

    public void setExchangeRate(double value) { 
        this.exchange_rate = value;
    }

    public double getLongitude() { 
        return this.longitude;
    }

    public void setLongitude(double _longitude) { 
        this.longitude = _longitude;
    }

    public double getLatitude() { 
        return this.latitude;
    }
    
    public void setLatitude(double _latitude) { 
        this.latitude = _latitude;
    }

    public String getAddress() { 
        return this.address;
    }

    public void setAddress(String _address) { 
        this.address = _address;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String _description) { 
        this.description = _description;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String _remark) { 
        this.remark = _remark;
    }

    public String getImagePath() { 
        return this.image_path;
    }

    public void setImagePath(String _image_path) { 
        this.image_path = _image_path;
    }

    public long getCreatedById() { 
        return this.created_by_id;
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

    public String getCreatedDate() { 
        return this.created_date;
    }

    public void setCreatedDate(String _created_date) { 
        this.created_date = _created_date;
    }

    public String getToDate() { 
        return to_date;
    }

    public void setToDate(String value) { 
        to_date = value;
    }

    public int getStatus() { 
        return this.status;
    }

    public void setStatus(int _status) { 
        this.status = _status;
    }

    public int getNumberOfRequest() { 
        return this.number_of_request;
    }

    /**
     * The parameter is named _status, but the method writes number_of_request and leaves status
     * unchanged.
     */
    public void setNumberOfRequest(int _status) { 
        this.number_of_request = _status;
    }

    public String getLastModifiedDate() { 
        return last_modified_date;
    }

    public void setLastModifiedDate(String value) { 
        last_modified_date = value;
    }

    /**
     * Returns the stored list reference itself, which may be null. Adding or removing items
     * through it changes the list this object holds.
     */
    public List<RoomPostedForRentRequest> getRoomPostedForRentRequestList() { 
        return this.room_posted_for_rent_request_list;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are visible through the getter.
     */
    public void setRoomPostedForRentRequestList(List<RoomPostedForRentRequest> value) {
        this.room_posted_for_rent_request_list = value;
    }

}
