/*
 * Bundles one EmployeesCalendar and one EmployeesCalendarAttendees so they travel together. Each
 * field starts null and stays null until its setter runs, so readers must handle a missing part.
 */
package com.mitanor.staff_calendar;

public class EmployeesCalendarReqInfo {

    private EmployeesCalendar employees_calendar = null;
    private EmployeesCalendarAttendees employees_calendar_attendees = null;

    public EmployeesCalendar getEmployeesCalendar() {
        return employees_calendar;
    }

    public void setEmployeesCalendar(EmployeesCalendar _employees_calendar) {
        this.employees_calendar = _employees_calendar;
    }

    public EmployeesCalendarAttendees getEmployeesCalendarAttendees() {
        return employees_calendar_attendees;
    }

    public void setEmployeesCalendarAttendees(EmployeesCalendarAttendees _employees_calendar_attendees) {
        this.employees_calendar_attendees = _employees_calendar_attendees;
    }
}
