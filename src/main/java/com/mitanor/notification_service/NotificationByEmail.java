/*
 * Holds one email notification record as a mutable bean with a no-arg constructor and a
 * getter/setter pair per field. It carries the recipient address alongside the same customer, room
 * and owner ids and names as NotificationByApp. It also has the same payment group: apply count,
 * contract, payment period, date, amount, days and late fees. Unlike that class it has no boxed
 * accessors, and its status is a long rather than an int.
 */
package com.mitanor.notification_service;

public class NotificationByEmail {

    private long notification_by_email_id;
    private long notification_id;
    /**
     * The address is stored as given; no format check is made here.
     */
    private String email_address;
    private long customer_id;
    /**
     * Names sit beside their ids and are not derived from them in this class.
     */
    private String customer_name;
    private long room_id;
    private long room_type_id;
    private String room_name;
    private String room_type_name;
    private long owner_id;
    private String owner_name;
    /**
     * status is long here but int in NotificationByApp, so copying from that class widens without
     * a cast, while copying back needs one.
     */
    private long status;
    /**
     * These three strings start empty rather than null. Gson runs the no-arg constructor, so a
     * missing key keeps the empty value, and default Gson output includes them. Null strings such
     * as payment_date are left out of that output.
     */
    private String send_date = "";
    private String error_message = "";
    private String effective_date = "";

    /**
     * number_of_apply and number_of_day are int and read as 0 when never set.
     */
    private int number_of_apply;
    private long contract_id;
    private long payment_period_id;
    private String payment_date;
    /**
     * Money values are double, so an amount such as 0.1 is not held exactly.
     */
    private double payment_amount;
    private int number_of_day;
    private double late_fees;

    public NotificationByEmail() {
    }

    public long getNotificationByEmailId() {
        return notification_by_email_id;
    }

    public void setNotificationByEmailId(long _notification_by_email_id) {
        this.notification_by_email_id = _notification_by_email_id;
    }

    public long getNotificationId() {
        return notification_id;
    }

    public void setNotificationId(long _notification_id) {
        this.notification_id = _notification_id;
    }

    public String getEmailAddress() {
        return email_address;
    }

    public void setEmailAddress(String _email_address) {
        this.email_address = _email_address;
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

    public long getRoomTypeId() {
        return room_type_id;
    }

    public void setRoomTypeId(long _room_type_id) {
        this.room_type_id = _room_type_id;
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

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }

    public String getSendDate() {
        return send_date;
    }

    public void setSendDate(String value) {
        this.send_date = value;
    }

    public String getErrorMessage() {
        return error_message;
    }

    public void setErrorMessage(String value) {
        this.error_message = value;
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
};
