/*
 * Carries one SMS notification record between JSON requests, the data layer and JSON responses. It
 * holds identifiers for the notification, customer, room, owner and app, the message text and send
 * result, and payment details such as date, amount, day count and late fees. It holds no logic:
 * each field has a plain getter and setter. The handler in this package either fills it from
 * parsed request JSON or passes an empty one to the data layer to be filled.
 */
package com.mitanor.notification_service;

/**
 * Fields are snake_case while accessors are camelCase. When Gson serializes this class, as the
 * search handler does, it reads the fields directly, so the JSON keys are the snake_case names
 * such as phone_number, and renaming a field changes the output.
 */
public class NotificationBySms {
    private long notification_by_sms_id;
    private long notification_id;
    private String phone_number;
    private long customer_id;
    private String customer_name;
    private long room_id;
    /**
     * Starts as an empty string, not null. An object built with the default constructor, which
     * Gson uses when a class has one, therefore still carries this key in Gson output, even though
     * Gson by default leaves out null fields. room_type_name below works the same way.
     */
    private String room_name = "";
    private long room_type_id;
    private String room_type_name = "";
    private long owner_id;
    private String owner_name;
    private long status;
    private long notification_assign_id;
    private String vendors;
    private String sms_contents;
    private String sms_id;
    private String result_code;
    private long app_id;
    private long app_type_id;
    /**
     * Also used as a search filter: the search command reads number_of_apply from the request and
     * passes it to the data layer as a string.
     */
    private int number_of_apply;
    private long contract_id;
    private long payment_period_id;
    /**
     * Kept as the raw string the caller sent; nothing here parses or checks its format.
     */
    private String payment_date;
    /**
     * Amounts and late_fees are doubles, so they are binary floating point and nothing here rounds
     * them to cents.
     */
    private double payment_amount;
    private int number_of_day;
    private double late_fees;

    public long getNotificationBySmsId() {
        return notification_by_sms_id;
    }

    /**
     * The add handler calls this with the key returned by insert, so the record it echoes back
     * carries its new id.
     */
    public void setNotificationBySmsId(long _notification_by_sms_id) {
        this.notification_by_sms_id = _notification_by_sms_id;
    }

    public long getNotificationId() {
        return notification_id;
    }

    public void setNotificationId(long _notification_id) {
        this.notification_id = _notification_id;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public void setPhoneNumber(String _phone_number) {
        this.phone_number = _phone_number;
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

    public void setCustomerName(String value) {
        this.customer_name = value;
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

    public void setRoomName(String _room_name) {
        this.room_name = _room_name;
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

    public void setOwnerName(String value) {
        this.owner_name = value;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long _status) {
        this.status = _status;
    }

    public long getNotificationAssignId() {
        return notification_assign_id;
    }

    public void setNotificationAssignId(long _notification_assign_id) {
        this.notification_assign_id = _notification_assign_id;
    }

    public String getVendors() {
        return vendors;
    }

    public void setVendors(String _vendors) {
        this.vendors = _vendors;
    }

    /**
     * The accessor spells SMS in capitals, unlike getSmsId, so callers must use this exact
     * spelling.
     */
    public String getSMSContents() {
        return sms_contents;
    }

    public void setSMSContents(String _sms_contents) {
        this.sms_contents = _sms_contents;
    }

    public String getSmsId() {
        return sms_id;
    }

    public void setSmsId(String _sms_id) {
        this.sms_id = _sms_id;
    }

    public String getResultCode() {
        return result_code;
    }

    public void setResultCode(String _result_code) {
        this.result_code = _result_code;
    }

    public long getAppId() {
        return app_id;
    }

    public void setAppId(long _app_id) {
        this.app_id = _app_id;
    }

    public long getAppTypeId() {
        return app_type_id;
    }

    public void setAppTypeId(long _app_type_id) {
        this.app_type_id = _app_type_id;
    }

    public int getNumberOfApply() {
        return number_of_apply;
    }

    public void setNumberOfApply(int value) {
        this.number_of_apply = value;
    }

    public long getContractId() {
        return contract_id;
    }

    public void setContractId(long value) {
        this.contract_id = value;
    }

    public long getPaymentPeriodId() {
        return payment_period_id;
    }

    public void setPaymentPeriodId(long value) {
        this.payment_period_id = value;
    }

    public String getPaymentDate() {
        return payment_date;
    }

    public void setPaymentDate(String value) {
        this.payment_date = value;
    }

    public double getPaymentAmount() {
        return payment_amount;
    }

    public void setPaymentAmount(double value) {
        this.payment_amount = value;
    }

    public int getNumberOfDay() {
        return number_of_day;
    }

    public void setNumberOfDay(int value) {
        this.number_of_day = value;
    }

    public double getLateFees() {
        return late_fees;
    }

    public void setLateFees(double value) {
        this.late_fees = value;
    }
}
