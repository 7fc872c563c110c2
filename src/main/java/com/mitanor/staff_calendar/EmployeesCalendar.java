/*
 * Holds one staff calendar entry as plain mutable state: its text, requester and creator identity,
 * date and time strings, integer codes and two child lists.
 * EmployeesCalendarCommon.updateEmployeesCalendar reads the dates, times and reminder settings to
 * rebuild the recurrence list and to make sure the requester is in the attendee list. The handler
 * then passes the object to the storage layer and serializes it into responses. The search
 * response is built with a default Gson, which names JSON keys after these fields, so renaming a
 * field changes that output.
 */
package com.mitanor.staff_calendar;

import java.util.List;

public class EmployeesCalendar {
    private long calendar_id;
    private String subjects;
    private String location;
    private String contents;
    private long request_by_id;
    private String request_by_name;
    private String request_by_email;
    /**
     * Parsed with the pattern yyyy-MM-dd by updateEmployeesCalendar, together with end_date; a
     * value that does not parse aborts the whole derivation, so no recurrences or mail are
     * produced.
     */
    private String start_date;
    /**
     * Appended to the day and parsed as HH:mm by getReminderDate when a reminder applies; it is
     * also copied unchanged onto every recurrence row.
     */
    private String start_time;
    private String end_date;
    private String end_time;
    /**
     * getReminderDate moves the send time back only when this is 0; any other value makes
     * reminders fall on the bare day with no time.
     */
    private int all_day_event;
    /**
     * Copied onto every queued mail; the add handler stamps it before derivation so the mail
     * carries it.
     */
    private String created_date;
    private long created_by_id;
    private String created_by_name;
    private String calendar_type;
    /**
     * Minutes before the start time at which reminder mail is dated; 0 or a negative value means
     * no shift.
     */
    private int reminder;
    private int priority;
    private int recurrence;
    /**
     * The handler writes 1 for add, update and continue and 2 for dismiss before the entry is
     * stored.
     */
    private int status;
    
    /**
     * Starts null; updateEmployeesCalendar treats null and empty alike and replaces them with a
     * new list holding only the requester, otherwise it appends the requester if absent, so a list
     * set here must accept add.
     */
    private List<EmployeesCalendarAttendees> employees_calendar_attendees_list = null;
    public List<EmployeesCalendarAttendees> getEmployeesCalendarAttendeesList() {
        return this.employees_calendar_attendees_list;
    }
    
    public void setEmployeesCalendarAttendeesList(List<EmployeesCalendarAttendees> value) {
        this.employees_calendar_attendees_list = value;            
    }
    
    /**
     * Replaced as a whole on each updateEmployeesCalendar call with one row per day of the date
     * range, never appended to.
     */
    private List<EmployeesCalendarRecurrence> employees_calendar_recurrence_list = null;
    public List<EmployeesCalendarRecurrence> getEmployeesCalendarRecurrenceList() {
        return this.employees_calendar_recurrence_list;
    }
    
    public void setEmployeesCalendarRecurrenceList(List<EmployeesCalendarRecurrence> value) {
        this.employees_calendar_recurrence_list = value;            
    }
    
    public long getCalendarId() {
        return this.calendar_id;
    }
    
    public void setCalendarId(long _calendar_id)
    {
        this.calendar_id = _calendar_id;
    }
    
    public String getSubjects() {
        return this.subjects;
    }
    
    public void setSubjects(String _subjects) {
        this.subjects = _subjects;
    }
    
    public String getLocation() {
        return this.location;
    }
    
    public void setLocation(String _location) {
        this.location = _location;
    }
    
    public String getContents() {
        return this.contents;
    }
    
    public void setContents(String _contents) {
        this.contents = _contents;
    }
    
    public long getRequestById() {
        return this.request_by_id;
    }
    
    public void setRequestById(long _request_by_id)
    {
        this.request_by_id = _request_by_id;
    }

    public String getRequestByName() {
        return this.request_by_name;
    }
    
    public void setRequestByName(String _request_by_name)
    {
        this.request_by_name = _request_by_name;
    }

    public String getRequestByEmail() {
        return this.request_by_email;
    }
    
    public void setRequestByEmail(String _request_by_email)
    {
        this.request_by_email = _request_by_email;
    }

    public String getStartDate() {
        return this.start_date;
    }
    
    public void setStartDate(String _start_date) {
        this.start_date = _start_date;
    }
    
    public String getStartTime() {
        return this.start_time;
    }
    
    public void setStartTime(String _start_time) {
        this.start_time = _start_time;
    }
    
    public String getEndDate() {
        return this.end_date;
    }
    
    public void setEndDate(String _end_date) {
        this.end_date = _end_date;
    }
    
    public String getEndTime() {
        return this.end_time;
    }
    
    public void setEndTime(String _end_time) {
        this.end_time = _end_time;
    }
    
    public int getAllDayEvent() {
        return this.all_day_event;
    }
    
    public void setAllDayEvent(int _all_day_event) {
        this.all_day_event = _all_day_event;
    }
    
    public String getCreatedDate() {
        return this.created_date;
    }
    
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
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
    
    public void setCreatedByName(String _created_by_name) {
        this.created_by_name = _created_by_name;
    }
    
    public String getCalendarType() {
        return this.calendar_type;
    }
    
    public void setCalendarType(String _calendar_type) {
        this.calendar_type = _calendar_type;
    }
    
    public int getReminder() {
        return this.reminder;
    }
    
    public void setReminder(int _reminder) {
        this.reminder = _reminder;
    }
    
    public int getPriority() {
        return this.priority;
    }
    
    public void setPriority(int _priority) {
        this.priority = _priority;
    }
    
    public int getRecurrence() {
        return this.recurrence;
    }
    
    public void setRecurrence(int _recurrence) {
        this.recurrence = _recurrence;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    public void setStatus(int _status) {
        this.status = _status;
    }
}
