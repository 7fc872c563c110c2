/*
 * Stores stock-out vouchers in per-company SQL Server tables, whose names come from
 * CommonService.getTableName, and reads them back. insert and updateByID write a header row, then,
 * for stocks types 5 and 2 only, a pos_debt_voucher row, then one item_stock_out_details row and
 * one signed inventory_temp movement row per detail line; deleteByID removes the same four kinds
 * of rows, and insert calls it to undo its own writes after an SQLException. checkValidChange
 * reports whether stock-in rows or closed movements already depend on a voucher. The read methods
 * fill objects or lists supplied by the caller. Each method opens, uses and closes its own
 * connection, so the lazily created singleton is the only state shared between calls.
 */
package com.mitanor.export_item_service;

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
 * SQL Server implementation of ItemStockOutsModel; the scripts rely on T-SQL features such as SET
 * NOCOUNT ON, SCOPE_IDENTITY, top, isnull and ROW_NUMBER, and every public method reports an
 * integer or long status where -1 means failure.
 */
public class ItemStockOutsModelSQL implements ItemStockOutsModel{
    
    /**
     * The single shared instance, created on the first getInstance call; apart from it, the lock
     * and the logger the class has no fields, so concurrent callers share no per-call data.
     */
    private static ItemStockOutsModelSQL _instance = null;  
    
