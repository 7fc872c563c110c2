/*
 * Stores and reads item brands in per-company tables, pairing each brand row with a
 * translated-name row in the shared multi-language master table. Each method opens its own
 * connection for the company, runs one prepared T-SQL batch that begins with SET NOCOUNT ON, and
 * closes the result set, statement and connection in finally. Errors are logged and returned as
 * int codes rather than thrown. Writes keep brand and translation together: insert adds the
 * translation once the new identity is known, update runs the translation SQL in the same batch,
 * and delete removes translations before the brand. Reads take the name from the translation for
 * the requested language.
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

// This class provides the SQL implementations of Add, Update, Delete
// and Select APIs for ItemBrand.

public class ItemBrandModelSQL implements ItemBrandModel {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static ItemBrandModelSQL _instance = null;
    /**
     * Serializes creation so concurrent first calls build only one instance; once the field is
     * set, getInstance reads it without locking.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    // Returns an unique instance of class ItemBrandModelSQL.
    public static ItemBrandModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Rechecked under the lock because another thread may have created the instance
                // between the unlocked check and acquiring the lock.
                if (_instance == null)
                    _instance = new ItemBrandModelSQL();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    // Adds an ItemBrand object into the database.
    @Override
    public int insert(String company_id, ItemBrand itembrand) {
        Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        // Stays -1 when the batch yields no row, and is reset to -1 on a SQL error.
        int id = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the insert from producing an update count first, so
            // executeQuery receives the SCOPE_IDENTITY row, the identity generated by this insert
            // in this scope.
            statement = connection
                    .prepareStatement("SET NOCOUNT ON;" +
                            " insert into " + CommonService.getTableName(company_id, "item_brand") + "(" +
                            "[brand_name] " +
                            ",[created_date] " +
                            ",[last_modified_date] " +
                            ",[created_by] " +
                            ",[last_modified_by] " +
                            ") " +
                            " values (?,?,?,?,?); " +
                            " SELECT SCOPE_IDENTITY() as result;");
            int fieldInd = 1;
            statement.setString(fieldInd++, itembrand.getBrandName());
            statement.setString(fieldInd++, itembrand.getCreatedDate());
            statement.setString(fieldInd++, itembrand.getLastModifiedDate());
            statement.setLong(fieldInd++, itembrand.getCreatedBy());
            statement.setLong(fieldInd++, itembrand.getLastModifiedBy());
            resultSet = statement.executeQuery();
            if (resultSet.next())
            {
                id = resultSet.getInt(1);

                // Only a positive identity gets a translation row; the first result set and
                // statement are closed before the same connection prepares the translation insert,
                // which takes the new ID, the table tag "item_brand", the brand name and an empty
                // string.
                if (id > 0) {
                    fieldInd = 1;
                    SQLConnFactory.safeClose(resultSet);
                    SQLConnFactory.safeClose(statement);
                    statement = connection
                            .prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                    statement.setLong(fieldInd++, id);
                    statement.setString(fieldInd++, "item_brand");
                    statement.setString(fieldInd++, itembrand.getBrandName());
                    statement.setString(fieldInd++, "");
                    statement.execute();
                }
            }
        } catch (SQLException ex) {
            logger.error("ItemBrandModelSQL.insert : " + ex.getMessage(), ex);
            // Any failure, including one raised by the translation insert after the brand row was
            // written, makes the caller see -1.
            id = -1;
        } finally {
            SQLConnFactory.safeClose(resultSet);
            SQLConnFactory.safeClose(statement);
            SQLConnFactory.safeClose(connection);
        }
        return id;
    }

    // Updates an ItemBrand object in the database.
    @Override
    public int updateByID(String company_id, String language_id, ItemBrand itembrand) {
        Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        int id = -1;

        // Returns the value of the final SELECT, which is 1 on success and -1 when no brand has the
        // ID, or -1 if any statement in the batch fails.
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The translation update SQL is spliced between the brand update and the closing
            // existence check, so its placeholders sit between theirs in one parameter list.
            statement = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "item_brand") + " set "
                    + "[brand_name] = ? "
                    + ",[created_date] = ? "
                    + ",[last_modified_date] = ? "
                    + ",[last_modified_by] = ? "
                    + "where item_brand_id = ? ; "
                    + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
                    + "SELECT CASE WHEN EXISTS(select 1 from " + CommonService.getTableName(company_id, "item_brand")
                    + " where item_brand_id = ?) THEN 1 ELSE -1 END as result;");
            // The first five values fill the update and end with the brand ID for the where clause.
            // The last five fill the appended translation SQL in this order, so neither group may
            // be reordered.
            int fieldInd = 1;
            statement.setString(fieldInd++, itembrand.getBrandName());
            statement.setString(fieldInd++, itembrand.getCreatedDate());
            statement.setString(fieldInd++, itembrand.getLastModifiedDate());
            statement.setLong(fieldInd++, itembrand.getLastModifiedBy());
            statement.setInt(fieldInd++, itembrand.getItemBrandId());
            statement.setString(fieldInd++, itembrand.getBrandName());
            statement.setString(fieldInd++, "");
            statement.setLong(fieldInd++, itembrand.getItemBrandId());
            statement.setString(fieldInd++, language_id);
            statement.setString(fieldInd++, "item_brand");
            // This last value feeds the existence check, so the result tells whether the ID exists
            // after the batch, not whether the update changed any column.
            statement.setInt(fieldInd++, itembrand.getItemBrandId());
            resultSet = statement.executeQuery();
            if (resultSet.next())
            {
                id = resultSet.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemBrandModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(resultSet);
            SQLConnFactory.safeClose(statement);
            SQLConnFactory.safeClose(connection);
        }
        return id;
    }

    // Deletes an ItemBrand object in the database.
    @Override
    public int deleteByID(String company_id, String item_brand_id) {
        Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        // Result codes: 1 from the delete branch, -2 when any item still references the brand, -1
        // on a SQL error or an empty result.
        int id = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The usage guard runs before both deletes, and translations go before the brand row;
            // the delete branch selects 1 without looking at how many rows were removed, so an
            // unknown ID also returns 1.
            statement = connection.prepareStatement("SET NOCOUNT ON;" +
                    " if(not exists(select item_id from " + CommonService.getTableName(company_id, "items") + " where [item_brand_id] = ? )) " +
                    " begin " +
                    " delete " + CommonService.getTableName(company_id, "master_multi_language") + " where [master_id] = ? and master_table = 'item_brand' ; " +
                    " delete " + CommonService.getTableName(company_id, "item_brand") + " where [item_brand_id] = ? ; " +
                    " SELECT 1 as result; " +
                    " end else select -2 as result; ");
            // The same brand ID fills all three placeholders: the usage check, the translation
            // delete and the brand delete.
            statement.setString(1, item_brand_id);
            statement.setString(2, item_brand_id);
            statement.setString(3, item_brand_id);
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                id = resultSet.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemBrandModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(resultSet);
            SQLConnFactory.safeClose(statement);
            SQLConnFactory.safeClose(connection);
        }
        return id;
    }

    // Get one ItemBrand object from the database.
    @Override
    public int selectByID(String company_id, String language_id, String item_brand_id, ItemBrand itembrand) {
        Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        // Stays -1 when no row matches the ID and language, or on any exception, since this method
        // catches Exception rather than only SQLException.
        int id = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The language test sits in the where clause on the joined translation table, so a
            // brand with no translation in language_id returns no row.
            statement = connection.prepareStatement("SET NOCOUNT ON; select i.*,m.master_name from "
                    + CommonService.getTableName(company_id, "item_brand") + " as i left join " + CommonService.getTableName(company_id, "master_multi_language")
                    + " as m on m.master_id = i.item_brand_id and m.master_table = 'item_brand' where i.[item_brand_id] = ? and m.language_id = ? ");
            statement.setString(1, item_brand_id);
            statement.setString(2, language_id);
            resultSet = statement.executeQuery();
            // Only the first row is read; the name placed on the caller's object is master_name,
            // the translated name, not the brand_name column.
            if (resultSet.next()) {
                itembrand.setItemBrandId(resultSet.getInt("item_brand_id"));
                itembrand.setBrandName(resultSet.getString("master_name"));
                itembrand.setCreatedDate(resultSet.getString("created_date"));
                itembrand.setLastModifiedDate(resultSet.getString("last_modified_date"));
                itembrand.setCreatedBy(resultSet.getLong("created_by"));
                itembrand.setLastModifiedBy(resultSet.getLong("last_modified_by"));
                id = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemBrandModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(resultSet);
            SQLConnFactory.safeClose(statement);
            SQLConnFactory.safeClose(connection);
        }
        return id;
    }

    // Get list of ItemBrand objects from the database.
    @Override
    public int selectAll(String company_id, String language_id, ItemBrand obj, List<ItemBrand> listItemBrand) {
        Connection connection = null;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        int id = -1;

        try {
            // Optional where fragments and their values are collected side by side so each added
            // placeholder binds the value at the same position after language_id.
            String strCondition = " ";
            ArrayList parameters = new ArrayList();
            if (obj != null) {
                if (obj.getBrandName() != null && !obj.getBrandName().equals("")) {
                    strCondition += " and m.master_name like ? ";
                    // The filter is a contains match: "red" becomes "%red%" and matches any
                    // translated name holding that substring; a null or empty name adds no filter.
                    parameters.add("%" + obj.getBrandName() + "%");
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            statement = connection
                    .prepareStatement("SET NOCOUNT ON; " +
                            " select i.*,m.master_name " +
                            " from " + CommonService.getTableName(company_id, "item_brand") + " as i " +
                            " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.item_brand_id and m.master_table = 'item_brand' " +
                            " where m.language_id = ? " + strCondition +
                            " order by m.master_name ");
            int fieldInd = 1;
            // language_id binds first because its placeholder precedes every optional condition in
            // the statement.
            statement.setString(fieldInd++, language_id);
            for (int i = 0; i < parameters.size(); i++)
                statement.setString(fieldInd++, parameters.get(i).toString());

            resultSet = statement.executeQuery();
            // Rows are appended to the caller's list, which is not cleared first; each row becomes
            // a new ItemBrand, in translated-name order.
            while (resultSet.next()) {
                ItemBrand itembrand = new ItemBrand();
                itembrand.setItemBrandId(resultSet.getInt("item_brand_id"));
                itembrand.setBrandName(resultSet.getString("master_name"));
                itembrand.setCreatedDate(resultSet.getString("created_date"));
                itembrand.setLastModifiedDate(resultSet.getString("last_modified_date"));
                itembrand.setCreatedBy(resultSet.getLong("created_by"));
                itembrand.setLastModifiedBy(resultSet.getLong("last_modified_by"));
                listItemBrand.add(itembrand);
            }

            // Returns 1 even when nothing matches and the list is unchanged; an exception mid-loop
            // leaves the rows already added in the list while the result stays -1.
            id = 1;
        } catch (Exception ex) {
            logger.error("ItemBrandModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(resultSet);
            SQLConnFactory.safeClose(statement);
            SQLConnFactory.safeClose(connection);
        }
        return id;
    }
}
