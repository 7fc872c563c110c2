/*
 * Reads and writes per-room water norm rows (people count, per-person norm and total norm) in a
 * company-specific SQL Server database, and builds paged listings and a fee summary from them.
 * Every method opens its own connection through SQLConnFactory for the given company_id and
 * resolves table names through CommonService.getTableName. It then runs one prepared batch and
 * closes result set, statement and connection in its finally block. Results reach the caller
 * through a returned status code and through objects or lists the caller passes in, which are
 * filled or appended to; apart from the lazily created singleton and the logger, nothing is kept
 * between calls. Only imports wraps its statements in an explicit transaction. The three paged
 * queries share one scheme: a ROW_NUMBER ordered by room type name then room name, a page window
 * computed from page_index and page_size, and a second result set holding total pages and total
 * rows.
 */
package com.mitanor.room_service;

import com.mitanor.apartment_fee_service.ApartmentFeeCategoryFormula;
import com.mitanor.apartment_fee_service.ApartmentFeeCategoryFormulaModel;
import com.mitanor.apartment_fee_service.ApartmentFeeCategoryFormulaModelFactory;
import com.mitanor.apartment_fee_service.ApartmentServicesUsing;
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
 * SQL Server implementation of RoomWaterNormsModel. Each batch starts with SET NOCOUNT ON so that
 * the delete, insert or update inside it reports no row count ahead of the trailing SELECT, which
 * lets executeQuery or execute reach that result set as the first result.
 */
public class RoomWaterNormsModelSQL implements RoomWaterNormsModel {

