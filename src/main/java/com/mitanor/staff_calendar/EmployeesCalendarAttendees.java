/*
 * One attendee row linking a calendar entry, through calendar_id, to an invited person by id, name
 * and email, with attendees_id as the row's own key. updateEmployeesCalendar finds the requester
 * by matching to_attendees_id and queues mail only for rows with a non-empty email. The search
 * handler groups rows under their entry by comparing calendar_id.
 */
package com.mitanor.staff_calendar;

public class EmployeesCalendarAttendees {
    private long attendees_id;
    private long calendar_id;
    private long to_attendees_id;
    private String to_attendees_name;
    private String to_attendees_email;

    public long getAttendeesId() {
        return this.attendees_id;
    }
    
    public void setAttendeesId(long value)
    {
        this.attendees_id = value;
    }
    
    public long getCalendarId() {
        return this.calendar_id;
    }
    
    public void setCalendarId(long value)
    {
        this.calendar_id = value;
    }
    
    public long getToAttendeesId() {
        return this.to_attendees_id;
    }
    
    public void setToAttendeesId(long value)
    {
        this.to_attendees_id = value;
    }
    
    public String getToAttendeesName() {
        return this.to_attendees_name;
    }
    
    public void setToAttendeesName(String value)
    {
        this.to_attendees_name = value;
    }
    
    public String getToAttendeesEmail() {
        return this.to_attendees_email;
    }
    
    public void setToAttendeesEmail(String value)
    {
        this.to_attendees_email = value;
    }
}
