/*
 * Holds one recurrence row: its own id, a calendar id, start and end dates and times kept as
 * strings, and an all-day flag. All access goes through plain getters and setters with no checks.
 */
package com.mitanor.staff_calendar;

/**
 *  Recurrence
 */
public class EmployeesCalendarRecurrence {

    /**
     * Both ids are primitive longs, so an unset id reads as 0, not null.
     */
    private long recurrence_id;
    private long calendar_id;
    /**
     * Dates and times are stored as the caller gives them; nothing here parses them or checks that
     * the end comes after the start.
     */
    private String start_date;
    private String start_time;
    private String end_date;
    private String end_time;
    /**
     * Stored as an int, so any value is accepted; the class gives no meaning to particular values.
     */
    private int all_day_event;

    public long getRecurrenceId() {
        return recurrence_id;
    }

    public void setRecurrenceId(long _recurrence_id) {
        this.recurrence_id = _recurrence_id;
    }

    public long getCalendarId() {
        return calendar_id;
    }

    public void setCalendarId(long _calendar_id) {
        this.calendar_id = _calendar_id;
    }

    public String getStartDate() {
        return start_date;
    }

    public void setStartDate(String _start_date) {
        this.start_date = _start_date;
    }

    public String getStartTime() {
        return start_time;
    }

    public void setStartTime(String _start_time) {
        this.start_time = _start_time;
    }
    
    public String getEndDate() {
        return end_date;
    }

    public void setEndDate(String _end_date) {
        this.end_date = _end_date;
    }

    public String getEndTime() {
        return end_time;
    }

    public void setEndTime(String _end_time) {
        this.end_time = _end_time;
    }

    public int getAllDayEvent() {
        return all_day_event;
    }

    public void setAllDayEvent(int _all_day_event) {
        this.all_day_event = _all_day_event;
    }
}
