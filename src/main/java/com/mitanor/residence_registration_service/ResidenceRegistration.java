/*
 * Holds one residence registration record as a plain mutable bean: each private field has a getter
 * that returns it unchanged and a setter that overwrites it, with no validation and no links to
 * other objects. Dates are kept as strings and the room list as a single string, so any format
 * rules live with the callers.
 */
package com.mitanor.residence_registration_service;

public class ResidenceRegistration {

    /**
     * Stays 0 until setResidenceRegistrationId is called, so nothing here tells an unsaved record
     * from one whose id really is 0.
     */
    private long residence_registration_id;
    private String residence_registration_content;
    /**
     * All date fields in this class are plain strings that are never parsed, so comparing them
     * compares text rather than dates.
     */
    private String created_date;

    private String to_date;
    private long created_by_id;
    private String created_by_name;
    /**
     * One string rather than a collection, so how several room ids are separated inside it is up
     * to the code that fills it.
     */
    private String list_room_id;
    private String remark;
    private String filing_date;
    private String received_by_name;
    private String return_date;
    private String return_by_name;
    /**
     * Defaults to 0, and setStatus accepts any int, including negatives.
     */
    private int status;

    public long getResidenceRegistrationId() {
        return residence_registration_id;
    }

    public void setResidenceRegistrationId(long _residence_registration_id) {
        this.residence_registration_id = _residence_registration_id;
    }

    public String getResidenceRegistrationContent() {
        return residence_registration_content;
    }

    public void setResidenceRegistrationContent(String _residence_registration_content) {
        this.residence_registration_content = _residence_registration_content;
    }

    public String getCreatedDate() {
        return created_date;
    }

    /**
     * Like the other String setters, this accepts null, so a getter returns null for any String
     * field that was never set.
     */
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String value) {
        this.to_date = value;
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

    public String getListRoomId() {
        return list_room_id;
    }

    public void setListRoomId(String _list_room_id) {
        this.list_room_id = _list_room_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public String getFilingDate() {
        return filing_date;
    }

    public void setFilingDate(String _filing_date) {
        this.filing_date = _filing_date;
    }

    public String getReceivedByName() {
        return received_by_name;
    }

    public void setReceivedByName(String _received_by_name) {
        this.received_by_name = _received_by_name;
    }

    public String getReturnDate() {
        return return_date;
    }

    public void setReturnDate(String _return_date) {
        this.return_date = _return_date;
    }

    public String getReturnByName() {
        return return_by_name;
    }

    public void setReturnByName(String _return_by_name) {
        this.return_by_name = _return_by_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
        this.status = _status;
    }

}
