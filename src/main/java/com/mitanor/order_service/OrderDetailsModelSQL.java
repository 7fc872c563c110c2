/*
 * Implements OrderDetailsModel with T-SQL batches on a per-company connection from SQLConnFactory
 * and a per-company table name from CommonService. Each method prepares one statement, runs it
 * with executeQuery and closes the result set, statement and connection in finally, on early
 * returns too. Write batches end in a SELECT so the one result row carries the outcome: the new
 * identity for insert, 1 or -1 from @@ROWCOUNT for update and delete. Failures caught inside a
 * method are logged and reported as -1. Both select methods copy the same nine columns into
 * OrderDetails objects.
 */
package com.mitanor.order_service;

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

public class OrderDetailsModelSQL implements OrderDetailsModel {

    private static OrderDetailsModelSQL _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Same lazy double-checked creation as the handler; the factory turns the declared IOException
     * into a null model.
     */
    public static OrderDetailsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new OrderDetailsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * SET NOCOUNT ON keeps the INSERT from producing a row count, so the first result executeQuery
     * reads is the SCOPE_IDENTITY row. That identity, read with getInt, is returned as the new
     * order_detail_id; -1 stays when no row comes back or a SQLException is caught.
     */
    @Override
    public int insert(String company_id, OrderDetails orderdetails) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; INSERT INTO "
                    + getTableName(company_id) + " ([order_id],[item_id],[item_name],[item_info],[unit_price] ,[quantity] ,[amount],[description]) "
                    + "VALUES (?,?,?,?,?,?,?,?); SELECT SCOPE_IDENTITY() as result;");
            // Placeholders bind in column-list order, order_id through description, eight in all;
            // count advances once per bind, so reordering a line shifts every later value.
            int count = 1;
            cs.setLong(count++, orderdetails.getOrderId());
            cs.setLong(count++, orderdetails.getItemId());
            cs.setString(count++, orderdetails.getItemName());
            cs.setString(count++, orderdetails.getItemInfo());
            cs.setDouble(count++, orderdetails.getUnitPrice());
            cs.setDouble(count++, orderdetails.getQuantity());
            cs.setDouble(count++, orderdetails.getAmount());
            cs.setString(count++, orderdetails.getDescription());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("OrderDetailsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(String company_id, OrderDetails orderdetails) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; UPDATE " + getTableName(company_id) + " SET [order_id] = ?,[item_id]= ?,[item_name]= ?,[item_info]= ?,[unit_price]= ? ,"
                    + "[quantity] = ?,[amount]= ?,[description]= ? WHERE [order_detail_id] = ?; SELECT CASE WHEN @@ROWCOUNT > 0 THEN 1 ELSE -1 END as result;");
            int count = 1;
            cs.setLong(count++, orderdetails.getOrderId());
            cs.setLong(count++, orderdetails.getItemId());
            cs.setString(count++, orderdetails.getItemName());
            cs.setString(count++, orderdetails.getItemInfo());
            cs.setDouble(count++, orderdetails.getUnitPrice());
            cs.setDouble(count++, orderdetails.getQuantity());
            cs.setDouble(count++, orderdetails.getAmount());
            cs.setString(count++, orderdetails.getDescription());
            // Ninth placeholder, the WHERE key; it must stay last to match the statement text.
            cs.setLong(count++, orderdetails.getOrderDetailId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("OrderDetailsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Binds the id as a string for the key comparison. A row count of zero gives -1, as does a
     * SQLException, whose early return still runs the finally block.
     */
    @Override
    public int deleteByID(String company_id, String order_detail_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete "+ getTableName(company_id) +" where [order_detail_id] = ?; SELECT CASE WHEN @@ROWCOUNT > 0 THEN 1 ELSE -1 END as result;");
            cs.setString(1, order_detail_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("OrderDetailsModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the first matching row into the caller's object and returns 1. The object is left
     * untouched and -1 returned when no row matches or any exception is caught.
     */
    @Override
    public int selectByID(String company_id, String order_detail_id, OrderDetails orderdetails) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + getTableName(company_id) + " where [order_detail_id] = ?");
            cs.setString(1, order_detail_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                orderdetails.setOrderDetailId(rs.getLong("order_detail_id"));
                orderdetails.setOrderId(rs.getLong("order_id"));
                orderdetails.setItemId(rs.getLong("item_id"));
                orderdetails.setItemName(rs.getString("item_name"));
                orderdetails.setItemInfo(rs.getString("item_info"));
                orderdetails.setUnitPrice(rs.getDouble("unit_price"));
                orderdetails.setQuantity(rs.getDouble("quantity"));
                orderdetails.setAmount(rs.getDouble("amount"));
                orderdetails.setDescription(rs.getString("description"));
                uid = 1;
            } else {
                return uid;
            }
        } catch (Exception ex) {
            logger.error("OrderDetailsModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends rows ordered by order_detail_id to the caller's list without clearing it first. An
     * exception part-way leaves the rows already added in the list but returns -1.
     */
    @Override
    public int selectAll(String company_id, String order_id, List<OrderDetails> listOrderDetails) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        /**
         * trả về 1 để kiểm tra listOrder trong lớp OrderDetailsHandler
         */
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
                    + getTableName(company_id)
                    + " where order_id = ? order by [order_detail_id]");
            cs.setString(1, order_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                OrderDetails orderdetails = new OrderDetails();
                orderdetails.setOrderDetailId(rs.getLong("order_detail_id"));
                orderdetails.setOrderId(rs.getLong("order_id"));
                orderdetails.setItemId(rs.getLong("item_id"));
                orderdetails.setItemName(rs.getString("item_name"));
                orderdetails.setItemInfo(rs.getString("item_info"));
                orderdetails.setUnitPrice(rs.getDouble("unit_price"));
                orderdetails.setQuantity(rs.getDouble("quantity"));
                orderdetails.setAmount(rs.getDouble("amount"));
                orderdetails.setDescription(rs.getString("description"));
                listOrderDetails.add(orderdetails);
            }

        } catch (Exception ex) {
            logger.error("OrderDetailsModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Reached only after the loop finished without exception, so zero rows still counts as
        // success.
        uid = 1;
        return uid;
    }

    /**
     * Every query splices this name directly into its SQL text, so each company's rows live in the
     * table CommonService derives from company_id and "order_details".
     */
    public String getTableName(String company_id) {
        return CommonService.getTableName(company_id, "order_details");

    }
}
