/*
 * Stores and loads stock-out detail rows for one company, using SQL Server batches against the
 * per-company table name that CommonService.getTableName returns. getInstance lazily builds one
 * shared instance. Each operation then opens its own connection from SQLConnFactory for the given
 * company, runs one batch, and closes the result set, statement and connection in a finally block.
 * Every method reports through an int: a positive value means success (the generated identity for
 * insert, 1 for the others). A value of -1 means an error was logged instead of thrown, or, for
 * update, delete and lookup by id, that no row matched.
 */
package com.mitanor.export_item_service;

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

public class ItemStockOutDetailsModelSQL implements ItemStockOutDetailsModel {

    /**
     * Shared instance, built on the first getInstance call and returned by every later call.
     */
    private static ItemStockOutDetailsModelSQL _instance = null;
    /**
     * Serialises the creation of _instance so that concurrent first calls build only one instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Checks without the lock first so that later calls skip locking. It re-checks under
     * createLock_ because another thread may have created the instance between the first check and
     * taking the lock.
     */
    public static ItemStockOutDetailsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {

                if (_instance == null) {
                    _instance = new ItemStockOutDetailsModelSQL();
                }

            } finally {
                // Unlocking in finally releases the lock even if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;

    }

    /**
     * Inserts one detail row and returns the identity value SCOPE_IDENTITY() yields for it, or -1
     * when the batch fails or returns no row. The item_stock_out_detail_id column is not written
     * here, so the database assigns it.
     */
    @Override
    public int insert(String company_id, ItemStockOutDetails itemstockoutdetails) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result
            // executeQuery sees is the SELECT SCOPE_IDENTITY() row rather than an update count.
            // The sixteen placeholders follow the column list in order.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON;  "
                    + "insert into " + CommonService.getTableName(company_id, "item_stock_out_details") + "("
                    + "[item_stock_out_id] ,"
                    + "[invoice_code] ,"
                    + "[item_id] ,"
                    + "[barcode] ,"
                    + "[unit_id] ,"
                    + "[quantity] ,"
                    + "[item_price] ,"
                    + "[shipping_fee] ,"
                    + "[total_amount] ,"
                    + "[discount_type] ,"
                    + "[discount] ,"
                    + "[discount_amount] ,"
                    + "[total_shipping_fee] ,"
                    + "[paid_after_discount] ,"
                    + "[remark] ,"
                    + "[item_warehouse_id]"
                    + ") "
                    + " values ("
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?"
                    + "); "
                    + " SELECT SCOPE_IDENTITY() as result;");

            // count is the 1-based JDBC parameter index and each setter advances it. The setter
            // order must therefore match the column order above exactly; adding or moving a column
            // means moving its setter to the same position.
            int count = 1;
            cs.setLong(count++, itemstockoutdetails.getItemStockOutId());
            cs.setString(count++, itemstockoutdetails.getInvoiceCode());
            cs.setLong(count++, itemstockoutdetails.getItemId());
            cs.setString(count++, itemstockoutdetails.getBarcode());
            cs.setInt(count++, itemstockoutdetails.getUnitId());
            // Quantity and all money amounts are bound as double.
            cs.setDouble(count++, itemstockoutdetails.getQuantity());
            cs.setDouble(count++, itemstockoutdetails.getItemPrice());
            cs.setDouble(count++, itemstockoutdetails.getShippingFee());
            cs.setDouble(count++, itemstockoutdetails.getTotalAmount());
            cs.setString(count++, itemstockoutdetails.getDiscountType());
            cs.setDouble(count++, itemstockoutdetails.getDiscount());
            cs.setDouble(count++, itemstockoutdetails.getDiscountAmount());
            cs.setDouble(count++, itemstockoutdetails.getTotalShippingFee());
            cs.setDouble(count++, itemstockoutdetails.getPaidAfterDiscount());
            cs.setString(count++, itemstockoutdetails.getRemark());
            cs.setInt(count++, itemstockoutdetails.getItemWarehouseId());

            rs = cs.executeQuery();
            if (rs.next()) {
                // The identity is read as an int to match the method's return type.
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            // SQL errors are logged and swallowed, leaving uid at -1 for the caller to treat as
            // failure.
            logger.error("ItemStockOutDetailsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Resources are closed in reverse order of opening. When an earlier step failed, these
            // calls are reached while the later references are still null.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Rewrites every column of the row whose item_stock_out_detail_id equals the object's id, so
     * stored values are replaced by whatever the object holds, including fields the caller never
     * set. It returns 1 when a row changed and -1 when no row matched or on error.
     */
    @Override
    public int updateByID(String company_id, ItemStockOutDetails itemstockoutdetails) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            // @@ROWCOUNT is read right after the update, so it reflects that statement, and the
            // CASE turns it into 1 or -1. SET NOCOUNT ON keeps this SELECT as the first result
            // executeQuery sees.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON ; "
                    + "update " + CommonService.getTableName(company_id, "item_stock_out_details") + " set "
                    + "[item_stock_out_id] = ? ,"
                    + "[invoice_code] = ? ,"
                    + "[item_id] = ? ,"
                    + "[barcode] = ? ,"
                    + "[unit_id] = ? ,"
                    + "[quantity] = ? ,"
                    + "[item_price] = ? ,"
                    + "[shipping_fee] = ? ,"
                    + "[total_amount] = ? ,"
                    + "[discount_type] = ? ,"
                    + "[discount] = ? ,"
                    + "[discount_amount] = ? ,"
                    + "[total_shipping_fee] = ? ,"
                    + "[paid_after_discount] = ? ,"
                    + "[remark] = ? ,"
                    + "[item_warehouse_id] = ?"
                    + " where item_stock_out_detail_id = ? ; "
                    + "SELECT CASE WHEN @@ROWCOUNT > 0 THEN 1 ELSE -1 END as result;");

            int count = 1;
            cs.setLong(count++, itemstockoutdetails.getItemStockOutId());
            cs.setString(count++, itemstockoutdetails.getInvoiceCode());
            cs.setLong(count++, itemstockoutdetails.getItemId());
            cs.setString(count++, itemstockoutdetails.getBarcode());
            cs.setInt(count++, itemstockoutdetails.getUnitId());
            cs.setDouble(count++, itemstockoutdetails.getQuantity());
            cs.setDouble(count++, itemstockoutdetails.getItemPrice());
            cs.setDouble(count++, itemstockoutdetails.getShippingFee());
            cs.setDouble(count++, itemstockoutdetails.getTotalAmount());
            cs.setString(count++, itemstockoutdetails.getDiscountType());
            cs.setDouble(count++, itemstockoutdetails.getDiscount());
            cs.setDouble(count++, itemstockoutdetails.getDiscountAmount());
            cs.setDouble(count++, itemstockoutdetails.getTotalShippingFee());
            cs.setDouble(count++, itemstockoutdetails.getPaidAfterDiscount());
            cs.setString(count++, itemstockoutdetails.getRemark());
            cs.setInt(count++, itemstockoutdetails.getItemWarehouseId());
            // The seventeenth parameter is the WHERE key, bound last because its placeholder comes
            // after the sixteen SET columns.
            cs.setLong(count++, itemstockoutdetails.getItemStockOutDetailId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ItemStockOutDetailsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Deletes the row with the given id and returns 1 if a row was removed, -1 if none matched or
     * on error. The id is bound with setString exactly as received.
     */
    @Override
    public int deleteByID(String company_id, String item_stock_out_detail_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; "
                    + "delete " + CommonService.getTableName(company_id, "item_stock_out_details") + " where [item_stock_out_detail_id] = ? ; "
                    + "SELECT CASE WHEN @@ROWCOUNT > 0 THEN 1 ELSE -1 END as result;");

            // The single placeholder is the id in the WHERE clause.
            cs.setString(1, item_stock_out_detail_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ItemStockOutDetailsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Fills the caller's object from the first row matching the id and returns 1. If no row
     * matches, it returns -1 and leaves the object untouched. Catching Exception rather than only
     * SQLException means a null target object or a missing column is also logged and reported as
     * -1.
     */
    @Override
    public int selectByID(String company_id, String item_stock_out_detail_id, ItemStockOutDetails itemstockoutdetails) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            // Columns are read by name below, so the column order that select * returns does not
            // matter.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; "
                    + "select * from "
                    + CommonService.getTableName(company_id, "item_stock_out_details")
                    + " where [item_stock_out_detail_id] = ?");

            cs.setString(1, item_stock_out_detail_id);

            rs = cs.executeQuery();
            // Only the first matching row is read; any further rows with the same id are ignored.
            if (rs.next()) {

                itemstockoutdetails.setItemStockOutDetailId(rs.getLong("item_stock_out_detail_id"));
                itemstockoutdetails.setItemStockOutId(rs.getLong("item_stock_out_id"));
                itemstockoutdetails.setInvoiceCode(rs.getString("invoice_code"));
                itemstockoutdetails.setItemId(rs.getLong("item_id"));
                itemstockoutdetails.setBarcode(rs.getString("barcode"));
                itemstockoutdetails.setUnitId(rs.getInt("unit_id"));
                itemstockoutdetails.setQuantity(rs.getDouble("quantity"));
                itemstockoutdetails.setItemPrice(rs.getDouble("item_price"));
                itemstockoutdetails.setShippingFee(rs.getDouble("shipping_fee"));
                itemstockoutdetails.setTotalAmount(rs.getDouble("total_amount"));
                itemstockoutdetails.setDiscountType(rs.getString("discount_type"));
                itemstockoutdetails.setDiscount(rs.getDouble("discount"));
                itemstockoutdetails.setDiscountAmount(rs.getDouble("discount_amount"));
                itemstockoutdetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
                itemstockoutdetails.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                itemstockoutdetails.setRemark(rs.getString("remark"));
                itemstockoutdetails.setItemWarehouseId(rs.getInt("item_warehouse_id"));

                // Set only after every field is copied, so a failure part-way leaves the result at
                // -1, although the object may already be partly filled.
                uid = 1;

            }

        } catch (Exception ex) {
            logger.error("ItemStockOutDetailsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Appends one new object per row of the company's table to the caller's list without clearing
     * the list first. On error it returns -1, and the list may already hold the rows read before
     * the failure.
     */
    @Override
    public int selectAll(String company_id, List<ItemStockOutDetails> listItemStockOutDetails) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; "
                    + "select * from "
                    + CommonService.getTableName(company_id, "item_stock_out_details"));

            rs = cs.executeQuery();
            while (rs.next()) {

                // Each row gets a fresh object, so list entries never share state.
                ItemStockOutDetails itemstockoutdetails = new ItemStockOutDetails();

                itemstockoutdetails.setItemStockOutDetailId(rs.getLong("item_stock_out_detail_id"));
                itemstockoutdetails.setItemStockOutId(rs.getLong("item_stock_out_id"));
                itemstockoutdetails.setInvoiceCode(rs.getString("invoice_code"));
                itemstockoutdetails.setItemId(rs.getLong("item_id"));
                itemstockoutdetails.setBarcode(rs.getString("barcode"));
                itemstockoutdetails.setUnitId(rs.getInt("unit_id"));
                itemstockoutdetails.setQuantity(rs.getDouble("quantity"));
                itemstockoutdetails.setItemPrice(rs.getDouble("item_price"));
                itemstockoutdetails.setShippingFee(rs.getDouble("shipping_fee"));
                itemstockoutdetails.setTotalAmount(rs.getDouble("total_amount"));
                itemstockoutdetails.setDiscountType(rs.getString("discount_type"));
                itemstockoutdetails.setDiscount(rs.getDouble("discount"));
                itemstockoutdetails.setDiscountAmount(rs.getDouble("discount_amount"));
                itemstockoutdetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
                itemstockoutdetails.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                itemstockoutdetails.setRemark(rs.getString("remark"));
                itemstockoutdetails.setItemWarehouseId(rs.getInt("item_warehouse_id"));

                listItemStockOutDetails.add(itemstockoutdetails);

            }

            // Reached only when the loop ends without an exception, so an empty table still
            // reports success with 1 and adds nothing to the list.
            uid = 1;

        } catch (Exception ex) {
            logger.error("ItemStockOutDetailsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }
}
