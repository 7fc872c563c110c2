/*
 * Stores and reads air conditioner rows that belong to room areas, in a SQL Server table whose
 * name CommonService.getTableName resolves per company, over connections that SQLConnFactory hands
 * out for that company. Each method opens its own connection and prepares one batch that starts
 * with SET NOCOUNT ON. It binds the placeholders in the order they appear in the text, reads one
 * or more result sets, and closes the result set, statement and connection in its finally block,
 * so calls share nothing but the lazily created singleton. The select methods left-join the area,
 * room and multi-language master tables to add localized room, room type, area and air conditioner
 * names for the given language id. Errors are logged and show up only as a -1 return value, and
 * callers get data back through the objects and lists they pass in.
 */
package com.mitanor.smart_control_service;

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
 * The write methods return the first column of the first result row: the new identity for insert
 * and the constant 1 for the update and delete batches. The select methods return 1 when the query
 * ran (selectByID only when it found a row), and -1 when an exception was caught.
 */
public class RoomAreaAirConditionerModelSQL implements RoomAreaAirConditionerModel {
    /**
     * Single shared instance; it stays null until the first getInstance call creates it.
     */
    private static RoomAreaAirConditionerModelSQL _instance = null;
    /**
     * Static lock held only while the singleton is being created, so concurrent first callers are
     * serialized.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Per-instance log4j logger named after the runtime class; every catch block writes the
     * failing method name and the exception here.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Lazy singleton accessor with a check before and after taking the lock. Once the instance
     * exists, callers return it without locking.
     */
    public static RoomAreaAirConditionerModelSQL getInstance() throws IOException {
        // Fast path: after the first creation this check skips the lock entirely.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Re-checked under the lock because another thread may have created the instance
                // between the outer check and lock(). Without it, two racing threads would each
                // construct one.
                if (_instance == null) {
                    _instance = new RoomAreaAirConditionerModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one row from the given object and returns the identity value the database generated
     * for it. It returns -1 if the connection, statement or read fails, or if no row comes back.
     */
    @Override
    public long insert(String company_id, RoomAreaAirConditioner roomareaairconditioner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the identity row is read, so a caught SQLException shows up to the
        // caller only as -1.
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "";
            // SET NOCOUNT ON stops the insert from producing an update count ahead of the select.
            // The first result the driver sees is then the SCOPE_IDENTITY row, which is what
            // executeQuery below needs. SCOPE_IDENTITY gives the identity created by this insert
            // in this batch's scope.
            sql = "SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "room_area_air_conditioner") + "(" +
                    "[air_conditioner_code] ,[air_conditioner_name] ,[on_off] ,[dry] ,[cool] ,[temp] ,[fan_speed] ,[area_id] " +
                    ",[description] ,[is_active] ,[logo_path] ,[image_path] ,[sort]) " +
                    " values (?,?,?,?,?,?,?,?,?,?,?,?,?);" +
                    "  SELECT SCOPE_IDENTITY() as result;";
            cs = connection.prepareStatement(sql);
            // Placeholders are numbered from 1 and must follow the column list above exactly.
            // Adding or reordering a column means changing both the list and this setter sequence.
            int count = 1;
            cs.setString(count++, roomareaairconditioner.getAirConditionerCode());
            cs.setString(count++, roomareaairconditioner.getAirConditionerName());
            cs.setInt(count++, roomareaairconditioner.getOnOff());
            cs.setInt(count++, roomareaairconditioner.getDry());
            cs.setInt(count++, roomareaairconditioner.getCool());
            cs.setInt(count++, roomareaairconditioner.getTemp());
            cs.setInt(count++, roomareaairconditioner.getFanSpeed());
            cs.setLong(count++, roomareaairconditioner.getAreaId());
            cs.setString(count++, roomareaairconditioner.getDescription());
            cs.setInt(count++, roomareaairconditioner.getIsActive());
            cs.setString(count++, roomareaairconditioner.getLogoPath());
            cs.setString(count++, roomareaairconditioner.getImagePath());
            cs.setInt(count++, roomareaairconditioner.getSort());
            // executeQuery works here only because NOCOUNT leaves the identity select as the
            // batch's only result.
            rs = cs.executeQuery();
            if (rs.next()) {
                // The identity comes back as a numeric value. getLong reads it as the generated
                // air_conditioner_id.
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            // The exception is logged and not rethrown. The finally block still runs and -1 is
            // returned.
            logger.error("RoomAreaAirConditionerModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed in reverse order of opening: result set, statement, connection. All three may
            // still be null if an earlier step threw, and they are passed to safeClose as they
            // are.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every stored column of the row whose air_conditioner_id equals the object's id.
     * It returns 1 when the batch ran and -1 when it threw.
     */
    @Override
    public long updateByID(String company_id, String language_id, RoomAreaAirConditioner roomareaairconditioner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "";
            // The trailing SELECT 1 runs whether or not the where clause matched a row. So a
            // result of 1 means the batch executed, not that a row changed; an unknown id also
            // yields 1.
            sql = "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " set " +
                    "[air_conditioner_code] = ? ,[air_conditioner_name] = ? ,[on_off] = ? ,[dry] = ? ,[cool] = ? ,[temp] = ?" +
                    " ,[fan_speed] = ? ,[area_id] = ? ,[description] = ? ,[is_active] = ? ,[logo_path] = ? " +
                    ",[image_path] = ? ,[sort] = ? " +
                    "where air_conditioner_id = ? ; SELECT 1 as result;";
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, roomareaairconditioner.getAirConditionerCode());
            cs.setString(count++, roomareaairconditioner.getAirConditionerName());
            cs.setInt(count++, roomareaairconditioner.getOnOff());
            cs.setInt(count++, roomareaairconditioner.getDry());
            cs.setInt(count++, roomareaairconditioner.getCool());
            cs.setInt(count++, roomareaairconditioner.getTemp());
            cs.setInt(count++, roomareaairconditioner.getFanSpeed());
            cs.setLong(count++, roomareaairconditioner.getAreaId());
            cs.setString(count++, roomareaairconditioner.getDescription());
            cs.setInt(count++, roomareaairconditioner.getIsActive());
            cs.setString(count++, roomareaairconditioner.getLogoPath());
            cs.setString(count++, roomareaairconditioner.getImagePath());
            cs.setInt(count++, roomareaairconditioner.getSort());
            // The 14th and last placeholder is the where-clause id. The first 13 follow the set
            // list in the same order as insert.
            cs.setLong(count++, roomareaairconditioner.getAirConditionerId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomAreaAirConditionerModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Sets on_off for rows matched by air_conditioner_code rather than by id. It then reloads the
     * matching row's device state into the same object. It returns 1 after the batch ran, or -1 on
     * error.
     */
    @Override
    public long updateOnOffByID(String company_id, String language_id, RoomAreaAirConditioner roomareaairconditioner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "";
            // Three statements in one batch: the update, a SELECT 1 status row, and a top-1 select
            // of the row with that code. Their order fixes the order of the result sets read
            // below: status first, then the row.
            sql = "SET NOCOUNT ON ; " +
                    " update " + CommonService.getTableName(company_id, "room_area_air_conditioner") + "  set " +
                    " [on_off] = ? " +
                    " where air_conditioner_code = ? ; " +
                    " SELECT 1 as result; \n" +
                    " select top 1 l.* \n" +
                    " from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " as l \n" +
                    " where l.air_conditioner_code = ? ";
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setInt(count++, roomareaairconditioner.getOnOff());
            // The code is bound twice, once for the update's where clause and once for the reload
            // select's.
            cs.setString(count++, roomareaairconditioner.getAirConditionerCode());
            cs.setString(count++, roomareaairconditioner.getAirConditionerCode());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
                // getMoreResults moves past the status result set (by default it closes the
                // current one) and is true when the next result is the reloaded row. The uid > 0
                // guard skips the reload when the status row did not hold a positive value.
                if(uid > 0 && cs.getMoreResults()) {
                    // second result set holds the updated row
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // Only id, code and the five state columns are copied back. Name, area,
                        // description, paths and sort in the object keep whatever the caller put
                        // there.
                        roomareaairconditioner.setAirConditionerId(rs.getLong("air_conditioner_id"));
                        roomareaairconditioner.setAirConditionerCode(rs.getString("air_conditioner_code"));
                        roomareaairconditioner.setOnOff(rs.getInt("on_off"));
                        roomareaairconditioner.setDry(rs.getInt("dry"));
                        roomareaairconditioner.setCool(rs.getInt("cool"));
                        roomareaairconditioner.setTemp(rs.getInt("temp"));
                        roomareaairconditioner.setFanSpeed(rs.getInt("fan_speed"));
                    }
                }
            }
        } catch (SQLException ex) {
            logger.error("RoomAreaAirConditionerModelSQL.updateOnOffByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the row with the given id. It returns 1 from the status select when the batch ran,
     * also when no row matched, and -1 on SQLException.
     */
    @Override
    public int deleteByID(String company_id, String air_conditioner_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "";
            // As in the updates, SELECT 1 follows the delete unconditionally, so the result does
            // not say whether a row existed.
            sql = "SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " where [air_conditioner_id] = ? ; SELECT 1 as result;";
            cs = connection.prepareStatement(sql);
            // The id arrives as text and is bound as a string. SQL Server converts it when
            // comparing against air_conditioner_id.
            cs.setString(1, air_conditioner_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomAreaAirConditionerModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one air conditioner by id into the caller's object, with localized names for
     * language_id. It returns 1 when a row was found and -1 when none matched or an exception was
     * caught; on -1 the object is left unchanged.
     */
    @Override
    public int selectByID(String company_id, String language_id, String air_conditioner_id, RoomAreaAirConditioner roomareaairconditioner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // All joins are left joins, so a conditioner without an area, room or translation row
            // is still returned with nulls in those columns. isnull falls back to the stored
            // air_conditioner_name when no translation exists. description_01, however, comes only
            // from the translation row, so it is null without one.
            String sql = "SET NOCOUNT ON; \n" +
                    " select \n" +
                    "     c.*, \n" +
                    "     r.room_id, \n" +
                    "     rm.master_name as room_name, \n" +
                    "     r.room_type_id, \n" +
                    "     rt.master_name as room_type_name, \n" +
                    "     area.master_name as area_name_01, \n" +
                    "     isnull(air.master_name,c.air_conditioner_name) as air_conditioner_name_01, \n" +
                    "     air.master_description as description_01 \n" +
                    " from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " as c \n" +
                    " left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n" +
                    " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as air on air.master_id = c.air_conditioner_id and  air.master_table = 'room_area_air_conditioner' and air.language_id = ? \n" +
                    " where c.[air_conditioner_id] = ?  \n" +
                    " order by air.master_name asc  \n ";
            // The connection is opened only after the SQL text is built. The same getTableName
            // calls pick the company's tables in both the text and the connection.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Placeholders 1 to 4 are the language ids for the rm, rt, area and air joins, in the
            // order they appear in the text. Placeholder 5 is the id in the where clause.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, air_conditioner_id);
            rs = cs.executeQuery();
            // Only the first row is read. If more than one translation row matched, the order by
            // air.master_name decides which one is used.
            if (rs.next()) {
                roomareaairconditioner.setAirConditionerId(rs.getLong("air_conditioner_id"));
                roomareaairconditioner.setAirConditionerCode(rs.getString("air_conditioner_code"));
                // The object's name and description take the localized aliases (_01 columns), not
                // the raw stored columns. A later updateByID with this object therefore writes the
                // localized text back into the base columns.
                roomareaairconditioner.setAirConditionerName(rs.getString("air_conditioner_name_01"));
                roomareaairconditioner.setOnOff(rs.getInt("on_off"));
                roomareaairconditioner.setDry(rs.getInt("dry"));
                roomareaairconditioner.setCool(rs.getInt("cool"));
                roomareaairconditioner.setTemp(rs.getInt("temp"));
                roomareaairconditioner.setFanSpeed(rs.getInt("fan_speed"));
                roomareaairconditioner.setAreaId(rs.getLong("area_id"));
                roomareaairconditioner.setAreaName(rs.getString("area_name_01"));
                roomareaairconditioner.setDescription(rs.getString("description_01"));
                roomareaairconditioner.setIsActive(rs.getInt("is_active"));
                roomareaairconditioner.setLogoPath(rs.getString("logo_path"));
                roomareaairconditioner.setImagePath(rs.getString("image_path"));
                // getLong and getInt return 0 for SQL NULL, so a conditioner with no room gets
                // room id and room type id 0, not null.
                roomareaairconditioner.setRoomId(rs.getLong("room_id"));
                roomareaairconditioner.setRoomTypeId(rs.getLong("room_type_id"));
                roomareaairconditioner.setRoomName(rs.getString("room_name"));
                roomareaairconditioner.setRoomTypeName(rs.getString("room_type_name"));
                roomareaairconditioner.setSort(rs.getInt("sort"));
                // Set only inside the if, so an id with no row leaves the result at -1, the same
                // as an error.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("RoomAreaAirConditionerModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists every air conditioner of one area, localized for language_id, and appends them to the
     * caller's list. It returns 1 when the query ran, even with zero rows, and -1 on any
     * exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, String area_id, List<RoomAreaAirConditioner> listRoomAreaAirConditioner) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Same joined select as selectByID, filtered by c.area_id and ordered by sort and then
            // by localized name. Placeholders are again the four language ids followed by the area
            // id.
            String sql = "SET NOCOUNT ON; \n" +
                    " select \n" +
                    "     c.*, \n" +
                    "     r.room_id, \n" +
                    "     rm.master_name as room_name, \n" +
                    "     r.room_type_id, \n" +
                    "     rt.master_name as room_type_name, \n" +
                    "     area.master_name as area_name_01, \n" +
                    "     isnull(air.master_name,c.air_conditioner_name) as air_conditioner_name_01, \n" +
                    "     air.master_description as description_01 \n" +
                    " from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " as c \n" +
                    " left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n" +
                    " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n" +
                    " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as air on air.master_id = c.air_conditioner_id and  air.master_table = 'room_area_air_conditioner' and air.language_id = ? \n" +
                    " where c.[area_id] = ?  \n" +
                    " order by c.sort asc,air.master_name asc \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, area_id);
            rs = cs.executeQuery();
            // Each row becomes a new object appended to the list. The list is not cleared first,
            // so entries already in it stay ahead of the new ones.
            while (rs.next()) {
                RoomAreaAirConditioner roomareaairconditioner = new RoomAreaAirConditioner();
                roomareaairconditioner.setAirConditionerId(rs.getLong("air_conditioner_id"));
                roomareaairconditioner.setAirConditionerCode(rs.getString("air_conditioner_code"));
                roomareaairconditioner.setAirConditionerName(rs.getString("air_conditioner_name_01"));
                roomareaairconditioner.setOnOff(rs.getInt("on_off"));
                roomareaairconditioner.setDry(rs.getInt("dry"));
                roomareaairconditioner.setCool(rs.getInt("cool"));
                roomareaairconditioner.setTemp(rs.getInt("temp"));
                roomareaairconditioner.setFanSpeed(rs.getInt("fan_speed"));
                roomareaairconditioner.setAreaId(rs.getLong("area_id"));
                roomareaairconditioner.setAreaName(rs.getString("area_name_01"));
                roomareaairconditioner.setDescription(rs.getString("description_01"));
                roomareaairconditioner.setIsActive(rs.getInt("is_active"));
                roomareaairconditioner.setLogoPath(rs.getString("logo_path"));
                roomareaairconditioner.setImagePath(rs.getString("image_path"));
                roomareaairconditioner.setRoomId(rs.getLong("room_id"));
                roomareaairconditioner.setRoomTypeId(rs.getLong("room_type_id"));
                roomareaairconditioner.setRoomName(rs.getString("room_name"));
                roomareaairconditioner.setRoomTypeName(rs.getString("room_type_name"));
                roomareaairconditioner.setSort(rs.getInt("sort"));
                listRoomAreaAirConditioner.add(roomareaairconditioner);
            }
            // Reached even when no rows match. An empty result and a filled one both return 1;
            // only an exception leaves -1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomAreaAirConditionerModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Paged, filtered search. Filters come from the non-default fields of obj, the page slice goes
     * into the list, and the totals go into page. It returns 1 when the batch produced a result
     * set and -1 otherwise.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomAreaAirConditioner obj, String page_size, String page_index, List<RoomAreaAirConditioner> listRoomAreaAirConditioner, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Row numbers are 1-based, and the slice keeps stt strictly between Lower and Upper.
            // Example: page_index 2 and page_size 10 give Lower 10 and Upper 21, so rows 11 to 20.
            // A non-numeric page_index or page_size throws NumberFormatException here, which the
            // catch below logs, returning -1.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String condition = "";
            // Collects the bound values for the filter placeholders in the same order the clauses
            // are appended to condition. The binding loops below depend on that order.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getAirConditionerCode() != null && !obj.getAirConditionerCode().equals("")) {
                    // parameter.size() doubles as the "first clause yet?" flag. The first clause
                    // gets a leading space and later ones get " and ", because each clause adds
                    // exactly one value.
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.air_conditioner_code like ? ";
                    // String filters are substring matches: the value is wrapped in % on both
                    // sides and compared with like. Empty or null strings add no clause.
                    parameter.add("%" + obj.getAirConditionerCode() + "%");
                }
                if (obj.getAirConditionerName() != null && !obj.getAirConditionerName().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.air_conditioner_name like ? ";
                    parameter.add("%" + obj.getAirConditionerName() + "%");
                }
                // Numeric filters apply only when the value is above 0. Zero or a negative value
                // means "no filter", so these columns can't be searched for 0.
                if (obj.getOnOff() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.on_off = ? ";
                    parameter.add(obj.getOnOff());
                }
                if (obj.getDry() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.dry = ? ";
                    parameter.add(obj.getDry());
                }
                if (obj.getCool() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.cool = ? ";
                    parameter.add(obj.getCool());
                }
                if (obj.getTemp() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.temp = ? ";
                    parameter.add(obj.getTemp());
                }
                if (obj.getFanSpeed() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.fan_speed = ? ";
                    parameter.add(obj.getFanSpeed());
                }
                if (obj.getAreaId() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.area_id = ? ";
                    parameter.add(obj.getAreaId());
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.description like ? ";
                    parameter.add("%" + obj.getDescription() + "%");
                }
                // is_active differs from the other numbers: any value of 0 or more adds an
                // equality clause. An object whose is_active is 0 therefore restricts results to
                // rows with is_active 0, and only a negative value turns this filter off.
                if (obj.getIsActive() >= 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.is_active = ? ";
                    parameter.add(obj.getIsActive());
                }
                if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.logo_path like ? ";
                    parameter.add("%" + obj.getLogoPath() + "%");
                }
                if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.image_path like ? ";
                    parameter.add("%" + obj.getImagePath() + "%");
                }
                if (obj.getSort() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.sort = ? ";
                    parameter.add(obj.getSort());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The inner query numbers the filtered rows with ROW_NUMBER ordered by sort and
            // localized name, and the outer select keeps one page of them. Lower and Upper go into
            // the text as numbers, not placeholders, so the placeholders are only the four
            // language ids and then the filter values.
            String sql = " SET NOCOUNT ON;" +
                    " select t.* " +
                    "  from ( " +
                    "      select " +
                    "          ROW_NUMBER() OVER (ORDER BY c.sort asc,air.master_name asc ) as stt, " +
                    "         c.*,  " +
                    "          r.room_id, \n" +
                    "          rm.master_name as room_name, \n" +
                    "          r.room_type_id, \n" +
                    "          rt.master_name as room_type_name, \n" +
                    "          area.master_name as area_name_01, \n" +
                    "          isnull(air.master_name,c.air_conditioner_name) as air_conditioner_name_01, \n" +
                    "          air.master_description as description_01 \n" +
                    "      from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + "  as c \n" +
                    "      left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n" +
                    "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as air on air.master_id = c.air_conditioner_id and  air.master_table = 'room_area_air_conditioner' and air.language_id = ? \n" +
                    (condition.equals("") ? " " : "       where " + condition) +
                    " \n  ) as t" +
                    "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" +
                    "   select ceiling(cast(count(c.air_conditioner_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.air_conditioner_id) as total_rows\n" +
                    "  from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " as c \n" +
                    (condition.equals("") ? " " : " where " + condition);
            // The batch's second statement counts the filtered rows and divides by page_size as
            // decimals, then rounds up. Example: 25 rows with page_size 10 give ceiling(2.5) = 3
            // total pages and 25 total rows.
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // First copy of the filter values, for the where clause inside the row-numbered query.
            for (int i = 0; i < parameter.size(); i++) {
                // Every value is bound as a string, the numeric ones through toString. SQL Server
                // converts them for comparison with integer columns.
                cs.setString(count++, parameter.get(i).toString());
            }
            // Second copy for the count statement's where clause. It reuses the same condition
            // text, which is valid there because every clause refers only to alias c, the one
            // table the count query reads.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is a result set. With NOCOUNT on, that is
            // the page of rows.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomAreaAirConditioner roomareaairconditioner = new RoomAreaAirConditioner();
                    roomareaairconditioner.setAirConditionerId(rs.getLong("air_conditioner_id"));
                    roomareaairconditioner.setAirConditionerCode(rs.getString("air_conditioner_code"));
                    roomareaairconditioner.setAirConditionerName(rs.getString("air_conditioner_name_01"));
                    roomareaairconditioner.setOnOff(rs.getInt("on_off"));
                    roomareaairconditioner.setDry(rs.getInt("dry"));
                    roomareaairconditioner.setCool(rs.getInt("cool"));
                    roomareaairconditioner.setTemp(rs.getInt("temp"));
                    roomareaairconditioner.setFanSpeed(rs.getInt("fan_speed"));
                    roomareaairconditioner.setAreaId(rs.getLong("area_id"));
                    roomareaairconditioner.setAreaName(rs.getString("area_name_01"));
                    roomareaairconditioner.setDescription(rs.getString("description_01"));
                    roomareaairconditioner.setIsActive(rs.getInt("is_active"));
                    roomareaairconditioner.setLogoPath(rs.getString("logo_path"));
                    roomareaairconditioner.setImagePath(rs.getString("image_path"));
                    roomareaairconditioner.setRoomId(rs.getLong("room_id"));
                    roomareaairconditioner.setRoomTypeId(rs.getLong("room_type_id"));
                    roomareaairconditioner.setRoomName(rs.getString("room_name"));
                    roomareaairconditioner.setRoomTypeName(rs.getString("room_type_name"));
                    roomareaairconditioner.setSort(rs.getInt("sort"));
                    listRoomAreaAirConditioner.add(roomareaairconditioner);
                }
                // Advances to the count result set. The page slice's result set is closed by this
                // call.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The count query returns one row, so the loop sets the totals once.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set whenever the first result was a result set. The totals may be left unset if
                // the count result is missing.
                uid = 1;
            }
        } catch (Exception ex) {
            // Catches Exception rather than SQLException, so parse failures in the paging values
            // are logged here too.
            logger.error("RoomAreaAirConditionerModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Like the paged search above, but it also loads into roomcontrolunit the control unit of the
     * room that owns obj's area. The batch yields three result sets in a fixed order, and they are
     * read in that order.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomAreaAirConditioner obj, String page_size, String page_index, RoomControlUnit roomcontrolunit, List<RoomAreaAirConditioner> listRoomAreaAirConditioner, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Same 1-based paging window as the other paged overload: page 2 of size 10 keeps rows
            // 11 to 20.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Filter rules match the other paged overload: substring like for strings, equality
            // for numbers above 0, and equality for is_active at 0 or more.
            if (obj != null) {
                if (obj.getAirConditionerCode() != null && !obj.getAirConditionerCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.air_conditioner_code like ? ";
                    parameter.add("%" + obj.getAirConditionerCode() + "%");
                }
                if (obj.getAirConditionerName() != null && !obj.getAirConditionerName().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.air_conditioner_name like ? ";
                    parameter.add("%" + obj.getAirConditionerName() + "%");
                }
                if (obj.getOnOff() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.on_off = ? ";
                    parameter.add(obj.getOnOff());
                }
                if (obj.getDry() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.dry = ? ";
                    parameter.add(obj.getDry());
                }
                if (obj.getCool() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.cool = ? ";
                    parameter.add(obj.getCool());
                }
                if (obj.getTemp() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.temp = ? ";
                    parameter.add(obj.getTemp());
                }
                if (obj.getFanSpeed() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.fan_speed = ? ";
                    parameter.add(obj.getFanSpeed());
                }
                if (obj.getAreaId() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.area_id = ? ";
                    parameter.add(obj.getAreaId());
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.description like ? ";
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getIsActive() >= 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.is_active = ? ";
                    parameter.add(obj.getIsActive());
                }
                if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.logo_path like ? ";
                    parameter.add("%" + obj.getLogoPath() + "%");
                }
                if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.image_path like ? ";
                    parameter.add("%" + obj.getImagePath() + "%");
                }
                if (obj.getSort() > 0) {
                    condition += (parameter.size() > 0 ? " and " : " ") + "c.sort = ? ";
                    parameter.add(obj.getSort());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The batch runs three statements: the first control unit in the room that owns obj's
            // area, the paged rows, and the counts. The area id is read from obj here; a null obj
            // matches no control unit, and the rows are paged without a filter. The
            // control-unit lookup has no placeholders, so binding still starts with the four
            // language ids.
            String sql = " SET NOCOUNT ON;" +
                    " select top 1 * \n" +
                    " from " + CommonService.getTableName(company_id, "room_control_unit") + " as u \n" +
                    " left join " + CommonService.getTableName(company_id, "room_area") + " a on a.room_id = u.room_id \n" +
                    " where " + (obj != null ? "a.[area_id] = " + String.valueOf(obj.getAreaId()) : "1 = 0") + " \n" +
                    " select t.*" +
                    "  from (  " +
                    "      select  " +
                    "          ROW_NUMBER() OVER (ORDER BY c.sort asc,air.master_name asc ) as stt,  " +
                    "         c.*,  " +
                    "          r.room_id, \n" +
                    "          rm.master_name as room_name, \n" +
                    "          r.room_type_id, \n" +
                    "          rt.master_name as room_type_name, \n" +
                    "          area.master_name as area_name_01, \n" +
                    "          isnull(air.master_name,c.air_conditioner_name) as air_conditioner_name_01, \n" +
                    "          air.master_description as description_01 \n" +
                    "      from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + "  as c \n" +
                    "      left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n" +
                    "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n" +
                    "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as air on air.master_id = c.air_conditioner_id and  air.master_table = 'room_area_air_conditioner' and air.language_id = ? \n" +
                    (condition.equals("") ? " " : "       where " + condition) +
                    " \n  ) as t" +
                    "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" +
                    "   select ceiling(cast(count(c.air_conditioner_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.air_conditioner_id) as total_rows\n" +
                    "  from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " as c \n" +
                    (condition.equals("") ? " " : " where " + condition);
            // Placeholder order across the batch: four language ids, then the filter values for
            // the paged query, then the same values again for the count query.
            cs = connection.prepareStatement(sql);
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // Both copies are bound as strings in clause order, as in the other overload.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // The first result is the control-unit lookup, so execute returning true refers to
            // that statement, not to the page of rows.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Only the first row is read. When no control unit matches, roomcontrolunit keeps
                // whatever values the caller put in it.
                if (rs.next()) {
                    roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
                    roomcontrolunit.setControlId(rs.getString("control_id"));
                    // room_id is read by name from a select * that covers both the control unit
                    // and area tables.
                    roomcontrolunit.setRoomId(rs.getLong("room_id"));
                    roomcontrolunit.setLocalIp(rs.getString("local_ip"));
                    roomcontrolunit.setLocalPort(rs.getInt("local_port"));
                    roomcontrolunit.setPublicIp(rs.getString("public_ip"));
                    roomcontrolunit.setPublicPort(rs.getInt("public_port"));
                    roomcontrolunit.setModel(rs.getString("model"));
                    roomcontrolunit.setSerialNo(rs.getString("serial_no"));
                    roomcontrolunit.setMacAddress(rs.getString("mac_address"));

                }
                // Moves to the page of air conditioners, closing the control-unit result set.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        RoomAreaAirConditioner roomareaairconditioner = new RoomAreaAirConditioner();
                        roomareaairconditioner.setAirConditionerId(rs.getLong("air_conditioner_id"));
                        roomareaairconditioner.setAirConditionerCode(rs.getString("air_conditioner_code"));
                        roomareaairconditioner.setAirConditionerName(rs.getString("air_conditioner_name_01"));
                        roomareaairconditioner.setOnOff(rs.getInt("on_off"));
                        roomareaairconditioner.setDry(rs.getInt("dry"));
                        roomareaairconditioner.setCool(rs.getInt("cool"));
                        roomareaairconditioner.setTemp(rs.getInt("temp"));
                        roomareaairconditioner.setFanSpeed(rs.getInt("fan_speed"));
                        roomareaairconditioner.setAreaId(rs.getLong("area_id"));
                        roomareaairconditioner.setAreaName(rs.getString("area_name_01"));
                        roomareaairconditioner.setDescription(rs.getString("description_01"));
                        roomareaairconditioner.setIsActive(rs.getInt("is_active"));
                        roomareaairconditioner.setLogoPath(rs.getString("logo_path"));
                        roomareaairconditioner.setImagePath(rs.getString("image_path"));
                        roomareaairconditioner.setRoomId(rs.getLong("room_id"));
                        roomareaairconditioner.setRoomTypeId(rs.getLong("room_type_id"));
                        roomareaairconditioner.setRoomName(rs.getString("room_name"));
                        roomareaairconditioner.setRoomTypeName(rs.getString("room_type_name"));
                        roomareaairconditioner.setSort(rs.getInt("sort"));
                        listRoomAreaAirConditioner.add(roomareaairconditioner);
                    }
                }
                // Moves to the count result set, whose single row fills total pages and total rows
                // as in the other overload.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Returns 1 once the control-unit statement produced a result set, whether or not
                // a unit or any air conditioners were found.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomAreaAirConditionerModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
