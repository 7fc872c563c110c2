/*
 * Reads and writes room records in a per-company SQL Server database, together with their
 * furniture rows, translated texts and several list and report views. Each database method opens
 * its own connection from SQLConnFactory for the given company and builds T-SQL whose table names
 * come from CommonService.getTableName. It binds values in placeholder order and closes the result
 * set, statement and connection in finally. Caught exceptions are logged and turned into return
 * codes: -1 on error, 1 or a new id on success, and -2 where a guard query refuses the change.
 * List, Rooms and StringBuilder arguments are filled in place, and getInstance hands out one
 * shared instance.
 */
package com.mitanor.room_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.setting_service.view.LocationsRoomReceptionist;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Keeps no per-call state besides the logger, so one instance can serve all callers. Each method
 * works only with its arguments and a connection it opens and closes itself, which lets callers
 * use it from several threads without shared result sets or statements.
 */
public class RoomsModelSQL implements RoomsModel {

    /**
     * Shared instance, created lazily by getInstance. It stays null until the first call, and the
     * lock below guards its creation.
     */
    private static RoomsModelSQL _instance = null;
    /**
     * Logger named after the runtime class. Every catch block in this class writes here, prefixing
     * the message with the class and method name so the failing query can be found in the log.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Lock used only while creating the shared instance. It stops two threads that both saw a null
     * instance from each building their own. Calls made after creation do not touch it.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Returns the shared instance and creates it on first use. The outer null test lets later
     * calls return without locking. The inner test is repeated under the lock because another
     * thread may have built the instance while this one was waiting.
     */
    public static RoomsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Second check under the lock: a thread that waited here finds the instance
                // already built and returns it instead of replacing it with a new one.
                if (_instance == null) {
                    _instance = new RoomsModelSQL();
                }
            } finally {
                // The unlock sits in finally, so an exception from the constructor cannot leave
                // the lock held and block every later first-time caller.
                createLock_.unlock();
            }

        }
        return _instance;
    }

    /**
     * Creates a room only when no row with the same code exists, then adds its translation row and
     * its furniture rows. Returns the new room_id, -2 when the code is already taken, or -1 when
     * no row comes back or an SQLException occurs before an id is read. Items of list with a
     * quantity above 0 are stored with today's date from CommonService.getCurrentDate, and that
     * date is also written back into each stored item. Null items and items with quantity 0 or
     * less are skipped.
     */
    @Override
    public int insert(String company_id, Rooms rooms, List<RoomFurnitures> list) {
        // The three JDBC resources start as null so the finally block can close whichever of them
        // were actually opened when a step fails part way.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid;
        // -1 is the failure code returned when nothing is read from the database. It is replaced
        // by the selected id, or by -2, once the first result row arrives.
        uid = -1;
        try {
            // Taken once, before any statement runs, so every furniture row written by this call
            // gets the same effective date.
            String current_date = CommonService.getCurrentDate();
            // The connection is chosen by company_id, and the same company_id is given to
            // getTableName, so the statements address that company's tables.
            connection = SQLConnFactory.getConnection(company_id);
            // The existence check and the insert run as one batch, and both branches return a
            // single column named result. SET NOCOUNT ON keeps the insert from producing an update
            // count ahead of that value, so executeQuery receives the SCOPE_IDENTITY row or the -2
            // row as its first result.
            cs = connection.prepareStatement("SET NOCOUNT ON;  "
                    + " if(not exists(select code from " + CommonService.getTableName(company_id, "rooms") + " where code = ?))"
                    + " begin"
                    + "  insert into " + CommonService.getTableName(company_id, "rooms") + "([name] "
                    + ",[code] "
                    + ",[description] "
                    + ",[room_address] "
                    + ",[room_type_id] "
                    + ",[location_id] "
                    + ",[is_power] "
                    + ",[is_lock] "
                    + ",[sort] "
                    + ",[room_ip] "
                    + ",[unit_type] "
                    + ",[serial_no] "
                    + ",[id_can] "
                    + ",[atc_mode] "
                    + ",[fimware_ver] "
                    + ",[can_load] "
                    + ",[acreage] "
                    + ",[room_status_id] "
                    + ",direction "
                    + ",image_path "
                    + ",bed_room "
                    + ",living_room "
                    + ",kitchen "
                    + ",balcony "
                    + ",view_id "
                    + ",time_to_clean "
                    + ",[acreage_using] "
                    + ",[acreage_ownership] "
                    + ",[position_in_project] "
                    + ",[is_smart_access] "
                    + ",[is_smart_control] "
                    + ",[owner_type] "
                    + ",[handover_status] "
                    + ",[country_id] "
                    + ",[state_province_id] "
                    + ",[city_dictrict_id] "
                    + ",[wards_id] "
                    + " )"
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result;"
                    + " end"
                    + " else select -2 as result; ");

            // Placeholder 1 is the code used by the existence check. The 37 values that follow
            // match the insert column list in order, so code is bound twice. Adding a column means
            // adding it to the list, adding one ? and adding a setter at the same position.
            int count = 1;
            cs.setString(count++, rooms.getCode());
            // Most values pass through UtilityConvert before binding, so the primitive setters
            // receive converted values rather than the getters' results directly.
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getName()));
            cs.setString(count++, rooms.getCode());
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getRoomAddress()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getRoomTypeId()));
            cs.setLong(count++, UtilityConvert.ConvertLong(rooms.getLocationId()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(rooms.getIsPower()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(rooms.getIsLock()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getSort()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getRoomIp()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getUnitType()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getSerialNo()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getIdCan()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getAtcMode()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getFimwareVer()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(rooms.getCanLoad()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreage()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getRoomStatusId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getDirection()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getImagePath()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getBedRoom()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getLivingRoom()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getKitchen()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getBalcony()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getViewId()));
            // A time_to_clean that converts to 0 is stored as 10, and any other value is kept. For
            // example, 25 stays 25 and 0 becomes 10. The same rule is applied in register and in
            // the full update.
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getTimeToClean()) == 0 ? 10 : UtilityConvert.ConvertDouble(rooms.getTimeToClean()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreageUsing()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreageOwnership()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getPositionInProject()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getIsSmartAccess()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getIsSmartControl()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getOwnerType()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getHandoverStatus()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getStateProvinceId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getCityDictrictId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getWardsId()));

            // With SET NOCOUNT ON, the first result is the one-row select: the new identity when
            // the room was inserted, or -2 when the code already existed.
            rs = cs.executeQuery();
            if (rs.next()) {
                // The single result column is read with getInt, so uid now holds either the new
                // room_id or -2.
                uid = rs.getInt(1);
                // Only a positive id means a room row was written. A -2 skips the translation and
                // furniture steps and is returned as it is.
                if (uid > 0) {
                    count = 1;
                    // The first statement is closed before cs is reused. The finally block closes
                    // only the statement that cs holds last, so an earlier statement left open
                    // here would not be released.
                    SQLConnFactory.safeClose(cs);
                    // The translation insert text comes from JsonParserUtil for this company. It
                    // is bound with seven values in this order: the room id, the table name
                    // "rooms", name, description, address and two empty strings. That order must
                    // match the placeholders in the returned text.
                    cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, "rooms");
                    cs.setString(count++, UtilityConvert.ConvertString(rooms.getName()));
                    cs.setString(count++, UtilityConvert.ConvertString(rooms.getDescription()));
                    cs.setString(count++, UtilityConvert.ConvertString(rooms.getRoomAddress()));
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.execute();
                }
                // Furniture is written only for a room inserted just now, and only when the caller
                // passed a list with at least one element.
                if (uid > 0 && list != null && list.size() > 0) {
                    SQLConnFactory.safeClose(cs);
                    // One prepared insert is reused for every furniture item. The text after the
                    // double dash is an SQL comment, so no identity is selected and execute
                    // returns no rows.
                    cs = connection.prepareStatement("SET NOCOUNT ON;  "
                            + " insert into " + CommonService.getTableName(company_id, "room_furnitures") + "([room_id] "
                            + " ,[furniture_id] "
                            + " ,effective_date "
                            + " ,[quantity] "
                            + " ,[note]) "
                            + " values (?,?,?,?,?); -- SELECT SCOPE_IDENTITY() as result;");

                    // Items are written one by one in list order, each with its own execute call,
                    // so a failure part way leaves the rows before it in place.
                    for (int i = 0; i < list.size(); i++) {
                        RoomFurnitures roomfurnitures = list.get(i);
                        if (roomfurnitures != null) {
                            // Items with a quantity of 0 or below are not stored. For example,
                            // quantities 2, 0 and -1 produce one furniture row.
                            if (roomfurnitures.getQuantity() > 0) {
                                // This changes the caller's object, so after the call each stored
                                // item carries today's date while skipped items keep their old
                                // date.
                                roomfurnitures.setEffectiveDate(current_date);
                                count = 1;
                                // The room id read from SCOPE_IDENTITY links each furniture row to
                                // the room created above.
                                cs.setInt(count++, uid);
                                cs.setInt(count++, roomfurnitures.getFurnitureId());
                                cs.setString(count++, roomfurnitures.getEffectiveDate());
                                cs.setDouble(count++, roomfurnitures.getQuantity());
                                cs.setString(count++, roomfurnitures.getNote());
                                cs.execute();
                            }

                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here. uid keeps the value it had reached, so a failure
            // after the room insert still returns the positive room id even if not all furniture
            // rows were written.
            logger.error("RoomsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // The finally block releases the result set, the last statement held in cs and the
            // connection on every path, including the -2 path and the error path.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Holds the new room_id, -2 for a duplicate code, or -1 when no row was read.
        return uid;
    }

    /**
     * Inserts a room without checking for a duplicate code and returns its new room_id, or -1 when
     * no id comes back or an SQLException occurs. The Rooms object passed in is changed before the
     * insert, and a translation row is added when the id is positive. No furniture is written
     * here, unlike insert.
     */
    @Override
    public long register(String company_id, Rooms rooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // uid is a long here, unlike the int used by insert, but it is still filled through getInt
        // below.
        long uid = -1;
        try {

            // New rooms start with smart access and smart control disabled
            rooms.setIsSmartAccess(0);
            rooms.setIsSmartControl(0);
            // The connection is opened only after the object has been adjusted, so the flags
            // written below are the values set just above.
            connection = SQLConnFactory.getConnection(company_id);

            // Uses the same column list as insert but has no existence check, so the 37
            // placeholders start directly with name. SET NOCOUNT ON makes the SCOPE_IDENTITY row
            // the first result seen by executeQuery.
            cs = connection.prepareStatement("SET NOCOUNT ON;  "
                    + " insert into " + CommonService.getTableName(company_id, "rooms") + "([name] "
                    + ",[code] "
                    + ",[description] "
                    + ",[room_address] "
                    + ",[room_type_id] "
                    + ",[location_id] "
                    + ",[is_power] "
                    + ",[is_lock] "
                    + ",[sort] "
                    + ",[room_ip] "
                    + ",[unit_type] "
                    + ",[serial_no] "
                    + ",[id_can] "
                    + ",[atc_mode] "
                    + ",[fimware_ver] "
                    + ",[can_load] "
                    + ",[acreage] "
                    + ",[room_status_id] "
                    + ",direction "
                    + ",image_path "
                    + ",bed_room "
                    + ",living_room "
                    + ",kitchen "
                    + ",balcony "
                    + ",view_id "
                    + ",time_to_clean "
                    + ",[acreage_using] "
                    + ",[acreage_ownership] "
                    + ",[position_in_project] "
                    + ",[is_smart_access] "
                    + ",[is_smart_control] "
                    + ",[owner_type] "
                    + ",[handover_status] "
                    + ",[country_id] "
                    + ",[state_province_id] "
                    + ",[city_dictrict_id] "
                    + ",[wards_id] "
                    + " )"
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result; ");

            int count = 1;

            // Binding starts with name because no code placeholder precedes the insert here. The
            // order follows the 37 columns of the insert list.
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getName()));
            cs.setString(count++, rooms.getCode());
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getRoomAddress()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getRoomTypeId()));
            cs.setLong(count++, (UtilityConvert.ConvertLong(rooms.getLocationId())));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(rooms.getIsPower()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(rooms.getIsLock()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getSort()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getRoomIp()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getUnitType()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getSerialNo()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getIdCan()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getAtcMode()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getFimwareVer()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(rooms.getCanLoad()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreage()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getRoomStatusId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getDirection()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getImagePath()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getBedRoom()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getLivingRoom()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getKitchen()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getBalcony()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getViewId()));
            // As in insert, a time_to_clean that converts to 0 is stored as 10.
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getTimeToClean()) == 0 ? 10 : UtilityConvert.ConvertDouble(rooms.getTimeToClean()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreageUsing()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreageOwnership()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getPositionInProject()));
            // These two lines bind the 0 values set at the start of the method, not whatever the
            // caller had put into the object.
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getIsSmartAccess()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getIsSmartControl()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getOwnerType()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getHandoverStatus()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getStateProvinceId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getCityDictrictId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getWardsId()));

            rs = cs.executeQuery();
            if (rs.next()) {
                // A missing identity would come back from getInt as 0, because JDBC maps SQL NULL
                // to 0. That value fails the uid > 0 test, so no translation row is written.
                uid = rs.getInt(1);
                if (uid > 0) {
                    count = 1;
                    SQLConnFactory.safeClose(cs);
                    // Adds the translation row with the same seven values, in the same order, as
                    // insert.
                    cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, "rooms");
                    cs.setString(count++, UtilityConvert.ConvertString(rooms.getName()));
                    cs.setString(count++, UtilityConvert.ConvertString(rooms.getDescription()));
                    cs.setString(count++, UtilityConvert.ConvertString(rooms.getRoomAddress()));
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            // On failure uid stays -1, unless the room insert had already succeeded, in which case
            // the new id is still returned.
            logger.error("RoomsModelSQL.register : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Gives each incoming furniture item an effective date before the room's furniture is
     * rewritten. The default is current_date, but an item takes the stored date of an existing row
     * with the same furniture_id, so unchanged furniture keeps its original date. Example: old
     * rows for furniture 7 and 8 and a new list of 7 and 9 give 7 its old date and 9 today's date,
     * and 8 is not carried over. The items are changed in place and the same list is returned.
     */
    private List<RoomFurnitures> getUpdateRoomFunitures(List<RoomFurnitures> list, List<RoomFurnitures> list_old, String current_date) {
        for (int i = 0; i < list.size(); i++) {
            // The default is set first, and the inner loop overwrites it only when it finds a
            // match.
            list.get(i).setEffectiveDate(current_date);
            RoomFurnitures obj = list.get(i);
            // The inner loop does not stop at the first match. When list_old holds the same
            // furniture_id more than once, the date of the last such row wins.
            for (int j = 0; j < list_old.size(); j++) {
                if (obj.getFurnitureId() == list_old.get(j).getFurnitureId()) {
                    list.get(i).setEffectiveDate(list_old.get(j).getEffectiveDate());
                }
            }
        }
        return list;
    }

    /**
     * Sets room_status_id on a comma-separated list of room ids, but only when none of those rooms
     * currently has a status above 0. Returns 1 after the update, -2 when any listed room has a
     * positive status or the list is null or empty, and -1 on SQL error. Example: "3,5" where room
     * 5 has status 2 returns -2 and changes nothing. If both rooms have status 0, both are set.
     */
    @Override
    public int updateByID(String company_id, String list_room_id, String room_status_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // An empty or null list is refused before any connection is opened.
            if (list_room_id != null && !list_room_id.equals("")) {
                connection = SQLConnFactory.getConnection(company_id);

                // integer_split_table is called as a table function on the id string, with ',' as
                // the separator. The check and the update both use it, so the same string is bound
                // at placeholders 1 and 3.
                cs = connection.prepareStatement("SET NOCOUNT ON ; "
                        + "if(not exists(select room_id from " + CommonService.getTableName(company_id, "rooms") + " where room_status_id > 0 "
                        + " and room_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ))"
                        + " begin"
                        + " update " + CommonService.getTableName(company_id, "rooms") + " set room_status_id = ?"
                        + " where room_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) "
                        + " select 1 as result ; "
                        + "end else select -2 as result; ");
                cs.setString(1, list_room_id);
                // The new status is bound as a string, and the server converts it to the column's
                // type when it runs the update.
                cs.setString(2, room_status_id);
                cs.setString(3, list_room_id);
                // Both branches of the batch end in a one-column select, so executeQuery always
                // has a row to read when the batch succeeds.
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            } else {
                // The same -2 as the refused branch, so callers cannot tell an empty list from a
                // blocked update by the return value.
                uid = -2;
            }
        } catch (SQLException ex) {
            logger.error("RoomsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Rewrites a room's columns and its translation in one batch, then replaces the room's
     * furniture with the given list. Returns 1 when the batch's select reports success, or -1
     * otherwise. handover_status is not among the updated columns, so it keeps its stored value.
     * Furniture rows are deleted and inserted again only when list has at least one element; an
     * empty list leaves the existing furniture untouched.
     */
    @Override
    public int updateByID(String company_id, String language_id, Rooms rooms, List<RoomFurnitures> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            // Filled from the batch's last result set. It is used only to carry existing effective
            // dates over to the new furniture rows.
            List<RoomFurnitures> list_old = new ArrayList<RoomFurnitures>();
            // Today's date, given to getUpdateRoomFunitures for furniture items that have no
            // earlier row.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // The batch has three parts, in this order: the room update, the translation update
            // text from JsonParserUtil, and then select 1 followed by a select of the room's
            // current furniture. Placeholders are numbered across the whole text, so the binding
            // below must follow this order.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "rooms") + " set [name] = ? "
                    + " ,[code] = ? "
                    + " ,[description] = ? "
                    + " ,[room_address] = ? "
                    + " ,[room_type_id] = ? "
                    + " ,[location_id] = ? "
                    + " ,[is_power] = ? "
                    + " ,[is_lock] = ? "
                    + " ,[sort] = ? "
                    + " ,[room_ip] = ? "
                    + " ,[unit_type] = ? "
                    + " ,[serial_no] = ? "
                    + " ,[id_can] = ? "
                    + " ,[atc_mode] = ? "
                    + " ,[fimware_ver] = ? "
                    + " ,[can_load] = ? "
                    + " ,[acreage] = ? "
                    + " ,[room_status_id] = ? "
                    + " ,[direction] = ? "
                    + " ,[image_path] = ? "
                    + " ,[bed_room] = ? "
                    + " ,[living_room] = ? "
                    + " ,[kitchen] = ? "
                    + " ,[balcony] = ? "
                    + " ,[view_id] = ? "
                    + " ,[time_to_clean] = ? "
                    + " ,[acreage_using] = ? "
                    + " ,[acreage_ownership] = ? "
                    + " ,[position_in_project] = ? "
                    + " ,[is_smart_access] = ? "
                    + " ,[is_smart_control] = ? "
                    + " ,[owner_type] = ? "
                    + " ,[country_id] = ? "
                    + " ,[state_province_id] = ? "
                    + " ,[city_dictrict_id] = ? "
                    + " ,[wards_id] = ? "
                    + " where [room_id] = ? ; "
                    + " \n " + JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
                    + " \n  SELECT 1 as result ;"
                    + "\n   select * from " + CommonService.getTableName(company_id, "room_furnitures") + " where room_id = ? ; \n ");

            int count = 1;

            // The 36 values for the SET list come first, in the same order as that list, followed
            // by the room id for the WHERE clause.
            cs.setString(count++, (rooms.getName()));
            cs.setString(count++, rooms.getCode());
            cs.setString(count++, rooms.getDescription());
            cs.setString(count++, rooms.getRoomAddress());
            cs.setInt(count++, rooms.getRoomTypeId());
            cs.setLong(count++, (rooms.getLocationId()));
            cs.setBoolean(count++, rooms.getIsPower());
            cs.setBoolean(count++, rooms.getIsLock());
            cs.setInt(count++, (rooms.getSort()));
            cs.setString(count++, rooms.getRoomIp());
            cs.setString(count++, rooms.getUnitType());
            cs.setString(count++, rooms.getSerialNo());
            cs.setString(count++, rooms.getIdCan());
            cs.setString(count++, rooms.getAtcMode());
            cs.setString(count++, rooms.getFimwareVer());
            cs.setBoolean(count++, rooms.getCanLoad());
            cs.setDouble(count++, (rooms.getAcreage()));
            cs.setInt(count++, (rooms.getRoomStatusId()));
            cs.setString(count++, rooms.getDirection());
            cs.setString(count++, rooms.getImagePath());
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getBedRoom()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getLivingRoom()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getKitchen()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getBalcony()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getViewId()));
            // As in insert, a time_to_clean that converts to 0 is written as 10.
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getTimeToClean()) == 0 ? 10 : UtilityConvert.ConvertDouble(rooms.getTimeToClean()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreageUsing()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(rooms.getAcreageOwnership()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getPositionInProject()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getIsSmartAccess()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getIsSmartControl()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(rooms.getOwnerType()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getStateProvinceId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getCityDictrictId()));
            cs.setString(count++, UtilityConvert.ConvertString(rooms.getWardsId()));
            // Placeholder 37 is the WHERE clause of the room update.
            cs.setLong(count++, (rooms.getRoomId()));

            // Eight values for the translation update text, in this order: name, description,
            // address, two empty strings, the room id, language_id and the table name "rooms".
            // They must stay in the order that text expects.
            cs.setString(count++, rooms.getName());
            cs.setString(count++, rooms.getDescription());
            cs.setString(count++, rooms.getRoomAddress());
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setLong(count++, rooms.getRoomId());
            cs.setString(count++, language_id);
            cs.setString(count++, "rooms");
            // The last placeholder selects the room's furniture rows. These are read after the
            // update, but furniture is not changed until later in this method.
            cs.setLong(count++, rooms.getRoomId());///room_id

            // SET NOCOUNT ON suppresses the update counts, so the select 1 row is the first result
            // and execute returns true for it.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }

                // The furniture result is read only after a positive result. It follows the select
                // 1 result, so getMoreResults must move past that result first.
                if (uid > 0) {
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            RoomFurnitures roomfurnitures = new RoomFurnitures();
                            // Only room_id, furniture_id and effective_date are read, because
                            // matching dates needs nothing more.
                            roomfurnitures.setRoomId(rs.getInt("room_id"));
                            roomfurnitures.setFurnitureId(rs.getInt("furniture_id"));
                            roomfurnitures.setEffectiveDate(rs.getString("effective_date"));
                            list_old.add(roomfurnitures);
                        }
                    }
                }

                // Items of list receive today's date, or their stored date when the same
                // furniture_id already existed.
                List<RoomFurnitures> list_new = getUpdateRoomFunitures(list, list_old, current_date);
                if (uid > 0 && list_new != null && list_new.size() > 0) {
                    SQLConnFactory.safeClose(cs);
                    // Deleting all of the room's furniture before inserting the full list makes
                    // the list the room's complete furniture set, so any furniture missing from it
                    // is removed.
                    cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "room_furnitures") + " where room_id = ? ; ");

                    count = 1;
                    cs.setLong(count++, rooms.getRoomId());
                    kq = cs.execute();

                    SQLConnFactory.safeClose(cs);
                    // Unlike insert, every item is written here, with no null check and no
                    // quantity check.
                    cs = connection.prepareStatement("SET NOCOUNT ON;  "
                            + " insert into  " + CommonService.getTableName(company_id, "room_furnitures") + "([room_id] "
                            + " ,[furniture_id] "
                            + " ,[effective_date] "
                            + " ,[quantity] "
                            + " ,[note]) "
                            + " values (?,?,?,?,?); -- SELECT SCOPE_IDENTITY() as result;");

                    // The room id comes from the Rooms object, not from a database result, so
                    // these rows attach to the room that was just updated.
                    for (int i = 0; i < list_new.size(); i++) {
                        RoomFurnitures roomfurnitures = list_new.get(i);
                        count = 1;
                        cs.setLong(count++, rooms.getRoomId());
                        cs.setInt(count++, roomfurnitures.getFurnitureId());
                        cs.setString(count++, roomfurnitures.getEffectiveDate());
                        cs.setDouble(count++, roomfurnitures.getQuantity());
                        cs.setString(count++, roomfurnitures.getNote());
                        cs.execute();
                    }
                }
            }
        } catch (SQLException ex) {
            // Only SQLException is caught. uid keeps whatever the batch returned, so a failure
            // while rewriting furniture can still return 1.
            logger.error("RoomsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Writes only image_path for one room. Returns 1 from the trailing select, or -1 on SQL error.
     * The select runs whether or not a row matched, so a return of 1 does not prove that the room
     * exists.
     */
    @Override
    public int updateImagePathByID(String company_id, String language_id, Rooms rooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(" SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "rooms") + " "
                    + " set  [image_path] = ? "
                    + " where [room_id] = ? ; \n "
                    + " SELECT 1 as result ;"
                    + "\n   ");
            int count = 1;
            // Values are bound in statement order: the image path first, then the room id for the
            // WHERE clause.
            cs.setString(count++, rooms.getImagePath());
            cs.setLong(count++, rooms.getRoomId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomsModelSQL.updateImagePathByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Writes only owner_type for one room. The select 1 follows the update without a separating
     * semicolon, which T-SQL accepts, and it runs whether or not a row matched.
     */
    @Override
    public int updateOwnerTypeByID(String company_id, String language_id, Rooms rooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; \n"
                    + " update " + CommonService.getTableName(company_id, "rooms") + " \n"
                    + " set owner_type = ? \n"
                    + " where room_id = ? \n"
                    + " select 1 as result ; ");
            // Values are bound in statement order: the owner type first, then the room id.
            cs.setInt(count++, rooms.getOwnerType());
            cs.setLong(count++, rooms.getRoomId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomsModelSQL.updateOwnerTypeByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes a room and the rows that refer to it: translation rows for the room's
     * "room_furnitures" rows and for "rooms" with this id, the room's furniture, its sales prices, and the room
     * row last of all. Returns 1 even when nothing matched, and -1 on SQL error.
     */
    @Override
    public int deleteByID(String company_id, String room_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The deletes run on dependent tables first. Translation rows for the room's furniture
            // are removed while those furniture rows still exist, because their ids are found
            // through room_furnitures. Moving the room_furnitures delete earlier would leave those
            // translations behind.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " delete " + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " where [master_id] in (select room_furniture_id from " + CommonService.getTableName(company_id, "room_furnitures") + " where room_id = ?) and master_table = 'room_furnitures' ; \n"
                    + " delete " + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " where [master_id] = ? and master_table = 'rooms' ; \n"
                    + " delete " + CommonService.getTableName(company_id, "room_furnitures") + " where [room_id] = ? ; \n"
                    + " delete " + CommonService.getTableName(company_id, "apartment_sales_price") + " where [room_id] = ? ; \n "
                    + " delete " + CommonService.getTableName(company_id, "rooms") + " where [room_id] = ? ; \n"
                    + " SELECT 1 as result; \n ");
            // The same room id fills all five placeholders and is bound as a string.
            cs.setString(1, room_id);
            cs.setString(2, room_id);
            cs.setString(3, room_id);
            cs.setString(4, room_id);
            cs.setString(5, room_id);
            // Reads the value of the trailing select. An SQLException before it leaves uid at -1.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one room, translated into language_id, into rooms and appends its furniture to list.
     * Returns 1 once the batch has run, whether or not the room exists; if it does not, rooms is
     * left unchanged and list gains nothing. Any exception returns -1, possibly after some fields
     * have already been set.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_id, Rooms rooms, List<RoomFurnitures> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Two selects in one batch: the room with its translated and looked-up names, then its
            // furniture rows. Translated name, description and address fall back to the room's own
            // columns when there is no row for the language. Room type, view and direction names
            // fall back to empty strings.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " select r.*, \n"
                    + "     isnull(rt.master_name,'') as room_type_name, \n"
                    + "     isnull(rm.master_name,r.name) as room_name, \n"
                    + "     isnull(rm.master_description,r.description) as room_description, \n"
                    + "     isnull(rm.master_freefield1,r.room_address) as room_address_01, \n"
                    + "     isnull(v.master_data_name,'') as view_name, \n"
                    + "     isnull(d.master_data_name,'') as direction_name \n"
                    + " from  " + CommonService.getTableName(company_id, "rooms") + " as r \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? \n "
                    + " where r.[room_id] = ? \n "
                    + " select      rf.*, \n"
                    + "     isnull(m.master_name,rf.note) as description \n"
                    + " from  " + CommonService.getTableName(company_id, "room_furnitures") + " as rf \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = rf.room_furniture_id and m.master_table = 'room_furnitures' and m.language_id = ? \n "
                    + " where rf.[room_id] = ? \n ");

            // Four language ids fill the rm, rt, v and d joins, then comes the room id. The
            // language and the room id are bound again for the furniture query.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, room_id);
            cs.setString(6, language_id);
            cs.setString(7, room_id);
            // SET NOCOUNT ON makes the room select the first result, so execute returns true once
            // the batch has run.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    // JDBC's getLong and getInt return 0 for SQL NULL and getBoolean returns
                    // false, so missing values show up as zero or false in the object rather than
                    // as null.
                    rooms.setRoomId(rs.getLong("room_id"));
                    rooms.setCode(rs.getString("code"));
                    // Name, description and address are taken from the translated aliases, not
                    // from the raw columns, so the object holds the text for the requested
                    // language.
                    rooms.setName(rs.getString("room_name"));
                    rooms.setDescription(rs.getString("room_description"));
                    rooms.setRoomAddress(rs.getString("room_address_01"));
                    rooms.setRoomTypeId(rs.getInt("room_type_id"));
                    rooms.setRoomTypeName(rs.getString("room_type_name"));
                    rooms.setLocationId(rs.getLong("location_id"));
                    rooms.setIsPower(rs.getBoolean("is_power"));
                    rooms.setIsLock(rs.getBoolean("is_lock"));
                    rooms.setSort(rs.getInt("sort"));
                    rooms.setRoomIp(rs.getString("room_ip"));
                    rooms.setUnitType(rs.getString("unit_type"));
                    rooms.setSerialNo(rs.getString("serial_no"));
                    rooms.setIdCan(rs.getString("id_can"));
                    rooms.setAtcMode(rs.getString("atc_mode"));
                    rooms.setFimwareVer(rs.getString("fimware_ver"));
                    rooms.setCanLoad(rs.getBoolean("can_load"));
                    rooms.setAcreage(rs.getDouble("acreage"));
                    rooms.setRoomStatusId(rs.getInt("room_status_id"));
                    rooms.setDirection(rs.getString("direction"));
                    rooms.setDirectionName(rs.getString("direction_name"));
                    rooms.setImagePath(rs.getString("image_path"));
                    rooms.setBedRoom(rs.getInt("bed_room"));
                    rooms.setLivingRoom(rs.getInt("living_room"));
                    rooms.setKitchen(rs.getInt("kitchen"));
                    rooms.setBalcony(rs.getString("balcony"));
                    rooms.setViewId(rs.getString("view_id"));
                    rooms.setViewName(rs.getString("view_name"));
                    rooms.setTimeToClean(rs.getDouble("time_to_clean"));
                    rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                    rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
                    rooms.setPositionInProject(rs.getString("position_in_project"));
                    rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
                    rooms.setIsSmartControl(rs.getInt("is_smart_control"));
                    rooms.setOwnerType(rs.getInt("owner_type"));
                    rooms.setHandoverStatus(rs.getInt("handover_status"));
                    rooms.setCountryId(rs.getString("country_id"));
                    rooms.setStateProvinceId(rs.getString("state_province_id"));
                    rooms.setCityDictrictId(rs.getString("city_dictrict_id"));
                    rooms.setWardsId(rs.getString("wards_id"));
                }
                // Moves to the furniture select. It runs even when no room row was found.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        RoomFurnitures roomfurnitures = new RoomFurnitures();
                        // room_furniture_id is stored through setFoomFurnitureId. This id is the
                        // key that the furniture translations are joined on.
                        roomfurnitures.setFoomFurnitureId(rs.getInt("room_furniture_id"));
                        roomfurnitures.setRoomId(rs.getInt("room_id"));
                        roomfurnitures.setFurnitureId(rs.getInt("furniture_id"));
                        roomfurnitures.setEffectiveDate(rs.getString("effective_date"));
                        roomfurnitures.setQuantity(rs.getDouble("quantity"));
                        // note receives the translated furniture name, or the stored note when the
                        // language has no translation.
                        roomfurnitures.setNote(rs.getString("description"));
                        list.add(roomfurnitures);
                    }
                }
                // Set after both result sets have been read. A room id that has no row still
                // reaches this line.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs the same room query and field mapping as the overload with furniture, but without the
     * furniture select. Returns 1 after the query even when no row matches, and rooms is then left
     * unchanged. Returns -1 on any exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_id, Rooms rooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " select r.*, \n"
                    + "     isnull(rt.master_name,'') as room_type_name, \n"
                    + "     isnull(rm.master_name,r.name) as room_name, \n"
                    + "     isnull(rm.master_description,r.description) as room_description, \n"
                    + "     isnull(rm.master_freefield1,r.room_address) as room_address_01, \n"
                    + "     isnull(v.master_data_name,'') as view_name, \n"
                    + "     isnull(d.master_data_name,'') as direction_name \n"
                    + " from  " + CommonService.getTableName(company_id, "rooms") + " as r \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? \n "
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? \n "
                    + " where r.[room_id] = ? \n ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, room_id);
            // There is a single select, so executeQuery reads its rows directly without moving
            // between results.
            rs = cs.executeQuery();
            if (rs.next()) {
                rooms.setRoomId(rs.getLong("room_id"));
                rooms.setCode(rs.getString("code"));
                rooms.setName(rs.getString("room_name"));
                rooms.setDescription(rs.getString("room_description"));
                rooms.setRoomAddress(rs.getString("room_address_01"));
                rooms.setRoomTypeId(rs.getInt("room_type_id"));
                rooms.setRoomTypeName(rs.getString("room_type_name"));
                rooms.setLocationId(rs.getLong("location_id"));
                rooms.setIsPower(rs.getBoolean("is_power"));
                rooms.setIsLock(rs.getBoolean("is_lock"));
                rooms.setSort(rs.getInt("sort"));
                rooms.setRoomIp(rs.getString("room_ip"));
                rooms.setUnitType(rs.getString("unit_type"));
                rooms.setSerialNo(rs.getString("serial_no"));
                rooms.setIdCan(rs.getString("id_can"));
                rooms.setAtcMode(rs.getString("atc_mode"));
                rooms.setFimwareVer(rs.getString("fimware_ver"));
                rooms.setCanLoad(rs.getBoolean("can_load"));
                rooms.setAcreage(rs.getDouble("acreage"));
                rooms.setRoomStatusId(rs.getInt("room_status_id"));
                rooms.setDirection(rs.getString("direction"));
                rooms.setDirectionName(rs.getString("direction_name"));
                rooms.setImagePath(rs.getString("image_path"));
                rooms.setBedRoom(rs.getInt("bed_room"));
                rooms.setLivingRoom(rs.getInt("living_room"));
                rooms.setKitchen(rs.getInt("kitchen"));
                rooms.setBalcony(rs.getString("balcony"));
                rooms.setViewId(rs.getString("view_id"));
                rooms.setViewName(rs.getString("view_name"));
                rooms.setTimeToClean(rs.getDouble("time_to_clean"));
                rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
                rooms.setPositionInProject(rs.getString("position_in_project"));
                rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
                rooms.setIsSmartControl(rs.getInt("is_smart_control"));
                rooms.setOwnerType(rs.getInt("owner_type"));
                rooms.setHandoverStatus(rs.getInt("handover_status"));
                rooms.setCountryId(rs.getString("country_id"));
                rooms.setStateProvinceId(rs.getString("state_province_id"));
                rooms.setCityDictrictId(rs.getString("city_dictrict_id"));
                rooms.setWardsId(rs.getString("wards_id"));
            }
            // Reached whether or not a row was found, so callers must check the object itself to
            // learn whether the room exists.
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every room matching the optional filter to listRooms, sorted by translated name,
     * with a new Rooms object for each row. A room_status_id of -1 or more filters on that status,
     * and a room_type_id above 0 filters on that type. A null room applies no filter. Returns 1
     * after the rows are read, or -1 on any exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, Rooms room, List<Rooms> listRooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            StringBuilder condition = new StringBuilder();
            if (room != null) {
                // The test accepts -1, so -1 is a real value to match here, not a wildcard. Only
                // null or a value below -1 drops the status filter.
                if (room.getRoomStatusId() != null && room.getRoomStatusId() >= -1) {
                    // The filter values are written into the SQL text rather than bound, so the
                    // only placeholders are the three language ids.
                    condition.append(" where r.room_status_id = " + String.valueOf(room.getRoomStatusId()) + " ");
                }
                if (room.getRoomTypeId() > 0) {
                    // The first condition added opens with where, and any later one opens with
                    // and. For example, status 1 and type 3 give "where r.room_status_id = 1 and
                    // r.room_type_id = 3".
                    if (condition.toString().equals("")) {
                        condition.append(" where r.room_type_id = " + String.valueOf(room.getRoomTypeId()) + " ");
                    } else {
                        condition.append(" and r.room_type_id = " + String.valueOf(room.getRoomTypeId()) + " ");
                    }

                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Unlike selectByID, this query does not join the room type name, so setRoomTypeName
            // is not called on these rows.
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " select r.*,"
                    + "     isnull(m.master_name,r.name) as room_name,"
                    + "     isnull(m.master_description,r.description) as room_description,"
                    + "     isnull(m.master_freefield1,r.room_address) as room_address_01,"
                    + "     isnull(v.master_data_name,'') as view_name,"
                    + "     isnull(d.master_data_name,'') as direction_name"
                    + " from  " + CommonService.getTableName(company_id, "rooms") + " as r"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?"
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ?"
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ?"
                    + " " + condition.toString() + ""
                    + " order by isnull(m.master_name,r.name) asc ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            rs = cs.executeQuery();
            // Each row becomes a new Rooms object appended to the caller's list. Rows already in
            // the list are kept.
            while (rs.next()) {
                Rooms rooms = new Rooms();
                rooms.setRoomId(rs.getLong("room_id"));
                rooms.setName(rs.getString("room_name"));
                rooms.setCode(rs.getString("code"));
                rooms.setDescription(rs.getString("room_description"));
                rooms.setRoomAddress(rs.getString("room_address_01"));
                rooms.setRoomTypeId(rs.getInt("room_type_id"));
                rooms.setLocationId(rs.getLong("location_id"));
                rooms.setIsPower(rs.getBoolean("is_power"));
                rooms.setIsLock(rs.getBoolean("is_lock"));
                rooms.setSort(rs.getInt("sort"));
                rooms.setRoomIp(rs.getString("room_ip"));
                rooms.setUnitType(rs.getString("unit_type"));
                rooms.setSerialNo(rs.getString("serial_no"));
                rooms.setIdCan(rs.getString("id_can"));
                rooms.setAtcMode(rs.getString("atc_mode"));
                rooms.setFimwareVer(rs.getString("fimware_ver"));
                rooms.setCanLoad(rs.getBoolean("can_load"));
                rooms.setAcreage(rs.getDouble("acreage"));
                rooms.setRoomStatusId(rs.getInt("room_status_id"));
                rooms.setDirection(rs.getString("direction"));
                rooms.setDirectionName(rs.getString("direction_name"));
                rooms.setImagePath(rs.getString("image_path"));
                rooms.setBedRoom(rs.getInt("bed_room"));
                rooms.setLivingRoom(rs.getInt("living_room"));
                rooms.setKitchen(rs.getInt("kitchen"));
                rooms.setBalcony(rs.getString("balcony"));
                rooms.setViewId(rs.getString("view_id"));
                rooms.setViewName(rs.getString("view_name"));
                rooms.setTimeToClean(rs.getDouble("time_to_clean"));
                rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
                rooms.setPositionInProject(rs.getString("position_in_project"));
                rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
                rooms.setIsSmartControl(rs.getInt("is_smart_control"));
                rooms.setOwnerType(rs.getInt("owner_type"));
                rooms.setHandoverStatus(rs.getInt("handover_status"));
                rooms.setCountryId(rs.getString("country_id"));
                rooms.setStateProvinceId(rs.getString("state_province_id"));
                rooms.setCityDictrictId(rs.getString("city_dictrict_id"));
                rooms.setWardsId(rs.getString("wards_id"));
                listRooms.add(rooms);
            }
            // Reached after every row has been read, including when there are none, so an empty
            // list with a return of 1 means no room matched.
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists the rooms linked to owner_id through owner_rooms, translated and sorted by name. The
     * query starts from owner_rooms and left joins rooms, so an owner_rooms row whose room is
     * missing still produces an entry. Its columns come back as 0, false or null through the JDBC
     * getters.
     */
    @Override
    public int selectAllByOwnerId(String company_id, String language_id, String owner_id, List<Rooms> listRooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;  \n"
                    + " select r.*,  \n"
                    + "      isnull(m.master_name,r.name) as room_name,  \n"
                    + "      isnull(m.master_description,r.description) as room_description,  \n"
                    + "      isnull(m.master_freefield1,r.room_address) as room_address_01,  \n"
                    + "      isnull(v.master_data_name,'') as view_name,  \n"
                    + "      isnull(d.master_data_name,'') as direction_name  \n"
                    + "  from  " + CommonService.getTableName(company_id, "owner_rooms") + " ownerrooms  \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on ownerrooms.room_id = r.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?  \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ?  \n"
                    + "      left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ?  \n"
                    + "  where ownerrooms.owner_id = ? \n"
                    + "  order by isnull(m.master_name,r.name) asc ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            // Placeholders: three language ids for the m, v and d joins, then the owner id.
            cs.setString(4, owner_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                Rooms rooms = new Rooms();
                rooms.setRoomId(rs.getLong("room_id"));
                rooms.setName(rs.getString("room_name"));
                rooms.setCode(rs.getString("code"));
                rooms.setDescription(rs.getString("room_description"));
                rooms.setRoomAddress(rs.getString("room_address_01"));
                rooms.setRoomTypeId(rs.getInt("room_type_id"));
                rooms.setLocationId(rs.getLong("location_id"));
                rooms.setIsPower(rs.getBoolean("is_power"));
                rooms.setIsLock(rs.getBoolean("is_lock"));
                rooms.setSort(rs.getInt("sort"));
                rooms.setRoomIp(rs.getString("room_ip"));
                rooms.setUnitType(rs.getString("unit_type"));
                rooms.setSerialNo(rs.getString("serial_no"));
                rooms.setIdCan(rs.getString("id_can"));
                rooms.setAtcMode(rs.getString("atc_mode"));
                rooms.setFimwareVer(rs.getString("fimware_ver"));
                rooms.setCanLoad(rs.getBoolean("can_load"));
                rooms.setAcreage(rs.getDouble("acreage"));
                rooms.setRoomStatusId(rs.getInt("room_status_id"));
                rooms.setDirection(rs.getString("direction"));
                rooms.setDirectionName(rs.getString("direction_name"));
                rooms.setImagePath(rs.getString("image_path"));
                rooms.setBedRoom(rs.getInt("bed_room"));
                rooms.setLivingRoom(rs.getInt("living_room"));
                rooms.setKitchen(rs.getInt("kitchen"));
                rooms.setBalcony(rs.getString("balcony"));
                rooms.setViewId(rs.getString("view_id"));
                rooms.setViewName(rs.getString("view_name"));
                rooms.setTimeToClean(rs.getDouble("time_to_clean"));
                rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
                rooms.setPositionInProject(rs.getString("position_in_project"));
                rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
                rooms.setIsSmartControl(rs.getInt("is_smart_control"));
                rooms.setOwnerType(rs.getInt("owner_type"));
                rooms.setHandoverStatus(rs.getInt("handover_status"));
                rooms.setCountryId(rs.getString("country_id"));
                rooms.setStateProvinceId(rs.getString("state_province_id"));
                rooms.setCityDictrictId(rs.getString("city_dictrict_id"));
                rooms.setWardsId(rs.getString("wards_id"));
                listRooms.add(rooms);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAllByOwnerId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends to listRooms a JSON rendering, made by JsonParserUtil.resultSet2Json, of every room
     * with room_type_id 2. The rooms can be limited to a comma-separated list of location ids. The
     * fee columns are constants, empty names and zero amounts, so each row has the same shape
     * whatever the data. Returns 1 after the append, or -1 on any exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, String locations, StringBuilder listRooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            String condition = "";
            // Holds the values for the optional placeholders. They are bound after the language
            // id, in the order they were added.
            ArrayList parameter = new ArrayList();

            if (locations != null && !locations.equals("")) {
                // Location ids go through integer_split_table as one comma-separated string, for
                // example "4,7,9", so any number of ids fits into one placeholder.
                condition = " and r.location_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                parameter.add(locations);
            }

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select \n"
                    + "     '' as apartment_fee_category_name, \n"
                    + "     r.code as room_code, \n"
                    + "     isnull(m.master_name,r.name) as room_name, \n"
                    + "      '' as apartment_fee_name, \n"
                    + "     0 as quantity, \n"
                    + "     0 as amount, \n"
                    + "     0 as total_amount \n"
                    + " from  " + CommonService.getTableName(company_id, "rooms") + " as r \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n "
                    + " where r.room_type_id = 2 \n "
                    + condition
                    + " order by isnull(m.master_name,r.name) asc \n ");
            int count = 1;
            cs.setString(count++, language_id);
            // Binds the optional location string, if any, after the language id.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            rs = cs.executeQuery();

            if (rs != null) {
                // The whole result set is serialized into the builder. Existing content in
                // listRooms is kept, and the JSON is added after it.
                listRooms.append(JsonParserUtil.resultSet2Json(rs));
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends, as JSON in listRooms, the rooms whose status is in the comma-separated status list,
     * with project, block and floor names taken from the location chain. The floor is the room's
     * own location, the block is the floor's parent and the project is the block's parent. Each
     * name is translated when the language has a row. Rooms can be limited to a list of location
     * ids and to one room id, and rows are ordered by block sort, floor sort, room type name and
     * room sort.
     */
    @Override
    public int selectAllByLocation(String company_id, String language_id, String locations, String room_id, String status, StringBuilder listRooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Conditions and their values are added in the same order. That is also the order of
            // their placeholders, which follow the status list.
            if (locations != null && !locations.equals("")) {
                condition += " and r.location_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) \n ";
                parameter.add(locations);
            }
            // The room id is used only when it is non-empty and ConvertLong gives a positive
            // value; otherwise no room filter is added.
            if (room_id != null && !room_id.equals("") && UtilityConvert.ConvertLong(room_id) > 0) {
                condition += " and r.room_id = ? \n ";
                parameter.add(room_id);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The seven language placeholders appear in the joins in the order m, f1, b1, p1, t3,
            // v and d. The binding loop below relies on that order.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select \n"
                    + "     r.location_id, \n"
                    + "     r.room_id,\n"
                    + "     isnull(p1.master_name,p.name) as project_name, \n"
                    + "     isnull(b1.master_name,b.name) as block_name, \n"
                    + "     isnull(f1.master_name,f.name) as floor_name, \n"
                    + "     isnull(t3.master_name,t.name) as room_type_name, \n"
                    + "     isnull(m.master_name,r.name)  as room_name, \n"
                    + "     isnull(r.direction,'') as direction,\n"
                    + "     isnull(d.master_data_name,'') as direction_name, \n"
                    + "     r.code,\n"
                    + "    isnull(r.description,'') as [description], \n"
                    + "     isnull(r.room_address,'') as room_address, \n"
                    + "     isnull(r.acreage,0) as acreage, \n"
                    + "    r.room_status_id, \n"
                    + "     isnull(v.master_data_name,'') as [view_name], \n "
                    + "     r.acreage_using, \n"
                    + "     r.acreage_ownership, \n"
                    + "     r.position_in_project, \n"
                    + "    r.[is_smart_access], \n"
                    + "    r.[is_smart_control], \n"
                    + "    r.[owner_type], \n"
                    + "    isnull(v.master_data_name,'') as [view_name] \n "
                    + " from  " + CommonService.getTableName(company_id, "rooms") + " r \n "
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on r.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ?\n "
                    + "    left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "room_types") + " t on t.room_type_id = r.room_type_id\n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  t3 on t3.master_id = t.room_type_id and t3.master_table = 'room_types' and t3.language_id = ?\n"
                    + "    left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? \n"
                    + "    left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? \n"
                    + "where \n "
                    + "     r.room_status_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) " + condition + "  \n"
                    + " order by \n "
                    + "     b.sort, \n "
                    + "     f.sort, \n "
                    + "     isnull(t3.master_name,t.name), \n "
                    + "     r.sort \n "
                    + " ");
            int count = 1;
            // The binding order follows the text: seven language ids, then the status list in the
            // WHERE clause, then the optional location list and room id. Example: status "1,2",
            // locations "10,11" and room_id "42" are bound at positions 8, 9 and 10.
            for (int i = 0; i < 7; i++) {
                cs.setString(count++, language_id);
            }
            // status is a comma-separated list split by integer_split_table, so "1,2" matches both
            // statuses.
            cs.setString(count++, status);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            rs = cs.executeQuery();
            if (rs != null) {
                // The JSON is appended after any existing content of listRooms.
                listRooms.append(JsonParserUtil.resultSet2Json(rs));
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAllByLocation : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Works like selectAllByLocation, but filters on one exact room_status_id and adds each room's
     * current sales price. The price row is the one with the highest apartment_sales_price_id
     * among the rows whose effective_date is not after the server's current date. total_amount
     * multiplies acreage by that price, with a missing price counting as 0; for example, acreage
     * 70 and price 30 give 2100. The result is appended as JSON to listRooms.
     */
    @Override
    public int selectAllLockUnLock(String company_id, String language_id, String locations, String status, StringBuilder listRooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            String condition = "";
            // Location ids are bound only when given. The condition string also serves as the flag
            // for binding them below.
            if (locations != null && !locations.equals("")) {
                condition = " and r.location_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The price subquery groups by room, so each room joins at most one price row. Rooms
            // with no effective price still appear, with a price of 0 and an empty title and
            // remark.
            cs = connection.prepareStatement("SET NOCOUNT ON; select \n"
                    + "     r.location_id, \n"
                    + "     r.room_id,\n"
                    + "     isnull(p1.master_name,p.name) as project_name,\n"
                    + "     isnull(b1.master_name,b.name) as block_name,\n"
                    + "     isnull(f1.master_name,f.name) as floor_name,\n"
                    + "     isnull(t3.master_name,t.name) as room_type_name,\n"
                    + "     isnull(m.master_name,r.name)  as room_name,\n"
                    + "     isnull(r.direction,'') as direction,\n"
                    + "     isnull(d.master_data_name,'') as direction_name,\n"
                    + "     r.code,\n"
                    + "     isnull(r.description,'') as [description],\n"
                    + "     isnull(r.room_address,'') as room_address,\n"
                    + "     isnull(r.acreage,0) as acreage,\n"
                    + "     isnull(t2.price,0) as price_per_m2,\n"
                    + "     isnull(r.acreage,0) * isnull(t2.price,0) as total_amount,\n"
                    + "     isnull(t2.title,'')  as price_title,\n"
                    + "     isnull(t2.remark,'')  as price_remark,	\n"
                    + "     r.room_status_id, \n"
                    + "     isnull(v.master_data_name,'') as [view_name],  \n"
                    + "     r.acreage_using,  \n "
                    + "     r.acreage_ownership, \n"
                    + "     r.position_in_project,  \n"
                    + "     r.[is_smart_access], \n"
                    + "     r.[is_smart_control], \n"
                    + "     r.[owner_type], \n"
                    + "     isnull(v.master_data_name,'') as [view_name]  \n"
                    + "from  " + CommonService.getTableName(company_id, "rooms") + " r\n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on r.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ?\n"
                    + "     left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?\n"
                    + "     left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?\n"
                    + "     left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?\n"
                    + "     left join " + CommonService.getTableName(company_id, "room_types") + " t on t.room_type_id = r.room_type_id\n"
                    + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  t3 on t3.master_id = t.room_type_id and t3.master_table = 'room_types' and t3.language_id = ?\n"
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? \n"
                    + "     left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? \n"
                    + "     left join (\n"
                    + "		select max(apartment_sales_price_id) as apartment_sales_price_id,room_id\n"
                    + "		from " + CommonService.getTableName(company_id, "apartment_sales_price") + " \n"
                    + "		where effective_date <= getdate()\n"
                    + "		group by room_id\n"
                    + "     ) as t1 on t1.room_id = r.room_id\n"
                    + "     left join " + CommonService.getTableName(company_id, "apartment_sales_price") + " t2 on t2.apartment_sales_price_id = t1.apartment_sales_price_id and t2.room_id = t1.room_id\n"
                    + " where r.room_status_id = ?  " + condition + " \n"
                    + "order by b.sort,f.sort,isnull(t3.master_name,t.name),r.sort");
            int count = 1;
            // Seven language ids for the joins m, f1, b1, p1, t3, v and d, in the order they
            // appear in the text.
            for (int i = 0; i < 7; i++) {
                cs.setString(count++, language_id);
            }
            // status is compared with = here, so it must be a single value, unlike the list
            // accepted by selectAllByLocation.
            cs.setString(count++, status);
            // Same test as above: a placeholder for locations exists only when the condition was
            // added.
            if (!condition.equals("")) {
                cs.setString(count++, locations);
            }
            rs = cs.executeQuery();
            if (rs != null) {
                listRooms.append(JsonParserUtil.resultSet2Json(rs));
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAllLockUnLock : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends the rooms whose room_type_id is in the comma-separated room_type_id string, for
     * example "1,3", translated and sorted by name. Uses the same row mapping as the filter
     * overload. Returns 1 after reading, or -1 on any exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, String room_type_id, List<Rooms> listRooms) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select r.*, \n"
                    + "     isnull(m.master_name,r.name) as room_name, \n"
                    + "     isnull(m.master_description,r.description) as room_description, \n"
                    + "     isnull(m.master_freefield1,r.room_address) as room_address_01,  \n"
                    + "     isnull(v.master_data_name,'') as view_name, \n"
                    + "     isnull(d.master_data_name,'') as direction_name \n"
                    + " from  " + CommonService.getTableName(company_id, "rooms") + " as r \n "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ? \n"
                    + " where r.room_type_id in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) \n "
                    + " order by isnull(m.master_name,r.name) asc \n ");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            // The type list is split on the server by integer_split_table, so a single id such as
            // "2" also works.
            cs.setString(4, room_type_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                Rooms rooms = new Rooms();
                rooms.setRoomId(rs.getLong("room_id"));
                rooms.setName(rs.getString("room_name"));
                rooms.setCode(rs.getString("code"));
                rooms.setDescription(rs.getString("room_description"));
                rooms.setRoomAddress(rs.getString("room_address_01"));
                rooms.setRoomTypeId(rs.getInt("room_type_id"));
                rooms.setLocationId(rs.getLong("location_id"));
                rooms.setIsPower(rs.getBoolean("is_power"));
                rooms.setIsLock(rs.getBoolean("is_lock"));
                rooms.setSort(rs.getInt("sort"));
                rooms.setRoomIp(rs.getString("room_ip"));
                rooms.setUnitType(rs.getString("unit_type"));
                rooms.setSerialNo(rs.getString("serial_no"));
                rooms.setIdCan(rs.getString("id_can"));
                rooms.setAtcMode(rs.getString("atc_mode"));
                rooms.setFimwareVer(rs.getString("fimware_ver"));
                rooms.setCanLoad(rs.getBoolean("can_load"));
                rooms.setAcreage(rs.getDouble("acreage"));
                rooms.setRoomStatusId(rs.getInt("room_status_id"));
                rooms.setDirection(rs.getString("direction"));
                rooms.setDirectionName(rs.getString("direction_name"));
                rooms.setImagePath(rs.getString("image_path"));
                rooms.setBedRoom(rs.getInt("bed_room"));
                rooms.setLivingRoom(rs.getInt("living_room"));
                rooms.setKitchen(rs.getInt("kitchen"));
                rooms.setBalcony(rs.getString("balcony"));
                rooms.setViewId(rs.getString("view_id"));
                rooms.setViewName(rs.getString("view_name"));
                rooms.setTimeToClean(rs.getDouble("time_to_clean"));
                rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
                rooms.setPositionInProject(rs.getString("position_in_project"));
                rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
                rooms.setIsSmartControl(rs.getInt("is_smart_control"));
                rooms.setOwnerType(rs.getInt("owner_type"));
                rooms.setHandoverStatus(rs.getInt("handover_status"));
                rooms.setCountryId(rs.getString("country_id"));
                rooms.setStateProvinceId(rs.getString("state_province_id"));
                rooms.setCityDictrictId(rs.getString("city_dictrict_id"));
                rooms.setWardsId(rs.getString("wards_id"));
                listRooms.add(rooms);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Calls the stored procedure sp_reservation_get_suggest_room_check_in with the values in args.
     * It appends one Rooms per returned row, holding only the id, the name, the room type id and
     * name, and the sort. Returns 1 once the statement has run, and -1 when the connection or
     * statement is null or any exception occurs. The procedure name is added to the error log
     * line.
     */
    @Override
    public int getListRoomSuggest(String company_id, ArrayList args, List<Rooms> list) {
        int ret;
        ret = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String store = "sp_reservation_get_suggest_room_check_in";
        try {
            int parameter_number;
            parameter_number = 0;
            // A null or empty args list calls the procedure with no parameters.
            if (args != null && args.size() > 0) {
                parameter_number = args.size();
            }

            String sql = "";
            // getStoreName builds the call text from the company, the procedure name and the
            // parameter count, so the number of placeholders matches args.
            sql = CommonService.getStoreName(company_id, store, parameter_number);
            connection = SQLConnFactory.getConnection(company_id);
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                if (cs != null) {
                    Object parameter;
                    for (int i = 0; i < parameter_number; i++) {
                        parameter = args.get(i);
                        // Each argument is bound according to its runtime class: Integer, Long and
                        // Double get their typed setters, and anything else is bound as its
                        // toString. Example: args [5, 12L, "A"] use setInt, setLong and setString.
                        // A null element throws at getClass, and the method then returns -1.
                        if (parameter.getClass().equals(Integer.class) || parameter.getClass().equals(int.class)) {
                            cs.setInt((i + 1), (int) parameter);
                            continue;
                        }
                        if (parameter.getClass().equals(Long.class) || parameter.getClass().equals(long.class)) {
                            cs.setLong((i + 1), (long) parameter);
                            continue;
                        }
                        if (parameter.getClass().equals(Double.class) || parameter.getClass().equals(double.class)) {
                            cs.setDouble((i + 1), (double) parameter);
                            continue;
                        }
                        // Strings and every other type, such as Boolean, are sent as their
                        // toString text.
                        cs.setString((i + 1), parameter.toString());
                    }
                    rs = cs.executeQuery();
                    if (rs != null) {
                        Rooms rooms;
                        while (rs.next()) {
                            rooms = new Rooms();
                            // The columns read here are room_id, room_name, room_type_id,
                            // room_type_name and sort, so the procedure must return columns with
                            // these names.
                            rooms.setRoomId(rs.getLong("room_id"));
                            rooms.setName(rs.getString("room_name"));
                            rooms.setRoomTypeId(rs.getInt("room_type_id"));
                            rooms.setRoomTypeName(rs.getString("room_type_name"));
                            rooms.setSort(rs.getInt("sort"));
                            list.add(rooms);
                        }
                    }
                    // Set once the query has been read, even when the procedure returns no rows.
                    ret = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.getListRoomSuggest : " + ex.getMessage() + " : " + store, ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return ret;
    }

    /**
     * Returns one page of rooms matching the filter in obj, and stores the total page and row
     * counts in page. Rows are numbered by block id, floor id and translated name, and only the
     * numbers inside the page window are returned. Every filter is an AND of equality or LIKE
     * tests on the room and its location chain, and a null obj lists all rooms. Returns 1 when the
     * batch has run, or -1 on any exception, including a non-numeric page_size or page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, Rooms obj, String page_size, String page_index, List<Rooms> listRooms, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // Page window bounds, both exclusive. Example: page_index 3 and page_size 20 give
            // Lower 40 and Upper 61, so rows numbered 41 to 60 are returned. page_index 1 gives 0
            // and page_size plus 1.
            int Lower = ((Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size))) + 0;
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Filter values in the order their placeholders appear in condition. The list is bound
            // once for the page query and again for the count query.
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                if (obj.getRoomId() > 0) {
                    // The first condition has no leading and, because the where keyword is added
                    // later and only when condition is non-empty. parameter.size() shows whether a
                    // condition already exists.
                    condition += (parameter.size() > 0 ? " and r.room_id = ? " : " r.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if (obj.getCode() != null && !obj.getCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.code like ? " : " r.code like ? ");
                    // Code and name match anywhere in the text, so "A1" becomes "%A1%". The name
                    // test uses the room's own column, not the translated name used for sorting.
                    parameter.add("%" + obj.getCode() + "%");
                }
                if (obj.getName() != null && !obj.getName().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.name like ? " : " r.name like ? ");
                    parameter.add("%" + obj.getName() + "%");
                }
                // View and direction are compared as exact strings. An empty string counts as not
                // given.
                if (obj.getViewId() != null && !obj.getViewId().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.view_id = ? " : " r.view_id = ? ");
                    parameter.add(obj.getViewId());
                }
                if (obj.getDirection() != null && !obj.getDirection().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.direction = ? " : " r.direction = ? ");
                    parameter.add(obj.getDirection());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
                // As in the simple filter overload, -1 counts as a status to match.
                if (obj.getRoomStatusId() != null && obj.getRoomStatusId() >= -1) {
                    condition += (parameter.size() > 0 ? " and r.room_status_id = ? " : " r.room_status_id = ? ");
                    parameter.add(obj.getRoomStatusId());
                }
                // The project, block and floor filters test the aliases p, b and f of the location
                // chain. Both the page query and the count query join those aliases.
                if (obj.getProjectId() != null && obj.getProjectId() > 0) {
                    condition += (parameter.size() > 0 ? " and p.location_id  = ? " : " p.location_id  = ? ");
                    parameter.add(obj.getProjectId());
                }
                if (obj.getBlockId() != null && obj.getBlockId() > 0) {
                    condition += (parameter.size() > 0 ? " and b.location_id = ? " : " b.location_id = ? ");
                    parameter.add(obj.getBlockId());
                }
                if (obj.getFloorId() != null && obj.getFloorId() > 0) {
                    condition += (parameter.size() > 0 ? " and f.location_id = ? " : " f.location_id = ? ");
                    parameter.add(obj.getFloorId());
                }
            }

            connection = SQLConnFactory.getConnection(company_id);
            // Two queries in one batch: the numbered page from a derived table, then a count of
            // all matching rooms. ROW_NUMBER is computed before the page window is applied, so the
            // numbering covers the whole filtered set.
            cs = connection.prepareStatement("SET NOCOUNT ON;  \n"
                    + " select t.* \n"
                    + " from ( \n"
                    + "         select \n"
                    + "             ROW_NUMBER() OVER (ORDER BY b.location_id,f.location_id,isnull(m.master_name,r.name) asc ) as stt, \n"
                    + "             r.*, \n"
                    + "             isnull(m.master_name,r.name) as apartment_name,  \n"
                    + "             isnull(m.master_description,r.description)  as apartment_description,  \n"
                    + "             isnull(m.master_freefield1 ,r.room_address) as apartment_address,  \n"
                    + "             isnull(v.master_data_name,'') as apartment_view_name,  \n"
                    + "             isnull(d.master_data_name,'') as apartment_direction_name,  \n"
                    + "             f.location_id as floor_id,   \n"
                    + "    	    isnull(f1.master_name,f.name) as floor_name, \n"
                    + "    	    b.location_id as block_id,  \n"
                    + "             isnull(b1.master_name,b.name) as block_name,  \n"
                    + "             p.location_id as project_id,  \n"
                    + "             isnull(p1.master_name,p.name) as project_name, \n"
                    + "             isnull(rtype2.master_name,rtype1.name) as room_type_name  \n"
                    + "         from  " + CommonService.getTableName(company_id, "rooms") + " r  \n"
                    + "             left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?"
                    + "             left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"
                    + "     	   left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?\n"
                    + "     	   left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n"
                    + "  	       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "room_types") + " rtype1 on rtype1.room_type_id = r.room_type_id\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rtype2 on rtype2.master_id = rtype1.room_type_id and rtype2.master_table = 'room_types' and rtype2.language_id = ?\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ?"
                    + "             left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ?\n"
                    + " " + (condition.equals("") ? " " : "         where \n " + condition) + "    ) as t \n"
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages,count(r.room_id)  as total_rows  from  " + CommonService.getTableName(company_id, "rooms") + " r  \n"
                    + " left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"
                    + " left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"
                    + " left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n" + (condition.equals("") ? " " : " where " + condition) + "");
            int count = 1;
            // Seven language ids for the joins m, f1, b1, p1, rtype2, v and d, in the order they
            // appear.
            for (int i = 0; i < 7; i++) {
                cs.setString(count++, language_id);
            }
            // the same filter values are bound for the page query and the count query
            for (int i = 0; parameter != null && i < parameter.size(); i++) {
                // Each filter value is bound as text through toString, including numeric ids, and
                // the server converts it for the comparison.
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; parameter != null && i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // SET NOCOUNT ON makes the page rows the first result, so execute returns true when
            // the batch has run.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    Rooms rooms = new Rooms();
                    rooms.setRoomId(rs.getLong("room_id"));
                    rooms.setName(rs.getString("apartment_name"));
                    rooms.setCode(rs.getString("code"));
                    rooms.setDescription(rs.getString("apartment_description"));
                    rooms.setRoomAddress(rs.getString("apartment_address"));
                    rooms.setRoomTypeId(rs.getInt("room_type_id"));
                    rooms.setRoomTypeName(rs.getString("room_type_name"));
                    rooms.setLocationId(rs.getLong("location_id"));
                    // location_name receives the floor name, which is also stored in floor_name.
                    rooms.setLocationName(rs.getString("floor_name"));
                    rooms.setIsPower(rs.getBoolean("is_power"));
                    rooms.setIsLock(rs.getBoolean("is_lock"));
                    rooms.setSort(rs.getInt("sort"));
                    rooms.setRoomIp(rs.getString("room_ip"));
                    rooms.setUnitType(rs.getString("unit_type"));
                    rooms.setSerialNo(rs.getString("serial_no"));
                    rooms.setIdCan(rs.getString("id_can"));
                    rooms.setAtcMode(rs.getString("atc_mode"));
                    rooms.setFimwareVer(rs.getString("fimware_ver"));
                    rooms.setCanLoad(rs.getBoolean("can_load"));
                    rooms.setAcreage(rs.getDouble("acreage"));
                    rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                    rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
                    rooms.setPositionInProject(rs.getString("position_in_project"));
                    rooms.setRoomStatusId(rs.getInt("room_status_id"));
                    rooms.setDirection(rs.getString("direction"));
                    rooms.setDirectionName(rs.getString("apartment_direction_name"));
                    rooms.setImagePath(rs.getString("image_path"));
                    rooms.setBedRoom(rs.getInt("bed_room"));
                    rooms.setLivingRoom(rs.getInt("living_room"));
                    rooms.setKitchen(rs.getInt("kitchen"));
                    rooms.setBalcony(rs.getString("balcony"));
                    rooms.setViewId(rs.getString("view_id"));
                    rooms.setViewName(rs.getString("apartment_view_name"));
                    rooms.setTimeToClean(rs.getDouble("time_to_clean"));
                    rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                    rooms.setPositionInProject(rs.getString("position_in_project"));
                    rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
                    rooms.setIsSmartControl(rs.getInt("is_smart_control"));
                    // Project, block and floor ids come from the location chain. A missing level
                    // reads as 0 through getLong.
                    rooms.setProjectId(rs.getLong("project_id"));
                    rooms.setProjectName(rs.getString("project_name"));
                    rooms.setBlockId(rs.getLong("block_id"));
                    rooms.setBlockName(rs.getString("block_name"));
                    rooms.setFloorId(rs.getLong("floor_id"));
                    rooms.setFloorName(rs.getString("floor_name"));
                    rooms.setOwnerType(rs.getInt("owner_type"));
                    rooms.setHandoverStatus(rs.getInt("handover_status"));
                    rooms.setCountryId(rs.getString("country_id"));
                    rooms.setStateProvinceId(rs.getString("state_province_id"));
                    rooms.setCityDictrictId(rs.getString("city_dictrict_id"));
                    rooms.setWardsId(rs.getString("wards_id"));
                    listRooms.add(rooms);
                }
                // The count result follows the page rows, and page is updated only when that
                // result arrives.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // total_pages is the count divided by page_size and rounded up, worked out
                        // in decimal. For example, 45 matching rooms with page_size 20 give 3, and
                        // 0 rooms give 0.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // A return of 1 is set only when the first result was a result set. Otherwise uid
                // stays -1.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Uses the same paging and room filters as the previous overload, plus a filter on room
     * contacts, but has no filter on room id. When any contact field is given, a subquery of the
     * room ids that have at least one contact matching all given contact fields is left-joined,
     * and each room must have a match. Returns 1 when the batch has run, or -1 on any exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, Rooms obj, RoomContacts contacts, String page_size, String page_index, List<Rooms> listRooms, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // Same exclusive page window as the previous overload: page 2 of size 10 covers rows
            // 11 to 20.
            int Lower = ((Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size))) + 0;
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String sql1 = "";
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Values for the contact subquery. They are kept apart from the room parameters
            // because their placeholders come earlier in each query.
            ArrayList contact_parameter = new ArrayList();
            if (obj != null) {
                if (obj.getCode() != null && !obj.getCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.code like ? \n " : " r.code like ? \n ");
                    parameter.add("%" + obj.getCode() + "%");
                }
                if (obj.getName() != null && !obj.getName().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.name like ? \n " : " r.name like ? \n ");
                    parameter.add("%" + obj.getName() + "%");
                }
                if (obj.getViewId() != null && !obj.getViewId().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.view_id = ? \n " : " r.view_id = ? \n ");
                    parameter.add(obj.getViewId());
                }
                if (obj.getDirection() != null && !obj.getDirection().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.direction = ? \n " : " r.direction = ? \n ");
                    parameter.add(obj.getDirection());
                }
                // The room type filter applies only for ids above 0.
                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getRoomStatusId() != null && obj.getRoomStatusId() >= -1) {
                    condition += (parameter.size() > 0 ? " and r.room_status_id = ? " : " r.room_status_id = ? ");
                    parameter.add(obj.getRoomStatusId());
                }
                if (obj.getProjectId() != null && obj.getProjectId() > 0) {
                    condition += (parameter.size() > 0 ? " and p.location_id  = ? \n " : " p.location_id  = ? \n ");
                    parameter.add(obj.getProjectId());
                }
                if (obj.getBlockId() != null && obj.getBlockId() > 0) {
                    condition += (parameter.size() > 0 ? " and b.location_id = ? \n " : " b.location_id = ? \n ");
                    parameter.add(obj.getBlockId());
                }
                if (obj.getFloorId() != null && obj.getFloorId() > 0) {
                    condition += (parameter.size() > 0 ? " and f.location_id = ? \n " : " f.location_id = ? \n ");
                    parameter.add(obj.getFloorId());
                }
            }
            // Contact filters build their own condition. Each one is a LIKE with % on both sides,
            // including the nationality and relationship ids.
            if (contacts != null) {
                String condition1 = "";
                if (contacts.getContactName() != null && !contacts.getContactName().equals("")) {
                    condition1 += (condition1.length() > 0 ? " and rc.contact_name like ? \n " : " rc.contact_name like ? \n ");
                    contact_parameter.add("%" + contacts.getContactName() + "%");
                }
                if (contacts.getCellPhone() != null && !contacts.getCellPhone().equals("")) {
                    condition1 += (condition1.length() > 0 ? " and rc.cell_phone like ? \n " : " rc.cell_phone like ? \n ");
                    contact_parameter.add("%" + contacts.getCellPhone() + "%");
                }
                if (contacts.getEmailAddress() != null && !contacts.getEmailAddress().equals("")) {
                    condition1 += (condition1.length() > 0 ? " and rc.email_address like ? \n " : " rc.email_address like ? \n ");
                    contact_parameter.add("%" + contacts.getEmailAddress() + "%");
                }
                if (contacts.getNationalityId() != null && !contacts.getNationalityId().equals("")) {
                    condition1 += (condition1.length() > 0 ? " and rc.nationality_id like ? \n " : " rc.nationality_id like ? \n ");
                    contact_parameter.add("%" + contacts.getNationalityId() + "%");
                }
                if (contacts.getRelationshipId() != null && !contacts.getRelationshipId().equals("")) {
                    condition1 += (condition1.length() > 0 ? " and rc.relationship_id like ? \n " : " rc.relationship_id like ? \n ");
                    contact_parameter.add("%" + contacts.getRelationshipId() + "%");
                }
                if (!condition1.equals("")) {
                    // The subquery groups by room_id, so a room with several matching contacts
                    // joins once and is neither repeated in the page nor counted twice.
                    sql1 = " left join ( "
                            + "select rc.room_id \n "
                            + " from " + CommonService.getTableName(company_id, "room_contacts") + " rc \n "
                            + " where " + condition1 + " \n "
                            + " group by rc.room_id "
                            + ") as temp on r.room_id = temp.room_id \n ";
                    // This turns the left join into a match requirement: rooms without a matching
                    // contact have a null temp.room_id and are dropped. The 0 is added as the last
                    // room parameter.
                    condition += (parameter.size() > 0 ? " and (not temp.room_id is null and temp.room_id > ? ) \n " : " (not temp.room_id is null and temp.room_id > ? ) \n ");
                    parameter.add(0);
                }
            }
            // sql1 is placed before the where clause in both queries, so its placeholders come
            // before the room filter placeholders each time.
            String sql = "SET NOCOUNT ON;  \n"
                    + " select t.* \n"
                    + " from ( \n "
                    + "         select \n"
                    + "             ROW_NUMBER() OVER (ORDER BY b.location_id,f.location_id,isnull(m.master_name,r.name) asc ) as stt, \n"
                    + "             r.*, \n"
                    + "             isnull(m.master_name,r.name) as apartment_name,  \n"
                    + "             isnull(m.master_description,r.description)  as apartment_description,  \n"
                    + "             isnull(m.master_freefield1 ,r.room_address) as apartment_address,  \n"
                    + "             isnull(v.master_data_name,'') as apartment_view_name,  \n"
                    + "             isnull(d.master_data_name,'') as apartment_direction_name,  \n"
                    + "             f.location_id as floor_id,   \n"
                    + "    	    isnull(f1.master_name,f.name) as floor_name, \n"
                    + "    	    b.location_id as block_id,  \n"
                    + "             isnull(b1.master_name,b.name) as block_name,  \n"
                    + "             p.location_id as project_id,  \n"
                    + "             isnull(p1.master_name,p.name) as project_name, \n"
                    + "             isnull(rtype2.master_name,rtype1.name) as room_type_name  \n"
                    + "         from  " + CommonService.getTableName(company_id, "rooms") + " r  \n"
                    + "             left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?"
                    + "             left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"
                    + "     	   left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?\n"
                    + "     	   left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n"
                    + "  	       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "room_types") + " rtype1 on rtype1.room_type_id = r.room_type_id\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rtype2 on rtype2.master_id = rtype1.room_type_id and rtype2.master_table = 'room_types' and rtype2.language_id = ?\n"
                    + "    	   left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ?"
                    + "             left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ?\n"
                    + "            " + sql1 + " \n " + (condition.equals("") ? " " : "         where \n " + condition) + ""
                    + "     ) as t \n "
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages,count(r.room_id)  as total_rows  from  " + CommonService.getTableName(company_id, "rooms") + " r  \n"
                    + " left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id \n"
                    + " left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id \n"
                    + " left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id \n  "
                    + sql1 + " \n " + (condition.equals("") ? " " : " where " + condition) + "";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Seven language ids for the joins of the page query. The count query has no language
            // placeholders.
            for (int i = 0; i < 7; i++) {
                cs.setString(count++, language_id);
            }

            // each query takes the contact filter values (in the joined subquery) before the room filter values
            for (int i = 0; i < contact_parameter.size(); i++) {
                cs.setString(count++, contact_parameter.get(i).toString());
            }
            for (int i = 0; parameter != null && i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < contact_parameter.size(); i++) {
                cs.setString(count++, contact_parameter.get(i).toString());
            }
            for (int i = 0; parameter != null && i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // The first result holds the page rows, and the count follows; the same reading order
            // applies as in the previous overload.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    Rooms rooms = new Rooms();
                    rooms.setRoomId(rs.getLong("room_id"));
                    rooms.setName(rs.getString("apartment_name"));
                    rooms.setCode(rs.getString("code"));
                    rooms.setDescription(rs.getString("apartment_description"));
                    rooms.setRoomAddress(rs.getString("apartment_address"));
                    rooms.setRoomTypeId(rs.getInt("room_type_id"));
                    rooms.setRoomTypeName(rs.getString("room_type_name"));
                    rooms.setLocationId(rs.getLong("location_id"));
                    rooms.setLocationName(rs.getString("floor_name"));
                    rooms.setIsPower(rs.getBoolean("is_power"));
                    rooms.setIsLock(rs.getBoolean("is_lock"));
                    rooms.setSort(rs.getInt("sort"));
                    rooms.setRoomIp(rs.getString("room_ip"));
                    rooms.setUnitType(rs.getString("unit_type"));
                    rooms.setSerialNo(rs.getString("serial_no"));
                    rooms.setIdCan(rs.getString("id_can"));
                    rooms.setAtcMode(rs.getString("atc_mode"));
                    rooms.setFimwareVer(rs.getString("fimware_ver"));
                    rooms.setCanLoad(rs.getBoolean("can_load"));
                    rooms.setAcreage(rs.getDouble("acreage"));
                    rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                    rooms.setAcreageOwnership(rs.getDouble("acreage_ownership"));
                    rooms.setPositionInProject(rs.getString("position_in_project"));
                    rooms.setRoomStatusId(rs.getInt("room_status_id"));
                    rooms.setDirection(rs.getString("direction"));
                    rooms.setDirectionName(rs.getString("apartment_direction_name"));
                    rooms.setImagePath(rs.getString("image_path"));
                    rooms.setBedRoom(rs.getInt("bed_room"));
                    rooms.setLivingRoom(rs.getInt("living_room"));
                    rooms.setKitchen(rs.getInt("kitchen"));
                    rooms.setBalcony(rs.getString("balcony"));
                    rooms.setViewId(rs.getString("view_id"));
                    rooms.setViewName(rs.getString("apartment_view_name"));
                    rooms.setTimeToClean(rs.getDouble("time_to_clean"));
                    rooms.setAcreageUsing(rs.getDouble("acreage_using"));
                    rooms.setPositionInProject(rs.getString("position_in_project"));
                    rooms.setIsSmartAccess(rs.getInt("is_smart_access"));
                    rooms.setIsSmartControl(rs.getInt("is_smart_control"));
                    rooms.setProjectId(rs.getLong("project_id"));
                    rooms.setProjectName(rs.getString("project_name"));
                    rooms.setBlockId(rs.getLong("block_id"));
                    rooms.setBlockName(rs.getString("block_name"));
                    rooms.setFloorId(rs.getLong("floor_id"));
                    rooms.setFloorName(rs.getString("floor_name"));
                    rooms.setOwnerType(rs.getInt("owner_type"));
                    rooms.setHandoverStatus(rs.getInt("handover_status"));
                    rooms.setCountryId(rs.getString("country_id"));
                    rooms.setStateProvinceId(rs.getString("state_province_id"));
                    rooms.setCityDictrictId(rs.getString("city_dictrict_id"));
                    rooms.setWardsId(rs.getString("wards_id"));
                    listRooms.add(rooms);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // Page totals count the rooms after the contact filter, because sql1 and
                        // the condition are repeated in the count query.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of a daily room status report as JSON in listRooms, and stores the page
     * counts in page. Only rooms with room_status_id 2 are listed, numbered by room type name,
     * location and sort. Each room is joined with the bookings selected for server_date and with
     * its latest housekeeping entry created up to that date, and missing fields come back as empty
     * strings or 0. Returns 1 when the batch has run, or -1 on any exception.
     */
    @Override
    public int selectAllApartmentStatusReport(String company_id, String language_id, String location_id, String server_date, String page_size, String page_index, StringBuilder listRooms, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // Exclusive page window, as in the room lists: page_index 2 with size 25 returns rows
            // 26 to 50.
            int Lower = ((Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size))) + 0;
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();

            // The booking subquery takes each booking's earliest arrival among the rows where
            // arrival is on or before the date with status 0 or 1, or departure is on or before
            // the date with status 1. It then joins the booking_details row for exactly that date
            // to find the room, and excludes bookings with status 2 or more. booking_code falls
            // back to the group booking code when empty.
            String sql = "SET NOCOUNT ON;  \n"
                    + " select t.* \n"
                    + " from ( \n"
                    + "  select \n"
                    + "         ROW_NUMBER() OVER (ORDER BY rt.master_name asc,r.location_id,r.sort) as stt, \n"
                    + "		r.room_id,	\n"
                    + "		r.name as room_name,\n"
                    + "		r.room_type_id,\n"
                    + "		rt.master_name as room_type_name,	\n"
                    + "		r.location_id as location_id,\n"
                    + "		? as [current_date],			 \n"
                    + "		isnull(t1.booking_id,0) as booking_id,\n"
                    + "		isnull(t1.booking_code,'') as booking_code,		 \n"
                    + "		isnull(CONVERT(VARCHAR(10),t1.arrival_date,120),'') as arrival_date,\n"
                    + "		isnull(CONVERT(VARCHAR(10),t1.departure_date,120) ,'') as departure_date,					 \n"
                    + "		case when t1.booking_status is null then '' else cast(t1.booking_status as varchar(4)) end as [booking_status],\n"
                    + "		case when t1.group_booking_id is null then '' else cast(t1.group_booking_id as varchar(16)) end as group_booking_id,\n"
                    + "		t1.breakfast_type,\n"
                    + "		isnull(t1.customer_name,'') as customer_name, 				 \n"
                    + "		case when h.house_keeping_id is null then '' else cast(h.house_keeping_id  as varchar(16)) end as house_keeping_id,\n"
                    + "		isnull(CONVERT(VARCHAR(10),h1.created_date,120),'') as house_keeping_date,		 \n"
                    + "		isnull(h1.history,'') house_keeping_note,\n"
                    + "		isnull(cast(h1.[status] as varchar(4)),'') as house_keeping_status,\n"
                    + "		isnull(t1.breakfast_qty,0) as breakfast_qty\n"
                    + "	from \n"
                    + "		" + CommonService.getTableName(company_id, "rooms") + " as r	 \n"
                    + "		left join \n"
                    + "		(	\n"
                    + "			select \n"
                    + "				d.room_id,\n"
                    + "				t2.booking_id,\n"
                    + "				case when b.booking_code is null or b.booking_code = '' then b.group_booking_code else b.booking_code end as booking_code,\n"
                    + "				t2.arrival_date,\n"
                    + "				b.departure_date,\n"
                    + "				t2.booking_status,\n"
                    + "				b.group_booking_id,\n"
                    + "				b.customer_name,\n"
                    + "				isnull(d.breakfast_type,-1) as breakfast_type,\n"
                    + "				isnull(d.breakfast_qty,0) as breakfast_qty\n"
                    + "			from \n"
                    + "				(\n"
                    + "					select b.booking_id,min(b.arrival_date) as arrival_date,b.booking_status\n"
                    + "					from " + CommonService.getTableName(company_id, "bookings") + " b\n"
                    + "					where (b.arrival_date <= ? and (booking_status = 0 or booking_status = 1)) or\n"
                    + "							(b.departure_date <= ? and booking_status = 1)\n"
                    + "					group by b.booking_id,b.booking_status	\n"
                    + "				) as t2\n"
                    + "				left join " + CommonService.getTableName(company_id, "bookings") + " as b on b.arrival_date = t2.arrival_date and b.booking_id = t2.booking_id and  b.booking_status = t2.booking_status \n"
                    + "				left join " + CommonService.getTableName(company_id, "booking_details") + " d on d.booking_id = t2.booking_id and d.booking_date = ? \n"
                    + "			where b.booking_status < 2\n"
                    + "			group by d.room_id,t2.booking_id,b.booking_code,b.group_booking_code,t2.arrival_date,b.departure_date,t2.booking_status,b.group_booking_id,b.customer_name,isnull(d.breakfast_type,-1),isnull(d.breakfast_qty,0)\n"
                    + "			\n"
                    + "		) as t1 on t1.room_id = r.room_id\n"
                    + "		left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"
                    + "		left join (	select room_id,max(house_keeping_id) as house_keeping_id from " + CommonService.getTableName(company_id, "house_keepings") + " where created_date <= ? group by room_id) as h on h.room_id = r.room_id	\n"
                    + "		left join " + CommonService.getTableName(company_id, "house_keepings") + " h1 on h1.house_keeping_id = h.house_keeping_id and h1.room_id = h.room_id and h.room_id = r.room_id\n"
                    + "	where \n"
                    + "		r.room_status_id = 2  \n"
                    + ") as t \n "
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast(" + String.valueOf(Integer.parseInt(page_size)) + " AS DECIMAL(18,2))) as  total_pages,count(r.room_id)  as total_rows  from  " + CommonService.getTableName(company_id, "rooms") + " r  \n"
                    + " where r.room_status_id = 2 \n "
                    + " ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // server_date fills five placeholders in this order: the current_date column, the
            // arrival cut-off, the departure cut-off, the booking_details day and the housekeeping
            // cut-off. The room type language id sits between the last two.
            for (int i = 0; i < 4; i++) {
                cs.setString(count++, server_date);
            }
            cs.setString(count++, language_id);
            cs.setString(count++, server_date);

            for (int i = 0; parameter != null && i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; parameter != null && i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // SET NOCOUNT ON makes the page rows the first result.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    // The page rows are serialized as JSON and added after any existing content of
                    // listRooms.
                    listRooms.append(JsonParserUtil.resultSet2Json(rs));
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();

                    // The count query uses only the room_status_id 2 filter, so the totals cover
                    // every such room, whether or not it has a booking.
                    if (rs.next()) {

                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAllApartmentStatusReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Calls sp_get_apartment_value_dash_board with today's date, the language and the user id, and
     * reads two result sets: locations into list, with isRoom 0, and rooms into rooms_list, with
     * isRoom 1. A location's location_id is stored through setRoomId, so both lists use the same
     * id field, and parent_id links rooms to locations. Returns 1 when the first result was a
     * result set, or -1 on any exception.
     */
    @Override
    public int selectAllLocationDashBoard(String company_id, String language_id, String users_id, List<LocationsRoomReceptionist> list, List<LocationsRoomReceptionist> rooms_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            // The date comes from the JVM clock and default time zone, formatted as a
            // year-month-day string, so it follows the application server's day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // getStoreName is given the placeholder list "?,?,?" for the three values bound below.
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_get_apartment_value_dash_board", "?,?,?"));
            cs.setString(1, current_date);
            cs.setString(2, language_id);
            cs.setString(3, users_id);

            boolean kq = cs.execute();
            if (kq) {
                rs = cs.executeQuery();
                while (rs.next()) {
                    LocationsRoomReceptionist locations = new LocationsRoomReceptionist();
                    // location_id goes into the room id field so that rooms in the second list can
                    // point at it through parent_id.
                    locations.setRoomId(rs.getLong("location_id"));
                    locations.setRoomName(rs.getString("name"));
                    locations.setParentId(rs.getInt("parent_id"));
                    locations.setSort(rs.getInt("sort"));
                    locations.setIsRoom(0);
                    list.add(locations);
                }
                // The second result carries the rooms. If it is missing, rooms_list stays as it
                // was and the method still returns 1.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        LocationsRoomReceptionist obj = new LocationsRoomReceptionist();
                        obj.setRoomId(rs.getLong("room_id"));
                        obj.setParentId(rs.getInt("parent_id"));
                        obj.setRoomName(rs.getString("room_name"));
                        obj.setCurrentDate(rs.getString("current_date"));
                        obj.setHouseKeepingId(rs.getString("house_keeping_id"));
                        obj.setHouseKeepingDate(rs.getString("house_keeping_date"));
                        obj.setHouseKeepingNote(rs.getString("house_keeping_note"));
                        obj.setHouseKeepingStatus(rs.getString("house_keeping_status"));
                        obj.setIsRoom(1);
                        obj.setRoomStatusId(rs.getInt("room_status_id"));
                        obj.setRequestTypeId(rs.getInt("request_type_id"));
                        // The unpaid fee value is read as an int, and a NULL reads as 0.
                        obj.setApartmentFeeUnpaid(rs.getInt("apartment_fee_unpaid"));
                        rooms_list.add(obj);
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.selectAllLocationDashBoard : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Follows the same two-result flow as selectAllLocationDashBoard, but against
     * sp_get_apartment_value_tower_plan. Room entries carry color_status_id instead of the request
     * type and unpaid fee.
     */
    @Override
    public int getListLocationTowerPlan(String company_id, String language_id, String users_id, List<LocationsRoomReceptionist> list, List<LocationsRoomReceptionist> rooms_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // The procedure receives the same three values as the dashboard call: today's date,
            // the language and the user id.
            cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_get_apartment_value_tower_plan", "?,?,?"));
            cs.setString(1, current_date);
            cs.setString(2, language_id);
            cs.setString(3, users_id);

            boolean kq = cs.execute();
            if (kq) {
                rs = cs.executeQuery();
                while (rs.next()) {
                    LocationsRoomReceptionist locations = new LocationsRoomReceptionist();
                    // As in the dashboard method, a location's id is stored through setRoomId, and
                    // rooms refer to it through parent_id.
                    locations.setRoomId(rs.getLong("location_id"));
                    locations.setRoomName(rs.getString("name"));
                    locations.setParentId(rs.getInt("parent_id"));
                    locations.setSort(rs.getInt("sort"));
                    locations.setIsRoom(0);
                    list.add(locations);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        LocationsRoomReceptionist obj = new LocationsRoomReceptionist();
                        obj.setRoomId(rs.getLong("room_id"));
                        obj.setParentId(rs.getInt("parent_id"));
                        obj.setRoomName(rs.getString("room_name"));
                        obj.setCurrentDate(rs.getString("current_date"));
                        obj.setHouseKeepingId(rs.getString("house_keeping_id"));
                        obj.setHouseKeepingDate(rs.getString("house_keeping_date"));
                        obj.setHouseKeepingNote(rs.getString("house_keeping_note"));
                        obj.setHouseKeepingStatus(rs.getString("house_keeping_status"));
                        obj.setIsRoom(1);
                        obj.setRoomStatusId(rs.getInt("room_status_id"));
                        // color_status_id is read as an int for each room, and a NULL reads as 0.
                        obj.setColorStatusId(rs.getInt("color_status_id"));
                        rooms_list.add(obj);
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomsModelSQL.getListLocationTowerPlan : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
