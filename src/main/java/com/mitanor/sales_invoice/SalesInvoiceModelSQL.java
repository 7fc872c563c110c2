/*
 * Stores and reads sales invoices for one company per call through JDBC, with every table or
 * procedure name resolved per company by CommonService. Writes send multi-statement batches that
 * begin with SET NOCOUNT ON and end in a SELECT, so the first result read is either the new
 * identity or a constant 1. insert chains ids downward: header id into package, payment and
 * comment rows, and each new package id into its items. Each item also gets a negative-quantity
 * inventory_temp row keyed by the invoice id, which updateByID and deleteByID later remove. Reads
 * fill caller-supplied objects, lists or StringBuilders, and every method returns -1 on failure.
 */
package com.mitanor.sales_invoice;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.OrderNotification;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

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
 * A single shared instance with no per-call state apart from the logger. Callers obtain it through
 * getInstance, and every data method takes the company id that picks both the connection and the
 * table names for that call.
 */
public class SalesInvoiceModelSQL implements SalesInvoiceModel {

    /**
     * Lazily created by getInstance and null until the first call completes.
     */
    private static SalesInvoiceModelSQL _instance = null;
    /**
     * Held only while checking and creating _instance, so threads racing on the first call
     * construct a single object between them.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * The first null test lets calls after creation return without touching the lock. The second
     * test, made while holding the lock, covers a thread that waited while another thread created
     * the instance. The finally block releases the lock even if construction throws.
     */
    public static SalesInvoiceModelSQL getInstance() throws IOException {
        if (SalesInvoiceModelSQL._instance == null) {
            SalesInvoiceModelSQL.createLock_.lock();
            try {
                if (SalesInvoiceModelSQL._instance == null) {
                    SalesInvoiceModelSQL._instance = new SalesInvoiceModelSQL();
                }
            } finally {
                SalesInvoiceModelSQL.createLock_.unlock();
            }
        }
        return SalesInvoiceModelSQL._instance;
    }
    /**
     * Bound to the runtime class, so a subclass logs under its own name. Every catch block below
     * writes its exception here and returns a status code rather than rethrowing.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Wraps a column name in square brackets and doubles any closing bracket inside it, which is
     * how SQL Server escapes ] in a bracketed identifier. Whitespace is trimmed first, and one
     * outer pair of brackets already present is removed so a bracketed name is not wrapped twice.
     * Examples: " tax_rate " and "[tax_rate]" both become [tax_rate], and "a]b" becomes [a]]b]. An
     * empty string gives [], a lone "[" gives [[], and null throws NullPointerException from trim.
     */
    private static String quoteColumnName(String name) {
        String column = name.trim();
        if (column.length() >= 2 && column.startsWith("[") && column.endsWith("]")) {
            column = column.substring(1, column.length() - 1);
        }
        return "[" + column.replace("]", "]]") + "]";
    }

