/*
 * Stores apartment sales deposits in per-company SQL Server tables and reads them back through one
 * shared instance. Creating a deposit writes three linked rows in order: a receipt-payment row
 * keyed by a newly generated receipt code, the deposit row, and a status-4 row whose source_id is
 * the new deposit id. Update, approve, cancel and delete find those rows again by receipt code,
 * room id, deposit id and source_id. Every query method opens its own connection from
 * SQLConnFactory, sends one batch, reads a single value or a page of rows, and closes everything
 * in finally. SQL errors are logged and returned as -1 rather than thrown.
 */
package com.mitanor.apartment_sales;

import com.mitanor.apartment_sales_receipt_payment.ApartmentSalesReceiptPaymentCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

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
 * Keeps no state between calls: the only fields are the singleton, its creation lock and the
 * logger. Callers get the object through getInstance and pass company_id on every call. That id
 * selects both the connection and the company-prefixed table and function names.
 */
public class ApartmentSalesDepositModelSQL implements ApartmentSalesDepositModel{
    /**
     * The single instance handed out by getInstance; it stays null until the first call.
     */
    private static ApartmentSalesDepositModelSQL _instance = null;
    /**
     * Guards creation of _instance so that threads racing on the first call construct at most one
     * object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * log4j logger named after the runtime class. Every method logs its errors here, with the
     * class and method name as a prefix on the message.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * Checks _instance without locking for the common case, then checks again under createLock_
     * because another thread may have created it between the first check and taking the lock. The
     * unlock sits in finally, so a constructor that throws cannot leave the lock held.
     */
    public static ApartmentSalesDepositModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesDepositModelSQL() ;
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Creates a deposit and returns its new apartment_sales_deposit_id. It returns -1 when no
     * receipt code could be generated or an SQL error occurs. The receipt code is reserved first,
     * then the receipt-payment row, the deposit row and the status row are inserted in that order
     * on one connection, each as its own prepared statement. The passed deposit object is filled
     * in along the way with the receipt code, created date, final status and new id. On
     * SQLException, deleteByID removes what this call had written.
     */
    @Override
    public long insert(String company_id, Users users,  ApartmentSalesStatus reservation, 
            ApartmentSalesDeposit apartmentsalesdeposit) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Holds the method result: -1 until a result row is read, then 1 after the receipt-payment
        // batch, then the deposit identity.
        long uid = -1;
        try{
            int status = 0;
            // Users whose account type is below 3 get status 1 at once; all others get 0. The same
            // value goes into the receipt-payment status, the deposit status and, as
            // request_status, the status row.
            if(users.getAccountType() < 3) status = 1;
            // The code generator receives the effective date derived from the deposit date, not
            // today's date. The receipt payment's own effective_date column still takes the raw
            // deposit date string.
            Date date = CommonService.getEffectiveDate(apartmentsalesdeposit.getDepositDate());
            String invoice_code = ApartmentSalesReceiptPaymentCommon.getInstance().
                    getCashReceiptPaymentCode(company_id, 0, date);
            // Date and time are captured once, so that the created_date of the receipt payment,
            // deposit and status row match. The status row's start and end times also share this
            // one value.
            String current_date = CommonService.getCurrentDate();
            String current_time = CommonService.getCurrentTime();
            // Without a receipt code nothing is written and -1 comes back. Every later row, and
            // every later update, cancel and delete, reaches the receipt payment through this
            // code.
            if( invoice_code == null || invoice_code.equals("")){
              return uid;
              }
            // The object is updated before any SQL because the receipt-payment insert reads its
            // code and created date from it. The status 1 set here is replaced by the computed
            // status once that insert succeeds.
            apartmentsalesdeposit.setReceiptPaymentCode(invoice_code);
            apartmentsalesdeposit.setCreatedDate(current_date);
            apartmentsalesdeposit.setStatus(1);
            
            // SET NOCOUNT ON stops SQL Server from sending row-count messages ahead of the
            // trailing SELECT, so executeQuery receives that SELECT as its result set. Columns and
            // placeholders pair up in list order with the setters below. A new column needs a
            // placeholder and a setter at the same position.
            String select_receipt_payment_sql = "SET NOCOUNT ON;  "
                +" insert into "+CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+"( "
                +" receipt_payment_code "
                +" ,[branch_id] "
                +" ,[amount] "
                +" ,[currency_id] "
                +" ,[exchange_rate] "
                +" ,[total_amount] "
                +" ,[effective_date] "
                +" ,[created_by_id] "
                +" ,[created_by_name] "
                +" ,[cash_type] "
                +" ,[payment_method] "
                +" ,[bank_id] "
                +" ,[bank_name] "
                +" ,[client_id] "
                +" ,[client_name] "
                +" ,[owner_id] "
                +" ,[owner_name] "
                +" ,[received_by] "
                +" ,[created_date] "
                +" ,[remark] "
                +" ,[reason_id] "
                +" ,room_id"
                +" ,apartment_sales_contract_id"
                +" ,status"
                +" ,agent_id"
                +" ,apartment_sales_marketing_id"
                + " ,[priority] "
                + " ,bill_type "
                
                +" )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                +" SELECT 1 as result;";
            // One connection serves all three inserts. It is released only in the catch or in
            // finally.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(select_receipt_payment_sql);
            
            // count walks the placeholders from 1. Moving one setter shifts every later column by
            // one.
            int count = 1;
            cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
            // branch_id, owner_id and the contract id of the receipt payment are written as 0 when
            // it is created. The deposit row, by contrast, takes the object's contract id.
            cs.setLong(count++, 0); //branch_id
            cs.setDouble(count++, apartmentsalesdeposit.getDepositAmount());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCurrencyCode()));//currency_id
            cs.setDouble(count++, apartmentsalesdeposit.getExchangeRate());
            cs.setDouble(count++, apartmentsalesdeposit.getDepositTotal());
            cs.setString(count++, apartmentsalesdeposit.getDepositDate());
            cs.setLong(count++, apartmentsalesdeposit.getCreatedById());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCreatedByName()));
            // cash_type is the literal 0, as is the deposit row's cash_type further down.
            cs.setInt(count++,  0);
            cs.setString(count++, apartmentsalesdeposit.getPaymentType());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankName()));
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesClientId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getApartmentSalesClientName()));
            cs.setLong(count++, 0);//owner_id
            // owner_name is the last name, a space, then the name; for example, last name L and
            // name N give "L N". selectAll searches owner names by the same concatenation in the
            // same order.
            cs.setString(count++, apartmentsalesdeposit.getOwnerDepositLastName() + " "
                    + apartmentsalesdeposit.getOwnerDepositName());//owner_name
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getReceiverName()));
            cs.setString(count++, apartmentsalesdeposit.getCreatedDate());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getRemark()));
            cs.setString(count++, "");//reason_id
            cs.setLong(count++, apartmentsalesdeposit.getRoomId());//room_id
            cs.setLong(count++, 0);//apartment_sales_contract_id
            cs.setInt(count++, status);
            cs.setLong(count++, apartmentsalesdeposit.getAgentId());
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesMarketingId());
            // priority and bill_type are fixed literals on every receipt payment created by this
            // method.
            cs.setInt(count++, 0);
            cs.setInt(count++, 1);
            // The batch ends with SELECT 1, so uid becomes 1 when the receipt-payment insert ran.
            // A failing insert raises SQLException and goes to the catch instead of returning a
            // row.
            rs = cs.executeQuery();
            if (rs.next()) {                                
                uid = rs.getLong(1);
                // If no row comes back, the outer if is skipped and -1 is returned. A value of 0
                // or less is returned as it is, and the deposit and status rows are then never
                // written.
                if(uid <= 0){
                    return uid;
                    }
               // The receipt code and the computed status are written back onto the object,
               // replacing the provisional status 1 set before the first insert.
               apartmentsalesdeposit.setReceiptPaymentCode(invoice_code);
               apartmentsalesdeposit.setStatus(status);
                // The deposit insert ends with SCOPE_IDENTITY, which yields the identity generated
                // by this insert in the batch, that is, the new apartment_sales_deposit_id.
                String insert_sql = "SET NOCOUNT ON;  "
                    +" insert into "+CommonService.getTableName(company_id, "apartment_sales_deposit")+"("
                    + "[room_id] "
                    + ",[owner_deposit_id] "
                    + ",[owner_deposit_name] "
                    + " ,owner_deposit_last_name"
                    + " ,owner_deposit_phone"
                    + " ,owner_deposit_email"
                    + " ,owner_country_code"        
                    + " ,owner_nationality_id"
                    + " ,identity_type"
                    + " ,identity_number"
                    + " ,identity_image_path"
                    + " ,identify_created"
                    + " ,identify_expired"
                    + " ,identify_place"
                    + " ,address_contact"
                    + " ,tax_code"
                    + ",[receiver_name] "
                    + ",[position_name] "
                    + ",[deposit_date] "
                    + ",[deposit_date_to] "
                    + ",[currency_code] "
                    + ",[deposit_amount] "
                    + ",[deposit_total] "
                    + ",[exchange_rate] "
                    + ",[owner_currency] "
                    + ",[owner_deposit_amount] "
                    + ",[owner_deposit_total] "
                    + ",[created_by_id] "
                    + ",[created_by_name] "
                    + ",[created_date] "
                    + ",[status] "
                    + ",[content] "
                    + ",[remark] "
                    + ",[apartment_sales_contract_id] "
                    + ",[payment_type] "
                    + ",[bank_id] "
                    + ",[bank_name] "
                    + ",[reason_cancel] "
                    + ",[apartment_sales_marketing_id] "
                    + ",[image_path] "
                    + ",[agent_id] "
                    + ",reservation_id "
                    + ",cash_type"
                    + ",apartment_sales_client_id "
                    + ",commission_type"
                    + ",commission_value"
                    + ",commission_amount "
                    + ",receipt_payment_code"
                    + ",price_per_m2"
                    + ",acreage" 
                    + ",total_amount" 
                    + ",discount_type" 
                    + ",discount_value" 
                    + ",discount_amount" 
                    + ",total_amount_after_discount" 
                    + " )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result; ";
                
                // The receipt-payment result set and statement are closed before cs and rs are
                // reused for the next statement on the same connection. Otherwise those handles
                // would be dropped without ever being closed.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                cs = connection.prepareStatement(insert_sql);
                // count restarts at 1 because the deposit insert is a new statement with its own
                // placeholders, paired with the column list above.
                count = 1;
                cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getRoomId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getOwnerDepositId()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositName()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositLastName()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositPhone()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositEmail()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerAreaCode()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerNationalityId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getIdentityType()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentityNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentityImagePath()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentifyCreated()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentifyExpired()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentifyPlace()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getAddressContact()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getTaxCode()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getReceiverName()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getPositionName()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getDepositDate()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getDepositDateTo()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCurrencyCode()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getDepositAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getDepositTotal()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getExchangeRate()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerCurrency()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getOwnerDepositAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getOwnerDepositTotal()));
                cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getCreatedById()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCreatedByName()));
                // created_date uses the captured current_date, the same value placed on the object
                // before the first insert.
                cs.setString(count++, UtilityConvert.ConvertString(current_date));
                // status is the account-type-based 0 or 1 computed at the start, bound as a long.
                cs.setLong(count++, status);
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getContent()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getRemark()));
                cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getApartmentSalesContractId()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getPaymentType()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankId()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankName()));
                // reason_cancel starts empty; cancelDeposit fills it in later.
                cs.setString(count++, ""); //reason cancel
                cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesMarketingId());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getImagePath()));
                cs.setLong(count++, apartmentsalesdeposit.getAgentId());
                // reservation_id comes from the passed status record, not from the deposit object.
                // The same value is copied into the status row below.
                cs.setLong(count++, reservation.getReservationId());
                cs.setInt(count++, 0);
                cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesClientId());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCommissionType()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getCommissionValue()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getCommissionAmount()));
                // Stores the generated code, the link that updateByID, cancelDeposit and
                // deleteByID use to reach the receipt-payment row.
                cs.setString(count++, invoice_code);
                cs.setDouble(count++, apartmentsalesdeposit.getPricePerM2());
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getAcreage()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getTotalAmount()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getDiscountType()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getDiscountValue()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getDiscountAmount()));
                cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getTotalAmountAfterDiscount()));
                rs = cs.executeQuery();
                // uid now becomes the new deposit id. Only a positive value lets the status row be
                // written, and this value is what the method finally returns.
                if (rs.next()) {                                
                    uid = rs.getLong(1);
                    if(uid > 0){
                        // The id is put on the object before the status insert, so if that insert
                        // throws, deleteByID in the catch can use it as the source_id of status
                        // rows.
                        apartmentsalesdeposit.setApartmentSalesDepositId(uid);
                        count = 1;
                        // The status row is tagged with status 4 and source_id holds the deposit
                        // id. approvalDeposit, updateByID, cancelDeposit and deleteByID all select
                        // status rows by that pair together with room_id.
                        String insert_status_sql = "SET NOCOUNT ON;  "
                            + " insert into "+CommonService.getTableName(company_id, "apartment_sales_status")+"("
                            + "[apartment_sales_status_name] "
                            + " ,[remark]"
                            + " ,[effective_date]"
                            + " ,[status]"
                            + " ,[created_by_id]"
                            + " ,[created_by_name]"
                            + " ,[created_date]"
                            + " ,[owner_id]"
                            + " ,[owner_name]"
                            + " ,[owner_last_name] "  
                            + " ,[owner_phone] "  
                            + " ,[owner_email] "  
                            + " ,[room_id]"
                            + " ,[source_id]"
                            + " ,[apartment_sales_marketing_id]"
                            + " ,[start_time]"
                            + " ,[end_time]"
                            + " ,[request_status]"
                            + " ,[agent_id] "
                            + " ,[reservation_id] "
                            + " ,apartment_sales_client_id"
                            
                            + " )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                            + " SELECT SCOPE_IDENTITY() as result; ";
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement(insert_status_sql);
                        // apartment_sales_status_name takes the deposit's content, and
                        // effective_date takes the deposit date.
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getContent()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getRemark()));
                        cs.setString(count++, apartmentsalesdeposit.getDepositDate());
                        cs.setInt(count++, 4);
                        cs.setLong(count++, apartmentsalesdeposit.getCreatedById());
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCreatedByName()));
                        cs.setString(count++, current_date);
                        cs.setLong(count++, apartmentsalesdeposit.getOwnerDepositId());
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositName()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositLastName()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositPhone()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositEmail()));
                        cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                        // source_id is the deposit identity just read from SCOPE_IDENTITY.
                        cs.setLong(count++, uid);
                        cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getApartmentSalesMarketingId()));
                        // start_time and end_time both receive the same captured current_time.
                        cs.setString(count++,  current_time);  
                        cs.setString(count++,  current_time);  
                        // request_status is 1 when the deposit was created with status 1 and 0
                        // otherwise. This is the same rule updateByID applies to a deposit's
                        // status.
                        cs.setInt(count++, (status > 0 ? 1 : 0));
                        cs.setLong(count++, apartmentsalesdeposit.getAgentId());
                        cs.setLong(count++, reservation.getReservationId());
                        cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesClientId());
                        // uid keeps the deposit id; the status row's identity is not passed back
                        // to the caller.
                        rs = cs.executeQuery();
                    }
                }
            }
         }
        catch (SQLException ex) {
            // Resources are closed before the cleanup call so the connection used by the inserts
            // is released. deleteByID then opens its own connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
            logger.error("ApartmentSalesDepositModelSQL.insert : " + ex.getMessage(), ex);
            // The result is set to -1 even when a deposit id had already been read.
            uid = -1;
            // Deletes the receipt payment, deposit and deposit payment rows that match the
            // object's receipt code and room. It also deletes the status-4 rows whose source_id is
            // the object's deposit id.
            this.deleteByID(company_id, apartmentsalesdeposit);
        } finally {            
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Rewrites an existing deposit and its receipt payment in one batch and also updates
     * request_status on its status-4 rows. Returns 1 when the batch ran through, or -1 on SQL
     * error. The deposit is found by apartment_sales_deposit_id, the receipt payment by
     * receipt_payment_code, and the status rows by room_id plus source_id equal to the deposit id.
     */
    @Override
    public int updateByID(String company_id, Users users,  ApartmentSalesStatus reservation, 
            ApartmentSalesDeposit apartmentsalesdeposit) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try{           
            int request_status = 0;
            // request_status follows the deposit's status: 1 only when the status is 1, otherwise
            // 0, so a status of 2 gives 0. It is written into the SQL text as a number rather than
            // bound.
            if(apartmentsalesdeposit.getStatus() == 1) request_status = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // Placeholders run across all three updates in order, so the setters fill the status
            // update first, then the receipt payment, then the deposit. receipt_payment_code
            // appears only in a where clause, so the code assigned at insert never changes.
            // created_date is absent from both set lists and keeps its insert value.
            String update_sql = "SET NOCOUNT ON ; "
                + " update "+CommonService.getTableName(company_id, "apartment_sales_status")+" set request_status = "+String.valueOf(request_status)
                + " where [room_id] = ? and source_id = ? and status = 4; "

                +" update "+CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+" set "                
                +" [branch_id] = ? "
                +" ,[amount] =? "
                +" ,[currency_id] = ? "
                +" ,[exchange_rate] = ? "
                +" ,[total_amount] = ? "
                +" ,[effective_date] = ? "
                +" ,[cash_type] = ? "
                +" ,[payment_method] = ? "
                +" ,[bank_id] = ? "
                +" ,[bank_name] = ? "
                +" ,[client_id] = ? "
                +" ,[client_name] = ? "
                +" ,[owner_id] = ? "
                +" ,[owner_name] = ? "
                +" ,[received_by] = ? "
                +" ,[remark] = ? "
                +" ,[reason_id] = ? "
                +" ,room_id = ?"
                +" ,apartment_sales_contract_id = ?"
                +" ,status = ?"
                +" ,agent_id = ?"
                +" ,apartment_sales_marketing_id = ?"
                +" where receipt_payment_code = ? ; "
                
                +" update "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" set "                
                +"[room_id] =? "
                + ",[owner_deposit_id] = ? "
                + ",[owner_deposit_name] = ? "
                + " ,owner_deposit_last_name = ?"
                + " ,owner_deposit_phone = ?"
                + " ,owner_deposit_email = ?"
                + " ,[owner_country_code] =?"        
                + " ,[owner_nationality_id]=?"
                + " ,identity_type = ?"
                + " ,identity_number = ?"
                + " ,identity_image_path = ?"
                + " ,identify_created = ?"
                + " ,identify_expired = ?"
                + " ,identify_place = ?"
                + " ,address_contact = ?"
                + " ,tax_code = ?"
                + " ,[receiver_name] = ? "
                + " ,[position_name] = ? "
                + " ,[deposit_date] = ? "
                + " ,[deposit_date_to] = ? "
                + " ,[currency_code] = ? "
                + " ,[deposit_amount] = ? "
                + " ,[deposit_total] = ? "
                + " ,[exchange_rate] = ? "
                + " ,[owner_currency] = ? "
                + " ,[owner_deposit_amount] = ? "
                + " ,[owner_deposit_total] = ? "
                + " ,[created_by_id] = ? "
                + " ,[created_by_name] = ? "
                + " ,[status] = ? "
                + " ,content = ? "
                + " ,remark = ? "
                + " ,payment_type = ? "
                + " ,bank_id = ? "
                + " ,bank_name = ? "
                + " ,reason_cancel = ? "
                + " ,[apartment_sales_marketing_id] = ? "
                + " ,[image_path] = ? "
                + " ,agent_id = ? "
                + " ,apartment_sales_client_id = ? "
                + " ,commission_type = ?"
                +" ,commission_value = ?"
                +" ,commission_amount = ? "
                
                +" ,price_per_m2 = ?" 
                +",acreage = ?" 
                +",total_amount = ?" 
                +",discount_type = ?" 
                +",discount_value = ?" 
                +",discount_amount = ?" 
                +",total_amount_after_discount = ?" 
                +"where apartment_sales_deposit_id = ? ;"
                + " SELECT 1 as result;";
            
            cs = connection.prepareStatement(update_sql);
            int count = 1;
            // The first two values are the room_id and source_id of the status-row update;
            // source_id is the deposit id.
            cs.setLong(count++, apartmentsalesdeposit.getRoomId());
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesDepositId());
            
            
            // The receipt-payment values mirror the insert, with branch, owner and contract ids
            // set to 0 again.
            cs.setLong(count++, 0); //branch_id            
            cs.setDouble(count++, apartmentsalesdeposit.getDepositAmount());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCurrencyCode()));//currency_id
            cs.setDouble(count++, apartmentsalesdeposit.getExchangeRate());
            cs.setDouble(count++, apartmentsalesdeposit.getDepositTotal());
            cs.setString(count++, apartmentsalesdeposit.getDepositDate());
            cs.setInt(count++,  0);
            cs.setString(count++, apartmentsalesdeposit.getPaymentType());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankName()));
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesClientId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getApartmentSalesClientName()));
            cs.setLong(count++, 0);//owner_id
            cs.setString(count++,  "");//owner_name
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getReceiverName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getRemark()));
            cs.setString(count++, "");//reason_id
            cs.setLong(count++, apartmentsalesdeposit.getRoomId());//room_id
            cs.setLong(count++, 0);//apartment_sales_contract_id
            // The receipt payment takes the deposit's status as passed in, not the account-type
            // rule used by insert.
            cs.setInt(count++, apartmentsalesdeposit.getStatus());
            cs.setLong(count++, apartmentsalesdeposit.getAgentId());
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesMarketingId());
            // This is the where-clause value of the receipt-payment update. If the object's code
            // is null, the comparison matches no row in SQL, and the receipt payment stays as it
            // was.
            cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
            //set for apartment_sales_deposit
            
            cs.setLong(count++, apartmentsalesdeposit.getRoomId());
            // From here on, the setters follow the deposit update's set list. The first one, just
            // above, is room_id.
            cs.setLong(count++, apartmentsalesdeposit.getOwnerDepositId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositLastName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerDepositEmail()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerNationalityId()));
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getIdentityType()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentityNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentityImagePath()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentifyCreated()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentifyExpired()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getIdentifyPlace()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getAddressContact()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getTaxCode()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getReceiverName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getPositionName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getDepositDate()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getDepositDateTo()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCurrencyCode()));
            cs.setDouble(count++, apartmentsalesdeposit.getDepositAmount());
            cs.setDouble(count++, apartmentsalesdeposit.getDepositTotal());
            cs.setDouble(count++, apartmentsalesdeposit.getExchangeRate());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getOwnerCurrency()));
            cs.setDouble(count++, apartmentsalesdeposit.getOwnerDepositAmount());
            cs.setDouble(count++, apartmentsalesdeposit.getOwnerDepositTotal());
            // created_by_id and created_by_name are overwritten from the object on every update.
            cs.setLong(count++, apartmentsalesdeposit.getCreatedById());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCreatedByName()));
            cs.setInt(count++, apartmentsalesdeposit.getStatus());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getContent()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getRemark()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getPaymentType()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getBankName()));
            // reason_cancel is taken from the object, so an update can also replace the reason
            // that cancelDeposit stored.
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getReasonCancel()));
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesdeposit.getApartmentSalesMarketingId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getImagePath()));
            cs.setLong(count++, apartmentsalesdeposit.getAgentId());
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesClientId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getCommissionType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getCommissionValue()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getCommissionAmount()));
            
            cs.setDouble(count++, apartmentsalesdeposit.getPricePerM2());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getAcreage()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getTotalAmount()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getDiscountType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getDiscountValue()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getDiscountAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesdeposit.getTotalAmountAfterDiscount()));
            
            // The last placeholder is the deposit id in the deposit update's where clause.
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesDepositId());
            // The trailing SELECT 1 is the first result thanks to SET NOCOUNT ON, so 1 means the
            // batch ran without error. It does not show whether any row matched.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }catch (SQLException ex) {
            uid = -1;
            logger.error("ApartmentSalesDepositModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {            
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }    
    
    /**
     * Cancels a deposit in one batch. It sets status 2 on the receipt payment and the deposit,
     * stores the cancel reason on the deposit, and sets request_status to 0 on the deposit's
     * status-4 rows. Returns 1 when the batch ran and -1 on SQL error. checkValidCancelDeposit
     * reports whether the deposit is already at status 2.
     */
    @Override
    public long cancelDeposit(String company_id, ApartmentSalesDeposit apartmentsalesdeposit){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // The receipt payment is matched by code and room; the deposit by id, code and room
            // together; and the status rows by source_id and room. Each where clause thus carries
            // room_id as well as the key.
            String sql = "SET NOCOUNT ON; \n"
                + " update "+CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+" \n"
                + " set [status] = 2 \n"
                + " where receipt_payment_code = ? and room_id = ? \n"
                
                + " update "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" \n "
                + "  set [status] = 2, reason_cancel = ? \n "
                + " where apartment_sales_deposit_id = ? and receipt_payment_code = ? and room_id = ?  \n"
                + " update " + CommonService.getTableName(company_id, "apartment_sales_status") + "  \n "
                + " set request_status = 0  \n"
                + "  where [status] = 4 and source_id = ?  and room_id = ? ;  \n "
                + " SELECT 1 as result;  \n ";
                cs = connection.prepareStatement(sql);
                // The setters follow the statement order: code and room for the receipt payment;
                // reason, id, code and room for the deposit; then id and room for the status rows.
                cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
                cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesdeposit.getReasonCancel()));
                cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesDepositId());
                cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
                cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                
                cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesDepositId());
                cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                rs = cs.executeQuery();
                 if (rs.next()) {
                     uid = rs.getLong(1);
                 }
            } catch (SQLException ex) {
                logger.error("ApartmentSalesDepositModelSQL.cancelDeposit : " + ex.getMessage(), ex);
            } finally {            
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        return uid;
    }
    
    /**
     * Returns 1 if the deposit exists and its status is not 2, the value cancelDeposit writes.
     * Returns -7 if the deposit is missing or already at 2, and -1 on SQL error. The deposit id
     * goes into the SQL text through String.valueOf, so no parameters are bound.
     */
    @Override
    public long checkValidCancelDeposit(String company_id, ApartmentSalesDeposit apartmentsalesdeposit){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; \n"
                + " if( exists(select * from "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" where apartment_sales_deposit_id = "+String.valueOf(apartmentsalesdeposit.getApartmentSalesDepositId())+" and status <> 2 )) \n"
                + "     select 1 as result ; \n" 
                + " else "
                + " SELECT -7 as result;  \n ";
                cs = connection.prepareStatement(sql);
                rs = cs.executeQuery();
                 if (rs.next()) {
                     uid = rs.getLong(1);
                 }
            } catch (SQLException ex) {
                logger.error("ApartmentSalesDepositModelSQL.checkValidCancelDeposit : " + ex.getMessage(), ex);
            } finally {            
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        return uid;
    }

    /**
     * Also removes the status-4 rows whose source_id is the object's deposit id. Every where
     * clause includes room_id. Returns 1 once the batch has run, or -1 on SQL error. insert calls
     * this from its catch block.
     */
    @Override
    public long deleteByID(String company_id, ApartmentSalesDeposit apartmentsalesdeposit){//for deposit rollback when insert error (delete by receipt_payment_code)
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // The four deletes and the trailing SELECT 1 go in one batch. The receipt code and
            // room values are bound three times, once for each table keyed by code.
            String sql = "SET NOCOUNT ON;  "
                +" delete "+CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+""
                + " where receipt_payment_code = ? and room_id = ?  "
                + " delete "+CommonService.getTableName(company_id, "apartment_sales_deposit")+""
                + " where receipt_payment_code = ? and room_id = ?  "
                + " delete " + CommonService.getTableName(company_id, "apartment_sales_deposit_payment") + ""
                + " where receipt_payment_code = ? and room_id = ?  "
                + " delete " + CommonService.getTableName(company_id, "apartment_sales_status") + ""
                + " where [status] = 4 and source_id = ?  and room_id = ? ;  "
                + " SELECT 1 as result; ";
                cs = connection.prepareStatement(sql);
                cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
                cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
                cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
                cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesDepositId());
                cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                rs = cs.executeQuery();
                if (rs.next()) {
                 uid = rs.getLong(1);
                }
            } catch (SQLException ex) {
                logger.error("ApartmentSalesDepositModelSQL.deleteByID : " + ex.getMessage(), ex);
            } finally {            
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        return uid;
    }
    
    /**
     * Returns -2 when the room already has a deposit at status 0 that is not yet linked to a
     * contract (contract id null or 0). Returns 1 when there is no such deposit and -1 on SQL
     * error. room_id is bound as a string and converted by the server.
     */
    @Override
    public int checkDepositWaitApproval(String company_id, String room_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try{
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            // exists only tests whether a row is present, so the top 1 and the order by inside it
            // do not change the result.
            String select_sql = "SET NOCOUNT ON;  if(exists( " 
                + " select top 1 * \n "
                +" from "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" \n "
                + " where room_id = ? and [status] = 0 and (apartment_sales_contract_id is null or apartment_sales_contract_id = 0) \n "
                + " order by apartment_sales_deposit_id desc "
                + " ))"
                + "  SELECT -2 as result;  "
                + " else select 1 as result; ";
            cs = connection.prepareStatement(select_sql);
            cs.setString(count++, room_id);
            rs = cs.executeQuery();
            if (rs.next()) {                                
                uid = rs.getInt(1);        
             }
        } catch (SQLException ex) {
            logger.error("ApartmentSalesDepositModelSQL.checkDepositWaitApproval : " + ex.getMessage(), ex);
        } finally {            
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    
    /**
     * Approves a deposit in one batch. It sets request_status 1 on its status-4 rows; on the
     * deposit it sets status 1 with the approver id, name, remark and date; and it sets status 1
     * on the receipt payment. Returns 1 when the batch ran, or -1 on SQL error.
     */
    @Override
    public long approvalDeposit(String company_id, ApartmentSalesDeposit apartmentsalesdeposit){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            int count = 1;
            // approve_date comes from CommonService.getCurrentDate at call time, not from the
            // object.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; \n"
                + " update "+CommonService.getTableName(company_id, "apartment_sales_status")+" \n"
                + " set request_status = 1 \n"
                + " where [room_id] = ? and source_id = ? and status = 4; \n"

                + " update "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" \n "
                + "  set [status] = 1, approve_by_id = ?,approve_by_name = ?, approve_remark = ?, approve_date = ? \n "
                + " where apartment_sales_deposit_id = ? and room_id = ? \n"

                + " update "+CommonService.getTableName(company_id, "apartment_sales_receipt_payment")+" \n "
                + " set [status] = 1 \n"
                + " where receipt_payment_code = ? and room_id = ? \n"
                
                
                + " SELECT 1 as result; \n ";
            cs = connection.prepareStatement(sql);
            // The setters follow statement order: room and deposit id for the status rows, then
            // the approver fields and date, then deposit id and room, then receipt code and room.
            cs.setLong(count++, apartmentsalesdeposit.getRoomId());
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesDepositId());
              
            cs.setLong(count++, apartmentsalesdeposit.getApproveById());
            cs.setString(count++, apartmentsalesdeposit.getApproveByName());
            cs.setString(count++, apartmentsalesdeposit.getApproveRemark());
            cs.setString(count++,  current_date);
            
            cs.setLong(count++, apartmentsalesdeposit.getApartmentSalesDepositId());
            cs.setLong(count++, apartmentsalesdeposit.getRoomId());
                
            cs.setString(count++, apartmentsalesdeposit.getReceiptPaymentCode());
            cs.setLong(count++, apartmentsalesdeposit.getRoomId());
              
            rs = cs.executeQuery();
             if (rs.next()) {
                 uid = rs.getLong(1);
             }
            } catch (SQLException ex) {
                logger.error("ApartmentSalesDepositModelSQL.approvalDeposit : " + ex.getMessage(), ex);
            } finally {            
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        return uid;
    }
    
    /**
     * Loads one deposit by id into the passed object and returns 1. Returns -1 when no row matches
     * or any exception is caught. The id is bound as a string.
     */
    @Override
    public int selectByID(String company_id, String apartment_sales_deposit_id, 
            ApartmentSalesDeposit apartmentsalesdeposit) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try{            
            connection = SQLConnFactory.getConnection(company_id);
            // Besides every deposit column, the query returns the company-prefixed redNumberToText
            // function applied to deposit_total, with null taken as 0. That value is read back as
            // depositTotalText.
            String select_sql = "SET NOCOUNT ON; \n "
                +" select \n "
                + "     d.*, \n"
                + "     "+CommonService.getTableName(company_id, "redNumberToText")+"(isnull(deposit_total,0)) as deposit_total_text \n "
                + "from \n "
                + "     "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d \n "
                + "where \n "
                + "     d.[apartment_sales_deposit_id] = ? \n ";
                
            cs = connection.prepareStatement(select_sql);
            cs.setString(1, apartment_sales_deposit_id);
            rs = cs.executeQuery();
            if (rs.next()) {                
                apartmentsalesdeposit.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id")); 
                apartmentsalesdeposit.setRoomId(rs.getLong("room_id"));
                apartmentsalesdeposit.setOwnerDepositId(rs.getLong("owner_deposit_id"));
                apartmentsalesdeposit.setOwnerDepositName(rs.getString("owner_deposit_name"));
                apartmentsalesdeposit.setOwnerDepositLastName(rs.getString("owner_deposit_last_name"));
                apartmentsalesdeposit.setOwnerDepositPhone(rs.getString("owner_deposit_phone"));
                apartmentsalesdeposit.setOwnerDepositEmail(rs.getString("owner_deposit_email"));
                apartmentsalesdeposit.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesdeposit.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesdeposit.setIdentityType(rs.getInt("identity_type"));
                apartmentsalesdeposit.setIdentityImagePath(rs.getString("identity_image_path"));
                apartmentsalesdeposit.setIdentityNumber(rs.getString("identity_number"));
                apartmentsalesdeposit.setIdentifyCreated(rs.getString("identify_created"));
                apartmentsalesdeposit.setIdentifyExpired(rs.getString("identify_expired"));
                apartmentsalesdeposit.setIdentifyPlace(rs.getString("identify_place"));
                apartmentsalesdeposit.setAddressContact(rs.getString("address_contact"));
                apartmentsalesdeposit.setTaxCode(rs.getString("tax_code"));
                apartmentsalesdeposit.setReceiverName(rs.getString("receiver_name"));
                apartmentsalesdeposit.setPositionName(rs.getString("position_name"));
                apartmentsalesdeposit.setDepositDate(rs.getString("deposit_date"));
                apartmentsalesdeposit.setDepositDateTo(rs.getString("deposit_date_to"));
                apartmentsalesdeposit.setCurrencyCode(rs.getString("currency_code"));
                apartmentsalesdeposit.setDepositAmount(rs.getDouble("deposit_amount"));
                apartmentsalesdeposit.setDepositTotalText(rs.getString("deposit_total_text"));
                apartmentsalesdeposit.setDepositTotal(rs.getDouble("deposit_total"));
                apartmentsalesdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                apartmentsalesdeposit.setOwnerCurrency(rs.getString("owner_currency"));
                apartmentsalesdeposit.setOwnerDepositAmount(rs.getDouble("owner_deposit_amount"));
                apartmentsalesdeposit.setOwnerDepositTotal(rs.getDouble("owner_deposit_total"));
                apartmentsalesdeposit.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesdeposit.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesdeposit.setCreatedDate(rs.getString("created_date"));        
                apartmentsalesdeposit.setStatus(rs.getInt("status"));
                apartmentsalesdeposit.setContent(rs.getString("content"));
                apartmentsalesdeposit.setRemark(rs.getString("remark"));
                apartmentsalesdeposit.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalesdeposit.setPaymentType(rs.getString("payment_type"));
                apartmentsalesdeposit.setBankId(rs.getString("bank_id"));
                apartmentsalesdeposit.setBankName(rs.getString("bank_name"));
                apartmentsalesdeposit.setReasonCancel(rs.getString("reason_cancel"));
                apartmentsalesdeposit.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesdeposit.setApproveById(rs.getLong("approve_by_id"));
                apartmentsalesdeposit.setApproveByName(rs.getString("approve_by_name"));
                apartmentsalesdeposit.setApproveRemark(rs.getString("approve_remark"));
                apartmentsalesdeposit.setApproveDate(rs.getString("approve_date"));
                apartmentsalesdeposit.setImagePath(rs.getString("image_path"));
                apartmentsalesdeposit.setAgentId(rs.getLong("agent_id"));
                apartmentsalesdeposit.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesdeposit.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                apartmentsalesdeposit.setCommissionType(rs.getString("commission_type"));
                apartmentsalesdeposit.setCommissionValue(rs.getDouble("commission_value"));
                apartmentsalesdeposit.setCommissionAmount(rs.getDouble("commission_amount"));
                apartmentsalesdeposit.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                apartmentsalesdeposit.setPricePerM2(rs.getDouble("price_per_m2"));
                apartmentsalesdeposit.setAcreage(rs.getDouble("acreage"));
                apartmentsalesdeposit.setTotalAmount(rs.getDouble("total_amount"));
                apartmentsalesdeposit.setDiscountType(rs.getString("discount_type"));
                apartmentsalesdeposit.setDiscountValue(rs.getDouble("discount_value"));
                apartmentsalesdeposit.setDiscountAmount(rs.getDouble("discount_amount"));
                apartmentsalesdeposit.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                // uid becomes 1 only after every field has been copied onto the object.
                uid=1;    
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesDepositModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {            
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Loads the latest status-1 deposit of a room into the passed object. Any exception is caught
     * and logged.
     */
    @Override
    public int selectByRoomID(String company_id, String room_id, 
            ApartmentSalesDeposit apartmentsalesdeposit) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try{            
            connection = SQLConnFactory.getConnection(company_id);
            // top 1 with order by apartment_sales_deposit_id desc picks the highest-id deposit
            // among several status-1 deposits of the room; the others are ignored.
            String select_sql = "SET NOCOUNT ON; \n "
                + " select top 1 \n "
                + "     *, \n"
                + "     "+CommonService.getTableName(company_id, "redNumberToText")+"(isnull(deposit_total,0)) as deposit_total_text \n "
                + " from "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" \n "
                + "  where [room_id] = ? and status = 1\n"
                + " order by apartment_sales_deposit_id desc \n ";
                
            cs = connection.prepareStatement(select_sql);
            cs.setString(1, room_id);
            rs = cs.executeQuery();
            if (rs.next()) {                
                apartmentsalesdeposit.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id")); 
                apartmentsalesdeposit.setRoomId(rs.getLong("room_id"));
                apartmentsalesdeposit.setOwnerDepositId(rs.getLong("owner_deposit_id"));
                apartmentsalesdeposit.setOwnerDepositName(rs.getString("owner_deposit_name"));
                apartmentsalesdeposit.setOwnerDepositLastName(rs.getString("owner_deposit_last_name"));
                apartmentsalesdeposit.setOwnerDepositPhone(rs.getString("owner_deposit_phone"));
                apartmentsalesdeposit.setOwnerDepositEmail(rs.getString("owner_deposit_email"));
                apartmentsalesdeposit.setOwnerAreaCode(rs.getString("owner_country_code"));
                apartmentsalesdeposit.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                apartmentsalesdeposit.setIdentityType(rs.getInt("identity_type"));
                apartmentsalesdeposit.setIdentityImagePath(rs.getString("identity_image_path"));
                apartmentsalesdeposit.setIdentityNumber(rs.getString("identity_number"));
                apartmentsalesdeposit.setIdentifyCreated(rs.getString("identify_created"));
                apartmentsalesdeposit.setIdentifyExpired(rs.getString("identify_expired"));
                apartmentsalesdeposit.setIdentifyPlace(rs.getString("identify_place"));
                apartmentsalesdeposit.setAddressContact(rs.getString("address_contact"));
                apartmentsalesdeposit.setTaxCode(rs.getString("tax_code"));
                apartmentsalesdeposit.setReceiverName(rs.getString("receiver_name"));
                apartmentsalesdeposit.setPositionName(rs.getString("position_name"));
                apartmentsalesdeposit.setDepositDate(rs.getString("deposit_date"));
                apartmentsalesdeposit.setDepositDateTo(rs.getString("deposit_date_to"));
                apartmentsalesdeposit.setCurrencyCode(rs.getString("currency_code"));
                apartmentsalesdeposit.setDepositAmount(rs.getDouble("deposit_amount"));
                apartmentsalesdeposit.setDepositTotal(rs.getDouble("deposit_total"));
                apartmentsalesdeposit.setDepositTotalText(rs.getString("deposit_total_text"));
                apartmentsalesdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                apartmentsalesdeposit.setOwnerCurrency(rs.getString("owner_currency"));
                apartmentsalesdeposit.setOwnerDepositAmount(rs.getDouble("owner_deposit_amount"));
                apartmentsalesdeposit.setOwnerDepositTotal(rs.getDouble("owner_deposit_total"));
                apartmentsalesdeposit.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesdeposit.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesdeposit.setCreatedDate(rs.getString("created_date"));        
                apartmentsalesdeposit.setStatus(rs.getInt("status"));
                apartmentsalesdeposit.setContent(rs.getString("content"));
                apartmentsalesdeposit.setRemark(rs.getString("remark"));
                apartmentsalesdeposit.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalesdeposit.setPaymentType(rs.getString("payment_type"));
                apartmentsalesdeposit.setBankId(rs.getString("bank_id"));
                apartmentsalesdeposit.setBankName(rs.getString("bank_name"));
                apartmentsalesdeposit.setReasonCancel(rs.getString("reason_cancel"));
                apartmentsalesdeposit.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesdeposit.setApproveById(rs.getLong("approve_by_id"));
                apartmentsalesdeposit.setApproveByName(rs.getString("approve_by_name"));
                apartmentsalesdeposit.setApproveRemark(rs.getString("approve_remark"));
                apartmentsalesdeposit.setApproveDate(rs.getString("approve_date"));
                apartmentsalesdeposit.setImagePath(rs.getString("image_path"));
                apartmentsalesdeposit.setAgentId(rs.getLong("agent_id"));
                apartmentsalesdeposit.setReservationId(rs.getLong("reservation_id"));
                apartmentsalesdeposit.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                apartmentsalesdeposit.setCommissionType(rs.getString("commission_type"));
                apartmentsalesdeposit.setCommissionValue(rs.getDouble("commission_value"));
                apartmentsalesdeposit.setCommissionAmount(rs.getDouble("commission_amount"));
                
                apartmentsalesdeposit.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                apartmentsalesdeposit.setPricePerM2(rs.getDouble("price_per_m2"));
                apartmentsalesdeposit.setAcreage(rs.getDouble("acreage"));
                apartmentsalesdeposit.setTotalAmount(rs.getDouble("total_amount"));
                apartmentsalesdeposit.setDiscountType(rs.getString("discount_type"));
                apartmentsalesdeposit.setDiscountValue(rs.getDouble("discount_value"));
                apartmentsalesdeposit.setDiscountAmount(rs.getDouble("discount_amount"));
                apartmentsalesdeposit.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
            }
            uid=1;    
        } catch (Exception ex) {
            logger.error("ApartmentSalesDepositModelSQL.selectByRoomID : " + ex.getMessage(), ex);
        } finally {            
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills listApartmentSalesDeposit with one page of deposits, latest deposit date first, and
     * sets total pages and total rows on page. Returns 1 when the page query produced a result
     * set, and -1 on any exception, including page_index or page_size that are not integers. The
     * access and search filters become one where condition plus a value list, used in both the
     * page query and the count query.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesDeposit obj, Users users,
            String page_size, String page_index,
            List<ApartmentSalesDeposit> listApartmentSalesDeposit, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;        
        try {
            // Rows are numbered from 1 as stt, and the page keeps Lower < stt < Upper. With
            // page_index 3 and page_size 10, Lower is 20 and Upper is 31, giving rows 21 to 30.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // parameter holds the condition's placeholder values in the order they appear. Each
            // clause below adds exactly one placeholder and one value, which is why
            // parameter.size() > 0 also tells whether condition already has a clause and needs "
            // and ".
            ArrayList parameter = new ArrayList();    
            // The account type decides which deposits are listed. Below 3 sees all of them; 3 sees
            // deposits whose creator has the user's agent; 4 sees only its own deposits. The type
            // and user id are written into the text; only the creator check is a placeholder, and
            // it is added whatever the type.
            if(users != null){
                condition += "  ( " + String.valueOf(users.getAccountType()) + " < 3 or \n "
                    + " ( " + String.valueOf(users.getAccountType()) + " = 3 and u.agent_id = (select top 1 agent_id from "+CommonService.getTableName(company_id, "users")+" where users_id = "+String.valueOf(users.getUsersId())+")) or \n "
                    + " ( " + String.valueOf(users.getAccountType()) + " = 4 and d.created_by_id = ? )) \n ";
               parameter.add(users.getUsersId());
            }
            if(obj != null){                
                // The owner search matches last name, a space and name, the same order insert uses
                // for owner_name. % on both sides makes it a contains match.
                if(obj.getOwnerDepositName()!= null && !obj.getOwnerDepositName().equals("")){
                    condition += (parameter.size() > 0 ? " and (d.owner_deposit_last_name + ' ' + d.owner_deposit_name) like ? " 
                            : " (d.owner_deposit_last_name + ' ' + d.owner_deposit_name) like ? ");
                    parameter.add("%" + obj.getOwnerDepositName() + "%");
                }
                if(obj.getReceiverName()!= null && !obj.getReceiverName().equals("")){
                    condition += (parameter.size() > 0 ? " and d.receiver_name like ? " : " d.receiver_name like ? ");
                    parameter.add("%" + obj.getReceiverName() + "%");
                }
                if(obj.getPositionName()!= null && !obj.getPositionName().equals("")){
                    condition += (parameter.size() > 0 ? " and d.position_name like ? " : " d.position_name like ? ");
                    parameter.add("%" + obj.getPositionName() + "%");
                }
                if(obj.getCreatedByName()!= null && !obj.getCreatedByName().equals("")){
                    condition += (parameter.size() > 0 ? " and d.created_by_name like ? " : " d.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                // The date range keeps deposit_date >= the from value and <= the to value, with "
                // 23:59:59.999" appended to the latter, so a date-only to value includes deposits
                // from any time on that day.
                if(obj.getDepositDate() != null && !obj.getDepositDate().equals("")){
                    condition += (parameter.size() > 0 ? " and d.deposit_date >= ? " : " d.deposit_date >= ? ");
                    parameter.add(obj.getDepositDate());
                }
                if(obj.getDepositDateTo() != null && !obj.getDepositDateTo().equals("")){
                    condition += (parameter.size() > 0 ? " and d.deposit_date <= ? " : " d.deposit_date <= ? ");
                    parameter.add(obj.getDepositDateTo() + " 23:59:59.999");
                }
                // Room and marketing filters apply only to ids above 0, so 0 means any room or
                // campaign.
                if(obj.getRoomId() > 0){
                    condition += (parameter.size() > 0 ? " and d.room_id = ? " : " d.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                if(obj.getApartmentSalesMarketingId() > 0){
                    condition += (parameter.size() > 0 ? " and d.apartment_sales_marketing_id = ? " : " d.apartment_sales_marketing_id = ? ");
                    parameter.add(obj.getApartmentSalesMarketingId());
                }
                // A negative status skips the status filter, so -1 lists deposits of every status;
                // 0 or above keeps only that status.
                if(obj.getStatus() >= 0){
                    condition += (parameter.size() > 0 ? " and d.status = ? " : " d.status = ? ");
                    parameter.add(obj.getStatus());
                }
                // Only whether a reservation id is set matters. The bound value is 0, so the
                // filter keeps deposits linked to any reservation, not only the given one.
                if(obj.getReservationId() > 0){
                    condition += (parameter.size() > 0 ? " and d.reservation_id > ? " : " d.reservation_id > ? ");
                    parameter.add(0);
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The inner query numbers matching rows with ROW_NUMBER over deposit date desc, owner
            // name asc, and the outer where keeps one page. A second query counts the same rows
            // and applies ceiling to the count divided by page_size; for example, 45 rows at size
            // 10 give 5 pages. The condition uses aliases d and u, so the count query joins users
            // too. page_size is inserted as text after it passed Integer.parseInt above.
            String sql = "SET NOCOUNT ON; \n "
                + " select t.* \n "
                + " from ( \n "
                + "     select \n "
                + "         ROW_NUMBER() OVER (ORDER BY d.deposit_date desc, d.owner_deposit_name asc) as stt, \n "
                + "         d.*, \n "
                + "         isnull(rm.master_name,'') as room_name, \n"
                + "        r.room_type_id, \n "
                + "         isnull(rt.master_name,'') as room_type_name, \n"
                + "        isnull(a.agent_name,'') as agent_name, \n"
                + "        isnull(m.subject,'') as apartment_sales_marketing_name"
                +"      from "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d \n "
                +"      left join  "+CommonService.getTableName(company_id, "apartment_sales_marketing")+" as m on m.apartment_sales_marketing_id = d.apartment_sales_marketing_id "
                +"      left join "+CommonService.getTableName(company_id, "users")+" u on d.[created_by_id] = u.users_id"
                +"      left join "+CommonService.getTableName(company_id, "agents")+" a on a.agent_id = d.agent_id"
                +"      left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = d.room_id \n"
                +"     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rm on rm.master_id = r.room_id "
                +"     and rm.master_table = 'rooms' "
                +"     and rm.language_id = ?\n"
                +"     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on rt.master_id = r.room_type_id "
                +"and rt.master_table = 'room_types' and rt.language_id = ?\n"
                + (condition.equals("") ? " " : "      where " + condition)
                + " \n ) as t \n "
                + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                + " select ceiling(cast(count(d.apartment_sales_deposit_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
                + "count(d.apartment_sales_deposit_id)  as total_rows \n "
                + " FROM "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d \n "
                +"      left join "+CommonService.getTableName(company_id, "users")+" u on d.[created_by_id] = u.users_id"
                +"      left join "+CommonService.getTableName(company_id, "agents")+" a on a.agent_id = d.agent_id \n"
                + (condition.equals("") ? " " : " where " + condition)
                + " \n ";
            cs = connection.prepareStatement(sql);
            int count = 1;
            // language placeholders of the room and room type joins come before the where clause
            cs.setString(count++, language_id);
            // The two language_id values fill the room and room-type translation joins.
            cs.setString(count++, language_id);
            // The condition values are bound twice in the same order, first for the page query's
            // where clause and then for the count query's. Each value goes in as a string, numbers
            // included, and the server converts it.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used instead of executeQuery because the batch returns two result sets;
            // the first holds the page rows.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    // A new object is created for each row, so list entries share no state.
                    ApartmentSalesDeposit apartmentsalesdeposit = new ApartmentSalesDeposit();
                    apartmentsalesdeposit.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id"));
                    apartmentsalesdeposit.setRoomId(rs.getLong("room_id"));
                    // room_name, room_type_name, agent_name and apartment_sales_marketing_name
                    // come from the joins and become '' through isnull when nothing joins.
                    // room_type_id has no isnull, so getLong gives 0 when no room row joins.
                    apartmentsalesdeposit.setRoomName(rs.getString("room_name"));
                    apartmentsalesdeposit.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesdeposit.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentsalesdeposit.setOwnerDepositId(rs.getLong("owner_deposit_id"));
                    apartmentsalesdeposit.setOwnerDepositName(rs.getString("owner_deposit_name"));
                    apartmentsalesdeposit.setOwnerDepositLastName(rs.getString("owner_deposit_last_name"));
                    apartmentsalesdeposit.setOwnerDepositPhone(rs.getString("owner_deposit_phone"));
                    apartmentsalesdeposit.setOwnerDepositEmail(rs.getString("owner_deposit_email"));
                    apartmentsalesdeposit.setOwnerAreaCode(rs.getString("owner_country_code"));
                    apartmentsalesdeposit.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                    apartmentsalesdeposit.setIdentityType(rs.getInt("identity_type"));
                    apartmentsalesdeposit.setIdentityImagePath(rs.getString("identity_image_path"));
                    apartmentsalesdeposit.setIdentityNumber(rs.getString("identity_number"));
                    apartmentsalesdeposit.setIdentifyCreated(rs.getString("identify_created"));
                    apartmentsalesdeposit.setIdentifyExpired(rs.getString("identify_expired"));
                    apartmentsalesdeposit.setIdentifyPlace(rs.getString("identify_place"));
                    apartmentsalesdeposit.setAddressContact(rs.getString("address_contact"));
                    apartmentsalesdeposit.setTaxCode(rs.getString("tax_code"));
                    apartmentsalesdeposit.setReceiverName(rs.getString("receiver_name"));
                    apartmentsalesdeposit.setPositionName(rs.getString("position_name"));
                    apartmentsalesdeposit.setDepositDate(rs.getString("deposit_date"));
                    apartmentsalesdeposit.setDepositDateTo(rs.getString("deposit_date_to"));
                    apartmentsalesdeposit.setCurrencyCode(rs.getString("currency_code"));
                    apartmentsalesdeposit.setDepositAmount(rs.getDouble("deposit_amount"));
                    apartmentsalesdeposit.setDepositTotal(rs.getDouble("deposit_total"));
                    apartmentsalesdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                    apartmentsalesdeposit.setOwnerCurrency(rs.getString("owner_currency"));
                    apartmentsalesdeposit.setOwnerDepositAmount(rs.getDouble("owner_deposit_amount"));
                    apartmentsalesdeposit.setOwnerDepositTotal(rs.getDouble("owner_deposit_total"));
                    apartmentsalesdeposit.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesdeposit.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesdeposit.setCreatedDate(rs.getString("created_date"));        
                    apartmentsalesdeposit.setStatus(rs.getInt("status"));
                    apartmentsalesdeposit.setContent(rs.getString("content"));
                    apartmentsalesdeposit.setRemark(rs.getString("remark"));
                    apartmentsalesdeposit.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalesdeposit.setPaymentType(rs.getString("payment_type"));
                    apartmentsalesdeposit.setBankId(rs.getString("bank_id"));
                    apartmentsalesdeposit.setBankName(rs.getString("bank_name"));
                    apartmentsalesdeposit.setReasonCancel(rs.getString("reason_cancel"));
                    apartmentsalesdeposit.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesdeposit.setAgentName(rs.getString("agent_name"));
                    apartmentsalesdeposit.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesdeposit.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                    apartmentsalesdeposit.setApproveById(rs.getLong("approve_by_id"));
                    apartmentsalesdeposit.setApproveByName(rs.getString("approve_by_name"));
                    apartmentsalesdeposit.setApproveRemark(rs.getString("approve_remark"));
                    apartmentsalesdeposit.setApproveDate(rs.getString("approve_date"));
                    apartmentsalesdeposit.setImagePath(rs.getString("image_path"));
                    apartmentsalesdeposit.setReservationId(rs.getLong("reservation_id"));
                    apartmentsalesdeposit.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    apartmentsalesdeposit.setCommissionType(rs.getString("commission_type"));
                    apartmentsalesdeposit.setCommissionValue(rs.getDouble("commission_value"));
                    apartmentsalesdeposit.setCommissionAmount(rs.getDouble("commission_amount"));
                    apartmentsalesdeposit.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                    apartmentsalesdeposit.setPricePerM2(rs.getDouble("price_per_m2"));
                    apartmentsalesdeposit.setAcreage(rs.getDouble("acreage"));
                    apartmentsalesdeposit.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesdeposit.setDiscountType(rs.getString("discount_type"));
                    apartmentsalesdeposit.setDiscountValue(rs.getDouble("discount_value"));
                    apartmentsalesdeposit.setDiscountAmount(rs.getDouble("discount_amount"));
                    apartmentsalesdeposit.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    listApartmentSalesDeposit.add(apartmentsalesdeposit);                 
                }
                // getMoreResults moves to the count query's result. page stays as it was if that
                // result is missing or empty.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // total_pages and total_rows cover every matching deposit, not just this
                        // page.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 is returned once the page query produced a result set, even when the page has
                // no rows.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesDepositModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {            
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * Uses the same paging, access rules and double binding as selectAll. It adds filters by room
     * location, view and room type, a contract-link filter and a fixed status filter. Each row
     * also carries the days elapsed since the deposit date and the server date used to count them.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, Rooms rooms, String location_id,  ApartmentSalesDeposit obj, Users users,
            String page_size, String page_index,
            List<ApartmentSalesDeposit> listApartmentSalesDeposit, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;        
        try {
         // server_date is captured once and written into the SQL text, so number_of_days and
         // server_date agree across every row of the page.
         String server_date = CommonService.getCurrentJustDate();
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();  
            
             if (users != null) {
                condition += "  ( " + String.valueOf(users.getAccountType()) + " < 3 or \n "
                        + " ( " + String.valueOf(users.getAccountType()) + " = 3 and u.agent_id = (select top 1 agent_id from " + CommonService.getTableName(company_id, "users") + " where users_id = " + String.valueOf(users.getUsersId()) + ")) or \n "
                        + " ( " + String.valueOf(users.getAccountType()) + " = 4 and d.created_by_id = ? )) \n ";
                parameter.add(users.getUsersId());
            }
            
            // The room filters apply only when a Rooms object is passed.
            if (rooms != null) {
                // filter by room location, view and room type
                if(location_id != null && !location_id.equals("") && !location_id.equals("-1")){
                    // location_id is a comma-separated list of ids passed as one value to
                    // integer_split_table, whose rows feed the in clause. An empty value or "-1"
                    // skips the filter.
                    String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))   ";
                    condition += ( parameter.size() > 0 ? " and " +c1 : c1) + " \n ";
                    parameter.add(location_id);
                }
                // view_id filters only when it is non-empty.
                if (rooms.getViewId() != null && !rooms.getViewId().equals("")) {
                    condition += (parameter.size() > 0 ? " and r.view_id = ? \n "
                                : " r.view_id = ? \n ");
                    parameter.add(rooms.getViewId());
                }
                // room_type_id filters only when it is greater than -1, so -1 means any room type
                // and 0 is a real filter.
                if (rooms.getRoomTypeId() > -1) {
                    condition += ( parameter.size() > 0 ? " and r.room_type_id = ? \n " :  " r.room_type_id = ? \n " );
                    parameter.add(rooms.getRoomTypeId());
                }   
            }
            
            if(obj != null){                
                if(obj.getOwnerDepositName()!= null && !obj.getOwnerDepositName().equals("")){
                    condition += (parameter.size() > 0 ? " and (d.owner_deposit_last_name + ' ' + d.owner_deposit_name) like ? \n " 
                            : " (d.owner_deposit_last_name + ' ' + d.owner_deposit_name) like ? \n ");
                    parameter.add("%" + obj.getOwnerDepositName() + "%");
                }
                if(obj.getReceiverName()!= null && !obj.getReceiverName().equals("")){
                    condition += (parameter.size() > 0 ? " and d.receiver_name like ? \n " : " d.receiver_name like ? \n ");
                    parameter.add("%" + obj.getReceiverName() + "%");
                }
                if(obj.getPositionName()!= null && !obj.getPositionName().equals("")){
                    condition += (parameter.size() > 0 ? " and d.position_name like ? \n " : " d.position_name like ? \n ");
                    parameter.add("%" + obj.getPositionName() + "%");
                }
                if(obj.getCreatedByName()!= null && !obj.getCreatedByName().equals("")){
                    condition += (parameter.size() > 0 ? " and d.created_by_name like ? \n " : " d.created_by_name like ? \n ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if(obj.getDepositDate() != null && !obj.getDepositDate().equals("")){
                    condition += (parameter.size() > 0 ? " and d.deposit_date >= ? \n " : " d.deposit_date >= ? \n ");
                    parameter.add(obj.getDepositDate());
                }
                if(obj.getDepositDateTo() != null && !obj.getDepositDateTo().equals("")){
                    condition += (parameter.size() > 0 ? " and d.deposit_date <= ? \n " : " d.deposit_date <= ? \n ");
                    parameter.add(obj.getDepositDateTo() + " 23:59:59.999");
                }
                
                if(obj.getApartmentSalesMarketingId() > 0){
                    condition += (parameter.size() > 0 ? " and d.apartment_sales_marketing_id = ? \n " : " d.apartment_sales_marketing_id = ? \n ");
                    parameter.add(obj.getApartmentSalesMarketingId());
                }
                
                // An id above 0 keeps deposits whose contract id is greater than that value. 0
                // keeps deposits with no contract (null or 0). A negative id adds no contract
                // filter.
                if(obj.getApartmentSalesContractId() > 0){
                    condition += (parameter.size() > 0 ? " and d.apartment_sales_contract_id > ? \n " : " d.apartment_sales_contract_id > ? \n ");
                    parameter.add(obj.getApartmentSalesContractId());
                }
                
                if(obj.getApartmentSalesContractId() == 0){
                    condition += (parameter.size() > 0 ? " and (d.apartment_sales_contract_id is null or d.apartment_sales_contract_id = ? ) \n " : " ( d.apartment_sales_contract_id is null or d.apartment_sales_contract_id =  ? ) \n");
                    parameter.add(obj.getApartmentSalesContractId());
                }
                
                // Whenever obj is given, rows are limited to status 1, or to status 0 with
                // is_refund 0. With obj null, no status filter applies.
                condition += (parameter.size() >0 ? " and (d.status = ? or ( d.[status] = 0 and d.is_refund = 0)) \n " : " (d.status = ? or ( d.[status] = 0 and d.is_refund = 0)) \n ");
                parameter.add(1);
            }
            connection = SQLConnFactory.getConnection(company_id);
            // room_name and room_type_name here have no isnull, so they are null when no
            // translation row matches. number_of_days is DATEDIFF in days from deposit_date to
            // server_date; a deposit made 12 days before the server date gives 12.
            String sql = "SET NOCOUNT ON; \n "
                + " select t.* \n "
                + " from ( \n "
                + "     select \n "
                + "         ROW_NUMBER() OVER (ORDER BY d.deposit_date desc, d.owner_deposit_name asc) as stt, \n "
                + "         d.*, \n "
                + "         m.master_name as room_name, \n"
                + "         r.room_type_id, \n"
                + "        rt.master_name as room_type_name, \n"
                + "         isnull(a.agent_name,'') as agent_name, \n"
                + "         isnull(marketing.subject,'') as apartment_sales_marketing_name, \n"
                + "         DATEDIFF(day,d.deposit_date,'" + server_date + "') as number_of_days, \n"
                + "		'" + server_date + "' as server_date"
                +"      from "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d \n "
                +"      left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = d.room_id \n"
                +"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
                +"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"
                +"     left join  "+CommonService.getTableName(company_id, "apartment_sales_marketing")+" as marketing on marketing.apartment_sales_marketing_id = d.apartment_sales_marketing_id "
                +"      left join "+CommonService.getTableName(company_id, "users")+" u on d.[created_by_id] = u.users_id"
                +"      left join "+CommonService.getTableName(company_id, "agents")+" a on a.agent_id = d.agent_id \n"
                + (condition.equals("") ? " " : "      where " + condition)
                + " \n ) as t \n "
                + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                + " select ceiling(cast(count(d.apartment_sales_deposit_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
                + "count(d.apartment_sales_deposit_id)  as total_rows \n "
                + " FROM "+CommonService.getTableName(company_id, "apartment_sales_deposit")+" as d \n "
                +"      left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = d.room_id \n"
                +"      left join "+CommonService.getTableName(company_id, "users")+" u on d.[created_by_id] = u.users_id"
                +"      left join "+CommonService.getTableName(company_id, "agents")+" a on a.agent_id = d.agent_id \n"
                + (condition.equals("") ? " " : " where " + condition)
                + " \n ";
            // The count query joins rooms as r because the location, view and room-type clauses
            // refer to r. A new clause using another alias needs that join in both queries.
            cs = connection.prepareStatement(sql);
            int count = 1;
            // language placeholders of the room and room type joins come before the where clause
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // The condition values are bound once for the page query and again for the count
            // query, each time in the order they were added.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used because the batch returns the page rows and then the count as two
            // result sets.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentSalesDeposit apartmentsalesdeposit = new ApartmentSalesDeposit();
                    apartmentsalesdeposit.setApartmentSalesDepositId(rs.getLong("apartment_sales_deposit_id"));
                    apartmentsalesdeposit.setRoomId(rs.getLong("room_id"));
                    apartmentsalesdeposit.setRoomName(rs.getString("room_name"));
                    apartmentsalesdeposit.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesdeposit.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentsalesdeposit.setOwnerDepositId(rs.getLong("owner_deposit_id"));
                    apartmentsalesdeposit.setOwnerDepositName(rs.getString("owner_deposit_name"));
                    apartmentsalesdeposit.setOwnerDepositLastName(rs.getString("owner_deposit_last_name"));
                    apartmentsalesdeposit.setOwnerDepositPhone(rs.getString("owner_deposit_phone"));
                    apartmentsalesdeposit.setOwnerDepositEmail(rs.getString("owner_deposit_email"));
                    apartmentsalesdeposit.setOwnerAreaCode(rs.getString("owner_country_code"));
                    apartmentsalesdeposit.setOwnerNationalityId(rs.getString("owner_nationality_id"));
                    apartmentsalesdeposit.setIdentityType(rs.getInt("identity_type"));
                    apartmentsalesdeposit.setIdentityImagePath(rs.getString("identity_image_path"));
                    apartmentsalesdeposit.setIdentityNumber(rs.getString("identity_number"));
                    apartmentsalesdeposit.setIdentifyCreated(rs.getString("identify_created"));
                    apartmentsalesdeposit.setIdentifyExpired(rs.getString("identify_expired"));
                    apartmentsalesdeposit.setIdentifyPlace(rs.getString("identify_place"));
                    apartmentsalesdeposit.setAddressContact(rs.getString("address_contact"));
                    apartmentsalesdeposit.setTaxCode(rs.getString("tax_code"));
                    apartmentsalesdeposit.setReceiverName(rs.getString("receiver_name"));
                    apartmentsalesdeposit.setPositionName(rs.getString("position_name"));
                    apartmentsalesdeposit.setDepositDate(rs.getString("deposit_date"));
                    apartmentsalesdeposit.setDepositDateTo(rs.getString("deposit_date_to"));
                    apartmentsalesdeposit.setCurrencyCode(rs.getString("currency_code"));
                    apartmentsalesdeposit.setDepositAmount(rs.getDouble("deposit_amount"));
                    apartmentsalesdeposit.setDepositTotal(rs.getDouble("deposit_total"));
                    apartmentsalesdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                    apartmentsalesdeposit.setOwnerCurrency(rs.getString("owner_currency"));
                    apartmentsalesdeposit.setOwnerDepositAmount(rs.getDouble("owner_deposit_amount"));
                    apartmentsalesdeposit.setOwnerDepositTotal(rs.getDouble("owner_deposit_total"));
                    apartmentsalesdeposit.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesdeposit.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesdeposit.setCreatedDate(rs.getString("created_date"));        
                    apartmentsalesdeposit.setStatus(rs.getInt("status"));
                    apartmentsalesdeposit.setContent(rs.getString("content"));
                    apartmentsalesdeposit.setRemark(rs.getString("remark"));
                    apartmentsalesdeposit.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalesdeposit.setPaymentType(rs.getString("payment_type"));
                    apartmentsalesdeposit.setBankId(rs.getString("bank_id"));
                    apartmentsalesdeposit.setBankName(rs.getString("bank_name"));
                    apartmentsalesdeposit.setReasonCancel(rs.getString("reason_cancel"));
                    apartmentsalesdeposit.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesdeposit.setAgentName(rs.getString("agent_name"));
                    apartmentsalesdeposit.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesdeposit.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                    apartmentsalesdeposit.setApproveById(rs.getLong("approve_by_id"));
                    apartmentsalesdeposit.setApproveByName(rs.getString("approve_by_name"));
                    apartmentsalesdeposit.setApproveRemark(rs.getString("approve_remark"));
                    apartmentsalesdeposit.setApproveDate(rs.getString("approve_date"));
                    apartmentsalesdeposit.setImagePath(rs.getString("image_path"));
                    apartmentsalesdeposit.setReservationId(rs.getLong("reservation_id"));
                    apartmentsalesdeposit.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    apartmentsalesdeposit.setCommissionType(rs.getString("commission_type"));
                    apartmentsalesdeposit.setCommissionValue(rs.getDouble("commission_value"));
                    apartmentsalesdeposit.setCommissionAmount(rs.getDouble("commission_amount"));
                    
                    apartmentsalesdeposit.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                    apartmentsalesdeposit.setPricePerM2(rs.getDouble("price_per_m2"));
                    apartmentsalesdeposit.setAcreage(rs.getDouble("acreage"));
                    apartmentsalesdeposit.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesdeposit.setDiscountType(rs.getString("discount_type"));
                    apartmentsalesdeposit.setDiscountValue(rs.getDouble("discount_value"));
                    apartmentsalesdeposit.setDiscountAmount(rs.getDouble("discount_amount"));
                    apartmentsalesdeposit.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
                    
                    // number_of_days and server_date are the two columns the report adds beyond
                    // selectAll.
                    apartmentsalesdeposit.setNumberOfDays(rs.getInt("number_of_days"));
                    apartmentsalesdeposit.setServerDate(rs.getString("server_date"));
                    
                    listApartmentSalesDeposit.add(apartmentsalesdeposit);                 
                }
                // getMoreResults moves to the count result. page stays as it was if that result is
                // missing or empty.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 is returned once the page query produced a result set, even when it held no
                // rows.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesDepositModelSQL.selectAllReport : " + ex.getMessage(), ex);
        } finally {            
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
