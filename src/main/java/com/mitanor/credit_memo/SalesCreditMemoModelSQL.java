/*
 * Stores and reads sales credit memos in per-company SQL Server tables: a header row, item rows
 * that carry the header's id, and optional comment rows that carry it too. One shared instance
 * serves all callers, and each method opens its own connection from SQLConnFactory for the
 * company, runs parameterised statements, and closes the result set, statement and connection in
 * its finally block. insert and updateByID switch off auto-commit and commit only after every
 * child row is written; the private rollback undoes whatever is still uncommitted when an
 * SQLException cuts them short. Methods report an int: the new id or 1 on success, -1 on failure,
 * while reads fill objects and lists the caller passes in.
 */
package com.mitanor.credit_memo;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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

/**
 * Keeps no per-call state in fields; the singleton reference and its lock are the only state
 * shared between calls and threads.
 */
public class SalesCreditMemoModelSQL implements SalesCreditMemoModel {

    /**
     * Null until the first getInstance call creates the instance; nothing in this class resets it
     * afterwards.
     */
    private static SalesCreditMemoModelSQL _instance = null;
    /**
     * Taken only while the instance is still null, so calls after creation return without locking.
     */
    private final static Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so a subclass logs under its own name; every method logs
     * caught exceptions here and then returns an error code instead of rethrowing.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Checks the field once without the lock and once with it, so that two threads arriving
     * together create only one instance; the lock is released in finally even if the constructor
     * throws.
     */
    public static SalesCreditMemoModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // A second thread that waited on the lock finds the instance already set here and
                // does not build another.
                if (_instance == null) {
                    _instance = new SalesCreditMemoModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Writes the header, then one item row per detail entry, then the optional comment, all in one
     * transaction, and returns the header's new identity value. If any step throws SQLException,
     * nothing is committed and no notification is sent.
     */
    @Override
    public int insert(String company_id, String language_id, SalesCreditMemo salescreditmemo, List<SalesCreditMemoItem> detail, SalesCreditMemoComment salescreditmemocomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        // -1 is the failure value that callers receive when no row comes back or an SQLException
        // occurs.
        int uid = -1;
        try {
            // Each call takes a fresh connection for the company, so the transaction below covers
            // only this call's statements.
            connection = SQLConnFactory.getConnection(company_id);
            // With auto-commit off, the header, items and comment become visible together at the
            // commit below, or not at all.
            connection.setAutoCommit(false);
            // SET NOCOUNT ON stops the insert from returning an update count ahead of the SELECT,
            // so executeQuery receives the SCOPE_IDENTITY row as its first result. SCOPE_IDENTITY
            // returns the identity made by this batch's insert, not one made by another session.
            sql = "SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "sales_credit_memo") + "([order_id] ,[order_code] ,[order_date] ,[invoice_id] ,[invoice_date] ,[branch_id] ,[increment_id] ,[created_date] ,[credit_memo_date] ,[currency_code] ,[total_amount] ,[discount_amount] ,[total_amount_after_discount] ,[tax_rate] ,[tax_amount] ,[total_amount_included_tax] ,[shipping_fee] ,[grand_total] ,[customer_id] ,[refunded_total] ,[state]) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;";

            cs = connection.prepareStatement(sql);
            // Placeholders are filled in column order: 21 columns and 21 question marks, so count
            // runs from 1 to 21 and ends at 22. Adding a column means adding a question mark and a
            // setter at the same position.
            int count = 1;
            cs.setLong(count++, salescreditmemo.getOrderId());
            cs.setString(count++, salescreditmemo.getOrderCode());
            cs.setString(count++, salescreditmemo.getOrderDate());
            cs.setLong(count++, salescreditmemo.getInvoiceId());
            cs.setString(count++, salescreditmemo.getInvoiceDate());
            cs.setLong(count++, salescreditmemo.getBranchId());
            cs.setString(count++, salescreditmemo.getIncrementId());
            cs.setString(count++, salescreditmemo.getCreatedDate());
            cs.setString(count++, salescreditmemo.getCreditMemoDate());
            cs.setString(count++, salescreditmemo.getCurrencyCode());
            cs.setDouble(count++, salescreditmemo.getTotalAmount());
            cs.setDouble(count++, salescreditmemo.getDiscountAmount());
            cs.setDouble(count++, salescreditmemo.getTotalAmountAfterDiscount());
            cs.setDouble(count++, salescreditmemo.getTaxRate());
            cs.setDouble(count++, salescreditmemo.getTaxAmount());
            cs.setDouble(count++, salescreditmemo.getTotalAmountIncludedTax());
            cs.setDouble(count++, salescreditmemo.getShippingFee());
            cs.setDouble(count++, salescreditmemo.getGrandTotal());
            cs.setLong(count++, salescreditmemo.getCustomerId());
            cs.setDouble(count++, salescreditmemo.getRefundedTotal());
            cs.setString(count++, salescreditmemo.getState());

            // executeQuery returns the one-row result of the trailing SELECT, not the insert
            // itself.
            rs = cs.executeQuery();
            // When no row comes back, uid stays -1 and commit is never reached, so the rollback in
            // finally undoes the header insert.
            if (rs.next()) {
                // getInt converts the numeric SCOPE_IDENTITY value to int; the uid > 0 checks
                // below gate every child insert on a positive id.
                uid = rs.getInt(1);
                // Each item row takes the new memo id as its parent. A null or empty detail list
                // skips the items and still allows the comment and the notification.
                if (uid > 0 && detail != null && detail.size() > 0) {
                    // item
                    for (int i = 0; i < detail.size(); i++) {
                        SalesCreditMemoItem salescreditmemoitem = detail.get(i);
                        sql = "SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "sales_credit_memo_item") + "([sales_credit_memo_id] ,[order_item_id] ,[item_id] ,[item_name] ,[description] ,[sku] ,[qty] ,[price] ,[price_incl_tax] ,[discount_amount] ,[tax_amount] ,[row_total] ,[row_total_after_discount] ,[row_total_incl_tax] ,[shipping_fee] ,[grand_total]) "
                                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result;";
                        // The previous statement is closed and a new one is prepared into cs on
                        // every pass. The finally block closes whichever statement cs holds when
                        // the method ends.
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        // The first placeholder is the header id from this same transaction, so
                        // the item rows reference a header that is committed only together with
                        // them.
                        cs.setLong(count++, uid);
                        cs.setLong(count++, salescreditmemoitem.getOrderItemId());
                        cs.setLong(count++, salescreditmemoitem.getItemId());
                        cs.setString(count++, salescreditmemoitem.getItemName());
                        cs.setString(count++, salescreditmemoitem.getDescription());
                        cs.setString(count++, salescreditmemoitem.getSku());
                        cs.setDouble(count++, salescreditmemoitem.getQty());
                        cs.setDouble(count++, salescreditmemoitem.getPrice());
                        cs.setDouble(count++, salescreditmemoitem.getPriceInclTax());
                        cs.setDouble(count++, salescreditmemoitem.getDiscountAmount());
                        cs.setDouble(count++, salescreditmemoitem.getTaxAmount());
                        cs.setDouble(count++, salescreditmemoitem.getRowTotal());
                        cs.setDouble(count++, salescreditmemoitem.getRowTotalAfterDiscount());
                        cs.setDouble(count++, salescreditmemoitem.getRowTotalInclTax());
                        cs.setDouble(count++, salescreditmemoitem.getShippingFee());
                        cs.setDouble(count++, salescreditmemoitem.getGrandTotal());

                        cs.execute();
                    }

                }
                // Computed before the comment insert; when no comment is passed it is false, and
                // with a comment it is whatever UtilityConvert.ConvertBoolean makes of
                // getIsCustomerNotified.
                boolean notified = salescreditmemocomment != null
                        && UtilityConvert.ConvertBoolean(salescreditmemocomment.getIsCustomerNotified());
                // comment
                if (uid > 0 && salescreditmemocomment != null) {
                    sql = "SET NOCOUNT ON; "
                            + " insert into " + CommonService.getTableName(company_id, "sales_credit_memo_comment") + "([sales_credit_memo_id] ,[order_id] ,[created_date] ,[comment] ,[is_customer_notified] ,[is_visible_on_front]) "
                            + " values (?,?,?,?,?,?); "
                            + " SELECT SCOPE_IDENTITY() as result;";
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(sql);
                    count = 1;
                    cs.setLong(count++, uid);
                    cs.setLong(count++, salescreditmemocomment.getOrderId());
                    cs.setString(count++, salescreditmemocomment.getCreatedDate());
                    cs.setString(count++, salescreditmemocomment.getComment());
                    // The converted flag is stored here, not the raw getIsCustomerNotified value.
                    cs.setBoolean(count++, notified);
                    cs.setBoolean(count++, salescreditmemocomment.getIsVisibleOnFront());

                    cs.execute();
                }
                // Commit happens first and auto-commit is turned back on second; this leaves
                // getAutoCommit true, so the rollback call in finally does nothing on the success
                // path.
                connection.commit();
                connection.setAutoCommit(true);
                if (uid > 0) {
                    // This runs only after the header, items and comment have been committed, and
                    // only when a positive id came back. It receives the memo and the detail list
                    // exactly as the caller passed them.
                    OrderNotification.getInstance().creditmemoNotification(company_id, language_id, salescreditmemo, detail);
                }
            }
        } catch (SQLException ex) {
            // A step that fails after the identity was read returns -1, and the rows written
            // before it are rolled back.
            logger.error("SalesCreditMemoModelSQL.insert : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            // On success auto-commit is already true and this returns at once; after an
            // SQLException it is still false, so the uncommitted header, items and comment are
            // rolled back. For example, a failure on the third item undoes the header and the
            // first two items.
            rollback(connection);
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Replaces a memo: in one transaction it deletes all of its item rows, overwrites every header
     * column, and inserts the given items again. Comment rows are not touched. Returns 1 on
     * success and -1 on SQLException.
     */
    @Override
    public int updateByID(String company_id, SalesCreditMemo salescreditmemo, List<SalesCreditMemoItem> detail) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Auto-commit is off so the delete, the update and the item inserts commit together;
            // an error after the delete restores the old items through rollback.
            connection.setAutoCommit(false);
            // delete all item
            sql = "SET NOCOUNT ON ; delete " + CommonService.getTableName(company_id, "sales_credit_memo_item") + " where sales_credit_memo_id = ? "
                    + "update " + CommonService.getTableName(company_id, "sales_credit_memo") + " set [order_id] = ? ,[order_code] = ? ,[order_date] = ? ,[invoice_id] = ? ,[invoice_date] = ? ,[branch_id] = ? ,[increment_id] = ? ,[created_date] = ? ,[credit_memo_date] = ? ,[currency_code] = ? ,[total_amount] = ? ,[discount_amount] = ? ,[total_amount_after_discount] = ? ,[tax_rate] = ? ,[tax_amount] = ? ,[total_amount_included_tax] = ? ,[shipping_fee] = ? ,[grand_total] = ? ,[customer_id] = ? ,[refunded_total] = ? ,[state] = ? where sales_credit_memo_id = ? ; SELECT 1 as result;";
            // The delete and the update share one batch, so there are 23 placeholders: the memo id
            // for the delete, the 21 header columns, then the memo id again for the update's where
            // clause.
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Placeholder 1 belongs to the delete; the same id is bound again at placeholder 23
            // for the update.
            cs.setLong(count++, salescreditmemo.getSalesCreditMemoId());
            cs.setLong(count++, salescreditmemo.getOrderId());
            cs.setString(count++, salescreditmemo.getOrderCode());
            cs.setString(count++, salescreditmemo.getOrderDate());
            cs.setLong(count++, salescreditmemo.getInvoiceId());
            cs.setString(count++, salescreditmemo.getInvoiceDate());
            cs.setLong(count++, salescreditmemo.getBranchId());
            cs.setString(count++, salescreditmemo.getIncrementId());
            cs.setString(count++, salescreditmemo.getCreatedDate());
            cs.setString(count++, salescreditmemo.getCreditMemoDate());
            cs.setString(count++, salescreditmemo.getCurrencyCode());
            cs.setDouble(count++, salescreditmemo.getTotalAmount());
            cs.setDouble(count++, salescreditmemo.getDiscountAmount());
            cs.setDouble(count++, salescreditmemo.getTotalAmountAfterDiscount());
            cs.setDouble(count++, salescreditmemo.getTaxRate());
            cs.setDouble(count++, salescreditmemo.getTaxAmount());
            cs.setDouble(count++, salescreditmemo.getTotalAmountIncludedTax());
            cs.setDouble(count++, salescreditmemo.getShippingFee());
            cs.setDouble(count++, salescreditmemo.getGrandTotal());
            cs.setLong(count++, salescreditmemo.getCustomerId());
            cs.setDouble(count++, salescreditmemo.getRefundedTotal());
            cs.setString(count++, salescreditmemo.getState());
            cs.setLong(count++, salescreditmemo.getSalesCreditMemoId());

            // The trailing SELECT 1 is the batch's only result set, so uid becomes 1 once the
            // delete and update have run without error.
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getInt(1);

                // The item rows were already deleted above, so a null or empty detail list leaves
                // the memo with no item rows after the commit.
                if (uid > 0 && detail != null && detail.size() > 0) {
                    for (int i = 0; i < detail.size(); i++) {
                        SalesCreditMemoItem salescreditmemoitem = detail.get(i);
                        sql = "SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "sales_credit_memo_item") + "([sales_credit_memo_id] ,[order_item_id] ,[item_id] ,[item_name] ,[description] ,[sku] ,[qty] ,[price] ,[price_incl_tax] ,[discount_amount] ,[tax_amount] ,[row_total] ,[row_total_after_discount] ,[row_total_incl_tax] ,[shipping_fee] ,[grand_total]) "
                                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result;";
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        // Items are linked by the id taken from the memo object, not by uid, which
                        // is always 1 here.
                        cs.setLong(count++, salescreditmemo.getSalesCreditMemoId());
                        cs.setLong(count++, salescreditmemoitem.getOrderItemId());
                        cs.setLong(count++, salescreditmemoitem.getItemId());
                        cs.setString(count++, salescreditmemoitem.getItemName());
                        cs.setString(count++, salescreditmemoitem.getDescription());
                        cs.setString(count++, salescreditmemoitem.getSku());
                        cs.setDouble(count++, salescreditmemoitem.getQty());
                        cs.setDouble(count++, salescreditmemoitem.getPrice());
                        cs.setDouble(count++, salescreditmemoitem.getPriceInclTax());
                        cs.setDouble(count++, salescreditmemoitem.getDiscountAmount());
                        cs.setDouble(count++, salescreditmemoitem.getTaxAmount());
                        cs.setDouble(count++, salescreditmemoitem.getRowTotal());
                        cs.setDouble(count++, salescreditmemoitem.getRowTotalAfterDiscount());
                        cs.setDouble(count++, salescreditmemoitem.getRowTotalInclTax());
                        cs.setDouble(count++, salescreditmemoitem.getShippingFee());
                        cs.setDouble(count++, salescreditmemoitem.getGrandTotal());

                        cs.execute();
                    }

                }
            }
            // Reached whether or not a row came back, so the delete and update are committed even
            // when uid stays -1.
            connection.commit();
            connection.setAutoCommit(true);
        } catch (SQLException ex) {
            logger.error("SalesCreditMemoModelSQL.updateByID : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            // After a commit auto-commit is true and nothing happens; after an SQLException the
            // delete, update and any inserted items are undone.
            rollback(connection);
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Undoes an open transaction left by insert or updateByID; a null connection, meaning
     * getConnection failed, is skipped.
     */
    private void rollback(Connection connection) {
        try {
            // Auto-commit still being off is the sign that the commit was never reached, so this
            // rolls back only failed calls.
            if (connection != null && !connection.getAutoCommit()) {
                connection.rollback();
                // Restores auto-commit before the caller closes the connection, so the connection
                // is not left in manual-commit mode.
                connection.setAutoCommit(true);
            }
        } catch (SQLException ex) {
            // Errors are logged and swallowed so the caller's finally block still goes on to close
            // the result set, statement and connection.
            logger.error("SalesCreditMemoModelSQL.rollback : " + ex.getMessage(), ex);
        }
    }

    /**
     * Deletes one memo with its comments and items in one batch and returns 1, or -1 on
     * SQLException.
     */
    @Override
    public int deleteByID(String company_id, String sales_credit_memo_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Comment and item rows go first and the header last, so no child row is left
            // referring to a header that has already been removed.
            sql = "SET NOCOUNT ON; "
                    + "delete " + CommonService.getTableName(company_id, "sales_credit_memo_comment") + " where [sales_credit_memo_id] = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "sales_credit_memo_item") + " where [sales_credit_memo_id] = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "sales_credit_memo") + " where [sales_credit_memo_id] = ? ; SELECT 1 as result;";
            cs = connection.prepareStatement(sql);

            // The same id string fills all three where clauses; it is bound as a string and left
            // to the server to compare with the id column.
            cs.setString(1, sales_credit_memo_id);
            cs.setString(2, sales_credit_memo_id);
            cs.setString(3, sales_credit_memo_id);

            rs = cs.executeQuery();

            // The SELECT 1 row comes back whether or not any rows matched, so a nonexistent id
            // also returns 1.
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            // uid stays -1; unlike insert and updateByID, this method neither switches off
            // auto-commit nor calls rollback.
            logger.error("SalesCreditMemoModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one memo's header into the caller's salescreditmemo object and appends its items to
     * the caller's detail list, both read from a two-statement batch. Returns 1 when no exception
     * occurs and -1 otherwise.
     */
    @Override
    public int selectByID(String company_id, String sales_credit_memo_id, SalesCreditMemo salescreditmemo, List<SalesCreditMemoItem> detail) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // The batch yields two result sets in order, header rows first and item rows second,
            // and the code reads them in that order.
            sql = "SET NOCOUNT ON; "
                    + "select * from " + CommonService.getTableName(company_id, "sales_credit_memo") + " where [sales_credit_memo_id] = ? "
                    + "select * from " + CommonService.getTableName(company_id, "sales_credit_memo_item") + " where [sales_credit_memo_id] = ? ; ";
            cs = connection.prepareStatement(sql);
            cs.setString(1, sales_credit_memo_id);
            cs.setString(2, sales_credit_memo_id);

            // execute reports true when the first result is a result set; only then are the header
            // and items read.
            boolean results = cs.execute();
            if (results) {
                rs = cs.executeQuery();
                // At most one header row is copied; if no row matches, the object keeps whatever
                // values it had and only the item list is read.
                if (rs.next()) {
                    salescreditmemo.setSalesCreditMemoId(rs.getLong("sales_credit_memo_id"));
                    salescreditmemo.setOrderId(rs.getLong("order_id"));
                    salescreditmemo.setOrderCode(rs.getString("order_code"));
                    salescreditmemo.setOrderDate(rs.getString("order_date"));
                    salescreditmemo.setInvoiceId(rs.getLong("invoice_id"));
                    salescreditmemo.setInvoiceDate(rs.getString("invoice_date"));
                    salescreditmemo.setBranchId(rs.getLong("branch_id"));
                    salescreditmemo.setIncrementId(rs.getString("increment_id"));
                    salescreditmemo.setCreatedDate(rs.getString("created_date"));
                    salescreditmemo.setCreditMemoDate(rs.getString("credit_memo_date"));
                    salescreditmemo.setCurrencyCode(rs.getString("currency_code"));
                    salescreditmemo.setTotalAmount(rs.getDouble("total_amount"));
                    salescreditmemo.setDiscountAmount(rs.getDouble("discount_amount"));
                    salescreditmemo.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    salescreditmemo.setTaxRate(rs.getDouble("tax_rate"));
                    salescreditmemo.setTaxAmount(rs.getDouble("tax_amount"));
                    salescreditmemo.setTotalAmountIncludedTax(rs.getDouble("total_amount_included_tax"));
                    salescreditmemo.setShippingFee(rs.getDouble("shipping_fee"));
                    salescreditmemo.setGrandTotal(rs.getDouble("grand_total"));
                    salescreditmemo.setCustomerId(rs.getLong("customer_id"));
                    salescreditmemo.setRefundedTotal(rs.getDouble("refunded_total"));
                    salescreditmemo.setState(rs.getString("state"));

                }
                // Now get the next result set.
                results = cs.getMoreResults();
                // getMoreResults is true only when the next result is a result set; it is the item
                // rows here.
                if (results) {
                    // Get the ResultSet.
                    rs = cs.getResultSet();
                    // Each item row becomes a new object appended to detail; the list is not
                    // cleared first, so entries already in it stay ahead of these.
                    while (rs.next()) {
                        SalesCreditMemoItem salescreditmemoitem = new SalesCreditMemoItem();
                        salescreditmemoitem.setSalesCreditMemoItemId(rs.getLong("sales_credit_memo_item_id"));
                        salescreditmemoitem.setSalesCreditMemoId(rs.getLong("sales_credit_memo_id"));
                        salescreditmemoitem.setOrderItemId(rs.getLong("order_item_id"));
                        salescreditmemoitem.setItemId(rs.getLong("item_id"));
                        salescreditmemoitem.setItemName(rs.getString("item_name"));
                        salescreditmemoitem.setDescription(rs.getString("description"));
                        salescreditmemoitem.setSku(rs.getString("sku"));
                        salescreditmemoitem.setQty(rs.getDouble("qty"));
                        salescreditmemoitem.setPrice(rs.getDouble("price"));
                        salescreditmemoitem.setPriceInclTax(rs.getDouble("price_incl_tax"));
                        salescreditmemoitem.setDiscountAmount(rs.getDouble("discount_amount"));
                        salescreditmemoitem.setTaxAmount(rs.getDouble("tax_amount"));
                        salescreditmemoitem.setRowTotal(rs.getDouble("row_total"));
                        salescreditmemoitem.setRowTotalAfterDiscount(rs.getDouble("row_total_after_discount"));
                        salescreditmemoitem.setRowTotalInclTax(rs.getDouble("row_total_incl_tax"));
                        salescreditmemoitem.setShippingFee(rs.getDouble("shipping_fee"));
                        salescreditmemoitem.setGrandTotal(rs.getDouble("grand_total"));

                        detail.add(salescreditmemoitem);
                    }

                }
            }
            // Set whenever no exception occurred, so a missing memo also returns 1; callers must
            // check the filled object to tell the two apart.
            uid = 1;
        } catch (Exception ex) {
            // Any Exception is caught here, including a NullPointerException from a null object or
            // list passed in; uid stays -1.
            logger.error("SalesCreditMemoModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every memo header for one order to the caller's list, highest sales_credit_memo_id
     * first. Item rows are not loaded.
     */
    @Override
    public int selectAll(String company_id, String order_id, List<SalesCreditMemo> listSalesCreditMemo) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            sql = "SET NOCOUNT ON; "
                    + "select * from " + CommonService.getTableName(company_id, "sales_credit_memo") + " where order_id = ? order by sales_credit_memo_id desc ";
            // Rows come back in descending sales_credit_memo_id order, and the list receives them
            // in that order.
            cs = connection.prepareStatement(sql);
            // The order id is bound as a string and left to the server to compare with the
            // order_id column.
            cs.setString(1, order_id);
            rs = cs.executeQuery();
            // Each row becomes a new SalesCreditMemo; existing list entries are kept, so a reused
            // list grows across calls.
            while (rs.next()) {
                SalesCreditMemo salescreditmemo = new SalesCreditMemo();
                salescreditmemo.setSalesCreditMemoId(rs.getLong("sales_credit_memo_id"));
                salescreditmemo.setOrderId(rs.getLong("order_id"));
                salescreditmemo.setOrderCode(rs.getString("order_code"));
                salescreditmemo.setOrderDate(rs.getString("order_date"));
                salescreditmemo.setInvoiceId(rs.getLong("invoice_id"));
                salescreditmemo.setInvoiceDate(rs.getString("invoice_date"));
                salescreditmemo.setBranchId(rs.getLong("branch_id"));
                salescreditmemo.setIncrementId(rs.getString("increment_id"));
                salescreditmemo.setCreatedDate(rs.getString("created_date"));
                salescreditmemo.setCreditMemoDate(rs.getString("credit_memo_date"));
                salescreditmemo.setCurrencyCode(rs.getString("currency_code"));
                salescreditmemo.setTotalAmount(rs.getDouble("total_amount"));
                salescreditmemo.setDiscountAmount(rs.getDouble("discount_amount"));
                salescreditmemo.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                salescreditmemo.setTaxRate(rs.getDouble("tax_rate"));
                salescreditmemo.setTaxAmount(rs.getDouble("tax_amount"));
                salescreditmemo.setTotalAmountIncludedTax(rs.getDouble("total_amount_included_tax"));
                salescreditmemo.setShippingFee(rs.getDouble("shipping_fee"));
                salescreditmemo.setGrandTotal(rs.getDouble("grand_total"));
                salescreditmemo.setCustomerId(rs.getLong("customer_id"));
                salescreditmemo.setRefundedTotal(rs.getDouble("refunded_total"));
                salescreditmemo.setState(rs.getString("state"));

                listSalesCreditMemo.add(salescreditmemo);
            }
            // 1 means the query ran; an order with no memos also returns 1 with nothing added to
            // the list.
            uid = 1;
        } catch (Exception ex) {
            logger.error("SalesCreditMemoModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same as the order-only overload, but also requires invoice_id to match, so it returns only
     * the memos of one invoice within that order.
     */
    @Override
    public int selectAll(String company_id, String order_id, String invoice_id, List<SalesCreditMemo> listSalesCreditMemo) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            sql = "SET NOCOUNT ON; "
                    + "select * from " + CommonService.getTableName(company_id, "sales_credit_memo") + " where order_id = ? and "
                                + "invoice_id= ? order by sales_credit_memo_id desc ";
            // Both ids are bound as strings, and rows are in descending sales_credit_memo_id
            // order.
            cs = connection.prepareStatement(sql);
            cs.setString(1, order_id);
            cs.setString(2, invoice_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                SalesCreditMemo salescreditmemo = new SalesCreditMemo();
                salescreditmemo.setSalesCreditMemoId(rs.getLong("sales_credit_memo_id"));
                salescreditmemo.setOrderId(rs.getLong("order_id"));
                salescreditmemo.setOrderCode(rs.getString("order_code"));
                salescreditmemo.setOrderDate(rs.getString("order_date"));
                salescreditmemo.setInvoiceId(rs.getLong("invoice_id"));
                salescreditmemo.setInvoiceDate(rs.getString("invoice_date"));
                salescreditmemo.setBranchId(rs.getLong("branch_id"));
                salescreditmemo.setIncrementId(rs.getString("increment_id"));
                salescreditmemo.setCreatedDate(rs.getString("created_date"));
                salescreditmemo.setCreditMemoDate(rs.getString("credit_memo_date"));
                salescreditmemo.setCurrencyCode(rs.getString("currency_code"));
                salescreditmemo.setTotalAmount(rs.getDouble("total_amount"));
                salescreditmemo.setDiscountAmount(rs.getDouble("discount_amount"));
                salescreditmemo.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                salescreditmemo.setTaxRate(rs.getDouble("tax_rate"));
                salescreditmemo.setTaxAmount(rs.getDouble("tax_amount"));
                salescreditmemo.setTotalAmountIncludedTax(rs.getDouble("total_amount_included_tax"));
                salescreditmemo.setShippingFee(rs.getDouble("shipping_fee"));
                salescreditmemo.setGrandTotal(rs.getDouble("grand_total"));
                salescreditmemo.setCustomerId(rs.getLong("customer_id"));
                salescreditmemo.setRefundedTotal(rs.getDouble("refunded_total"));
                salescreditmemo.setState(rs.getString("state"));

                listSalesCreditMemo.add(salescreditmemo);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("SalesCreditMemoModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs one stored procedure with the company, order, credit memo id and the xml argument, and
     * appends its whole result set to jsonItem as JSON text. Returns 1 when it runs without
     * exception, -1 otherwise.
     */
    @Override
    public int selectInvalidItemMakeCreditMemo(String company_id, String order_id, String credit_memo_id, String xml, StringBuilder jsonItem) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String sql;
        int uid = -1;
        try {
            // The statement text comes from CommonService.getStoreName with the procedure name and
            // four placeholders, built before the connection is opened; the company id is passed
            // both here and as the first argument.
            sql = CommonService.getStoreName(company_id, "sp_credit_memo_check_qty_continues_credit_memo", "?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Arguments go in the placeholder order given above; all four are bound as strings.
            cs.setString(1, company_id);
            cs.setString(2, order_id);
            cs.setString(3, credit_memo_id);
            cs.setString(4, xml);
            rs = cs.executeQuery();
            // All rows go into one JSON value, which is appended after whatever the builder
            // already holds, so callers pass an empty builder to get the result alone.
            jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
            // 1 is returned even when the procedure yields no rows; then only the JSON of an empty
            // result set is appended.
            uid = 1;
        } catch (Exception ex) {
            logger.error("SalesCreditMemoModelSQL.selectInvalidItemMakeCreditMemo : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
