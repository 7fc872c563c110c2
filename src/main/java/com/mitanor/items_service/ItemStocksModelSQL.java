/*
 * Stores and reads item stock rows through stored procedures. Each method takes its own connection
 * from SQLConnFactory and prepares one procedure call. It binds parameters by position, reads the
 * first result set, and closes the result set, statement and connection in a finally block.
 * Callers get an int status: -1 on failure, a value read from the procedure for writes, and 1 for
 * successful reads. Read data is written into the object or list the caller passes in. getInstance
 * creates one shared instance lazily under a lock.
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

/**
 * SQL implementation of the item stocks data access interface
 */

public class ItemStocksModelSQL implements ItemStocksModel {
    /**
     * Lazily created shared instance; every caller of getInstance gets this same object, and it
     * carries no per-call state because each method works only on locals.
     */
    private static ItemStocksModelSQL _instance = null;
    /**
     * Guards creation so that two threads which both see null on first use construct only one
     * instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The outer test skips the lock once the instance exists; the inner test, after taking the
     * lock, stops a thread that waited from building a second one. ItemStocksModelFactory turns an
     * IOException from here into a null DAO.
     */
    public static ItemStocksModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStocksModelSQL();
                }
            } finally {
                // Unlocking in finally means a constructor that throws does not leave the lock
                // held and block every later caller.
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Returns the first column of the first row the procedure sends back. It returns -1 when no
     * row comes back or a SQLException occurs. Only SQLException is caught, so other exceptions,
     * such as one from a null itemstocks, leave the method after the finally block has closed
     * resources.
     */
    @Override
    public int insert(ItemStocks itemstocks) {

        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        // Stays -1 unless a row comes back, so the caller cannot tell "no row" from "SQL error".
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            
            cs = connection.prepareCall(
                    "{call sp_item_stocks_add_new(?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // JDBC parameter indexes start at 1. count++ hands out 1 for the warehouse id through
            // 13 for the current amount, so inserting a setter shifts every later index, and the
            // order must match the procedure's parameter list.
            int count = 1;
            
            cs.setInt(count++, itemstocks.getItemWarehouseId());
            cs.setLong(count++, itemstocks.getItemId());
            cs.setInt(count++, itemstocks.getUnitId());
            // Dates go in as strings exactly as held by the object; no parsing or format check
            // happens here.
            cs.setString(count++, itemstocks.getFromDate());
            cs.setString(count++, itemstocks.getToDate());
            cs.setDouble(count++, itemstocks.getStockQuantityFrom());
            cs.setDouble(count++, itemstocks.getStockAmountFrom());
            cs.setDouble(count++, itemstocks.getStockQuantityIn());
            cs.setDouble(count++, itemstocks.getStockAmountIn());
            cs.setDouble(count++, itemstocks.getStockQuantityOut());
            cs.setDouble(count++, itemstocks.getStockAmountOut());
            cs.setDouble(count++, itemstocks.getStockQuantityCurrent());
            cs.setDouble(count++, itemstocks.getStockAmountCurrent());

            // The procedure must return a result set for executeQuery to succeed; only the first
            // column of the first row is used.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStocksModelSQL.insert : " + ex.getMessage(), ex);
            // Returning here still runs the finally block, so resources are closed on the error
            // path too.
            return uid;

        } finally {
            // Closed in reverse order of opening; any of them may still be null if getConnection
            // or prepareCall failed before assignment.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Follows the insert pattern with fourteen parameters. The stock id is bound first at index 1,
     * which moves the other thirteen fields to indexes 2 through 14. The result rules are the same
     * as insert.
     */
    @Override
    public int updateByID(ItemStocks itemstocks) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareCall(
                    "{call sp_item_stocks_update(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            int count = 1;
            
            cs.setLong(count++, itemstocks.getItemStockId());
            cs.setInt(count++, itemstocks.getItemWarehouseId());
            cs.setLong(count++, itemstocks.getItemId());
            cs.setInt(count++, itemstocks.getUnitId());
            cs.setString(count++, itemstocks.getFromDate());
            cs.setString(count++, itemstocks.getToDate());
            cs.setDouble(count++, itemstocks.getStockQuantityFrom());
            cs.setDouble(count++, itemstocks.getStockAmountFrom());
            cs.setDouble(count++, itemstocks.getStockQuantityIn());
            cs.setDouble(count++, itemstocks.getStockAmountIn());
            cs.setDouble(count++, itemstocks.getStockQuantityOut());
            cs.setDouble(count++, itemstocks.getStockAmountOut());
            cs.setDouble(count++, itemstocks.getStockQuantityCurrent());
            cs.setDouble(count++, itemstocks.getStockAmountCurrent());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStocksModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
   
    /**
     * Binds the id as a string, whereas updateByID binds it as a long. Returns the first column of
     * the first returned row, or -1.
     */
    @Override
    public int deleteByID(String item_stock_id) {

        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareCall("{call sp_item_stocks_delete(?)}");

            cs.setString(1, item_stock_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStocksModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Fills the caller's object instead of returning one. With no matching row the object is left
     * untouched and -1 comes back. A match sets every field and returns 1 whatever values the row
     * holds. Every Exception is caught, so a null itemstocks or a missing column also yields -1,
     * possibly after some fields were already set.
     */
    @Override
    public int selectByID(String item_stock_id, ItemStocks itemstocks) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareCall("{call sp_item_stocks_get_by_id(?)}");

            cs.setString(1, item_stock_id);

            rs = cs.executeQuery();
            // Only the first row is read; any further rows from the procedure are ignored.
            if (rs.next()) {
                // Columns are read by label, so the procedure's result set must use these exact
                // column names.
                itemstocks.setItemStockId(rs.getLong("item_stock_id"));
                itemstocks.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                itemstocks.setItemId(rs.getLong("item_id"));
                itemstocks.setUnitId(rs.getInt("unit_id"));
                itemstocks.setFromDate(rs.getString("from_date"));
                itemstocks.setToDate(rs.getString("to_date"));
                itemstocks.setStockQuantityFrom(rs.getDouble("stock_quantity_from"));
                itemstocks.setStockAmountFrom(rs.getDouble("stock_amount_from"));
                itemstocks.setStockQuantityIn(rs.getDouble("stock_quantity_in"));
                itemstocks.setStockAmountIn(rs.getDouble("stock_amount_in"));
                itemstocks.setStockQuantityOut(rs.getDouble("stock_quantity_out"));
                itemstocks.setStockAmountOut(rs.getDouble("stock_amount_out"));
                itemstocks.setStockQuantityCurrent(rs.getDouble("stock_quantity_current"));
                itemstocks.setStockAmountCurrent(rs.getDouble("stock_amount_current")); 
                
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemStocksModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Appends one new ItemStocks per row to the caller's list without clearing it first. An empty
     * result still returns 1, so 1 with no added rows means no data rather than failure. If an
     * exception hits midway, rows already added stay in the list while -1 is returned.
     */
    @Override
    public int selectAll(List<ItemStocks> listItemStocks) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();

            cs = connection.prepareCall("{call sp_item_stocks_get_list()}");

            rs = cs.executeQuery();
            while (rs.next()) {
                ItemStocks itemstocks = new ItemStocks();
                itemstocks.setItemStockId(rs.getLong("item_stock_id"));
                itemstocks.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                itemstocks.setItemId(rs.getLong("item_id"));
                itemstocks.setUnitId(rs.getInt("unit_id"));
                itemstocks.setFromDate(rs.getString("from_date"));
                itemstocks.setToDate(rs.getString("to_date"));
                itemstocks.setStockQuantityFrom(rs.getDouble("stock_quantity_from"));
                itemstocks.setStockAmountFrom(rs.getDouble("stock_amount_from"));
                itemstocks.setStockQuantityIn(rs.getDouble("stock_quantity_in"));
                itemstocks.setStockAmountIn(rs.getDouble("stock_amount_in"));
                itemstocks.setStockQuantityOut(rs.getDouble("stock_quantity_out"));
                itemstocks.setStockAmountOut(rs.getDouble("stock_amount_out"));
                itemstocks.setStockQuantityCurrent(rs.getDouble("stock_quantity_current"));
                itemstocks.setStockAmountCurrent(rs.getDouble("stock_amount_current"));
                listItemStocks.add(itemstocks);
            }
            
            // Set only after the loop finishes, so a partial read never reports success.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ItemStocksModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;

        } finally {

            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }
}
