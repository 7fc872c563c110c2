package com.mitanor.staff_calendar;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Storage operations for calendar entries. Every call takes the company id, which picks the
 * company's database.
 */
public interface EmployeesCalendarModel {

    long insert(String company_id, EmployeesCalendar data);

    int deleteByID(String company_id, String id);

    long updateByID(String company_id, String language_id, EmployeesCalendar data);

    long continueReminder(String company_id, String language_id, EmployeesCalendar data);

    long dismissCalendar(String company_id, String language_id, EmployeesCalendar data);

    int selectByID(String company_id, String language_id, String id, EmployeesCalendar data);

    int selectAll(String company_id, String language_id, EmployeesCalendar searchData, List<EmployeesCalendar> result);

    /**
     * This selectAll overload adds attendee and paging arguments. The caller supplies the lists it
     * works with.
     */
    int selectAll(String company_id, String language_id, EmployeesCalendar searchData, EmployeesCalendarAttendees attendees, String page_size, String page_index, List<EmployeesCalendar> result, PagingInfo pagingInfo, List<EmployeesCalendarAttendees> resList);
}
