/*
 * Mutable data holder for a proforma invoice on a room. It holds the room and room type, billing
 * month and year, a submission count, owner contact details, mail subject and body, and the
 * creator. Each field has a plain getter and setter with no validation, so numbers default to 0
 * and strings to null until set.
 */
package com.mitanor.apartment_fee_debt_voucher;

public class ApartmentFeeProformaInvoice {

    /**
     * Ids are longs, and 0 is also the value of an id that was never set, so 0 cannot be told
     * apart from absent.
     */
    private long apartment_fee_proforma_invoice_id;
    private long room_id;
    private long room_type_id;
    /**
     * The snake case field names are the keys default Gson serialization would emit, while the
     * accessors use camel case.
     */
    private String room_name;
    private String room_type_name;
    /**
     * months and years are plain ints with no range check. The setters accept 13 or a negative
     * year as given.
     */
    private int months;
    private int years;
    /**
     * Stored exactly as set; nothing in this class increments it.
     */
    private int number_of_submission;
    private long owner_id;
    private String owner_name;
    private String owner_phone;
    private String owner_address_contact;
    private String owner_address;
    private String owner_email_address;
    private String mail_subject;
    private String mail_content;
    /**
     * Dates are kept as strings in whatever format the caller supplies. No parsing, and no
     * ordering between created_date and to_date, is enforced.
     */
    private String created_date;
    private String to_date;
    private long created_by_id;
    private String created_by_name;

    public long getApartmentFeeProformaInvoiceId() {
        return this.apartment_fee_proforma_invoice_id;
    }

    public void setApartmentFeeProformaInvoiceId(long _apartment_fee_proforma_invoice_id) {
        this.apartment_fee_proforma_invoice_id = _apartment_fee_proforma_invoice_id;
    }

    public long getRoomId() {
        return this.room_id;
    }

    /**
     * Setting room_id does not change room_name or room type; each descriptive field must be set
     * on its own to stay consistent.
     */
    public void setRoomId(long value) {
        this.room_id = value;
    }

    public String getRoomName() {
        return this.room_name;
    }

    public void setRoomName(String value) {
        this.room_name = value;
    }

    public long getRoomTypeId() {
        return this.room_type_id;
    }

    public void setRoomTypeId(long value) {
        this.room_type_id = value;
    }

    public String getRoomTypeName() {
        return this.room_type_name;
    }

    public void setRoomTypeName(String value) {
        this.room_type_name = value;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int _months) {
        this.months = _months;
    }

    public int getYears() {
        return years;
    }

    public void setYears(int _years) {
        this.years = _years;
    }

    public int getNumberOfSubmission() {
        return number_of_submission;
    }

    public void setNumberOfSubmission(int _number_of_submission) {
        this.number_of_submission = _number_of_submission;
    }

    public long getOwnerId() {
        return this.owner_id;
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

    public String getOwnerPhone() {
        return this.owner_phone;
    }

    public void setOwnerPhone(String _owner_phone) {
        this.owner_phone = _owner_phone;
    }

    public String getOwnerAddressContact() {
        return this.owner_address_contact;
    }

    public void setOwnerAddressContact(String _owner_address_contact) {
        this.owner_address_contact = _owner_address_contact;
    }

    public String getOwnerAddress() {
        return this.owner_address;
    }

    public void setOwnerAddress(String _owner_address) {
        this.owner_address = _owner_address;
    }

    public String getOwnerEmailAddress() {
        return this.owner_email_address;
    }

    public void setOwnerEmailAddress(String _owner_email_address) {
        this.owner_email_address = _owner_email_address;
    }

    public String getMailSubject() {
        return this.mail_subject;
    }

    public void setMailSubject(String _mail_subject) {
        this.mail_subject = _mail_subject;
    }

    public String getMailContent() {
        return this.mail_content;
    }

    public void setMailContent(String _mail_content) {
        this.mail_content = _mail_content;
    }

    public String getCreatedDate() {
        return this.created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public String getToDate() {
        return this.to_date;
    }

    public void setToDate(String value) {
        this.to_date = value;
    }

    public long getCreatedById() {
        return this.created_by_id;
    }

    public void setCreatedById(long _created_by_id) {
        this.created_by_id = _created_by_id;
    }

    public String getCreatedByName() {
        return this.created_by_name;
    }

    /**
     * The creator's name is stored separately from created_by_id, and setting one leaves the other
     * untouched.
     */
    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }

}
