/*
 * Stores and reads colors in a per-company SQL Server table, with a multi-language table holding
 * each color's translated name. One shared instance comes from getInstance. Each method opens its
 * own connection from SQLConnFactory for the company id, runs one prepared batch and reads a
 * single result or a row set. It then closes the result set, statement and connection in finally.
 * Results come back as an int: positive on success, -1 when the SQL fails, and for delete -2 when
 * items still use the color. Reads show the translation for the requested language when one
 * exists.
 */
package com.mitanor.items_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.database_service.SQLConnFactory;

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

public class ColorsModelSQL implements ColorsModel {

    /**
     * Created lazily by getInstance; the lock guards the first creation so concurrent callers
     * share one object.
     */
    private static ColorsModelSQL _instance = null;
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * The unlocked null check skips locking once the instance exists; the second check under the
     * lock stops two threads that both passed the first check from each creating an instance.
     */
    public static ColorsModelSQL getInstance() throws IOException {
        if (null == _instance) {
            createLock_.lock();
            try {
                if (null == _instance) {
                    _instance = new ColorsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Adds a color and returns the generated id, or -1 on failure; created and last-modified dates
     * both get the same timestamp string formatted at call time as year-month-day
     * hours:minutes:seconds.
     */
    @Override
    public int insert(String company_id, Colors colors) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the insert's row count from coming back as a result, so
            // executeQuery sees the SCOPE_IDENTITY row first; SCOPE_IDENTITY gives the id
            // generated inside this batch.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into "
                    + CommonService.getTableName(company_id, "colors")
                    + "([color_name] "
                    + ",[created_date] "
                    + ",[last_modified_date] "
                    + ",[created_by] "
                    + ",[last_modified_by]) "
                    + " values (?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
            // The parameter index follows the column list order: name, created date, modified
            // date, created by, modified by.
            int count = 1;
            cs.setString(count++, colors.getColorName());
            cs.setString(count++, current_date);
            cs.setString(count++, current_date);
            cs.setLong(count++, colors.getCreatedBy());
            cs.setLong(count++, colors.getLastModifiedBy());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // Only a positive new id gets a translation row, bound as id, "colors", name and
                // an empty string, in that order. If this second statement throws, the error is
                // logged and -1 is returned.
                if (uid > 0) {
                    count = 1;
                    // The first statement is closed before cs is reassigned, because finally only
                    // closes whatever cs refers to last.
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, "colors");
                    cs.setString(count++, colors.getColorName());
                    cs.setString(count++, "");
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            logger.error("ColorsModelSQL.insert : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Updates the name and modification fields and then the translation row for language_id in one
     * batch. Returns 1 if the color id exists after the batch, or -1 if it does not or an
     * SQLException occurs. created_date and created_by are never changed.
     */
    @Override
    public int updateByID(String company_id, String language_id, Colors colors) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());
            connection = SQLConnFactory.getConnection(company_id);
            // The batch holds the update, the translation statement from JsonParserUtil and an
            // existence check, so the placeholders are bound in that order: four, then five, then
            // one.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + "update "
                    + CommonService.getTableName(company_id, "colors")
                    + " set [color_name] = ? "
                    + " ,[last_modified_date] = ? "
                    + " ,[last_modified_by] = ? "
                    + " where color_id = ? ; "
                    + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
                    + "SELECT CASE WHEN EXISTS(select 1 from " + CommonService.getTableName(company_id, "colors")
                    + " where color_id = ?) THEN 1 ELSE -1 END as result;");
            int count = 1;
            
            // The first four values bind the update, ending with color_id for the where clause.
            cs.setString(count++, colors.getColorName());
            cs.setString(count++, current_date);
            cs.setLong(count++, colors.getLastModifiedBy());
            cs.setInt(count++, colors.getColorId());
            
            // These five values bind the appended translation statement, so their order must match
            // its placeholders: name, an empty string, color id, language id and the table name
            // "colors".
            cs.setString(count++, colors.getColorName());
            cs.setString(count++, "");
            cs.setLong(count++, colors.getColorId());
            cs.setString(count++, language_id);
            cs.setString(count++, "colors");
            // The trailing select returns -1 when no row matched color_id.
            cs.setInt(count++, colors.getColorId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ColorsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns -2 and deletes nothing while any item still references the color. Otherwise it
     * removes the translation rows first and then the color, and returns 1, even when no row had
     * that id. -1 means the SQL failed.
     */
    @Override
    public int deleteByID(String company_id, String color_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " if(not exists(select item_id from " + CommonService.getTableName(company_id, "items")
                    + " where [color_id] = ? ))"
                    + " begin "
                    + " delete " + CommonService.getTableName(company_id, "master_multi_language") + " where [master_id] = ? and master_table = 'colors' ; "
                    + " delete " + CommonService.getTableName(company_id, "colors") + " where [color_id] = ? ; "
                    + " SELECT 1 as result; "
                    + " end else select -2 as result ; ");
            // The same id fills the items check, the translation delete and the color delete, in
            // that order.
            cs.setString(count++, color_id);
            cs.setString(count++, color_id);
            cs.setString(count++, color_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ColorsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Loads one color and returns 1, or -1 when no row matched or anything threw. The left join
     * keeps colors with no translation in language_id, and isnull then falls back to color_name.
     */
    @Override
    public int selectByID(String company_id, String language_id, String color_id, Colors colors) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The inner try catches every Exception, not only SQLException, so no failure here
            // reaches the caller.
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select c.*,isnull(m.master_name,c.color_name) as master_name from "
                        + CommonService.getTableName(company_id, "colors")
                        + " as c left join "
                        + CommonService.getTableName(company_id, "master_multi_language")
                        + " as m on m.master_id = c.color_id and m.master_table = 'colors' and m.language_id = ?"
                        + " where c.[color_id] = ? ");
                cs.setString(1, language_id);
                cs.setString(2, color_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    // fill the caller's object so the result reaches it
                    if (colors == null) {
                        colors = new Colors();
                    }
                    colors.setColorId(rs.getInt("color_id"));
                    colors.setColorName(rs.getString("master_name"));
                    colors.setCreatedDate(rs.getString("created_date"));
                    colors.setLastModifiedDate(rs.getString("last_modified_date"));
                    colors.setCreatedBy(rs.getLong("created_by"));
                    colors.setLastModifiedBy(rs.getLong("last_modified_by"));
                    // 1 means a color matched; otherwise the object is left unchanged.
                    uid = 1;
                }
            } catch (Exception ex) {
                logger.error("ColorsModelSQL.selectByID : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Appends matching colors to listColors, optionally filtered by a name fragment taken from
     * obj. It returns 1 even when nothing matches, and -1 on any exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, Colors obj, List<Colors> listColors) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                // Example: obj with name "blu" adds the parameter "%blu%" and the clause "where
                // m.master_name like ?", so language_id binds at index 1 and "%blu%" at index 2.
                String condition = " ";
                ArrayList parameter = new ArrayList();
                if (obj != null) {
                    if (obj.getColorName() != null && !obj.getColorName().equals("")) {
                        // The filter tests m.master_name, the translated name, so a color with no
                        // translation in language_id never matches: LIKE on NULL is not true. A
                        // null or empty name adds no filter.
                        condition = condition + "m.master_name like ? ";
                        parameter.add("%" + obj.getColorName() + "%");
                    }
                }
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select c.*,isnull(m.master_name,c.color_name) as master_name from "
                        + CommonService.getTableName(company_id, "colors")
                        + " as c left join "
                        + CommonService.getTableName(company_id, "master_multi_language")
                        + " as m on m.master_id = c.color_id and m.master_table = 'colors' and m.language_id = ? "
                        + ((parameter.size() > 0) ? ("where  " + condition) : " ")
                        + "order by m.master_name ");
                int count = 1;
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                
                rs = cs.executeQuery();
                // listColors is not cleared, so rows follow whatever the caller already put there;
                // a null list makes the first add throw, and the method then returns -1.
                while (rs.next()) {
                    Colors colors = new Colors();
                    colors.setColorId(rs.getInt("color_id"));
                    colors.setColorName(rs.getString("master_name"));
                    colors.setCreatedDate(rs.getString("created_date"));
                    colors.setLastModifiedDate(rs.getString("last_modified_date"));
                    colors.setCreatedBy(rs.getLong("created_by"));
                    colors.setLastModifiedBy(rs.getLong("last_modified_by"));
                    listColors.add(colors);
                }
                uid = 1;
            } catch (Exception ex) {
                logger.error("ColorsModelSQL.selectAll : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
