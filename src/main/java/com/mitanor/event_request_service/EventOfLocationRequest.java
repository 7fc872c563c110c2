/*
 * Holds one event location booking request as flat fields, with a getter and setter for each and
 * no logic of its own. The handler fills it from request JSON using a default Gson, which binds by
 * field name, so each snake_case field name is also the JSON key and renaming a field changes the
 * wire format. The handler then adjusts a few fields (zeroing the cleaning fee, setting the new
 * id, overwriting room ids for reports) before passing the object to the DAO or back in a
 * response. Fields missing from the JSON keep Java defaults: 0 for numbers and null for strings
 * and the staff list.
 */
package com.mitanor.event_request_service;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson uses when building it, so every field
 * starts at 0 or null until set.
 */
public class EventOfLocationRequest {

    /**
     * Key of the request. After a successful add, the handler overwrites it with the id returned
     * by the DAO's insert: if insert returns 57, the response carries 57 whatever the client sent.
     * Detail and delete read the id as a string straight from the JSON, not through this field.
     */
    private long event_of_location_request_id;
    private long customer_id;
    private String customer_name;
    /**
     * For the report command the handler replaces this field and room_type_id with values read
     * from the JSON's rooms object, so the values sent inside the request object are ignored
     * there.
     */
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
     * Held as a String, unlike most ids here; nothing in this class parses it.
     */
    private String relationship_id;
    /**
     * Dates and times in this class are Strings; no format is checked or parsed here, and the text
     * is stored as received.
     */
    private String request_date;
    private String to_date;
    private String from_time;
    private String to_time;
    /**
     * Stored as given; this class does not compute it from from_time and to_time.
     */
    private double usage_time;
    private int number_of_guest;
    /**
     * Another id kept as a String, stored next to its display name with no link between the two
     * enforced here.
     */
    private String event_type_id;
    private String event_type_name;
    private double service_charge_amount;
    /**
     * Integer flag. On add and update the handler sets cleaning_fee_amount to 0 whenever this is
     * 0, so flag 0 with amount 150 is stored with amount 0. Any other value keeps the amount as
     * sent.
     */
    private int is_cleaning_fee;
    private double cleaning_fee_amount;
    private double deposit_amount;
    private int time_of_receipt_before;
    private String receipt_date;
    /**
     * Each charge group (support staff, electricity, water) keeps quantity, unit price and total
     * side by side. The totals and total_payment are plain stored values, and nothing in this
     * class multiplies or sums them.
     */
    private int support_staff_qty;
    private double support_staff_price;
    private double support_staff_total_fee;
    private double electricity_qty;
    private double electricity_price;
    private double electricity_total_fee;
    private double water_qty;
    private double water_price;
    private double water_total_fee;    
    /**
     * Id and name pair for recorfed_by, stored together but set separately, so one can change
     * without the other.
     */
    private long recorfed_by_id;
    private String recorfed_by_name;
    private double total_payment;
    /**
     * Integer flag paired with working_description_if_yes; the class does not tie the description
     * to the flag's value.
     */
    private int is_out_of_premises;
    private String working_description_if_yes;
    private String complete_cleaning_date;
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    private long event_of_location_id;
    private String event_of_location_name;
    /**
     * Numeric codes with no named constants here; their meaning lives only in the code that stores
     * and reads them.
     */
    private int status;
    /**
     * The cancel fields are set one by one; this class does not require them to be filled together
     * or to match status.
     */
    private long cancel_by_id;
    private int cancel_type;
    private String date_cancel;
    private String reason_cancel;
    private String register_name;
    private String register_phone;
    /**
     * Staff entries attached to the request; null when the JSON omits the key, since nothing here
     * creates an empty list.
     */
    private List<EventOfLocationRequestStaff> event_of_location_request_staff_list;
    
    
    public long getEventOfLocationRequestId() {
        return event_of_location_request_id;
    }

