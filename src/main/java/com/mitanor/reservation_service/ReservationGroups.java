/*
 * Holds one reservation group as plain mutable state: each field has a get/set pair that reads or
 * writes it directly, with no validation, defaults or links between fields. ReservationModel takes
 * it both as a single object parameter and inside result lists, so the same shape serves lookups
 * and searches.
 */
package com.mitanor.reservation_service;

public class ReservationGroups {

    /**
     * A group carries two id/code pairs, one for the group reservation and one for the group
     * booking; nothing here ties an id to its code, so both halves of a pair must be set together.
     */
    private long    group_reservation_Id;
    private String  group_reservation_code;

    private long    group_booking_Id;
    private String  group_booking_code;

    /**
     * Both customer ids are kept side by side, each with its own accessors, and neither is derived
     * from the other.
     */
    private long    mitanor_customer_id;
    private long    customer_id;
    private String  customer_name;

    /**
     * Dates stay as strings, so this class never parses or checks their format or order; that is
     * left to whoever sets them.
     */
    private String  created_date;
    private String  to_date;

    /**
     * deposit is a boxed Double, so unlike the other numbers it starts as null rather than 0 and
     * getDeposit can return null; unboxing that into a double throws NullPointerException.
     */
    private Double  deposit;
    /**
     * The status codes are not defined in this class; any int is accepted and the default is 0.
     */
    private int     status;
    private int     payment_status;

    /**
     * source_id and company_id are long while marketing_id is int, so a marketing id above
     * Integer.MAX_VALUE cannot be stored.
     */
    private long    source_id;
    private int     marketing_id;
    private long    company_id;

    /**
     * The name fields hold text that sits beside the matching ids; setting an id does not update
     * its name, so callers must keep both in step.
     */
    private String  company_name;
    private String  source_name;
    private String  marketing_name;
    private String  online_reservation_code;

    public long getGroupReservationId() {
        return group_reservation_Id;
    }
    public void setGroupReservationId(long value) {
        this.group_reservation_Id = value;
    }

    public String getGroupReservationCode() {
        return group_reservation_code;
    }
    public void setGroupReservationCode(String value) {
        this.group_reservation_code = value;
    }

    public long getGroupBookingId() {
        return group_booking_Id;
    }
    public void setGroupBookingId(long _group_booking_Id) {
        this.group_booking_Id = _group_booking_Id;
    }

    public String getGroupBookingCode() {
        return group_booking_code;
    }
    public void setGroupBookingCode(String _group_booking_code) {
        this.group_booking_code = _group_booking_code;
    }

    public long getCustomerId() {
        return customer_id;
    }
    public void setCustomerId(long _customer_id) {
        this.customer_id = _customer_id;
    }

    public long getMitanorCustomerId() {
        return mitanor_customer_id;
    }
    public void setMitanorCustomerId(long value) {
        this.mitanor_customer_id = value;
    }

    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String value) {
        this.created_date = value;
    }

    public String getToDate() {
        return to_date;
    }
    public void setToDate(String value) {
        this.to_date = value;
    }

    public Double getDeposit() {
        return deposit;
    }
    public void setDeposit(Double _deposit) {
        this.deposit = _deposit;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int _status) {
        this.status = _status;
    }

    public int getPaymentStatus() {
        return payment_status;
    }
    public void setPaymentStatus(int _payment_status) {
        this.payment_status = _payment_status;
    }

    public long getCompanyId() {
        return company_id;
    }
    public void setCompanyId(long _company_id) {
        this.company_id = _company_id;
    }

    public long getSourceId() {
        return source_id;
    }
    public void setSourceId(long _source_id) {
        this.source_id = _source_id;
    }

    public int getMarketingId() {
        return marketing_id;
    }
    public void setMarketingId(int _marketing_id) {
        this.marketing_id = _marketing_id;
    }

    public String getCustomerName() {
        return customer_name;
    }
    public void setCustomerName(String _customer_id) {
        this.customer_name = _customer_id;
    }

    public String getCompanyName() {
        return company_name;
    }
    public void setCompanyName(String _company_id) {
        this.company_name = _company_id;
    }

    public String getSourceName() {
        return source_name;
    }
    public void setSourceName(String _source_id) {
        this.source_name = _source_id;
    }

    public String getMarketingName() {
        return marketing_name;
    }
    public void setMarketingName(String _marketing_id) {
        this.marketing_name = _marketing_id;
    }

    public String getOnlineReservationCode() {
        return online_reservation_code;
    }
    public void setOnlineReservationCode(String value) {
        this.online_reservation_code = value;
    }
}
