/*
 * Stores stock-in types through stored procedures, taking one connection from SQLConnFactory per
 * call. Writes bind the record by position and return the first column of the first result row.
 * Reads copy named columns into the caller's object or list and return 1. Every method returns -1
 * when no row comes back or a caught exception is logged, and closes the result set, statement and
 * connection in finally.
 */
package com.mitanor.items_service;

import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStockInTypesModelSQL implements ItemStockInTypesModel {

    /**
     * Shared instance, created lazily. getInstance checks it before and after taking createLock_,
     * so concurrent first calls build one object.
     */
    private static ItemStockInTypesModelSQL _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public ItemStockInTypesModelSQL() {
    }

    /**
     * The check repeated under the lock keeps a thread that waited from overwriting the instance
     * another thread just created.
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
     * Binds five parameters in this order: name, two date slots, created_by, last_modified_by.
     * Returns the first column of the first row, or -1. Only SQLException is caught, so a null
     * argument's NullPointerException leaves the method after finally has closed resources.
     */
    @Override
    public int insert(ItemStockInTypes itemstockintypes) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_types_add_new(?,?,?,?,?)}");

            int count = 1;
            cs.setString(count++, itemstockintypes.getItemStockInTypeName());
            // Both date slots get SQL NULL through setDate(index, null), so the object's
            // created_date and last_modified_date strings are never sent.
            cs.setDate(count++, null);
            cs.setDate(count++, null);
            cs.setLong(count++, itemstockintypes.getCreatedBy());
            cs.setLong(count++, itemstockintypes.getLastModifiedBy());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStockInTypesModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Uses the same five parameters as insert, preceded by the type id bound as an int, for six in
     * all. The result is the first column of the first row, or -1 if none or on SQLException.
     */
    @Override
    public int updateByID(ItemStockInTypes itemstockintypes) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_types_update(?,?,?,?,?,?)}");

            int count = 1;
            cs.setInt(count++, itemstockintypes.getItemStockInTypeId());
            cs.setString(count++, itemstockintypes.getItemStockInTypeName());
            cs.setDate(count++, null);
            cs.setDate(count++, null);
            cs.setLong(count++, itemstockintypes.getCreatedBy());
            cs.setLong(count++, itemstockintypes.getLastModifiedBy());
            // The outcome arrives as a result row rather than an update count, hence executeQuery.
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
     * The id string is bound with setString, leaving conversion to the database. The result is the
     * first column of the first row, or -1.
     */
    @Override
    public int deleteByID(String item_stock_in_type_id) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_types_delete(?)}");
            cs.setString(1, item_stock_in_type_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStockInTypesModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the first row into the caller's object and returns 1. If no row matches, the object
     * is left as it was and -1 is returned. Every Exception is caught here, so a failed column
     * read leaves the fields set so far on the object and returns -1.
     */
    @Override
    public int selectByID(String item_stock_in_type_id, ItemStockInTypes itemstockintypes) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_types_get_by_id(?)}");
            cs.setString(1, item_stock_in_type_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                itemstockintypes.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
                itemstockintypes.setItemStockInTypeName(rs.getString("item_stock_in_type_name"));
                // Dates are read with getString, so they arrive in whatever text form the driver
                // gives for the column.
                itemstockintypes.setCreatedDate(rs.getString("created_date"));
                itemstockintypes.setLastModifiedDate(rs.getString("last_modified_date"));
                itemstockintypes.setCreatedBy(rs.getLong("created_by"));
                itemstockintypes.setLastModifiedBy(rs.getLong("last_modified_by"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInTypesModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends a new object per row to the caller's list without clearing it. If an exception stops
     * the loop, rows already added stay in the list while -1 is returned.
     */
    @Override
    public int selectAll(List<ItemStockInTypes> listItemStockInTypes) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_types_get_list()}");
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
            // Set only after every row was read, so zero rows still returns 1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ItemStockInTypesModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