    /**
     * Returns the new sales_invoice_id, or -1 when no invoice code is produced, no connection is
     * available, or an SQLException is caught. Rows go in a fixed order on one connection: header,
     * then packages with their matching items or items alone, then payments, then at most one
     * comment, all keyed by the header id. After that the customer's cumulative points may be
     * recalculated. The order notification is sent last, after the connection is closed.
     */
    @Override
    public long insert(String company_id, String language_id, SalesInvoice salesinvoice, List<SalesInvoicePackage> list_package, List<SalesInvoiceItem> list_item, List<SalesInvoicePayment> list_payment, SalesInvoiceComment salesinvoicecomment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the header insert hands back an identity row. Every child insert and the
        // notification test uid > 0, so a missing identity suppresses all of them.
        long uid = -1;

        try {
            // Runs before any value is read from salesinvoice or the lists. The header, package
            // and item amounts bound below are therefore the values present after this call, not
            // the ones the caller passed in.
            CommonService.updateInvoiceAmount(company_id, salesinvoice, list_package, list_item);

            // Prefix passed to getCreatedId together with the table name, the code column, the
            // date column and the current date.
            String hdr_prefix = "EC";
            String invoice_code = "";

            // One Date instance feeds both the formatted invoice_date and the code generator, so
            // the stored date and the generated code come from the same instant.
            Date date = new Date();
            String current_date;
            // formatter_sql is a shared static field, so it is used only while holding its
            // monitor. For this to protect it, any other code that formats with the same object
            // must lock it too.
            synchronized (UtilityConvert.formatter_sql) {
                current_date = UtilityConvert.formatter_sql.format(date);
            }
            try {
                // The invoice date is written onto the caller's object before the code is
                // generated. If generation then fails, the caller's object still carries the new
                // invoice date even though nothing was stored.
                salesinvoice.setInvoiceDate(current_date);
                invoice_code = SQLCommon.getInstance().getCreatedId(company_id, "sales_invoice", "increment_id", "invoice_date", hdr_prefix, date);
            } catch (Exception exe) {
                logger.error("SalesInvoiceModelSQL.insert : " + exe.getMessage(), exe);
                // Returning here skips every insert, the point recalculation and the notification.
                // The outer finally still runs, but all three resources are still null at this
                // point.
                return -1;
            }

            // An empty code skips the whole write block and leaves connection null, so the point
            // recalculation below is skipped too. The method then returns -1 without logging
            // anything.
            if (!invoice_code.equals("")) {
                salesinvoice.setIncrementId(invoice_code);
                connection = SQLConnFactory.getConnection(company_id);
                if (connection != null) {
                    // SET NOCOUNT ON stops the insert from reporting an update count, so the first
                    // result executeQuery sees is the SCOPE_IDENTITY row. That row holds the
                    // identity this insert generated in the current scope. The 50 column names and
                    // 50 placeholders must stay in step with the 50 setter calls below.
                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                            + " insert into " + CommonService.getTableName(company_id, "sales_invoice") + "(" + "[branch_id] ,[customer_id] ,[customer_card_number] ,[customer_name] ,[order_id] ,[order_code] ,[order_date] ,[increment_id] ,[created_date] ,[invoice_date] ,[currency_code] ,[total_amount] ,[promotion_id] ,[coupon_code] ,[discount_code] ,[discount_amount] ,[total_amount_after_discount] ,[tax_rate] ,[tax_amount] ,[total_amount_included_tax] ,[shipping_fee] ,[grand_total] ,[shipping_customer_name] ,[shipping_customer_email] ,[shipping_method_id] ,[shipping_method_name] ,[shipping_address] ,[shipping_name_address] ,[shipping_unit_address] ,[shipping_country_id] ,[shipping_state] ,[shipping_city] ,[shipping_district] ,[payment_customer_name] ,[payment_customer_email] ,[payment_method_id] ,[payment_method_name] ,[payment_address] ,[payment_name_address] ,[payment_unit_address] ,[payment_country_id] ,[payment_state] ,[payment_city] ,[payment_district] ,[created_by] ,[created_name] ,[invoice_status],bank_id ,bank_name,shift_code " + ")"
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                            + " SELECT SCOPE_IDENTITY() as result;");

                    // count advances once per bind, so adding, removing or reordering a setter
                    // shifts every later value into the wrong column without any error. The header
                    // ends at placeholder 50, shift_code.
                    int count = 1;
                    cs.setLong(count++, salesinvoice.getBranchId());
                    cs.setLong(count++, salesinvoice.getCustomerId());
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getCustomerCardNumber()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getCustomerName()));
                    cs.setLong(count++, salesinvoice.getOrderId());
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getOrderCode()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getOrderDate()));
                    // The code generated above, set on the object just before the connection was
                    // opened. The payment rows later copy it as invoice_code.
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getIncrementId()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getCreatedDate()));
                    // The current_date string set at the start of the method, not any date the
                    // caller put on the object.
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getInvoiceDate()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getCurrencyCode()));
                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoice.getTotalAmount()));
                    cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoice.getPromotionId()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getCouponCode()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getDiscountCode()));
                    cs.setDouble(count++, salesinvoice.getDiscountAmount());
                    cs.setDouble(count++, salesinvoice.getTotalAmountAfterDiscount());
                    cs.setDouble(count++, salesinvoice.getTaxRate());
                    cs.setDouble(count++, salesinvoice.getTaxAmount());
                    cs.setDouble(count++, salesinvoice.getTotalAmountIncludedTax());
                    cs.setDouble(count++, salesinvoice.getShippingFee());
                    cs.setDouble(count++, salesinvoice.getGrandTotal());
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingCustomerName()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingCustomerEmail()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingMethodId()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingMethodName()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingAddress()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingNameAddress()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingUnitAddress()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingCountryId()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingState()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingCity()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShippingDistrict()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentCustomerName()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentCustomerEmail()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentMethodId()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentMethodName()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentAddress()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentNameAddress()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentUnitAddress()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentCountryId()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentState()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentCity()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getPaymentDistrict()));
                    cs.setLong(count++, salesinvoice.getCreatedBy());
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getCreatedName()));
                    cs.setInt(count++, salesinvoice.getInvoiceStatus());
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getBankId()));
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getBankName())); 
                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShiftCode()));

                    // The only result of the batch is the SCOPE_IDENTITY row. If it has no row,
                    // uid stays -1, nothing else is written, and no notification is sent.
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getLong(1);

                        // This branch needs both packages and items. If packages are present but
                        // items are empty, the item-only test below also fails, so neither
                        // packages nor items are written and only payments and the comment follow.
                        if (uid > 0 && list_package != null && list_package.size() > 0 && list_item != null && list_item.size() > 0) {
                            for (int i = 0; i < list_package.size(); i++) {
                                SalesInvoicePackage salesinvoicepackage = list_package.get(i);
                                // The caller's package id serves only as a key for finding this
                                // package's items. The stored row gets a fresh identity, which is
                                // read into new_sales_invoice_package_id below.
                                long old_sales_invoice_package_id = salesinvoicepackage.getSalesInvoicePackageId();
                                // This is the same NOCOUNT plus SCOPE_IDENTITY pattern as the
                                // header insert. The 14 columns match the 14 setters that follow,
                                // with the header id first.
                                cs = connection.prepareStatement("SET NOCOUNT ON; "
                                        + " insert into " + CommonService.getTableName(company_id, "sales_invoice_package") + "( "
                                        + " [sales_invoice_id] ,[order_package_id] ,[package_id] ,[qty_package] ,[package_price] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_discount] ,[total_amount_after_discount] ,[total_shipping_fee] ,[total_tax_amount] ,[grand_total] "
                                        + ") "
                                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                                        + " SELECT SCOPE_IDENTITY() as result;");

                                count = 1;
                                cs.setLong(count++, uid);
                                cs.setLong(count++, salesinvoicepackage.getOrderPackageId());
                                cs.setLong(count++, salesinvoicepackage.getPackageId());
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getQtyPackage()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getPackagePrice()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getTotalAmount()));
                                cs.setString(count++, UtilityConvert.ConvertString(salesinvoicepackage.getDiscountType()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getDiscount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getDiscountAmount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getTotalDiscount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getTotalAmountAfterDiscount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getTotalShippingFee()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getTotalTaxAmount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoicepackage.getGrandTotal()));

                                rs = cs.executeQuery();
                                if (rs.next()) {
                                    // The whole item list is scanned again for every package,
                                    // matching on the caller's package id. Example: packages sent
                                    // as 7 and 8 and items carrying 7, 7, 8 and 0 produce three
                                    // item rows. The item with 0 matches no package and is never
                                    // written in this branch.
                                    long new_sales_invoice_package_id = rs.getLong(1);
                                    for (int j = 0; j < list_item.size(); j++) {
                                        SalesInvoiceItem salesinvoiceitem = list_item.get(j);
                                        if (salesinvoiceitem.getSalesInvoicePackageId() == old_sales_invoice_package_id) {
                                            // Two inserts share one statement: the item row and
                                            // its stock movement in inventory_temp. There are 35
                                            // item placeholders followed by 11 inventory
                                            // placeholders, 46 in all, bound in exactly that
                                            // order.
                                            cs = connection.prepareStatement("SET NOCOUNT ON; "
                                                    + " insert into " + CommonService.getTableName(company_id, "sales_invoice_item") + "("
                                                    + "[sales_invoice_id] ,[order_item_id] ,[item_id] ,[item_name] ,[description] ,[sku] ,[barcode] ,[qty_item] ,[qty_package] ,[base_price] ,[base_price_incl_tax] ,[base_row_total] ,[base_row_total_incl_tax] ,[base_discount_amount] ,[base_total_after_discount] ,[base_shipping_fee_total] ,[base_tax_amount] ,[base_grand_total] ,[price] ,[price_incl_tax] ,[quantity] ,[row_total] ,[row_total_incl_tax] ,[discount] ,[discount_type] ,[promotion] ,[discount_amount] ,[row_total_after_discount] ,[shipping_fee] ,[total_shipping_fee] ,[tax_rate] ,[tax_amount] ,[grand_total] ,[package_id] ,[sales_invoice_package_id]"
                                                    + ") "
                                                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                                                    + " insert into " + CommonService.getTableName(company_id, "inventory_temp") + "(" + "[effective_date] ,[item_id] ,[sku] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]" + ") "
                                                    + " values (?,?,?,?,?,?,?,?,?,?,?);"
                                            );

                                            count = 1;
                                            cs.setLong(count++, uid);
                                            cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getOrderItemId()));
                                            cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getItemId()));
                                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getItemName()));
                                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDescription()));
                                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getSku()));
                                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getBarcode()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyItem()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyPackage()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePrice()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePriceInclTax()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotal()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotalInclTax()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseDiscountAmount()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTotalAfterDiscount()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseShippingFeeTotal()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTaxAmount()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseGrandTotal()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPrice()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPriceInclTax()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQuantity()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotal()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalInclTax()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscount()));
                                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDiscountType()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPromotion()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscountAmount()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalAfterDiscount()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getShippingFee()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTotalShippingFee()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxRate()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxAmount()));
                                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getGrandTotal()));
                                            cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getPackageId()));
                                            // The item is linked to its package's new database id,
                                            // not the id the caller supplied. For example, an item
                                            // sent with package 7 is stored with whatever identity
                                            // package 7's row received.
                                            cs.setLong(count++, new_sales_invoice_package_id);

                                            // The stock movement is dated with the same
                                            // current_date string stored as the invoice date.
                                            cs.setString(count++, current_date);
                                            cs.setLong(count++, salesinvoiceitem.getItemId());
                                            cs.setString(count++, salesinvoiceitem.getSku());
                                            cs.setString(count++, "");
                                            // generate_code holds the invoice id as text.
                                            // updateByID and deleteByID find and delete this
                                            // invoice's stock rows by this value together with
                                            // type code 5.
                                            cs.setString(count++, String.valueOf(uid));
                                            cs.setString(count++, "5");  // inventory type code used for sales invoices
                                            // The sold quantity is negated, so an item with
                                            // quantity 3 writes -3 to inventory_temp.
                                            cs.setDouble(count++, -1 * salesinvoiceitem.getQuantity());
                                            // The branch comes from the header and the warehouse
                                            // from the item. The vendor id 0 and is_closing false
                                            // that follow are fixed for every invoice movement.
                                            cs.setLong(count++, salesinvoice.getBranchId());
                                            cs.setLong(count++, salesinvoiceitem.getItemWarehouseId());
                                            cs.setLong(count++, 0);
                                            cs.setBoolean(count++, false);

                                            // execute is used because this statement ends without
                                            // a SELECT, and any result it returns is ignored.
                                            cs.execute();
                                        }
                                    }
                                }

                            }
                        } else if (uid > 0 && list_item != null && list_item.size() > 0) {
                            // Reached when there are items but no packages. Each item keeps the
                            // sales_invoice_package_id it arrived with, because no package rows
                            // exist to remap it to. Every item gets its own stock row, exactly as
                            // in the package branch.
                            for (int j = 0; j < list_item.size(); j++) {
                                SalesInvoiceItem salesinvoiceitem = list_item.get(j);
                                cs = connection.prepareStatement("SET NOCOUNT ON; "
                                        + " insert into " + CommonService.getTableName(company_id, "sales_invoice_item") + "("
                                        + "[sales_invoice_id] ,[order_item_id] ,[item_id] ,[item_name] ,[description] ,[sku] ,[barcode] ,[qty_item] ,[qty_package] ,[base_price] ,[base_price_incl_tax] ,[base_row_total] ,[base_row_total_incl_tax] ,[base_discount_amount] ,[base_total_after_discount] ,[base_shipping_fee_total] ,[base_tax_amount] ,[base_grand_total] ,[price] ,[price_incl_tax] ,[quantity] ,[row_total] ,[row_total_incl_tax] ,[discount] ,[discount_type] ,[promotion] ,[discount_amount] ,[row_total_after_discount] ,[shipping_fee] ,[total_shipping_fee] ,[tax_rate] ,[tax_amount] ,[grand_total] ,[package_id] ,[sales_invoice_package_id]"
                                        + ") "
                                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                                        + " insert into " + CommonService.getTableName(company_id, "inventory_temp") + "(" + "[effective_date] ,[item_id] ,[sku] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]" + ") "
                                        + " values (?,?,?,?,?,?,?,?,?,?,?); " );

                                count = 1;
                                cs.setLong(count++, uid);
                                cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getOrderItemId()));
                                cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getItemId()));
                                cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getItemName()));
                                cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDescription()));
                                cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getSku()));
                                cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getBarcode()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyItem()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyPackage()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePrice()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePriceInclTax()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotal()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotalInclTax()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseDiscountAmount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTotalAfterDiscount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseShippingFeeTotal()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTaxAmount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseGrandTotal()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPrice()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPriceInclTax()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQuantity()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotal()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalInclTax()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscount()));
                                cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDiscountType()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPromotion()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscountAmount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalAfterDiscount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getShippingFee()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTotalShippingFee()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxRate()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxAmount()));
                                cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getGrandTotal()));
                                cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getPackageId()));
                                // Stored exactly as supplied, since there is no newly generated
                                // package id in this branch.
                                cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getSalesInvoicePackageId()));

                                cs.setString(count++, current_date);
                                cs.setLong(count++, salesinvoiceitem.getItemId());
                                cs.setString(count++, salesinvoiceitem.getSku());
                                cs.setString(count++, "");
                                cs.setString(count++, String.valueOf(uid));
                                cs.setString(count++, "5");  // inventory type code used for sales invoices
                                cs.setDouble(count++, -1 * salesinvoiceitem.getQuantity());
                                cs.setLong(count++, salesinvoice.getBranchId());
                                cs.setLong(count++, salesinvoiceitem.getItemWarehouseId());
                                cs.setLong(count++, 0);
                                cs.setBoolean(count++, false);
                                

                                cs.execute();

                            }
                        }
                        
                        // Payments are written whenever the header exists, whichever item branch
                        // ran before. An empty or null list simply writes no payment rows.
                        if (uid > 0 && list_payment != null && list_payment.size() > 0) {
                            for (int j = 0; j < list_payment.size(); j++) {
                                SalesInvoicePayment salesinvoicepayment = list_payment.get(j);
                                // The trailing SELECT SCOPE_IDENTITY is never read, because the
                                // statement is run with execute.
                                cs = connection.prepareStatement("SET NOCOUNT ON; insert into " + CommonService.getTableName(company_id, "sales_invoice_payment") + "( "
                                        + " [sales_invoice_id] ,[invoice_code] ,[customer_id] ,[customer_card_number] ,[customer_name] ,[transfer_shift_code] ,[visa_card_number] ,[bank_id] ,[bank_name] ,[currency_id] ,[exchange_rate] ,[payment] ,[total_payment] ,[payment_type]" + " ) "
                                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                                        + " SELECT SCOPE_IDENTITY() as result;");
                                count = 1;
                                cs.setLong(count++, uid);
                                // Each payment row copies the invoice code and the customer fields
                                // from the header. The header's shift_code goes into
                                // transfer_shift_code, and selectAllTransferShiftInvoice groups
                                // its payment summary by that column.
                                cs.setString(count++, salesinvoice.getIncrementId());
                                cs.setLong(count++, salesinvoice.getCustomerId());
                                cs.setString(count++, salesinvoice.getCustomerCardNumber());
                                cs.setString(count++, salesinvoice.getCustomerName());
                                cs.setString(count++, salesinvoice.getShiftCode());
                                cs.setString(count++, salesinvoicepayment.getVisaCardNumber());
                                cs.setString(count++, salesinvoicepayment.getBankId());
                                cs.setString(count++, salesinvoicepayment.getBankName());
                                cs.setString(count++, salesinvoicepayment.getCurrencyId());
                                cs.setDouble(count++, salesinvoicepayment.getExchangeRate());
                                cs.setDouble(count++, salesinvoicepayment.getPayment());
                                cs.setDouble(count++, salesinvoicepayment.getTotalPayment());
                                cs.setInt(count++, salesinvoicepayment.getPaymentType());

                                cs.execute();
                            }
                        }
                        
                        // At most one comment row is written. It is linked to the header id and
                        // the invoice's order id, and it is dated with the header's created_date
                        // rather than the generated invoice date.
                        if (uid > 0 && salesinvoicecomment != null) {

                            cs = connection.prepareStatement("SET NOCOUNT ON; insert into " + CommonService.getTableName(company_id, "sales_invoice_comment") + "("
                                    + "[sales_invoice_id],[order_id] ,[created_date] ,[comment] ,[is_customer_notified] ,[is_visible_on_front]"
                                    + ") "
                                    + " values (?,?,?,?,?,?);"
                                    + " SELECT SCOPE_IDENTITY() as result;");

                            count = 1;
                            cs.setLong(count++, uid);
                            cs.setLong(count++, salesinvoice.getOrderId());
                            cs.setString(count++, salesinvoice.getCreatedDate());
                            cs.setString(count++, salesinvoicecomment.getComment());
                            cs.setBoolean(count++, salesinvoicecomment.getIsCustomerNotified());
                            cs.setBoolean(count++, salesinvoicecomment.getIsVisibleOnFront());

                            cs.execute();

                        }
                    }
                } else {
                    // The failure is only logged. uid stays -1, so nothing is written and no
                    // notification follows. The point recalculation below is skipped as well,
                    // because connection is still null.
                    logger.error("SalesInvoiceModelSQL.insert : can not get connection");
                }
            }            

            // Runs after all invoice rows are written. It depends on an open connection and a
            // non-empty card number but not on uid, so it also runs when the header insert
            // returned no identity row. The call text comes from getStoreName with p_type, and its
            // single placeholder receives the card number.
            if (connection != null && salesinvoice.getCustomerCardNumber() != null && !salesinvoice.getCustomerCardNumber().equals("")) {
                int p_type = 1;
                String store = CommonService.getStoreName(company_id, "sp_calculate_cumulative_point_by_card", p_type);
                cs = connection.prepareStatement(store);
                cs.setString(1, salesinvoice.getCustomerCardNumber());
                cs.execute();
            }
            
        } catch (SQLException ex) {
            // uid is reset to -1, so a failure after the header insert returns -1 and sends no
            // notification. Rows already written stay in place.
            logger.error("SalesInvoiceModelSQL.insert  : company_id : " + company_id + " err: " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            // The finally block runs on every path, including the early return after code
            // generation fails.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        if (uid > 0) {
            // Sent only for a positive id, after the connection has been released. It receives the
            // caller's item list, not rows read back from the database.
            OrderNotification.getInstance().invoiceNotification(company_id, language_id, salesinvoice, list_item);
        }
        
        return uid;
    }

    /**
     * Rewrites an existing invoice in place. One batch deletes its stock rows, payments, items and
     * packages, updates all 50 header columns, and ends in SELECT 1; the children are then
     * inserted again from the lists. Comment rows are neither deleted nor rewritten. Unlike
     * insert, this method sends no notification and runs no point recalculation. It returns 1 on
     * success and -1 on SQLException.
     */
    @Override
    public long updateByID(String company_id, SalesInvoice salesinvoice, List<SalesInvoicePackage> list_package, List<SalesInvoiceItem> list_item, List<SalesInvoicePayment> list_payment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        
        try {
            // The same recalculation insert performs, and likewise done before any value is bound,
            // so the rewritten rows carry the recalculated amounts.
            CommonService.updateInvoiceAmount(company_id, salesinvoice, list_package, list_item);

            connection = SQLConnFactory.getConnection(company_id);
            // The deletes must come before the re-inserts below; without them the old and new
            // children would both remain under the same invoice id. The batch has 55 placeholders:
            // four delete ids, 50 header values, and the id in the final where clause.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " delete " + CommonService.getTableName(company_id, "inventory_temp") + " where generate_code = ? and type_code = 5 ;"
                    + " delete " + CommonService.getTableName(company_id, "sales_invoice_payment") + " where sales_invoice_id = ? ;"
                    + " delete " + CommonService.getTableName(company_id, "sales_invoice_item") + " where sales_invoice_id = ? ;"
                    + " delete " + CommonService.getTableName(company_id, "sales_invoice_package") + " where sales_invoice_id = ? ;"
                    + " update " + CommonService.getTableName(company_id, "sales_invoice") + " set "
                    + "[branch_id] = ? ,[customer_id] = ? ,[customer_card_number] = ? ,[customer_name] = ? ,[order_id] = ? ,[order_code] = ? ,[order_date] = ? ,[increment_id] = ? ,[created_date] = ? ,[invoice_date] = ? ,[currency_code] = ? ,[total_amount] = ? ,[promotion_id] = ? ,[coupon_code] = ? ,[discount_code] = ? ,[discount_amount] = ? ,[total_amount_after_discount] = ? ,[tax_rate] = ? ,[tax_amount] = ? ,[total_amount_included_tax] = ? ,[shipping_fee] = ? ,[grand_total] = ? ,[shipping_customer_name] = ? ,[shipping_customer_email] = ? ,[shipping_method_id] = ? ,[shipping_method_name] = ? ,[shipping_address] = ? ,[shipping_name_address] = ? ,[shipping_unit_address] = ? ,[shipping_country_id] = ? ,[shipping_state] = ? ,[shipping_city] = ? ,[shipping_district] = ? ,[payment_customer_name] = ? ,[payment_customer_email] = ? ,[payment_method_id] = ? ,[payment_method_name] = ? ,[payment_address] = ? ,[payment_name_address] = ? ,[payment_unit_address] = ? ,[payment_country_id] = ? ,[payment_state] = ? ,[payment_city] = ? ,[payment_district] = ? ,[created_by] = ? ,[created_name] = ? ,[invoice_status] = ? ,[bank_id] = ? ,[bank_name] = ? ,shift_code = ? where sales_invoice_id = ? ;"
                    + " SELECT 1 as result;");
            int count = 1;
            // Bound as a string because insert stores generate_code as String.valueOf of the
            // invoice id.
            cs.setString(count++, String.valueOf(salesinvoice.getSalesInvoiceId())); // delete sales invoice stock rows
            cs.setLong(count++, salesinvoice.getSalesInvoiceId()); // delete sales invoice payment
            cs.setLong(count++, salesinvoice.getSalesInvoiceId()); // delete sales invoice item
            cs.setLong(count++, salesinvoice.getSalesInvoiceId()); // delete sales invoice package 
            cs.setLong(count++, salesinvoice.getBranchId());
            cs.setLong(count++, salesinvoice.getCustomerId());
            cs.setString(count++, salesinvoice.getCustomerCardNumber());
            cs.setString(count++, salesinvoice.getCustomerName());
            cs.setLong(count++, salesinvoice.getOrderId());
            cs.setString(count++, salesinvoice.getOrderCode());
            cs.setString(count++, salesinvoice.getOrderDate());
            // The caller's increment_id is written back as given rather than regenerated, so the
            // invoice code changes only if the caller changes it.
            cs.setString(count++, salesinvoice.getIncrementId());
            cs.setString(count++, salesinvoice.getCreatedDate());
            cs.setString(count++, salesinvoice.getInvoiceDate());
            cs.setString(count++, salesinvoice.getCurrencyCode());
            cs.setDouble(count++, salesinvoice.getTotalAmount());
            cs.setLong(count++, salesinvoice.getPromotionId());
            cs.setString(count++, salesinvoice.getCouponCode());
            cs.setString(count++, salesinvoice.getDiscountCode());
            cs.setDouble(count++, salesinvoice.getDiscountAmount());
            cs.setDouble(count++, salesinvoice.getTotalAmountAfterDiscount());
            cs.setDouble(count++, salesinvoice.getTaxRate());
            cs.setDouble(count++, salesinvoice.getTaxAmount());
            cs.setDouble(count++, salesinvoice.getTotalAmountIncludedTax());
            cs.setDouble(count++, salesinvoice.getShippingFee());
            cs.setDouble(count++, salesinvoice.getGrandTotal());
            cs.setString(count++, salesinvoice.getShippingCustomerName());
            cs.setString(count++, salesinvoice.getShippingCustomerEmail());
            cs.setString(count++, salesinvoice.getShippingMethodId());
            cs.setString(count++, salesinvoice.getShippingMethodName());
            cs.setString(count++, salesinvoice.getShippingAddress());
            cs.setString(count++, salesinvoice.getShippingNameAddress());
            cs.setString(count++, salesinvoice.getShippingUnitAddress());
            cs.setString(count++, salesinvoice.getShippingCountryId());
            cs.setString(count++, salesinvoice.getShippingState());
            cs.setString(count++, salesinvoice.getShippingCity());
            cs.setString(count++, salesinvoice.getShippingDistrict());
            cs.setString(count++, salesinvoice.getPaymentCustomerName());
            cs.setString(count++, salesinvoice.getPaymentCustomerEmail());
            cs.setString(count++, salesinvoice.getPaymentMethodId());
            cs.setString(count++, salesinvoice.getPaymentMethodName());
            cs.setString(count++, salesinvoice.getPaymentAddress());
            cs.setString(count++, salesinvoice.getPaymentNameAddress());
            cs.setString(count++, salesinvoice.getPaymentUnitAddress());
            cs.setString(count++, salesinvoice.getPaymentCountryId());
            cs.setString(count++, salesinvoice.getPaymentState());
            cs.setString(count++, salesinvoice.getPaymentCity());
            cs.setString(count++, salesinvoice.getPaymentDistrict());
            cs.setLong(count++, salesinvoice.getCreatedBy());
            cs.setString(count++, salesinvoice.getCreatedName());
            cs.setInt(count++, salesinvoice.getInvoiceStatus());
            cs.setString(count++, salesinvoice.getBankId());
            cs.setString(count++, salesinvoice.getBankName());
            cs.setString(count++, UtilityConvert.ConvertString(salesinvoice.getShiftCode()));
            cs.setLong(count++, salesinvoice.getSalesInvoiceId());

            rs = cs.executeQuery();
            
            if (rs.next()) {
                // The value read is the constant from SELECT 1, so uid becomes 1 rather than the
                // invoice id. Only this row's presence lets the children below be written.
                uid = rs.getInt(1);

                // Uses the same package-then-matching-items scheme as insert. Here every row
                // references the existing salesinvoice id, and the stock rows are dated from the
                // object's invoice date.
                if (uid > 0 && list_package != null && list_package.size() > 0 && list_item != null && list_item.size() > 0) {
                    for (int i = 0; i < list_package.size(); i++) {

                        SalesInvoicePackage salesinvoicepackage = list_package.get(i);
                        long old_sales_invoice_package_id = salesinvoicepackage.getSalesInvoicePackageId();
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "sales_invoice_package") + "( "
                                + " [sales_invoice_id] ,[order_package_id] ,[package_id] ,[qty_package] ,[package_price] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_discount] ,[total_amount_after_discount] ,[total_shipping_fee] ,[total_tax_amount] ,[grand_total] "
                                + ") "
                                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                                + " SELECT SCOPE_IDENTITY() as result;");
                        
                        count = 1;
                        cs.setLong(count++, salesinvoice.getSalesInvoiceId());
                        cs.setLong(count++, salesinvoicepackage.getOrderPackageId());
                        cs.setLong(count++, salesinvoicepackage.getPackageId());
                        cs.setDouble(count++, salesinvoicepackage.getQtyPackage());
                        cs.setDouble(count++, salesinvoicepackage.getPackagePrice());
                        cs.setDouble(count++, salesinvoicepackage.getTotalAmount());
                        cs.setString(count++, salesinvoicepackage.getDiscountType());
                        cs.setDouble(count++, salesinvoicepackage.getDiscount());
                        cs.setDouble(count++, salesinvoicepackage.getDiscountAmount());
                        cs.setDouble(count++, salesinvoicepackage.getTotalDiscount());
                        cs.setDouble(count++, salesinvoicepackage.getTotalAmountAfterDiscount());
                        cs.setDouble(count++, salesinvoicepackage.getTotalShippingFee());
                        cs.setDouble(count++, salesinvoicepackage.getTotalTaxAmount());
                        cs.setDouble(count++, salesinvoicepackage.getGrandTotal());

                        rs = cs.executeQuery();
                        if (rs.next()) {
                            // This is the identity of the re-inserted package. Items that carried
                            // the old package id are written with this new value, so package ids
                            // change on every update.
                            long new_sales_invoice_package_id = rs.getLong(1);                                            
                            for (int j = 0; j < list_item.size(); j++) {
                                SalesInvoiceItem salesinvoiceitem = list_item.get(j);
                                if (salesinvoiceitem.getSalesInvoicePackageId() == old_sales_invoice_package_id) {
                                    cs = connection.prepareStatement("SET NOCOUNT ON; "
                                            + " insert into " + CommonService.getTableName(company_id, "sales_invoice_item") + "("
                                            + "[sales_invoice_id] ,[order_item_id] ,[item_id] ,[item_name] ,[description] ,[sku] ,[barcode] ,[qty_item] ,[qty_package] ,[base_price] ,[base_price_incl_tax] ,[base_row_total] ,[base_row_total_incl_tax] ,[base_discount_amount] ,[base_total_after_discount] ,[base_shipping_fee_total] ,[base_tax_amount] ,[base_grand_total] ,[price] ,[price_incl_tax] ,[quantity] ,[row_total] ,[row_total_incl_tax] ,[discount] ,[discount_type] ,[promotion] ,[discount_amount] ,[row_total_after_discount] ,[shipping_fee] ,[total_shipping_fee] ,[tax_rate] ,[tax_amount] ,[grand_total] ,[package_id] ,[sales_invoice_package_id]"
                                            + ") "
                                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                                            + " insert into " + CommonService.getTableName(company_id, "inventory_temp") + "(" + "[effective_date] ,[item_id] ,[sku] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]" + ") "
                                            + " values (?,?,?,?,?,?,?,?,?,?,?); "                                            
                                    );

                                    count = 1;
                                    cs.setLong(count++, salesinvoice.getSalesInvoiceId());
                                    cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getOrderItemId()));
                                    cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getItemId()));
                                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getItemName()));
                                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDescription()));
                                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getSku()));
                                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getBarcode()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyItem()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyPackage()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePrice()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePriceInclTax()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotal()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotalInclTax()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseDiscountAmount()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTotalAfterDiscount()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseShippingFeeTotal()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTaxAmount()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseGrandTotal()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPrice()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPriceInclTax()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQuantity()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotal()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalInclTax()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscount()));
                                    cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDiscountType()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPromotion()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscountAmount()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalAfterDiscount()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getShippingFee()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTotalShippingFee()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxRate()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxAmount()));
                                    cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getGrandTotal()));
                                    cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getPackageId()));
                                    cs.setLong(count++, new_sales_invoice_package_id);

                                    // The stock date comes from the invoice date on the object,
                                    // whereas insert uses the time of insertion.
                                    cs.setString(count++, salesinvoice.getInvoiceDate());
                                    cs.setLong(count++, salesinvoiceitem.getItemId());
                                    cs.setString(count++, salesinvoiceitem.getSku());
                                    cs.setString(count++, "");
                                    // This must match the text that the delete at the start of
                                    // this method binds for generate_code, or the next update
                                    // would not find these rows.
                                    cs.setString(count++, String.valueOf(salesinvoice.getSalesInvoiceId()));
                                    cs.setString(count++, "5");  // inventory type code used for sales invoices
                                    cs.setDouble(count++, -1 * salesinvoiceitem.getQuantity());
                                    cs.setLong(count++, salesinvoice.getBranchId());
                                    cs.setLong(count++, salesinvoiceitem.getItemWarehouseId());
                                    cs.setLong(count++, 0);
                                    cs.setBoolean(count++, false);
                                    cs.execute();

                                }
                            }

                        }
                    }
                } else {
                    // Reached when packages or items are missing. With no items at all, nothing is
                    // written here, and the invoice is left without items or stock rows because
                    // the batch above already deleted them.
                    if (uid > 0 && list_item != null && list_item.size() > 0) {
                        for (int i = 0; i < list_item.size(); i++) {
                            SalesInvoiceItem salesinvoiceitem = list_item.get(i);                            
                            // This statement also ends in SELECT 1, but it is run with execute and
                            // the row is never read.
                            cs = connection.prepareStatement("SET NOCOUNT ON; "
                                    + " insert into " + CommonService.getTableName(company_id, "sales_invoice_item") + "("
                                    + "[sales_invoice_id] ,[order_item_id] ,[item_id] ,[item_name] ,[description] ,[sku] ,[barcode] ,[qty_item] ,[qty_package] ,[base_price] ,[base_price_incl_tax] ,[base_row_total] ,[base_row_total_incl_tax] ,[base_discount_amount] ,[base_total_after_discount] ,[base_shipping_fee_total] ,[base_tax_amount] ,[base_grand_total] ,[price] ,[price_incl_tax] ,[quantity] ,[row_total] ,[row_total_incl_tax] ,[discount] ,[discount_type] ,[promotion] ,[discount_amount] ,[row_total_after_discount] ,[shipping_fee] ,[total_shipping_fee] ,[tax_rate] ,[tax_amount] ,[grand_total] ,[package_id] ,[sales_invoice_package_id]"
                                    + ") "
                                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                                    + " insert into " + CommonService.getTableName(company_id, "inventory_temp") + "(" + "[effective_date] ,[item_id] ,[sku] ,[barcode] ,[generate_code] ,[type_code] ,[quantity] ,[branch_id] ,[warehouse_id] ,[vendor_id] ,[is_closing]" + ") "                                            
                                    + " values (?,?,?,?,?,?,?,?,?,?,?); "                                    
                                    + " SELECT 1 as result;");
                                                                                
                            count = 1;
                            cs.setLong(count++, salesinvoice.getSalesInvoiceId());
                            cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getOrderItemId()));
                            cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getItemId()));
                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getItemName()));
                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDescription()));
                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getSku()));
                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getBarcode()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyItem()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQtyPackage()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBasePriceInclTax()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotal()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseRowTotalInclTax()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTotalAfterDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseShippingFeeTotal()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseTaxAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getBaseGrandTotal()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPrice()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPriceInclTax()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getQuantity()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotal()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalInclTax()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscount()));
                            cs.setString(count++, UtilityConvert.ConvertString(salesinvoiceitem.getDiscountType()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getPromotion()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getDiscountAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getRowTotalAfterDiscount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTotalShippingFee()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxRate()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getTaxAmount()));
                            cs.setDouble(count++, UtilityConvert.ConvertDouble(salesinvoiceitem.getGrandTotal()));
                            cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getPackageId()));
                            // Kept as supplied because no package rows were re-created in this
                            // branch.
                            cs.setLong(count++, UtilityConvert.ConvertLong(salesinvoiceitem.getSalesInvoicePackageId()));

                            cs.setString(count++, salesinvoice.getInvoiceDate());
                            cs.setLong(count++, salesinvoiceitem.getItemId());
                            cs.setString(count++, salesinvoiceitem.getSku());
                            cs.setString(count++, "");
                            cs.setString(count++, String.valueOf(salesinvoice.getSalesInvoiceId()));
                            cs.setString(count++, "5");  // inventory type code used for sales invoices
                            cs.setDouble(count++, -1 * salesinvoiceitem.getQuantity());
                            cs.setLong(count++, salesinvoice.getBranchId());
                            cs.setLong(count++, salesinvoiceitem.getItemWarehouseId());
                            cs.setLong(count++, 0);
                            cs.setBoolean(count++, false);
                            
                            cs.execute();
                        }
                    }                    
                }
                
                // The payments are rebuilt from the list. A null or empty list leaves the invoice
                // with no payment rows, since the first batch already deleted them.
                if (uid > 0 && list_payment != null && list_payment.size() > 0) {
                    for (int i = 0; i < list_payment.size(); i++) {
                        SalesInvoicePayment salesinvoicepayment = list_payment.get(i);
                        
                        cs = connection.prepareStatement("SET NOCOUNT ON;"
                            + " insert into " + CommonService.getTableName(company_id, "sales_invoice_payment") + "("
                            + "[sales_invoice_id] ,[invoice_code] ,[customer_id] ,[customer_card_number] ,[customer_name] ,[transfer_shift_code] ,[visa_card_number] ,[bank_id] ,[bank_name] ,[currency_id] ,[exchange_rate] ,[payment] ,[total_payment] ,[payment_type]"
                            + ") "
                            + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                            + " SELECT SCOPE_IDENTITY() as result;");                        
                        count = 1;
                        cs.setLong(count++, salesinvoice.getSalesInvoiceId());
                        cs.setString(count++, salesinvoice.getIncrementId());
                        cs.setLong(count++, salesinvoice.getCustomerId());
                        cs.setString(count++, salesinvoice.getCustomerCardNumber());
                        cs.setString(count++, salesinvoice.getCustomerName());
                        cs.setString(count++, salesinvoice.getShiftCode());
                        cs.setString(count++, salesinvoicepayment.getVisaCardNumber());
                        cs.setString(count++, salesinvoicepayment.getBankId());
                        cs.setString(count++, salesinvoicepayment.getBankName());
                        cs.setString(count++, salesinvoicepayment.getCurrencyId());
                        cs.setDouble(count++, salesinvoicepayment.getExchangeRate());
                        cs.setDouble(count++, salesinvoicepayment.getPayment());
                        cs.setDouble(count++, salesinvoicepayment.getTotalPayment());
                        cs.setInt(count++, salesinvoicepayment.getPaymentType());

                        cs.execute();
                        
                    }
                }
            }
            
        } catch (SQLException ex) {
            // uid is reset, so a failure after the first batch still returns -1. The deletes and
            // the header update that already ran are not undone here.
            logger.error("SalesInvoiceModelSQL.updateByID : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes an invoice and everything keyed to it in one batch, children before the header:
     * stock rows with type code 5, payments, comments, items, packages, then the sales_invoice
     * row. The final SELECT 1 runs whenever the batch completes, so the result is 1 even when no
     * invoice had that id. A result of -1 means an SQLException was logged.
     */
    @Override
    public int deleteByID(String company_id, String sales_invoice_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                "SET NOCOUNT ON;"
                + " delete " + CommonService.getTableName(company_id, "inventory_temp") + " where generate_code = ? and type_code = "+"5"+""
                + " delete " + CommonService.getTableName(company_id, "sales_invoice_payment")+ " where sales_invoice_id = ? ;"  
                + " delete " + CommonService.getTableName(company_id, "sales_invoice_comment") + " where [sales_invoice_id] = ? ; "                
                + " delete " + CommonService.getTableName(company_id, "sales_invoice_item") + " where [sales_invoice_id] = ? ; "
                + " delete " + CommonService.getTableName(company_id, "sales_invoice_package") + " where [sales_invoice_id] = ? ; "
                + " delete " + CommonService.getTableName(company_id, "sales_invoice") + " where [sales_invoice_id] = ? ;"
                +" SELECT 1 as result;");

            // The same id is bound to the six placeholders, one per delete, in statement order.
            cs.setString(1, sales_invoice_id);
            cs.setString(2, sales_invoice_id);
            cs.setString(3, sales_invoice_id);
            cs.setString(4, sales_invoice_id);
            cs.setString(5, sales_invoice_id);
            cs.setString(6, sales_invoice_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("SalesInvoiceModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Sets one header column, named by properties, to values for one invoice. The name goes
     * through quoteColumnName, and the value is bound as a string for the database to convert to
     * the column's type. Example: properties "invoice_status", values "2" and id "15" give set
     * [invoice_status] = ? with "2", where sales_invoice_id matches "15". It returns 1 whenever
     * the batch completes, even if no row matched, and -1 on SQLException.
     */
    @Override
    public int updateByID(String company_id, String sales_invoice_id, String properties, String values) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; " + " update " + CommonService.getTableName(company_id, "sales_invoice") + "  set " + quoteColumnName(properties) + " = ?  where sales_invoice_id = ? ; select 1 as result ; ");

            cs.setString(1, values);
            cs.setString(2, sales_invoice_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("SalesInvoiceModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's salesinvoice and appends to list_package and list_item. It returns 1, or
     * -1 on any exception. The lists are appended to, not cleared, and must not be null. If the id
     * matches no header, the object is left unchanged, yet 1 is still returned once the batch
     * yields a result set.
     */
    @Override
    public int selectByID(String company_id, String sales_invoice_id, SalesInvoice salesinvoice, List<SalesInvoicePackage> list_package, List<SalesInvoiceItem> list_item) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Three selects run on the same id, so the same value fills all three placeholders.
            // The result sets arrive in the order header, packages, items, and the reading below
            // depends on that order.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select * from " + CommonService.getTableName(company_id, "sales_invoice") + " where [sales_invoice_id] = ?; "
                    + " select * from " + CommonService.getTableName(company_id, "sales_invoice_package") + " where [sales_invoice_id] = ?; "
                    + " select * from " + CommonService.getTableName(company_id, "sales_invoice_item") + " where [sales_invoice_id] = ?; "
            );

            cs.setString(1, sales_invoice_id);
            cs.setString(2, sales_invoice_id);
            cs.setString(3, sales_invoice_id);

            // execute reports whether the first result is a result set. The header is then read
            // from the result set returned by executeQuery, and the getMoreResults calls below
            // step through the package and item result sets that follow it.
            boolean results = cs.execute();
            if (results) {
                rs = cs.executeQuery();
                // Only the first matching header row is read, even if more rows match.
                if (rs.next()) {
                    salesinvoice.setSalesInvoiceId(rs.getLong("sales_invoice_id"));
                    salesinvoice.setBranchId(rs.getLong("branch_id"));
                    salesinvoice.setCustomerId(rs.getLong("customer_id"));
                    salesinvoice.setCustomerCardNumber(rs.getString("customer_card_number"));
                    salesinvoice.setCustomerName(rs.getString("customer_name"));
                    salesinvoice.setOrderId(rs.getLong("order_id"));
                    salesinvoice.setOrderCode(rs.getString("order_code"));
                    salesinvoice.setOrderDate(rs.getString("order_date"));
                    salesinvoice.setIncrementId(rs.getString("increment_id"));
                    salesinvoice.setCreatedDate(rs.getString("created_date"));
                    salesinvoice.setInvoiceDate(rs.getString("invoice_date"));
                    salesinvoice.setCurrencyCode(rs.getString("currency_code"));
                    salesinvoice.setTotalAmount(rs.getDouble("total_amount"));
                    salesinvoice.setPromotionId(rs.getLong("promotion_id"));
                    salesinvoice.setCouponCode(rs.getString("coupon_code"));
                    salesinvoice.setDiscountCode(rs.getString("discount_code"));
                    salesinvoice.setDiscountAmount(rs.getDouble("discount_amount"));
                    salesinvoice.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    salesinvoice.setTaxRate(rs.getDouble("tax_rate"));
                    salesinvoice.setTaxAmount(rs.getDouble("tax_amount"));
                    salesinvoice.setTotalAmountIncludedTax(rs.getDouble("total_amount_included_tax"));
                    salesinvoice.setShippingFee(rs.getDouble("shipping_fee"));
                    salesinvoice.setGrandTotal(rs.getDouble("grand_total"));
                    salesinvoice.setShippingCustomerName(rs.getString("shipping_customer_name"));
                    salesinvoice.setShippingCustomerEmail(rs.getString("shipping_customer_email"));
                    salesinvoice.setShippingMethodId(rs.getString("shipping_method_id"));
                    salesinvoice.setShippingMethodName(rs.getString("shipping_method_name"));
                    salesinvoice.setShippingAddress(rs.getString("shipping_address"));
                    salesinvoice.setShippingNameAddress(rs.getString("shipping_name_address"));
                    salesinvoice.setShippingUnitAddress(rs.getString("shipping_unit_address"));
                    salesinvoice.setShippingCountryId(rs.getString("shipping_country_id"));
                    salesinvoice.setShippingState(rs.getString("shipping_state"));
                    salesinvoice.setShippingCity(rs.getString("shipping_city"));
                    salesinvoice.setShippingDistrict(rs.getString("shipping_district"));
                    salesinvoice.setPaymentCustomerName(rs.getString("payment_customer_name"));
                    salesinvoice.setPaymentCustomerEmail(rs.getString("payment_customer_email"));
                    salesinvoice.setPaymentMethodId(rs.getString("payment_method_id"));
                    salesinvoice.setPaymentMethodName(rs.getString("payment_method_name"));
                    salesinvoice.setPaymentAddress(rs.getString("payment_address"));
                    salesinvoice.setPaymentNameAddress(rs.getString("payment_name_address"));
                    salesinvoice.setPaymentUnitAddress(rs.getString("payment_unit_address"));
                    salesinvoice.setPaymentCountryId(rs.getString("payment_country_id"));
                    salesinvoice.setPaymentState(rs.getString("payment_state"));
                    salesinvoice.setPaymentCity(rs.getString("payment_city"));
                    salesinvoice.setPaymentDistrict(rs.getString("payment_district"));
                    salesinvoice.setCreatedBy(rs.getLong("created_by"));
                    salesinvoice.setCreatedName(rs.getString("created_name"));
                    salesinvoice.setInvoiceStatus(rs.getInt("invoice_status"));
                    salesinvoice.setBankId(rs.getString("bank_id"));
                    salesinvoice.setBankName(rs.getString("bank_name"));                    
                    salesinvoice.setShiftCode(rs.getString("shift_code"));
                }

                // Under JDBC, getMoreResults closes the current result set before moving on, which
                // is why rs is taken again from getResultSet. A false value here skips the
                // packages, and item reading still tries the next result.
                results = cs.getMoreResults();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        SalesInvoicePackage salesinvoicepackage = new SalesInvoicePackage();
                        salesinvoicepackage.setSalesInvoicePackageId(rs.getLong("sales_invoice_package_id"));
                        salesinvoicepackage.setOrderPackageId(rs.getLong("order_package_id"));
                        salesinvoicepackage.setPackageId(rs.getLong("package_id"));
                        salesinvoicepackage.setSalesInvoiceId(rs.getLong("sales_invoice_id"));
                        salesinvoicepackage.setQtyPackage(rs.getDouble("qty_package"));
                        salesinvoicepackage.setPackagePrice(rs.getDouble("package_price"));
                        salesinvoicepackage.setTotalAmount(rs.getDouble("total_amount"));
                        salesinvoicepackage.setDiscountType(rs.getString("discount_type"));
                        salesinvoicepackage.setDiscount(rs.getDouble("discount"));
                        salesinvoicepackage.setDiscountAmount(rs.getDouble("discount_amount"));
                        salesinvoicepackage.setTotalDiscount(rs.getDouble("total_discount"));
                        salesinvoicepackage.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                        salesinvoicepackage.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
                        salesinvoicepackage.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
                        salesinvoicepackage.setGrandTotal(rs.getDouble("grand_total"));

                        list_package.add(salesinvoicepackage);
                    }
                }

                // The items come from the third select. Each item keeps its stored
                // sales_invoice_package_id, which matches the sales_invoice_package_id of a
                // package read above.
                results = cs.getMoreResults();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        SalesInvoiceItem salesinvoiceitem = new SalesInvoiceItem();
                        salesinvoiceitem.setSalesInvoiceItemId(rs.getLong("sales_invoice_item_id"));
                        salesinvoiceitem.setSalesInvoiceId(rs.getLong("sales_invoice_id"));
                        salesinvoiceitem.setOrderItemId(rs.getLong("order_item_id"));
                        salesinvoiceitem.setItemId(rs.getLong("item_id"));
                        salesinvoiceitem.setItemName(rs.getString("item_name"));
                        salesinvoiceitem.setDescription(rs.getString("description"));
                        salesinvoiceitem.setSku(rs.getString("sku"));
                        salesinvoiceitem.setBarcode(rs.getString("barcode"));
                        salesinvoiceitem.setQtyItem(rs.getDouble("qty_item"));
                        salesinvoiceitem.setQtyPackage(rs.getDouble("qty_package"));
                        salesinvoiceitem.setBasePrice(rs.getDouble("base_price"));
                        salesinvoiceitem.setBasePriceInclTax(rs.getDouble("base_price_incl_tax"));
                        salesinvoiceitem.setBaseRowTotal(rs.getDouble("base_row_total"));
                        salesinvoiceitem.setBaseRowTotalInclTax(rs.getDouble("base_row_total_incl_tax"));
                        salesinvoiceitem.setBaseDiscountAmount(rs.getDouble("base_discount_amount"));
                        salesinvoiceitem.setBaseTotalAfterDiscount(rs.getDouble("base_total_after_discount"));
                        salesinvoiceitem.setBaseShippingFeeTotal(rs.getDouble("base_shipping_fee_total"));
                        salesinvoiceitem.setBaseTaxAmount(rs.getDouble("base_tax_amount"));
                        salesinvoiceitem.setBaseGrandTotal(rs.getDouble("base_grand_total"));
                        salesinvoiceitem.setPrice(rs.getDouble("price"));
                        salesinvoiceitem.setPriceInclTax(rs.getDouble("price_incl_tax"));
                        salesinvoiceitem.setQuantity(rs.getDouble("quantity"));
                        salesinvoiceitem.setRowTotal(rs.getDouble("row_total"));
                        salesinvoiceitem.setRowTotalInclTax(rs.getDouble("row_total_incl_tax"));
                        salesinvoiceitem.setDiscount(rs.getDouble("discount"));
                        salesinvoiceitem.setDiscountType(rs.getString("discount_type"));
                        salesinvoiceitem.setPromotion(rs.getDouble("promotion"));
                        salesinvoiceitem.setDiscountAmount(rs.getDouble("discount_amount"));
                        salesinvoiceitem.setRowTotalAfterDiscount(rs.getDouble("row_total_after_discount"));
                        salesinvoiceitem.setShippingFee(rs.getDouble("shipping_fee"));
                        salesinvoiceitem.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
                        salesinvoiceitem.setTaxRate(rs.getDouble("tax_rate"));
                        salesinvoiceitem.setTaxAmount(rs.getDouble("tax_amount"));
                        salesinvoiceitem.setGrandTotal(rs.getDouble("grand_total"));
                        salesinvoiceitem.setPackageId(rs.getLong("package_id"));
                        salesinvoiceitem.setSalesInvoicePackageId(rs.getLong("sales_invoice_package_id"));

                        list_item.add(salesinvoiceitem);
                    }
                }

                // Set only after both optional result sets have been tried. Missing packages or
                // items therefore still count as success.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every invoice of one order to listSalesInvoice, newest first by descending id. It
     * returns 1 even when the order has no invoices. It returns -1 on any exception, in which case
     * the list may already hold the rows read before the failure.
     */
    @Override
    public int selectAll(String company_id, String order_id, List<SalesInvoice> listSalesInvoice) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select * from " + CommonService.getTableName(company_id, "sales_invoice") + " where order_id = ?  "
                    + "order by sales_invoice_id desc;");

            // The order id is bound as a string and compared with the order_id column by the
            // database.
            cs.setString(1, order_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                SalesInvoice salesinvoice = new SalesInvoice();

                salesinvoice.setSalesInvoiceId(rs.getLong("sales_invoice_id"));
                salesinvoice.setBranchId(rs.getLong("branch_id"));
                salesinvoice.setCustomerId(rs.getLong("customer_id"));
                salesinvoice.setCustomerCardNumber(rs.getString("customer_card_number"));
                salesinvoice.setCustomerName(rs.getString("customer_name"));
                salesinvoice.setOrderId(rs.getLong("order_id"));
                salesinvoice.setOrderCode(rs.getString("order_code"));
                salesinvoice.setOrderDate(rs.getString("order_date"));
                salesinvoice.setIncrementId(rs.getString("increment_id"));
                salesinvoice.setCreatedDate(rs.getString("created_date"));
                salesinvoice.setInvoiceDate(rs.getString("invoice_date"));
                salesinvoice.setCurrencyCode(rs.getString("currency_code"));
                salesinvoice.setTotalAmount(rs.getDouble("total_amount"));
                salesinvoice.setPromotionId(rs.getLong("promotion_id"));
                salesinvoice.setCouponCode(rs.getString("coupon_code"));
                salesinvoice.setDiscountCode(rs.getString("discount_code"));
                salesinvoice.setDiscountAmount(rs.getDouble("discount_amount"));
                salesinvoice.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                salesinvoice.setTaxRate(rs.getDouble("tax_rate"));
                salesinvoice.setTaxAmount(rs.getDouble("tax_amount"));
                salesinvoice.setTotalAmountIncludedTax(rs.getDouble("total_amount_included_tax"));
                salesinvoice.setShippingFee(rs.getDouble("shipping_fee"));
                salesinvoice.setGrandTotal(rs.getDouble("grand_total"));
                salesinvoice.setShippingCustomerName(rs.getString("shipping_customer_name"));
                salesinvoice.setShippingCustomerEmail(rs.getString("shipping_customer_email"));
                salesinvoice.setShippingMethodId(rs.getString("shipping_method_id"));
                salesinvoice.setShippingMethodName(rs.getString("shipping_method_name"));
                salesinvoice.setShippingAddress(rs.getString("shipping_address"));
                salesinvoice.setShippingNameAddress(rs.getString("shipping_name_address"));
                salesinvoice.setShippingUnitAddress(rs.getString("shipping_unit_address"));
                salesinvoice.setShippingCountryId(rs.getString("shipping_country_id"));
                salesinvoice.setShippingState(rs.getString("shipping_state"));
                salesinvoice.setShippingCity(rs.getString("shipping_city"));
                salesinvoice.setShippingDistrict(rs.getString("shipping_district"));
                salesinvoice.setPaymentCustomerName(rs.getString("payment_customer_name"));
                salesinvoice.setPaymentCustomerEmail(rs.getString("payment_customer_email"));
                salesinvoice.setPaymentMethodId(rs.getString("payment_method_id"));
                salesinvoice.setPaymentMethodName(rs.getString("payment_method_name"));
                salesinvoice.setPaymentAddress(rs.getString("payment_address"));
                salesinvoice.setPaymentNameAddress(rs.getString("payment_name_address"));
                salesinvoice.setPaymentUnitAddress(rs.getString("payment_unit_address"));
                salesinvoice.setPaymentCountryId(rs.getString("payment_country_id"));
                salesinvoice.setPaymentState(rs.getString("payment_state"));
                salesinvoice.setPaymentCity(rs.getString("payment_city"));
                salesinvoice.setPaymentDistrict(rs.getString("payment_district"));
                salesinvoice.setCreatedBy(rs.getLong("created_by"));
                salesinvoice.setCreatedName(rs.getString("created_name"));
                salesinvoice.setInvoiceStatus(rs.getInt("invoice_status"));
                salesinvoice.setBankId(rs.getString("bank_id"));
                salesinvoice.setBankName(rs.getString("bank_name"));
                salesinvoice.setShiftCode(rs.getString("shift_code"));

                listSalesInvoice.add(salesinvoice);
            }

            uid = 1;
        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of invoices as JSON in jsonItem, with total pages and rows set on page.
     * Each filter is optional: null or empty strings, and an invoice_status of 0 or less, add
     * nothing. Non-numeric page_index or page_size fails Integer.parseInt, which is caught as an
     * Exception, so the method returns -1 with nothing appended.
     */
    @Override
    public int selectAll(String company_id, String invoice_code, String invoice_date_from, String invoice_date_to, String order_code, String order_date_from, String order_date_to, String payment_customer_name, String payment_address, int invoice_status, String page_size, String page_index, StringBuilder jsonItem, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // The row-number window for the requested page. With page_index 3 and page_size 20,
            // Lower is 40 and Upper is 61, and the strict comparisons below keep rows 41 to 60.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String sales_invoice = CommonService.getTableName(company_id, "sales_invoice");
            String company = CommonService.getTableName(company_id, "company");

            StringBuilder sql_condition = new StringBuilder();
            // A raw list holding the filter values in the order their placeholders appear, mostly
            // strings plus possibly one Integer status. Each value is bound through toString.
            ArrayList sql_parameter = new ArrayList();
            if (invoice_code != null && !invoice_code.equals("")) {
                // The invoice code test is always first when present, so it never needs a leading
                // and.
                sql_condition.append("s.increment_id = ? ");
                sql_parameter.add(invoice_code);
            }

            if (invoice_date_from != null && !invoice_date_from.equals("")) {
                // The and prefix depends only on whether an earlier filter already added a
                // parameter, so any subset of filters joins correctly.
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.invoice_date >= ? " : " s.invoice_date >= ? "));
                sql_parameter.add(invoice_date_from);
            }
            
            if (invoice_date_to != null && !invoice_date_to.equals("")) {
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.invoice_date <= ? " : " s.invoice_date <= ? "));
                sql_parameter.add(invoice_date_to);
            }
            
           if (order_code != null && !order_code.equals("")) {
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.order_code = ? " : " s.order_code = ? "));
                sql_parameter.add(order_code);
            }   
           
           if (order_date_from != null && !order_date_from.equals("")) {
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.order_date >= ? " : " s.order_date >= ? "));
                sql_parameter.add(order_date_from);
            }
            
            if (order_date_to != null && !order_date_to.equals("")) {
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.order_date <= ? " : " s.order_date <= ? "));
                sql_parameter.add(order_date_to);
            }

            if (payment_customer_name != null && !payment_customer_name.equals("")) {
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.payment_customer_name like ? " : " s.payment_customer_name like ? "));
                // Matches the name anywhere in the column. For example, "an" is bound as "%an%".
                // Any % or _ the caller includes keeps its LIKE meaning.
                sql_parameter.add("%" + payment_customer_name + "%");
            }

            if (payment_address != null && !payment_address.equals("")) {
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.payment_address like ? " : " s.payment_address like ? "));
                sql_parameter.add("%" + payment_address + "%");
            }

            // Status is filtered only when positive, so 0 means all statuses.
            if (invoice_status > 0) {
                sql_condition.append(((sql_parameter.size() > 0) ? " and s.invoice_status  = ? " : " s.invoice_status  = ? "));
                sql_parameter.add(invoice_status);
            }

            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }

            String sql = "";
            // set dateformat ymd makes the server read date strings in year-month-day order for
            // the date comparisons in the filter. ROW_NUMBER numbers the filtered rows from 1 in
            // descending id order, and the left join adds the branch's company_name as
            // branch_name.
            sql = sql + "SET NOCOUNT ON ; "
                    + " set dateformat ymd ; "
                    + " select t.*  "
                    + " from  "
                    + "  (  "
                    + "         select  "
                    + "         ROW_NUMBER() OVER (ORDER BY s.sales_invoice_id desc) as stt,  "
                    + "          s.*, c.company_name as branch_name "
                    + "    from  "
                    + "         " + sales_invoice + " s "
                    + "         left join " + company + " c on c.company_id = s.branch_id ";

            if (!condition.equals("")) {
                sql = sql + "    where " + condition;
            }

            // Page_size appears as text in the count query, which divides the row count by it and
            // rounds up. For example, 45 matching rows with a page size of 20 give CEILING(2.25) =
            // 3 total pages.
            sql = sql + "    ) as t "
                    + "	  where "
                    + " t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                    + " SELECT CEILING(CAST(count(s.sales_invoice_id) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  Total_Pages "
                    + " ,COUNT(s.sales_invoice_id) as Total_Rows "
                    + " from "
                    + "     " + sales_invoice + " s "
                    + "     left join " + company + " c on c.company_id = s.branch_id ";

            // The count query repeats the same where clause, so the totals describe the filtered
            // set rather than the whole table.
            if (!condition.equals("")) {
                sql = sql + "    where " + condition;
            }

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);

            // the condition appears in both queries, so its parameters are bound twice
            int count = 1;
            if (sql_parameter.size() > 0) {
                // Example: with three filters the statement has six placeholders. Positions 1 to 3
                // belong to the page query and 4 to 6 to the count query, each set in filter
                // order.
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }

                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }

            // The first result, the page rows, is converted to JSON as it stands. The second
            // result is the single totals row, read by column label.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());

                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // The count query returns one row, so the loop sets both totals once.
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success requires only that the first result was a result set. A missing totals
                // result leaves page unchanged and still returns 1.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Calls the stored procedure whose call text getStoreName builds from its name and the
     * placeholder list "?,?", binding company_id and then order_id. The first result set is
     * converted to JSON and appended to jsonItem. It returns 1 after appending, or -1 on any
     * exception, in which case nothing has been appended because the conversion completes before
     * append.
     */
    @Override
    public int selectItemContinueMakeInvoice(String company_id, String order_id, StringBuilder jsonItem) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_invoice_get_list_item_continues_invoice", "?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, company_id);
            cs.setString(2, order_id);

            rs = cs.executeQuery();
            jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
            uid = 1;

        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectItemContinueMakeInvoice : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Follows the same pattern as selectItemContinueMakeInvoice, but the procedure takes four
     * parameters: company_id, order_id, sales_invoice_id and the xml string, passed exactly as
     * received. Only the first result set is converted and appended.
     */
    @Override
    public int selectInvalidItemMakeInvoice(String company_id, String order_id, String sales_invoice_id, String xml, StringBuilder jsonItem) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_invoice_check_qty_item_continues_invoice", "?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, company_id);
            cs.setString(2, order_id);
            cs.setString(3, sales_invoice_id);
            cs.setString(4, xml);

            rs = cs.executeQuery();
            jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
            uid = 1;

        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectInvalidItemMakeInvoice : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Has the same shape as selectItemContinueMakeInvoice, differing only in the procedure called.
     * The JSON is appended to whatever jsonItem already holds.
     */
    @Override
    public int selectPackageContinueMakeInvoice(String company_id, String order_id, StringBuilder jsonItem) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_invoice_get_list_package_continues_invoice", "?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, company_id);
            cs.setString(2, order_id);

            rs = cs.executeQuery();
            jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
            uid = 1;

        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectPackageContinueMakeInvoice : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Has the same four-parameter shape as selectInvalidItemMakeInvoice, differing only in the
     * procedure name. It returns 1 after appending, or -1 on any exception.
     */
    @Override
    public int selectInvalidPackageMakeInvoice(String company_id, String order_id, String sales_invoice_id, String xml, StringBuilder jsonItem) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_invoice_check_qty_package_continues_invoice", "?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, company_id);
            cs.setString(2, order_id);
            cs.setString(3, sales_invoice_id);
            cs.setString(4, xml);

            rs = cs.executeQuery();
            jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
            uid = 1;

        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectInvalidPackageMakeInvoice : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Produces four JSON blocks for one branch over a range of shift begin dates: invoice headers,
     * their items, their payments, and payment totals grouped by shift, currency label and
     * exchange rate. Every query joins invoices to transfer_shift on branch and shift code and
     * filters on that shift's begin_date. Because of that where clause, invoices with no matching
     * shift row are excluded despite the left join.
     */
    @Override
    public int selectAllTransferShiftInvoice(String company_id, String language_id, String shift_date, String to_date, String transfer_shift_code, String branch_id, StringBuilder invoice, StringBuilder invoice_item, StringBuilder invoice_payment, StringBuilder invoice_payment_summary) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String shift_condition = "";
            // When a shift code is given, each of the four where clauses gains a leading
            // placeholder. Otherwise the fragment is empty and each clause starts with the branch
            // test.
            if(transfer_shift_code != null && !transfer_shift_code.equals("")){
                shift_condition = " s.shift_code = ? and ";
            }
            // The four selects are separated only by newlines, and their order fixes which
            // StringBuilder each result fills. In the item query, convert with style 108 gives
            // hh:mi:ss and char(5) keeps hh:mi, so 14:37:05 becomes 14:37. In the summary,
            // bank_name replaces currency_id when present, and isnull turns an empty sum into 0.
            // For example, two cash payments of 100 and 50 with the same currency and rate become
            // one row totalling 150.
            String sql = "SET NOCOUNT ON ; select \n"
                    + "	s.sales_invoice_id,\n"
                    + "	s.increment_id as invoice_code,\n"
                    + "	s.customer_card_number,\n"
                    + "	s.customer_name,\n"
                    + "	s.invoice_date,\n"
                    + "	s.total_amount,\n"
                    + "	s.discount_amount,\n"
                    + "	s.total_amount_after_discount,\n"
                    + "	s.tax_amount,\n"
                    + "	s.shipping_fee,\n"
                    + "	s.grand_total,\n"
                    + "	s.shift_code\n"
                    + "from " + CommonService.getTableName(company_id, "sales_invoice") + " s\n"
                    + "left join " + CommonService.getTableName(company_id, "transfer_shift") + " as t on t.branch_id = s.branch_id and t.transfer_shift_code = s.shift_code \n"
                    + " where "+shift_condition+" s.branch_id = ? and t.begin_date >= ? and t.begin_date <= ? \n"
                    + "order by s.sales_invoice_id,s.customer_card_number \n"
                    + "  \n"
                    + "select \n"
                    + "	i.sales_invoice_id,\n"
                    + "	i.sku,\n"
                    + "	i.item_name,	 \n"
                    + "	convert(char(5), s.invoice_date, 108) as invoice_time,\n"
                    + "	i.quantity,\n"
                    + " i.price,\n"
                    + "	i.row_total,\n"
                    + "	i.discount_amount,\n"
                    + "	i.[row_total_after_discount],\n"
                    + "	i.total_shipping_fee,\n"
                    + "	i.tax_amount,\n"
                    + "	i.grand_total\n"
                    + "from " + CommonService.getTableName(company_id, "sales_invoice_item") + " i\n"
                    + "left join " + CommonService.getTableName(company_id, "sales_invoice") + " s on s.sales_invoice_id = i.sales_invoice_id\n"
                    + "left join " + CommonService.getTableName(company_id, "transfer_shift") + " as t on t.branch_id = s.branch_id and t.transfer_shift_code = s.shift_code \n"
                    + " where "+shift_condition+" s.branch_id = ? and t.begin_date >= ? and t.begin_date <= ? \n"
                    + "order by i.sales_invoice_id,i.sku\n"
                    + " \n"
                    + "select \n"
                    + "	p.sales_invoice_id,\n"
                    + "	p.customer_card_number,\n"
                    + "	p.transfer_shift_code,\n"
                    + "	p.bank_name,\n"
                    + "	p.currency_id,\n"
                    + "	p.exchange_rate,\n"
                    + "	p.payment,\n"
                    + "	p.total_payment,\n"
                    + "	p.payment_type\n"
                    + "from " + CommonService.getTableName(company_id, "sales_invoice_payment") + " as p \n"
                    + "left join " + CommonService.getTableName(company_id, "sales_invoice") + " s on s.sales_invoice_id = p.sales_invoice_id\n"
                    + "left join " + CommonService.getTableName(company_id, "transfer_shift") + " as t on t.branch_id = s.branch_id and t.transfer_shift_code = s.shift_code \n"
                    + " where "+shift_condition+" s.branch_id = ? and t.begin_date >= ? and t.begin_date <= ? \n"
                    + " \n"
                    + "select \n"
                    + "	p.transfer_shift_code,\n"
                    + "	case when p.bank_name is null or p.bank_name = '' then p.currency_id else p.bank_name end as currency_id, \n" 
                    + "	p.exchange_rate,\n"
                    + "	isnull(sum(p.total_payment),0) as total_payment\n"
                    + "from " + CommonService.getTableName(company_id, "sales_invoice_payment") + " as p \n"
                    + "left join " + CommonService.getTableName(company_id, "sales_invoice") + " s on s.sales_invoice_id = p.sales_invoice_id \n"
                    + "left join " + CommonService.getTableName(company_id, "transfer_shift") + " as t on t.branch_id = s.branch_id and t.transfer_shift_code = s.shift_code \n"
                    + " where "+shift_condition+" s.branch_id = ? and t.begin_date >= ? and t.begin_date <= ? \n"
                    + "group by p.transfer_shift_code,p.bank_name,p.currency_id,p.exchange_rate \n "
                    + " ";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);

            // the same filter values are bound for each of the four queries
            int count = 1;
            // One pass per query, each binding its values in where-clause order: shift code if
            // present, then branch, start and end. That makes 12 placeholders in all, or 16 with a
            // shift code.
            for (int i = 0; i < 4; i++) {
                if (!shift_condition.equals("")) {
                    cs.setString(count++, transfer_shift_code);
                }
                cs.setString(count++, branch_id);
                cs.setString(count++, shift_date);
                cs.setString(count++, to_date);
            }

            // Each builder is filled only if its result set is present, in query order. Success
            // requires only that the first result was a result set, so later blocks may be left
            // empty while the method still returns 1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    invoice.append(JsonParserUtil.resultSet2Json(rs));
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        invoice_item.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        invoice_payment.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        invoice_payment_summary.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("SalesInvoiceModelSQL.selectAllTransferShiftInvoice : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
