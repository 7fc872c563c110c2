/*
 * Stores and reads stock-in vouchers (item_stock_ins header rows and their item_stock_in_details
 * lines) in per-company SQL Server tables. Each detail line is mirrored into inventory_temp as a
 * signed quantity, and stocks types 1 and 6 also keep a matching pos_debt_voucher row. Each public
 * method opens its own connection for company_id, resolves table names through
 * CommonService.getTableName, runs one prepared batch and closes result set, statement and
 * connection in finally. insert and updateByID both use getPosDebtVoucher and the same
 * detail/inventory_temp batch, and insert calls deleteByID to remove its own partial rows after a
 * SQL error. checkValidChange reports whether a payment or a closed inventory row already refers
 * to a voucher. Results come back as status codes, -1 meaning failure, and read methods fill
 * caller-supplied objects and lists.
 */
package com.mitanor.import_item_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pos_debt_voucher_service.PosDebtVoucher;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * getInstance hands out one shared instance; the fields hold no per-request data, so everything a
 * call needs travels through its parameters and the connection opened inside that call.
 */
public class ItemStockInsModelSQL implements ItemStockInsModel {

    /**
     * Lazily created shared instance; read without the lock once set, and written only while
     * createLock_ is held.
     */
    private static ItemStockInsModelSQL _instance = null;
    /**
     * Guards creation of _instance so that several threads arriving at the first call together
     * still build a single object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class; every method logs its failures here and reports them
     * through its return value instead of throwing.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops a thread that waited on the lock from replacing the instance the first
     * thread already built.
     */
    public static ItemStockInsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemStockInsModelSQL();
                }
            } finally {
                // Unlocking in finally releases the lock even if the constructor throws, so later
                // callers are not blocked forever.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Builds the debt record that mirrors a stock-in: stocks type 1 gives debt type 0, type 6
     * gives debt type 1, and any other type returns null, which insert and updateByID read as
     * "write no debt row". Amount and total amount are both paid_after_discount in VND at exchange
     * rate 1, and the vendor becomes the client.
     */
    private PosDebtVoucher getPosDebtVoucher(ItemStockIns itemstockins) {
        PosDebtVoucher posdebtvoucher = new PosDebtVoucher();
        // Compares the string form of the int stocks type; for example 6 becomes "6" and selects
        // the second branch, while 3 falls through to the null return.
        if (String.valueOf(itemstockins.getStocksType()).equals("1")) {
            posdebtvoucher.setDebtType(0);
        } else if (String.valueOf(itemstockins.getStocksType()).equals("6")) {
            posdebtvoucher.setDebtType(1);
        }else 
        {
            return null;
        }
        posdebtvoucher.setVoucherCode(itemstockins.getInvoiceCode());
        // Takes whatever id the object holds at call time; during insert the header row does not
        // exist yet, so insert binds the new identity directly instead of this value.
        posdebtvoucher.setVoucherId(itemstockins.getItemStockInId());
        posdebtvoucher.setBranchId(itemstockins.getBranchId());
        posdebtvoucher.setAmount(itemstockins.getPaidAfterDiscount());
        posdebtvoucher.setCurrencyId("VND");
        posdebtvoucher.setExchangeRate(1D);
        posdebtvoucher.setTotalAmount(itemstockins.getPaidAfterDiscount());
        posdebtvoucher.setEffectiveDate(itemstockins.getImportDate());
        posdebtvoucher.setCreatedById(itemstockins.getCreatedById());
        posdebtvoucher.setCreatedByName(itemstockins.getCreatedByName());
        // Status repeats the stocks type (1 or 6 here); deleteByID, updateByID and
        // checkValidChange match pos_debt_voucher and payment rows on this status value.
        posdebtvoucher.setStatus(itemstockins.getStocksType());
        posdebtvoucher.setIsFirst(false);
        posdebtvoucher.setRemark(itemstockins.getRemark());
        posdebtvoucher.setClientId(itemstockins.getVendorId());
        return posdebtvoucher;
    }

    /**
     * Returns -2 when a pos_debt_voucher_payment row exists for this voucher id and status
     * (checked only for stocks types 1 and 6, the types that get a debt voucher), -3 when an
     * inventory_temp row for this voucher and type is marked is_closing = 1, 1 when neither is
     * found, and -1 if the query fails or yields no row. The payment test runs first, so a voucher
     * that is both paid and closed reports -2.
     */
    @Override
    public int checkValidChange(String company_id, String item_stock_in_id, String stocks_type) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the batch returns a row, so -1 covers both a failed query and an empty
        // result.
        int uid = -1;
        try {
            String sql = "";
            // stocks_type must not be null; a null here throws inside the try, is caught below and
            // the method returns -1.
            if (stocks_type.equals("1") || stocks_type.equals("6")) {
                // SET NOCOUNT ON keeps row-count messages out of the results, so the single select
                // is the first result the driver sees and executeQuery can read it.
                sql = "SET NOCOUNT ON; "
                    + "if(exists(select top 1 voucher_id from " + CommonService.getTableName(company_id, "pos_debt_voucher_payment") 
                                + " where voucher_id = ? and [status] = ?))"
                    + "\n\tselect -2 as result ;"
                    + "\nelse if(exists(select top 1 inventory_id from " + CommonService.getTableName(company_id, "inventory_temp") 
                                + " where generate_code = ? and type_code = ? and is_closing = 1))"
                    + "\n\tselect -3 as result ; "
                    + "\nelse select 1  as result ; ";
            } else {
                // Types other than 1 and 6 have no debt voucher, so only the closing-inventory
                // test applies and the result is -3 or 1.
                sql = "SET NOCOUNT ON; "
                    + "if(exists(select top 1 inventory_id from " + CommonService.getTableName(company_id, "inventory_temp") 
                                + " where generate_code = ? and type_code = ? and is_closing = 1)) "
                    + "\n\tselect -3 as result ; "
                    + "\nelse select 1  as result ; ";
            }
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Binding order must follow the placeholders: for types 1 and 6 the payment test's
            // voucher_id and status take positions 1 and 2 and the inventory test moves to 3 and
            // 4; for any other type the inventory test uses 1 and 2.
            int count = 1;
            if (stocks_type.equals("1") || stocks_type.equals("6")) {
                cs.setString(count++, item_stock_in_id);
                cs.setString(count++, stocks_type);
            }
            // generate_code in inventory_temp holds the stock-in id and type_code holds the stocks
            // type, the same pair insert and updateByID write for every line.
            cs.setString(count++, item_stock_in_id);
            cs.setString(count++, stocks_type);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (Exception ex) {
            logger.error("ItemStockInsModelSQL.checkValidChange : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Creates a stock-in with a freshly generated invoice code, then its debt voucher when
     * getPosDebtVoucher yields one, then one details row and one inventory_temp row per item, and
     * returns the new item_stock_in_id or -1. Each statement runs separately on one connection, so
     * a SQLException part-way through is answered by closing the resources and calling deleteByID
     * with the new id to remove what was already written.
     */
    @Override
    public long insert(String company_id, ItemStockIns itemstockins, List<ItemStockInDetails> list_item) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        PosDebtVoucher posdebtvoucher = null;
        try {
            // One Date feeds both the date-only stock_date and the full timestamp later written as
            // inventory_temp.effective_date, so both describe the same moment.
            Date date          = new Date();
            String just_date   = CommonService.getCurrentJustDate(date);
            String current_time= CommonService.getCurrentDate(date);
            String invoice_code = "", refix = "";
            // Sign applied to every detail quantity in inventory_temp: +1 adds stock, -1 removes
            // it.
            int inventory = 1;
            try {
                // Type 1 gets prefix IS and positive stock, type 6 prefix ES and negative stock,
                // type 3 prefix IT and positive stock, and every other type prefix IA and positive
                // stock. For example a type 6 line of 5 units is stored in inventory_temp as -5.
                if (String.valueOf(itemstockins.getStocksType()).equals("1")) {
                    refix = "IS";
                    inventory = 1;
                } else if (String.valueOf(itemstockins.getStocksType()).equals("6")) {
                    refix = "ES";
                    inventory = -1;
                }else if (String.valueOf(itemstockins.getStocksType()).equals("3")){
                    refix = "IT"; 
                    inventory = 1;
                }
                else {
                    refix = "IA";
                    inventory = 1;
                }
                // stock_date is always set to today's date here, replacing any value the caller
                // supplied; import_date is kept as given.
                itemstockins.setStockDate(just_date);
                // The voucher is built before the invoice code exists, so its voucher code is
                // refreshed once the code is generated below.
                posdebtvoucher = getPosDebtVoucher(itemstockins);
                // SQLCommon produces the next invoice code for this stocks type from the prefix
                // and date; any exception in this block aborts with -1 before a row is written.
                invoice_code = SQLCommon.getInstance().getCreatedId(company_id, 
                                "item_stock_ins", "invoice_code", "import_date", 
                                "stocks_type", String.valueOf(itemstockins.getStocksType()), refix, date);
            } catch (Exception exe) {
                logger.error("ItemStockInsModelSQL.insert : " + exe.getMessage(), exe);
                return -1;
            }
            // Without a code nothing is inserted and the method returns -1.
            if (invoice_code == null || invoice_code.equals("")) {
                return uid;
            }
            itemstockins.setInvoiceCode(invoice_code);
            // Replace the voucher code copied earlier from the caller's object with the generated
            // one, so header and voucher carry the same code.
            if (posdebtvoucher != null) {
                posdebtvoucher.setVoucherCode(itemstockins.getInvoiceCode());
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Inserts the header and, in the same batch, selects SCOPE_IDENTITY(), the identity
            // produced by this insert in this scope, as the new id. The 26 columns are bound below
            // in the order they are listed here.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "item_stock_ins") + "("
                    + "[item_warehouse_id] ,[branch_id] ,[item_stock_in_type_id] ,[stock_date] ,[import_date] ,[vendor_id] ,[vendor_name] ,[vendor_address] ,[remark] ,[invoice_code] ,[created_by_id] ,[created_by_name] ,[employee_id] ,[employee_name] ,[delivery_method_id] ,[exclude_shipping_cost] ,[total_payment] ,[discount_type] ,[discount] ,[discount_amount] ,[discount_remark] ,[paid_after_discount] ,is_closing_inventory ,[stocks_type] ,[from_branch_id] ,item_stock_out_id"
                    + " ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
            int count = 1;
            cs.setInt(count++, itemstockins.getItemWarehouseId());
            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getBranchId()));
            // item_stock_in_type_id is always written as 1, whatever the object holds.
            cs.setInt(count++, 1);
            cs.setString(count++, itemstockins.getStockDate());
            cs.setString(count++, itemstockins.getImportDate());
            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getVendorId()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getVendorName()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getVendorAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getRemark()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getInvoiceCode()));
            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getCreatedById()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getCreatedByName()));
            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getEmployeeId()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getEmployeeName()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getDeliveryMethodId()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockins.getExcludeShippingCost()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockins.getTotalPayment()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getDiscountType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockins.getDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockins.getDiscountAmount()));
            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getDiscountRemark()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockins.getPaidAfterDiscount()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockins.getIsClosingInventory()));
            // stocks_type is written as the raw int; the prefix and the inventory sign chosen
            // above both come from this value.
            cs.setInt(count++, itemstockins.getStocksType());
            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getFromBranchId()));
            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getItemStockOutId()));
            // SET NOCOUNT leaves the identity select as the first result, so executeQuery returns
            // it directly.
            rs = cs.executeQuery();
            if (rs.next()) {
                String sql = "";
                uid = rs.getLong(1);
                // JDBC reads a NULL identity as 0, in which case both follow-up inserts are
                // skipped; the voucher is also skipped when the type produced no voucher.
                if (uid > 0 && posdebtvoucher != null) {
                    sql = "SET NOCOUNT ON; "
                            + " insert into " + CommonService.getTableName(company_id, "pos_debt_voucher") + "("
                            + "[voucher_id] ,[voucher_code] ,[branch_id] ,[amount] ,[currency_id] ,[exchange_rate] ,[total_amount] ,[effective_date] ,[created_by_id] ,[created_by_name] ,[status] ,[is_first] ,[remark] ,[debt_type] ,[client_id]"
                            + ") "
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); ";
                    // The header statement is closed before cs is reassigned to the voucher
                    // insert, otherwise that statement would never be closed.
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(sql);
                    count = 1;
                    // voucher_id is the new header id, not posdebtvoucher.getVoucherId(), which
                    // was read before the header row existed.
                    cs.setLong(count++, uid);
                    cs.setString(count++, posdebtvoucher.getVoucherCode());
                    cs.setLong(count++, posdebtvoucher.getBranchId());
                    cs.setDouble(count++, posdebtvoucher.getAmount());
                    cs.setString(count++, posdebtvoucher.getCurrencyId());
                    cs.setDouble(count++, posdebtvoucher.getExchangeRate());
                    cs.setDouble(count++, posdebtvoucher.getTotalAmount());
                    cs.setString(count++, posdebtvoucher.getEffectiveDate());
                    cs.setLong(count++, posdebtvoucher.getCreatedById());
                    cs.setString(count++, posdebtvoucher.getCreatedByName());
                    // Status equals the stocks type, which deleteByID later uses to find this
                    // voucher row.
                    cs.setInt(count++, posdebtvoucher.getStatus());
                    cs.setBoolean(count++, posdebtvoucher.getIsFirst());
                    cs.setString(count++, posdebtvoucher.getRemark());
                    cs.setInt(count++, posdebtvoucher.getDebtType());
                    cs.setLong(count++, posdebtvoucher.getClientId());
                    cs.execute();
                }
                // Lines are written only when the header got an id; a null or empty list leaves
                // the stock-in with a header and no lines.
                if (uid > 0 && list_item != null && list_item.size() > 0) {
                    // One statement holds two inserts with 18 and 12 placeholders, so each execute
                    // writes a detail row and its inventory_temp mirror together; positions 1 to
                    // 18 fill the details columns and 19 to 30 the inventory_temp columns.
                    sql = "SET NOCOUNT ON; "
                            + " insert into " + CommonService.getTableName(company_id, "item_stock_in_details") + "("
                            + "[item_stock_in_id] ,[invoice_code] ,[item_id] ,[barcode] ,[sku] ,[serial_no] ,[unit_id] ,[quantity] ,[item_price] ,[shipping_fee] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_shipping_fee] ,[paid_after_discount] ,[remark] ,[item_warehouse_id]"
                            + ") "
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                            + " insert into " + CommonService.getTableName(company_id, "inventory_temp") + "("
                            + "[effective_date] ,[item_id] ,[sku] ,[serial_no] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]"
                            + ") "
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?);  ";
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(sql);
                    // The same prepared statement is reused for every item, rebinding all 30
                    // parameters from position 1 each time.
                    for (int i = 0; i < list_item.size(); i++) {
                        ItemStockInDetails itemstockindetails = list_item.get(i);
                        count = 1;
                        cs.setLong(count++, uid);
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getInvoiceCode()));
                        cs.setLong(count++, itemstockindetails.getItemId());
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getBarcode()));
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSku()));
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSerialNo()));
                        cs.setInt(count++, itemstockindetails.getUnitId());
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getQuantity()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getItemPrice()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getShippingFee()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getTotalAmount()));
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getDiscountType()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getDiscount()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getDiscountAmount()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getTotalShippingFee()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getPaidAfterDiscount()));
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getRemark()));
                        cs.setInt(count++, itemstockindetails.getItemWarehouseId());
                        //add temp
                        cs.setString(count++, current_time);
                        cs.setLong(count++, UtilityConvert.ConvertLong(itemstockindetails.getItemId()));
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSku()));
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSerialNo()));
                        cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getBarcode()));
                        // generate_code links the inventory row back to the stock-in id;
                        // checkValidChange, updateByID and deleteByID find these rows by it
                        // together with type_code.
                        cs.setLong(count++, uid);
                        cs.setInt(count++, itemstockins.getStocksType());
                        // Signed quantity, e.g. quantity 5 with inventory -1 (type 6) is stored as
                        // -5, while the details row keeps the unsigned 5.
                        cs.setDouble(count++, inventory * itemstockindetails.getQuantity());
                        cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getBranchId()));
                        cs.setLong(count++, UtilityConvert.ConvertLong(Integer.valueOf(itemstockindetails.getItemWarehouseId())));
                        cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getVendorId()));
                        // New rows are never marked closing; checkValidChange treats is_closing =
                        // 1 as locking the voucher against change.
                        cs.setBoolean(count++, false);
                        cs.execute();
                    }
                }
            }
        } catch (SQLException ex) {
            // Any SQL failure after the invoice code was generated ends here, whether it hit the
            // header, the voucher or a detail line.
            logger.error("ItemStockInsModelSQL.insert : " + ex.getMessage(), ex);
            // Resources are closed before deleteByID, which opens its own connection; finally then
            // calls safeClose on the same objects again.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
            // The stocks type lets deleteByID match the voucher status and the inventory_temp
            // type_code; if the header insert itself failed, uid is still -1 and the delete
            // targets id -1.
            deleteByID(company_id, String.valueOf(uid), String.valueOf(itemstockins.getStocksType()));// remove the partially inserted record
            // The caller receives -1 even when a header row had been created before the failure.
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Rewrites the existing stock-in whose id is itemstockins.getItemStockInId(): when
     * is_closing_inventory is false it deletes that voucher's inventory_temp and detail rows,
     * updates the header, updates the matching debt voucher and reinserts every line from
     * list_item. Returns 1 on success and -1 when the object is flagged closing or a SQLException
     * occurs.
     */
    @Override
    public long updateByID(String company_id, ItemStockIns itemstockins, List<ItemStockInDetails> list_item) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        // Same sign rule as insert: -1 for type 6 and +1 for every other type; the invoice code is
        // not regenerated here, so only the sign is derived.
        int inventory = 1;
        try {
            if (String.valueOf(itemstockins.getStocksType()).equals("1")) {
                inventory = 1;
            } else if (String.valueOf(itemstockins.getStocksType()).equals("6")) {
                inventory = -1;
            }else if (String.valueOf(itemstockins.getStocksType()).equals("3")){
                inventory = 1;
            }
            else {
                inventory = 1;
            }
            Date date = new Date();
            String just_date = CommonService.getCurrentJustDate(date);
            String current_time = CommonService.getCurrentDate(date);
            // A stock-in flagged as closing inventory is not touched at all and the method returns
            // -1 without opening a connection.
            if (!itemstockins.getIsClosingInventory()) {
                itemstockins.setStockDate(just_date);
                // Null for types other than 1 and 6, in which case the voucher update below is
                // skipped.
                PosDebtVoucher posdebtvoucher = getPosDebtVoucher(itemstockins);
                connection = SQLConnFactory.getConnection(company_id);
                        // Delete-then-update batch: old inventory_temp rows (by generate_code and
                        // the stocks type inlined as a number) and old detail lines go first, then
                        // the header is updated, and a closing SELECT 1 yields the success value.
                        // invoice_code is overwritten with the object's value, so the caller must
                        // pass the existing code back to keep it.
                        cs = connection.prepareStatement("SET NOCOUNT ON ; "
                        + "delete " + CommonService.getTableName(company_id, "inventory_temp") + " where [generate_code] = ? and type_code = " + String.valueOf(itemstockins.getStocksType()) + " ; "
                        + "delete " + CommonService.getTableName(company_id, "item_stock_in_details") + " where item_stock_in_id = ? ; "
                        + "update " + CommonService.getTableName(company_id, "item_stock_ins") + " "
                        + "set "
                        + "[item_warehouse_id] = ? ,[branch_id] = ? ,[item_stock_in_type_id] = ? ,[vendor_id] = ? ,[vendor_name] = ? ,[vendor_address] = ? ,[remark] = ? ,[invoice_code] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[employee_id] = ? ,[employee_name] = ? ,[delivery_method_id] = ? ,[exclude_shipping_cost] = ? ,[total_payment] = ? ,[discount_type] = ? ,[discount] = ? ,[discount_amount] = ? ,[discount_remark] = ? ,[paid_after_discount] = ? ,is_closing_inventory = ? ,[stocks_type] = ? ,[from_branch_id] = ? "
                        + "where item_stock_in_id = ? ; "
                        + "SELECT 1 as result; ");
                int count = 1;
                // The first two parameters are the id for the two deletes; the header columns
                // follow, and the id for the update's where clause is bound last.
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getItemStockInId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getItemStockInId()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(itemstockins.getItemWarehouseId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getBranchId()));
                cs.setInt(count++, 1);
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getVendorId()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getVendorName()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getVendorAddress()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getRemark()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getInvoiceCode()));
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getCreatedById()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getCreatedByName()));
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getEmployeeId()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getEmployeeName()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getDeliveryMethodId()));
                cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockins.getExcludeShippingCost()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockins.getTotalPayment()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getDiscountType()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockins.getDiscount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockins.getDiscountAmount()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getDiscountRemark()));
                cs.setDouble(count++, itemstockins.getPaidAfterDiscount());
                cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockins.getIsClosingInventory()));
                cs.setInt(count++, itemstockins.getStocksType());
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getFromBranchId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getItemStockInId()));
                rs = cs.executeQuery();
                if (rs.next()) {
                    //update sucess
                    uid = rs.getLong(1);
                    String sql = "";
                    // The voucher row is found by voucher_id and a status equal to the current
                    // stocks type, so only the row written for this same type is updated.
                    if (uid > 0 && posdebtvoucher != null) {
                        
                        sql = "SET NOCOUNT ON ; "
                                +"update " + CommonService.getTableName(company_id, "pos_debt_voucher") + " "
                                + "set [voucher_code] = ? ,[branch_id] = ? ,[amount] = ? ,[currency_id] = ? ,[exchange_rate] = ? ,[total_amount] = ? ,[effective_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[is_first] = ? ,[remark] = ? ,[debt_type] = ? ,client_id = ?"
                                +" where"
                                +"  voucher_id = ?"
                                +" and status = ? ; ";
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);
                        count = 1;
                                        cs.setString(count++, posdebtvoucher.getVoucherCode());
                                        cs.setLong(count++  , posdebtvoucher.getBranchId());
                                        cs.setDouble(count++, posdebtvoucher.getAmount());
                                        cs.setString(count++, posdebtvoucher.getCurrencyId());
                                        cs.setDouble(count++, posdebtvoucher.getExchangeRate());
                                        cs.setDouble(count++, posdebtvoucher.getTotalAmount());
                                        cs.setString(count++, posdebtvoucher.getEffectiveDate());
                                        cs.setLong(count++  , posdebtvoucher.getCreatedById());
                                        cs.setString(count++, posdebtvoucher.getCreatedByName()); 
                                        cs.setBoolean(count++, posdebtvoucher.getIsFirst());
                                        cs.setString(count++, posdebtvoucher.getRemark()); 
                                        cs.setInt(count++   , posdebtvoucher.getDebtType());
                                        cs.setLong(count++  , posdebtvoucher.getClientId());
                                        // voucher_id comes from the object's item_stock_in_id,
                                        // which getPosDebtVoucher copied when it ran above.
                                        cs.setLong(count++  , posdebtvoucher.getVoucherId());
                                        cs.setInt(count++   , posdebtvoucher.getStatus());
                        cs.execute();
                    }
                    // Lines are reinserted from list_item because the batch above deleted the old
                    // ones; a null or empty list leaves the stock-in with no lines.
                    if (uid > 0 && list_item != null && list_item.size() > 0) {

                        sql = "SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "item_stock_in_details") + "("
                                + "[item_stock_in_id] ,[invoice_code] ,[item_id] ,[barcode] ,[sku] ,[serial_no] ,[unit_id] ,[quantity] ,[item_price] ,[shipping_fee] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_shipping_fee] ,[paid_after_discount] ,[remark] ,[item_warehouse_id]"
                                + ") "
                                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                + " insert into " + CommonService.getTableName(company_id, "inventory_temp") + "("
                                + "[effective_date] ,[item_id] ,[sku] ,[serial_no] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]"
                                + ") "
                                + " values (?,?,?,?,?,?,?,?,?,?,?,?);  ";
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(sql);
                        for (int i = 0; i < list_item.size(); i++) {
                            ItemStockInDetails itemstockindetails = list_item.get(i);
                            count = 1;
                            // The existing id is used both as item_stock_in_id here and, at
                            // position 24, as inventory_temp.generate_code.
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getItemStockInId()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockins.getInvoiceCode()));
                            cs.setLong(count++, itemstockindetails.getItemId());
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getBarcode()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSku()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSerialNo()));
                            cs.setInt(count++, itemstockindetails.getUnitId());
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getQuantity()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getItemPrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getTotalAmount()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getDiscountType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getTotalShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockindetails.getPaidAfterDiscount()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getRemark()));
                            cs.setInt(count++, itemstockindetails.getItemWarehouseId());
                            //add temp
                            cs.setString(count++, current_time);
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockindetails.getItemId()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSku()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getSerialNo()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockindetails.getBarcode()));
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getItemStockInId()));
                            cs.setInt(count++, itemstockins.getStocksType());
                            // For example quantity 3 on a type 6 voucher is stored as -3.
                            cs.setDouble(count++,inventory*itemstockindetails.getQuantity());
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getBranchId()));
                            cs.setLong(count++, UtilityConvert.ConvertLong(Integer.valueOf(itemstockindetails.getItemWarehouseId())));
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockins.getVendorId()));
                            cs.setBoolean(count++, false);
                            cs.execute();
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            // Only SQLException is caught; uid is reset so a failure after the header update still
            // returns -1.
            logger.error("ItemStockInsModelSQL.updateByID : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes the debt voucher (voucher_id and status = stocks_type), the inventory_temp rows
     * (generate_code and type_code), the detail lines and finally the header in one batch, child
     * rows first. Returns 1 when the batch reaches its closing select and -1 on a SQLException.
     */
    @Override
    public int deleteByID(String company_id, String item_stock_in_id,String stocks_type) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // the trailing select returns 1 once all deletes have run
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + "delete " + CommonService.getTableName(company_id, "pos_debt_voucher") + " where [voucher_id] = ? and status = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "inventory_temp") + " where [generate_code] = ? and type_code = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "item_stock_in_details") + " where [item_stock_in_id] = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "item_stock_ins") + " where [item_stock_in_id] = ? ; "
                    + "SELECT 1 as result;");
            // Positions 1 and 2 serve the voucher delete, 3 and 4 the inventory delete, 5 and 6
            // the details and header deletes; all are bound as strings.
            cs.setString(1, item_stock_in_id);
            cs.setString(2, stocks_type);
            cs.setString(3, item_stock_in_id);
            cs.setString(4, stocks_type);
            cs.setString(5, item_stock_in_id);
            cs.setString(6, item_stock_in_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ItemStockInsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills itemstockins from the header row and appends one ItemStockInDetails per line to
     * list_item, in item_id order, from a batch returning two result sets. Returns 1 whenever the
     * first result is a result set, even if no header row matched, and -1 on any exception;
     * list_item is appended to, never cleared.
     */
    @Override
    public int selectByID(String company_id, String language_id, String item_stock_in_id, ItemStockIns itemstockins, List<ItemStockInDetails> list_item) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The second select joins items for the thumbnail, takes the item name from
            // item_multi_language for language_id and falls back to items.service_name, and takes
            // the unit name from master_multi_language rows with master_table 'unit', using an
            // empty string when none exists.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select * "
                    + " from " + CommonService.getTableName(company_id, "item_stock_ins") + " "
                    + " where [item_stock_in_id] = ? "
                    + " select "
                    + "     d.*, "
                    + "     i.thumb, "
                    + "     isnull(m.service_name,i.service_name) as item_name, "
                    + "     isnull(m1.master_name,'') as unit_name "
                    + " from " + CommonService.getTableName(company_id, "item_stock_in_details") + " d "
                    + " left join " + CommonService.getTableName(company_id, "items") + " i on i.item_id = d.item_id "
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " m1 on m1.master_id = d.unit_id and m1.master_table = 'unit' and m1.language_id = ? "
                    + " left join " + CommonService.getTableName(company_id, "item_multi_language") + " m on m.item_id = d.item_id and m.language_id = ? "
                    + " where d.[item_stock_in_id] = ? "
                    + " order by d.item_id;");
            // Positions: 1 header id, 2 language for the unit name, 3 language for the item name,
            // 4 id for the detail lines.
            cs.setString(1, item_stock_in_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, item_stock_in_id);
            // execute rather than executeQuery because the batch yields two result sets, which are
            // read one after the other with getMoreResults.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // At most one header row is read; when the id is not found the passed object keeps
                // its previous values.
                if (rs.next()) {
                    itemstockins.setItemStockInId(rs.getLong("item_stock_in_id"));
                    itemstockins.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                    itemstockins.setBranchId(rs.getLong("branch_id"));
                    itemstockins.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
                    itemstockins.setStockDate(rs.getString("stock_date"));
                    itemstockins.setImportDate(rs.getString("import_date"));
                    itemstockins.setVendorId(rs.getLong("vendor_id"));
                    itemstockins.setVendorName(rs.getString("vendor_name"));
                    itemstockins.setVendorAddress(rs.getString("vendor_address"));
                    itemstockins.setRemark(rs.getString("remark"));
                    itemstockins.setInvoiceCode(rs.getString("invoice_code"));
                    itemstockins.setCreatedById(rs.getLong("created_by_id"));
                    itemstockins.setCreatedByName(rs.getString("created_by_name"));
                    itemstockins.setEmployeeId(rs.getLong("employee_id"));
                    itemstockins.setEmployeeName(rs.getString("employee_name"));
                    itemstockins.setDeliveryMethodId(rs.getString("delivery_method_id"));
                    itemstockins.setExcludeShippingCost(rs.getBoolean("exclude_shipping_cost"));
                    itemstockins.setTotalPayment(rs.getDouble("total_payment"));
                    itemstockins.setDiscountType(rs.getString("discount_type"));
                    itemstockins.setDiscount(rs.getDouble("discount"));
                    itemstockins.setDiscountAmount(rs.getDouble("discount_amount"));
                    itemstockins.setDiscountRemark(rs.getString("discount_remark"));
                    itemstockins.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                    itemstockins.setIsClosingInventory(rs.getBoolean("is_closing_inventory"));
                    itemstockins.setStocksType(rs.getInt("stocks_type"));
                    itemstockins.setFromBranchId(rs.getLong("from_branch_id"));
                    itemstockins.setItemStockOutId(rs.getLong("item_stock_out_id"));
                }
                // getMoreResults closes the header result set and moves on to the detail lines.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        ItemStockInDetails itemstockindetails = new ItemStockInDetails();
                        itemstockindetails.setItemStockInDetailId(rs.getLong("item_stock_in_detail_id"));
                        itemstockindetails.setItemStockInId(rs.getLong("item_stock_in_id"));
                        itemstockindetails.setInvoiceCode(rs.getString("invoice_code"));
                        itemstockindetails.setItemId(rs.getLong("item_id"));
                        // item_name, thumb and unit_name come from the join aliases and columns
                        // above, not from the details table itself.
                        itemstockindetails.setItemName(rs.getString("item_name"));
                        itemstockindetails.setItemThumb(rs.getString("thumb"));
                        itemstockindetails.setUnitName(rs.getString("unit_name"));
                        itemstockindetails.setBarcode(rs.getString("barcode"));
                        itemstockindetails.setSku(rs.getString("sku"));
                        itemstockindetails.setSerialNo(rs.getString("serial_no"));
                        itemstockindetails.setUnitId(rs.getInt("unit_id"));
                        itemstockindetails.setQuantity(rs.getDouble("quantity"));
                        itemstockindetails.setItemPrice(rs.getDouble("item_price"));
                        itemstockindetails.setShippingFee(rs.getDouble("shipping_fee"));
                        itemstockindetails.setTotalAmount(rs.getDouble("total_amount"));
                        itemstockindetails.setDiscountType(rs.getString("discount_type"));
                        itemstockindetails.setDiscount(rs.getDouble("discount"));
                        itemstockindetails.setDiscountAmount(rs.getDouble("discount_amount"));
                        itemstockindetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
                        itemstockindetails.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                        itemstockindetails.setRemark(rs.getString("remark"));
                        itemstockindetails.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                        list_item.add(itemstockindetails);
                    }
                }
                // Set even when the header was missing or there were no detail lines.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads every stock-in row of the company into listItemStockIns, unfiltered and without detail
     * lines, in whatever order the server returns them. Returns 1 after the loop and -1 on any
     * exception, in which case the list may already hold the rows read before the failure.
     */
    @Override
    public int selectAll(String company_id, List<ItemStockIns> listItemStockIns) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "item_stock_ins"));
            rs = cs.executeQuery();
            while (rs.next()) {
                ItemStockIns itemstockins = new ItemStockIns();
                itemstockins.setItemStockInId(rs.getLong("item_stock_in_id"));
                itemstockins.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                itemstockins.setBranchId(rs.getLong("branch_id"));
                itemstockins.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
                itemstockins.setStockDate(rs.getString("stock_date"));
                itemstockins.setImportDate(rs.getString("import_date"));
                itemstockins.setVendorId(rs.getLong("vendor_id"));
                itemstockins.setVendorName(rs.getString("vendor_name"));
                itemstockins.setVendorAddress(rs.getString("vendor_address"));
                itemstockins.setRemark(rs.getString("remark"));
                itemstockins.setInvoiceCode(rs.getString("invoice_code"));
                itemstockins.setCreatedById(rs.getLong("created_by_id"));
                itemstockins.setCreatedByName(rs.getString("created_by_name"));
                itemstockins.setEmployeeId(rs.getLong("employee_id"));
                itemstockins.setEmployeeName(rs.getString("employee_name"));
                itemstockins.setDeliveryMethodId(rs.getString("delivery_method_id"));
                itemstockins.setExcludeShippingCost(rs.getBoolean("exclude_shipping_cost"));
                itemstockins.setTotalPayment(rs.getDouble("total_payment"));
                itemstockins.setDiscountType(rs.getString("discount_type"));
                itemstockins.setDiscount(rs.getDouble("discount"));
                itemstockins.setDiscountAmount(rs.getDouble("discount_amount"));
                itemstockins.setDiscountRemark(rs.getString("discount_remark"));
                itemstockins.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                itemstockins.setIsClosingInventory(rs.getBoolean("is_closing_inventory"));
                itemstockins.setStocksType(rs.getInt("stocks_type"));
                itemstockins.setFromBranchId(rs.getLong("from_branch_id"));
                itemstockins.setItemStockOutId(rs.getLong("item_stock_out_id"));
                listItemStockIns.add(itemstockins);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ItemStockInsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of stock-ins, newest import_date first, filtered by the fields set on obj,
     * and writes the page count and row count of all matching rows into page. Returns 1 when the
     * batch runs, -1 when page_index or page_size is not a number or the query fails.
     */
    @Override
    public int selectAll(String company_id, String language_id, ItemStockIns obj, String page_size, String page_index, List<ItemStockIns> listItemStockIns, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Row numbers start at 1 and the page keeps Lower < stt < Upper; e.g. page_index 3 and
            // page_size 10 give Lower 20 and Upper 31, so rows 21 to 30.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Filter values in placeholder order; each entry is bound as a string through
            // toString, including the numeric ones.
            ArrayList parameter = new ArrayList();
            // With obj null no where clause is added and every stocks type, including 6, is
            // listed.
            if (obj != null) {
                if (obj.getInvoiceCode() != null && !obj.getInvoiceCode().equals("")) {
                    // Partial match on the code: ABC becomes the pattern %ABC%.
                    condition += " c.invoice_code like ? ";
                    parameter.add("%" + obj.getInvoiceCode() + "%");
                }
                // A positive stocks type selects only that type; zero or negative selects every
                // type except 6, so type 6 records appear only when asked for explicitly.
                if (obj.getStocksType() > 0) {
                    // The "and" form is needed only after an earlier condition; because the stocks
                    // type test is always added when obj is set, every filter after it takes the
                    // "and" form.
                    condition += (parameter.size() > 0) ? " and c.stocks_type = ? " : " c.stocks_type = ? ";
                    parameter.add(obj.getStocksType());
                }
                else
                {
                    condition += (parameter.size() > 0) ? " and c.stocks_type <> ? " : " c.stocks_type <> ? ";
                    parameter.add(6);
                }
                if (obj.getBranchId() > 0) {
                    condition += (parameter.size() > 0) ? " and c.branch_id = ? " : " c.branch_id = ? ";
                    parameter.add(obj.getBranchId());
                }
                // The object's import_date serves as the start of the date range.
                if (obj.getImportDate()!=null && !obj.getImportDate().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.import_date >= ? " : " c.import_date >= ? ";
                    parameter.add(obj.getImportDate());
                }
                if (obj.getToDate()!=null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0) ? " and c.import_date <= ? " : " c.import_date <= ? ";
                    // Appending the end-of-day time makes the to-date inclusive, so rows imported
                    // late on that day still match.
                    parameter.add(obj.getToDate()+" 23:59:59.999");
                }
                if (obj.getVendorId()>0) {
                    condition += (parameter.size() > 0) ? " and c.vendor_id = ? " : " c.vendor_id = ? ";
                    parameter.add(obj.getVendorId());
                }
                if (obj.getFromBranchId()>0) {
                    condition += (parameter.size() > 0) ? " and c.from_branch_id = ? " : " c.from_branch_id = ? ";
                    parameter.add(obj.getFromBranchId());
                }
            }
            // Two statements: the page rows numbered with ROW_NUMBER over import_date descending,
            // then total_pages and total_rows over the same filter, with Lower, Upper and
            // page_size written into the text. For example 45 matching rows with page_size 10 give
            // total_pages = ceiling(4.5) = 5 and total_rows = 45.
            String sql = "SET NOCOUNT ON; \n "
                    + " select t.* \n "
                    + "  from \n "
                    + "  ( \n "
                    + "     select \n "
                    + "         ROW_NUMBER() OVER (ORDER BY c.[import_date] desc ) as stt, \n "
                    + "         c.* \n "
                    + "     from " + CommonService.getTableName(company_id, "item_stock_ins") + " as c \n "
                    + "" + (condition.equals("") ? " " : "     where " + condition) + " \n "
                    + "  ) as t \n "
                    + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + " ; \n "
                    + " select ceiling(cast(count(c.item_stock_in_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.item_stock_in_id)  as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "item_stock_ins") + " as c \n "
                    + "" + (condition.equals("") ? " " : " where " + condition) + " \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // The condition appears in both statements, so its values are bound twice: positions 1
            // to n for the page query and n+1 to 2n for the count query.
            int count = 1;
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // The first result is the page itself; getMoreResults then moves to the single count
            // row.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ItemStockIns itemstockins = new ItemStockIns();
                    itemstockins.setItemStockInId(rs.getLong("item_stock_in_id"));
                    itemstockins.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                    itemstockins.setBranchId(rs.getLong("branch_id"));
                    itemstockins.setItemStockInTypeId(rs.getInt("item_stock_in_type_id"));
                    itemstockins.setStockDate(rs.getString("stock_date"));
                    itemstockins.setImportDate(rs.getString("import_date"));
                    itemstockins.setVendorId(rs.getLong("vendor_id"));
                    itemstockins.setVendorName(rs.getString("vendor_name"));
                    itemstockins.setVendorAddress(rs.getString("vendor_address"));
                    itemstockins.setRemark(rs.getString("remark"));
                    itemstockins.setInvoiceCode(rs.getString("invoice_code"));
                    itemstockins.setCreatedById(rs.getLong("created_by_id"));
                    itemstockins.setCreatedByName(rs.getString("created_by_name"));
                    itemstockins.setEmployeeId(rs.getLong("employee_id"));
                    itemstockins.setEmployeeName(rs.getString("employee_name"));
                    itemstockins.setDeliveryMethodId(rs.getString("delivery_method_id"));
                    itemstockins.setExcludeShippingCost(rs.getBoolean("exclude_shipping_cost"));
                    itemstockins.setTotalPayment(rs.getDouble("total_payment"));
                    itemstockins.setDiscountType(rs.getString("discount_type"));
                    itemstockins.setDiscount(rs.getDouble("discount"));
                    itemstockins.setDiscountAmount(rs.getDouble("discount_amount"));
                    itemstockins.setDiscountRemark(rs.getString("discount_remark"));
                    itemstockins.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                    itemstockins.setIsClosingInventory(rs.getBoolean("is_closing_inventory"));
                    itemstockins.setStocksType(rs.getInt("stocks_type"));
                    itemstockins.setFromBranchId(rs.getLong("from_branch_id"));
                    itemstockins.setItemStockOutId(rs.getLong("item_stock_out_id"));
                    listItemStockIns.add(itemstockins);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Still 1 when the requested page is empty, e.g. a page_index beyond total_pages.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemStockInsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