    /**
     * Guards only the creation of _instance; none of the database methods take it.
     */
    private static final java.util.concurrent.locks.Lock createLock_ = new ReentrantLock();
    /**
     * Logger keyed to the runtime class; every catch block below logs through it with the method
     * name as prefix.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops a thread that was waiting on the lock from building a second instance
     * after another thread has already built one.
     */
    public static ItemStockOutsModelSQL getInstance() throws IOException {
        if(_instance  == null){
            createLock_.lock();
            try{
                if(_instance == null){
                    _instance = new ItemStockOutsModelSQL();
                }
            }
            finally{
                // Released in finally so the lock is freed even if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    //1: Thêm hợp lệ
    //-1: Thêm KO hợp lệ
    //-2: Không thể xóa có phát sinh phiếu nhập kho
    //-3: Không thể thêm có phát sinh đóng kiểm kho
    @Override
    public int checkValidChange(String company_id,String item_stock_out_id,String stocks_type){
        // Runs one script whose branches each select a single integer and returns that integer: -2
        // or -3 when dependent rows exist, 1 otherwise; it returns -1 when the query throws or
        // yields no row. The caller decides what to do with the code; nothing here blocks a write.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 if anything below throws, so a failed check is never mistaken for permission.
        int uid=-1;
        try
        {
            String sql = "";
            // Only type "7" also looks in item_stock_ins for a row that references this voucher
            // id. The if / else if order makes -2 win: a type 7 voucher with both a linked
            // stock-in and a closed movement returns -2, not -3. A null stocks_type throws here
            // and ends in the catch with -1.
            if(stocks_type.equals("7")){
                sql = "SET NOCOUNT ON; if(exists(select top 1 item_stock_out_id from "+ CommonService.getTableName(company_id,"item_stock_ins") +" where item_stock_out_id = ? )) \n" +
                "	select -2 as result ;\n" +
                "else if(exists(select top 1 inventory_id from "+ CommonService.getTableName(company_id,"inventory_temp") +" where generate_code = ? and type_code = ? and is_closing = 1))\n" +
                "	select -3 as result ; \n" +
                "else select 1  as result ; ";
            }
            else{
                // Other types test only inventory_temp for a row with is_closing = 1 whose
                // generate_code is this voucher id and whose type_code is this type, the same pair
                // that insert writes on each movement row.
                sql = "SET NOCOUNT ON; if(exists(select top 1 inventory_id from "+ CommonService.getTableName(company_id,"inventory_temp") +" where generate_code = ? and type_code = ? and is_closing = 1)) \n" +
                "	select -3 as result ; \n" +
                "else select 1  as result ; ";
            }
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // The script has three placeholders for type "7" (id, id, type) and two otherwise (id,
            // type); the conditional first bind plus count++ keeps each value at the right
            // position.
            int count = 1;
            if(stocks_type.equals("7"))
                cs.setString(count++, item_stock_out_id);
            cs.setString(count++, item_stock_out_id);
            cs.setString(count++, stocks_type);
            rs = cs.executeQuery();
            // When the script runs it selects exactly one row; if it did not, uid would keep its
            // -1.
            if(rs.next())
                uid = rs.getInt(1);
        }
        catch(Exception ex)
        {
            // Catches every Exception, not only SQLException, so a null argument or a connection
            // failure also comes back as -1.
            logger.error("ItemStockOutsModelSQL.checkValidChange : " + ex.getMessage(),ex);
        }
        finally
        {
            // Closed in reverse order of opening; the same rs, cs, connection order is used by
            // every method in this class.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Builds the debt voucher that goes with a stock-out, or null. Only stocks type 5 (debt type
     * 1) and type 2 (debt type 0) get one; insert and updateByID read a null result as "skip the
     * pos_debt_voucher write".
     */
    private PosDebtVoucher getPosDebtVoucher(ItemStockOuts itemstockouts){
        PosDebtVoucher posdebtvoucher = new PosDebtVoucher();
        //Nợ phải trả
        if(String.valueOf(itemstockouts.getStocksType()).equals("5"))
            posdebtvoucher.setDebtType(1);
        //Nợ phải thu
        else if(String.valueOf(itemstockouts.getStocksType()).equals("2"))
            posdebtvoucher.setDebtType(0);
        else
            return null;
        // In insert this runs before the invoice code is generated, so the code copied here is
        // whatever the caller passed; insert overwrites it once the generated code is known.
        posdebtvoucher.setVoucherCode(itemstockouts.getInvoiceCode());
        // In insert the voucher has no id yet at this point; insert therefore binds the new
        // identity value directly instead of reading this field back.
        posdebtvoucher.setVoucherId(itemstockouts.getItemStockOutId());
        posdebtvoucher.setBranchId(itemstockouts.getBranchId());
        // Amount and total amount both take paid-after-discount, consistent with the fixed
        // currency and exchange rate 1.0 set below.
        posdebtvoucher.setAmount(itemstockouts.getPaidAfterDiscount());
        posdebtvoucher.setCurrencyId("VND");
        // With a rate of 1.0 the total equals the amount; e.g. paid-after-discount 150000 gives
        // amount 150000 and total 150000.
        posdebtvoucher.setExchangeRate(1.0);
        posdebtvoucher.setTotalAmount(itemstockouts.getPaidAfterDiscount());
        posdebtvoucher.setEffectiveDate(itemstockouts.getExportDate());
        posdebtvoucher.setCreatedById(itemstockouts.getCreatedById());
        posdebtvoucher.setCreatedByName(itemstockouts.getCreatedByName());
        // Status carries the stocks type; updateByID and deleteByID find the voucher by voucher_id
        // together with status, so the type pairs a debt row with its stock-out.
        posdebtvoucher.setStatus(itemstockouts.getStocksType());
        // Always false for vouchers created from stock-outs.
        posdebtvoucher.setIsFirst(false);
        posdebtvoucher.setRemark(itemstockouts.getRemark());
        // The vendor of the stock-out becomes the debt voucher's client.
        posdebtvoucher.setClientId(itemstockouts.getVendorId());
        return posdebtvoucher;
    }
    
    /**
     * Creates a voucher and returns its new identity, or -1. Order matters: type-specific prefix
     * and sign, today's stock date, debt voucher, invoice code, then header, debt row and detail
     * rows on one connection. Nothing is written if the invoice code cannot be produced. On an
     * SQLException during the writes, deleteByID removes what was stored under the new id and -1
     * is returned. The caller's objects are modified: stock date, invoice code and item stock out
     * id are set on itemstockouts.
     */
    @Override
    public long insert(String company_id,ItemStockOuts itemstockouts,List<ItemStockOutDetails> list_item){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Holds -1 until the header insert returns an identity; it is both the return value and
        // the key for the dependent rows.
        long uid=-1;
        try
        {
           // One Date feeds both the day-only stock date and the movement timestamp, so every row
           // of this insert shares the same instant.
           Date date = new Date();
           String just_date = CommonService.getCurrentJustDate(date);
           String current_time = CommonService.getCurrentDate(date);
           String invoice_code = "";
           String refix = "";
           // Sign applied to every detail quantity when writing inventory_temp; e.g. a type 5 line
           // of quantity 3 is stored as -3, a type 2 line of quantity 3 as +3.
           int inventory = 1;
           PosDebtVoucher posdebtvoucher = null;
           
            // Inner try covers code generation only; any Exception here returns -1 before a
            // connection is opened, so there is nothing to undo.
            try{
                //XUẤT HÀNG.
                if(String.valueOf(itemstockouts.getStocksType()).equals("5"))
                {
                    // Prefix handed to the invoice-code generator; the chain pairs 5 with EP, 2
                    // with CR, 7 with ET, 9 with EB and 10 with IB, and every other type gets EA
                    // with a negative sign.
                    refix = "EP";
                    inventory = -1;
                }
                //BÁN HÀNG.
                else if(String.valueOf(itemstockouts.getStocksType()).equals("2"))
                {
                    refix = "CR";
                    inventory = 1;
                }
                //XUẤT KHO THÀNH HÀNG.
                else if(String.valueOf(itemstockouts.getStocksType()).equals("7")){
                    refix = "ET";
                    inventory = -1;
                }
                //XUẤT HỦY.
                else if(String.valueOf(itemstockouts.getStocksType()).equals("9")){
                    refix = "EB";
                    inventory = -1;
                }
                //NHẬP HỦY.
                else if(String.valueOf(itemstockouts.getStocksType()).equals("10")){
                    refix = "IB";
                    inventory = 1;
                }
                //XUẤT KHÁC.
                else{
                    refix = "EA";
                    inventory = -1;
                }
                // The stock date is always replaced by today's date, whatever the caller set; the
                // export date is kept as passed.
                itemstockouts.setStockDate(just_date);
                // Built here, before the code exists; its voucher code is patched after the
                // invoice code is set.
                posdebtvoucher = getPosDebtVoucher(itemstockouts);
                // SQLCommon produces the next code for this table, scoped by the stocks type value
                // and prefix and dated by date; its numbering rule lives there. Any exception from
                // it lands in the catch above.
                invoice_code = SQLCommon.getInstance().getCreatedId(company_id,"item_stock_outs", "invoice_code", "export_date", "stocks_type", String.valueOf(itemstockouts.getStocksType()),refix, date);
            }
            catch(Exception exe)
            {
               logger.error("ItemStockOutsModelSQL.insert : " + exe.getMessage(),exe);
                return -1;
            }
           
           // A null or empty code aborts with -1 while no row has been written.
           if(invoice_code == null || invoice_code.equals(""))
               return uid;
           // The generated code is stored on the caller's object so the header, every detail row
           // and the caller all see the same value.
           itemstockouts.setInvoiceCode(invoice_code);
           if(posdebtvoucher != null)
               posdebtvoucher.setVoucherCode(itemstockouts.getInvoiceCode());
            // The connection is opened only after all in-memory preparation succeeded.
            connection = SQLConnFactory.getConnection(company_id);
            // The header insert and SCOPE_IDENTITY run in one batch so the identity read belongs
            // to this insert; SET NOCOUNT ON suppresses the insert's row count so the first result
            // returned is the select.
            cs = connection.prepareStatement(" SET NOCOUNT ON;  insert into " +  CommonService.getTableName(company_id,"item_stock_outs") +
                "([item_warehouse_id] ,[branch_id] ,[item_stock_out_type_id] ,[stock_date] ,[export_date] ,[vendor_id] ,[vendor_name] ,[vendor_address] ,[remark] ,[invoice_code] ,[created_by_id] ,[created_by_name] ,[employee_id] ,[employee_name] ,[delivery_method_id] ,[exclude_shipping_cost] ,[total_payment] ,[discount_type] ,[discount] ,[discount_amount] ,[discount_remark] ,[paid_after_discount] ,is_closing_inventory ,[stocks_type],[to_branch_id])"+
                " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
                " SELECT SCOPE_IDENTITY() as result;");
                // Twenty-five placeholders bound in the order of the column list; adding a column
                // means editing the column list, the values list and a setter at the matching
                // position.
                int count = 1;
                cs.setInt(count++, itemstockouts.getItemWarehouseId());
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getBranchId()));
                // item_stock_out_type_id is always written as 1; updateByID writes the same
                // constant.
                cs.setInt(count++, 1);
                cs.setString(count++, itemstockouts.getStockDate());
                cs.setString(count++, itemstockouts.getExportDate());
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getVendorId()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getVendorName()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getVendorAddress()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getRemark()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getInvoiceCode()));
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getCreatedById()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getCreatedByName()));
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getEmployeeId()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getEmployeeName()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getDeliveryMethodId()));
                cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockouts.getExcludeShippingCost()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockouts.getTotalPayment()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getDiscountType()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockouts.getDiscount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockouts.getDiscountAmount()));
                cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getDiscountRemark()));
                //Cộng tiền.
                cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockouts.getPaidAfterDiscount()));
                cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockouts.getIsClosingInventory()));
                // Stored as the plain int; the string comparisons above used the same value
                // through String.valueOf.
                cs.setInt(count++, itemstockouts.getStocksType());
                cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getToBranchId()));
                // executeQuery returns the SCOPE_IDENTITY select because NOCOUNT hid the insert's
                // count.
                rs = cs.executeQuery();
                if(rs.next()){
                    String sql = "";
                    // If the identity comes back as SQL NULL, JDBC getLong yields 0, and the uid >
                    // 0 checks below then skip the debt and detail writes.
                    uid = rs.getLong(1);
                    // Written back so the caller knows the new id without a second query.
                    itemstockouts.setItemStockOutId(uid);
                    // Closed here because rs and cs are reassigned below and the finally block
                    // only closes whatever they last refer to.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // Only positive ids and types 5 or 2 reach the debt write.
                    if(uid > 0 && posdebtvoucher != null)
                    {
                        sql = " SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"pos_debt_voucher") + 
                        "([voucher_id] ,[voucher_code] ,[branch_id] ,[amount] ,[currency_id] ,[exchange_rate] ,[total_amount] ,[effective_date] ,[created_by_id] ,[created_by_name] ,[status] ,[is_first] ,[remark] ,[debt_type] ,[client_id]) "+
                        " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); ";
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        // voucher_id is bound from uid, since the voucher object was built before
                        // the id existed.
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
                        // Status is the stocks type, the value deleteByID later matches on.
                        cs.setInt(count++, posdebtvoucher.getStatus());
                        cs.setBoolean(count++, posdebtvoucher.getIsFirst());
                        cs.setString(count++, posdebtvoucher.getRemark());
                        cs.setInt(count++, posdebtvoucher.getDebtType());
                        cs.setLong(count++, posdebtvoucher.getClientId());
                        cs.execute();
                    }
                    // Closes either the debt statement or the already closed header statement;
                    // JDBC treats closing a closed statement as a no-op.
                    SQLConnFactory.safeClose(cs);
                    // A null or empty list leaves a header (and possibly a debt row) with no
                    // detail or movement rows.
                    if(uid > 0 && list_item != null && list_item.size() > 0)
                    {
                        // Each execution writes one detail row followed by its inventory movement,
                        // so every execution binds 18 + 12 = 30 placeholders.
                        sql = " SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"item_stock_out_details") + 
                        "([item_stock_out_id] ,[invoice_code] ,[item_id] ,[barcode] ,[sku] ,[serial_no] ,[unit_id] ,[quantity] ,[item_price] ,[shipping_fee] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_shipping_fee] ,[paid_after_discount] ,[remark] ,[item_warehouse_id]) "+
                        " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" +
                        " insert into " + CommonService.getTableName(company_id,"inventory_temp") + 
                        "([effective_date] ,[item_id] ,[sku] ,[serial_no] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]) "+
                        " values (?,?,?,?,?,?,?,?,?,?,?,?); ";
                        // Prepared once and executed per item; count is reset each pass because
                        // the placeholder positions restart for every execution.
                        cs = connection.prepareStatement(sql);
                        for(int i = 0 ; i < list_item.size()  ; i++){
                            ItemStockOutDetails itemstockoutdetails = list_item.get(i);
                            count = 1;
                            // First 18 values go to the detail row, keyed by the new header id.
                            cs.setLong(count++, uid);                            
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getInvoiceCode()));
                            cs.setLong(count++, itemstockoutdetails.getItemId());
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getBarcode()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSku()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSerialNo()));
                            cs.setInt(count++, itemstockoutdetails.getUnitId());
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getQuantity()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getItemPrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getTotalAmount()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getDiscountType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getTotalShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getPaidAfterDiscount()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getRemark()));
                            cs.setInt(count++, itemstockoutdetails.getItemWarehouseId());
                            
                            // Remaining 12 go to inventory_temp; effective_date is the current
                            // time, not the export date.
                            cs.setString(count++, current_time);
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockoutdetails.getItemId()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSku()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSerialNo()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getBarcode()));
                            // generate_code is the voucher id and type_code the stocks type;
                            // checkValidChange, updateByID and deleteByID all locate movements by
                            // that pair.
                            cs.setLong(count++, uid);
                            cs.setInt(count++, itemstockouts.getStocksType());
                            // Signed quantity; e.g. quantity 4 on type 9 stores -4, on type 10
                            // stores +4.
                            cs.setDouble(count++, inventory * itemstockoutdetails.getQuantity());
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getBranchId()));
                            // The movement's warehouse comes from the detail line, not from the
                            // header's item_warehouse_id.
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockoutdetails.getItemWarehouseId()));
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getVendorId()));
                            // New movements are never closing rows, so they do not trigger the -3
                            // result of checkValidChange.
                            cs.setBoolean(count++, false);
                            cs.execute();
                        }
                    }
                }
        }
        catch(SQLException ex)
        {
            // Only SQLException takes this path; an unchecked exception thrown during the writes
            // leaves the method after the finally block has closed the resources.
            logger.error("ItemStockOutsModelSQL.insert : " + ex.getMessage(),ex);
            // Resources are closed before deleteByID, which opens its own connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
            // Removes the header, details, movements and debt row stored under uid and this type.
            // If the failure came before the identity was read, uid is still -1 and the delete
            // targets id -1.
            deleteByID(company_id,String.valueOf(uid),String.valueOf(itemstockouts.getStocksType()));
            uid = -1;
            return uid;
        }
        finally
        {
            // Also runs after the catch returns; the objects were already closed there, which
            // safeClose is called on again.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Rewrites a voucher that is not marked closing inventory and returns 1 on success, or -1. One
     * batch deletes the voucher's movements and details and updates the header; then the debt row
     * is updated and the details and movements are inserted again from list_item. A voucher with
     * is_closing_inventory set is left untouched and -1 is returned. The export date is not among
     * the updated columns, while the stock date is reset to today.
     */
    @Override
    public long updateByID(String company_id,ItemStockOuts itemstockouts,List<ItemStockOutDetails> list_item){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 when the closing-inventory check skips all writes.
        long uid=-1;
        // Types 2 and 10 give +1 here. Every other type writes negative movement quantities.
        int inventory = 1;
        try
        {
           Date date = new Date();
           String just_date = CommonService.getCurrentJustDate(date);
           String current_time = CommonService.getCurrentDate(date);
           // The caller's object is changed even when the closing check later skips the update.
           itemstockouts.setStockDate(just_date);
           //XUẤT KHO.
            if(String.valueOf(itemstockouts.getStocksType()).equals("5"))
            {
               // Same signs as insert: types 5 and 7 and every unlisted type (including 9) are
               // negative.
               inventory = -1;
            }
            //BÁN HÀNG.
            else if(String.valueOf(itemstockouts.getStocksType()).equals("2"))
            {
                inventory = 1;
            }
            //XUẤT KHO THÀNH HÀNG.
            else if(String.valueOf(itemstockouts.getStocksType()).equals("7")){
                inventory = -1;
            }
            //NHẬP HỦY.
            else if(String.valueOf(itemstockouts.getStocksType()).equals("10")){
                inventory = 1;
            }
            else{
                inventory = -1;
            }
           // A voucher marked as closing inventory is never rewritten by this method.
           if(!itemstockouts.getIsClosingInventory())
           {
                // Null for types other than 5 and 2, which skips the debt update below.
                PosDebtVoucher posdebtvoucher = getPosDebtVoucher(itemstockouts);
                connection = SQLConnFactory.getConnection(company_id);
                // The old movements and details are deleted before the header update and before
                // the reinsertion below, so the voucher ends with exactly the lines in list_item.
                // The type filter is concatenated from the int stocks type, not bound.
                cs = connection.prepareStatement(" SET NOCOUNT ON ; "
                        + "delete " + CommonService.getTableName(company_id, "inventory_temp")
                        + " where [generate_code] = ? and type_code = " + String.valueOf(itemstockouts.getStocksType()) + " ; "
                        + "delete " + CommonService.getTableName(company_id, "item_stock_out_details")
                        + " where item_stock_out_id = ? ; "
                        + "update " + CommonService.getTableName(company_id, "item_stock_outs")
                        + " set [item_warehouse_id] = ? ,[branch_id] = ? ,[item_stock_out_type_id] = ? ,[stock_date] = ? ,[vendor_id] = ? "
                        + ",[vendor_name] = ? ,[vendor_address] = ? ,[remark] = ? ,[invoice_code] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[employee_id] = ? ,[employee_name] = ? ,[delivery_method_id] = ? "
                        + ",[exclude_shipping_cost] = ? ,[total_payment] = ? ,[discount_type] = ? ,[discount] = ? ,[discount_amount] = ? ,[discount_remark] = ? ,[paid_after_discount] = ? "
                        + ",[is_closing_inventory] = ? ,[stocks_type] = ? ,[to_branch_id] = ? where item_stock_out_id = ? ; SELECT 1 as result; ");
                       
                // Twenty-seven placeholders: two ids for the deletes, 24 header columns, then the
                // id in the update's where clause.
                int count = 1;
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getItemStockOutId()));
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getItemStockOutId()));
                 cs.setInt(count++, UtilityConvert.ConvertInteger(itemstockouts.getItemWarehouseId()));
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getBranchId()));
                 // Same constant item_stock_out_type_id as insert.
                 cs.setInt(count++, 1);
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getStockDate()));
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getVendorId()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getVendorName()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getVendorAddress()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getRemark()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getInvoiceCode()));
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getCreatedById()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getCreatedByName()));
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getEmployeeId()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getEmployeeName()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getDeliveryMethodId()));
                 cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockouts.getExcludeShippingCost()));
                 cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockouts.getTotalPayment()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getDiscountType()));
                 cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockouts.getDiscount()));
                 cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockouts.getDiscountAmount()));
                 cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getDiscountRemark()));
                 // Bound without the UtilityConvert wrapper that insert uses for this column.
                 cs.setDouble(count++, itemstockouts.getPaidAfterDiscount());
                 cs.setBoolean(count++, UtilityConvert.ConvertBoolean(itemstockouts.getIsClosingInventory()));
                 cs.setInt(count++, itemstockouts.getStocksType());
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getToBranchId()));
                 cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getItemStockOutId()));
                 
                // The trailing SELECT 1 makes uid 1 on success; unlike insert, the voucher id is
                // not what is returned.
                rs = cs.executeQuery();
                if(rs.next())
                {
                    uid = rs.getLong(1);
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    String sql = "";
                    // The debt update matches voucher_id and status (the stocks type); if no row
                    // matches, zero rows change and no error is raised.
                    if(uid > 0 && posdebtvoucher != null)
                    {
                        sql = "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"pos_debt_voucher") +
                        " set [voucher_code] = ? ,[branch_id] = ? ,[amount] = ? ,[currency_id] = ? ,[exchange_rate] = ? "
                        + ",[total_amount] = ? ,[effective_date] = ? ,[created_by_id] = ? ,[created_by_name] = ?,[is_first] = ? ,[remark] = ? ,[debt_type] = ?,client_id = ? where  voucher_id = ? and status = ? ; ";
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        cs.setString(count++, posdebtvoucher.getVoucherCode());
                        cs.setLong(count++, posdebtvoucher.getBranchId());
                        cs.setDouble(count++, posdebtvoucher.getAmount());
                        cs.setString(count++, posdebtvoucher.getCurrencyId());
                        cs.setDouble(count++, posdebtvoucher.getExchangeRate());
                        cs.setDouble(count++, posdebtvoucher.getTotalAmount());
                        cs.setString(count++, posdebtvoucher.getEffectiveDate());
                        cs.setLong(count++, posdebtvoucher.getCreatedById());
                        cs.setString(count++, posdebtvoucher.getCreatedByName());
                        cs.setBoolean(count++, posdebtvoucher.getIsFirst());
                        cs.setString(count++, posdebtvoucher.getRemark());
                        cs.setInt(count++, posdebtvoucher.getDebtType());
                        cs.setLong(count++, posdebtvoucher.getClientId());
                        // The last two placeholders form the where clause: the voucher id taken
                        // from the caller's object and the status.
                        cs.setLong(count++, posdebtvoucher.getVoucherId());
                        cs.setInt(count++, posdebtvoucher.getStatus());
                        cs.execute();
                    }
                    SQLConnFactory.safeClose(cs);
                    // Same two-row insert as in insert, but keyed by the id already on the
                    // caller's object.
                    if (uid > 0 && list_item != null && list_item.size() > 0) {
                        sql = " SET NOCOUNT ON;  insert into " +  CommonService.getTableName(company_id,"item_stock_out_details") +
                        "([item_stock_out_id] ,[invoice_code] ,[item_id] ,[barcode] ,[sku] ,[serial_no] ,[unit_id] ,[quantity] ,[item_price] ,[shipping_fee] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_shipping_fee] ,[paid_after_discount] ,[remark] ,[item_warehouse_id]) "+
                        " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" +
                        " insert into " +  CommonService.getTableName(company_id,"inventory_temp") +
                        "([effective_date] ,[item_id] ,[sku] ,[serial_no] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]) "+
                        " values (?,?,?,?,?,?,?,?,?,?,?,?); ";
                        cs = connection.prepareStatement(sql);
                        for(int i = 0 ; i < list_item.size()  ; i++){
                            ItemStockOutDetails itemstockoutdetails = list_item.get(i);
                            count = 1;
                            // The detail row keeps the existing voucher id; no new header id is
                            // generated on update.
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getItemStockOutId()));                            
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockouts.getInvoiceCode()));
                            cs.setLong(count++, itemstockoutdetails.getItemId());
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getBarcode()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSku()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSerialNo()));
                            cs.setInt(count++, itemstockoutdetails.getUnitId());
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getQuantity()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getItemPrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getTotalAmount()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getDiscountType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getTotalShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(itemstockoutdetails.getPaidAfterDiscount()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getRemark()));
                            cs.setInt(count++, itemstockoutdetails.getItemWarehouseId());
                            
                            // Reinserted movements carry the time of this edit as effective_date,
                            // not the time of the original insert.
                            cs.setString(count++, current_time);
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockoutdetails.getItemId()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSku()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getSerialNo()));
                            cs.setString(count++, UtilityConvert.ConvertString(itemstockoutdetails.getBarcode()));
                            // Restores the generate_code and type_code pair that the delete at the
                            // start of this method removed.
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getItemStockOutId()));
                            cs.setInt(count++, itemstockouts.getStocksType());
                            // Signed exactly as in insert, using the sign chosen above.
                            cs.setDouble(count++, inventory * itemstockoutdetails.getQuantity());
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getBranchId()));
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockoutdetails.getItemWarehouseId()));
                            cs.setLong(count++, UtilityConvert.ConvertLong(itemstockouts.getVendorId()));
                            cs.setBoolean(count++, false);
                            cs.execute();
                        }
                    }
                }
            }
        }
        catch(SQLException ex)
        {
            // If the failure comes after the header batch has run, -1 is still returned, since
            // the voucher or detail writes did not finish.
            logger.error("ItemStockOutsModelSQL.updateByID : " + ex.getMessage(),ex);
            uid = -1;
            return uid;
        }
        finally
        {
            // Runs on every path, including the closing-inventory skip where no connection was
            // opened.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Removes a voucher and everything keyed to it in one batch, children first: the debt row, the
     * movements, the details, then the header. It returns 1 once the batch reaches its final
     * select, even when no row matched, and -1 on SQLException. It does not consult
     * checkValidChange itself, and insert uses it to undo a failed insert.
     */
    @Override
    public int deleteByID(String company_id,String item_stock_out_id,String stocks_type)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid =-1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // The debt row is matched by voucher_id and status, so for types without a debt
            // voucher that delete just affects zero rows.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + "delete " + CommonService.getTableName(company_id,"pos_debt_voucher") + " where [voucher_id] = ? and status = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "inventory_temp") + " where [generate_code] = ? and type_code = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "item_stock_out_details") + " where [item_stock_out_id] = ? ; "
                    + "delete " + CommonService.getTableName(company_id, "item_stock_outs") + " where [item_stock_out_id] = ? ; "
                    + "SELECT 1 as result;");
            // Positions: 1 and 2 for the debt row, 3 and 4 for movements, 5 for details, 6 for the
            // header; ids and type are bound as strings and converted by the server.
            cs.setString(1, item_stock_out_id);
            cs.setString(2, stocks_type);
            cs.setString(3, item_stock_out_id);
            cs.setString(4, stocks_type);
            cs.setString(5, item_stock_out_id);
            cs.setString(6, item_stock_out_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
               // The constant 1 from the batch's final select.
               uid = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
        logger.error("ItemStockOutsModelSQL.deleteByID : " + ex.getMessage(),ex);
        return uid;
         }
  finally
  {
              SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
  }
  return uid;
     }
    
    /**
     * Loads one voucher into the caller's itemstockouts and appends its detail lines to list_item,
     * reading two result sets from one batch. It returns 1 once the first result set is returned,
     * even when no header row exists (the object then stays as passed); -1 on SQLException. Detail
     * rows carry a localized item name and unit name for language_id.
     */
    @Override
    public int selectByID(String company_id,String language_id,String item_stock_out_id,ItemStockOuts itemstockouts,List<ItemStockOutDetails> list_item)
    {
        Connection connection = null;
  ResultSet rs = null;
  PreparedStatement cs = null;
  int uid =-1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // First the header row, then the details joined to items for the thumbnail, to
            // item_multi_language for a localized item name that falls back to items.service_name,
            // and to master_multi_language rows of master_table 'unit' for the unit name, falling
            // back to an empty string.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select * "
                    + " from " + CommonService.getTableName(company_id, "item_stock_outs") 
                    + " where [item_stock_out_id] = ? "
                + " select "
                + "     d.*, "
                + "     i.thumb, "
                + "     isnull(m.service_name,i.service_name) as item_name, "
                + "     isnull(m1.master_name,'') as unit_name "
                + " from " + CommonService.getTableName(company_id, "item_stock_out_details") + " d "
                + " left join " + CommonService.getTableName(company_id, "items") + " i on i.item_id = d.item_id "
                + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " m1 on m1.master_id = d.unit_id and m1.master_table = 'unit' and m1.language_id = ? "
                + " left join " + CommonService.getTableName(company_id, "item_multi_language") + " m on m.item_id = d.item_id and m.language_id = ? "
                + " where d.[item_stock_out_id] = ? order by d.item_id"
                + ";");
            // Placeholder order follows the text: id, language for the unit join, language for the
            // item-name join, id for the detail filter.
            cs.setString(1, item_stock_out_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, item_stock_out_id);
            // With NOCOUNT on, true means the first result is the header select.
            boolean kq = cs.execute();
            if(kq)
            {
               rs = cs.getResultSet();
               // At most one header row is read; the id is the primary filter.
               if(rs.next())
               {
                  itemstockouts.setItemStockOutId(rs.getLong("item_stock_out_id"));
                  itemstockouts.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                  itemstockouts.setBranchId(rs.getLong("branch_id"));
                  itemstockouts.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
                  itemstockouts.setStockDate(rs.getString("stock_date"));
                  itemstockouts.setExportDate(rs.getString("export_date"));
                  itemstockouts.setVendorId(rs.getLong("vendor_id"));
                  itemstockouts.setVendorName(rs.getString("vendor_name"));
                  itemstockouts.setVendorAddress(rs.getString("vendor_address"));
                  itemstockouts.setRemark(rs.getString("remark"));
                  itemstockouts.setInvoiceCode(rs.getString("invoice_code"));
                  itemstockouts.setCreatedById(rs.getLong("created_by_id"));
                  itemstockouts.setCreatedByName(rs.getString("created_by_name"));
                  itemstockouts.setEmployeeId(rs.getLong("employee_id"));
                  itemstockouts.setEmployeeName(rs.getString("employee_name"));
                  itemstockouts.setDeliveryMethodId(rs.getString("delivery_method_id"));
                  itemstockouts.setExcludeShippingCost(rs.getBoolean("exclude_shipping_cost"));
                  itemstockouts.setTotalPayment(rs.getDouble("total_payment"));
                  itemstockouts.setDiscountType(rs.getString("discount_type"));
                  itemstockouts.setDiscount(rs.getDouble("discount"));
                  itemstockouts.setDiscountAmount(rs.getDouble("discount_amount"));
                  itemstockouts.setDiscountRemark(rs.getString("discount_remark"));
                  itemstockouts.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                  itemstockouts.setIsClosingInventory(rs.getBoolean("is_closing_inventory"));
                  itemstockouts.setStocksType(rs.getInt("stocks_type"));
                  itemstockouts.setToBranchId(rs.getLong("to_branch_id"));
               }
               // getMoreResults moves to the detail result set and, by JDBC default, closes the
               // header ResultSet.
               kq = cs.getMoreResults();
               if(kq)
               {
                  rs = cs.getResultSet();
                  // Rows arrive ordered by item_id and are appended; list_item is not cleared, so
                  // a list that already holds entries keeps them.
                  while(rs.next()){
                       ItemStockOutDetails itemstockoutdetails = new ItemStockOutDetails();                            
                       itemstockoutdetails.setItemStockOutDetailId (rs.getLong("item_stock_out_detail_id"));
                       itemstockoutdetails.setItemStockOutId (rs.getLong("item_stock_out_id"));
                       itemstockoutdetails.setInvoiceCode (rs.getString("invoice_code"));
                       itemstockoutdetails.setItemId (rs.getLong("item_id"));
                       itemstockoutdetails.setItemName (rs.getString("item_name"));
                       itemstockoutdetails.setItemThumb (rs.getString("thumb"));
                       itemstockoutdetails.setUnitName(rs.getString("unit_name"));
                       itemstockoutdetails.setBarcode (rs.getString("barcode"));
                       itemstockoutdetails.setSku (rs.getString("sku"));
                       itemstockoutdetails.setSerialNo (rs.getString("serial_no"));
                       itemstockoutdetails.setUnitId (rs.getInt("unit_id"));
                       itemstockoutdetails.setQuantity (rs.getDouble("quantity"));
                       itemstockoutdetails.setItemPrice (rs.getDouble("item_price"));
                       itemstockoutdetails.setShippingFee (rs.getDouble("shipping_fee"));
                       itemstockoutdetails.setTotalAmount (rs.getDouble("total_amount"));
                       itemstockoutdetails.setDiscountType (rs.getString("discount_type"));
                       itemstockoutdetails.setDiscount (rs.getDouble("discount"));
                       itemstockoutdetails.setDiscountAmount (rs.getDouble("discount_amount"));
                       itemstockoutdetails.setTotalShippingFee (rs.getDouble("total_shipping_fee"));
                       itemstockoutdetails.setPaidAfterDiscount (rs.getDouble("paid_after_discount"));
                       itemstockoutdetails.setRemark (rs.getString("remark"));
                       itemstockoutdetails.setItemWarehouseId (rs.getInt("item_warehouse_id"));
                       list_item.add(itemstockoutdetails);
                  }
               }
               // Set after both result sets are consumed, whether or not any row was found.
               uid =  1;
            }
        }
        catch (SQLException ex)
        {
        logger.error("ItemStockOutsModelSQL.selectByID : " + ex.getMessage(),ex);
        return uid;
         }
  finally
  {
              // Only the last ResultSet is still open here; the header one was closed by
              // getMoreResults.
              SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
  }
  return uid;
     }
    
    /**
     * Appends every voucher sent to to_branch_id that no item_stock_ins row references yet, oldest
     * export date first. Returns 1 on success, including when nothing matches, and -1 on
     * SQLException.
     */
    @Override
    public int selectAllToBranchId(String company_id,String to_branch_id ,List<ItemStockOuts> listItemStockOuts){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // The left join plus "ins.item_stock_in_id is null" keeps only stock-outs without any
            // matching stock-in; a stock-out with one or more stock-ins is dropped entirely.
            cs = connection.prepareStatement("SET NOCOUNT ON; select out.* from "+ CommonService.getTableName(company_id,"item_stock_outs") + " as out " +
            "left join "+ CommonService.getTableName(company_id,"item_stock_ins") + " as ins on ins.item_stock_out_id = out.item_stock_out_id "+
            "where out.to_branch_id = ? and ins.item_stock_in_id is null order by out.export_date asc ");
            // to_branch_id is bound as a string and converted by the server.
            cs.setString(1, to_branch_id);
            rs = cs.executeQuery();
            while(rs.next())
            {
                ItemStockOuts itemstockouts = new ItemStockOuts();
                itemstockouts.setItemStockOutId(rs.getLong("item_stock_out_id"));
                itemstockouts.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                itemstockouts.setBranchId(rs.getLong("branch_id"));
                itemstockouts.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
                itemstockouts.setStockDate(rs.getString("stock_date"));
                itemstockouts.setExportDate(rs.getString("export_date"));
                itemstockouts.setVendorId(rs.getLong("vendor_id"));
                itemstockouts.setVendorName(rs.getString("vendor_name"));
                itemstockouts.setVendorAddress(rs.getString("vendor_address"));
                itemstockouts.setRemark(rs.getString("remark"));
                itemstockouts.setInvoiceCode(rs.getString("invoice_code"));
                itemstockouts.setCreatedById(rs.getLong("created_by_id"));
                itemstockouts.setCreatedByName(rs.getString("created_by_name"));
                itemstockouts.setEmployeeId(rs.getLong("employee_id"));
                itemstockouts.setEmployeeName(rs.getString("employee_name"));
                itemstockouts.setDeliveryMethodId(rs.getString("delivery_method_id"));
                itemstockouts.setExcludeShippingCost(rs.getBoolean("exclude_shipping_cost"));
                itemstockouts.setTotalPayment(rs.getDouble("total_payment"));
                itemstockouts.setDiscountType(rs.getString("discount_type"));
                itemstockouts.setDiscount(rs.getDouble("discount"));
                itemstockouts.setDiscountAmount(rs.getDouble("discount_amount"));
                itemstockouts.setDiscountRemark(rs.getString("discount_remark"));
                itemstockouts.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                itemstockouts.setIsClosingInventory(rs.getBoolean("is_closing_inventory"));
                itemstockouts.setStocksType(rs.getInt("stocks_type"));
                itemstockouts.setToBranchId(rs.getLong("to_branch_id"));
                listItemStockOuts.add(itemstockouts);
            }
            // An empty result still returns 1; the caller must inspect the list to tell the cases
            // apart.
            uid = 1;
        }
        catch(SQLException ex)
        {
            logger.error("ItemStockOutsModelSQL.selectAllToBranchId : " + ex.getMessage(),ex);
            return uid;
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Appends every row of the per-company item_stock_outs table with no filter and no order
     * clause; 1 on success, -1 on SQLException.
     */
    @Override
    public int selectAll(String company_id,List<ItemStockOuts> listItemStockOuts)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "item_stock_outs"));
            rs = cs.executeQuery();
            while(rs.next())
            {
                ItemStockOuts itemstockouts = new ItemStockOuts();
                itemstockouts.setItemStockOutId(rs.getLong("item_stock_out_id"));
                itemstockouts.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                itemstockouts.setBranchId(rs.getLong("branch_id"));
                itemstockouts.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
                itemstockouts.setStockDate(rs.getString("stock_date"));
                itemstockouts.setExportDate(rs.getString("export_date"));
                itemstockouts.setVendorId(rs.getLong("vendor_id"));
                itemstockouts.setVendorName(rs.getString("vendor_name"));
                itemstockouts.setVendorAddress(rs.getString("vendor_address"));
                itemstockouts.setRemark(rs.getString("remark"));
                itemstockouts.setInvoiceCode(rs.getString("invoice_code"));
                itemstockouts.setCreatedById(rs.getLong("created_by_id"));
                itemstockouts.setCreatedByName(rs.getString("created_by_name"));
                itemstockouts.setEmployeeId(rs.getLong("employee_id"));
                itemstockouts.setEmployeeName(rs.getString("employee_name"));
                itemstockouts.setDeliveryMethodId(rs.getString("delivery_method_id"));
                itemstockouts.setExcludeShippingCost(rs.getBoolean("exclude_shipping_cost"));
                itemstockouts.setTotalPayment(rs.getDouble("total_payment"));
                itemstockouts.setDiscountType(rs.getString("discount_type"));
                itemstockouts.setDiscount(rs.getDouble("discount"));
                itemstockouts.setDiscountAmount(rs.getDouble("discount_amount"));
                itemstockouts.setDiscountRemark(rs.getString("discount_remark"));
                itemstockouts.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                itemstockouts.setIsClosingInventory(rs.getBoolean("is_closing_inventory"));
                itemstockouts.setStocksType(rs.getInt("stocks_type"));
                itemstockouts.setToBranchId(rs.getLong("to_branch_id"));
                listItemStockOuts.add(itemstockouts);
            }
            // Reached after the loop, so an empty table also returns 1.
            uid = 1;
        }
        catch(SQLException ex)
        {
            logger.error("ItemStockOutsModelSQL.selectAll : " + ex.getMessage(),ex);
            return uid;
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Returns one page of vouchers, newest export date first, filtered by the non-empty fields of
     * obj, and stores the total page and row counts in page. Returns 1 when the page result set
     * arrives, -1 on SQLException. A non-numeric page_index or page_size throws
     * NumberFormatException, which is not caught here.
     */
    @Override
    public int selectAll(String company_id,String language_id,ItemStockOuts obj,String page_size,String page_index,List<ItemStockOuts> listItemStockOuts,PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {            
            // Exclusive bounds on the row number; e.g. page_index 3 and page_size 20 give Lower 40
            // and Upper 61, so rows 41 to 60 are returned.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1);
            String condition = "";
            // Holds mixed String, Integer and Long values; all are bound later with setString in
            // the order they were added.
            ArrayList parameter = new ArrayList();
            // With obj null no where clause is built, so every row is counted and paged, including
            // type 6.
            if(obj != null){
               // Substring match: the code is wrapped in % on both sides.
               if(obj.getInvoiceCode() != null && !obj.getInvoiceCode().equals("")){
                   condition +=" c.invoice_code like ? ";
                   parameter.add("%"+obj.getInvoiceCode()+"%");
               }
                // A positive type filters on that type exactly; otherwise rows of type 6 are
                // excluded. Because one of the two branches always adds a clause, every later
                // filter gets the "and" prefix.
                if(obj.getStocksType() > 0){
                    // The prefix is chosen by whether an earlier clause already added a parameter,
                    // so the first clause never starts with "and".
                    condition += parameter.size() > 0 ?" and c.stocks_type = ? " : " c.stocks_type = ? ";
                   parameter.add(obj.getStocksType());
                }
               else{
                    condition += parameter.size() > 0 ?" and c.stocks_type <> ? " : " c.stocks_type <> ? ";
                   parameter.add(6);
                }
                // Zero or negative values mean "no filter" for branch, vendor and destination
                // branch alike.
                if(obj.getBranchId() > 0){
                    condition += parameter.size() > 0 ?" and c.branch_id = ? " : " c.branch_id = ? ";
                   parameter.add(obj.getBranchId());
                }
               // The export date of obj acts as the inclusive lower bound of the date range.
               if(obj.getExportDate() != null && !obj.getExportDate().equals("")){
                    condition += parameter.size() > 0 ?" and c.export_date >= ? " : " c.export_date >= ? ";
                   parameter.add(obj.getExportDate());
                }
                if(obj.getToDate() != null && !obj.getToDate().equals("")){
                    condition += parameter.size() > 0 ?" and c.export_date <= ? " : " c.export_date <= ? ";
                   // Appending an end-of-day time makes a day-only to-date include rows up to the
                   // last millisecond of that day.
                   parameter.add(obj.getToDate()+ " 23:59:59.999");
                }
                if(obj.getVendorId() > 0){
                    condition += parameter.size() > 0 ?" and c.vendor_id = ? " : " c.vendor_id = ? ";
                    parameter.add(obj.getVendorId());
                }
                if(obj.getToBranchId() > 0){
                    condition += parameter.size() > 0 ?" and c.to_branch_id = ? " : " c.to_branch_id = ? ";
                    parameter.add(obj.getToBranchId());
                }
            }
            // Two statements share the same condition text: the page select and the count select,
            // which is why the parameters are bound twice below. total_pages is the ceiling of
            // rows divided by page_size; e.g. 45 rows at size 20 gives ceiling(2.25) = 3.
            String sql = "SET NOCOUNT ON; \n" +
            "  select t.* \n" +
            "   from \n" +
            "   ( \n" +
            "      select \n" +
            "          ROW_NUMBER() OVER (ORDER BY c.[export_date] desc ) as stt, \n" +
            "          c.* \n" +
            "      from " + CommonService.getTableName(company_id, "item_stock_outs") + " as c \n " + (condition.equals("")?" ":"     where " + condition) + " \n" +
            "   ) as t \n" +
            "  where  t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper) +" ; \n" +
            "  select ceiling(cast(count(c.item_stock_out_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.item_stock_out_id)  as total_rows \n" +
            "  from " + CommonService.getTableName(company_id, "item_stock_outs") + " as c \n " + (condition.equals("")?" ":" where " + condition) + " \n ";
    
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // The first pass fills the placeholders of the page query, the second those of the
            // count query, in the same order.
            for (int i = 0;i< parameter.size(); i++){
               cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0;i< parameter.size(); i++){
               cs.setString(count++, parameter.get(i).toString());
            }
            // With NOCOUNT on, true means the page rows are the first result.
            boolean kq= cs.execute();
            if(kq)
            {
                rs = cs.getResultSet();
                while(rs.next())
                {
                    ItemStockOuts itemstockouts = new ItemStockOuts();
                    itemstockouts.setItemStockOutId(rs.getLong("item_stock_out_id"));
                    itemstockouts.setItemWarehouseId(rs.getInt("item_warehouse_id"));
                    itemstockouts.setBranchId(rs.getLong("branch_id"));
                    itemstockouts.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
                    itemstockouts.setStockDate(rs.getString("stock_date"));
                    itemstockouts.setExportDate(rs.getString("export_date"));
                    itemstockouts.setVendorId(rs.getLong("vendor_id"));
                    itemstockouts.setVendorName(rs.getString("vendor_name"));
                    itemstockouts.setVendorAddress(rs.getString("vendor_address"));
                    itemstockouts.setRemark(rs.getString("remark"));
                    itemstockouts.setInvoiceCode(rs.getString("invoice_code"));
                    itemstockouts.setCreatedById(rs.getLong("created_by_id"));
                    itemstockouts.setCreatedByName(rs.getString("created_by_name"));
                    itemstockouts.setEmployeeId(rs.getLong("employee_id"));
                    itemstockouts.setEmployeeName(rs.getString("employee_name"));
                    itemstockouts.setDeliveryMethodId(rs.getString("delivery_method_id"));
                    itemstockouts.setExcludeShippingCost(rs.getBoolean("exclude_shipping_cost"));
                    itemstockouts.setTotalPayment(rs.getDouble("total_payment"));
                    itemstockouts.setDiscountType(rs.getString("discount_type"));
                    itemstockouts.setDiscount(rs.getDouble("discount"));
                    itemstockouts.setDiscountAmount(rs.getDouble("discount_amount"));
                    itemstockouts.setDiscountRemark(rs.getString("discount_remark"));
                    itemstockouts.setPaidAfterDiscount(rs.getDouble("paid_after_discount"));
                    itemstockouts.setIsClosingInventory(rs.getBoolean("is_closing_inventory"));
                    itemstockouts.setStocksType(rs.getInt("stocks_type"));
                    itemstockouts.setToBranchId(rs.getLong("to_branch_id"));
                    listItemStockOuts.add(itemstockouts);
                }
               // The second result set carries the totals; page is updated only if that result
               // arrives with a row.
               kq = cs.getMoreResults();
               if(kq)
               {
                  rs = cs.getResultSet();
                    if(rs.next())
                    {
                       page.setTotalPage(rs.getInt("total_pages"));
                       page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set only inside the branch, so uid stays -1 if the first result was not a result
                // set.
                uid = 1;
            }
        }
        catch(SQLException ex)
        {
            logger.error("ItemStockOutsModelSQL.selectAll : " + ex.getMessage(),ex);
            return uid;
        }
        finally
        {
            // Closes the totals ResultSet if it was opened; the page ResultSet was closed when
            // getMoreResults advanced.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
