/*
 * Stores furniture categories in per-company SQL Server tables and keeps translation rows keyed by
 * the table name furniture_categories in step. Each method opens a connection for the company,
 * runs prepared SQL whose main statement begins with SET NOCOUNT ON so the first result is the
 * trailing SELECT, reads a status or rows, and closes result set, statement and connection in
 * finally. Reads left join the translation for the requested language and fall back to the base
 * name and remark. Methods return -1 on failure and a positive value otherwise.
 */
package com.mitanor.furniture_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class FurnitureCategoriesModelSQL implements FurnitureCategoriesModel {

    //define class and init
    private static FurnitureCategoriesModelSQL _instance = null;
    /**
     * Serializes first construction in getInstance.
     */
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Lazily creates the shared instance; it holds no connection, so one instance serves every
     * company.
     */
    public static FurnitureCategoriesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new FurnitureCategoriesModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     *
     * @param company_id
     * @param furniturecategories
     * @return : >0... insert success, -1... insert failed
     */
    @Override
    public int insert(String company_id, FurnitureCategories furniturecategories) {
        //init connection
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // The connection is chosen by company id, and the same id picks the table names below.
            connection = SQLConnFactory.getConnection(company_id);

            // SET NOCOUNT ON suppresses the insert's row count so executeQuery sees the
            // SCOPE_IDENTITY select as its first result, the identity generated by this insert.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "furniture_categories")
                    + "([furniture_category_name] ,[remark],[status]) "
                    + " values (?,?,?);"
                    + "  SELECT SCOPE_IDENTITY() as result;");
            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getFurnitureCategoryName()));
            cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getRemark()));
            // ConvertBoolean is applied to the boxed status, which the request may leave null.
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(furniturecategories.getStatus()));
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // A translation row is added only after the base row gets a positive id.
                if (uid > 0) {
                    count = 1;
                    //Insert multi-language translation
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
                    // Parameter order for the translate-add statement: master id, master table
                    // name, name, description, then three empty strings.
                    cs.setLong(count++, uid);
                    cs.setString(count++, "furniture_categories");
                    cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getFurnitureCategoryName()));
                    cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getRemark()));
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    // If this fails, the SQLException is caught below but uid already holds the
                    // new id, so the caller sees success while the base row has no translation.
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            logger.error("FurnitureCategoriesModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     *
     * @param company_id
     * @param language_id
     * @param furniturecategories
     * @return >0... update success, -1... update failed
     */
    @Override
    public int updateByID(String company_id, String language_id, FurnitureCategories furniturecategories) {

        //init connection
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // One batch: update the base row, then the translation update text from
            // JsonParserUtil, then SELECT 1 so executeQuery has a result to read.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update "
                    + CommonService.getTableName(company_id, "furniture_categories")
                    + " set [furniture_category_name] = ? "
                    + ",[remark] = ? "
                    + ",[status] = ? "
                    + "where furniture_category_id = ? ; "
                    + JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");

            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getFurnitureCategoryName()));
            cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getRemark()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(furniturecategories.getStatus()));
            // Twelve parameters in all: four for the base update, then name, remark, three empty
            // strings, id, language id and table name for the translation update.
            cs.setInt(count++, furniturecategories.getFurnitureCategoryId());
            cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getFurnitureCategoryName()));
            cs.setString(count++, UtilityConvert.ConvertString(furniturecategories.getRemark()));
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setLong(count++, furniturecategories.getFurnitureCategoryId());
            cs.setString(count++, language_id);
            cs.setString(count++, "furniture_categories");
            rs = cs.executeQuery();

            if (rs.next()) {
                // The value is the constant 1 from the batch, so it is 1 even when the id matched
                // no row; -1 only comes from an SQL error.
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("FurnitureCategoriesModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int deleteByID(String company_id, String furniture_category_id) {
        //init connection
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Translation rows are deleted first, then the base row, both keyed by the same id
            // string.
            cs = connection.prepareStatement("SET NOCOUNT ON; delete "
                    + CommonService.getTableName(company_id, "pms_master_multi_language")
                    + " where [master_id] = ? and master_table = 'furniture_categories' ; delete  "
                    + CommonService.getTableName(company_id, "furniture_categories") + " where "
                    + "[furniture_category_id] = ? ; SELECT 1 as result;");
            cs.setString(1, furniture_category_id);
            cs.setString(2, furniture_category_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("FurnitureCategoriesModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_id, String language_id, String furniture_category_id, FurnitureCategories furniturecategories) {

        //init connection
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The left join keeps categories with no translation and isnull falls back to base
            // values; e.g. a category with no row for language_id returns its base name and
            // remark.
            cs = connection.prepareStatement("SET NOCOUNT ON; select "
                    + " c.furniture_category_id, isnull(m.master_name,c.furniture_category_name) furniture_category_name, isnull(m.master_description,c.remark) furniture_category_remark,"
                    + " c.status from " + " " + CommonService.getTableName(company_id, "furniture_categories") + " as c"
                    + " left join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m "
                    + "on m.master_id = c.furniture_category_id "
                    + "and m.master_table = 'furniture_categories' "
                    + "and m.language_id = ? where c.[furniture_category_id] = ?");

            // Order matters: the language id binds to the join condition, the category id to the
            // where clause.
            cs.setString(1, language_id);
            cs.setString(2, furniture_category_id);
            rs = cs.executeQuery();

            // Only the first row is read; uid becomes 1 only when one exists, otherwise -1 tells
            // the handler the id was not found.
            if (rs.next()) {
                furniturecategories.setFurnitureCategoryId(rs.getInt("furniture_category_id"));
                furniturecategories.setFurnitureCategoryName(rs.getString("furniture_category_name"));
                furniturecategories.setRemark(rs.getString("furniture_category_remark"));
                furniturecategories.setStatus(rs.getBoolean("status"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("FurnitureCategoriesModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int selectAll(String company_id, String language_id, List<FurnitureCategories> listFurnitureCategories) {
        //init connection
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Same join and fallback as selectByID over every row, sorted by the name as the
            // caller will see it.
            cs = connection.prepareStatement("SET NOCOUNT ON; select "
                    + " c.furniture_category_id, isnull(m.master_name,c.furniture_category_name) furniture_category_name, isnull(m.master_description,c.remark) furniture_category_remark,"
                    + " c.status from " + " " + CommonService.getTableName(company_id, "furniture_categories") + " as c"
                    + " left join "
                    + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m "
                    + "on m.master_id = c.furniture_category_id "
                    + "and m.master_table = 'furniture_categories' "
                    + "and m.language_id = ? "
                    + "order by isnull(m.master_name,c.furniture_category_name) asc");
            cs.setString(1, language_id);
            rs = cs.executeQuery();
            // Rows are appended to the caller's list, which is not cleared first.
            while (rs.next()) {
                FurnitureCategories furniturecategories = new FurnitureCategories();
                furniturecategories.setFurnitureCategoryId(rs.getInt("furniture_category_id"));
                furniturecategories.setFurnitureCategoryName(rs.getString("furniture_category_name"));
                furniturecategories.setRemark(rs.getString("furniture_category_remark"));
                furniturecategories.setStatus(rs.getBoolean("status"));
                listFurnitureCategories.add(furniturecategories);
            }
            // Set after the loop, so zero rows still returns 1 with the list unchanged.
            uid = 1;
        } catch (Exception ex) {
            // An exception part way through returns -1 but leaves any rows already added in the
            // list.
            logger.error("FurnitureCategoriesModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