    /**
     * Single shared instance, created on the first getInstance call. The methods keep all their
     * working state in local variables, so one instance serves every caller.
     */
    private static RoomWaterNormsModelSQL _instance = null;
    /**
     * Guards creation of _instance so that concurrent first calls build only one object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * The unlocked check serves the common case where the instance already exists, so callers
     * after the first never take the lock.
     */
    public static RoomWaterNormsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited for the lock.
                if (_instance == null) {
                    _instance = new RoomWaterNormsModelSQL();
                }
            } finally {
                // Unlocked in finally so a failing constructor does not leave the lock held.
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Replaces the norms of every room named in list: it deletes all existing rows for those
     * rooms, then inserts each entry whose total norm is above zero, all in one transaction that
     * is rolled back on SQLException. Generated ids are written back into the list entries.
     * Returns the id of the last inserted row, 1 when the delete ran but nothing qualified for
     * insert, or -1 on SQLException. An entry with a total norm of 0 still has its room's old rows
     * deleted, so such an entry clears that room's norm.
     */
    @Override
    public int imports(String company_id, RoomWaterNorms _roomwaternorms, List<RoomWaterNorms> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // One timestamp is taken before the loop so every row of the batch carries the same
            // created date.
            String current_date = CommonService.getCurrentDate();
            String list_room_id = "";
            // Builds a comma-separated id list: rooms 5, 8 and 12 give "5,8,12". The list is
            // passed as a single parameter and split by the database function in the delete. An
            // empty list leaves the string empty.
            for (int i = 0; i < list.size(); i++) {
                // The date is stored on the caller's objects, and the insert loop reads it back
                // from them.
                list.get(i).setCreatedDate(current_date);
                String room_id = String.valueOf(list.get(i).getRoomId());
                if (list_room_id.equals("")) {
                    list_room_id = room_id;
                } else {
                    list_room_id = list_room_id + "," + room_id;
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Auto-commit is switched off so the delete and all inserts commit or roll back
            // together. safeAutoCommit is called in finally before the connection is closed.
            connection.setAutoCommit(false);
            // Deletes every existing norm row for the listed rooms. The trailing SELECT 1 gives
            // the query a result row to read, and that row is the signal to go on with the
            // inserts.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " delete " + CommonService.getTableName(company_id, "room_water_norms") + " \n "
                    + " where [room_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ; \n "
                    + " SELECT 1 as result; \n ");
            cs.setString(1, list_room_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // Inserts start only after the delete batch returned its result row. uid is then 1
                // and stays 1 if no entry qualifies for insert.
                if (uid > 0) {
                    // The delete's result set and statement are closed before rs and cs are reused
                    // for the insert statement.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // The insert is prepared once and executed for each entry with fresh
                    // parameters. SCOPE_IDENTITY returns the id generated by that insert within
                    // this batch.
                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                            + " insert into " + CommonService.getTableName(company_id, "room_water_norms") + "("
                            + " [room_id] ,[number_of_person] ,[norms] ,[total_norms] ,[created_date],[created_by_id],[created_by_name])  values (?,?,?,?,?,?,?); "
                            + " SELECT SCOPE_IDENTITY() as result;");

                    for (int i = 0; i < list.size(); i++) {
                        RoomWaterNorms roomwaternorms = list.get(i);
                        // Entries with a zero or negative total norm are skipped, so their rooms
                        // are left without a row after the delete.
                        if (roomwaternorms.getTotalNorms() > 0) {
                            int count = 1;
                            // Parameter order must follow the column list: room, persons, norm,
                            // total, created date, then created-by id and name.
                            cs.setLong(count++, roomwaternorms.getRoomId());
                            cs.setInt(count++, roomwaternorms.getNumberOfPerson());
                            cs.setInt(count++, roomwaternorms.getNorms());
                            cs.setInt(count++, roomwaternorms.getTotalNorms());
                            cs.setString(count++, roomwaternorms.getCreatedDate());
                            cs.setLong(count++, roomwaternorms.getCreatedById());
                            cs.setString(count++, roomwaternorms.getCreatedByName());
                            rs = cs.executeQuery();
                            if (rs.next()) {
                                uid = rs.getInt(1);
                                // The generated id is written back into the caller's entry, and
                                // uid ends up as the id of the last row inserted.
                                list.get(i).setRoomWaterNormId(uid);
                            }
                        }

                    }
                }
            }
            // Reached only when no SQLException occurred. It commits the delete and the inserts as
            // one unit.
            connection.commit();
        } catch (SQLException ex) {
            // The catch returns -1 and rolls back, so rows deleted earlier in this call are not
            // lost when a later insert fails.
            logger.error("RoomWaterNormsModelSQL.imports : " + ex.getMessage(), ex);
            uid = -1;
            SQLConnFactory.safeRollback(connection);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // safeAutoCommit comes before close because this method switched the connection to
            // manual commit.
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts one norm row stamped with the current date and returns the id that SCOPE_IDENTITY
     * reports, or -1 when the insert throws or yields no row. The created date on the passed
     * object is neither read nor updated, and the object's id is not set.
     */
    @Override
    public long insert(String company_id, RoomWaterNorms roomwaternorms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "room_water_norms") + "("
                    + "[room_id] ,[number_of_person] ,[norms] ,[total_norms] ,[created_date] ,[created_by_id] ,[created_by_name] )  values (?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
            int count = 1;
            cs.setLong(count++, roomwaternorms.getRoomId());
            cs.setInt(count++, roomwaternorms.getNumberOfPerson());
            cs.setInt(count++, roomwaternorms.getNorms());
            cs.setInt(count++, roomwaternorms.getTotalNorms());
            // Uses the date just taken, not roomwaternorms.getCreatedDate().
            cs.setString(count++, current_date);
            cs.setLong(count++, roomwaternorms.getCreatedById());
            cs.setString(count++, roomwaternorms.getCreatedByName());
            rs = cs.executeQuery();
            if (rs.next()) {
                // The identity is read as a long here, while imports reads it with getInt.
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomWaterNormsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites room, persons, norm and total norm of the row whose id matches the object's room
     * water norm id; created date and created-by fields keep their stored values. Returns 1
     * whenever the batch runs, because SELECT 1 follows the update whether or not a row matched,
     * and -1 on SQLException.
     */
    @Override
    public long updateByID(String company_id, RoomWaterNorms roomwaternorms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ;"
                    + " update " + CommonService.getTableName(company_id, "room_water_norms") + " set "
                    + "[room_id] = ? ,[number_of_person] = ? ,[norms] = ? ,[total_norms] = ?"
                    + " where room_water_norm_id = ? ; SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, roomwaternorms.getRoomId());
            cs.setInt(count++, roomwaternorms.getNumberOfPerson());
            cs.setInt(count++, roomwaternorms.getNorms());
            cs.setInt(count++, roomwaternorms.getTotalNorms());
            // The id is bound last because the where clause comes after the four set columns.
            cs.setLong(count++, roomwaternorms.getRoomWaterNormId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomWaterNormsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the row with the given id. Returns 1 whenever the batch runs, even when no row
     * matched, and -1 on SQLException.
     */
    @Override
    public int deleteByID(String company_id, String room_water_norm_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " delete " + CommonService.getTableName(company_id, "room_water_norms")
                    + " where [room_water_norm_id] = ? ; SELECT 1 as result;");
            // The id is bound as the string received.
            cs.setString(1, room_water_norm_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomWaterNormsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object from the row with the given id. Room and room type names come from
     * the name columns of the rooms and room_types tables, not from the multi-language table that
     * the list queries use. Returns 1 when a row was found, and -1 when none matched or any
     * exception was caught. If reading fails partway, the object keeps the fields already set.
     */
    @Override
    public int selectByID(String company_id, String room_water_norm_id, RoomWaterNorms roomwaternorms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " select c.*, r.room_type_id, r.name as room_name, t.name as room_type_name from " + CommonService.getTableName(company_id, "room_water_norms") + " c"
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id"
                    + " left join " + CommonService.getTableName(company_id, "room_types") + " t on t.room_type_id = r.room_type_id where c.[room_water_norm_id] = ?");
            cs.setString(1, room_water_norm_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                roomwaternorms.setRoomWaterNormId(rs.getLong("room_water_norm_id"));
                roomwaternorms.setRoomId(rs.getLong("room_id"));
                // For a null joined column, getLong gives 0 and getString gives null.
                roomwaternorms.setRoomTypeId(rs.getLong("room_type_id"));
                roomwaternorms.setRoomName(rs.getString("room_name"));
                roomwaternorms.setRoomTypeName(rs.getString("room_type_name"));
                roomwaternorms.setNumberOfPerson(rs.getInt("number_of_person"));
                roomwaternorms.setNorms(rs.getInt("norms"));
                roomwaternorms.setTotalNorms(rs.getInt("total_norms"));
                roomwaternorms.setCreatedById(rs.getLong("created_by_id"));
                roomwaternorms.setCreatedByName(rs.getString("created_by_name"));
                roomwaternorms.setCreatedDate(rs.getString("created_date"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomWaterNormsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every norm row of the company to the caller's list, with room and room type names in
     * language_id; the list is not cleared first. Returns 1 after all rows are read, including
     * when there are none, and -1 on any exception, in which case rows read so far stay in the
     * list.
     */
    @Override
    public int selectAll(String company_id, String language_id, List<RoomWaterNorms> listRoomWaterNorms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // With no where or order by clause, rows come back in whatever order the database
            // returns.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + "select "
                    + "     c.*, \n "
                    + "     rm.master_name as room_name, \n "
                    + "     r.room_type_id, \n "
                    + "     rt.master_name as room_type_name \n "
                    + "from " + CommonService.getTableName(company_id, "room_water_norms") + " c \n "
                    + "left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n "
                    + "left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + "left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n ");
            // The same language id is bound twice, once for each multi-language join: rm for room
            // names and rt for room type names.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                RoomWaterNorms roomwaternorms = new RoomWaterNorms();
                roomwaternorms.setRoomWaterNormId(rs.getLong("room_water_norm_id"));
                roomwaternorms.setRoomId(rs.getLong("room_id"));
                roomwaternorms.setRoomTypeId(rs.getLong("room_type_id"));
                roomwaternorms.setRoomName(rs.getString("room_name"));
                roomwaternorms.setRoomTypeName(rs.getString("room_type_name"));
                roomwaternorms.setNumberOfPerson(rs.getInt("number_of_person"));
                roomwaternorms.setNorms(rs.getInt("norms"));
                roomwaternorms.setTotalNorms(rs.getInt("total_norms"));
                roomwaternorms.setCreatedById(rs.getLong("created_by_id"));
                roomwaternorms.setCreatedByName(rs.getString("created_by_name"));
                roomwaternorms.setCreatedDate(rs.getString("created_date"));
                listRoomWaterNorms.add(roomwaternorms);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomWaterNormsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same mapping as selectAll, limited to the rows of one room. room_id is bound third, after
     * the two language ids, matching the placeholder order.
     */
    @Override
    public int selectAllByRoomId(String company_id, String language_id, String room_id, List<RoomWaterNorms> listRoomWaterNorms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + "select "
                    + "     c.*, \n "
                    + "     rm.master_name as room_name, \n "
                    + "     r.room_type_id, \n "
                    + "     rt.master_name as room_type_name \n "
                    + "from " + CommonService.getTableName(company_id, "room_water_norms") + " c \n "
                    + "left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n "
                    + "left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + "left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                    + "where c.room_id = ? ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, room_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                RoomWaterNorms roomwaternorms = new RoomWaterNorms();
                roomwaternorms.setRoomWaterNormId(rs.getLong("room_water_norm_id"));
                roomwaternorms.setRoomId(rs.getLong("room_id"));
                roomwaternorms.setRoomTypeId(rs.getLong("room_type_id"));
                roomwaternorms.setRoomName(rs.getString("room_name"));
                roomwaternorms.setRoomTypeName(rs.getString("room_type_name"));
                roomwaternorms.setNumberOfPerson(rs.getInt("number_of_person"));
                roomwaternorms.setNorms(rs.getInt("norms"));
                roomwaternorms.setTotalNorms(rs.getInt("total_norms"));
                roomwaternorms.setCreatedById(rs.getLong("created_by_id"));
                roomwaternorms.setCreatedByName(rs.getString("created_by_name"));
                roomwaternorms.setCreatedDate(rs.getString("created_date"));
                listRoomWaterNorms.add(roomwaternorms);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomWaterNormsModelSQL.selectAllByRoomId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Takes a comma-separated list of room ids in room_id and appends the listed rooms that have
     * no norm row or a norm row with zero persons, with names in language_id. Returns 1 after
     * reading and -1 on exception. An empty result means every listed room found in rooms has a
     * norm with a non-zero person count.
     */
    @Override
    public int selectCheckValidAssignFee(String company_id, String language_id, String room_id, List<RoomWaterNorms> listRoomWaterNorms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Rooms drive this query, so rooms with no norm row still appear; isnull turns their
            // missing norm fields into 0.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + "select "
                    + "     r.room_id , \n "
                    + "     rm.master_name as room_name, \n "
                    + "     r.room_type_id, \n "
                    + "     rt.master_name as room_type_name, \n "
                    + "     isnull(c.number_of_person,0) as number_of_person, \n "
                    + "     isnull(c.norms,0) as norms, \n "
                    + "     isnull(c.total_norms,0) as total_norms \n "
                    + "from " + CommonService.getTableName(company_id, "rooms") + " r \n "
                    + "left join " + CommonService.getTableName(company_id, "room_water_norms") + " as c on c.room_id = r.room_id \n "
                    + "left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + "left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                    + "where \n "
                    + "     (c.number_of_person is null or c.number_of_person = 0 ) \n "
                    + "      and r.room_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, room_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                // No norm id, created-by or created date is read, so those fields keep the values
                // a new object starts with.
                RoomWaterNorms roomwaternorms = new RoomWaterNorms();
                roomwaternorms.setRoomId(rs.getLong("room_id"));
                roomwaternorms.setRoomTypeId(rs.getLong("room_type_id"));
                roomwaternorms.setRoomName(rs.getString("room_name"));
                roomwaternorms.setRoomTypeName(rs.getString("room_type_name"));
                roomwaternorms.setNumberOfPerson(rs.getInt("number_of_person"));
                roomwaternorms.setNorms(rs.getInt("norms"));
                roomwaternorms.setTotalNorms(rs.getInt("total_norms"));
                listRoomWaterNorms.add(roomwaternorms);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomWaterNormsModelSQL.selectCheckValidAssignFee : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists one page of rooms with their norm values and writes total pages and rows into page.
     * Filters come from obj fields greater than zero (room, room type, persons, norm, total) and
     * from location_id, a comma-separated id list in which null, empty or -1 means all locations.
     * Returns 1 when the first result set arrives, and -1 otherwise or on any exception, including
     * a non-numeric page_index or page_size.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomWaterNorms obj, String location_id, String page_size, String page_index, List<RoomWaterNorms> listRoomWaterNorms, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The page window applies to the ROW_NUMBER column stt, keeping rows with Lower < stt
            // < Upper. For page_index 2 and page_size 10, Lower is 10 and Upper is 21, which
            // selects rows 11 to 20.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Holds filter values in the order their placeholders appear in condition. The list is
            // bound twice, once for the page query and once for the count query, because both
            // append the same condition.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    // The first clause gets no leading and, later ones do: room 7 plus 3 persons
                    // give "c.room_id = ? and c.number_of_person = ?" with parameters 7 and 3.
                    condition += (parameter.size() > 0) ? " and c.room_id = ? " : " c.room_id = ? ";
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0) ? " and r.room_type_id = ? " : " r.room_type_id = ? ";
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getNumberOfPerson() > 0) {
                    condition += (parameter.size() > 0) ? " and c.number_of_person = ? " : " c.number_of_person = ? ";
                    parameter.add(obj.getNumberOfPerson());
                }
                if (obj.getNorms() > 0) {
                    condition += (parameter.size() > 0) ? " and c.norms = ? " : " c.norms = ? ";
                    parameter.add(obj.getNorms());
                }
                if (obj.getTotalNorms() > 0) {
                    condition += (parameter.size() > 0) ? " and c.total_norms = ? " : " c.total_norms = ? ";
                    parameter.add(obj.getTotalNorms());
                }

            }
            // -1 is treated like empty and adds no location filter.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                condition += ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);

            }
            connection = SQLConnFactory.getConnection(company_id);
            // Rooms drive the page query, so every room matching the filters appears, with 0 norms
            // when it has no norm row. A filter on a c column drops such rooms, because their c
            // values are null. The second statement counts rooms over the same filter; total_pages
            // is that count divided by page_size and rounded up, so 25 rooms with page size 10
            // give 3.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
                    + " select t.*  \n "
                    + " from (  \n "
                    + "       select \n "
                    + "             ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, \n "
                    + "             r.room_id, \n "
                    + "             rm.master_name as room_name, \n "
                    + "             r.room_type_id, \n "
                    + "             rt.master_name as room_type_name, \n "
                    + "             isnull(c.number_of_person,0) as number_of_person, \n "
                    + "              isnull(c.norms,0) as norms, \n "
                    + "              isnull(c.total_norms,0) as total_norms \n "
                    + "       from " + CommonService.getTableName(company_id, "rooms") + "  as r \n "
                    + "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                    + "       left join " + CommonService.getTableName(company_id, "room_water_norms") + " as c on c.room_id = r.room_id \n "
                    + ((condition.equals("")) ? " " : "       where " + condition) + " \n "
                    + " ) as t  \n "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                    + "  select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as total_pages,count(r.room_id) as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "rooms") + " as r \n "
                    + " left join " + CommonService.getTableName(company_id, "room_water_norms") + " as c on c.room_id = r.room_id \n "
                    + ((condition.equals("")) ? " " : " where " + condition) + " \n ");
            // After the two language ids come the filter values for the page query, then the same
            // values again for the count query, which has no language joins.
            int count = 1;
            // language_id for the room and room type name joins
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                // Every filter value is bound as a string, including the numeric ids, person
                // counts and norms.
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used instead of executeQuery because the batch yields two result sets:
            // the page rows, then the totals.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomWaterNorms roomwaternorms = new RoomWaterNorms();
                    roomwaternorms.setRoomId(rs.getLong("room_id"));
                    roomwaternorms.setRoomTypeId(rs.getLong("room_type_id"));
                    roomwaternorms.setRoomName(rs.getString("room_name"));
                    roomwaternorms.setRoomTypeName(rs.getString("room_type_name"));
                    roomwaternorms.setNumberOfPerson(rs.getInt("number_of_person"));
                    roomwaternorms.setNorms(rs.getInt("norms"));
                    roomwaternorms.setTotalNorms(rs.getInt("total_norms"));
                    listRoomWaterNorms.add(roomwaternorms);
                }

                // getMoreResults moves to the totals result set. Its single aggregate row sets the
                // page totals.
                kq = cs.getMoreResults();
                if (kq == true) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success is reported only when the first result was a result set. Page totals
                // stay unchanged if the second result set is missing.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomWaterNormsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Pages over the norm rows themselves rather than over all rooms, so rooms without a norm row
     * are left out. It also reads the norm id, created-by and created-date columns. On top of the
     * paged selectAll filters it adds a room code filter matched anywhere in rooms.code. Totals
     * count norm rows, and return codes are as in the paged selectAll.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, RoomWaterNorms obj, String location_id, String page_size, String page_index, List<RoomWaterNorms> listRoomWaterNorms, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0) ? " and c.room_id = ? " : " c.room_id = ? ";
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0) ? " and r.room_type_id = ? " : " r.room_type_id = ? ";
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getRoomCode() != null && !obj.getRoomCode().equals("")) {
                    condition += (parameter.size() > 0) ? " and r.code like ? " : " r.code like ? ";
                    // Wrapping in % makes the code match as a substring, so "A1" matches "BA12".
                    parameter.add("%" + obj.getRoomCode() + "%");
                }
                if (obj.getNumberOfPerson() > 0) {
                    condition += (parameter.size() > 0) ? " and c.number_of_person = ? " : " c.number_of_person = ? ";
                    parameter.add(obj.getNumberOfPerson());
                }
                if (obj.getNorms() > 0) {
                    condition += (parameter.size() > 0) ? " and c.norms = ? " : " c.norms = ? ";
                    parameter.add(obj.getNorms());
                }
                if (obj.getTotalNorms() > 0) {
                    condition += (parameter.size() > 0) ? " and c.total_norms = ? " : " c.total_norms = ? ";
                    parameter.add(obj.getTotalNorms());
                }

            }
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                condition += ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);

            }
            connection = SQLConnFactory.getConnection(company_id);
            // c.* supplies the stored norm columns, including room_water_norm_id and the
            // created-by fields read below.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select t.*  \n "
                    + " from (  \n "
                    + "       select \n "
                    + "             ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, \n "
                    + "             c.*,"
                    + "               rm.master_name as room_name, \n "
                    + "             r.room_type_id, \n "
                    + "             rt.master_name as room_type_name \n "
                    + "       from " + CommonService.getTableName(company_id, "room_water_norms") + "  as c \n "
                    + "       left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n "
                    + "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                    + ((condition.equals("")) ? " " : "       where " + condition) + " \n "
                    + " ) as t  \n "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                    + "  select ceiling(cast(count(c.room_water_norm_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_water_norm_id) as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "room_water_norms") + " as c \n "
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n "
                    + ((condition.equals("")) ? " " : " where " + condition) + " \n ");
            // Binding follows the paged selectAll: after the language ids come the filter values
            // for the page query, then again for the count query, which joins only norms and
            // rooms.
            int count = 1;
            // language_id for the room and room type name joins
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomWaterNorms roomwaternorms = new RoomWaterNorms();
                    // Unlike the paged selectAll, the norm id is available here because norm rows
                    // drive the query.
                    roomwaternorms.setRoomWaterNormId(rs.getLong("room_water_norm_id"));
                    roomwaternorms.setRoomId(rs.getLong("room_id"));
                    roomwaternorms.setRoomTypeId(rs.getLong("room_type_id"));
                    roomwaternorms.setRoomName(rs.getString("room_name"));
                    roomwaternorms.setRoomTypeName(rs.getString("room_type_name"));
                    roomwaternorms.setNumberOfPerson(rs.getInt("number_of_person"));
                    roomwaternorms.setNorms(rs.getInt("norms"));
                    roomwaternorms.setTotalNorms(rs.getInt("total_norms"));
                    roomwaternorms.setCreatedById(rs.getLong("created_by_id"));
                    roomwaternorms.setCreatedByName(rs.getString("created_by_name"));
                    roomwaternorms.setCreatedDate(rs.getString("created_date"));
                    listRoomWaterNorms.add(roomwaternorms);
                }

                kq = cs.getMoreResults();
                if (kq == true) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomWaterNormsModelSQL.selectAllReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds one page of fee lines from the norm rows. Each row is joined to the fee categories
     * assigned to its room and to service usage for cat's month and year, and page totals go into
     * page. The amount and description columns are SQL expressions taken from the first formula
     * row stored for cat's fee category, so the database evaluates them for each row. Tax and evrm
     * amounts are then derived in Java from that amount and the category's percentages. Return
     * codes are as in the paged selectAll.
     */
    @Override
    public int selectAllSummaryUsingFeeReport(String company_id, String language_id, RoomWaterNorms obj, ApartmentServicesUsing cat, String location_id, String page_size, String page_index, List<RoomWaterNorms> listRoomWaterNorms, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            List<ApartmentFeeCategoryFormula> list = new ArrayList<>();
            ApartmentFeeCategoryFormulaModel boFeeCatFomula = ApartmentFeeCategoryFormulaModelFactory.getDaoSQL();
            // Loads the formula rows for cat's fee category; only the first row is used below.
            uid = boFeeCatFomula.selectAll(company_id, language_id, String.valueOf(cat.getApartmentFeeCategoryId()), list);
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    // These clauses end in a newline so that each one sits on its own line of the
                    // SQL text.
                    condition += (parameter.size() > 0) ? " and r.room_id = ? \n " : " r.room_id = ? \n ";
                    parameter.add(obj.getRoomId());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0) ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ";
                    parameter.add(obj.getRoomTypeId());
                }
                // The category filter applies only when obj is not null, because it sits inside
                // the obj block.
                if (cat != null && cat.getApartmentFeeCategoryId() > 0) {
                    condition += (parameter.size() > 0) ? " and a.apartment_fee_category_id = ? \n " : " a.apartment_fee_category_id = ? \n ";
                    parameter.add(cat.getApartmentFeeCategoryId());
                }
            }
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                condition += ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);

            }
            // the query appends the column aliases itself
            String _amount = " 0 ";
            // These defaults give an amount of 0 and an empty description when no formula row
            // exists or its fields are blank.
            String _description = " '' ";
            if (list.size() > 0) {
                if (list.get(0).getQuotaFormula() != null && !list.get(0).getQuotaFormula().equals("")) {
                    // The formula text is spliced into the select list unchanged, so it has to be
                    // a valid SQL expression over the aliases this query defines, such as n, a, u,
                    // r and c1.
                    _amount = list.get(0).getQuotaFormula() + " ";
                }
                if (list.get(0).getQuotaDescription() != null && !list.get(0).getQuotaDescription().equals("")) {
                    _description = list.get(0).getQuotaDescription() + " ";
                }
            }
            // Norm rows drive the query. Each one repeats once for every fee category assigned to
            // its room unless the category filter narrows it. u supplies quantity only where usage
            // exists for the given month and year.
            String sql = " SET NOCOUNT ON; "
                    + " select t.*  \n "
                    + " from (  \n "
                    + "       select \n "
                    + "             ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc ) as stt, \n "
                    + "             r.room_id, \n "
                    + "             rm.master_name as room_name, \n "
                    + "             r.room_type_id, \n "
                    + "             rt.master_name as room_type_name, \n "
                    + "             n.number_of_person, \n "
                    + "             n.norms, \n "
                    + "             n.total_norms, \n "
                    + "             a.apartment_fee_category_id, \n "
                    + "             c2.master_name as apartment_fee_category_name, \n "
                    + "             c1.vat_tax_percent, \n "
                    + "             c1.evrm_tax_percent, \n "
                    + "             u.quantity, \n "
                    + "             " + _amount + " as amount, \n "
                    + "             " + _description + " as description \n "
                    + "       from " + CommonService.getTableName(company_id, "room_water_norms") + "  as n \n "
                    + "       left join " + CommonService.getTableName(company_id, "apartment_fee_categories_assign") + " as a on a.room_id = n.room_id \n "
                    + "       left join " + CommonService.getTableName(company_id, "apartment_services_using") + " u on u.room_id = n.room_id and a.apartment_fee_category_id = u.apartment_fee_category_id and u.[month] = ? and u.[year] = ? \n "
                    + "       left join " + CommonService.getTableName(company_id, "rooms") + " as r on n.room_id = r.room_id \n "
                    + "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                    + "       left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as c1 on c1.apartment_fee_category_id = a.apartment_fee_category_id  \n "
                    + "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as c2 on c2.master_id = a.apartment_fee_category_id and c2.master_table = 'apartment_fee_categories' and c2.language_id = ? \n "
                    + ((condition.equals("")) ? " " : "       where " + condition) + " \n "
                    + " ) as t  \n "
                    + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                    + "  select ceiling(cast(count(n.room_water_norm_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(n.room_water_norm_id) as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "room_water_norms") + " as n \n "
                    + " left join " + CommonService.getTableName(company_id, "apartment_fee_categories_assign") + " as a on a.room_id = n.room_id \n "
                    + " left join " + CommonService.getTableName(company_id, "apartment_services_using") + " u on u.room_id = n.room_id and a.apartment_fee_category_id = u.apartment_fee_category_id and u.[month] = ? and u.[year] = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on n.room_id = r.room_id \n "
                    + ((condition.equals("")) ? " " : " where " + condition) + " \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Placeholder order in the SQL text: month and year for the usage join, the three
            // language ids, the filter values, then month, year and the filter values again for
            // the count query.
            int count = 1;
            cs.setObject(count++, cat.getMonth());
            cs.setObject(count++, cat.getYear());
            // language_id for the room, room type and fee category name joins
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            cs.setObject(count++, cat.getMonth());
            cs.setObject(count++, cat.getYear());
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomWaterNorms roomwaternorms = new RoomWaterNorms();
                    roomwaternorms.setRoomId(rs.getLong("room_id"));
                    roomwaternorms.setRoomTypeId(rs.getLong("room_type_id"));
                    roomwaternorms.setRoomName(rs.getString("room_name"));
                    roomwaternorms.setRoomTypeName(rs.getString("room_type_name"));
                    roomwaternorms.setNumberOfPerson(rs.getInt("number_of_person"));
                    roomwaternorms.setNorms(rs.getInt("norms"));
                    roomwaternorms.setTotalNorms(rs.getInt("total_norms"));
                    // getDouble gives 0 when no usage row matched and quantity is null.
                    roomwaternorms.setQuantity(rs.getDouble("quantity"));
                    roomwaternorms.setAmount(rs.getDouble("amount"));
                    roomwaternorms.setDescription(rs.getString("description"));
                    double vat_tax_percent = rs.getDouble("vat_tax_percent");
                    double evrm_tax_percent = rs.getDouble("evrm_tax_percent");
                    // With an amount of 100000, vat 10 and evrm 5, the tax is 10000, the evrm
                    // amount 5000 and the total 115000. When no category row joined, both
                    // percentages read as 0 and the total equals the amount.
                    double tax_amount = roomwaternorms.getAmount() * vat_tax_percent / 100;
                    double evrm_amount = roomwaternorms.getAmount() * evrm_tax_percent / 100;
                    double total_amount = roomwaternorms.getAmount() + tax_amount + evrm_amount;
                    roomwaternorms.setTaxAmount(tax_amount);
                    roomwaternorms.setEvrmAmount(evrm_amount);
                    roomwaternorms.setTotalAmount(total_amount);
                    listRoomWaterNorms.add(roomwaternorms);
                }

                // The totals statement counts norm rows over the same joins, so a room with two
                // assigned categories counts twice; 25 such rows with page size 10 give 3 pages.
                kq = cs.getMoreResults();
                if (kq == true) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // uid is set to 1 here; when the first result is not a result set, uid keeps the
                // value returned by the formula lookup at the top of the method.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomWaterNormsModelSQL.selectAllSummaryUsingFeeReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
