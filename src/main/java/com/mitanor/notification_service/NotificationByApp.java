/*
 * Holds one per-app notification record as a mutable bean with a no-arg constructor, one private
 * field per value and a getter/setter pair for each field. The handler builds instances from
 * request JSON with a default Gson and writes them back into responses, so the snake_case field
 * names are the JSON keys and renaming a field changes the wire format. Instances are also passed
 * to the model's selectByID, and the handler then returns that object. Ids are long, flags and
 * codes are int, amounts are double, and dates are plain strings with no parsing here.
 */
package com.mitanor.notification_service;

public class NotificationByApp {

    /**
     * Record key; addNotificationByApp sets it from the id returned by insert before echoing the
     * object, so an add request need not supply it.
     */
    private long notification_by_app_id;
    private long notification_id;
    private String logo_path;
    private String brand_name;
    private String subject;
    private String contents;
    /**
     * Dates here and in send_date and payment_date are free-form strings; this class checks no
     * format.
     */
    private String effective_date;

    private long created_by_id;
    private String created_by_name;

    private long app_id;
    private String app_name;

    /**
     * Customer, room and owner are each kept as an id and a display name; nothing here derives one
     * from the other, so the two can disagree if only one is set.
     */
    private long customer_id;
    private String customer_name;
    private long room_id;
    private long room_type_id;
    private String room_name;
    private String room_type_name;
    private long owner_id;
    private String owner_name;

    private String send_date;
    /**
     * status, had_read and detail_type are bare int codes whose values are not interpreted in this
     * class.
     */
    private int status;
    private String error_message;

    private int had_read;
    private long detail_id;
    private int detail_type;
    private long notification_assign_id;

    /**
     * month and year start at 0; because Gson runs the no-arg constructor, a request that omits
     * them leaves them at 0, the same as any other numeric field.
     */
    private long month = 0;
    private long year = 0;
    private long company_id;

    /**
     * This apply-count, contract, payment-period and late-fee group matches the same group in
     * NotificationByEmail.
     */
    private int number_of_apply;
    private long contract_id;
    private long payment_period_id;
    private String payment_date;
    /**
     * Amounts are double, so a value such as 0.1 is held in binary floating point and may not be
     * exact.
     */
    private double payment_amount;
    private int number_of_day;
    private double late_fees;

    private int notification_type;

    public NotificationByApp() {
    }

    public long getNotificationByAppId() {
        return notification_by_app_id;
    }

    public void setNotificationByAppId(long _notification_by_app_id) {
        this.notification_by_app_id = _notification_by_app_id;
    }

    public long getNotificationId() {
        return notification_id;
    }

    public void setNotificationId(long _notification_id) {
        this.notification_id = _notification_id;
    }

    public String getLogoPath() {
        return logo_path;
    }

    public void setLogoPath(String _logo_path) {
        this.logo_path = _logo_path;
    }

    public String getBrandName() {
        return brand_name;
    }

    public void setBrandName(String _brand_name) {
        this.brand_name = _brand_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String _subject) {
        this.subject = _subject;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String _contents) {
        this.contents = _contents;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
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

    public long getAppId() {
        return app_id;
    }

    public void setAppId(long _app_id) {
        this.app_id = _app_id;
    }

    public String getAppName() {
        return app_name;
    }

    public void setAppName(String value) {
        this.app_name = value;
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

    public String getSendDate() {
        return send_date;
    }

    public void setSendDate(String value) {
        this.send_date = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
        this.status = _status;
    }

    public String getErrorMessage() {
        return error_message;
    }

    public void setErrorMessage(String value) {
        this.error_message = value;
    }

    /**
     * The getter boxes the primitive, so it never returns null. The setter takes a Long and
     * unboxes it, which throws NullPointerException if a caller passes null. The same boxed pairs
     * are used for detail type, assignment id, read flag, month, year and company id.
     */
    public Long getDetailId() {
        return detail_id;
    }

    public void setDetailId(Long value) {
        this.detail_id = value;
    }

    public Integer getDetailType() {
        return detail_type;
    }

    public void setDetailType(Integer value) {
        this.detail_type = value;
    }

    public Long getNotificationAssignId() {
        return notification_assign_id;
    }

    public void setNotificationAssignId(Long value) {
        this.notification_assign_id = value;
    }

    public Integer getHadRead() {
        return had_read;
    }

    public void setHadRead(Integer value) {
        this.had_read = value;
    }

    public Long getMonth() {
        return month;
    }

    public void setMonth(Long _month) {
        this.month = _month;
    }

    public Long getYear() {
        return year;
    }

    public void setYear(Long _year) {
        this.year = _year;
    }

    public Long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(Long _company_id) {
        this.company_id = _company_id;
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

    /**
     * Serialized as notification_type; its values are set and read outside this class.
     */
    public int getNotificationType() {
        return notification_type;
    }

    public void setNotificationType(int value) {
        this.notification_type = value;
    }
};
