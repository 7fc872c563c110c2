/*
 * Reads and writes room control units and the devices of a room through T-SQL batches, one
 * connection per call, picked by company_id and using table names from CommonService.getTableName.
 * Each method builds its SQL text, binds positional parameters in the order of the ? marks, runs
 * the batch and copies columns into a caller-supplied object or list instead of returning one. The
 * int or long result is a status: -1 when nothing was read or an exception was caught, otherwise 1
 * or a generated key. Batches with several SELECTs are read with getMoreResults in the same order
 * the SELECTs appear, and the paged searches pair a row-window query with a total-count query.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * A single shared instance is handed out by getInstance; every method opens and releases its own
 * connection, statement and result set, so the instance keeps no per-call state besides the
 * logger.
 */
public class RoomControlUnitModelSQL implements RoomControlUnitModel {

    /**
     * Holds the one instance created by getInstance; it stays null until the first call.
     */
    private static RoomControlUnitModelSQL _instance = null;
    /**
     * Logger named after the runtime class; each catch block writes the method name and the
     * exception to it.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Guards the creation step in getInstance so that two threads that both see a null instance do
     * not each construct one.
     */
    private static final java.util.concurrent.locks.Lock createLock_ = new java.util.concurrent.locks.ReentrantLock();

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test, run while holding createLock_, makes a thread that waited on the lock reuse
     * the instance the first thread built.
     */
    public static RoomControlUnitModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Re-tested under the lock because another thread may have created the instance
                // between the outer test and acquiring the lock.
                if (_instance == null) {
                    _instance = new RoomControlUnitModelSQL();
                }
            } finally {
                // Unlocking in finally keeps the lock from staying held if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Loads one room's control unit plus all of its lights, TVs, air conditioners and curtains in
     * a single batch of five SELECTs, fills roomcontrolunit and attaches four lists. Returns 1
     * when the first SELECT produced a result set, even if the room has no unit row, in which case
     * the unit fields keep whatever the caller set. Any exception is logged and yields -1, since
     * uid is set to 1 only at the end of the try block.
     */
    @Override
    public int selectAllDeviceSmartControl(String company_id, String language_id, String room_id, String is_active, RoomControlUnit roomcontrolunit) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            // An is_active of null or "-1" means no filter. Any other value adds the same equality
            // test to every device query, so the flag applies to all four device types or to none.
            String active_condition = "";
            if (is_active != null && !is_active.equals("-1")) {
                active_condition = " and c.is_active = ? \n ";
            }
            // The lists are created before the query so that they can be attached even when a
            // device result set has no rows.
            java.util.List<RoomAreaLight> listRoomAreaLight = new java.util.ArrayList<>();
            java.util.List<RoomAreaTivi> listRoomAreaTivi = new java.util.ArrayList<>();
            java.util.List<RoomAreaAirConditioner> listRoomAreaAirConditioner = new java.util.ArrayList<>();
            java.util.List<RoomAreaCurtains> listRoomAreaCurtains = new java.util.ArrayList<>();
            // The connection is looked up per company, which matches the per-company table names
            // built into the SQL.
            connection = SQLConnFactory.getConnection(company_id);
            // The first SELECT uses isnull to turn missing unit columns into 0 or '' before they
            // reach the getters. Each device SELECT joins the device to its area, the area to its
            // room, and four translations in language_id. A device name falls back to the device's
            // own name column when no translation exists, and the description falls back to ''.
            // The order of the five SELECTs must match the order of the getMoreResults reads
            // below.
            String sql = "SET NOCOUNT ON; \n"
                    + "  select top 1 \n"
                    + "      isnull(au.room_control_unit_id,0) as room_control_unit_id, \n"
                    + "      isnull(au.control_id,'') as control_id, \n"
                    + "      isnull(au.room_id,0) as room_id, \n"
                    + "      isnull(au.local_ip,'') as local_ip, \n"
                    + "      isnull(au.local_port,0) as local_port, \n"
                    + "      isnull(au.public_ip,'') as public_ip, \n"
                    + "      isnull(au.public_port,0) as public_port, \n"
                    + "      isnull(au.model,'') as model, \n"
                    + "      isnull(au.serial_no,'') as serial_no, \n"
                    + "      isnull(au.mac_address,'') as mac_address \n"
                    + "  from " + CommonService.getTableName(company_id, "room_control_unit") + " as au \n"
                    + "  where au.room_id = ?  \n"
                    + " --đèn \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      r.room_id, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      area.master_name as area_name_01, \n"
                    + "      isnull(light.master_name,c.light_name) as light_name_01, \n"
                    + "      isnull(light.master_description,'') as description_01 \n"
                    + "  from " + CommonService.getTableName(company_id, "room_area_light") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as light on light.master_id = c.light_id and  light.master_table = 'room_area_light' and light.language_id = ? \n"
                    + "  where a.room_id = ?" + active_condition + " \n"
                    + "  order by c.sort asc , light.master_name asc \n"
                    + " --tivi \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      r.room_id, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      area.master_name as area_name_01, \n"
                    + "      isnull(tivi.master_name,c.tivi_name) as tivi_name_01, \n"
                    + "      isnull(tivi.master_description,'') as description_01 \n"
                    + "  from " + CommonService.getTableName(company_id, "room_area_tivi") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as tivi on tivi.master_id = c.tivi_id and  tivi.master_table = 'room_area_tivi' and tivi.language_id = ? \n"
                    + "  where a.[room_id] = ?" + active_condition + "  \n"
                    + "  order by c.sort asc , tivi.master_name asc \n"
                    + " --may lạnh \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      r.room_id, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      area.master_name as area_name_01, \n"
                    + "      isnull(air.master_name,c.air_conditioner_name) as air_conditioner_name_01, \n"
                    + "      isnull(air.master_description,'') as description_01 \n"
                    + "  from " + CommonService.getTableName(company_id, "room_area_air_conditioner") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as air on air.master_id = c.air_conditioner_id and  air.master_table = 'room_area_air_conditioner' and air.language_id = ? \n"
                    + "  where a.[room_id] = ?" + active_condition + "  \n"
                    + "  order by c.sort asc,air.master_name asc \n"
                    + " --rèm \n"
                    + "  select \n"
                    + "      c.*, \n"
                    + "      r.room_id, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name, \n"
                    + "      area.master_name as area_name_01, \n"
                    + "      isnull(rem.master_name,c.curtain_name) as curtain_name_01, \n"
                    + "      isnull(rem.master_description,'') as description_01 \n"
                    + "  from " + CommonService.getTableName(company_id, "room_area_curtains") + " as c \n"
                    + "  left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rem on rem.master_id = c.curtain_id and  rem.master_table = 'room_area_curtains' and rem.language_id = ? \n"
                    + "  where a.[room_id] = ?" + active_condition + "  \n"
                    + "  order by c.sort asc,rem.master_name asc \n"
                    + " ";
            // The statement holds every ? of all five SELECTs, and they are numbered across the
            // whole batch, not per SELECT.
            cs = connection.prepareStatement(sql);

            //	Bind parameter
            int count = 1;
            // The first marker is the room filter of the control unit SELECT.
            cs.setString(count++, room_id);
            // each device query: four language joins, the room and the optional active flag
            for (int i = 0; i < 4; i++) {
                // The four language values go to the rm, rt, area and device translation joins, in
                // that order within each device SELECT. With the active filter on, the batch has 1
                // + 4 × (4 + 1 + 1) = 25 markers; without it, 1 + 4 × 5 = 21.
                for (int j = 0; j < 4; j++) {
                    cs.setString(count++, language_id);
                }
                // Binds the where a.room_id marker of the current device SELECT, which follows its
                // four join markers in the text.
                cs.setString(count++, room_id);
                // Binds is_active only when the extra condition text was added, keeping the number
                // of values equal to the number of markers.
                if (!active_condition.equals("")) {
                    cs.setString(count++, is_active);
                }
            }
            // execute returns true when the first result is a result set. SET NOCOUNT ON keeps
            // row-count messages from appearing as update counts between SELECTs, so each later
            // getMoreResults can land directly on the next SELECT.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // if rather than while, because the unit SELECT uses top 1 and can return at most
                // one row.
                if (rs.next()) {
                    roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
                    roomcontrolunit.setControlId(rs.getString("control_id"));
                    roomcontrolunit.setRoomId(rs.getLong("room_id"));
                    roomcontrolunit.setLocalIp(rs.getString("local_ip"));
                    roomcontrolunit.setLocalPort(rs.getInt("local_port"));
                    roomcontrolunit.setPublicIp(rs.getString("public_ip"));
                    roomcontrolunit.setPublicPort(rs.getInt("public_port"));
                    roomcontrolunit.setModel(rs.getString("model"));
                    roomcontrolunit.setSerialNo(rs.getString("serial_no"));
                    roomcontrolunit.setMacAddress(rs.getString("mac_address"));
                }
                // getMoreResults closes the current result set and moves to the light SELECT. When
                // it returns false, the light list stays empty and the following reads still run.
                kq = cs.getMoreResults();
                // lights
                if (kq) {
                    // rs is reassigned on every step, so the finally block only closes the last
                    // result set. The earlier ones were already closed by getMoreResults.
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        RoomAreaLight roomarealight = new RoomAreaLight();
                        roomarealight.setLightId(rs.getLong("light_id"));
                        roomarealight.setLightCode(rs.getString("light_code"));
                        // light_name_01 is the translated name or the light's own name, as chosen
                        // by isnull in the SQL, not the raw light_name column.
                        roomarealight.setLightName(rs.getString("light_name_01"));
                        roomarealight.setOnOff(rs.getInt("on_off"));
                        roomarealight.setBrightness(rs.getInt("brightness"));
                        roomarealight.setAreaId(rs.getLong("area_id"));
                        roomarealight.setAreaName(rs.getString("area_name_01"));
                        roomarealight.setDescription(rs.getString("description_01"));
                        roomarealight.setIsActive(rs.getInt("is_active"));
                        roomarealight.setLogoPath(rs.getString("logo_path"));
                        roomarealight.setImagePath(rs.getString("image_path"));
                        roomarealight.setRoomId(rs.getLong("room_id"));
                        roomarealight.setRoomTypeId(rs.getLong("room_type_id"));
                        roomarealight.setRoomName(rs.getString("room_name"));
                        roomarealight.setRoomTypeName(rs.getString("room_type_name"));
                        roomarealight.setSort(rs.getInt("sort"));
                        listRoomAreaLight.add(roomarealight);
                    }
                }

                // Advances to the TV SELECT, the third result in the batch.
                kq = cs.getMoreResults();
                // tivi
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        RoomAreaTivi roomareativi = new RoomAreaTivi();
                        roomareativi.setTiviId(rs.getLong("tivi_id"));
                        roomareativi.setTiviCode(rs.getString("tivi_code"));
                        // tivi_name_01 follows the same translated-or-own-name rule as the lights.
                        roomareativi.setTiviName(rs.getString("tivi_name_01"));
                        roomareativi.setOnOff(rs.getInt("on_off"));
                        roomareativi.setChannel(rs.getInt("channel"));
                        roomareativi.setVolume(rs.getInt("volume"));
                        roomareativi.setAreaId(rs.getLong("area_id"));
                        roomareativi.setAreaName(rs.getString("area_name_01"));
                        roomareativi.setDescription(rs.getString("description_01"));
                        roomareativi.setIsActive(rs.getInt("is_active"));
                        roomareativi.setLogoPath(rs.getString("logo_path"));
                        roomareativi.setImagePath(rs.getString("image_path"));
                        roomareativi.setRoomId(rs.getLong("room_id"));
                        roomareativi.setRoomTypeId(rs.getLong("room_type_id"));
                        roomareativi.setRoomName(rs.getString("room_name"));
                        roomareativi.setRoomTypeName(rs.getString("room_type_name"));
                        roomareativi.setSort(rs.getInt("sort"));
                        listRoomAreaTivi.add(roomareativi);
                    }
                }

                // Advances to the air conditioner SELECT, the fourth result.
                kq = cs.getMoreResults();
                // may lanh
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        RoomAreaAirConditioner roomareaairconditioner = new RoomAreaAirConditioner();
                        roomareaairconditioner.setAirConditionerId(rs.getLong("air_conditioner_id"));
                        roomareaairconditioner.setAirConditionerCode(rs.getString("air_conditioner_code"));
                        // air_conditioner_name_01 is the translated name when one exists in
                        // language_id, otherwise the unit's own name.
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

                // Advances to the curtain SELECT, the fifth and last result.
                kq = cs.getMoreResults();
                // rem
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        RoomAreaCurtains roomareacurtains = new RoomAreaCurtains();
                        roomareacurtains.setCurtainId(rs.getLong("curtain_id"));
                        roomareacurtains.setCurtainCode(rs.getString("curtain_code"));
                        roomareacurtains.setCurtainName(rs.getString("curtain_name_01"));
                        // Curtains carry a status column in place of the on_off column the other
                        // devices use, and this loop copies no room columns.
                        roomareacurtains.setStatus(rs.getInt("status"));
                        roomareacurtains.setAreaId(rs.getLong("area_id"));
                        roomareacurtains.setAreaName(rs.getString("area_name_01"));
                        roomareacurtains.setDescription(rs.getString("description_01"));
                        roomareacurtains.setIsActive(rs.getInt("is_active"));
                        roomareacurtains.setLogoPath(rs.getString("logo_path"));
                        roomareacurtains.setImagePath(rs.getString("image_path"));
                        roomareacurtains.setSort(rs.getInt("sort"));
                        listRoomAreaCurtains.add(roomareacurtains);
                    }
                }
                // The lists are attached only after every result set has been read, and they are
                // attached even when empty, so callers get non-null lists whenever the method
                // returns 1.
                roomcontrolunit.setRoomAreaLightList(listRoomAreaLight);
                roomcontrolunit.setRoomAreaTiviList(listRoomAreaTivi);
                roomcontrolunit.setRoomAreaAirConditionerList(listRoomAreaAirConditioner);
                roomcontrolunit.setRoomAreaCurtainsList(listRoomAreaCurtains);
                // Success is set last, so an exception from any earlier step leaves -1.
                uid = 1;
            }
        } catch (Exception ex) {
            // Catches every Exception, including a NullPointerException from a null
            // roomcontrolunit, logs it and falls through to return -1.
            logger.error("RoomControlUnitModelSQL.selectAllDeviceSmartControl : " + ex.getMessage(), ex);
        } finally {
            // Resources are released in the reverse of the order they were acquired: result set,
            // statement, connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts one control unit row and returns its new room_control_unit_id, read from the SELECT
     * SCOPE_IDENTITY() that runs in the same batch and scope. Returns -1 when a SQLException is
     * caught or no row comes back. Only SQLException is caught, so other exceptions, such as one
     * from a null roomcontrolunit, reach the caller.
     */
    @Override
    public long insert(String company_id, RoomControlUnit roomcontrolunit) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        long uid = -1;
        try {
            // created_date is a string taken from the application's clock through CommonService,
            // not from the database server.
            String created_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // With SET NOCOUNT ON, the insert adds no update count ahead of the identity SELECT,
            // so executeQuery sees that SELECT as the batch's result set.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "room_control_unit") + "([control_id] "
                    + ",[room_id] "
                    + ",[local_ip] "
                    + ",[local_port] "
                    + ",[public_ip] "
                    + ",[public_port] "
                    + ",[model] "
                    + ",[serial_no] "
                    + ",[mac_address] "
                    + ",[created_by_id] "
                    + ",[created_by_name] "
                    + ",[created_date] "
                    + ") "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; ");
            // Twelve values bound in the order of the column list, which must stay in step with
            // the twelve ? marks in values.
            int count = 1;
            cs.setString(count++, roomcontrolunit.getControlId());
            cs.setLong(count++, roomcontrolunit.getRoomId());
            cs.setString(count++, roomcontrolunit.getLocalIp());
            cs.setInt(count++, roomcontrolunit.getLocalPort());
            cs.setString(count++, roomcontrolunit.getPublicIp());
            cs.setInt(count++, roomcontrolunit.getPublicPort());
            cs.setString(count++, roomcontrolunit.getModel());
            cs.setString(count++, roomcontrolunit.getSerialNo());
            cs.setString(count++, roomcontrolunit.getMacAddress());
            cs.setLong(count++, roomcontrolunit.getCreatedById());
            cs.setString(count++, roomcontrolunit.getCreatedByName());
            cs.setString(count++, created_date);

            // The single row holds the identity; getLong converts SCOPE_IDENTITY's numeric value
            // to long.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomControlUnitModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Upserts by room_id rather than by unit id. When the room has no unit row, it inserts one and
     * returns the new identity. Otherwise it updates every unit row with that room_id, returns 1
     * and leaves created_date as it was. Example: for room 42 with no unit, the insert branch runs
     * and the new identity comes back; on a second call for room 42, the update branch runs and 1
     * comes back.
     */
    @Override
    public long updateByID(String company_id,String language_id, RoomControlUnit roomcontrolunit) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        long uid = -1;
        try {
            String created_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // The batch has 25 markers across both branches: 1 in the exists test, 12 in the
            // insert, 11 in the set list and 1 in the update's where. All 25 must be bound
            // whichever branch runs, because they are numbered over the whole text.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " if(not exists(select room_id from " + CommonService.getTableName(company_id, "room_control_unit") + " where room_id = ? )) \n"
                    + " begin \n "
                    + " insert into " + CommonService.getTableName(company_id, "room_control_unit") + "([control_id] "
                    + ",[room_id] "
                    + ",[local_ip] "
                    + ",[local_port] "
                    + ",[public_ip] "
                    + ",[public_port] "
                    + ",[model] "
                    + ",[serial_no] "
                    + ",[mac_address] "
                    + ",[created_by_id] "
                    + ",[created_by_name] "
                    + ",[created_date] "
                    + ") "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; "
                    + " end \n"
                    + " else \n "
                    + " begin \n "
                    + " update " + CommonService.getTableName(company_id, "room_control_unit") + " \n "
                    + " set  [control_id] = ? "
                    + ",[room_id] = ? "
                    + ",[local_ip] = ? "
                    + ",[local_port] = ? "
                    + ",[public_ip] = ? "
                    + ",[public_port] = ? "
                    + ",[model] = ? "
                    + ",[serial_no] = ? "
                    + ",[mac_address] = ? "
                    + ",[created_by_id] = ? "
                    + ",[created_by_name] = ? "
                    + " where room_id = ? ; \n "
                    + " SELECT 1 as result; \n"
                    + " end ");

            int count = 1;
            // Marker 1 is the room_id of the not exists test.
            cs.setLong(count++, roomcontrolunit.getRoomId());
            // Markers 2 to 13 fill the insert's values list, ending with created_date.
            cs.setString(count++, roomcontrolunit.getControlId());
            cs.setLong(count++, roomcontrolunit.getRoomId());
            cs.setString(count++, roomcontrolunit.getLocalIp());
            cs.setInt(count++, roomcontrolunit.getLocalPort());
            cs.setString(count++, roomcontrolunit.getPublicIp());
            cs.setInt(count++, roomcontrolunit.getPublicPort());
            cs.setString(count++, roomcontrolunit.getModel());
            cs.setString(count++, roomcontrolunit.getSerialNo());
            cs.setString(count++, roomcontrolunit.getMacAddress());
            cs.setLong(count++, roomcontrolunit.getCreatedById());
            cs.setString(count++, roomcontrolunit.getCreatedByName());
            cs.setString(count++, created_date);
            // Markers 14 to 24 fill the update's set list, which has no created_date.
            cs.setString(count++, roomcontrolunit.getControlId());
            cs.setLong(count++, roomcontrolunit.getRoomId());
            cs.setString(count++, roomcontrolunit.getLocalIp());
            cs.setInt(count++, roomcontrolunit.getLocalPort());
            cs.setString(count++, roomcontrolunit.getPublicIp());
            cs.setInt(count++, roomcontrolunit.getPublicPort());
            cs.setString(count++, roomcontrolunit.getModel());
            cs.setString(count++, roomcontrolunit.getSerialNo());
            cs.setString(count++, roomcontrolunit.getMacAddress());
            cs.setLong(count++, roomcontrolunit.getCreatedById());
            cs.setString(count++, roomcontrolunit.getCreatedByName());
            // Marker 25 is the update's where room_id.
            cs.setLong(count++, roomcontrolunit.getRoomId());

            // Each branch ends in a one-row SELECT, either the identity or the literal 1, so
            // executeQuery always has a result set to read when the batch runs without error.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomControlUnitModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the unit with the given room_control_unit_id. SELECT 1 runs after the delete whether
     * or not a row matched, so a return of 1 means the batch ran, not that a row existed. A
     * SQLException gives -1.
     */
    @Override
    public int deleteByID(String company_id, String room_control_unit_id) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The id arrives as a string and is bound with setString, leaving the conversion to
            // the database.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "room_control_unit") + " "
                    + " where [room_control_unit_id] = ? ; "
                    + " SELECT 1 as result;");

            //	Bind parameter
            cs.setString(1, room_control_unit_id);

            // The delete with NOCOUNT adds no update count, so executeQuery reads the SELECT 1
            // row.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RoomControlUnitModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads the first unit found for room_id, with room and room type names translated into
     * language_id, into roomcontrolunit. Returns 1 when a row exists. Otherwise it returns -1 and
     * leaves the object unchanged; exceptions are logged and also give -1.
     */
    @Override
    public int selectByRoomID(String company_id, String language_id, String room_id, RoomControlUnit roomcontrolunit) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep the unit row even when its room or translations are missing. The
            // name columns then arrive as NULL, so getString returns null and getLong returns 0
            // for room_type_id.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      top 1 u.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      r.room_type_id, \n"
                    + "      rt.master_name as room_type_name \n"
                    + "  from " + CommonService.getTableName(company_id, "room_control_unit") + " as u \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on u.room_id = r.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  where u.[room_id] = ? \n"
                    + " ");

            //	Bind parameter
            cs.setString(1, language_id);
            // Markers 1 and 2 are the rm and rt language joins; marker 3 is the room filter.
            cs.setString(2, language_id);
            cs.setString(3, room_id);

            //	Execute query
            rs = cs.executeQuery();

            //	Process resultset
            if (rs.next()) {
                // created_by_id, created_by_name and created_date come from u.*, the unit's own
                // columns.
                roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
                roomcontrolunit.setControlId(rs.getString("control_id"));
                roomcontrolunit.setRoomId(rs.getLong("room_id"));
                roomcontrolunit.setRoomName(rs.getString("room_name"));
                roomcontrolunit.setRoomTypeId(rs.getLong("room_type_id"));
                roomcontrolunit.setRoomTypeName(rs.getString("room_type_name"));
                roomcontrolunit.setLocalIp(rs.getString("local_ip"));
                roomcontrolunit.setLocalPort(rs.getInt("local_port"));
                roomcontrolunit.setPublicIp(rs.getString("public_ip"));
                roomcontrolunit.setPublicPort(rs.getInt("public_port"));
                roomcontrolunit.setModel(rs.getString("model"));
                roomcontrolunit.setSerialNo(rs.getString("serial_no"));
                roomcontrolunit.setMacAddress(rs.getString("mac_address"));
                roomcontrolunit.setCreatedById(rs.getLong("created_by_id"));
                roomcontrolunit.setCreatedByName(rs.getString("created_by_name"));
                roomcontrolunit.setCreatedDate(rs.getString("created_date"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomControlUnitModelSQL.selectByRoomID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Finds the unit of the room that owns area_id and copies only its id, control id, room and
     * network address fields. Model, serial number and MAC address are left as they were. Returns
     * 1 on a match, -1 otherwise or on an exception.
     */
    @Override
    public int selectByAreaID(String company_id, String language_id, String area_id, RoomControlUnit roomcontrolunit) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The where on a.area_id drops unit rows whose room has no matching area, so only a
            // unit whose room has that area is returned. select * brings room_id from both tables;
            // read by label, JDBC returns the first matching column, which is the unit's.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select top 1 * "
                    + " from " + CommonService.getTableName(company_id, "room_control_unit") + " as u "
                    + " left join " + CommonService.getTableName(company_id, "room_area") + " a on a.room_id = u.room_id "
                    + " where a.[area_id] = ? ");

            //	Bind parameter
            cs.setString(1, area_id);

            //	Execute query
            rs = cs.executeQuery();

            //	Process resultset
            if (rs.next()) {
                // Only the fields read below are filled, because this query selects no translated
                // names.
                roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
                roomcontrolunit.setControlId(rs.getString("control_id"));
                roomcontrolunit.setRoomId(rs.getLong("room_id"));
                roomcontrolunit.setLocalIp(rs.getString("local_ip"));
                roomcontrolunit.setLocalPort(rs.getInt("local_port"));
                roomcontrolunit.setPublicIp(rs.getString("public_ip"));
                roomcontrolunit.setPublicPort(rs.getInt("public_port"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomControlUnitModelSQL.selectByAreaID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Pages through rooms that have neither areas nor a control unit, appending each to listRooms
     * and writing total pages and rows to page. Filters come from obj and are ANDed. The result is
     * 1 when the first result set is read; a non-numeric page_index or page_size, or any
     * exception, is logged and gives -1.
     */
    @Override
    public int selectSearchRoomNotSetup(String company_id, String language_id, Rooms obj, String page_size, String page_index, java.util.List<Rooms> listRooms, PagingInfo page) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {

            // Lower and Upper bound the row numbers of the page, both exclusive. For page_index 3
            // and page_size 20: Lower = 2 × 20 = 40 and Upper = 3 × 20 + 1 = 61, so rows 41 to 60
            // are returned. Page 1 gives rows 1 to 20.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            // The + 1 lets the strict < test include the page's last row.
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            // The list holds longs, integers and strings side by side. Each value is later bound
            // as its toString() text, so the database does the type conversion.
            ArrayList parameter = new ArrayList();
            // A null obj skips every optional filter and leaves only the not-set-up test.
            if (obj != null) {

                if (obj.getRoomId() > 0) {
                    // The condition text and parameter list grow together. Because
                    // parameter.size() counts the conditions already added, the first condition
                    // gets no leading "and" and later ones do.
                    condition += ((parameter.size() > 0) ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
                    parameter.add(obj.getRoomId());
                }
                // Code and name filters are substring matches, with % wrapped around the value.
                if (obj.getCode() != null && !obj.getCode().equals("")) {
                    condition += (parameter.size() > 0) ? " and r.code like ? \n " : " r.code like ? \n ";
                    parameter.add("%" + obj.getCode() + "%");
                }
                if (obj.getName() != null && !obj.getName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and r.name like ? \n " : " r.name like ? \n ");
                    parameter.add("%" + obj.getName() + "%");
                }
                if (obj.getViewId() != null && !obj.getViewId().equals("")) {
                    condition += ((parameter.size() > 0) ? " and r.view_id = ? \n " : " r.view_id = ? \n ");
                    parameter.add(obj.getViewId());
                }
                if (obj.getDirection() != null && !obj.getDirection().equals("")) {
                    condition += ((parameter.size() > 0) ? " and r.direction = ? \n " : " r.direction = ? \n ");
                    parameter.add(obj.getDirection());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += ((parameter.size() > 0) ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    parameter.add(obj.getRoomTypeId());
                }
                // Any room status of -1 or above becomes an equality filter; a null status skips
                // it.
                if (obj.getRoomStatusId() != null && obj.getRoomStatusId() >= -1) {
                    condition += ((parameter.size() > 0) ? " and r.room_status_id = ? \n " : " r.room_status_id = ? \n ");
                    parameter.add(obj.getRoomStatusId());
                }
                // Project, block and floor map to the p, b and f location joins: the floor is the
                // room's location, the block is the floor's parent, and the project is the block's
                // parent.
                if (obj.getProjectId() != null && obj.getProjectId() > 0) {
                    condition += ((parameter.size() > 0) ? " and p.location_id  = ? \n " : " p.location_id  = ? \n ");
                    parameter.add(obj.getProjectId());
                }
                if (obj.getBlockId() != null && obj.getBlockId() > 0) {
                    condition += ((parameter.size() > 0) ? " and b.location_id = ? \n " : " b.location_id = ? \n ");
                    parameter.add(obj.getBlockId());
                }
                if (obj.getFloorId() != null && obj.getFloorId() > 0) {
                    condition += ((parameter.size() > 0) ? " and f.location_id = ? \n " : " f.location_id = ? \n ");
                    parameter.add(obj.getFloorId());
                }
            }
            // This test is appended unconditionally, so condition is never empty here. tmp.room_id
            // is the union of room_ids found in room_area and room_control_unit; a null match
            // means the room appears in neither.
            condition += (parameter.size() > 0) ? " and (tmp.room_id is null or tmp.room_id = ? ) \n " : " (tmp.room_id is null or tmp.room_id = ? ) \n ";
            // Binds the 0 compared with tmp.room_id, added last so that it matches the last marker
            // in condition.
            parameter.add(0);

            // The connection is taken after all parameter parsing, so bad paging input fails
            // before any connection is opened.
            connection = SQLConnFactory.getConnection(company_id);
            // The inner query numbers rows by block, floor and display name, and the outer query
            // keeps the Lower to Upper window. The second statement counts the same rooms with
            // ceiling(count / page_size): 45 rooms at page size 20 give ceiling(2.25) = 3 pages.
            // Its joins are only r, tmp, f, b and p, so any condition added above may reference
            // only those aliases.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " \n "
                    + " select t.* \n "
                    + " from ( \n"
                    + "     select \n"
                    + "         ROW_NUMBER() OVER (ORDER BY b.location_id,f.location_id,isnull(m.master_name,r.name) asc ) as stt, \n"
                    + "         r.*, \n"
                    + "         isnull(m.master_name,r.name) as apartment_name,  \n"
                    + "         isnull(m.master_description,r.description)  as apartment_description,  \n"
                    + "         isnull(m.master_freefield1 ,r.room_address) as apartment_address,  \n"
                    + "         isnull(v.master_data_name,'') as apartment_view_name,  \n"
                    + "         isnull(d.master_data_name,'') as apartment_direction_name,  \n"
                    + "         f.location_id as floor_id,  \n"
                    + "        isnull(f1.master_name,f.name) as floor_name, \n"
                    + "        b.location_id as block_id,  \n"
                    + "         isnull(b1.master_name,b.name) as block_name,  \n"
                    + "         p.location_id as project_id,  \n"
                    + "         isnull(p1.master_name,p.name) as project_name, \n"
                    + "         isnull(rtype2.master_name,rtype1.name) as room_type_name  \n"
                    + "     from " + CommonService.getTableName(company_id, "rooms") + " r  \n"
                    + "         left join ( select room_id from " + CommonService.getTableName(company_id, "room_area") + " group by room_id union \n"
                    + "                     select room_id from " + CommonService.getTableName(company_id, "room_control_unit") + " group by room_id \n"
                    + "         ) as tmp on r.room_id = tmp.room_id \n"
                    + "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?\n"
                    // location
                    + "         left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"
                    + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?\n"
                    + "        left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"
                    + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?\n"
                    + "        left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n"
                    + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?\n"
                    // type
                    + "        left join " + CommonService.getTableName(company_id, "room_types") + " rtype1 on rtype1.room_type_id = r.room_type_id\n"
                    + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rtype2 on rtype2.master_id = rtype1.room_type_id and rtype2.master_table = 'room_types' and rtype2.language_id = ?\n"
                    // view
                    + "        left join " + CommonService.getTableName(company_id, "master_data") + " as v on v.master_data_id = r.view_id and v.language_id = ?\n"
                    // direction
                    + "         left join " + CommonService.getTableName(company_id, "master_data") + " as d on d.master_data_id = r.direction and d.language_id = ?\n "
                    + (condition.equals("") ? " " : "     where \n " + condition)
                    + " \n "
                    + "      ) as t \n"
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " select ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages"
                    + ",count(r.room_id)  as total_rows "
                    + " from  " + CommonService.getTableName(company_id, "rooms") + " r  \n"
                    + " left join ( select room_id from " + CommonService.getTableName(company_id, "room_area") + " group by room_id union \n"
                    + "             select room_id from " + CommonService.getTableName(company_id, "room_control_unit") + " group by room_id \n"
                    + " ) as tmp on r.room_id = tmp.room_id \n"
                    + " left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id\n"
                    + "left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id\n"
                    + "left join " + CommonService.getTableName(company_id, "locations") + " p on p.location_id = b.parent_id\n"
                    + (condition.equals("") ? " " : " where " + condition)
                    + " \n"
                    + " ");
            // Marker order in the text: the seven language joins (m, f1, b1, p1, rtype2, v, d),
            // then the where of the paged query, then the where of the count query. Example: with
            // only a code filter, parameter is ["%A1%", 0], giving 7 + 2 + 2 = 11 bindings.
            int count = 1;
            // the seven language joins of the select part
            for (int i = 0; i < 7; i++) {
                cs.setString(count++, language_id);
            }
            //Phan where
            for (int i = 0; i < parameter.size(); i++) {
                // Binds the condition markers of the paged query.
                cs.setString(count++, parameter.get(i).toString());
            }
            //Phan count
            for (int i = 0; i < parameter.size(); i++) {
                // The count query repeats the same condition text, so the same values are bound a
                // second time in the same order.
                cs.setString(count++, parameter.get(i).toString());
            }

            // The first result is the page of rooms and the second is the totals row; both SELECTs
            // belong to one batch.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    Rooms rooms = new Rooms();
                    rooms.setRoomId(rs.getLong("room_id"));
                    // Name, description and address come from the aliases that prefer the
                    // translation in language_id over the room's own columns.
                    rooms.setName(rs.getString("apartment_name"));
                    rooms.setCode(rs.getString("code"));
                    rooms.setDescription(rs.getString("apartment_description"));
                    rooms.setRoomAddress(rs.getString("apartment_address"));
                    rooms.setRoomTypeId(rs.getInt("room_type_id"));
                    rooms.setRoomTypeName(rs.getString("room_type_name"));
                    rooms.setLocationId(rs.getLong("location_id"));
                    // The location name is the floor's name, since a room's location_id is its
                    // floor.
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
                    listRooms.add(rooms);
                }
                // Moves to the totals SELECT. When no such result follows, page keeps its old
                // values and the method still returns 1.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // The count query aggregates without a group by, so it returns a single row.
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }

                }
                // Success is set after the rows and totals are read, whether or not the page had
                // any rows.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("RoomControlUnitModelSQL.selectSearchRoomNotSetup : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one unit by room_control_unit_id, with room and room type names translated into
     * language_id. Returns 1 when found; otherwise it returns -1 and leaves the object untouched.
     */
    @Override
    public int selectByID(String company_id, String language_id, String room_control_unit_id, RoomControlUnit roomcontrolunit) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Markers 1 and 2 are the two language joins and marker 3 is the unit id, matching the
            // binds below.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " \n select  \n"
                    + "     u.*, \n"
                    + "     rm.master_name as room_name, \n"
                    + "     r.room_type_id, \n"
                    + "     rt.master_name as room_type_name \n"
                    + "  from " + CommonService.getTableName(company_id, "room_control_unit") + " as u \n"
                    + "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on u.room_id = r.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + " where u.[room_control_unit_id] = ?");

            //	Bind parameter
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, room_control_unit_id);

            //	Execute query
            rs = cs.executeQuery();

            //	Process resultset
            if (rs.next()) {
                // room_name and room_type_name are selected here but not copied into the object,
                // unlike in selectByRoomID.
                roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
                roomcontrolunit.setControlId(rs.getString("control_id"));
                roomcontrolunit.setRoomId(rs.getLong("room_id"));
                roomcontrolunit.setLocalIp(rs.getString("local_ip"));
                roomcontrolunit.setLocalPort(rs.getInt("local_port"));
                roomcontrolunit.setPublicIp(rs.getString("public_ip"));
                roomcontrolunit.setPublicPort(rs.getInt("public_port"));
                roomcontrolunit.setModel(rs.getString("model"));
                roomcontrolunit.setSerialNo(rs.getString("serial_no"));
                roomcontrolunit.setMacAddress(rs.getString("mac_address"));
                roomcontrolunit.setCreatedById(rs.getLong("created_by_id"));
                roomcontrolunit.setCreatedByName(rs.getString("created_by_name"));
                roomcontrolunit.setCreatedDate(rs.getString("created_date"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomControlUnitModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every unit, sorted by translated room type name and then room name, to
     * listRoomControlUnit without clearing it first. Unlike the single-row lookups, it returns 1
     * even when no rows exist, and returns -1 only when an exception was caught.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomControlUnit obj, java.util.List<RoomControlUnit> listRoomControlUnit) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The order by uses the translated names, so units whose room has no translation
            // (NULL) are ordered together, apart from the named ones.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " \n select  \n"
                    + "     u.*, \n"
                    + "     rm.master_name as room_name, \n"
                    + "     r.room_type_id, \n"
                    + "     rt.master_name as room_type_name \n"
                    + " from " + CommonService.getTableName(company_id, "room_control_unit") + " as u \n"
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on u.room_id = r.room_id \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + " order by rt.master_name ,rm.master_name ");

            //	Bind parameter
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            //	Execute query
            rs = cs.executeQuery();

            //	Process resultset
            while (rs.next()) {
                // Each row gets a new object, so list entries share no state.
                RoomControlUnit roomcontrolunit = new RoomControlUnit();
                roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
                roomcontrolunit.setControlId(rs.getString("control_id"));
                roomcontrolunit.setRoomId(rs.getLong("room_id"));
                roomcontrolunit.setRoomName(rs.getString("room_name"));
                roomcontrolunit.setRoomTypeId(rs.getLong("room_type_id"));
                roomcontrolunit.setRoomTypeName(rs.getString("room_type_name"));
                roomcontrolunit.setLocalIp(rs.getString("local_ip"));
                roomcontrolunit.setLocalPort(rs.getInt("local_port"));
                roomcontrolunit.setPublicIp(rs.getString("public_ip"));
                roomcontrolunit.setPublicPort(rs.getInt("public_port"));
                roomcontrolunit.setModel(rs.getString("model"));
                roomcontrolunit.setSerialNo(rs.getString("serial_no"));
                roomcontrolunit.setMacAddress(rs.getString("mac_address"));
                roomcontrolunit.setCreatedById(rs.getLong("created_by_id"));
                roomcontrolunit.setCreatedByName(rs.getString("created_by_name"));
                roomcontrolunit.setCreatedDate(rs.getString("created_date"));
                listRoomControlUnit.add(roomcontrolunit);
            }
            // Reached after the loop ends, whether or not any row was read.
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomControlUnitModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Paged, filtered list of units, appended to listRoomControlUnit, with total pages and rows
     * written to page. The window works as in selectSearchRoomNotSetup: page_index 2 with
     * page_size 10 returns row numbers 11 to 20. Returns 1 when the first result set is read, or
     * -1 on a parse or database exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, String location_id, RoomControlUnit obj, String page_size, String page_index, java.util.List<RoomControlUnit> listRoomControlUnit, PagingInfo page) {
        java.sql.Connection connection = null;
        ResultSet rs = null;
        java.sql.PreparedStatement cs = null;
        int uid = -1;
        try {

            // Lower and Upper are exclusive bounds on the row number stt, computed before any
            // connection is opened.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            ArrayList parameter = new ArrayList();
            // location_id of null, empty or "-1" means no location filter.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                // location_id can hold several ids separated by commas. The database function
                // integer_split_table splits it on ',' and the room's location must be among the
                // resulting values.
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,','))  \n ";
                condition += ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }
            // Each filter below is added only when its field is set: non-empty strings become
            // substring matches, and ids or ports above 0 become equality tests.
            if (obj != null) {
                if (obj.getControlId() != null && !obj.getControlId().equals("")) {
                    // Text and parameter grow together so that the n-th ? of condition receives
                    // parameter n.
                    condition += (parameter.size() > 0) ? " and c.control_id like ? " : " c.control_id like ? ";
                    parameter.add("%" + obj.getControlId() + "%");
                }
                // A room id or port of 0 or less is treated as unset.
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0) ? " and c.room_id = ? " : " c.room_id = ? ";
                    parameter.add(obj.getRoomId());
                }
                if (obj.getLocalIp() != null && !obj.getLocalIp().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.local_ip like ? " : " c.local_ip like ? ";
                    parameter.add("%" + obj.getLocalIp() + "%");
                }
                if (obj.getLocalPort() > 0) {
                    condition += (parameter.size() > 0) ? " and c.local_port = ? " : " c.local_port = ? ";
                    parameter.add(obj.getLocalPort());
                }
                if (obj.getPublicIp() != null && !obj.getPublicIp().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.public_ip like ? " : " c.public_ip like ? ";
                    parameter.add("%" + obj.getPublicIp() + "%");
                }
                if (obj.getPublicPort() > 0) {
                    condition += (parameter.size() > 0) ? " and c.public_port = ? " : " c.public_port = ? ";
                    parameter.add(obj.getPublicPort());
                }
                if (obj.getModel() != null && !obj.getModel().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.model like ? " : " c.model like ? ";
                    parameter.add("%" + obj.getModel() + "%");
                }
                if (obj.getSerialNo() != null && !obj.getSerialNo().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.serial_no like ? " : " c.serial_no like ? ";
                    parameter.add("%" + obj.getSerialNo() + "%");
                }
                if (obj.getMacAddress() != null && !obj.getMacAddress().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.mac_address like ? " : " c.mac_address like ? ";
                    parameter.add("%" + obj.getMacAddress() + "%");
                }
            }
            // Example: location "3,5" and model "X" give parameter ["3,5", "%X%"] and condition
            // r.[location_id] in (...) and c.model like ?.
            connection = SQLConnFactory.getConnection(company_id);
            // Row numbers follow room_control_unit_id. The count query joins rooms as r, so the
            // location filter on r.location_id works there too, while it leaves out the
            // translation joins, which no condition references.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                    + " select t.* \n "
                    + "  from (\n"
                    + "         select \n"
                    + "              ROW_NUMBER() OVER (ORDER BY room_control_unit_id asc ) as stt,\n"
                    + "              c.*, \n"
                    + "               rm.master_name as room_name, \n"
                    + "              r.room_type_id, \n"
                    + "              rt.master_name as room_type_name \n"
                    + "        from " + CommonService.getTableName(company_id, "room_control_unit") + "  as c \n"
                    + "       left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n"
                    + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + " " + (condition.equals("") ? " " : "       where " + condition)
                    + " ) as t \n "
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                    + " select ceiling(cast(count(c.room_control_unit_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.room_control_unit_id) as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "room_control_unit") + " as c \n "
                    + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on c.room_id = r.room_id \n "
                    + " " + (condition.equals("") ? " " : " where " + condition));

            // Two language values come first because the rm and rt joins precede the where in the
            // text. With the example above there are 2 + 2 + 2 = 6 bindings.
            int count = 1;
            // the two language joins of the select part
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            //Phan where
            for (int i = 0; i < parameter.size(); i++) {
                // Values for the where of the paged query.
                cs.setString(count++, parameter.get(i).toString());
            }
            //Phan count
            for (int i = 0; i < parameter.size(); i++) {
                // The same values again for the where of the count query, which follows the paged
                // query in the batch.
                cs.setString(count++, parameter.get(i).toString());
            }
            //	Execute query
            boolean kq = cs.execute();
            // When the first result is not a result set, the list is untouched and -1 is returned.
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomControlUnit roomcontrolunit = new RoomControlUnit();
                    roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
                    roomcontrolunit.setControlId(rs.getString("control_id"));
                    roomcontrolunit.setRoomId(rs.getLong("room_id"));
                    roomcontrolunit.setRoomName(rs.getString("room_name"));
                    roomcontrolunit.setRoomTypeId(rs.getLong("room_type_id"));
                    roomcontrolunit.setRoomTypeName(rs.getString("room_type_name"));
                    roomcontrolunit.setLocalIp(rs.getString("local_ip"));
                    roomcontrolunit.setLocalPort(rs.getInt("local_port"));
                    roomcontrolunit.setPublicIp(rs.getString("public_ip"));
                    roomcontrolunit.setPublicPort(rs.getInt("public_port"));
                    roomcontrolunit.setModel(rs.getString("model"));
                    roomcontrolunit.setSerialNo(rs.getString("serial_no"));
                    roomcontrolunit.setMacAddress(rs.getString("mac_address"));
                    roomcontrolunit.setCreatedById(rs.getLong("created_by_id"));
                    roomcontrolunit.setCreatedByName(rs.getString("created_by_name"));
                    roomcontrolunit.setCreatedDate(rs.getString("created_date"));
                    listRoomControlUnit.add(roomcontrolunit);
                }
                // Advances to the totals SELECT; if there is none, page keeps its earlier values.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // The aggregate yields one row, so this loop runs at most once.
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("RoomControlUnitModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
