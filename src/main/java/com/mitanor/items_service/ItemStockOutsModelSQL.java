/*
 * JDBC implementation of ItemStockOutsModel that runs one stored procedure per operation on a
 * connection from SQLConnFactory. Each method opens a connection, binds parameters in the
 * procedure's order, reads the first row or all rows, and passes the result set, statement and
 * connection to SQLConnFactory.safeClose in reverse order in its finally block. Results map to
 * ItemStockOuts by column label. Failures are logged and reported as -1 rather than thrown, except
 * non-SQL exceptions in insert, updateByID and deleteByID, which reach the caller.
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

public class ItemStockOutsModelSQL implements ItemStockOutsModel {
    private static ItemStockOutsModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Single shared instance, created lazily under the lock; the second null check keeps racing
     * threads from creating two.
     */
    public static ItemStockOutsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockOutsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public int insert(ItemStockOuts itemstockouts) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int count;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // Seven placeholders, one per non-key field. The id is not bound here; the first
            // column of the first returned row is taken as the result.
            cs = connection.prepareCall("{call sp_item_stock_outs_add_new(?,?,?,?,?,?,?" + ")}");
            // JDBC parameter indexes start at 1, and count++ walks 1 to 7, so these set calls must
            // stay in the procedure's parameter order.
            count = 1;

            // A null itemstockouts throws NullPointerException here, which the SQLException catch
            // does not handle, so it propagates to the caller.
            cs.setInt(count++, itemstockouts.getItemWarehouseId());
            cs.setInt(count++, itemstockouts.getItemStockOutTypeId());
            cs.setString(count++, itemstockouts.getStockDate());
            cs.setLong(count++, itemstockouts.getCustomerId());
            cs.setString(count++, itemstockouts.getCustomerName());
            cs.setString(count++, itemstockouts.getFullAddress());
            cs.setString(count++, itemstockouts.getRemark());
            rs = cs.executeQuery();

            // If no row is returned, uid stays at -1, the failure value callers test for.
            if (rs.next())
                uid = rs.getInt(1);

        } catch (SQLException ex) {
            this.logger.error("ItemStockOutsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    public int updateByID(ItemStockOuts itemstockouts) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int count;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // Eight placeholders: the key first, then the same seven fields in the same order as
            // insert.
            cs = connection.prepareCall("{call sp_item_stock_outs_update(?,?,?,?,?,?,?,?" + ")}");
            count = 1;

            cs.setLong(count++, itemstockouts.getItemStockOutId());
            cs.setInt(count++, itemstockouts.getItemWarehouseId());
            cs.setInt(count++, itemstockouts.getItemStockOutTypeId());
            cs.setString(count++, itemstockouts.getStockDate());
            cs.setLong(count++, itemstockouts.getCustomerId());
            cs.setString(count++, itemstockouts.getCustomerName());
            cs.setString(count++, itemstockouts.getFullAddress());
            cs.setString(count++, itemstockouts.getRemark());
            rs = cs.executeQuery();

            // The procedure's first column becomes the result, so success depends on it returning
            // a positive number.
            if (rs.next())
                uid = rs.getInt(1);

        } catch (SQLException ex) {
            this.logger.error("ItemStockOutsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    public int deleteByID(String item_stock_out_id) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int count;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_outs_delete(?" + ")}");
            count = 1;

            // The id is bound as a string, leaving any conversion to the database.
            cs.setString(count++, item_stock_out_id);
            rs = cs.executeQuery();

            if (rs.next())
                uid = rs.getInt(1);

        } catch (SQLException ex) {
            this.logger.error("ItemStockOutsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    public int selectByID(String item_stock_out_id, ItemStockOuts itemstockouts) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int count;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_outs_get_by_id(?" + ")}");
            count = 1;

            cs.setString(count++, item_stock_out_id);

            rs = cs.executeQuery();
            // Only the first row is read. Columns are fetched by label, so the procedure's result
            // must use these exact names, or the getter throws and -1 is returned.
            if (rs.next()) {
                itemstockouts.setItemStockOutId(rs.getLong("item_stock_out_id"));
                itemstockouts.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                itemstockouts.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
                itemstockouts.setStockDate(rs.getString("stock_date"));
                itemstockouts.setCustomerId(rs.getLong("customer_id"));
                itemstockouts.setCustomerName(rs.getString("customer_name"));
                itemstockouts.setFullAddress(rs.getString("full_address"));
                itemstockouts.setRemark(rs.getString("remark"));
                // Set only after every field is copied, so 1 means the caller's object is fully
                // populated. A partial fill that stops at a failing column still returns -1.
                uid = 1;
            }
        } catch (Exception ex) {
            this.logger.error("ItemStockOutsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    public int selectAll(List<ItemStockOuts> listItemStockOuts) {
        Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareCall("{call sp_item_stock_outs_get_list(" + ")}");

            rs = cs.executeQuery();
            // Each row becomes a new ItemStockOuts appended to the caller's list, which is not
            // cleared first.
            while (rs.next()) {
                ItemStockOuts itemstockouts = new ItemStockOuts();
                itemstockouts.setItemStockOutId(rs.getLong("item_stock_out_id"));
                itemstockouts.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                itemstockouts.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
                itemstockouts.setStockDate(rs.getString("stock_date"));
                itemstockouts.setCustomerId(rs.getLong("customer_id"));
                itemstockouts.setCustomerName(rs.getString("customer_name"));
                itemstockouts.setFullAddress(rs.getString("full_address"));
                itemstockouts.setRemark(rs.getString("remark"));
                listItemStockOuts.add(itemstockouts);
            }
            // Reached after the loop whatever the row count, so zero rows still returns 1. If an
            // exception occurs mid-loop, rows already added stay in the list while -1 is returned.
            uid = 1;
        } catch (Exception ex) {
            this.logger.error("ItemStockOutsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
