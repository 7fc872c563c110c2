/*
 * Persists stock-in detail lines through stored procedures, taking one connection from
 * SQLConnFactory per call. Each write binds the record's fields by position, runs the procedure as
 * a query and takes the first column of the first result row as its int result. Each read copies
 * named columns into objects the caller supplies and returns 1. Every method returns -1 when no
 * row comes back or a caught exception is logged, and closes the result set, statement and
 * connection in finally, in that order.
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

public class ItemStockInDetailsModelSQL implements ItemStockInDetailsModel {

    /**
     * Shared instance, created lazily. getInstance tests it once without the lock and again under
     * createLock_, so that only one object is built.
     */
    private static ItemStockInDetailsModelSQL _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public ItemStockInDetailsModelSQL() {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from replacing
     * an instance another thread has just made.
     */
    public static ItemStockInDetailsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockInDetailsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Binds seven parameters in this order: stock-in id, item id, unit id, quantity, price,
     * amount, remark. Returns the first column of the first row, or -1 if there is no row or an
     * SQLException occurs. Only SQLException is caught, so a null argument throws
     * NullPointerException out of the method, though finally still closes what was opened.
     */
    @Override
    public int insert(ItemStockInDetails itemstockindetails) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_details_add_new(?,?,?,?,?,?,?)}");
            // JDBC parameter indices are one-based. The post-incremented counter keeps each setter
            // on the next slot, so adding a field means placing its setter at the matching
            // procedure position.
            int count = 1;
            cs.setLong(count++, itemstockindetails.getItemStockInId());
            cs.setLong(count++, itemstockindetails.getItemId());
            cs.setInt(count++, itemstockindetails.getUnitId());
            cs.setDouble(count++, itemstockindetails.getQuantity());
            cs.setDouble(count++, itemstockindetails.getPrice());
            cs.setDouble(count++, itemstockindetails.getAmount());
            cs.setString(count++, itemstockindetails.getRemark());
            // The procedure's outcome is read from a result row, which is why executeQuery is used
            // here.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStockInDetailsModelSQL.insert : " + ex.getMessage(), ex);
            // Returning inside catch still runs finally, so resources are released on failure too.
            return uid;
        } finally {
            // Closing goes from the innermost resource outward: result set, then statement, then
            // connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Uses the same binding as insert, with the detail id added as the first of eight parameters.
     * The result is again the first column of the first row, or -1.
     */
    @Override
    public int updateByID(ItemStockInDetails itemstockindetails) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_details_update(?,?,?,?,?,?,?,?)}");
            int count = 1;
            cs.setLong(count++, itemstockindetails.getItemStockInDetailId());
            cs.setLong(count++, itemstockindetails.getItemStockInId());
            cs.setLong(count++, itemstockindetails.getItemId());
            cs.setInt(count++, itemstockindetails.getUnitId());
            cs.setDouble(count++, itemstockindetails.getQuantity());
            cs.setDouble(count++, itemstockindetails.getPrice());
            cs.setDouble(count++, itemstockindetails.getAmount());
            cs.setString(count++, itemstockindetails.getRemark());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStockInDetailsModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * The id is bound as a string with setString, so any conversion to the column type happens in
     * the database.
     */
    @Override
    public int deleteByID(String item_stock_in_detail_id) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_details_delete(?)}");
            cs.setString(1, item_stock_in_detail_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStockInDetailsModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object from the first row's named columns and returns 1. If no row
     * matches, the object is left untouched and -1 is returned. Unlike the writes, this catches
     * every Exception, so a null target with a matching row is logged and gives -1. If a column
     * read fails midway, fields already set stay on the object.
     */
    @Override
    public int selectByID(String item_stock_in_detail_id, ItemStockInDetails itemstockindetails) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_details_get_by_id(?)}");
            cs.setString(1, item_stock_in_detail_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                itemstockindetails.setItemStockInDetailId(rs.getLong("item_stock_in_detail_id"));
                itemstockindetails.setItemStockInId(rs.getLong("item_stock_in_id"));
                itemstockindetails.setItemId(rs.getLong("item_id"));
                itemstockindetails.setUnitId(rs.getInt("unit_id"));
                itemstockindetails.setQuantity(rs.getDouble("quantity"));
                itemstockindetails.setPrice(rs.getDouble("price"));
                itemstockindetails.setAmount(rs.getDouble("amount"));
                itemstockindetails.setRemark(rs.getString("remark"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInDetailsModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends one new object per row to the caller's list without clearing it first, so existing
     * entries remain. Returns 1 even when no rows came back, so an empty result counts as success.
     * On an exception, rows already appended stay in the list and -1 is returned.
     */
    @Override
    public int selectAll(List<ItemStockInDetails> listItemStockInDetails) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_in_details_get_list()}");
            rs = cs.executeQuery();
            while (rs.next()) {
                ItemStockInDetails itemstockindetails = new ItemStockInDetails();
                itemstockindetails.setItemStockInDetailId(rs.getLong("item_stock_in_detail_id"));
                itemstockindetails.setItemStockInId(rs.getLong("item_stock_in_id"));
                itemstockindetails.setItemId(rs.getLong("item_id"));
                itemstockindetails.setUnitId(rs.getInt("unit_id"));
                itemstockindetails.setQuantity(rs.getDouble("quantity"));
                itemstockindetails.setPrice(rs.getDouble("price"));
                itemstockindetails.setAmount(rs.getDouble("amount"));
                itemstockindetails.setRemark(rs.getString("remark"));
                listItemStockInDetails.add(itemstockindetails);
            }
            // Reached only after the whole result set has been read without error.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ItemStockInDetailsModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
