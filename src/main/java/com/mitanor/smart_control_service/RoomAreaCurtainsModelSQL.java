/*
 * Stores and reads curtain records for room areas in per-company SQL Server tables, and keeps a
 * matching row in the multi-language table that holds each curtain's translated name and
 * description. Each method gets its own connection for the company from SQLConnFactory and builds
 * one batched T-SQL text, with table names resolved through CommonService.getTableName. It binds
 * the placeholders in the order they appear in that text, reads the result sets in the order the
 * batch emits them, and closes the result set, statement and connection in finally. Failures are
 * logged and come back as a -1 return rather than an exception. Callers pass in the objects and
 * lists that the methods fill.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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
 * Holds no per-call state: every method works only on its arguments and local JDBC objects, so one
 * instance can serve all callers.
 */
public class RoomAreaCurtainsModelSQL implements RoomAreaCurtainsModel {

    /**
     * Shared instance, created on the first getInstance call and reused by every later call.
     */
    private static RoomAreaCurtainsModelSQL _instance = null;
    /**
     * Guards creation of the shared instance so that threads racing through the first null check
     * build only one object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Uses getClass() so that a subclass logs under its own name rather than this class's name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    public RoomAreaCurtainsModelSQL() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops a second thread that waited on the lock from replacing the instance the
     * first thread just made.
     */
    public static RoomAreaCurtainsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();

            try {
                if (_instance == null) {
                    _instance = new RoomAreaCurtainsModelSQL();
                }
            } finally {
                // The unlock sits in finally so the lock is released even if the constructor
                // throws.
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Inserts one curtain and returns its new identity, or -1 when no row comes back or SQL fails.
     * After a successful insert it runs a second batch on the same connection. That batch adds the
     * translation row and then overwrites curtain_code with the new id, because the last two
     * placeholders, which belong to the appended update, are both bound to uid. So a code supplied
     * by the caller is replaced, for example id 57 gives curtain_code '57'.
     */
    @Override
    public long insert(String company_id, RoomAreaCurtains roomareacurtains) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        long uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);

            // NOCOUNT stops SQL Server from reporting the insert's row count, so the first result
            // executeQuery sees is the SCOPE_IDENTITY select rather than an update count.
            String sql = "SET NOCOUNT ON; ";
            sql += " insert into " + CommonService.getTableName(company_id, "room_area_curtains") + "("
                    + "[curtain_code] "
                    + ",[curtain_name] "
                    + ",[status] "
                    + ",[area_id] "
                    + ",[description] "
                    + ",[is_active] "
                    + ",[logo_path] "
                    + ",[image_path] "
                    + ",[sort]) ";

            sql += " values";
            sql += " (?,?,?,?,?,?,?,?,?); ";
            // SCOPE_IDENTITY returns the identity made by this batch's insert, so rows inserted by
            // other sessions at the same time do not leak into the result.
            sql += " SELECT SCOPE_IDENTITY() as result;";

            cs = connection.prepareStatement(sql);

