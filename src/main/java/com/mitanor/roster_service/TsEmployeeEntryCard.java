/*
 * Holds one entry card record for an employee. TsEmployeeEntryCardHandler fills it from request
 * JSON with Gson, passes it to the model for insert and update, and serializes it back into
 * responses. Every field is a plain value with a getter and setter, and dates stay as strings.
 */
package com.mitanor.roster_service;

public class TsEmployeeEntryCard {
    /**
     * The handler treats this as the record key. Delete and detail read "employee_id" from the
     * request, and add overwrites this field with the ID returned by insert.
     */
    private long employee_id ;
    private String entry_card_no ;
    /**
     * Kept as a raw string; nothing here parses or checks its format.
     */
    private String effective_date ;
    /**
     * Defaults to 0 when the request JSON leaves it out, because Gson keeps a primitive field's
     * default value.
     */
    private int change_type_id ;
    private String entry_card_old ;
    private String remark ;
    private String created_date ;
    /**
     * Like the other numeric fields, this is 0 rather than null when not supplied, so a missing
     * creator and ID 0 look the same.
     */
    private long created_by_id ;
    private String created_by_name ;

    public long getEmployeeId() {
        return employee_id;
    }

    public void setEmployeeId(long _employee_id) {
        this.employee_id = _employee_id;
    }

    public String getEntryCardNo() {
        return entry_card_no;
    }

    public void setEntryCardNo(String _entry_card_no) {
        this.entry_card_no = _entry_card_no;
    }

    public String getEffectiveDate() {
        return effective_date;
    }

    public void setEffectiveDate(String _effective_date) {
        this.effective_date = _effective_date;
    }

    public int getChangeTypeId() {
        return change_type_id;
    }

    public void setChangeTypeId(int _change_type_id) {
        this.change_type_id = _change_type_id;
    }

    public String getEntryCardOld() {
        return entry_card_old;
    }

    public void setEntryCardOld(String _entry_card_old) {
        this.entry_card_old = _entry_card_old;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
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
}
