/*
 * Derives the parts of a calendar entry that are stored alongside it. updateEmployeesCalendar
 * expands the start-to-end date range into per-day recurrence rows and adds the requester as an
 * attendee, using checkExistsAttendees to avoid a duplicate. It then builds one MailingQueue entry
 * for each attendee with an email and each day, dated by getReminderDate. The shared instance
 * comes from getInstance and keeps no per-call state beyond its logger, so concurrent callers only
 * share their own arguments.
 */
package com.mitanor.staff_calendar;

import com.google.gson.Gson;
import com.mitanor.leave_service.LmsCommonFunction;
import com.mitanor.utility_service.MailingQueue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class EmployeesCalendarCommon {
    private static EmployeesCalendarCommon _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    private static final Gson _gson = new Gson();

    /**
     * The outer null test skips the lock once the instance exists; the second test under the lock
     * stops two threads that both saw null from each building one.
     */
    public static EmployeesCalendarCommon getInstance()
	{
    	if (_instance == null)
    	{
	    	createLock_.lock();
	    	try
	    	{
		    	if (_instance == null)
		    	{
		    		_instance = new EmployeesCalendarCommon();
		        }
	    	}
	    	finally
	    	{
	    		createLock_.unlock();
	    	}
    	}
		return _instance;
	}

    /**
     * Returns the send time for one occurrence as a string, or an empty string when parsing fails,
     * which the caller treats as "queue nothing". The day is first normalized by
     * LmsCommonFunction, and a failure there is not caught here and reaches the caller's handler.
     */
    public String getReminderDate(int reminder, int all_day_event, String date, String time) {
        String _start_date = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(date).toSQLString();
        
		try
		{
			// All four conditions must hold to shift by minutes; otherwise the normalized day is
			// returned without any time part.
			if (reminder > 0 && all_day_event == 0 && time != null && !time.equals(""))
			{
					_start_date += " " + time;  
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date start_date = df.parse(_start_date);

					Calendar calendar = Calendar.getInstance();
                    calendar.setTime(start_date);
					// Subtracting minutes rolls back across midnight: a start of 09:00 with
					// reminder 30 gives 08:30, and with reminder 600 gives 23:00 on the previous
					// day.
					calendar.add(Calendar.MINUTE, -reminder);
					start_date = calendar.getTime();
					_start_date = df.format(start_date);
			}
        }
		catch (Exception ex)
		{
		    logger.error("EmployeesCalendarCommon.getReminderDate : " + ex.getMessage(), ex);
		    _start_date = "";
		}
        return _start_date;
    }
    
    /**
     * Linear scan that returns the index of the first attendee whose to_attendees_id equals the
     * given id, or -1 when none does; a null list or a null element throws, so the caller checks
     * for null first.
     */
    public int checkExistsAttendees(List<EmployeesCalendarAttendees> list, long request_by_id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getToAttendeesId() == request_by_id) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Mutates obj and appends to the caller's list without storing anything. The calendar id used
     * is whatever obj holds at call time, so on add it is not the final id. Any exception is
     * logged and swallowed, which can leave obj and the list partly filled.
     */
    public void updateEmployeesCalendar(String company_id, String language_id, String types, EmployeesCalendar obj, List<MailingQueue> list) {
        try {
            List<EmployeesCalendarRecurrence> recurrences = new ArrayList<EmployeesCalendarRecurrence>();
            
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date start_date = df.parse(obj.getStartDate());
            Date end_date = df.parse(obj.getEndDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start_date);
            // Inclusive of the end date: equal start and end give one row, three consecutive days
            // give three rows, and an end before the start gives no rows and therefore no mail.
            while (start_date.compareTo(end_date) <= 0) {
                EmployeesCalendarRecurrence rec = new EmployeesCalendarRecurrence();
                rec.setCalendarId(obj.getCalendarId());
                rec.setStartDate(df.format(start_date));
                rec.setStartTime(obj.getStartTime());
                rec.setEndDate(df.format(start_date));
                rec.setEndTime(obj.getEndTime());
                rec.setAllDayEvent(obj.getAllDayEvent());
                recurrences.add(rec);
                // Adding to DAY_OF_YEAR on the Calendar rolls over month and year ends, so long
                // ranges advance one day at a time.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start_date = calendar.getTime();
            }
            obj.setEmployeesCalendarRecurrenceList(recurrences);
            
            // Null and empty are treated alike: a fresh list holding only the requester replaces
            // the old one.
            if (obj.getEmployeesCalendarAttendeesList() == null || (obj.getEmployeesCalendarAttendeesList() != null && obj.getEmployeesCalendarAttendeesList().size() == 0)) {
                List<EmployeesCalendarAttendees> attendees = new ArrayList<EmployeesCalendarAttendees>();
                EmployeesCalendarAttendees att = new EmployeesCalendarAttendees();
                att.setCalendarId(obj.getCalendarId());
                att.setToAttendeesId(obj.getRequestById());
                att.setToAttendeesName(obj.getRequestByName());
                att.setToAttendeesEmail(obj.getRequestByEmail());
                attendees.add(att);
                obj.setEmployeesCalendarAttendeesList(attendees);
            } else {
                int idx = checkExistsAttendees(obj.getEmployeesCalendarAttendeesList(), obj.getRequestById());
                if (idx == -1) {
                    EmployeesCalendarAttendees att = new EmployeesCalendarAttendees();
                    att.setCalendarId(obj.getCalendarId());
                    att.setToAttendeesId(obj.getRequestById());
                    att.setToAttendeesName(obj.getRequestByName());
                    att.setToAttendeesEmail(obj.getRequestByEmail());
                    obj.getEmployeesCalendarAttendeesList().add(att);
                }
            }
            // make queue to send mail to attendees by alert date/ time/ repeat list
            for (int i = 0; i < obj.getEmployeesCalendarAttendeesList().size(); i++) {
                EmployeesCalendarAttendees att = obj.getEmployeesCalendarAttendeesList().get(i);
                // Attendees that are null or lack an email are skipped, so they get no reminders.
                if (att != null && att.getToAttendeesEmail() != null && !att.getToAttendeesEmail().equals("")) {
                    for (int j = 0; j < recurrences.size(); j++) {
                        // Mail count is qualifying attendees times days: two attendees over three
                        // days give six queue entries, each dated at that day's reminder time.
                        String _start_date = getReminderDate(obj.getReminder(), obj.getAllDayEvent(), recurrences.get(j).getStartDate(), recurrences.get(j).getStartTime());
                        if (_start_date != null && !_start_date.equals("")) {
                            MailingQueue mail = new MailingQueue();
                            mail.setEmailFrom(obj.getRequestByEmail());
                            mail.setEmailTo(att.getToAttendeesEmail());
                            mail.setSubject(obj.getSubjects());
                            mail.setMessage(obj.getContents());
                            mail.setDate(_start_date);
                            mail.setCreatedDate(obj.getCreatedDate());
                            mail.setCreatedById(obj.getCreatedById());
                            mail.setPriority(0);
                            mail.setStatus(0);
                            mail.setType(types);
                            // Carries the calendar id in the branch id field; on add this is
                            // rewritten by the handler after the entry is inserted.
                            mail.setBranchId(obj.getCalendarId());
                            // A non-numeric company id throws here, and the catch below keeps any
                            // mail already appended to the list.
                            mail.setCompanyId(Long.parseLong(company_id));
                            mail.setState("");
                            list.add(mail);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("EmployeesCalendarCommon.updateEmployeesCalendar : " + ex.getMessage(), ex);
        }
    }
}
