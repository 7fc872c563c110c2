/*
 * Stores, changes, removes and reads resident incident records in a per-company SQL Server table,
 * and maps each row to and from a ResidentIncident object. Each method opens its own connection
 * for the given company, runs one batch of statements, and closes the result set, statement and
 * connection in finally. Table names always come from CommonService.getTableName, so one code path
 * serves every company's own tables. Reads join rooms and the translation table twice to add a
 * localized room name and room type name. Failures are logged rather than thrown, and the caller
 * sees them only through the -1 return value.
 */
package com.mitanor.room_service.resident_incident;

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
 * One shared instance, reached through getInstance, serves all callers; it holds no per-call
 * state, so its methods can run from several threads at once.
 */
public class ResidentIncidentModelSQL
        implements ResidentIncidentModel {

    /**
     * Lazily created singleton; null until the first getInstance call builds it.
     */
    private static ResidentIncidentModelSQL _instance = null;
    /**
     * Guards only the creation of _instance, so at most one thread builds it while others wait.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class, used by every method to record the exception that led
     * to a -1 result.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static ResidentIncidentModelSQL getInstance()
            throws IOException {
        // Use two-check idiom to only lock when object not created yet.
        if (_instance == null) {
            // Only lock / synchronise when object not created yet
            createLock_.lock();
            // The second null check runs under the lock, so a thread that waited while another
            // built the instance reuses that instance instead of building a second one.
            try {
                if (_instance == null) {
                    _instance = new ResidentIncidentModelSQL();
                }
            } finally {
                // Unlocking in finally keeps the lock from being held for good if the constructor
                // throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }


    /**
     * Inserts one incident and returns the new row's identity value, or -1 if the SQL fails or no
     * id row comes back.
     */
    @Override
    public long insert(String company_id, ResidentIncident residentincident) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try
        {
         // The connection is chosen by company_id, and the same id picks the table name below, so
         // both must refer to the same company.
         connection = SQLConnFactory.getConnection(company_id);
        
                // SET NOCOUNT ON stops the insert from sending a row-count result first, so
                // executeQuery receives the SCOPE_IDENTITY select as its result set;
                // SCOPE_IDENTITY gives the id made by this insert in this batch.
                cs = connection.prepareStatement("SET NOCOUNT ON;" 
                                + " insert into "+CommonService.getTableName(company_id, "resident_incident")+"([room_id] ,[subject] ,[contents] ,[date_time] ,[locations] ,[resident_id] ,[resident_name] ,[resident_phone] ,[contact_name] ,[witness_name] ,[witness_phone] ,[process_by_id] ,[process_by_name] ,[remark] ,[created_by_id] ,[created_by_name] ,[created_date]) "
            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
            + " SELECT SCOPE_IDENTITY() as result;");
                   // The placeholders are filled in the same order as the 17 columns in the column
                   // list; adding or moving a column means changing both the list and this
                   // sequence together.
                   int count = 1 ; 
            cs.setLong(count++, residentincident.getRoomId());
            cs.setString(count++, residentincident.getSubject());
            cs.setString(count++, residentincident.getContents());
            cs.setString(count++, residentincident.getDateTime());
            cs.setString(count++, residentincident.getLocations());
            cs.setLong(count++, residentincident.getResidentId());
            cs.setString(count++, residentincident.getResidentName());
            cs.setString(count++, residentincident.getResidentPhone());
            cs.setString(count++, residentincident.getContactName());
            cs.setString(count++, residentincident.getWitnessName());
            cs.setString(count++, residentincident.getWitnessPhone());
            cs.setLong(count++, residentincident.getProcessById());
            cs.setString(count++, residentincident.getProcessByName());
            cs.setString(count++, residentincident.getRemark());
            cs.setLong(count++, residentincident.getCreatedById());
            cs.setString(count++, residentincident.getCreatedByName());
            cs.setString(count++, residentincident.getCreatedDate());

            // executeQuery works here only because NOCOUNT leaves the identity select as the
            // batch's sole result set.
            rs = cs.executeQuery();
            // If no row comes back, uid keeps its initial -1, the same value used for a failure.
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here, so a runtime exception from a getter (for example
            // a null object) reaches the caller.
            logger.error("ResidentIncidentModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // The result set, statement and connection are all closed by this point, whether the
        // insert worked or not.
        return uid;
    }

    /**
     * Overwrites all 17 data columns of the row whose id is
     * residentincident.getResidentIncidentId(), so the caller must pass a fully loaded object or
     * those fields are stored as the object holds them.
     */
    @Override
    public long updateByID(String company_id, String language_id, ResidentIncident residentincident) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 yields a row whenever the batch runs without error, so the
            // method returns 1 even when no row has the given id.
            cs = connection.prepareStatement("SET NOCOUNT ON ;"
                    + " update "+CommonService.getTableName(company_id, "resident_incident")+" set "
                    + " [room_id] = ?"
                    + " ,[subject] = ?"
                    + " ,[contents] = ?"
                    + " ,[date_time] = ?"
                    + " ,[locations] = ?"
                    + " ,[resident_id] = ?"
                    + " ,[resident_name] = ?"
                    + " ,[resident_phone] = ?"
                    + " ,[contact_name] = ?"
                    + " ,[witness_name] = ?"
                    + " ,[witness_phone] = ?"
                    + " ,[process_by_id] = ?"
                    + " ,[process_by_name] = ?"
                    + " ,[remark] = ?"
                    + " ,[created_by_id] = ?"
                    + " ,[created_by_name] = ?"
                    + " ,[created_date] = ?"
                    + " where resident_incident_id = ?"
                    + " ; SELECT 1 as result;");
            // The set values follow the same order as the insert, and the id for the where clause
            // is bound last as the 18th placeholder.
            int count = 1 ; 
            cs.setLong(count++, residentincident.getRoomId());
            cs.setString(count++, residentincident.getSubject());
            cs.setString(count++, residentincident.getContents());
            cs.setString(count++, residentincident.getDateTime());
            cs.setString(count++, residentincident.getLocations());
            cs.setLong(count++, residentincident.getResidentId());
            cs.setString(count++, residentincident.getResidentName());
            cs.setString(count++, residentincident.getResidentPhone());
            cs.setString(count++, residentincident.getContactName());
            cs.setString(count++, residentincident.getWitnessName());
            cs.setString(count++, residentincident.getWitnessPhone());
            cs.setLong(count++, residentincident.getProcessById());
            cs.setString(count++, residentincident.getProcessByName());
            cs.setString(count++, residentincident.getRemark());
            cs.setLong(count++, residentincident.getCreatedById());
            cs.setString(count++, residentincident.getCreatedByName());
            cs.setString(count++, residentincident.getCreatedDate());
            // The key goes last because the where placeholder comes after all set placeholders in
            // the statement text.
            cs.setLong(count++, residentincident.getResidentIncidentId());

            // With NOCOUNT on, the update's row count is suppressed and the SELECT 1 becomes the
            // result set read here.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ResidentIncidentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Returns 1 after a run without error, and -1 when a SQLException was logged.
        return uid;
    }

    /**
     * Deletes the row with the given id and returns 1 if the batch ran, or -1 on a SQLException.
     */
    @Override
    public int deleteByID(String company_id, String resident_incident_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // As in updateByID, SELECT 1 yields a row whether or not a row was deleted, so 1 does
            // not prove the id existed.
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " delete "+CommonService.getTableName(company_id, "resident_incident")+" where [resident_incident_id] = ? ;"
                    + " SELECT 1 as result;");
            // The id is bound as text, and SQL Server converts it when comparing against the id
            // column.
            cs.setString(1, resident_incident_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ResidentIncidentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Returns -1 only when the SQLException branch ran or no row came back.
        return uid;
    }

    /**
     * Loads one incident by id into the caller's object and returns 1 if a row was found, or -1 if
     * none was found or any exception occurred.
     */
    @Override
    public int selectByID(String company_id, String language_id, String resident_incident_id, ResidentIncident residentincident) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep an incident even when its room or translations are missing; isnull
            // turns a missing name into an empty string, and set dateformat ymd makes date strings
            // in this batch read as year-month-day.
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " \n set dateformat ymd"
                    + " \n  select"
                    + " \n     c.*,"
                    + " \n      isnull(rm.master_name,'')  as room_name,"
                    + " \n      r.room_type_id,"
                    + " \n      isnull(rt.master_name,'') as room_type_name "
                    + " \n  from "+CommonService.getTableName(company_id, "resident_incident")+" as c"
                    + " \n      left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id"
                    + " \n     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rm on r.room_id = rm.master_id and "
                    + "        rm.master_table = 'rooms'"
                    + "       and rm.language_id = ?"
                    + " \n      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on r.room_type_id = rt.master_id and "
                    + "   rt.master_table = 'room_types' "
                    + " and rt.language_id = ?"
                    + " \n  where c.[resident_incident_id] = ?"
                    + " \n ");
            // The translation table is joined twice, once filtered to rooms and once to room
            // types, and each join needs its own language placeholder, so language_id is bound
            // twice before the id.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, resident_incident_id);

            rs = cs.executeQuery();
            // Only the first row is read; the lookup is by the key column, so at most one row is
            // expected.
            if (rs.next()) {
                residentincident.setResidentIncidentId(rs.getLong("resident_incident_id"));
                residentincident.setRoomId(rs.getLong("room_id"));
                // room_type_id comes from the rooms join, so an incident with no matching room
                // gets 0 here, because JDBC getLong returns 0 for SQL NULL.
                residentincident.setRoomTypeId(rs.getLong("room_type_id"));
                residentincident.setRoomName(rs.getString("room_name"));
                residentincident.setRoomTypeName(rs.getString("room_type_name"));
                residentincident.setSubject(rs.getString("subject"));
                residentincident.setContents(rs.getString("contents"));
                residentincident.setDateTime(rs.getString("date_time"));
                residentincident.setLocations(rs.getString("locations"));
                residentincident.setResidentId(rs.getLong("resident_id"));
                residentincident.setResidentName(rs.getString("resident_name"));
                residentincident.setResidentPhone(rs.getString("resident_phone"));
                residentincident.setContactName(rs.getString("contact_name"));
                residentincident.setWitnessName(rs.getString("witness_name"));
                residentincident.setWitnessPhone(rs.getString("witness_phone"));
                residentincident.setProcessById(rs.getLong("process_by_id"));
                residentincident.setProcessByName(rs.getString("process_by_name"));
                residentincident.setRemark(rs.getString("remark"));
                residentincident.setCreatedById(rs.getLong("created_by_id"));
                residentincident.setCreatedByName(rs.getString("created_by_name"));
                residentincident.setCreatedDate(rs.getString("created_date"));

                // Set only after every field is copied; a failure partway through leaves uid at -1
                // with the object partly filled.
                uid = 1;
            }
        } catch (Exception ex) {
            // Exception is caught here rather than just SQLException, so a bad column name or
            // conversion also ends as -1.
            logger.error("ResidentIncidentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Adds every incident, with localized room and room type names, to the caller's list, sorted
     * by room type name and then by room name.
     */
    @Override
    public int selectAll(String company_id, String language_id, ResidentIncident obj, List<ResidentIncident> listResidentIncident) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // This query has the same joins as selectByID but no where clause, so its size grows
            // with the whole table.
            cs = connection.prepareStatement("  SET NOCOUNT ON;"
                    + " \n  set dateformat ymd"
                    + " \n  select"
                    + " \n      c.*,"
                    + " \n      isnull(rm.master_name,'')  as room_name,"
                    + " \n      r.room_type_id,"
                    + " \n      isnull(rt.master_name,'') as room_type_name "
                    + " \n  from "+CommonService.getTableName(company_id, "resident_incident")+" as c"
                    + " \n      left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id"
                    + " \n     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rm on r.room_id = rm.master_id and "
                    + "        rm.master_table = 'rooms'"
                    + "       and rm.language_id = ?"
                    + " \n      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on r.room_type_id = rt.master_id and "
                    + "   rt.master_table = 'room_types' "
                    + " and rt.language_id = ?"
                    + " \n  order by isnull(rt.master_name,'') asc ,isnull(rm.master_name,'')  asc"
                    + " \n ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);

            rs = cs.executeQuery();
            // Rows are appended to the given list, which is not cleared first, so calling again
            // with the same list collects duplicates.
            while (rs.next()) {
                ResidentIncident residentincident = new ResidentIncident();
                residentincident.setResidentIncidentId(rs.getLong("resident_incident_id"));
                residentincident.setRoomId(rs.getLong("room_id"));
                residentincident.setRoomTypeId(rs.getLong("room_type_id"));
                residentincident.setRoomName(rs.getString("room_name"));
                residentincident.setRoomTypeName(rs.getString("room_type_name"));
                residentincident.setSubject(rs.getString("subject"));
                residentincident.setContents(rs.getString("contents"));
                residentincident.setDateTime(rs.getString("date_time"));
                residentincident.setLocations(rs.getString("locations"));
                residentincident.setResidentId(rs.getLong("resident_id"));
                residentincident.setResidentName(rs.getString("resident_name"));
                residentincident.setResidentPhone(rs.getString("resident_phone"));
                residentincident.setContactName(rs.getString("contact_name"));
                residentincident.setWitnessName(rs.getString("witness_name"));
                residentincident.setWitnessPhone(rs.getString("witness_phone"));
                residentincident.setProcessById(rs.getLong("process_by_id"));
                residentincident.setProcessByName(rs.getString("process_by_name"));
                residentincident.setRemark(rs.getString("remark"));
                residentincident.setCreatedById(rs.getLong("created_by_id"));
                residentincident.setCreatedByName(rs.getString("created_by_name"));
                residentincident.setCreatedDate(rs.getString("created_date"));

                // A new object is built for each row, so list entries never share state.
                listResidentIncident.add(residentincident);
            }
            // Reaching this line means success even if no rows were found; an empty table gives 1
            // and an empty list.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ResidentIncidentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of incidents matching the filled-in fields of obj, newest created_date
     * first, and writes the total page and row counts into page; returns 1 on success and -1 on
     * any exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, ResidentIncident obj, String page_size, String page_index, List<ResidentIncident> listResidentIncident, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Rows are numbered from 1, and the page keeps numbers strictly between Lower and
            // Upper; for page_index 3 and page_size 10, Lower is 20 and Upper is 31, giving rows
            // 21 to 30.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            // A non-numeric page_index or page_size makes parseInt throw, which the catch below
            // turns into -1 before any connection is opened.
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

            // Built up as text with ? placeholders, while the values go into parameter in the same
            // order, so the clauses and their values stay aligned.
            String condition = "";
            // Each clause adds exactly one value, so parameter.size() is the number of clauses
            // already written; that is why it decides whether " and " is needed.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomTypeId() > 0) {
                    // Numeric filters are used only when greater than zero, so 0 or a negative id
                    // means no filter on that field.
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }

                // Text filters are skipped when null or empty; otherwise the value is wrapped in %
                // signs for a contains-match, so "lobby" matches "main lobby area".
                if (obj.getLocations() != null && !obj.getLocations().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.locations like ? " : " c.locations like ? ");
                    parameter.add("%" + obj.getLocations() + "%");
                }

                if (obj.getSubject() != null && !obj.getSubject().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.subject like ? " : " c.subject like ? ");
                    parameter.add("%" + obj.getSubject() + "%");
                }

                if (obj.getContents() != null && !obj.getContents().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contents like ? " : " c.contents like ? ");
                    parameter.add("%" + obj.getContents() + "%");
                }

                // From and to dates bound c.date_time on each side, and either can be given alone.
                if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.date_time >= ? " : " c.date_time >= ? ");
                    parameter.add(obj.getFromDate());
                }
                // The to-date filter compares with <= after the value gets an end-of-day time.
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.date_time <= ? " : " c.date_time <=  ? ");
                    // Appending 23:59:59.999 makes the to-date inclusive of that whole day, so a
                    // to-date of 2020-05-01 still matches an incident at 18:00 that day; this
                    // assumes the caller passes a date without a time part.
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }

                if (obj.getResidentId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.resident_id = ? " : " c.resident_id = ? ");
                    parameter.add(obj.getResidentId());
                }

                if (obj.getResidentName() != null && !obj.getResidentName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.resident_name like ? " : " c.resident_name like ? ");
                    parameter.add("%" + obj.getResidentName() + "%");
                }

                if (obj.getResidentPhone() != null && !obj.getResidentPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.resident_phone like ? " : " c.resident_phone like ? ");
                    parameter.add("%" + obj.getResidentPhone() + "%");
                }

                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }

                if (obj.getWitnessName() != null && !obj.getWitnessName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.witness_name like ? " : " c.witness_name like ? ");
                    parameter.add("%" + obj.getWitnessName() + "%");
                }

                if (obj.getWitnessPhone() != null && !obj.getWitnessPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.witness_phone like ? " : " c.witness_phone like ? ");
                    parameter.add("%" + obj.getWitnessPhone() + "%");
                }

                if (obj.getProcessById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.process_by_id = ? " : " c.process_by_id = ? ");
                    parameter.add(obj.getProcessById());
                }

                if (obj.getProcessByName() != null && !obj.getProcessByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.process_by_name like ? " : " c.process_by_name like ? ");
                    parameter.add("%" + obj.getProcessByName() + "%");
                }

                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
            }

            // The connection is opened only after the filter is built, so a parse failure above
            // needs no cleanup of a connection.
            connection = SQLConnFactory.getConnection(company_id);
            // The batch returns two result sets: the numbered page from a subquery, then a count
            // over the same filter; ceiling of rows over page_size gives total_pages, so 25 rows
            // with size 10 give 3 pages. The count query joins only rooms, so any new filter may
            // refer only to columns of c or r.
            cs = connection.prepareStatement("  SET NOCOUNT ON; "
                    + " \n  set dateformat ymd"
                    + " \n  select t.*  "
                    + " \n  from ("
                    + " \n      select  "
                    + " \n          ROW_NUMBER() OVER (ORDER BY created_date desc ) as stt, "
                    + " \n          c.*, "
                    + " \n           isnull(rm.master_name,'')  as room_name,"
                    + " \n          r.room_type_id,"
                    + " \n          isnull(rt.master_name,'') as room_type_name "
                    + " \n      from "+CommonService.getTableName(company_id, "resident_incident")+"  as c "
                    + " \n      left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id"
                    + " \n     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rm on r.room_id = rm.master_id and "
                    + "        rm.master_table = 'rooms'"
                    + "       and rm.language_id = ?"
                    + " \n      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on r.room_type_id = rt.master_id and "
                    + "   rt.master_table = 'room_types' "
                    + " and rt.language_id = ?"
                    + " \n " + (condition.equals("") ? " " : (" 	      where " + condition))
                    + " \n  ) as t "
                    + " \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ""
                    + " ; "
                    + " \n   select ceiling(cast(count(c.resident_incident_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.resident_incident_id) as total_rows "
                    + " \n  from "+CommonService.getTableName(company_id, "resident_incident")+" as c "
                    + " \n      left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id"
                    + " \n" + (condition.equals("") ? " " : (" where " + condition))
                    + " \n  ");

            // Placeholder order is: two language ids for the page query's translation joins, then
            // the filter values for the page query, then the same filter values again for the
            // count query, which has no language placeholders.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // Every value is bound with setString through toString, including numeric ids, and SQL
            // Server converts them for the comparison.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // The second pass fills the count query's copy of the same conditions; skipping it
            // would leave placeholders unset and the execute would fail.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // execute returns true when the first result is a result set; SET NOCOUNT ON keeps row
            // counts out, so that first result is the page select.
            boolean kq = cs.execute();
            if (kq) {
                // If execute returned false, this block is skipped and uid stays -1 with the list
                // and page untouched.
                rs = cs.getResultSet();
                while (rs.next()) {
                    ResidentIncident residentincident = new ResidentIncident();
                    residentincident.setResidentIncidentId(rs.getLong("resident_incident_id"));

                    residentincident.setRoomId(rs.getLong("room_id"));
                    residentincident.setRoomTypeId(rs.getLong("room_type_id"));
                    residentincident.setRoomName(rs.getString("room_name"));
                    residentincident.setRoomTypeName(rs.getString("room_type_name"));
                    residentincident.setSubject(rs.getString("subject"));
                    residentincident.setContents(rs.getString("contents"));
                    residentincident.setDateTime(rs.getString("date_time"));
                    residentincident.setLocations(rs.getString("locations"));
                    residentincident.setResidentId(rs.getLong("resident_id"));
                    residentincident.setResidentName(rs.getString("resident_name"));
                    residentincident.setResidentPhone(rs.getString("resident_phone"));
                    residentincident.setContactName(rs.getString("contact_name"));
                    residentincident.setWitnessName(rs.getString("witness_name"));
                    residentincident.setWitnessPhone(rs.getString("witness_phone"));
                    residentincident.setProcessById(rs.getLong("process_by_id"));
                    residentincident.setProcessByName(rs.getString("process_by_name"));
                    residentincident.setRemark(rs.getString("remark"));
                    residentincident.setCreatedById(rs.getLong("created_by_id"));
                    residentincident.setCreatedByName(rs.getString("created_by_name"));
                    residentincident.setCreatedDate(rs.getString("created_date"));

                    listResidentIncident.add(residentincident);
                }

                // getMoreResults moves to the second statement's result, the count row; moving on
                // also closes the page result set, which has been fully read by now.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The aggregate gives a single row, so the loop sets the totals once; with
                        // no matches both totals are 0.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }

                // Success is marked once the page rows have been read, whether or not the count
                // result was present.
                uid = 1;
            }
        } catch (Exception ex) {
            // Parse errors, SQL errors and column mapping errors all end here and leave -1 as the
            // result.
            logger.error("ResidentIncidentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Works like the paged selectAll, plus an optional location filter on the joined room, and
     * uses the same paging, counting and return values.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, ResidentIncident obj, String location_id, String page_size, String page_index, List<ResidentIncident> listResidentIncident, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The same page bounds as selectAll: page_index 2 with size 50 keeps row numbers 51 to
            // 100.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

            String condition = "";
            ArrayList parameter = new ArrayList();
            // The field filters match those in the paged selectAll one for one, so a change to one
            // method's filters usually has to be made in both.
            if (obj != null) {
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }

                if (obj.getLocations() != null && !obj.getLocations().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.locations like ? " : " c.locations like ? ");
                    parameter.add("%" + obj.getLocations() + "%");
                }

                if (obj.getSubject() != null && !obj.getSubject().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.subject like ? " : " c.subject like ? ");
                    parameter.add("%" + obj.getSubject() + "%");
                }

                if (obj.getContents() != null && !obj.getContents().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contents like ? " : " c.contents like ? ");
                    parameter.add("%" + obj.getContents() + "%");
                }

                if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.date_time >= ? " : " c.date_time >= ? ");
                    parameter.add(obj.getFromDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.date_time <= ? " : " c.date_time <=  ? ");
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }

                if (obj.getResidentId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.resident_id = ? " : " c.resident_id = ? ");
                    parameter.add(obj.getResidentId());
                }

                if (obj.getResidentName() != null && !obj.getResidentName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.resident_name like ? " : " c.resident_name like ? ");
                    parameter.add("%" + obj.getResidentName() + "%");
                }

                if (obj.getResidentPhone() != null && !obj.getResidentPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.resident_phone like ? " : " c.resident_phone like ? ");
                    parameter.add("%" + obj.getResidentPhone() + "%");
                }

                if (obj.getContactName() != null && !obj.getContactName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
                    parameter.add("%" + obj.getContactName() + "%");
                }

                if (obj.getWitnessName() != null && !obj.getWitnessName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.witness_name like ? " : " c.witness_name like ? ");
                    parameter.add("%" + obj.getWitnessName() + "%");
                }

                if (obj.getWitnessPhone() != null && !obj.getWitnessPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.witness_phone like ? " : " c.witness_phone like ? ");
                    parameter.add("%" + obj.getWitnessPhone() + "%");
                }

                if (obj.getProcessById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.process_by_id = ? " : " c.process_by_id = ? ");
                    parameter.add(obj.getProcessById());
                }

                if (obj.getProcessByName() != null && !obj.getProcessByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.process_by_name like ? " : " c.process_by_name like ? ");
                    parameter.add("%" + obj.getProcessByName() + "%");
                }

                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                
            }

            // location_id is a comma-separated id list; null, empty or "-1" means no location
            // filter.
            if (location_id != null && (!location_id.equals("") && !location_id.equals("-1")) ) {
                // The list is passed as one parameter to the company's integer_split_table
                // function, which yields rows with a value column for the in test against the
                // room's location.
                String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))   ";
                // This clause refers to r, so incidents with no matching room drop out once a
                // location is chosen, because a null location_id never satisfies the in test.
                condition += (parameter.size() > 0 ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }

            connection = SQLConnFactory.getConnection(company_id);
            // The batch and its two result sets have the same shape as the paged selectAll, with
            // location_id now part of the shared condition text.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " \n  set dateformat ymd"
                    + " \n  select t.*  "
                    + " \n  from ("
                    + " \n      select  "
                    + " \n          ROW_NUMBER() OVER (ORDER BY created_date desc ) as stt, "
                    + " \n          c.*, "
                    + " \n           isnull(rm.master_name,'')  as room_name,"
                    + " \n          r.room_type_id,"
                    + " \n          isnull(rt.master_name,'') as room_type_name "
                    + " \n      from "+CommonService.getTableName(company_id, "resident_incident")+"  as c "
                    + " \n      left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id"
                    + " \n     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rm on r.room_id = rm.master_id and "
                    + "        rm.master_table = 'rooms'"
                    + "       and rm.language_id = ?"
                    + " \n      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on r.room_type_id = rt.master_id and "
                    + "   rt.master_table = 'room_types' "
                    + " and rt.language_id = ?"
                    + " \n " + (condition.equals("") ? " " : (" 	      where " + condition))
                    + " \n  ) as t "
                    + " \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ""
                    + " ; "
                    + " \n   select ceiling(cast(count(c.resident_incident_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.resident_incident_id) as total_rows "
                    + " \n  from "+CommonService.getTableName(company_id, "resident_incident")+" as c "
                    + " \n      left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id"
                    + " \n" + (condition.equals("") ? " " : (" where " + condition))
                    + " \n  ");

            // The binding order is the same as in selectAll: two language ids, then the filters,
            // then the filters again, with location_id last in each run because it was added last.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // Binds the page query's filter values, including the location list when present.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // Binds the count query's copy, so the totals apply the same location filter as the
            // page.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // A false result here leaves uid at -1, just as in selectAll.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ResidentIncident residentincident = new ResidentIncident();
                    residentincident.setResidentIncidentId(rs.getLong("resident_incident_id"));
                    residentincident.setRoomId(rs.getLong("room_id"));
                    residentincident.setRoomTypeId(rs.getLong("room_type_id"));
                    residentincident.setRoomName(rs.getString("room_name"));
                    residentincident.setRoomTypeName(rs.getString("room_type_name"));
                    residentincident.setSubject(rs.getString("subject"));
                    residentincident.setContents(rs.getString("contents"));
                    residentincident.setDateTime(rs.getString("date_time"));
                    residentincident.setLocations(rs.getString("locations"));
                    residentincident.setResidentId(rs.getLong("resident_id"));
                    residentincident.setResidentName(rs.getString("resident_name"));
                    residentincident.setResidentPhone(rs.getString("resident_phone"));
                    residentincident.setContactName(rs.getString("contact_name"));
                    residentincident.setWitnessName(rs.getString("witness_name"));
                    residentincident.setWitnessPhone(rs.getString("witness_phone"));
                    residentincident.setProcessById(rs.getLong("process_by_id"));
                    residentincident.setProcessByName(rs.getString("process_by_name"));
                    residentincident.setRemark(rs.getString("remark"));
                    residentincident.setCreatedById(rs.getLong("created_by_id"));
                    residentincident.setCreatedByName(rs.getString("created_by_name"));
                    residentincident.setCreatedDate(rs.getString("created_date"));

                    listResidentIncident.add(residentincident);
                }

                // The second result holds total_pages and total_rows for the whole filtered set,
                // not just this page.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }

                // Marks success after the page rows were read, even when the page is empty.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ResidentIncidentModelSQL.selectAllReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Returns 1 or -1; the rows and totals are handed back only through listResidentIncident
        // and page.
        return uid;
    }
}