            // The setters below must follow the column list above exactly: nine placeholders, from
            // curtain_code through sort.
            int count = 1;
            cs.setString(count++, roomareacurtains.getCurtainCode());
            cs.setString(count++, roomareacurtains.getCurtainName());
            cs.setInt(count++, roomareacurtains.getStatus());
            cs.setLong(count++, roomareacurtains.getAreaId());
            cs.setString(count++, roomareacurtains.getDescription());
            cs.setInt(count++, roomareacurtains.getIsActive());
            cs.setString(count++, roomareacurtains.getLogoPath());
            cs.setString(count++, roomareacurtains.getImagePath());
            cs.setInt(count++, roomareacurtains.getSort());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);

                // Only a positive identity counts as a stored row; otherwise the translation step
                // is skipped and the method returns whatever was read.
                if (uid > 0) {
                    //NEU THANH CONG GHI DU LIEU DUOI MULTILANGUAGE
                    count = 1;

                    // The translation insert text comes from JsonParserUtil and runs first, and
                    // the curtain_code update is appended after it; the bind order below assumes
                    // exactly that layout.
                    sql = JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id);
                    sql += " \n update " + CommonService.getTableName(company_id, "room_area_curtains") + " set curtain_code = ? where curtain_id = ? \n ";

                    // The first result set and statement are closed before the statement variable
                    // is reused, and the connection stays open so the second batch runs in the
                    // same session.
                    SQLConnFactory.safeClose(rs);
                    rs = null;
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(sql);

                    // The first seven values fill the translation fragment: master id, master
                    // table name, name, description and three empty strings.
                    cs.setLong(count++, uid);
                    cs.setString(count++, "room_area_curtains");
                    // UtilityConvert.ConvertString is applied to name and description before they
                    // are stored in the translation row, while the curtain row itself got the raw
                    // values.
                    cs.setString(count++, UtilityConvert.ConvertString(roomareacurtains.getCurtainName()));//master_name
                    cs.setString(count++, UtilityConvert.ConvertString(roomareacurtains.getDescription()));//description

                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.setString(count++, "");

                    // These two fill the appended update: the first becomes the new curtain_code
                    // and the second selects the row by curtain_id.
                    cs.setLong(count++, uid);
                    cs.setLong(count++, uid);

                    cs.execute();

                }//end if
            }//end read (insert)

        } catch (SQLException ex) {
            // Only SQLException is caught here; uid keeps whatever value it had reached, so a
            // failure in the translation step still returns the positive id of the inserted
            // curtain.
            logger.error("RoomAreaCurtainsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Sets the status of the curtain found by curtain_code and reloads that row's id, code and
     * status into the passed object. It returns 1 once the batch runs, even when no curtain has
     * that code, because the constant select always yields a row. It returns -1 on SQL failure.
     * language_id is not used.
     */
    @Override
    public long updateOnOffByID(String company_id, String language_id, RoomAreaCurtains roomareacurtains) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        long uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);

            String sql = "SET NOCOUNT ON ; ";
            sql += " update " + CommonService.getTableName(company_id, "room_area_curtains") + " ";
            sql += " set ";
            sql += " [status] = ? ";
            sql += " where curtain_code = ? ;";

            // This constant row comes before the reload select so that the first result signals
            // the batch ran, and the reloaded row is the second result.
            sql += "  SELECT 1 as result; ";

            sql += "\n  select top 1 l.* \n";
            sql += "  from " + CommonService.getTableName(company_id, "room_area_curtains") + " as l \n";
            sql += "  where l.curtain_code = ? ";


            cs = connection.prepareStatement(sql);

            int count = 1;
            cs.setInt(count++, roomareacurtains.getStatus());//update
            // The same code is bound twice: once for the update's filter and once for the reload
            // query's filter.
            cs.setString(count++, roomareacurtains.getCurtainCode());//ID
            cs.setString(count++, roomareacurtains.getCurtainCode());//select

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);

                if (uid > 0) {
                    // getMoreResults moves on to the reload query; by the JDBC contract it also
                    // closes the current result set, so rs can be reassigned safely.
                    boolean kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        if (rs.next()) {
                            // Only these three fields are refreshed; any other field of the object
                            // keeps the value the caller set.
                            roomareacurtains.setCurtainId(rs.getLong("curtain_id"));
                            roomareacurtains.setCurtainCode(rs.getString("curtain_code"));
                            roomareacurtains.setStatus(rs.getInt("status"));
                        }
                    }

                }//end if
            }//end read (update)

        } catch (SQLException ex) {
            logger.error("RoomAreaCurtainsModelSQL.updateOnOffByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Rewrites every column of the curtain found by curtain_id and updates its translation row for
     * language_id in the same batch. It returns 1 when the batch completes and -1 on SQL failure.
     * A missing curtain_id still returns 1, because the trailing constant select does not depend
     * on any row being matched.
     */
    @Override
    public long updateByID(String company_id, String language_id, RoomAreaCurtains roomareacurtains) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        long uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);

            String sql = "SET NOCOUNT ON ; ";
            sql += " update " + CommonService.getTableName(company_id, "room_area_curtains") + " ";
            sql += " set ";
            sql += " [curtain_code] = ?";
            sql += " ,[curtain_name] = ?";
            sql += " ,[status] = ?";
            sql += " ,[area_id] = ?";
            sql += " ,[description] = ?";
            sql += " ,[is_active] = ?";
            sql += " ,[logo_path] = ?";
            sql += " ,[image_path] = ?";
            sql += " ,[sort] = ?";
            // The update's ten placeholders end with curtain_id; the translation update text is
            // appended after it, and the constant select follows with no placeholders.
            sql += " where curtain_id = ? ; ";

            // The translation text comes from JsonParserUtil; the eight values bound after the id
            // below must match its placeholders in order.
            sql += JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id);

            sql += "SELECT 1 as result;";

            cs = connection.prepareStatement(sql);

            int count = 1;
            cs.setString(count++, roomareacurtains.getCurtainCode());//update
            cs.setString(count++, roomareacurtains.getCurtainName());//update
            cs.setInt(count++, roomareacurtains.getStatus());//update
            cs.setLong(count++, roomareacurtains.getAreaId());//update
            cs.setString(count++, roomareacurtains.getDescription());//update
            cs.setInt(count++, roomareacurtains.getIsActive());//update
            cs.setString(count++, roomareacurtains.getLogoPath());//update
            cs.setString(count++, roomareacurtains.getImagePath());//update
            cs.setInt(count++, roomareacurtains.getSort());//update
            // The id is bound last among the first ten because the where clause closes the update
            // statement.
            cs.setLong(count++, roomareacurtains.getCurtainId());//id

            //UPDATE MULTILANGUAGE
            cs.setString(count++, UtilityConvert.ConvertString(roomareacurtains.getCurtainName()));//master_name
            cs.setString(count++, UtilityConvert.ConvertString(roomareacurtains.getDescription()));//description
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setString(count++, "");
            // Within the translation fragment, the order is name, description, three empty
            // strings, then master id, language and master table.
            cs.setLong(count++, roomareacurtains.getCurtainId());//id
            cs.setString(count++, language_id);
            cs.setString(count++, "room_area_curtains");//master_table

            // NOCOUNT keeps the update counts out of the results, so executeQuery lands directly
            // on the "SELECT 1" row.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);

            }//end read (update)

        } catch (SQLException ex) {
            logger.error("RoomAreaCurtainsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Deletes one curtain and its translation rows across all languages in a single batch. It
     * returns 1 when the batch reaches its final select and -1 on SQL failure. Deleting an id that
     * does not exist still returns 1.
     */
    @Override
    public int deleteByID(String company_id, String curtain_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);

            String sql = "SET NOCOUNT ON;";
            // Translation rows are removed first, filtered on both master_id and master_table so
            // that rows with the same id that belong to other tables are kept.
            sql += " delete " + CommonService.getTableName(company_id, "pms_master_multi_language") + " where [master_id] = ? and master_table = 'room_area_curtains' ; ";
            sql += "delete " + CommonService.getTableName(company_id, "room_area_curtains") + " where [curtain_id] = ? ;";
            sql += " SELECT 1 as result;";

            cs = connection.prepareStatement(sql);
            // The id arrives as a string and is bound as one for both deletes; SQL Server converts
            // it when comparing with the numeric columns.
            cs.setString(1, curtain_id);//id xoa
            cs.setString(2, curtain_id);//id xoa

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }//end read (delete)

        } catch (SQLException ex) {
            logger.error("RoomAreaCurtainsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Loads one curtain by id into the passed object, with room, room type, area and curtain names
     * resolved for language_id. It returns 1 when a row is found, and -1 both when none is found
     * and on any failure, so the caller cannot tell the two apart.
     */
    @Override
    public int selectByID(String company_id, String language_id, String curtain_id, RoomAreaCurtains roomareacurtains) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {

            String sql = "SET NOCOUNT ON; \n";
            sql += "  select \n";
            sql += "      c.*, \n";
            sql += "      r.room_id, \n";
            sql += "      rm.master_name as room_name, \n";
            sql += "      r.room_type_id, \n";
            sql += "      rt.master_name as room_type_name, \n";
            sql += "      area.master_name as area_name_01, \n";
            // The curtain name falls back to the base column when no translation exists for the
            // language, but the description comes only from the translation row and is null
            // without one.
            sql += "      isnull(rem.master_name,c.curtain_name) as curtain_name_01, \n";
            sql += "      rem.master_description as description_01 \n";
            sql += "  from " + CommonService.getTableName(company_id, "room_area_curtains") + " as c \n";
            sql += "  left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n";
            // The room is reached through the area, not the curtain; the joins are all left joins,
            // so a curtain with no area still loads, with null room and area fields.
            sql += "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rem on rem.master_id = c.curtain_id and  rem.master_table = 'room_area_curtains' and rem.language_id = ? \n";
            sql += "  where c.[curtain_id] = ? ";

            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(sql);
            // The four language placeholders come in join order (room, room type, area, curtain)
            // and are followed by the curtain id.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, curtain_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                roomareacurtains.setCurtainId(rs.getLong("curtain_id"));
                roomareacurtains.setCurtainCode(rs.getString("curtain_code"));
                roomareacurtains.setCurtainName(rs.getString("curtain_name_01"));
                roomareacurtains.setStatus(rs.getInt("status"));
                roomareacurtains.setAreaId(rs.getLong("area_id"));
                roomareacurtains.setAreaName(rs.getString("area_name_01"));
                roomareacurtains.setDescription(rs.getString("description_01"));
                roomareacurtains.setIsActive(rs.getInt("is_active"));
                roomareacurtains.setLogoPath(rs.getString("logo_path"));
                roomareacurtains.setImagePath(rs.getString("image_path"));

                // JDBC getLong returns 0 for a null column, so a curtain with no linked room gets
                // room id 0 rather than null.
                roomareacurtains.setRoomId(rs.getLong("room_id"));
                roomareacurtains.setRoomTypeId(rs.getLong("room_type_id"));
                roomareacurtains.setRoomName(rs.getString("room_name"));
                roomareacurtains.setRoomTypeName(rs.getString("room_type_name"));

                roomareacurtains.setSort(rs.getInt("sort"));

                uid = 1;
            }//end if

        } catch (Exception ex) {
            logger.error("RoomAreaCurtainsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Appends all curtains of one area to the caller's list without clearing it first, ordered by
     * sort and then by translated name. It returns 1 even when the area has no curtains and -1 on
     * failure; rows added before a mid-loop failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String language_id, String area_id, List<RoomAreaCurtains> listRoomAreaCurtains) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {

            String sql = "SET NOCOUNT ON; ";

            sql += " select ";
            sql += "     c.*, ";
            sql += "     r.room_id, \n";
            sql += "      rm.master_name as room_name, \n";
            sql += "      r.room_type_id, \n";
            sql += "      rt.master_name as room_type_name, \n";
            sql += "      area.master_name as area_name_01, \n";
            sql += "      isnull(rem.master_name,c.curtain_name) as curtain_name_01, \n";
            sql += "      rem.master_description as description_01 \n";

            sql += "  from " + CommonService.getTableName(company_id, "room_area_curtains") + " as c ";
            sql += " left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n";
            sql += "  left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n";
            sql += "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rem on rem.master_id = c.curtain_id and  rem.master_table = 'room_area_curtains' and rem.language_id = ? \n";
            // area_id is bound as a string and compared with the numeric column, so a non-numeric
            // value causes a conversion error that is caught below.
            sql += "  where c.[area_id] = ?  \n";
            // Ordering on rem.master_name rather than curtain_name_01 means curtains with no
            // translation sort as nulls, which SQL Server puts first among rows of equal sort.
            sql += "  order by c.sort asc , rem.master_name asc \n ";

            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(sql);

            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, area_id);

            rs = cs.executeQuery();
            while (rs.next()) {
                RoomAreaCurtains roomareacurtains = new RoomAreaCurtains();

                roomareacurtains.setCurtainId(rs.getLong("curtain_id"));
                roomareacurtains.setCurtainCode(rs.getString("curtain_code"));
                roomareacurtains.setCurtainName(rs.getString("curtain_name_01"));
                roomareacurtains.setStatus(rs.getInt("status"));
                roomareacurtains.setAreaId(rs.getLong("area_id"));
                roomareacurtains.setAreaName(rs.getString("area_name_01"));
                roomareacurtains.setDescription(rs.getString("description_01"));
                roomareacurtains.setIsActive(rs.getInt("is_active"));
                roomareacurtains.setLogoPath(rs.getString("logo_path"));
                roomareacurtains.setImagePath(rs.getString("image_path"));

                roomareacurtains.setRoomId(rs.getLong("room_id"));
                roomareacurtains.setRoomTypeId(rs.getLong("room_type_id"));
                roomareacurtains.setRoomName(rs.getString("room_name"));
                roomareacurtains.setRoomTypeName(rs.getString("room_type_name"));

                roomareacurtains.setSort(rs.getInt("sort"));

                listRoomAreaCurtains.add(roomareacurtains);

            }//end while

            // This is reached only after the whole result has been read, so 1 means the list is
            // complete.
            uid = 1;
        } catch (Exception ex) {
            logger.error("RoomAreaCurtainsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Returns one page of curtains matching the non-empty fields of obj, with the totals written
     * to page. It returns 1 when the first result is a result set and -1 on failure, including
     * non-numeric paging strings.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomAreaCurtains obj, String page_size, String page_index, List<RoomAreaCurtains> listRoomAreaCurtains, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {

            // Rows are numbered from 1, so the page covers the numbers strictly between Lower and
            // Upper. For page_index 2 and page_size 10, Lower is 10 and Upper is 21, giving rows
            // 11 to 20.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

            String condition = "";
            // Collects filter values in the same order their placeholders are added to condition;
            // whether a clause gets an "and" prefix depends on whether an earlier filter already
            // added a value.
            ArrayList parameter = new ArrayList();
            if (obj != null) {

                if (obj.getCurtainCode() != null && !obj.getCurtainCode().equals("")) {
                    condition += parameter.size() > 0 ? " and c.curtain_code like ? " : " c.curtain_code like ? ";
                    parameter.add("%" + obj.getCurtainCode() + "%");
                }
                if (obj.getCurtainName() != null && !obj.getCurtainName().equals("")) {
                    condition += parameter.size() > 0 ? " and c.curtain_name like ? " : " c.curtain_name like ? ";
                    parameter.add("%" + obj.getCurtainName() + "%");
                }
                // Numeric filters apply only when positive, so 0 means "any" for status, area and
                // sort.
                if (obj.getStatus() > 0) {
                    condition += parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ";
                    parameter.add(obj.getStatus());
                }
                if (obj.getAreaId() > 0) {
                    condition += parameter.size() > 0 ? " and c.area_id = ? " : " c.area_id = ? ";
                    parameter.add(obj.getAreaId());
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ";
                    parameter.add("%" + obj.getDescription() + "%");
                }
                // is_active is filtered whenever it is zero or more, so only a negative value
                // switches this filter off; a default of 0 therefore limits results to inactive
                // rows.
                if (obj.getIsActive() >= 0) {
                    condition += parameter.size() > 0 ? " and c.is_active = ? " : " c.is_active = ? ";
                    parameter.add(obj.getIsActive());
                }
                if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
                    condition += parameter.size() > 0 ? " and c.logo_path like ? " : " c.logo_path like ? ";
                    parameter.add("%" + obj.getLogoPath() + "%");
                }
                if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
                    condition += parameter.size() > 0 ? " and c.image_path like ? " : " c.image_path like ? ";
                    parameter.add("%" + obj.getImagePath() + "%");
                }
                if (obj.getSort() > 0) {
                    condition += parameter.size() > 0 ? " and c.sort = ? " : " c.sort = ? ";
                    parameter.add(obj.getSort());
                }
            }

            connection = SQLConnFactory.getConnection(company_id);

            // The batch holds two selects: the numbered page, where ROW_NUMBER runs after the
            // where clause so the numbering covers only the filtered rows, and a count over the
            // same filter on the base table without joins.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select t.*  "
                    + " from ( "
                    + "       select "
                    + "          ROW_NUMBER() OVER (ORDER BY curtain_id asc ) as stt, "
                    + "         c.*, "
                    + "          r.room_id, \n"
                    + "          rm.master_name as room_name, \n"
                    + "          r.room_type_id, \n"
                    + "          rt.master_name as room_type_name, \n"
                    + "          area.master_name as area_name_01, \n"
                    + "          isnull(rem.master_name,c.curtain_name) as curtain_name_01, \n"
                    + "          rem.master_description as description_01 \n"
                    + "      from " + CommonService.getTableName(company_id, "room_area_curtains") + "  as c "
                    + "     left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rem on rem.master_id = c.curtain_id and  rem.master_table = 'room_area_curtains' and rem.language_id = ? \n "
                    + (condition.equals("") ? " " : "       where " + condition)
                    + " ) as t "
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";"
                    + "   select ceiling(cast(count(c.curtain_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.curtain_id) as total_rows "
                    + " from " + CommonService.getTableName(company_id, "room_area_curtains") + " as c "
                    + (condition.equals("") ? " " : " where " + condition)
            );
            // The four language placeholders come before the filter values because the joins
            // appear before the where clause in the text.
            int count = 1;

            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);

            // the conditions are bound once for the page query and once for the count query
            for (int i = 0; i < parameter.size(); i++) {
                // Every filter value is bound as a string, including the integer ones, and SQL
                // Server converts them against the numeric columns.
                cs.setString(count++, parameter.get(i).toString());

            }
            // The second pass fills the count query's copy of the same condition, which comes
            // after the page query in the batch.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());

            }

            // execute is used rather than executeQuery because the batch yields two results that
            // are read in turn.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RoomAreaCurtains roomareacurtains = new RoomAreaCurtains();
                    roomareacurtains.setCurtainId(rs.getLong("curtain_id"));
                    roomareacurtains.setCurtainCode(rs.getString("curtain_code"));
                    roomareacurtains.setCurtainName(rs.getString("curtain_name_01"));
                    roomareacurtains.setStatus(rs.getInt("status"));
                    roomareacurtains.setAreaId(rs.getLong("area_id"));
                    roomareacurtains.setAreaName(rs.getString("area_name_01"));
                    roomareacurtains.setDescription(rs.getString("description_01"));
                    roomareacurtains.setIsActive(rs.getInt("is_active"));
                    roomareacurtains.setLogoPath(rs.getString("logo_path"));
                    roomareacurtains.setImagePath(rs.getString("image_path"));

                    roomareacurtains.setRoomId(rs.getLong("room_id"));
                    roomareacurtains.setRoomTypeId(rs.getLong("room_type_id"));
                    roomareacurtains.setRoomName(rs.getString("room_name"));
                    roomareacurtains.setRoomTypeName(rs.getString("room_type_name"));


                    roomareacurtains.setSort(rs.getInt("sort"));

                    listRoomAreaCurtains.add(roomareacurtains);
                }//end while

                // The count result is the second result. total_pages is the row count divided by
                // the page size and rounded up: 25 rows with page size 10 gives 2.50, so 3 pages.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }//end while
                }
                // Set even when the count result was absent, as long as the page result was a
                // result set.
                uid = 1;
            }//end if  

        } catch (Exception ex) {
            logger.error("RoomAreaCurtainsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Like the paged search above, but it also loads the control unit of the room that owns obj's
     * area into roomcontrolunit. The batch therefore yields three results in a fixed order: the
     * control unit, the page of curtains and the totals. The return codes are the same as for the
     * paged search.
     */
    @Override
    public int selectAll(String company_id, String language_id, RoomAreaCurtains obj, String page_size, String page_index, RoomControlUnit roomcontrolunit, List<RoomAreaCurtains> listRoomAreaCurtains, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;

        try {

            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {

                if (obj.getCurtainCode() != null && !obj.getCurtainCode().equals("")) {
                    condition += parameter.size() > 0 ? " and c.curtain_code like ? " : " c.curtain_code like ? ";
                    parameter.add("%" + obj.getCurtainCode() + "%");
                }
                if (obj.getCurtainName() != null && !obj.getCurtainName().equals("")) {
                    condition += parameter.size() > 0 ? " and c.curtain_name like ? " : " c.curtain_name like ? ";
                    parameter.add("%" + obj.getCurtainName() + "%");
                }
                if (obj.getStatus() > 0) {
                    condition += parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ";
                    parameter.add(obj.getStatus());
                }
                if (obj.getAreaId() > 0) {
                    condition += parameter.size() > 0 ? " and c.area_id = ? " : " c.area_id = ? ";
                    parameter.add(obj.getAreaId());
                }
                if (obj.getDescription() != null && !obj.getDescription().equals("")) {
                    condition += parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ";
                    parameter.add("%" + obj.getDescription() + "%");
                }
                if (obj.getIsActive() >= 0) {
                    condition += parameter.size() > 0 ? " and c.is_active = ? " : " c.is_active = ? ";
                    parameter.add(obj.getIsActive());
                }
                if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
                    condition += parameter.size() > 0 ? " and c.logo_path like ? " : " c.logo_path like ? ";
                    parameter.add("%" + obj.getLogoPath() + "%");
                }
                if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
                    condition += parameter.size() > 0 ? " and c.image_path like ? " : " c.image_path like ? ";
                    parameter.add("%" + obj.getImagePath() + "%");
                }
                if (obj.getSort() > 0) {
                    condition += parameter.size() > 0 ? " and c.sort = ? " : " c.sort = ? ";
                    parameter.add(obj.getSort());
                }
            }

            // The control-unit query has no placeholders, so the bind positions below are the same
            // as in the plain paged search.
            connection = SQLConnFactory.getConnection(company_id);

            // first result: the control unit of the area's room, then the page of curtains, then the totals
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select top 1 * \n"
                    + "  from " + CommonService.getTableName(company_id, "room_control_unit") + " as u \n"
                    + "  left join " + CommonService.getTableName(company_id, "room_area") + " a on a.room_id = u.room_id \n"
                    + "  where " + (obj != null ? "a.[area_id] = " + String.valueOf(obj.getAreaId()) : "1 = 0") + " \n"
                    + "  select t.*  "
                    + " from ( "
                    + "       select "
                    + "          ROW_NUMBER() OVER (ORDER BY curtain_id asc ) as stt, "
                    + "         c.*, "
                    + "          r.room_id, \n"
                    + "          rm.master_name as room_name, \n"
                    + "          r.room_type_id, \n"
                    + "          rt.master_name as room_type_name, \n"
                    + "          area.master_name as area_name_01, \n"
                    + "          isnull(rem.master_name,c.curtain_name) as curtain_name_01, \n"
                    + "          rem.master_description as description_01 \n"
                    + "      from " + CommonService.getTableName(company_id, "room_area_curtains") + "  as c "
                    + "     left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rem on rem.master_id = c.curtain_id and  rem.master_table = 'room_area_curtains' and rem.language_id = ? \n "
                    + (condition.equals("") ? " " : "       where " + condition)
                    + " ) as t "
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";"
                    + "   select ceiling(cast(count(c.curtain_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.curtain_id) as total_rows "
                    + " from " + CommonService.getTableName(company_id, "room_area_curtains") + " as c "
                    + (condition.equals("") ? " " : " where " + condition)
            );
            int count = 1;

            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);

            // the conditions are bound once for the page query and once for the count query
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());

            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());

            }

            // If the first result is not a result set, none of the three results is read and the
            // method returns -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // The control unit is filled only when the room has one; otherwise the passed
                // object keeps its existing values.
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
                // Moving on closes the control-unit result set and reaches the page of curtains.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        RoomAreaCurtains roomareacurtains = new RoomAreaCurtains();
                        roomareacurtains.setCurtainId(rs.getLong("curtain_id"));
                        roomareacurtains.setCurtainCode(rs.getString("curtain_code"));
                        roomareacurtains.setCurtainName(rs.getString("curtain_name_01"));
                        roomareacurtains.setStatus(rs.getInt("status"));
                        roomareacurtains.setAreaId(rs.getLong("area_id"));
                        roomareacurtains.setAreaName(rs.getString("area_name_01"));
                        roomareacurtains.setDescription(rs.getString("description_01"));
                        roomareacurtains.setIsActive(rs.getInt("is_active"));
                        roomareacurtains.setLogoPath(rs.getString("logo_path"));
                        roomareacurtains.setImagePath(rs.getString("image_path"));

                        roomareacurtains.setRoomId(rs.getLong("room_id"));
                        roomareacurtains.setRoomTypeId(rs.getLong("room_type_id"));
                        roomareacurtains.setRoomName(rs.getString("room_name"));
                        roomareacurtains.setRoomTypeName(rs.getString("room_type_name"));


                        roomareacurtains.setSort(rs.getInt("sort"));

                        listRoomAreaCurtains.add(roomareacurtains);
                    }//end while
                }

                // The third result holds the totals; each getMoreResults call moves past exactly
                // one result, so the three reads must stay in batch order.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }//end while
                }
                // As in the other paged search, 1 depends only on the first result having been a
                // result set.
                uid = 1;
            }//end if  

        } catch (Exception ex) {
            logger.error("RoomAreaCurtainsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }
}
