/*
 * Stores and reads shipment comment rows in a per-company SQL Server table, through one shared
 * instance from getInstance. Each method opens its own connection for the company and runs one
 * parameterised batch whose table name comes from CommonService.getTableName. It then maps the
 * single result value or the rows, and closes the result set, statement and connection in finally.
 * SQL failures are logged and reported as -1 rather than thrown. Reads fill an object or list that
 * the caller supplies. Insert returns the new key and, once the connection is closed, starts the
 * customer notification when the comment asks for it.
 */
package com.mitanor.shipment_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.OrderNotification;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesShipmentCommentModelSQL implements SalesShipmentCommentModel {

    /**
     * Lazily created shared instance. getInstance checks it once without the lock and again while
     * holding createLock_, so concurrent first callers build only one.
     */
    private static SalesShipmentCommentModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public static SalesShipmentCommentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new SalesShipmentCommentModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }


    /**
     * Inserts the comment with created_date taken from the JVM clock at call time; any date
     * already on the object is not used. Returns the identity value SQL Server assigned, or -1
     * when the insert fails or yields no row.
     */
    @Override
    public int insert(String company_id, String language_id, SalesShipmentComment salesshipmentcomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // SimpleDateFormat is not thread-safe, so a fresh one per call keeps concurrent inserts
        // from sharing it. The date is sent as text in year-month-day hours:minutes:seconds form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(new Date());
        int uid = -1;
        boolean notified = false;
        try {
            // Read before the connection opens and kept in a local, so the notification decision
            // after finally still has it once every resource is closed.
            notified = UtilityConvert.ConvertBoolean(salesshipmentcomment.getIsCustomerNotified());
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON stops the insert from producing an update count, so executeQuery gets
            // the SELECT SCOPE_IDENTITY() row as its first result. SCOPE_IDENTITY limits the key
            // to this batch's own insert.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "sales_shipment_comment") + "("
                    + "[sales_shipment_id] ,[order_id] ,[created_date] ,[comment] ,[is_customer_notified] ,[is_visible_on_front]) "
                    + " values (?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result;");
            // count++ walks the six placeholders in column-list order. Adding or moving a column
            // means changing the SQL and these calls together.
            int count = 1;
            cs.setLong(count++, salesshipmentcomment.getSalesShipmentId());
            cs.setLong(count++, salesshipmentcomment.getOrderId());
            cs.setString(count++, current_date);
            cs.setString(count++, UtilityConvert.ConvertString(salesshipmentcomment.getComment()));
            cs.setBoolean(count++, notified);
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(salesshipmentcomment.getIsVisibleOnFront()));
            rs = cs.executeQuery();

            if (rs.next()) {
                // SCOPE_IDENTITY is numeric and is read here as int. uid stays -1 if no row came
                // back.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("SalesShipmentCommentModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed in reverse order of opening in every outcome, so a failed insert does not
            // leave the company connection open.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        // Notify the customer only once the comment has been stored
        if ((uid > 0) && notified) {
            // Runs after the connection is released, so the notification work holds no database
            // connection. language_id is used only here.
            OrderNotification.getInstance().shippingCommentNotification(company_id, language_id, salesshipmentcomment);
        }

        return uid;
    }

    /**
     * Overwrites the five editable columns of the row whose id is on the object. created_date
     * keeps its stored value, and no notification is sent even when is_customer_notified is true.
     */
    @Override
    public int updateByID(String company_id, SalesShipmentComment salesshipmentcomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 runs whether or not the where clause matched. A return of 1
            // therefore means the batch ran, not that a row changed.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "sales_shipment_comment") + " set "
                    + " [sales_shipment_id] = ? ,[order_id] = ? ,[comment] = ? ,[is_customer_notified] = ? ,[is_visible_on_front] = ? "
                    + " where sales_shipment_comment_id = ? ; "
                    + " SELECT 1 as result;");
            // The comment id is bound last because its where placeholder follows the five set
            // placeholders.
            int count = 1;
            cs.setLong(count++, salesshipmentcomment.getSalesShipmentId());
            cs.setLong(count++, salesshipmentcomment.getOrderId());
            cs.setString(count++, UtilityConvert.ConvertString(salesshipmentcomment.getComment()));
            cs.setBoolean(count++, salesshipmentcomment.getIsCustomerNotified());
            cs.setBoolean(count++, salesshipmentcomment.getIsVisibleOnFront());
            cs.setLong(count++, salesshipmentcomment.getSalesShipmentCommentId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("SalesShipmentCommentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes by an id bound as a string. Returns 1 once the batch runs, including when no row had
     * that id, or -1 on SQL failure.
     */
    @Override
    public int deleteByID(String company_id, String sales_shipment_comment_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "sales_shipment_comment")
                    + " where [sales_shipment_comment_id] = ? ;"
                    + " SELECT 1 as result;");
            cs.setString(1, sales_shipment_comment_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("SalesShipmentCommentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the matching row's columns into the caller's object. uid becomes 1 whenever the query
     * completes, so an unknown id still returns 1 and leaves the object with its prior values.
     */
    @Override
    public int selectByID(String company_id, String sales_shipment_comment_id, SalesShipmentComment salesshipmentcomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The inner catch takes any Exception, not only SQLException, so any failure while
            // reading or mapping is logged and gives -1. The outer finally still closes
            // everything.
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select * from " + CommonService.getTableName(company_id, "sales_shipment_comment")
                        + " where [sales_shipment_comment_id] = ?");
                cs.setString(1, sales_shipment_comment_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    salesshipmentcomment.setSalesShipmentCommentId(rs.getLong("sales_shipment_comment_id"));
                    salesshipmentcomment.setSalesShipmentId(rs.getLong("sales_shipment_id"));
                    salesshipmentcomment.setOrderId(rs.getLong("order_id"));
                    salesshipmentcomment.setCreatedDate(rs.getString("created_date"));
                    salesshipmentcomment.setComment(rs.getString("comment"));
                    salesshipmentcomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
                    salesshipmentcomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
                }
                uid = 1;
            } catch (Exception ex) {
                logger.error("SalesShipmentCommentModelSQL.selectByID : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Appends every comment of one shipment within one order to the caller's list, newest
     * created_date first, without clearing the list first. An empty result still returns 1. A
     * failure partway through leaves the rows read so far in the list and returns -1.
     */
    @Override
    public int selectAll(String company_id,String order_id, String sales_shipment_id, List<SalesShipmentComment> listSalesShipmentComment) {
        
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select * from " + CommonService.getTableName(company_id, "sales_shipment_comment")
                        + " where order_id = ? and sales_shipment_id =? order by created_date desc");
                cs.setString(1, order_id);
                cs.setString(2, sales_shipment_id);

                rs = cs.executeQuery();
                while (rs.next()) {
                    SalesShipmentComment salesshipmentcomment= new SalesShipmentComment();
                    salesshipmentcomment.setSalesShipmentCommentId(rs.getLong("sales_shipment_comment_id"));
                    salesshipmentcomment.setSalesShipmentId(rs.getLong("sales_shipment_id"));
                    salesshipmentcomment.setOrderId(rs.getLong("order_id"));
                    salesshipmentcomment.setCreatedDate(rs.getString("created_date"));
                    salesshipmentcomment.setComment(rs.getString("comment"));
                    salesshipmentcomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
                    salesshipmentcomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
                    listSalesShipmentComment.add(salesshipmentcomment);
                }
                uid = 1;
            } catch (Exception ex) {
                logger.error("SalesShipmentCommentModelSQL.selectAll : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Same mapping as the shipment-level overload, but filtered only by order_id. Comments from
     * every shipment of the order come back together, newest first.
     */
    @Override
    public int selectAll(String company_id,String order_id, List<SalesShipmentComment> listSalesShipmentComment) {
        
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " select * from " + CommonService.getTableName(company_id, "sales_shipment_comment")
                        + " where order_id = ? order by created_date desc");
                cs.setString(1, order_id);

                rs = cs.executeQuery();
                while (rs.next()) {
                    SalesShipmentComment salesshipmentcomment= new SalesShipmentComment();
                    salesshipmentcomment.setSalesShipmentCommentId(rs.getLong("sales_shipment_comment_id"));
                    salesshipmentcomment.setSalesShipmentId(rs.getLong("sales_shipment_id"));
                    salesshipmentcomment.setOrderId(rs.getLong("order_id"));
                    salesshipmentcomment.setCreatedDate(rs.getString("created_date"));
                    salesshipmentcomment.setComment(rs.getString("comment"));
                    salesshipmentcomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
                    salesshipmentcomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
                    listSalesShipmentComment.add(salesshipmentcomment);
                }
                uid = 1;
            } catch (Exception ex) {
                logger.error("SalesShipmentCommentModelSQL.selectAll : " + ex.getMessage(), ex);
            }
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }    
    
}
