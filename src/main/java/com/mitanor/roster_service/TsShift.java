/*
 * Mutable bean holding one shift record behind plain getters and setters that map snake_case
 * fields to camelCase accessors. Nothing is validated or derived, so fields can be set in any
 * order and hold whatever the caller supplies.
 */
package com.mitanor.roster_service;

public class TsShift {
    private String ts_shift_id;
    private String language_id;
    private String ts_shift_name;
    private String remark;
    /**
     * Times are kept as strings with no format checked or parsed here, so comparing or computing
     * with them is left to callers.
     */
    private String time_in;
    private String time_out;
    private int hrough_day;
    /**
     * Working time is a double while priority and hrough_day are int, so unset numeric fields read
     * as 0 rather than as absent.
     */
    private double working_time;
    private String weekdays_apply;
    private int priority;
    /**
     * The creation date is a string, unlike created_by_id, which is a long that defaults to 0.
     */
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    /**
     * A boxed Integer starting at null, so callers can tell a value never set from an explicit 0,
     * which the primitive fields cannot do; getTimekeeping can return null, and unboxing that into
     * an int would throw.
     */
    private Integer timekeeping = null;

    public String getTsShiftId() {
        return ts_shift_id;
    }

    public void setTsShiftId(String _ts_shift_id) {
        this.ts_shift_id = _ts_shift_id;
    }

    public String getLanguageId() {
        return language_id;
    }

    public void setLanguageId(String _language_id) {
        this.language_id = _language_id;
    }
    
    public String getTsShiftName() {
        return ts_shift_name;
    }

    public void setTsShiftName(String _ts_shift_name) {
        this.ts_shift_name = _ts_shift_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        this.remark = _remark;
    }

    public String getTimeIn() {
        return time_in;
    }

    public void setTimeIn(String _time_in) {
        this.time_in = _time_in;
    }

    public String getTimeOut() {
        return time_out;
    }

    public void setTimeOut(String _time_out) {
        this.time_out = _time_out;
    }

    public int getHroughDay() {
        return hrough_day;
    }

    public void setHroughDay(int _hrough_day) {
        this.hrough_day = _hrough_day;
    }

    public double getWorkingTime() {
        return working_time;
    }

    public void setWorkingTime(double _working_time) {
        this.working_time = _working_time;
    }

    public String getWeekdaysApply() {
        return weekdays_apply;
    }

    public void setWeekdaysApply(String _weekdays_apply) {
        this.weekdays_apply = _weekdays_apply;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int _priority) {
        this.priority = _priority;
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
    
    public Integer getTimekeeping() {
        return timekeeping;
    }

    public void setTimekeeping(Integer value) {
        this.timekeeping = value;
    }
}
