/*
 * Persists apartment-fee receipts and payments in per-company SQL Server tables and reads them
 * back, either as filled objects or as JSON text. Each method opens its own connection for the
 * company, runs one parameterised batch or stored procedure, and closes the result set, statement
 * and connection in its finally block. The two insert paths first write a header row under a
 * freshly generated receipt code. They then copy rows into the deposit table, or into the payment
 * tables from the listed vouchers. If a SQL error occurs, they call deleteByID with that code to
 * remove whatever rows had already been written. Results come back as status numbers: 1 means
 * success, -1 means failure or nothing found, and -2 means a failed precondition inside the SQL.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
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
 * Shared through getInstance. It keeps no state between calls apart from the logger and two
 * constants, so each method depends only on its arguments and on the database tables chosen
 * through CommonService.getTableName for the given company.
 */
public class ApartmentFeeReceiptPaymentModelSQL implements ApartmentFeeReceiptPaymentModel {

    /**
     * The values 1 and 2 equal the bill_type literals that the two insert methods bind (1 for the
     * deposit path, 2 for the debt-payment path), but those methods write the literals directly
     * rather than reading these fields.
     */
    public final int payment_type_deposit = 1;
    public final int payment_type_payment  = 2;
    /**
     * Lazily created single instance handed out by getInstance; it stays null until the first
     * call.
     */
    private static ApartmentFeeReceiptPaymentModelSQL  _instance = null;
    /**
     * Guards the creation step in getInstance so that concurrent first callers do not each build
     * their own instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * The outer null test skips locking once the instance exists. The inner test, run under
     * createLock_, stops a second thread from building another instance after it waited on the
     * lock while the first one was creating it. The unlock sits in finally, so the lock is
     * released even if construction throws.
     */
    public static ApartmentFeeReceiptPaymentModelSQL  getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try{
                if(_instance == null) {
                   _instance = new ApartmentFeeReceiptPaymentModelSQL ();
                }
            } finally{
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Records a deposit receipt. It builds a header row in apartment_fee_receipt_payment, then a
     * matching row in apartment_fee_deposit under the same generated code. It returns 1 when the
     * header batch runs, and -1 if no code could be generated or any SQL error occurs. The passed
     * object is changed in place: its code, created date, effective date, status and bill type are
     * overwritten before anything is written.
     */
    @Override
    public long insert(String company_id, ApartmentFeeReceiptPayment apartmentfeereceiptpayment){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        String invoice_code = "";
        long uid = -1; 

        try{            
            
            // Turns the caller's effective-date text into a Date. The same Date is used both for
            // the stored effective date and for generating the receipt code, so the code and the
            // row agree on the period.
            Date date = CommonService.getEffectiveDate(apartmentfeereceiptpayment.getEffectiveDate());
                        
            String current_time = CommonService.getCurrentTime();
            // Keeps the caller's calendar day but takes the time of day from the clock at insert
            // time, joined by a single space.
            String effective_date = CommonService.getCurrentJustDate(date) + " " + current_time;

            // Asks the shared calculation helper for the next receipt code for this company, cash
            // type and date. Every later statement, and the cleanup in the catch block, depends on
            // this value.
            invoice_code = ApartmentFeeCalculationCommon.getInstance().getCashReceiptPaymentCode(company_id, apartmentfeereceiptpayment.getCashType(), date);
            String created_date = CommonService.getCurrentDate();

            // Without a code nothing is written, and the method returns the initial -1 before any
            // connection is opened.
            if(invoice_code == null || invoice_code.equals(""))
                return uid;

            //Apartment Fee Receipt Payment
            apartmentfeereceiptpayment.setReceiptPaymentCode(invoice_code);
            // These setters change the caller's object so that it reflects what is stored. Status
            // 1 and bill type 1 here match the literals bound at the end of the parameter list
            // below.
            apartmentfeereceiptpayment.setCreatedDate(created_date);
            apartmentfeereceiptpayment.setEffectiveDate(effective_date);
            apartmentfeereceiptpayment.setStatus(1);
            apartmentfeereceiptpayment.setBillType(1);

            // The connection is chosen per company, just as the table names are, so each company's
            // data is reached only through its own connection and table names.
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the row-count message of the INSERT, so the first result
            // the driver returns is the trailing SELECT 1. That makes executeQuery yield a result
            // set whose single column holds 1. The column list and the 29 placeholders must stay
            // in the same order as the binding calls below.
            String query = " SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment")
                    + "([receipt_payment_code] "
                    + " ,[branch_id] "
                    + " ,[room_id] "
                    + " ,[apartment_fee_category_id] "
                    + " ,[effective_date] "
                    + " ,[month] "
                    + " ,[year] "
                    + " ,[amount] "
                    + " ,[currency_id] "
                    + " ,[exchange_rate] "
                    + " ,[total_amount] "
                    + " ,[created_by_id] "
                    + " ,[created_by_name] "
                    + " ,[cash_type] "
                    + " ,[payment_method] "
                    + " ,[bank_id] "
                    + " ,[bank_name] "
                    + " ,[client_id] "
                    + " ,[client_name] "
                    + " ,[cell_phone] "
                    + " ,[email_address] "
                    + " ,[relationship_id] "
                    + " ,[received_by] "
                    + " ,[created_date] "
                    + " ,[remark] "
                    + " ,[reason_id] "
                    + " ,[status] "
                    + " ,[priority] "
                    + " ,bill_type ) "
                    + " values"
                    + " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT 1 as result;";

            cs = connection.prepareStatement(query);

            // Binding is positional. Adding or moving a column means changing the query text and
            // this sequence together, or every later value will shift into the wrong column.
            int count = 1;
            cs.setString(count++, apartmentfeereceiptpayment.getReceiptPaymentCode());
            cs.setLong(count++, apartmentfeereceiptpayment.getBranchId());
            cs.setLong(count++, apartmentfeereceiptpayment.getRoomId());
            cs.setLong(count++, apartmentfeereceiptpayment.getApartmentFeeCategoryId());
            cs.setString(count++, apartmentfeereceiptpayment.getEffectiveDate());
            cs.setInt(count++, apartmentfeereceiptpayment.getMonth());
            cs.setInt(count++, apartmentfeereceiptpayment.getYear());
            cs.setDouble(count++, apartmentfeereceiptpayment.getAmount());
            cs.setString(count++, apartmentfeereceiptpayment.getCurrencyId());
            cs.setDouble(count++, apartmentfeereceiptpayment.getExchangeRate());
            cs.setDouble(count++, apartmentfeereceiptpayment.getTotalAmount());
            cs.setLong(count++, apartmentfeereceiptpayment.getCreatedById());
            cs.setString(count++, apartmentfeereceiptpayment.getCreatedByName());
            cs.setInt(count++, apartmentfeereceiptpayment.getCashType());
            cs.setString(count++, apartmentfeereceiptpayment.getPaymentMethod());
            cs.setString(count++, apartmentfeereceiptpayment.getBankId());
            cs.setString(count++, apartmentfeereceiptpayment.getBankName());
            cs.setLong(count++, apartmentfeereceiptpayment.getClientId());
            cs.setString(count++, apartmentfeereceiptpayment.getClientName());
            cs.setString(count++, apartmentfeereceiptpayment.getCellPhone());
            cs.setString(count++, apartmentfeereceiptpayment.getEmailAddress());
            cs.setString(count++, apartmentfeereceiptpayment.getRelationshipId());
            cs.setString(count++, apartmentfeereceiptpayment.getReceivedBy());
            cs.setString(count++, apartmentfeereceiptpayment.getCreatedDate());
            cs.setString(count++, apartmentfeereceiptpayment.getRemark());
            cs.setString(count++, apartmentfeereceiptpayment.getReasonId());
            // The last three placeholders receive status 1, priority 1 and bill_type 1 as
            // literals. The object's own status and bill type fields are not read here.
            cs.setInt(count++, 1);
            cs.setInt(count++, 1);
            cs.setInt(count++, 1);
                
            // Because of SET NOCOUNT ON, this result set holds the single value from SELECT 1, so
            // on success uid becomes 1.
            rs = cs.executeQuery();

            if(rs.next()) {
                uid = rs.getLong(1);
                // The deposit row is written only after the header batch has reported its positive
                // result.
                if(uid > 0){
                    
                    //Apartment Fee Deposit
                    count = 1;
                    // The deposit row repeats most header fields and sets both
                    // receipt_payment_code and voucher_code to the new code. deleteByID can later
                    // find it by receipt_payment_code, and checkValidDepositPayment can match it
                    // through old_receipt_payment_code once it has been paid. There are 19
                    // placeholders, in column order.
                    query = " SET NOCOUNT ON; "
                            + " insert into " + CommonService.getTableName(company_id, "apartment_fee_deposit")
                            + "( [receipt_payment_code] "
                            + " ,[voucher_code] "
                            + " ,[apartment_fee_category_id] "
                            + " ,[room_id] "
                            + " ,[effective_date] "
                            + " ,[month] "
                            + " ,[year] "
                            + " ,[amount] "
                            + " ,[currency_id] "
                            + " ,[exchange_rate] "
                            + " ,[total_amount] "
                            + " ,[created_by_id] "
                            + " ,[created_by_name] "
                            + " ,[client_id] "
                            + " ,[client_name] "
                            + " ,[cell_phone] "
                            + " ,[email_address] "
                            + " ,[relationship_id] "
                            + " ,[description]) "
                            + " values "
                            + " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                            + " SELECT SCOPE_IDENTITY() as result; ";

                    // The first result set and statement are closed before the variables are
                    // reused. The connection stays open, so the second statement runs on the same
                    // connection.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement(query);

                    // The generated code is bound twice, once as the receipt code and once as the
                    // voucher code of the deposit row.
                    cs.setString(count++, invoice_code);
                    cs.setString(count++, invoice_code);
                    cs.setLong(count++, apartmentfeereceiptpayment.getApartmentFeeCategoryId());
                    cs.setLong(count++, apartmentfeereceiptpayment.getRoomId());
                    cs.setString(count++, apartmentfeereceiptpayment.getEffectiveDate());
                    cs.setInt(count++, apartmentfeereceiptpayment.getMonth());
                    cs.setInt(count++, apartmentfeereceiptpayment.getYear());
                    cs.setDouble(count++, apartmentfeereceiptpayment.getAmount());
                    cs.setString(count++, apartmentfeereceiptpayment.getCurrencyId());
                    cs.setDouble(count++, apartmentfeereceiptpayment.getExchangeRate());
                    cs.setDouble(count++, apartmentfeereceiptpayment.getTotalAmount());
                    cs.setLong(count++, apartmentfeereceiptpayment.getCreatedById());
                    cs.setString(count++, apartmentfeereceiptpayment.getCreatedByName());
                    cs.setLong(count++, apartmentfeereceiptpayment.getClientId());
                    cs.setString(count++, apartmentfeereceiptpayment.getClientName());
                    cs.setString(count++, apartmentfeereceiptpayment.getCellPhone());
                    cs.setString(count++, apartmentfeereceiptpayment.getEmailAddress());
                    cs.setString(count++, apartmentfeereceiptpayment.getRelationshipId());
                    // The header's remark is stored in the deposit row's description column.
                    cs.setString(count++, apartmentfeereceiptpayment.getRemark());

                    // The second batch's result set is held only so the finally block can close
                    // it. The method's return value stays the 1 read from the header batch.
                    rs = cs.executeQuery();
                }
            }
        }
        catch(SQLException ex){
            // Any SQL failure, in either statement, ends up here. The handles are closed first so
            // that the cleanup call below opens its own fresh connection.
            logger.error("ApartmentFeeReceiptPaymentModelSQL.insert : " + ex.getMessage(), ex);
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
            
            uid = -1;
            // Removes the deposit and header rows already written under this code. If code
            // generation itself had failed, invoice_code would still hold its empty initial value
            // and deleteByID would find no header row.
            deleteByID(company_id, invoice_code);
            return uid;
        }
        finally{
            // Runs after both the normal path and the catch's return. safeClose is called again on
            // handles that may already be closed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        // At this point uid is 1 when the header batch returned a row, or -1 when it returned
        // none.
        return uid;
    }
    
    /**
     * Records a debt-payment receipt. It writes a header row with bill type 2, then copies the
     * unpaid fee rows named in debt_list and the deposits named in deposit_list into the payment
     * tables, stamped with the new code. Both lists are comma-separated text. It returns 1 on
     * success and -1 on a missing code or SQL error, in which case deleteByID removes the partial
     * rows.
     */
    @Override
    public long insert(String company_id, ApartmentFeeReceiptPayment apartmentfeereceiptpayment, StringBuilder debt_list, StringBuilder deposit_list){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        long uid = -1;
        String invoice_code = "";

        try {                   
            // Second batch, built before the header insert but run after it. Each block copies
            // existing rows instead of taking values from Java. Matching apartment_fee rows become
            // apartment_fee_payment rows under the new receipt code. Matching
            // apartment_fee_deposit rows become apartment_fee_deposit_payment rows, with their
            // former receipt code kept in old_receipt_payment_code. Each block is wrapped in
            // len(?) > 0, so an empty list skips it. For example, debt_list "V1,V2" copies the fee
            // rows whose voucher codes are V1 and V2.
            String sql =  " SET NOCOUNT ON; "
                    + " if(len(?) > 0) "
                    + "  begin "
                    + "  INSERT INTO " + CommonService.getTableName(company_id, "apartment_fee_payment") + " ( "
                    + "            [receipt_payment_code] "
                    + "            ,[apartment_fee_id] "
                    + "           ,[voucher_code]"
                    + "           ,[apartment_fee_category_id]"
                    + "           ,[apartment_fee_category_name]"
                    + "           ,[description]"
                    + "           ,[room_id]"
                    + "           ,[effective_date]"
                    + "           ,[month]"
                    + "           ,[year]"
                    + "           ,[old_index]"
                    + "           ,[new_index]"
                    + "           ,[quantity]"
                    + "           ,[amount]"
                    + "           ,[is_progressive_formula]"
                    + "           ,[currency_code]"
                    + "           ,[exchange_rate]"
                    + "           ,[total_amount]"
                    + "           ,[tax_rate]"
                    + "           ,[tax_amount]"
                    + "           ,[service_charge]"
                    + "           ,[service_charge_amount]"
                    + "           ,[evrm_fee_type]"
                    + "           ,[evrm_fee_amount]"
                    + "           ,[evrm_fee_total]"
                    + "           ,[grand_total]"
                    + "           ,[created_date]"
                    + "           ,[created_by_id]"
                    + "           ,[created_by_name]"
                    + "           ,[old_period_date]"
                    + "           ,[period_date]"
                    + "           ,[image_path]"
                    + "           ,[rate_type_id]"
                    + "           ,[client_id]"
                    + "           ,[client_name]"
                    + "           ,[cell_phone]"
                    + "           ,[email_address]"
                    + "           ,[relationship_id]"
                    + "           ,[debt_type]"
                    + "           ,[is_first] ) "
                    + " select "
                    + "            ? "
                    + "           ,[apartment_fee_id] "
                    + "           ,[voucher_code]"
                    + "           ,[apartment_fee_category_id]"
                    + "           ,[apartment_fee_category_name]"
                    + "           ,[description]"
                    + "           ,[room_id]"
                    + "           ,[effective_date]"
                    + "           ,[month]"
                    + "           ,[year]"
                    + "           ,[old_index]"
                    + "           ,[new_index]"
                    + "           ,[quantity]"
                    + "           ,[amount]"
                    + "           ,[is_progressive_formula]"
                    + "           ,[currency_code]"
                    + "           ,[exchange_rate]"
                    + "           ,[total_amount]"
                    + "           ,[tax_rate]"
                    + "           ,[tax_amount]"
                    + "           ,[service_charge]"
                    + "           ,[service_charge_amount]"
                    + "           ,[evrm_fee_type]"
                    + "           ,[evrm_fee_amount]"
                    + "           ,[evrm_fee_total]"
                    + "           ,[grand_total]"
                    + "           ,[created_date]"
                    + "           ,[created_by_id]"
                    + "           ,[created_by_name]"
                    + "           ,[old_period_date]"
                    + "           ,[period_date]"
                    + "           ,[image_path]"
                    + "           ,[rate_type_id]"
                    + "           ,[client_id]"
                    + "           ,[client_name]"
                    + "           ,[cell_phone]"
                    + "           ,[email_address]"
                    + "           ,[relationship_id]"
                    + "           ,[debt_type]"
                    + "           ,[is_first]"
                    + " from  " + CommonService.getTableName(company_id, "apartment_fee")
                    + " where voucher_code in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) ; "
                    + " end "
                    + " if(len(?) > 0) "
                    + "  begin "
                    + "  insert into " + CommonService.getTableName(company_id, "apartment_fee_deposit_payment")
                    + "( "
                    + "            [receipt_payment_code]"
                    + "           ,[apartment_fee_deposit_id]"
                    + "           ,[voucher_code]"
                    + "           ,[apartment_fee_category_id]"
                    + "           ,[room_id]"
                    + "           ,[effective_date]"
                    + "           ,[month]"
                    + "           ,[year]"
                    + "           ,[amount]"
                    + "           ,[currency_id]"
                    + "           ,[exchange_rate]"
                    + "           ,[total_amount]"
                    + "           ,[created_by_id]"
                    + "           ,[created_by_name]"
                    + "           ,[client_id]"
                    + "           ,[client_name]"
                    + "           ,[cell_phone]"
                    + "           ,[email_address]"
                    + "           ,[relationship_id]"
                    + "           ,[description]"
                    + "           ,[old_receipt_payment_code]) "
                    + "  select "
                    + "            ? "
                    + "           ,[apartment_fee_deposit_id]"
                    + "           ,[voucher_code]"
                    + "           ,[apartment_fee_category_id]"
                    + "           ,[room_id]"
                    + "           ,[effective_date]"
                    + "           ,[month]"
                    + "           ,[year]"
                    + "           ,[amount]"
                    + "           ,[currency_id]"
                    + "           ,[exchange_rate]"
                    + "           ,[total_amount]"
                    + "           ,[created_by_id]"
                    + "           ,[created_by_name]"
                    + "           ,[client_id]"
                    + "           ,[client_name]"
                    + "           ,[cell_phone]"
                    + "           ,[email_address]"
                    + "           ,[relationship_id]"
                    + "           ,[description]"
                    + "           ,[receipt_payment_code]  "
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_deposit")
                    + " where receipt_payment_code in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) "
                    + " end "
                    + " select 1 as result ; ";
            
            // These steps match the deposit path: the caller's day with the current time, and a
            // receipt code drawn for the cash type and date. An empty code makes the method return
            // -1 before any database work.
            Date date = CommonService.getEffectiveDate(apartmentfeereceiptpayment.getEffectiveDate());
                        
            String current_time = CommonService.getCurrentTime();
            String effective_date = CommonService.getCurrentJustDate(date) + " " + current_time;
            
            invoice_code = ApartmentFeeCalculationCommon.getInstance().getCashReceiptPaymentCode(company_id, apartmentfeereceiptpayment.getCashType(), date);
            String created_date = CommonService.getCurrentDate();

            if(invoice_code == null || invoice_code.equals(""))
                return uid;
                
            apartmentfeereceiptpayment.setReceiptPaymentCode(invoice_code);
            apartmentfeereceiptpayment.setCreatedDate(created_date);
            apartmentfeereceiptpayment.setEffectiveDate(effective_date);
            apartmentfeereceiptpayment.setStatus(1);
            // Bill type 2 marks this header as the debt-payment kind; the deposit path uses 1.
            apartmentfeereceiptpayment.setBillType(2);

            connection = SQLConnFactory.getConnection(company_id);
            String query = " SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment")
                    + "( [receipt_payment_code] "
                    + " ,[branch_id] "
                    + " ,[room_id] "
                    + " ,[apartment_fee_category_id] "
                    + " ,[effective_date] "
                    + " ,[month] "
                    + " ,[year] "
                    + " ,[amount] "
                    + " ,[currency_id] "
                    + " ,[exchange_rate] "
                    + " ,[total_amount] "
                    + " ,[created_by_id] "
                    + " ,[created_by_name] "
                    + " ,[cash_type] "
                    + " ,[payment_method] "
                    + " ,[bank_id] "
                    + " ,[bank_name] "
                    + " ,[client_id] "
                    + " ,[client_name] "
                    + " ,[cell_phone] "
                    + " ,[email_address] "
                    + " ,[relationship_id] "
                    + " ,[received_by] "
                    + " ,[created_date] "
                    + " ,[remark] "
                    + " ,[reason_id] "
                    + " ,[status] "
                    + " ,[priority] "
                    + " ,bill_type ) "
                    + " values"
                    + " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT 1 as result;";

            // The header insert is the same 29-column statement as in the deposit path, bound in
            // the same positional order.
            cs = connection.prepareStatement(query);

            int count = 1;
            cs.setString(count++, apartmentfeereceiptpayment.getReceiptPaymentCode());
            cs.setLong(count++, apartmentfeereceiptpayment.getBranchId());
            cs.setLong(count++, apartmentfeereceiptpayment.getRoomId());
            cs.setLong(count++, apartmentfeereceiptpayment.getApartmentFeeCategoryId());
            cs.setString(count++, apartmentfeereceiptpayment.getEffectiveDate());
            cs.setInt(count++, apartmentfeereceiptpayment.getMonth());
            cs.setInt(count++, apartmentfeereceiptpayment.getYear());
            cs.setDouble(count++, apartmentfeereceiptpayment.getAmount());
            cs.setString(count++, apartmentfeereceiptpayment.getCurrencyId());
            cs.setDouble(count++, apartmentfeereceiptpayment.getExchangeRate());
            cs.setDouble(count++, apartmentfeereceiptpayment.getTotalAmount());
            cs.setLong(count++, apartmentfeereceiptpayment.getCreatedById());
            cs.setString(count++, apartmentfeereceiptpayment.getCreatedByName());
            cs.setInt(count++, apartmentfeereceiptpayment.getCashType());
            cs.setString(count++, apartmentfeereceiptpayment.getPaymentMethod());
            cs.setString(count++, apartmentfeereceiptpayment.getBankId());
            cs.setString(count++, apartmentfeereceiptpayment.getBankName());
            cs.setLong(count++, apartmentfeereceiptpayment.getClientId());
            cs.setString(count++, apartmentfeereceiptpayment.getClientName());
            cs.setString(count++, apartmentfeereceiptpayment.getCellPhone());
            cs.setString(count++, apartmentfeereceiptpayment.getEmailAddress());
            cs.setString(count++, apartmentfeereceiptpayment.getRelationshipId());
            cs.setString(count++, apartmentfeereceiptpayment.getReceivedBy());
            cs.setString(count++, apartmentfeereceiptpayment.getCreatedDate());
            cs.setString(count++, apartmentfeereceiptpayment.getRemark());
            cs.setString(count++, apartmentfeereceiptpayment.getReasonId());
            // Here the trailing literals are status 1, priority 2 and bill_type 2, which
            // distinguishes these rows from deposit headers.
            cs.setInt(count++, 1);
            cs.setInt(count++, 2);
            cs.setInt(count++, 2);
                
            rs = cs.executeQuery();

            // The copy batch runs only after the header batch has returned its positive row, so
            // the payment rows never exist without their header.
            if(rs.next()) {
                uid = rs.getLong(1);
                if(uid > 0){
                    
                    //Apartment Fee Payment
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // The statement from the first step of the method is prepared only now, on the
                    // same connection, after the header's statement and result set are closed.
                    cs = connection.prepareStatement(sql);
                    count = 1;
                    // Six placeholders, in order: debt_list for the length test, the new code,
                    // debt_list again for the split, and then the same three for deposit_list.
                    // Each list is passed as one string, and the comma split happens inside SQL.
                    cs.setString(count++, debt_list.toString());
                    cs.setString(count++, invoice_code);
                    cs.setString(count++, debt_list.toString());
                    cs.setString(count++, deposit_list.toString());
                    cs.setString(count++, invoice_code);
                    cs.setString(count++, deposit_list.toString());
                    rs = cs.executeQuery();
                    
                    if(rs.next()) {
                        // The batch ends with SELECT 1, so uid is set to 1 again. It is read with
                        // getInt here, whereas the header result used getLong.
                        uid = rs.getInt(1); 
                        if(uid > 0){
                            // On success the handles are closed at once; the finally block then
                            // calls safeClose on them again.
                            SQLConnFactory.safeClose(rs);
                            SQLConnFactory.safeClose(cs);
                            SQLConnFactory.safeClose(connection);
                        }
                    }
                }
            }
        }
        catch(SQLException ex){
            // The rollback mirrors the deposit path: close the handles, set -1, and delete every
            // row written under the generated code across the header, fee payment and deposit
            // payment tables.
            logger.error("ApartmentFeeReceiptPaymentModelSQL.insert : " + ex.getMessage(), ex);
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

            uid = -1;
            deleteByID(company_id, invoice_code);
            return uid;
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Reports whether a deposit receipt is still unused. It returns 1 if no
     * apartment_fee_deposit_payment row names the receipt's code as old_receipt_payment_code, and
     * -2 if one does, meaning the debt-payment path has already copied that deposit. It returns -1
     * on a SQL error. Only the code of the passed object is read; language_id is not used in the
     * query.
     */
    @Override
    public long checkValidDepositPayment(String company_id, 
                                        String language_id, 
                                        ApartmentFeeReceiptPayment obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;
        
        try {
            int count = 1;
            // The branch is decided inside SQL, so a single round trip returns either 1 or -2 as
            // the only row.
            String query = " SET NOCOUNT ON; "
                    + " if(not exists(select room_id from " + CommonService.getTableName(company_id, "apartment_fee_deposit_payment")
                    + " where old_receipt_payment_code = ? ))"
                    + " SELECT 1 as result;"
                    + " else select -2 as result;"
                    + " ";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(query);
            cs.setString(count++, obj.getReceiptPaymentCode());
                  
            rs = cs.executeQuery();
            if (rs.next()) {
                // Without a row, or after an exception, uid keeps its initial -1.
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex) {
            logger.error("ApartmentFeeReceiptPaymentModelSQL.checkValidDepositPayment : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Rewrites the editable fields of the header row identified by the object's receipt code.
     * Room, category, effective date, month, year, priority, bill type and created date are left
     * as stored. It returns 1 whenever the batch runs, whether or not any row matched the code,
     * and -1 on a SQL error. language_id is not used.
     */
    @Override
    public long updateByID(String company_id,
                String language_id, ApartmentFeeReceiptPayment apartmentfeereceiptpayment){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        long uid = -1; 

        try{            

            connection = SQLConnFactory.getConnection(company_id);
            // The 20 SET placeholders come first and the receipt code in the WHERE clause comes
            // last; the binding calls below follow that order.
            String query = " SET NOCOUNT ON ; "
							+ " update " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment")
							+ " set [branch_id] = ? "
							+ " ,[amount] = ? " 
							+ " ,[currency_id] = ? " 
							+ " ,[exchange_rate] = ? " 
							+ " ,[total_amount] = ? " 
							+ " ,[created_by_id] = ? " 
							+ " ,[created_by_name] = ? " 
							+ " ,[cash_type] = ? " 
							+ " ,[payment_method] = ? " 
							+ " ,[bank_id] = ? " 
							+ " ,[bank_name] = ? " 
							+ " ,[client_id] = ? " 
							+ " ,[client_name] = ? " 
							+ " ,[cell_phone] = ? " 
							+ " ,[email_address] = ? " 
							+ " ,[relationship_id] = ? " 
							+ " ,[received_by] = ? " 
							+ " ,[remark] = ? " 
							+ " ,[reason_id] = ? " 
							+ " ,[status] = ? " 
							+ " where receipt_payment_code = ? ; SELECT 1 as result;";

            cs = connection.prepareStatement(query);

            int count = 1;
            cs.setLong(count++, apartmentfeereceiptpayment.getBranchId());
            
            cs.setDouble(count++, apartmentfeereceiptpayment.getAmount());
            cs.setString(count++, apartmentfeereceiptpayment.getCurrencyId());
            cs.setDouble(count++, apartmentfeereceiptpayment.getExchangeRate());
            cs.setDouble(count++, apartmentfeereceiptpayment.getTotalAmount());
            cs.setLong(count++, apartmentfeereceiptpayment.getCreatedById());
            cs.setString(count++, apartmentfeereceiptpayment.getCreatedByName());
            cs.setInt(count++, apartmentfeereceiptpayment.getCashType());
            cs.setString(count++, apartmentfeereceiptpayment.getPaymentMethod());
            cs.setString(count++, apartmentfeereceiptpayment.getBankId());
            cs.setString(count++, apartmentfeereceiptpayment.getBankName());
            cs.setLong(count++, apartmentfeereceiptpayment.getClientId());
            cs.setString(count++, apartmentfeereceiptpayment.getClientName());
            cs.setString(count++, apartmentfeereceiptpayment.getCellPhone());
            cs.setString(count++, apartmentfeereceiptpayment.getEmailAddress());
            cs.setString(count++, apartmentfeereceiptpayment.getRelationshipId());
            cs.setString(count++, apartmentfeereceiptpayment.getReceivedBy());
            cs.setString(count++, apartmentfeereceiptpayment.getRemark());
            cs.setString(count++, apartmentfeereceiptpayment.getReasonId());
            // Unlike the inserts, status is taken from the object here, so an update can change a
            // receipt's status.
            cs.setInt(count++, apartmentfeereceiptpayment.getStatus());
            cs.setString(count++, apartmentfeereceiptpayment.getReceiptPaymentCode());
                
            // The trailing SELECT 1 runs after the UPDATE in the same batch, so the row read here
            // exists even when zero rows were updated.
            rs = cs.executeQuery();

            if(rs.next()) {
                uid = rs.getLong(1);
            }
        }
        catch(SQLException ex){
            logger.error("ApartmentFeeReceiptPaymentModelSQL.updateByID : " + ex.getMessage(), ex);
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Removes a receipt and everything written under its code. The dependent rows in
     * apartment_fee_deposit, apartment_fee_deposit_payment and apartment_fee_payment go first,
     * then the header. It returns 1 when the header existed, -2 when it did not (nothing is
     * deleted), and -1 on a SQL error. Both insert methods call it for cleanup.
     */
    @Override
    public int deleteByID(String company_id, 
                        String  receipt_payment_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;
        
        try {
            int count = 1;
            // The existence test looks only at the header table. Child rows under a code that has
            // no header are therefore left in place, because the whole begin block is skipped.
            String query = " SET NOCOUNT ON; "
                    + " if(exists(select room_id from " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment")
                    + " where receipt_payment_code = ? )) "
                    + " begin "
                    + "     delete " + CommonService.getTableName(company_id, "apartment_fee_deposit") + " where [receipt_payment_code] = ? ; "
                    + "     delete " + CommonService.getTableName(company_id, "apartment_fee_deposit_payment") + " where [receipt_payment_code] = ? ; "
                    + "     delete " + CommonService.getTableName(company_id, "apartment_fee_payment") + " where [receipt_payment_code] = ? ; "
                    + "     delete " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment") + " where [receipt_payment_code] = ? ; "
                    + "     SELECT 1 as result; "
                    + " end "
                    + " else select -2 as result; "
                    + " ";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(query);
            // The same code fills all five placeholders: one for the existence test and one for
            // each of the four deletes.
            cs.setString(count++, receipt_payment_code);
            cs.setString(count++, receipt_payment_code);
            cs.setString(count++, receipt_payment_code);
            cs.setString(count++, receipt_payment_code);
            cs.setString(count++, receipt_payment_code);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex) {
            logger.error("ApartmentFeeReceiptPaymentModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Fills the passed object from the header row with the given code, adding names looked up in
     * the chosen language for room, room type, payment method and reason. It returns 1 when a row
     * is found, and -1 when none is found or any exception occurs. On -1 the object is left
     * untouched.
     */
    @Override
    public int selectByID(String company_id, String language_id, 
						String  receipt_payment_code,
						ApartmentFeeReceiptPayment apartmentfeereceiptpayment){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;

        try{
            // Every join is a left join, so a header whose room, payment method or reason has no
            // matching master row or translation is still returned, with the looked-up name null.
            // The reason lookup is limited to master data group FEE_DEBT_TYPE.
            String query = " \n"
                    + "  SET NOCOUNT ON; \n"
                    + "  select  \n"
                    + "      c.*, \n"
                    + "       rt.master_name as room_type_name, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      p1.master_name as payment_method_name, \n"
                    + "      rea.master_data_name as reason_name  \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+ "  as c \n" 
                    + "      left join " + CommonService.getTableName(company_id, "rooms")+ "  as r on r.room_id = c.room_id \n"  
                    + "      left join " + CommonService.getTableName(company_id, "master_data")+ "  as rea on rea.master_data_id = c.reason_id and rea.group_id = 'FEE_DEBT_TYPE' and rea.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as p on p.payment_method_id = c.payment_method \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as p1 on p1.master_id = p.auto_id and p1.master_table = 'pms_payment_methods' and p1.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  where \n"
                    + "      c.[receipt_payment_code] = ? \n"
                    + " ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(query);
            int count = 1;
            // The four language placeholders appear in join order (reason, payment method name,
            // room name, room type name), followed by the receipt code in the WHERE clause.
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, receipt_payment_code);
                
            rs = cs.executeQuery();

            // Only the first row is read. The lookup names come from the aliased join columns, and
            // the rest come from c.*.
            if(rs.next()) {
                apartmentfeereceiptpayment.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                apartmentfeereceiptpayment.setBranchId(rs.getLong("branch_id"));
                apartmentfeereceiptpayment.setRoomId(rs.getLong("room_id"));
                apartmentfeereceiptpayment.setRoomName(rs.getString("room_name"));
                apartmentfeereceiptpayment.setRoomTypeName(rs.getString("room_type_name"));
                apartmentfeereceiptpayment.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeereceiptpayment.setEffectiveDate(rs.getString("effective_date"));
                apartmentfeereceiptpayment.setMonth(rs.getInt("month"));
                apartmentfeereceiptpayment.setYear(rs.getInt("year"));
                apartmentfeereceiptpayment.setAmount(rs.getDouble("amount"));
                apartmentfeereceiptpayment.setCurrencyId(rs.getString("currency_id"));
                apartmentfeereceiptpayment.setExchangeRate(rs.getDouble("exchange_rate"));
                apartmentfeereceiptpayment.setTotalAmount(rs.getDouble("total_amount"));
                apartmentfeereceiptpayment.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeereceiptpayment.setCreatedByName(rs.getString("created_by_name"));
                apartmentfeereceiptpayment.setCashType(rs.getInt("cash_type"));
                apartmentfeereceiptpayment.setPaymentMethod(rs.getString("payment_method"));
                apartmentfeereceiptpayment.setPaymentMethodName(rs.getString("payment_method_name"));
                apartmentfeereceiptpayment.setBankId(rs.getString("bank_id"));
                apartmentfeereceiptpayment.setBankName(rs.getString("bank_name"));
                apartmentfeereceiptpayment.setClientId(rs.getLong("client_id"));
                apartmentfeereceiptpayment.setClientName(rs.getString("client_name"));
                apartmentfeereceiptpayment.setCellPhone(rs.getString("cell_phone"));
                apartmentfeereceiptpayment.setEmailAddress(rs.getString("email_address"));
                apartmentfeereceiptpayment.setRelationshipId(rs.getString("relationship_id"));
                apartmentfeereceiptpayment.setReceivedBy(rs.getString("received_by"));
                apartmentfeereceiptpayment.setCreatedDate(rs.getString("created_date"));
                apartmentfeereceiptpayment.setRemark(rs.getString("remark"));
                apartmentfeereceiptpayment.setReasonId(rs.getString("reason_id"));
                apartmentfeereceiptpayment.setReasonName(rs.getString("reason_name"));
                apartmentfeereceiptpayment.setStatus(rs.getInt("status"));
                apartmentfeereceiptpayment.setBillType(rs.getInt("bill_type"));
                uid = 1;
            }
        }
        catch(Exception ex){
            // Catching Exception rather than only SQLException also covers failures while reading
            // columns, such as a missing column name; the method then returns -1.
            logger.error("ApartmentFeeReceiptPaymentModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
	
		return uid;
    }
    
    /**
     * Appends every header row of the company to the caller's list, with the same
     * language-dependent names as selectByID and no filtering. It returns 1 once the query has
     * been read, even when the list stays empty, and -1 on any exception. The obj argument is not
     * read.
     */
    @Override
    public int selectAll(String company_id, String language_id, 
						ApartmentFeeReceiptPayment obj,
                        List<ApartmentFeeReceiptPayment> listApartmentFeeReceiptPayment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;
        
        try {
            // Rows are sorted by room type name, then room name, then receipt code in descending
            // order. Rows with null names sort according to SQL Server's null ordering.
            String query = " \n"
                    + "  SET NOCOUNT ON; \n"
                    + "  select  \n"
                    + "      c.*, \n"
                    + "       rt.master_name as room_type_name, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      p1.master_name as payment_method_name, \n"
                    + "      rea.master_data_name as reason_name  \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+ "  as c \n" 
                    + "      left join " + CommonService.getTableName(company_id, "rooms")+ "  as r on r.room_id = c.room_id \n"  
                    + "      left join " + CommonService.getTableName(company_id, "master_data")+ "  as rea on rea.master_data_id = c.reason_id and rea.group_id = 'FEE_DEBT_TYPE' and rea.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as p on p.payment_method_id = c.payment_method \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as p1 on p1.master_id = p.auto_id and p1.master_table = 'pms_payment_methods' and p1.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "  order by \n"
                    + "      rt.master_name asc ,rm.master_name asc ,c.[receipt_payment_code] desc \n"
                    + " ";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(query);
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
  
            rs = cs.executeQuery();
            // A new object is built for each row and added to the caller's list. Rows added before
            // an exception stay in the list even though the method then returns -1.
            while (rs.next()) {
                ApartmentFeeReceiptPayment apartmentfeereceiptpayment = new ApartmentFeeReceiptPayment();

                apartmentfeereceiptpayment.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                apartmentfeereceiptpayment.setBranchId(rs.getLong("branch_id"));
                apartmentfeereceiptpayment.setRoomId(rs.getLong("room_id"));
                apartmentfeereceiptpayment.setRoomName(rs.getString("room_name"));
                apartmentfeereceiptpayment.setRoomTypeName(rs.getString("room_type_name"));
                apartmentfeereceiptpayment.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeereceiptpayment.setEffectiveDate(rs.getString("effective_date"));
                apartmentfeereceiptpayment.setMonth(rs.getInt("month"));
                apartmentfeereceiptpayment.setYear(rs.getInt("year"));
                apartmentfeereceiptpayment.setAmount(rs.getDouble("amount"));
                apartmentfeereceiptpayment.setCurrencyId(rs.getString("currency_id"));
                apartmentfeereceiptpayment.setExchangeRate(rs.getDouble("exchange_rate"));
                apartmentfeereceiptpayment.setTotalAmount(rs.getDouble("total_amount"));
                apartmentfeereceiptpayment.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeereceiptpayment.setCreatedByName(rs.getString("created_by_name"));
                apartmentfeereceiptpayment.setCashType(rs.getInt("cash_type"));
                apartmentfeereceiptpayment.setPaymentMethod(rs.getString("payment_method"));
                apartmentfeereceiptpayment.setPaymentMethodName(rs.getString("payment_method_name"));
                apartmentfeereceiptpayment.setBankId(rs.getString("bank_id"));
                apartmentfeereceiptpayment.setBankName(rs.getString("bank_name"));
                apartmentfeereceiptpayment.setClientId(rs.getLong("client_id"));
                apartmentfeereceiptpayment.setClientName(rs.getString("client_name"));
                apartmentfeereceiptpayment.setCellPhone(rs.getString("cell_phone"));
                apartmentfeereceiptpayment.setEmailAddress(rs.getString("email_address"));
                apartmentfeereceiptpayment.setRelationshipId(rs.getString("relationship_id"));
                apartmentfeereceiptpayment.setReceivedBy(rs.getString("received_by"));
                apartmentfeereceiptpayment.setCreatedDate(rs.getString("created_date"));
                apartmentfeereceiptpayment.setRemark(rs.getString("remark"));
                apartmentfeereceiptpayment.setReasonId(rs.getString("reason_id"));
                apartmentfeereceiptpayment.setReasonName(rs.getString("reason_name"));
                apartmentfeereceiptpayment.setStatus(rs.getInt("status"));
                apartmentfeereceiptpayment.setBillType(rs.getInt("bill_type"));

                listApartmentFeeReceiptPayment.add(apartmentfeereceiptpayment);
            }
            // Reaching this line means every row was read without error, so an empty result still
            // counts as success.
            uid = 1;
        }
        catch (Exception ex) {
            logger.error("ApartmentFeeReceiptPaymentModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Returns one page of headers filtered by the non-empty fields of obj, and fills page with the
     * total page and row counts. Paging and filtering run in SQL. page_size and page_index must be
     * integer text: a NumberFormatException or a null page is caught, and the method returns -1.
     */
    @Override
    public int selectAll(String company_id, String language_id, 
                ApartmentFeeReceiptPayment obj, String page_size, String page_index, 
                List<ApartmentFeeReceiptPayment> listApartmentFeeReceiptPayment, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;
        
        try {
            // The page limits are exclusive, applied to the row number. With page_size 20 and
            // page_index 3, Lower is 40 and Upper is 61, so rows 41 through 60 are returned. A
            // page_index of 1 gives rows 1 through page_size.
            int pageSize = Integer.parseInt(page_size);
            int Lower = ((Integer.parseInt(page_index) - 1) * pageSize);
            int Upper = (Integer.parseInt(page_index) * pageSize) + 1;
            String condition = "";
            // The filter text and its values grow together. Each condition adds one placeholder
            // and one entry in the same order, and "and" is added only once the list is non-empty,
            // so the first condition has no leading "and".
            ArrayList<Object> parameter = new ArrayList<Object>();
            
            if(obj != null) {
                
                // Numeric filters count only when they are greater than zero, so 0 or a negative
                // value means "no filter". A receipt cannot be searched for a value of 0 in these
                // fields.
                if(obj.getBranchId() > 0L){
                    condition += (parameter.size() > 0 ? " and c.branch_id = ? " : " c.branch_id = ? ");
                    parameter.add(obj.getBranchId());
                }

                if(obj.getRoomId() > 0L){
                    condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }

                if(obj.getApartmentFeeCategoryId() > 0L){
                    condition += (parameter.size() > 0 ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ");
                    parameter.add(obj.getApartmentFeeCategoryId());
                }

                // Text filters are wrapped in % on both sides, so they match anywhere in the
                // column. The effective-date and created-date filters therefore work as substring
                // matches on the stored text.
                if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
                    condition += (parameter.size() > 0 ? " and c.effective_date like ? " : " c.effective_date like ? ");
                    parameter.add("%" + obj.getEffectiveDate() + "%");
                }

                if(obj.getMonth() > 0){
                    condition += (parameter.size() > 0 ? " and c.month = ? " : " c.month = ? ");
                    parameter.add(obj.getMonth());
                }

                if(obj.getYear() > 0){
                    condition += (parameter.size() > 0 ? " and c.year = ? " : " c.year = ? ");
                    parameter.add(obj.getYear());
                }

                // Amount, exchange rate and total amount use equality. Because every parameter is
                // later bound as text through toString, a double such as 150.0 is sent as "150.0"
                // and converted by the server.
                if(obj.getAmount() > 0){
                    condition += (parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ");
                    parameter.add(obj.getAmount());
                }

                if(obj.getCurrencyId() != null && !obj.getCurrencyId().equals("")){
                    condition += (parameter.size() > 0 ? " and c.currency_id like ? " : " c.currency_id like ? ");
                    parameter.add("%" + obj.getCurrencyId() + "%");
                }

                if(obj.getExchangeRate() > 0){
                    condition += (parameter.size() > 0 ? " and c.exchange_rate = ? " : " c.exchange_rate = ? ");
                    parameter.add(obj.getExchangeRate());
                }

                if(obj.getTotalAmount() > 0){
                    condition += (parameter.size() > 0 ? " and c.total_amount = ? " : " c.total_amount = ? ");
                    parameter.add(obj.getTotalAmount());
                }

                if(obj.getCreatedById() > 0L){
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }

                if(obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")){
                    condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }

                if(obj.getCashType() > 0){
                    condition += (parameter.size() > 0 ? " and c.cash_type = ? " : " c.cash_type = ? ");
                    parameter.add(obj.getCashType());
                }

                if(obj.getPaymentMethod() != null && !obj.getPaymentMethod().equals("")){
                    condition += (parameter.size() > 0 ? " and c.payment_method like ? " : " c.payment_method like ? ");
                    parameter.add("%" + obj.getPaymentMethod() + "%");
                }

                if(obj.getBankId() != null && !obj.getBankId().equals("")){
                    condition += (parameter.size() > 0 ? " and c.bank_id like ? " : " c.bank_id like ? ");
                    parameter.add("%" + obj.getBankId() + "%");
                }

                if(obj.getBankName() != null && !obj.getBankName().equals("")){
                    condition += (parameter.size() > 0 ? " and c.bank_name like ? " : " c.bank_name like ? ");
                    parameter.add("%" + obj.getBankName() + "%");
                }

                if(obj.getClientId() > 0L){
                    condition += (parameter.size() > 0 ? " and c.client_id = ? " : " c.client_id = ? ");
                    parameter.add(obj.getClientId());
                }

                if(obj.getClientName() != null && !obj.getClientName().equals("")){
                    condition += (parameter.size() > 0 ? " and c.client_name like ? " : " c.client_name like ? ");
                    parameter.add("%" + obj.getClientName() + "%");
                }

                if(obj.getCellPhone() != null && !obj.getCellPhone().equals("")){
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }

                if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")){
                    condition += (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }

                if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")){
                    condition += (parameter.size() > 0 ? " and c.relationship_id like ? " : " c.relationship_id like ? ");
                    parameter.add("%" + obj.getRelationshipId() + "%");
                }

                if(obj.getReceivedBy() != null && !obj.getReceivedBy().equals("")){
                    condition += (parameter.size() > 0 ? " and c.received_by like ? " : " c.received_by like ? ");
                    parameter.add("%" + obj.getReceivedBy() + "%");
                }

                if(obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")){
                    condition += (parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ");
                    parameter.add("%" + obj.getCreatedDate() + "%");
                }

                if(obj.getRemark() != null && !obj.getRemark().equals("")){
                    condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }

                if(obj.getReasonId() != null && !obj.getReasonId().equals("")){
                    condition += (parameter.size() > 0 ? " and c.reason_id like ? " : " c.reason_id like ? ");
                    parameter.add("%" + obj.getReasonId() + "%");
                }

                if(obj.getStatus() > 0){
                    condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
                    parameter.add(obj.getStatus());
                }
            }
            
            connection = SQLConnFactory.getConnection(company_id);
            // The batch returns two results. The first is the requested page, numbered by
            // ROW_NUMBER over the same sort as the unpaged selectAll. The second is the page and
            // row count over the same filter. Its total_pages is ceiling(rows / pageSize); for
            // example, 45 rows with size 20 gives 3. The count query joins only rooms, which works
            // because every filter refers to columns of c.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
                                             + "  select t.* \n"
                                             + "  from ( \n"
                                             + "       select  \n"
                                             + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc,rm.master_name asc, receipt_payment_code desc ) as stt, \n"
                                             + "          c.*, \n"
                                             + "           rt.master_name as room_type_name, \n"
                                             + "          rm.master_name as room_name, \n"
                                             + "          p1.master_name as payment_method_name, \n"
                                             + "          rea.master_data_name as reason_name  \n"
                                             + "      from " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+ "  as c \n" 
                                             + "      left join " + CommonService.getTableName(company_id, "rooms")+ "  as r on r.room_id = c.room_id \n"  
                                             + "      left join " + CommonService.getTableName(company_id, "master_data")+ "  as rea on rea.master_data_id = c.reason_id and rea.group_id = 'FEE_DEBT_TYPE' and rea.language_id = ? \n"
                                             + "      left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as p on p.payment_method_id = c.payment_method \n"
                                             + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as p1 on p1.master_id = p.auto_id and p1.master_table = 'pms_payment_methods' and p1.language_id = ? \n"
                                             + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                                             + "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                                             + "      " + (condition.equals("") ? " " : " where " + condition) + " \n"
                                             + "  ) as t \n"
                                             + "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                                            + " \n"
                                            + "  select \n"
                                            + "      ceiling(cast(count(c.receipt_payment_code) AS DECIMAL(18,2))/cast(" + String.valueOf(pageSize) + " AS DECIMAL(18,2))) as  total_pages, \n"
                                            + "      count(c.receipt_payment_code) as total_rows \n"
                                            + "  from " + CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" as c \n"
                                            + "  left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n " 
                                            + "  " + (condition.equals("") ? " " : " where " + condition)
                                            + " \n");
            // The four language placeholders belong only to the first query's joins. They must be
            // bound before the filter values, which follow them in the text.
            int count = 1;
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);

            // The filter values are bound twice because the same condition text appears in both
            // the page query and the count query. The first copy fills the page query and the
            // second fills the count query.
            for(int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString()); 
            }

            for(int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString()); 
            }
            
            // With SET NOCOUNT ON, the first result is the page's result set, so execute returns
            // true and getResultSet yields the rows.
            boolean kq = cs.execute();
            
            if(kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentFeeReceiptPayment apartmentfeereceiptpayment = new ApartmentFeeReceiptPayment();
                    apartmentfeereceiptpayment.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                    apartmentfeereceiptpayment.setBranchId(rs.getLong("branch_id"));
                    apartmentfeereceiptpayment.setRoomId(rs.getLong("room_id"));
                    apartmentfeereceiptpayment.setRoomName(rs.getString("room_name"));
                    apartmentfeereceiptpayment.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentfeereceiptpayment.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                    apartmentfeereceiptpayment.setEffectiveDate(rs.getString("effective_date"));
                    apartmentfeereceiptpayment.setMonth(rs.getInt("month"));
                    apartmentfeereceiptpayment.setYear(rs.getInt("year"));
                    apartmentfeereceiptpayment.setAmount(rs.getDouble("amount"));
                    apartmentfeereceiptpayment.setCurrencyId(rs.getString("currency_id"));
                    apartmentfeereceiptpayment.setExchangeRate(rs.getDouble("exchange_rate"));
                    apartmentfeereceiptpayment.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentfeereceiptpayment.setCreatedById(rs.getLong("created_by_id"));
                    apartmentfeereceiptpayment.setCreatedByName(rs.getString("created_by_name"));
                    apartmentfeereceiptpayment.setCashType(rs.getInt("cash_type"));
                    apartmentfeereceiptpayment.setPaymentMethod(rs.getString("payment_method"));
                    apartmentfeereceiptpayment.setPaymentMethodName(rs.getString("payment_method_name"));
                    apartmentfeereceiptpayment.setBankId(rs.getString("bank_id"));
                    apartmentfeereceiptpayment.setBankName(rs.getString("bank_name"));
                    apartmentfeereceiptpayment.setClientId(rs.getLong("client_id"));
                    apartmentfeereceiptpayment.setClientName(rs.getString("client_name"));
                    apartmentfeereceiptpayment.setCellPhone(rs.getString("cell_phone"));
                    apartmentfeereceiptpayment.setEmailAddress(rs.getString("email_address"));
                    apartmentfeereceiptpayment.setRelationshipId(rs.getString("relationship_id"));
                    apartmentfeereceiptpayment.setReceivedBy(rs.getString("received_by"));
                    apartmentfeereceiptpayment.setCreatedDate(rs.getString("created_date"));
                    apartmentfeereceiptpayment.setRemark(rs.getString("remark"));
                    apartmentfeereceiptpayment.setReasonId(rs.getString("reason_id"));
                    apartmentfeereceiptpayment.setReasonName(rs.getString("reason_name"));
                    apartmentfeereceiptpayment.setStatus(rs.getInt("status"));
                    apartmentfeereceiptpayment.setBillType(rs.getInt("bill_type"));

                    listApartmentFeeReceiptPayment.add(apartmentfeereceiptpayment);
                }
                // Moves to the count result. The loop leaves the totals from its last row, which
                // is the only row of the aggregate.
                kq = cs.getMoreResults();
                if(kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Success is reported once the page has been read, even if the count result is
                // missing. In that case page keeps whatever totals it held before.
                uid = 1;
            }
        }
        catch (Exception ex) {
            logger.error("ApartmentFeeReceiptPaymentModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Runs the company's unpaid-items stored procedure and appends its whole result, converted to
     * JSON text, to unpaid_list. The six filters are passed as strings exactly as received, so
     * their parsing is left to the procedure. It returns 1 on success and -1 on any exception, and
     * logs the room id alongside the error.
     */
    @Override
    public int selectAllUnPaid(String company_id, 
                        String language_id, 
                        String room_id,
                        String apartment_fee_category_id,
                        String client_id,
                        String cash_type,
                        String voucher_code,
                        StringBuilder unpaid_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;
        
        try {
            int count = 1;
            // CommonService builds the per-company call text for the named procedure with six
            // placeholders, which are bound in the order shown below.
            String sql = CommonService.getStoreName(company_id, "sp_apartment_fee_receipt_payment_unpaid", "?,?,?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
                
            cs.setString(count++, language_id);
            cs.setString(count++, room_id);
            cs.setString(count++, apartment_fee_category_id);
            cs.setString(count++, client_id);
            cs.setString(count++, cash_type);
            cs.setString(count++, voucher_code);
                
            rs = cs.executeQuery();

            // The builder is appended to, not replaced, so the caller should pass an empty one to
            // get a single JSON value.
            unpaid_list.append(JsonParserUtil.resultSet2Json(rs).toString());
            uid = 1;
        }
        catch (Exception ex) {
            logger.error("ApartmentFeeReceiptPaymentModelSQL.selectAllUnPaid : " + room_id + " " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
         
        return uid;
    }

    /**
     * Runs the company's ledger stored procedure, which returns up to two result sets. The first
     * becomes room_list JSON and the second becomes payment_list JSON. A missing result set is
     * written as "[]", so each builder always receives a JSON value when the call succeeds. It
     * returns 1 on success and -1 on any exception.
     */
    @Override
    public int selectAllPayment(String company_id,  
                        String language_id,
                        String room_id, 
                        String client_id, 
                        String from_date, 
                        String to_date,
                        StringBuilder room_list,
                        StringBuilder payment_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;

        try {
            String sql = CommonService.getStoreName(company_id, "sp_apartment_fee_receipt_payment_ledger", "?,?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
                
            cs.setString(1, language_id);
            cs.setString(2, room_id);
            cs.setString(3, client_id);
            cs.setString(4, from_date);
            cs.setString(5, to_date);
                
            // A false return means the procedure's first result is not a result set. Both builders
            // then receive empty JSON arrays and the method still reports 1.
            boolean kq = cs.execute();
            if(kq){
                rs = cs.getResultSet();
                room_list.append(JsonParserUtil.resultSet2Json(rs).toString());
                // getMoreResults also closes the first result set, which has already been
                // converted to JSON by this point.
                if(cs.getMoreResults()){
                    rs = cs.getResultSet();
                    payment_list.append(JsonParserUtil.resultSet2Json(rs).toString());
                }
                else{
                    payment_list.append("[]");
                }
            }
            else{
                room_list.append("[]");
                payment_list.append("[]");
            }
            
            uid = 1;
        }
        catch (Exception ex) {
            logger.error("ApartmentFeeReceiptPaymentModelSQL.selectAllPayment : " + room_id + " " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
         
        return uid;
    }
    
    /**
     * Same two-result pattern as selectAllPayment, using the report procedure, which takes an
     * extra category filter. Rooms go into room_list and payments into payment_list, with "[]"
     * used when a result set is missing. It returns 1 on success and -1 on any exception.
     */
    @Override
    public int selectAllPaymentReport(String company_id, String language_id, 
                        String room_id, 
                        String category_id,
                        String client_id, 
                        String from_date, 
                        String to_date,
                        StringBuilder room_list,
                        StringBuilder payment_list){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null; 
        int uid = -1;

        try {
            int count = 1;
            // Six placeholders, bound in this order: language, room, category, client, from date
            // and to date, all as text.
            String sql = CommonService.getStoreName(company_id, "sp_apartment_fee_receipt_payment_report", "?,?,?,?,?,?");

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(count++, language_id);
            cs.setString(count++, room_id);
            cs.setString(count++, category_id);
            cs.setString(count++, client_id);
            cs.setString(count++, from_date);
            cs.setString(count++, to_date);
                
            // When the first result is not a result set, both builders receive "[]" and success is
            // still reported, as in selectAllPayment.
            boolean kq = cs.execute();
            if(kq){
                rs = cs.getResultSet();
                room_list.append(JsonParserUtil.resultSet2Json(rs).toString());
                if(cs.getMoreResults()){
                    rs = cs.getResultSet();
                    payment_list.append(JsonParserUtil.resultSet2Json(rs).toString());
                }
                else{
                    payment_list.append("[]");
                }
            }
            else{
                room_list.append("[]");
                payment_list.append("[]");
            }
            uid = 1;
        }
        catch (Exception ex) {
            logger.error("ApartmentFeeReceiptPaymentModelSQL.selectAllPaymentReport : " + room_id + " " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
         
        return uid;
    }

}
