/*
 * Runs the stock-in type operations as SQL Server statements over a connection that SQLConnFactory
 * opens for the given company. Each method prepares one statement against the table name
 * CommonService.getTableName gives for that company and binds the values. It reads back a single
 * int or the row data and closes the result set, statement and connection in its finally block.
 * Failures are logged and answered with -1, and the handler treats any positive value as success.
 */
package com.mitanor.import_item_service;

import com.mitanor.common.CommonService;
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

public class ItemStockInTypesModelSQL implements ItemStockInTypesModel{
     private static ItemStockInTypesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public ItemStockInTypesModelSQL() {
       
    }

    /**
     * Rechecking for null while holding the lock makes callers racing on first use share one
     * instance.
     */
    public static ItemStockInTypesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockInTypesModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    

    /**
     * The insert and the id query run as one batch. SET NOCOUNT ON suppresses the insert's update
     * count, so the first result executeQuery sees is the SCOPE_IDENTITY row, which holds the id
     * generated in this scope, for example 12.
     */
    @Override
    public int insert(String company_id, ItemStockInTypes itemstockintypes) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The table name is concatenated rather than bound, because JDBC parameters can stand
            // only for values, not identifiers.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
                + CommonService.getTableName(company_id,"item_stock_in_types")
                + "([item_stock_in_type_name] ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by])  values (?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;"
            );
            // Parameters bind by position in the order of the column list, and count advances
            // after each one, so a reordered column list needs the same reordering here.
            int count = 1;
            cs.setString(count++, itemstockintypes.getItemStockInTypeName());
            cs.setString(count++, itemstockintypes.getCreatedDate());
            cs.setString(count++, itemstockintypes.getLastModifiedDate());
            cs.setLong(count++, itemstockintypes.getCreatedBy());
            cs.setLong(count++, itemstockintypes.getLastModifiedBy());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is handled here, and other exceptions, such as a null record
            // failing in its getters, pass to the caller. Returning from the catch still runs
            // finally, so resources are closed in every case.
            logger.error("ItemStockInTypesModelSQL.insert : " + ex.getMessage(),ex);
            return uid;
        } finally {
            // Resources are closed in the reverse of the order they were opened.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Every column is overwritten, except that a null created_date or a zero created_by keeps the
     * stored value. Other fields absent from the request are written as null or 0. The trailing
     * SELECT 1 returns 1 whether or not a row matched.
     */
    @Override
    public int updateByID(String company_id,ItemStockInTypes itemstockintypes) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; update "
                + CommonService.getTableName(company_id,"item_stock_in_types")
                + " set [item_stock_in_type_name] = ? ,[created_date] = COALESCE(?, [created_date]) ,[last_modified_date] = ? ,[created_by] = COALESCE(NULLIF(?, 0), [created_by]) ,[last_modified_by] = ? where item_stock_in_type_id = ? ; SELECT 1 as result;"
            );
            
            int count = 1;
            cs.setString(count++, itemstockintypes.getItemStockInTypeName());
            cs.setString(count++, itemstockintypes.getCreatedDate());
            cs.setString(count++, itemstockintypes.getLastModifiedDate());
            cs.setLong(count++, itemstockintypes.getCreatedBy());
            cs.setLong(count++, itemstockintypes.getLastModifiedBy());
            // The id binds to the WHERE placeholder, the sixth, so it must stay after the five SET
            // values.
            cs.setInt(count++, itemstockintypes.getItemStockInTypeId());
            

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStockInTypesModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * SET NOCOUNT ON hides the delete's row count, and the trailing SELECT 1 is what executeQuery
     * reads. The result is therefore 1 whether or not a row was removed.
     */
    @Override
    public int deleteByID(String company_id, String item_stock_in_type_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id,"item_stock_in_types") + " where [item_stock_in_type_id] = ? ; SELECT 1 as result;");
            // The id is bound as a string here, whereas updateByID binds it as an int.
            cs.setString(1, item_stock_in_type_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
             logger.error("ItemStockInTypesModelSQL.deleteByID : " + ex.getMessage(),ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Copies the matching row into the caller's object and returns 1; with no row it leaves the
     * object untouched and returns -1. Any exception, including a missing column, is logged and
     * answered with -1.
     */
    @Override
    public int selectByID(String company_id, String item_stock_in_type_id, ItemStockInTypes itemstockintypes) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id,"item_stock_in_types") + " where [item_stock_in_type_id] = ?");
            cs.setString(1, item_stock_in_type_id);
            rs = cs.executeQuery();
            // Only the first row is read; if several rows share the id, the rest are ignored.
            if (rs.next()) {
               itemstockintypes.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
               itemstockintypes.setItemStockInTypeName(rs.getString("item_stock_in_type_name"));
               itemstockintypes.setCreatedDate(rs.getString("created_date"));
               itemstockintypes.setLastModifiedDate(rs.getString("last_modified_date"));
               itemstockintypes.setCreatedBy(rs.getLong("created_by"));
               itemstockintypes.setLastModifiedBy(rs.getLong("last_modified_by"));
              

                uid = 1;

            }
        } catch (Exception ex) {
             logger.error("ItemStockInTypesModelSQL.selectByID : " + ex.getMessage(),ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Appends one new object per row to the caller's list and returns 1 even when the table is
     * empty. If reading fails partway, the rows already appended stay in the list while -1 is
     * returned.
     */
    @Override
    public int selectAll(String company_id, List<ItemStockInTypes> listItemStockInTypes) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id,"item_stock_in_types"));
            rs = cs.executeQuery();
              while (rs.next()) {
                 ItemStockInTypes itemstockintypes = new ItemStockInTypes();
               itemstockintypes.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
               itemstockintypes.setItemStockInTypeName(rs.getString("item_stock_in_type_name"));
               itemstockintypes.setCreatedDate(rs.getString("created_date"));
               itemstockintypes.setLastModifiedDate(rs.getString("last_modified_date"));
               itemstockintypes.setCreatedBy(rs.getLong("created_by"));
               itemstockintypes.setLastModifiedBy(rs.getLong("last_modified_by"));
                listItemStockInTypes.add(itemstockintypes);
            }
              uid = 1;
        } catch (Exception ex) {
            logger.error("ItemStockInTypesModelSQL.selectAll : " + ex.getMessage(),ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
}
