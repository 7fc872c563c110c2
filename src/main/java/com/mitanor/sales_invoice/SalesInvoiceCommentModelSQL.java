/*
 * Stores, updates, deletes and reads sales invoice comment rows in a SQL Server table whose name
 * CommonService.getTableName resolves per company. One shared instance is created lazily by
 * getInstance. Each method opens its own connection from SQLConnFactory for the company and runs
 * one prepared batch. It then closes the result set, statement and connection in a finally block.
 * Every method returns an int status that starts at -1 and stays there when an exception is caught
 * and logged; otherwise it is the new key from insert or 1. Only insert has a follow-up step:
 * after the connection is closed it can send a customer notification.
 */
package com.mitanor.sales_invoice;

import com.mitanor.common.CommonService;
import com.mitanor.common.OrderNotification;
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

public class SalesInvoiceCommentModelSQL implements SalesInvoiceCommentModel {
    /**
     * Shared by all callers; getInstance assigns it once.
     */
    private static SalesInvoiceCommentModelSQL _instance = null;
    private final static Lock createLock_ = new ReentrantLock();

    /**
     * The outer null check skips the lock once the instance exists. The inner check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static SalesInvoiceCommentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null)
                    _instance = new SalesInvoiceCommentModelSQL();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Logger named after the runtime class, so log lines from subclasses carry their own name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    @Override
    public int insert(String company_id, String language_id, SalesInvoiceComment salesinvoicecomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        boolean notified = false;
        try {
            // Computed before connecting because the same flag is both bound as a column value and
            // checked after the finally block to decide on notification.
            notified = UtilityConvert.ConvertBoolean(salesinvoicecomment.getIsCustomerNotified());
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result
            // executeQuery sees is the SCOPE_IDENTITY() select. SCOPE_IDENTITY() returns the
            // identity value generated by this insert in this scope.
            cs = connection
                    .prepareStatement("SET NOCOUNT ON;  insert into "
                            + CommonService.getTableName(company_id, "sales_invoice_comment")
                            + "([sales_invoice_id],[order_id] " + ",[created_date] " + ",[comment] "
                            + ",[is_customer_notified] " + ",[is_visible_on_front])  "
                            + "values (?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

            // Parameter index advances after each bind, so the six binds must stay in the same
            // order as the six columns in the insert list.
            int count = 1;

            cs.setLong(count++, salesinvoicecomment.getSalesInvoiceId());
            cs.setLong(count++, salesinvoicecomment.getOrderId());
            cs.setString(count++, salesinvoicecomment.getCreatedDate());
            cs.setString(count++, salesinvoicecomment.getComment());
            cs.setBoolean(count++, notified);
            cs.setBoolean(count++, salesinvoicecomment.getIsVisibleOnFront());

            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads the generated key as an int, e.g. 42 for the new row; if no row comes
                // back, uid stays -1.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here: the error is logged, uid stays -1 and the caller
            // sees failure only through the return value.
            logger.error("SalesInvoiceCommentModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        // Runs only after resources are released, and only for a successful insert of a notified
        // comment. For example, uid 42 with notified true sends the notification, while uid -1 or
        // notified false sends nothing.
        if (uid > 0 && notified) {
            OrderNotification.getInstance().invoiceCommentNotification(company_id, language_id, salesinvoicecomment);
        }

        return uid;

    }

    @Override
    public int updateByID(String company_id, SalesInvoiceComment salesinvoicecomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 gives executeQuery a result set to read, so a return of 1
            // means the batch ran without an SQL error, not that a row with that id matched.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update "
                    + CommonService.getTableName(company_id, "sales_invoice_comment")
                    + " set [sales_invoice_id] = ? " + ",[order_id] = ? " + ",[created_date] = ? " + ",[comment] = ? "
                    + ",[is_customer_notified] = ? " + ",[is_visible_on_front] = ? "
                    + "where sales_invoice_comment_id = ? ; SELECT 1 as result;");

            int count = 1;

            cs.setLong(count++, salesinvoicecomment.getSalesInvoiceId());
            cs.setLong(count++, salesinvoicecomment.getOrderId());
            cs.setString(count++, salesinvoicecomment.getCreatedDate());
            cs.setString(count++, salesinvoicecomment.getComment());
            // Bound directly, with no conversion and no notification; changing the flag through
            // this method never triggers the notification that insert sends.
            cs.setBoolean(count++, salesinvoicecomment.getIsCustomerNotified());
            cs.setBoolean(count++, salesinvoicecomment.getIsVisibleOnFront());
            // The id is bound last because its placeholder is the one in the where clause, after
            // the six set placeholders.
            cs.setLong(count++, salesinvoicecomment.getSalesInvoiceCommentId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("SalesInvoiceCommentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_id, String sales_invoice_comment_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Same pattern as updateByID: 1 means the delete ran, even when no row had that id.
            cs = connection.prepareStatement("SET NOCOUNT ON; delete "
                    + CommonService.getTableName(company_id, "sales_invoice_comment")
                    + " where [sales_invoice_comment_id] = ? ; SELECT 1 as result;");

            // The id is passed as a string, and the database converts it to the key column's type.
            cs.setString(1, sales_invoice_comment_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("SalesInvoiceCommentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_id, String sales_invoice_comment_id,
            SalesInvoiceComment salesinvoicecomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // This query has no trailing SELECT 1, so the status depends on whether a row is
            // found.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
                    + CommonService.getTableName(company_id, "sales_invoice_comment")
                    + " where [sales_invoice_comment_id] = ?");

            cs.setString(1, sales_invoice_comment_id);

            rs = cs.executeQuery();
            // Only the first matching row is used. It fills the caller's object in place, and when
            // nothing matches the object is left untouched and -1 is returned.
            if (rs.next()) {
                salesinvoicecomment.setSalesInvoiceCommentId(rs.getLong("sales_invoice_comment_id"));
                salesinvoicecomment.setSalesInvoiceId(rs.getLong("sales_invoice_id"));
                salesinvoicecomment.setOrderId(rs.getLong("order_id"));
                salesinvoicecomment.setCreatedDate(rs.getString("created_date"));
                salesinvoicecomment.setComment(rs.getString("comment"));
                salesinvoicecomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
                salesinvoicecomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
                
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("SalesInvoiceCommentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int selectAll(String company_id, String order_id, List<SalesInvoiceComment> listSalesInvoiceComment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // All comments for one order, newest first by created_date.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
                    + CommonService.getTableName(company_id, "sales_invoice_comment") + " where order_id = ? order by created_date desc;");

            cs.setString(1, order_id);

            rs = cs.executeQuery();
            // Appends to the caller's list without clearing it, so existing entries stay. If an
            // exception occurs mid-loop, the rows added before it remain in the list.
            while (rs.next()) {
                SalesInvoiceComment salesinvoicecomment = new SalesInvoiceComment();
                salesinvoicecomment.setSalesInvoiceCommentId(rs.getLong("sales_invoice_comment_id"));
                salesinvoicecomment.setSalesInvoiceId(rs.getLong("sales_invoice_id"));
                salesinvoicecomment.setOrderId(rs.getLong("order_id"));
                salesinvoicecomment.setCreatedDate(rs.getString("created_date"));
                salesinvoicecomment.setComment(rs.getString("comment"));
                salesinvoicecomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
                salesinvoicecomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
                listSalesInvoiceComment.add(salesinvoicecomment);
            }
            // Set after the loop, so a query that finds no rows still returns 1; only an exception
            // leaves -1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("SalesInvoiceCommentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;

    }

    @Override
    public int selectAll(String company_id, String order_id, String sales_invoice_id, List<SalesInvoiceComment> listSalesInvoiceComment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Narrows the previous overload to one invoice within the order, with the same
            // newest-first ordering.
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
                    + CommonService.getTableName(company_id, "sales_invoice_comment") + " where order_id = ? and sales_invoice_id = ? order by created_date desc");

            cs.setString(1, order_id);
            cs.setString(2, sales_invoice_id);

            rs = cs.executeQuery();
            while (rs.next()) {
                SalesInvoiceComment salesinvoicecomment = new SalesInvoiceComment();
                salesinvoicecomment.setSalesInvoiceCommentId(rs.getLong("sales_invoice_comment_id"));
                salesinvoicecomment.setSalesInvoiceId(rs.getLong("sales_invoice_id"));
                salesinvoicecomment.setOrderId(rs.getLong("order_id"));
                salesinvoicecomment.setCreatedDate(rs.getString("created_date"));
                salesinvoicecomment.setComment(rs.getString("comment"));
                salesinvoicecomment.setIsCustomerNotified(rs.getBoolean("is_customer_notified"));
                salesinvoicecomment.setIsVisibleOnFront(rs.getBoolean("is_visible_on_front"));
                listSalesInvoiceComment.add(salesinvoicecomment);
            }
            // As in the other overload, an empty result still returns 1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("SalesInvoiceCommentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;

    }
}
