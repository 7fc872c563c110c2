package com.mitanor.staff_calendar;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Storage operations for calendar entries. Every call takes the database name, so a single
 * implementation can work against several databases.
 */
public interface EmployeesCalendarModel {

    long insert(String db_name, EmployeesCalendar data);

    int deleteByID(String db_name, String id);

    long updateByID(String db_name, String id, EmployeesCalendar data);

    long continueReminder(String db_name, String remindLink, EmployeesCalendar data);

    long dismissCalendar(String db_name, String remindLink, EmployeesCalendar data);

    int selectByID(String link_img, String db_name, String id, EmployeesCalendar data);

    int selectAll(String hostName, String db_name, EmployeesCalendar searchData, List<EmployeesCalendar> result);

    /**
     * This selectAll overload adds attendee, date-range and paging arguments. The caller supplies
     * the lists it works with.
     */
    int selectAll(String hostName, String db_name, EmployeesCalendar searchData, EmployeesCalendarAttendees attendess, String sDate, String eDate, List<EmployeesCalendar> result, PagingInfo pagingInfo, List<EmployeesCalendarAttendees> resList);
}