    public void setEventOfLocationRequestId(long _event_of_location_request_id) {
        this.event_of_location_request_id = _event_of_location_request_id;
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

    public void setRoomTypeId(long _room_type_id) {
        this.room_type_id = _room_type_id;
    }    
    
    public String getRoomName() {
        return room_name;
    }

    public void setRoomName(String _room_name) {
        this.room_name = _room_name;
    }
    
    public String getRoomTypeName() {
        return room_type_name;
    }

    public void setRoomTypeName(String _room_type_name) {
        this.room_type_name = _room_type_name;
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

    public String getRequestDate() {
        return request_date;
    }

    public void setRequestDate(String _request_date) {
        this.request_date = _request_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String _to_date) {
        this.to_date = _to_date;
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

    public int getNumberOfGuest() {
        return number_of_guest;
    }

    public void setNumberOfGuest(int _number_of_guest) {
        this.number_of_guest = _number_of_guest;
    }
    
    public String getEventTypeId() {
        return event_type_id;
    }

    public void setEventTypeId(String _event_type_id) {
        this.event_type_id = _event_type_id;
    }    
    
    public String getEventTypeName() {
        return event_type_name;
    }

    public void setEventTypeName(String _event_type_name) {
        this.event_type_name = _event_type_name;
    }

    public double getServiceChargeAmount() {
        return service_charge_amount;
    }

    public void setServiceChargeAmount(double _service_charge_amount) {
        this.service_charge_amount = _service_charge_amount;
    }

    public int getIsCleaningFee() {
        return is_cleaning_fee;
    }

    /**
     * Accepts any int; only 0 triggers the handler's cleaning-fee reset, so a value such as 2
     * counts as having the fee.
     */
    public void setIsCleaningFee(int _is_cleaning_fee) {
        this.is_cleaning_fee = _is_cleaning_fee;
    }

    public double getCleaningFeeAmount() {
        return cleaning_fee_amount;
    }

    /**
     * The amount set here is replaced by 0 in the handler on add and update when is_cleaning_fee
     * is 0, so setting it alone does not guarantee it is stored.
     */
    public void setCleaningFeeAmount(double _cleaning_fee_amount) {
        this.cleaning_fee_amount = _cleaning_fee_amount;
    }
    
    public double getDepositAmount() {
        return deposit_amount;
    }

    public void setDepositAmount(double _deposit_amount) {
        this.deposit_amount = _deposit_amount;
    }

    public int getTimeOfReceiptBefore() {
        return time_of_receipt_before;
    }

    public void setTimeOfReceiptBefore(int _time_of_receipt_before) {
        this.time_of_receipt_before = _time_of_receipt_before;
    }

    public String getReceiptDate() {
        return receipt_date;
    }

    public void setReceiptDate(String _receipt_date) {
        this.receipt_date = _receipt_date;
    }

    public int getSupportStaffQty() {
        return support_staff_qty;
    }

    public void setSupportStaffQty(int _support_staff_qty) {
        this.support_staff_qty = _support_staff_qty;
    }

    public double getSupportStaffPrice() {
        return support_staff_price;
    }

    public void setSupportStaffPrice(double _support_staff_price) {
        this.support_staff_price = _support_staff_price;
    }

    public double getSupportStaffTotalFee() {
        return support_staff_total_fee;
    }

    /**
     * Stores the total as given without checking it against support_staff_qty times
     * support_staff_price: 3 staff at 20.0 with a total of 50.0 is kept as 50.0.
     */
    public void setSupportStaffTotalFee(double _support_staff_total_fee) {
        this.support_staff_total_fee = _support_staff_total_fee;
    }

    public double getElectricityQty() {
        return electricity_qty;
    }

    public void setElectricityQty(double _electricity_qty) {
        this.electricity_qty = _electricity_qty;
    }

    public double getElectricityPrice() {
        return electricity_price;
    }

    public void setElectricityPrice(double _electricity_price) {
        this.electricity_price = _electricity_price;
    }

    public double getElectricityTotalFee() {
        return electricity_total_fee;
    }

    public void setElectricityTotalFee(double _electricity_total_fee) {
        this.electricity_total_fee = _electricity_total_fee;
    }

    public double getWaterQty() {
        return water_qty;
    }

    public void setWaterQty(double _water_qty) {
        this.water_qty = _water_qty;
    }

    public double getWaterPrice() {
        return water_price;
    }

    public void setWaterPrice(double _water_price) {
        this.water_price = _water_price;
    }

    public double getWaterTotalFee() {
        return water_total_fee;
    }

    public void setWaterTotalFee(double _water_total_fee) {
        this.water_total_fee = _water_total_fee;
    }

    public long getRecorfedById() {
        return recorfed_by_id;
    }

    public void setRecorfedById(long _recorfed_by_id) {
        this.recorfed_by_id = _recorfed_by_id;
    }

    public String getRecorfedByName() {
        return recorfed_by_name;
    }

    public void setRecorfedByName(String _recorfed_by_name) {
        this.recorfed_by_name = _recorfed_by_name;
    }

    public double getTotalPayment() {
        return total_payment;
    }

    /**
     * Stored as sent; nothing here adds up the fee and charge fields.
     */
    public void setTotalPayment(double _total_payment) {
        this.total_payment = _total_payment;
    }
    
    public int getIsOutOfPremises() {
        return is_out_of_premises;
    }

    public void setIsOutOfPremises(int _is_out_of_premises) {
        this.is_out_of_premises = _is_out_of_premises;
    }

    public String getWorkingDescriptionIfYes() {
        return working_description_if_yes;
    }

    public void setWorkingDescriptionIfYes(String _working_description_if_yes) {
        this.working_description_if_yes = _working_description_if_yes;
    }

    public String getCompleteCleaningDate() {
        return complete_cleaning_date;
    }

    public void setCompleteCleaningDate(String _complete_cleaning_date) {
        this.complete_cleaning_date = _complete_cleaning_date;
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

    public long getEventOfLocationId() {
        return event_of_location_id;
    }

    /**
     * The report command filters by a location_id read from the JSON's rooms object and passed
     * separately, not by this field.
     */
    public void setEventOfLocationId(long _event_of_location_id) {
        this.event_of_location_id = _event_of_location_id;
    }

    public String getEventOfLocationName() {
        return event_of_location_name;
    }

    public void setEventOfLocationName(String _event_of_location_name) {
        this.event_of_location_name = _event_of_location_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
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

    public String getDateCancel() {
        return date_cancel;
    }

    public void setDateCancel(String _date_cancel) {
        this.date_cancel = _date_cancel;
    }

    public String getReasonCancel() {
        return reason_cancel;
    }

    public void setReasonCancel(String _reason_cancel) {
        this.reason_cancel = _reason_cancel;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object. The
     * accessor names differ from the field name, and Gson uses the field name.
     */
    public List<EventOfLocationRequestStaff> getListEventOfLocationRequestStaff() {
        return event_of_location_request_staff_list;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setListEventOfLocationRequestStaff(List<EventOfLocationRequestStaff> _event_of_location_request_staff_list) {
        this.event_of_location_request_staff_list = _event_of_location_request_staff_list;
    }

    /**
     * Stored separately from contact_name and cell_phone; this class does not fill one pair from
     * the other.
     */
    public String getRegisterName() {
        return register_name;
    }

    public void setRegisterName(String _register_name) {
        this.register_name = _register_name;
    }

    public String getRegisterPhone() {
        return register_phone;
    }

    public void setRegisterPhone(String _register_phone) {
        this.register_phone = _register_phone;
    }
    
}
