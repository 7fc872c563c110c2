/*
 * Stores order status rows in SQL Server through JDBC, using one singleton shared by all callers.
 * Each data method opens a connection for the given company, builds its statement around a
 * company-specific table name, binds values in column order, reads one result set, and closes the
 * result set, statement and connection in finally. Every batch starts with SET NOCOUNT ON so the
 * first result the driver returns is the trailing SELECT rather than a row count, which
 * executeQuery needs. Caught errors are logged and reported as -1, and success is a positive
 * number.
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

public class OrderStatusModelSQL implements OrderStatusModel {
    private static OrderStatusModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Double-checked creation under createLock_: the unlocked check skips the lock once the
     * instance is built, and the locked check stops two threads from each constructing one.
     */
    public static OrderStatusModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new OrderStatusModelSQL();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    /**
     * Returns the identity generated by the insert, or -1 if the statement fails or yields no row.
     */
    @Override
    public int insert(String company_id, OrderStatus orderstatus) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SCOPE_IDENTITY returns the identity created by this insert in this batch, not one
            // made by a trigger or another session; the table name is concatenated because
            // identifiers cannot be bound as parameters.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "order_status") +
                    "([order_status_name] " +
                    ",[order_state] " +
                    ",[is_default_status] " +
                    ",[created_date] " +
                    ",[last_modified_date] " +
                    ",[created_by] " +
                    ",[last_modified_by]) " +
                    " values " +
                    "(?," +
                    "?," +
                    "?," +
                    "?," +
                    "?," +
                    "?," +
                    "?); " +
                    " SELECT SCOPE_IDENTITY() as result;");
            // count starts at 1 because JDBC parameters are 1-based, and the set calls must follow
            // the column list: name, state, default flag, created date, modified date, created by,
            // modified by.
            int count = 1;
            cs.setString(count++, orderstatus.getOrderStatusName());
            cs.setString(count++, orderstatus.getOrderState());
            cs.setInt(count++, orderstatus.getIsDefaultStatus());
            cs.setString(count++, orderstatus.getCreatedDate());
            cs.setString(count++, orderstatus.getLastModifiedDate());
            cs.setLong(count++, orderstatus.getCreatedBy());
            cs.setLong(count++, orderstatus.getLastModifiedBy());
            rs = cs.executeQuery();
            if (rs.next()) {
                // Read as an int, matching the int id field of OrderStatus.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("OrderStatusModelSQL.insert : " + ex.getMessage(), ex);
            // Returning from the catch still runs the finally block, so resources are closed on
            // both paths.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Overwrites every column except the id, including created_date and created_by, so the caller
     * must send the full current row.
     */
    @Override
    public int updateByID(String company_id, OrderStatus orderstatus) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 makes the method return 1 whenever the update runs without
            // error, whether zero or many rows matched.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "order_status") +
                    " set " +
                    "[order_status_name] = ? ," +
                    "[order_state] = ? ," +
                    "[is_default_status] = ? ," +
                    "[created_date] = ? ," +
                    "[last_modified_date] = ? ," +
                    "[created_by] = ? ," +
                    "[last_modified_by] = ? " +
                    "where " +
                    "[order_status_id] = ? ; " +
                    " SELECT 1 as result;");
            int count = 1;
            cs.setString(count++, orderstatus.getOrderStatusName());
            cs.setString(count++, orderstatus.getOrderState());
            cs.setInt(count++, orderstatus.getIsDefaultStatus());
            cs.setString(count++, orderstatus.getCreatedDate());
            cs.setString(count++, orderstatus.getLastModifiedDate());
            cs.setLong(count++, orderstatus.getCreatedBy());
            cs.setLong(count++, orderstatus.getLastModifiedBy());
            // Bound last to fill the WHERE placeholder after the seven SET values.
            cs.setInt(count++, orderstatus.getOrderStatusId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("OrderStatusModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Deletes by id and, as with update, returns 1 after any run without error, even if no row had
     * that id.
     */
    @Override
    public int deleteByID(String company_id, String order_status_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "order_status") +
                    " where " +
                    "[order_status_id] = ? ; " +
                    " SELECT 1 as result;");
            cs.setString(1, order_status_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("OrderStatusModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Fills the passed object from the first matching row and returns 1 after any query that runs
     * without error, whether or not a row matched; with no match the object keeps its previous
     * values.
     */
    @Override
    public int selectByID(String company_id, String order_status_id, OrderStatus orderstatus) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // select * relies on the column names read below; a renamed column surfaces as an
            // exception caught here, giving -1.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "order_status") + " where " +
                    "[order_status_id] = ?");
            cs.setString(1, order_status_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                orderstatus.setOrderStatusId(rs.getInt("order_status_id"));
                orderstatus.setOrderStatusName(rs.getString("order_status_name"));
                orderstatus.setOrderState(rs.getString("order_state"));
                orderstatus.setIsDefaultStatus(rs.getInt("is_default_status"));
                orderstatus.setCreatedDate(rs.getString("created_date"));
                orderstatus.setLastModifiedDate(rs.getString("last_modified_date"));
                orderstatus.setCreatedBy(rs.getLong("created_by"));
                orderstatus.setLastModifiedBy(rs.getLong("last_modified_by"));
            }
        } catch (Exception ex) {
            logger.error("OrderStatusModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Set only after the finally block, so it is reached only when no exception occurred.
        uid = 1;
        return uid;
    }
    /**
     * Appends one OrderStatus per row, in ascending order_status_id, to the caller's list without
     * clearing it, and returns 1 after any query that runs without error, including for an empty
     * table.
     */
    @Override
    public int selectAll(String company_id, List<OrderStatus> listOrderStatus) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "order_status") +
                    " order by order_status_id");
            rs = cs.executeQuery();
            while (rs.next()) {
                OrderStatus orderstatus = new OrderStatus();
                orderstatus.setOrderStatusId(rs.getInt("order_status_id"));
                orderstatus.setOrderStatusName(rs.getString("order_status_name"));
                orderstatus.setOrderState(rs.getString("order_state"));
                orderstatus.setIsDefaultStatus(rs.getInt("is_default_status"));
                orderstatus.setCreatedDate(rs.getString("created_date"));
                orderstatus.setLastModifiedDate(rs.getString("last_modified_date"));
                orderstatus.setCreatedBy(rs.getLong("created_by"));
                orderstatus.setLastModifiedBy(rs.getLong("last_modified_by"));
                listOrderStatus.add(orderstatus);
            }
        } catch (Exception ex) {
            // If a row fails partway, the rows already appended stay in the list even though -1 is
            // returned.
            logger.error("OrderStatusModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        uid = 1;
        return uid;
    }
}
