/*
 * Stores and reads employee calendar entries in per-company SQL Server tables, together with each
 * entry's attendee rows and recurrence rows, which are linked to the entry by calendar_id. Every
 * method takes a connection from SQLConnFactory for the given company and resolves table names
 * through CommonService.getTableName. It then runs one T-SQL batch or a short series of statements
 * and closes result set, statement and connection in its finally block. Write methods report a new
 * identity or the constant 1 from a trailing SELECT; every method starts from -1, which the caller
 * gets when the work fails before a result is read. One shared instance is handed out by
 * getInstance and holds no per-call state.
 */
package com.mitanor.staff_calendar;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Implements EmployeesCalendarModel over JDBC; methods fill caller-supplied objects and lists
 * instead of returning them, and use the int or long return value as an id or status.
 */
public class EmployeesCalendarModelSQL implements EmployeesCalendarModel {

    /**
     * Created lazily on the first getInstance call and returned by every later call.
     */
    private static EmployeesCalendarModelSQL _instance = null;
    /**
     * Guards only the creation step inside getInstance; once the instance exists, callers skip it.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class; each method logs its caught exception here with the method
     * name prefixed to the message.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Checks for null once without the lock so that later calls return straight away. It then
     * checks again while holding the lock, so two threads that both saw null create only one
     * instance. The lock is released in finally even if construction throws.
     */
    public static EmployeesCalendarModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new EmployeesCalendarModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts the entry row and reads its identity back into the entry, then inserts each attendee
     * and each recurrence row under that id and stores their identities in the list items. Returns
     * the entry id, or -1 when no identity came back or the entry insert failed. If a child insert
     * throws after the entry was written, the catch returns the entry id already held in uid, and
     * the remaining children are not written.
     */
    @Override
    public long insert(String company_id, EmployeesCalendar employeescalendar) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        // Stays -1 unless the identity query yields a row.
        long uid = -1;
        try {
            // Get a connection from the connections pool
            connection = SQLConnFactory.getConnection(company_id);
            // Create a new statement

            cs = connection.prepareStatement("SET NOCOUNT ON;  "
                    + " insert into " + CommonService.getTableName(company_id, "employees_calendar") + "( "
                    + "[subjects] "
                    + ",[location] "
                    + ",[contents] "
                    + ",[request_by_id] "
                    + ",[request_by_name] "
                    + ",[request_by_email] "
                    + ",[start_date] "
                    + ",[start_time] "
                    + ",[end_date] "
                    + ",[end_time] "
                    + ",[all_day_event] "
                    + ",[created_date] "
                    + ",[created_by_id] "
                    + ",[created_by_name] "
                    + ",[calendar_type] "
                    + ",[reminder] "
                    + ",[priority] "
                    + ",[recurrence] "
                    + ",[status] "
                    + " )  "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result;");

            // Placeholders are filled by position, so the order of these setters must match the
            // column list above: count runs from 1 for subjects to 19 for status. A new column
            // needs its name in the list, one more question mark and a setter in the same
            // position.
            int count = 1;
            cs.setString(count++, employeescalendar.getSubjects());
            cs.setString(count++, employeescalendar.getLocation());
            cs.setString(count++, employeescalendar.getContents());
            cs.setLong(count++, employeescalendar.getRequestById());
            cs.setString(count++, employeescalendar.getRequestByName());
            cs.setString(count++, employeescalendar.getRequestByEmail());
            cs.setString(count++, employeescalendar.getStartDate());
            cs.setString(count++, employeescalendar.getStartTime());
            cs.setString(count++, employeescalendar.getEndDate());
            cs.setString(count++, employeescalendar.getEndTime());
            cs.setInt(count++, employeescalendar.getAllDayEvent());
            cs.setString(count++, employeescalendar.getCreatedDate());
            cs.setLong(count++, employeescalendar.getCreatedById());
            cs.setString(count++, employeescalendar.getCreatedByName());
            cs.setString(count++, employeescalendar.getCalendarType());
            cs.setInt(count++, employeescalendar.getReminder());
            cs.setInt(count++, employeescalendar.getPriority());
            cs.setInt(count++, employeescalendar.getRecurrence());
            cs.setInt(count++, employeescalendar.getStatus());
            // The batch begins with SET NOCOUNT ON, so the insert's row count is not reported and
            // the first result the driver returns is the SELECT SCOPE_IDENTITY() row that
            // executeQuery reads.
            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY() is limited to this batch's own scope, so identities created by
                // other sessions or triggers are not returned; a NULL reads as 0 through getLong
                // and fails the check below.
                uid = rs.getLong(1);
                if (uid > 0) {
                    
                    // Written back before the child inserts because they bind calendar_id from the
                    // entry; it also lets the caller see the new id.
                    employeescalendar.setCalendarId(uid);

                    // Attendees are optional: a null or empty list skips this block and no
                    // attendee statement is prepared.
                    if (employeescalendar.getEmployeesCalendarAttendeesList() != null && employeescalendar.getEmployeesCalendarAttendeesList().size() > 0) {
                        // The entry statement is closed before cs is reassigned, because finally
                        // only closes whichever statement cs holds at the end.
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "employees_calendar_attendees") + "( "
                                + " [calendar_id] "
                                + " ,[to_attendees_id] "
                                + " ,[to_attendees_name] "
                                + " ,[to_attendees_email] "
                                + " ) "
                                + " values (?,?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result; ");
                        // One prepared statement serves every attendee, and count is reset to 1 so
                        // each pass rebinds all four placeholders. With two attendees it runs
                        // twice, and the returned identities go to items 0 and 1 by index.
                        for (int i = 0; i < employeescalendar.getEmployeesCalendarAttendeesList().size(); i++) {
                            count = 1;
                            EmployeesCalendarAttendees obj = employeescalendar.getEmployeesCalendarAttendeesList().get(i);
                            cs.setLong(count++, employeescalendar.getCalendarId());
                            cs.setLong(count++, obj.getToAttendeesId());
                            cs.setString(count++, obj.getToAttendeesName());
                            cs.setString(count++, obj.getToAttendeesEmail());
                            rs = cs.executeQuery();
                            if (rs.next()) {
                                long _uid = rs.getLong(1);
                                employeescalendar.getEmployeesCalendarAttendeesList().get(i).setAttendeesId(_uid);
                            }
                        }
                    }

                    // Recurrence rows follow the same pattern as attendees and are skipped for a
                    // null or empty list.
                    if (employeescalendar.getEmployeesCalendarRecurrenceList() != null && employeescalendar.getEmployeesCalendarRecurrenceList().size() > 0) {

                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "employees_calendar_recurrence") + "( "
                                + " [calendar_id] "
                                + " ,[start_date] "
                                + " ,[start_time] "
                                + " ,[end_date] "
                                + " ,[end_time] "
                                + " ,[all_day_event] "
                                + " ) "
                                + " values (?,?,?,?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result; ");
                        for (int i = 0; i < employeescalendar.getEmployeesCalendarRecurrenceList().size(); i++) {
                            count = 1;
                            EmployeesCalendarRecurrence obj = employeescalendar.getEmployeesCalendarRecurrenceList().get(i);
                            cs.setLong(count++, employeescalendar.getCalendarId());
                            cs.setString(count++, obj.getStartDate());
                            cs.setString(count++, obj.getStartTime());
                            cs.setString(count++, obj.getEndDate());
                            cs.setString(count++, obj.getEndTime());
                            // The all-day flag for each recurrence row comes from the parent
                            // entry, not from the recurrence item, so every row written here
                            // carries the entry's value.
                            cs.setInt(count++, employeescalendar.getAllDayEvent());
                            rs = cs.executeQuery();
                            if (rs.next()) {
                                long _uid = rs.getLong(1);
                                employeescalendar.getEmployeesCalendarRecurrenceList().get(i).setRecurrenceId(_uid);
                            }
                        }
                    }
                                        
                }
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here; uid is -1 if the entry insert failed, or the entry
            // id if a later child insert failed.
            logger.error("EmployeesCalendarModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            // Closes in reverse order of opening, result set and statement before the connection;
            // this block also runs after the return inside catch.
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Replaces a stored entry. One batch deletes its attendee rows, its recurrence rows, and the
     * pending mailing_queue rows of type employees_calendar (status 0) whose branch_id equals the
     * calendar id. The same batch then overwrites every column of the entry row. Attendees and
     * recurrences from the object are inserted afterwards, so a null or empty list leaves the
     * entry with none. Returns 1 after the batch, -1 on failure.
     */
    @Override
    public long updateByID(String company_id, String language_id, EmployeesCalendar employeescalendar) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        long uid = -1;
        try {
            // Get a connection from the connections pool
            connection = SQLConnFactory.getConnection(company_id);
            // Create a new statement

            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " delete " + CommonService.getTableName(company_id, "employees_calendar_attendees") + " where calendar_id = ? "
                    + " delete " + CommonService.getTableName(company_id, "employees_calendar_recurrence") + " where calendar_id = ? "
                    + " delete " + CommonService.getTableName(company_id, "mailing_queue") + " where [type] = 'employees_calendar' and [status] = 0 and branch_id = ? "
                    + " update " + CommonService.getTableName(company_id, "employees_calendar") + " "
                    + " set "
                    + " [subjects] = ? "
                    + " ,[location] = ? "
                    + " ,[contents] = ? "
                    + " ,[request_by_id] = ? "
                    + " ,[request_by_name] = ? "
                    + " ,[request_by_email] = ? "
                    + " ,[start_date] = ? "
                    + " ,[start_time] = ? "
                    + " ,[end_date] = ? "
                    + " ,[end_time] = ? "
                    + " ,[all_day_event] = ? "
                    + " ,[created_date] = ? "
                    + " ,[created_by_id] = ? "
                    + " ,[created_by_name] = ? "
                    + " ,[calendar_type] = ? "
                    + " ,[reminder] = ? "
                    + " ,[priority] = ? "
                    + " ,[recurrence] = ? "
                    + " ,[status] = ? "
                    + " where calendar_id = ? ;"
                    + " SELECT 1 as result; ");

            int count = 1;
            // The first three placeholders are the calendar id for the three deletes, and the next
            // nineteen are the column values in the order of the set list. The last one, bound
            // below as number 23, is the id in the update's where clause.
            cs.setLong(count++, employeescalendar.getCalendarId());
            cs.setLong(count++, employeescalendar.getCalendarId());
            cs.setLong(count++, employeescalendar.getCalendarId());
            cs.setString(count++, employeescalendar.getSubjects());
            cs.setString(count++, employeescalendar.getLocation());
            cs.setString(count++, employeescalendar.getContents());
            cs.setLong(count++, employeescalendar.getRequestById());
            cs.setString(count++, employeescalendar.getRequestByName());
            cs.setString(count++, employeescalendar.getRequestByEmail());
            cs.setString(count++, employeescalendar.getStartDate());
            cs.setString(count++, employeescalendar.getStartTime());
            cs.setString(count++, employeescalendar.getEndDate());
            cs.setString(count++, employeescalendar.getEndTime());
            cs.setInt(count++, employeescalendar.getAllDayEvent());
            cs.setString(count++, employeescalendar.getCreatedDate());
            cs.setLong(count++, employeescalendar.getCreatedById());
            cs.setString(count++, employeescalendar.getCreatedByName());
            cs.setString(count++, employeescalendar.getCalendarType());
            cs.setInt(count++, employeescalendar.getReminder());
            cs.setInt(count++, employeescalendar.getPriority());
            cs.setInt(count++, employeescalendar.getRecurrence());
            cs.setInt(count++, employeescalendar.getStatus());
            cs.setLong(count++, employeescalendar.getCalendarId());
            rs = cs.executeQuery();
            if (rs.next()) {
                // The value is the constant 1 from SELECT 1, not a row count, so it is 1 even when
                // no entry has this id.
                uid = rs.getLong(1);
                if (uid > 0) {

                    // Re-inserts attendees with the same statement as insert; the calendar id is
                    // read from the object, so the caller must have set it.
                    if (employeescalendar.getEmployeesCalendarAttendeesList() != null && employeescalendar.getEmployeesCalendarAttendeesList().size() > 0) {
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "employees_calendar_attendees") + "( "
                                + " [calendar_id] "
                                + " ,[to_attendees_id] "
                                + " ,[to_attendees_name] "
                                + " ,[to_attendees_email] "
                                + " ) "
                                + " values (?,?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result; ");
                        for (int i = 0; i < employeescalendar.getEmployeesCalendarAttendeesList().size(); i++) {
                            count = 1;
                            EmployeesCalendarAttendees obj = employeescalendar.getEmployeesCalendarAttendeesList().get(i);
                            cs.setLong(count++, employeescalendar.getCalendarId());
                            cs.setLong(count++, obj.getToAttendeesId());
                            cs.setString(count++, obj.getToAttendeesName());
                            cs.setString(count++, obj.getToAttendeesEmail());
                            rs = cs.executeQuery();
                            if (rs.next()) {
                                long _uid = rs.getLong(1);
                                employeescalendar.getEmployeesCalendarAttendeesList().get(i).setAttendeesId(_uid);
                            }
                        }
                    }

                    if (employeescalendar.getEmployeesCalendarRecurrenceList() != null && employeescalendar.getEmployeesCalendarRecurrenceList().size() > 0) {

                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "employees_calendar_recurrence") + "( "
                                + " [calendar_id] "
                                + " ,[start_date] "
                                + " ,[start_time] "
                                + " ,[end_date] "
                                + " ,[end_time] "
                                + " ,[all_day_event] "
                                + " ) "
                                + " values (?,?,?,?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result; ");
                        for (int i = 0; i < employeescalendar.getEmployeesCalendarRecurrenceList().size(); i++) {
                            count = 1;
                            EmployeesCalendarRecurrence obj = employeescalendar.getEmployeesCalendarRecurrenceList().get(i);
                            cs.setLong(count++, employeescalendar.getCalendarId());
                            cs.setString(count++, obj.getStartDate());
                            cs.setString(count++, obj.getStartTime());
                            cs.setString(count++, obj.getEndDate());
                            cs.setString(count++, obj.getEndTime());
                            // As in insert, each recurrence row takes the parent entry's all-day
                            // flag.
                            cs.setInt(count++, employeescalendar.getAllDayEvent());
                            rs = cs.executeQuery();
                            if (rs.next()) {
                                long _uid = rs.getLong(1);
                                employeescalendar.getEmployeesCalendarRecurrenceList().get(i).setRecurrenceId(_uid);
                            }
                        }
                    }
                        
                }
            }
        } catch (SQLException ex) {
            // uid is -1 if the batch failed, or 1 if a child insert failed after the batch ran.
            logger.error("EmployeesCalendarModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Updates only the entry's status column from the object, leaving other columns and
     * mailing_queue rows as they are. Returns 1 from the trailing SELECT even when no row matched,
     * or -1 on failure.
     */
    @Override
    public long continueReminder(String company_id, String language_id, EmployeesCalendar employeescalendar) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        long uid = -1;
        try {
            // Get a connection from the connections pool
            connection = SQLConnFactory.getConnection(company_id);
            // Create a new statement
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "employees_calendar") + " set [status] = ? where calendar_id = ? ; "
                    + " SELECT 1 as result; ");

            int count = 1;
            // Bound in text order: status first, then the id for the where clause.
            cs.setInt(count++, employeescalendar.getStatus());
            cs.setLong(count++, employeescalendar.getCalendarId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesCalendarModelSQL.continueReminder : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Marks the entry's pending mailing_queue rows (type employees_calendar, status 0, branch_id
     * equal to the calendar id) as status 2 with error_message 'dismiss', then sets the entry's
     * status from the object. Queue rows are updated here, whereas updateByID and deleteByID
     * delete them. Returns 1 or -1.
     */
    @Override
    public long dismissCalendar(String company_id, String language_id, EmployeesCalendar employeescalendar) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        long uid = -1;
        try {
            // Get a connection from the connections pool
            connection = SQLConnFactory.getConnection(company_id);
            // Create a new statement
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "mailing_queue") + " set [status] = 2, error_message = 'dismiss' where [type] = 'employees_calendar' and [status] = 0 and branch_id = ? "
                    + " update " + CommonService.getTableName(company_id, "employees_calendar") + " set [status] = ? where calendar_id = ? ; "
                    + " SELECT 1 as result; ");

            int count = 1;
            // The calendar id is bound twice: first for the mailing_queue branch_id match, then
            // for the entry's where clause, with the status between them.
            cs.setLong(count++, employeescalendar.getCalendarId());
            cs.setInt(count++, employeescalendar.getStatus());
            cs.setLong(count++, employeescalendar.getCalendarId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesCalendarModelSQL.dismissCalendar : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes an entry in one batch: its attendee rows, recurrence rows and pending mailing_queue
     * rows go first, then the entry row itself. Queue rows with a status other than 0 are kept.
     * Returns 1 from the trailing SELECT even if nothing matched, or -1 on failure.
     */
    @Override
    public int deleteByID(String company_id, String calendar_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // Get a connection from the connections pool
            connection = SQLConnFactory.getConnection(company_id);
            // Create a new statement
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "employees_calendar_attendees") + " where calendar_id = ? "
                    + " delete " + CommonService.getTableName(company_id, "employees_calendar_recurrence") + " where calendar_id = ? "
                    + " delete " + CommonService.getTableName(company_id, "mailing_queue") + " where [type] = 'employees_calendar' and [status] = 0 and branch_id = ? "
                    + " delete " + CommonService.getTableName(company_id, "employees_calendar") + " where [calendar_id] = ? ; "
                    + " SELECT 1 as result; ");

            int count = 1;
            // The id arrives as a String and is bound as text to all four placeholders, leaving
            // the conversion to the server.
            cs.setString(count++, calendar_id);
            cs.setString(count++, calendar_id);
            cs.setString(count++, calendar_id);
            cs.setString(count++, calendar_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("EmployeesCalendarModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one entry with its attendees and recurrence rows into the caller's object, using a
     * batch of three SELECTs read in order. Returns 1 once the first result is a result set, even
     * when no entry has this id. In that case the object's fields are left as they were and both
     * lists are set empty. Returns -1 on any exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String calendar_id, EmployeesCalendar employeescalendar) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            // Fresh lists are built here and replace whatever the object held once the batch
            // returns a result set.
            List<EmployeesCalendarAttendees> listAttendees = new ArrayList<>();
            List<EmployeesCalendarRecurrence> listRecurrence = new ArrayList<>();
            // Get a connection from the connections pool
            connection = SQLConnFactory.getConnection(company_id);
            // Create a new statement
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select * from " + CommonService.getTableName(company_id, "employees_calendar") + " where [calendar_id] = ? "
                    + " select * from " + CommonService.getTableName(company_id, "employees_calendar_attendees") + " where calendar_id = ? order by to_attendees_name asc "
                    + " select * from " + CommonService.getTableName(company_id, "employees_calendar_recurrence") + " where calendar_id = ? order by start_date asc "
                    + " ");
            cs.setString(count++, calendar_id);
            cs.setString(count++, calendar_id);
            cs.setString(count++, calendar_id);
            // execute is used instead of executeQuery because the batch yields three result sets.
            // It returns true when the first result is a result set, which with SET NOCOUNT ON is
            // the entry SELECT.
            boolean kq = cs.execute();
            if (kq == true) {

                rs = cs.getResultSet();
                // Only the first matching row is copied into the object.
                if (rs.next()) {
                    employeescalendar.setCalendarId(rs.getLong("calendar_id"));
                    employeescalendar.setSubjects(rs.getString("subjects"));
                    employeescalendar.setLocation(rs.getString("location"));
                    employeescalendar.setContents(rs.getString("contents"));
                    employeescalendar.setRequestById(rs.getLong("request_by_id"));
                    employeescalendar.setRequestByName(rs.getString("request_by_name"));
                    employeescalendar.setRequestByEmail(rs.getString("request_by_email"));
                    employeescalendar.setStartDate(rs.getString("start_date"));
                    employeescalendar.setStartTime(rs.getString("start_time"));
                    employeescalendar.setEndDate(rs.getString("end_date"));
                    employeescalendar.setEndTime(rs.getString("end_time"));
                    employeescalendar.setAllDayEvent(rs.getInt("all_day_event"));
                    employeescalendar.setCreatedDate(rs.getString("created_date"));
                    employeescalendar.setCreatedById(rs.getLong("created_by_id"));
                    employeescalendar.setCreatedByName(rs.getString("created_by_name"));
                    employeescalendar.setCalendarType(rs.getString("calendar_type"));
                    employeescalendar.setReminder(rs.getInt("reminder"));
                    employeescalendar.setPriority(rs.getInt("priority"));
                    employeescalendar.setRecurrence(rs.getInt("recurrence"));
                    employeescalendar.setStatus(rs.getInt("status"));
                }

                // getMoreResults moves on to the second result, the attendee rows ordered by name,
                // and by default closes the current result set.
                kq = cs.getMoreResults();
                if (kq == true) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        EmployeesCalendarAttendees obj = new EmployeesCalendarAttendees();
                        obj.setCalendarId(rs.getLong("calendar_id"));
                        obj.setToAttendeesId(rs.getLong("to_attendees_id"));
                        obj.setToAttendeesName(rs.getString("to_attendees_name"));
                        obj.setToAttendeesEmail(rs.getString("to_attendees_email"));
                        listAttendees.add(obj);
                    }
                }

                // The third result holds the recurrence rows, ordered by start_date ascending.
                kq = cs.getMoreResults();
                if (kq == true) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        EmployeesCalendarRecurrence obj = new EmployeesCalendarRecurrence();
                        obj.setCalendarId(rs.getLong("calendar_id"));
                        obj.setStartDate(rs.getString("start_date"));
                        obj.setStartTime(rs.getString("start_time"));
                        obj.setEndDate(rs.getString("end_date"));
                        obj.setEndTime(rs.getString("end_time"));
                        // Here the all-day flag is read from each recurrence row itself.
                        obj.setAllDayEvent(rs.getInt("all_day_event"));
                        listRecurrence.add(obj);
                    }
                }

                // Both lists are non-null afterwards, empty when no child rows matched.
                employeescalendar.setEmployeesCalendarAttendeesList(listAttendees);
                employeescalendar.setEmployeesCalendarRecurrenceList(listRecurrence);

                uid = 1;

            }

        } catch (Exception ex) {
            // Catches any Exception, including one thrown by getString or getLong for a column
            // name the table lacks.
            logger.error("EmployeesCalendarModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Reads every row of the entry table with no filter and appends one EmployeesCalendar per row
     * to the caller's list, without attendees or recurrences. Items already in the list are kept.
     * Returns 1 even if the table is empty, -1 on failure.
     */
    @Override
    public int selectAll(String company_id, String language_id, EmployeesCalendar obj, List<EmployeesCalendar> listEmployeesCalendar) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Get a connection from the connections pool
            connection = SQLConnFactory.getConnection(company_id);
            // Create a new statement
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select * from " + CommonService.getTableName(company_id, "employees_calendar") + "");
            // There is no ORDER BY, so rows arrive in whatever order the server returns them.
            rs = cs.executeQuery();
            while (rs.next()) {
                EmployeesCalendar employeescalendar = new EmployeesCalendar();
                employeescalendar.setCalendarId(rs.getLong("calendar_id"));
                employeescalendar.setSubjects(rs.getString("subjects"));
                employeescalendar.setLocation(rs.getString("location"));
                employeescalendar.setContents(rs.getString("contents"));
                employeescalendar.setRequestById(rs.getLong("request_by_id"));
                employeescalendar.setRequestByName(rs.getString("request_by_name"));
                employeescalendar.setRequestByEmail(rs.getString("request_by_email"));
                employeescalendar.setStartDate(rs.getString("start_date"));
                employeescalendar.setStartTime(rs.getString("start_time"));
                employeescalendar.setEndDate(rs.getString("end_date"));
                employeescalendar.setEndTime(rs.getString("end_time"));
                employeescalendar.setAllDayEvent(rs.getInt("all_day_event"));
                employeescalendar.setCreatedDate(rs.getString("created_date"));
                employeescalendar.setCreatedById(rs.getLong("created_by_id"));
                employeescalendar.setCreatedByName(rs.getString("created_by_name"));
                employeescalendar.setCalendarType(rs.getString("calendar_type"));
                employeescalendar.setReminder(rs.getInt("reminder"));
                employeescalendar.setPriority(rs.getInt("priority"));
                employeescalendar.setRecurrence(rs.getInt("recurrence"));
                employeescalendar.setStatus(rs.getInt("status"));
                listEmployeesCalendar.add(employeescalendar);
            }

            uid = 1;

        } catch (Exception ex) {
            logger.error("EmployeesCalendarModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of entries matching the filters in obj and, optionally, one attendee id,
     * plus page totals and the attendees of the listed entries. An entry is listed only if it has
     * at least one recurrence row passing the date filter. Results go into listEmployeesCalendar,
     * page and listAttendees. The return is 1 once the page query yields a result set, otherwise
     * -1.
     */
    @Override
    public int selectAll(String company_id, String language_id, EmployeesCalendar obj, EmployeesCalendarAttendees attendees, String page_size, String page_index, List<EmployeesCalendar> listEmployeesCalendar, PagingInfo page, List<EmployeesCalendarAttendees> listAttendees) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // Row numbers start at 1, so the page holds the rows with Lower < stt < Upper. For
            // example, page_index 2 and page_size 10 give Lower 10 and Upper 21, which selects
            // rows 11 to 20. Non-numeric text makes parseInt throw, and the catch below then
            // returns -1.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
            // condition filters the joined entry row (alias c) in the outer where. condition1
            // filters recurrence rows inside the t1 subquery, so it has its own where keyword and
            // its own parameter list.
            String condition = "";
            String condition1 = "";
            ArrayList parameter = new ArrayList();
            // parameters of the date range filter (condition1)
            ArrayList dateParameter = new ArrayList();
            if (obj != null) {
                if (obj.getSubjects() != null && !obj.getSubjects().equals("")) {
                    // A clause needs a leading "and" only when an earlier one exists, and every
                    // clause adds one parameter, so parameter.size() tells which case applies. For
                    // example, subjects and location give " c.[subjects] like ? and c.location
                    // like ? ".
                    condition += (parameter.size() > 0 ? " and c.[subjects] like ? " : " c.[subjects] like ? ");
                    // Wrapped in % so that like matches the text anywhere in the column.
                    parameter.add("%" + obj.getSubjects() + "%");
                }

                if (obj.getLocation() != null && !obj.getLocation().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.location like ? " : " c.location like ? ");
                    parameter.add("%" + obj.getLocation() + "%");
                }

                if (obj.getContents() != null && !obj.getContents().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contents like ? " : " c.contents like ? ");
                    parameter.add("%" + obj.getContents() + "%");
                }

                // Numeric filters apply only to values above 0, so 0 or a negative value means no
                // filter on that column.
                if (obj.getRequestById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.request_by_id = ? " : " c.request_by_id = ? ");
                    parameter.add(obj.getRequestById());
                }

                if (obj.getRequestByName() != null && !obj.getRequestByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.request_by_name like ? " : " c.request_by_name like ? ");
                    parameter.add("%" + obj.getRequestByName() + "%");
                }

                if (obj.getRequestByEmail() != null && !obj.getRequestByEmail().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.request_by_email like ? " : " c.request_by_email like ? ");
                    parameter.add("%" + obj.getRequestByEmail() + "%");
                }

                if (obj.getStartDate() != null && !obj.getStartDate().equals("")) {
                    // This is tested against the start_date of recurrence rows, so an entry is
                    // kept when any of its recurrence rows starts in range.
                    condition1 += (condition1.length() > 0 ? " and  start_date >= ? " : " where start_date >= ? ");
                    dateParameter.add(obj.getStartDate());
                }

                if (obj.getEndDate() != null && !obj.getEndDate().equals("")) {
                    condition1 += (condition1.length() > 0 ? " and  start_date <= ?" : " where start_date <= ? ");
                    // The last moment of the day is appended so that rows starting on the end day
                    // are included: end date D is compared as "D 23:59:59.999".
                    dateParameter.add(obj.getEndDate() + " 23:59:59.999");
                }

                if (obj.getAllDayEvent() > 0) {
                    condition += (parameter.size() > 0 ? " and c.all_day_event = ? " : " c.all_day_event = ? ");
                    parameter.add(obj.getAllDayEvent());
                }

                if (obj.getCreatedById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }

                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }

                if (obj.getCalendarType() != null && !obj.getCalendarType().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.calendar_type = ? " : " c.calendar_type = ? ");
                    parameter.add(obj.getCalendarType());
                }

                if (obj.getReminder() > 0) {
                    condition += (parameter.size() > 0 ? " and c.reminder = ? " : " c.reminder = ? ");
                    parameter.add(obj.getReminder());
                }

                if (obj.getPriority() > 0) {
                    condition += (parameter.size() > 0 ? " and c.priority = ? " : " c.priority = ? ");
                    parameter.add(obj.getPriority());
                }

                if (obj.getRecurrence() > 0) {
                    condition += (parameter.size() > 0 ? " and c.recurrence = ? " : " c.recurrence = ? ");
                    parameter.add(obj.getRecurrence());
                }

                if (obj.getStatus() > 0) {
                    condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }

            }

            // Together with the left join to temp added below, this keeps only entries that have
            // an attendee row for the given attendee id. The clause adds no parameter, but
            // condition is non-empty exactly when parameter is, so the leading "and" is still
            // chosen correctly.
            if (attendees != null && attendees.getToAttendeesId() > 0) {
                condition += (parameter.size() > 0 ? " and not temp.calendar_id  is null " : " not temp.calendar_id is null ");
            }

            // Holds the comma-separated ids of the entries on this page, used afterwards to load
            // their attendees in one query.
            String list_id = "";
            // In the first statement, t1 yields one row per calendar_id that has a recurrence row
            // passing condition1. Entries are left joined onto t1 and numbered by start_date
            // descending, then subjects ascending.
            String sql = " SET NOCOUNT ON; "
                    + " select t.* "
                    + "  from ( "
                    + "      select "
                    + "          ROW_NUMBER() OVER (ORDER BY c.start_date desc, c.subjects asc ) as stt, "
                    + "          c.* "
                    + "      from ( "
                    + "          select calendar_id "
                    + "          from " + CommonService.getTableName(company_id, "employees_calendar_recurrence") + " "
                    + "          " + condition1 + " "
                    + "          group by calendar_id "
                    + "      ) as t1 "
                    + "      left join " + CommonService.getTableName(company_id, "employees_calendar") + "  as c on c.calendar_id = t1.calendar_id ";

            if (attendees != null && attendees.getToAttendeesId() > 0) {
                sql += "     left join ( "
                        + "          select calendar_id "
                        + "          from " + CommonService.getTableName(company_id, "employees_calendar_attendees") + " "
                        + "          where to_attendees_id = " + attendees.getToAttendeesId() + " "
                        + "          group by calendar_id "
                        + " "
                        + "     ) as temp on temp.calendar_id = t1.calendar_id ";
            }

            // condition sits in the same select as ROW_NUMBER, so rows are filtered first and then
            // numbered 1, 2, 3 without gaps. The outer where keeps the numbers strictly between
            // Lower and Upper.
            sql += ""
                    + "     " + (condition.equals("") ? " " : " where " + condition) + " "
                    + "  ) as t "
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + "  select "
                    + "  ceiling(cast(count(c.calendar_id) AS DECIMAL(18,2))/cast(" + page_size + "  AS DECIMAL(18,2))) as  total_pages,"
                    + "  count(c.calendar_id) as total_rows "
                    + " from ( "
                    + "     select calendar_id "
                    + "     from " + CommonService.getTableName(company_id, "employees_calendar_recurrence") + " "
                    + "     " + condition1 + " "
                    + "     group by calendar_id "
                    + " ) as t1 "
                    + " left join " + CommonService.getTableName(company_id, "employees_calendar") + " as c on c.calendar_id = t1.calendar_id ";

            // The count statement repeats the same t1, joins and filters so its totals match the
            // paged list. Both operands of the division are cast to DECIMAL so it is not integer
            // division, and ceiling rounds up: 25 rows with page_size 10 give 2.5, so 3 pages.
            if (attendees != null && attendees.getToAttendeesId() > 0) {
                sql += "     left join ( "
                        + "          select calendar_id "
                        + "          from " + CommonService.getTableName(company_id, "employees_calendar_attendees") + " "
                        + "          where to_attendees_id = " + attendees.getToAttendeesId() + " "
                        + "          group by calendar_id "
                        + " "
                        + "     ) as temp on temp.calendar_id = t1.calendar_id ";
            }

            // Uses the same where clause as the page query, so total_rows counts exactly the rows
            // that get numbered.
            sql += " " + (condition.equals("") ? " " : " where " + condition) + " ";

            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(sql);

            // Placeholders are bound by their position in the text. In each statement the
            // condition1 placeholders inside t1 come before the condition placeholders in the
            // outer where, and the batch has two statements, hence four loops. For example, a
            // start date plus a subject filter bind start, %subject%, start, %subject%.
            int count = 1;

            for (int i = 0; i < dateParameter.size(); i++) {
                // Every value is bound as a string via toString, including numeric filters such as
                // request_by_id, so the server converts them to the column types.
                cs.setString(count++, dateParameter.get(i).toString());
            }

            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            } //cap nhat tham số cho câu query

            for (int i = 0; i < dateParameter.size(); i++) {
                cs.setString(count++, dateParameter.get(i).toString());
            }

            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            } //cap nhat tham số cho câu query

            // The first result is the page rows; the second, read below, holds the totals.
            boolean kq = cs.execute();
            if (kq == true) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    // Collected while reading, so the attendee query covers exactly the entries on
                    // this page.
                    long id = rs.getLong("calendar_id");
                    if (list_id.equals("")) {
                        list_id = String.valueOf(id);
                    } else {
                        list_id += "," + String.valueOf(id);
                    }
                    EmployeesCalendar employeescalendar = new EmployeesCalendar();
                    employeescalendar.setCalendarId(id);
                    employeescalendar.setSubjects(rs.getString("subjects"));
                    employeescalendar.setLocation(rs.getString("location"));
                    employeescalendar.setContents(rs.getString("contents"));
                    employeescalendar.setRequestById(rs.getLong("request_by_id"));
                    employeescalendar.setRequestByName(rs.getString("request_by_name"));
                    employeescalendar.setRequestByEmail(rs.getString("request_by_email"));
                    employeescalendar.setStartDate(rs.getString("start_date"));
                    employeescalendar.setStartTime(rs.getString("start_time"));
                    employeescalendar.setEndDate(rs.getString("end_date"));
                    employeescalendar.setEndTime(rs.getString("end_time"));
                    employeescalendar.setAllDayEvent(rs.getInt("all_day_event"));
                    employeescalendar.setCreatedDate(rs.getString("created_date"));
                    employeescalendar.setCreatedById(rs.getLong("created_by_id"));
                    employeescalendar.setCreatedByName(rs.getString("created_by_name"));
                    employeescalendar.setCalendarType(rs.getString("calendar_type"));
                    employeescalendar.setReminder(rs.getInt("reminder"));
                    employeescalendar.setPriority(rs.getInt("priority"));
                    employeescalendar.setRecurrence(rs.getInt("recurrence"));
                    employeescalendar.setStatus(rs.getInt("status"));
                    listEmployeesCalendar.add(employeescalendar);
                }
                // The totals statement yields a single aggregate row, whose values the loop copies
                // into page.
                kq = cs.getMoreResults();
                if (kq == true) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }

                // Set after the totals, so an empty page still returns 1.
                uid = 1;

            }

            // Skipped when the page is empty. The ids are passed as one comma-separated string and
            // split on the server by the integer_split_table function, so one query covers the
            // whole page.
            if (!list_id.equals("")) {
                String sql_attendees = " SET NOCOUNT ON; "
                        + " select * "
                        + " from " + CommonService.getTableName(company_id, "employees_calendar_attendees") + "  "
                        + " where calendar_id in ( select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) "
                        + " order by calendar_id asc, to_attendees_name asc "
                        + "";
                // The page statement is closed before cs is reassigned; the connection stays open
                // and is reused.
                SQLConnFactory.safeClose(cs);
                cs = connection.prepareStatement(sql_attendees);

                cs.setString(1, list_id);
                rs = cs.executeQuery();
                // Attendees of all listed entries go into one flat list, ordered by calendar_id
                // and then by name; each item's calendarId ties it to its entry.
                while (rs.next()) {
                    EmployeesCalendarAttendees att = new EmployeesCalendarAttendees();
                    att.setCalendarId(rs.getLong("calendar_id"));
                    att.setToAttendeesId(rs.getLong("to_attendees_id"));
                    att.setToAttendeesName(rs.getString("to_attendees_name"));
                    att.setToAttendeesEmail(rs.getString("to_attendees_email"));
                    listAttendees.add(att);
                }
            }
        } catch (Exception ex) {
            // Catches any Exception, including NumberFormatException from the page numbers. uid
            // stays 1 if the attendee query fails after the page was read, and entries already
            // added remain in the caller's list.
            logger.error("EmployeesCalendarModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // Close the connection and the statement
            SQLConnFactory.safeClose(rs);
            // As in the other methods, this block runs after the return in catch as well, closing
            // the last result set and statement before the connection.
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
