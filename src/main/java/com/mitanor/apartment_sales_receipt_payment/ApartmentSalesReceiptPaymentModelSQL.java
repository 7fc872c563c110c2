/*
 * Stores and reads apartment-sales receipt vouchers and their linked detail rows in a per-company
 * SQL Server database. Each method opens its own connection through SQLConnFactory for company_id,
 * resolves table names with CommonService.getTableName, and reports the outcome as a numeric
 * status instead of throwing. Both insert methods get a voucher code from
 * ApartmentSalesReceiptPaymentCommon, write the header row, run a second batch keyed by that code,
 * and on SQLException call deleteByID with it. Update, list-based insert and delete-by-object then
 * have ApartmentSalesReceiptPaymentCommon fill the caller's CompletedContract; the select methods
 * fill caller-owned objects, lists, JSON builders and PagingInfo.
 */
package com.mitanor.apartment_sales_receipt_payment;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.setting_service.view.CompletedContract;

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
 * Holds no per-call state. Every method takes company_id and works only on local connection,
 * statement and result set variables, so the one shared instance from getInstance serves all
 * companies and all callers.
 */
public class ApartmentSalesReceiptPaymentModelSQL implements ApartmentSalesReceiptPaymentModel {

    /**
     * Created lazily by getInstance and shared after that. It stays null until the first call, and
     * every later call returns the same object.
     */
    private static ApartmentSalesReceiptPaymentModelSQL _instance = null;
    /**
     * Static, so a single lock guards creation for all callers. It is taken only while _instance
     * is still null.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class. Every catch block logs the SQL error message with its stack
     * trace here before returning its failure status.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Double-checked creation. The outer null test lets callers skip the lock once the instance
     * exists. The inner test runs under createLock_ and stops a second thread that also saw null
     * from building another instance. The unlock sits in finally, so the lock is released even if
     * construction throws.
     */
    public static ApartmentSalesReceiptPaymentModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesReceiptPaymentModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;

    }

    /**
     * Writes a bill-type-2 receipt header and a matching apartment_sales_deposit row in two
     * batches on one connection. Returns -1 when no voucher code is produced or on SQLException.
     * Otherwise it returns the identity of the new deposit row, or 1 if the identity select yields
     * no row. Example: the header batch yields 1 and the deposit insert gets identity 5821, so the
     * caller receives 5821. Bill type, code, created date and status are set on the caller's
     * object before any database work.
     */
    @Override
    public long insert(String company_id, ApartmentSalesReceiptPayment apartmentsalesreceiptpayment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Failure sentinel. It becomes 1 after the header batch and is then replaced by the
        // deposit identity, so it is never a key of the header row; the header is identified by
        // its code.
        long uid = -1;
        // Declared before the try so the catch block can pass it to deleteByID. It keeps its
        // initial value if the failure happens before a code is generated.
        String invoice_code = "";
        try {
            // This overload always uses bill type 2; the list-based overload picks 0, 3 or 4
            // instead. The value is written to the caller's object and later bound as the last
            // header parameter.
            apartmentsalesreceiptpayment.setBillType(2);
            // The voucher code is requested for this company from the cash type and the effective
            // date parsed by CommonService.getEffectiveDate, not from the creation time taken on
            // the next line.
            Date date = CommonService.getEffectiveDate(apartmentsalesreceiptpayment.getEffectiveDate());
            invoice_code = ApartmentSalesReceiptPaymentCommon.getInstance()
                    .getCashReceiptPaymentCode(company_id, apartmentsalesreceiptpayment.getCashType(), date);
            // Taken once and reused for the header row and for created_date of the deposit row, so
            // both rows carry the same timestamp string.
            String created_date = CommonService.getCurrentDate();
            // Without a code, nothing is written and no connection is opened. The method returns
            // -1, and the catch-path cleanup does not run.
            if (invoice_code != null && !invoice_code.equals("")) {
                // Code, created date and status are put on the object first because the binding
                // below reads them back through the getters. Status is 1 for every receipt this
                // method creates.
                apartmentsalesreceiptpayment.setReceiptPaymentCode(invoice_code);
                apartmentsalesreceiptpayment.setCreatedDate(created_date);
                apartmentsalesreceiptpayment.setStatus(1);
                connection = SQLConnFactory.getConnection(company_id);
                // SET NOCOUNT ON suppresses the insert's row count, so the first result the driver
                // sees is the trailing SELECT 1, and executeQuery needs a result set. The 29
                // columns and 29 placeholders must stay in the same order as the setters below.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " insert into " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + "( receipt_payment_code,[branch_id] ,[amount] ,[currency_id] ,[exchange_rate] ,[total_amount] ,[effective_date] ,[created_by_id] ,[created_by_name] ,[cash_type] ,[payment_method] ,[bank_id] ,[bank_name] ,[client_id] ,[client_name] ,[owner_id] ,[owner_name] ,[received_by] ,[created_date] ,[remark] ,[reason_id] ,room_id ,apartment_sales_contract_id ,status ,agent_id ,apartment_sales_marketing_id ,payment_period_id ,priority ,bill_type) "
                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                        + " SELECT 1 as result;");
                // Parameter index, advanced by each setter. To insert a column, add its
                // placeholder and its setter at the same position; otherwise every later value
                // shifts into the wrong column.
                int count = 1;
                cs.setString(count++, apartmentsalesreceiptpayment.getReceiptPaymentCode());
                cs.setLong(count++, apartmentsalesreceiptpayment.getBranchId());
                cs.setDouble(count++, apartmentsalesreceiptpayment.getAmount());
                // Nullable text fields pass through UtilityConvert.ConvertString. The code, the
                // effective date and the created date are bound as they are.
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCurrencyId()));
                cs.setDouble(count++, apartmentsalesreceiptpayment.getExchangeRate());
                cs.setDouble(count++, apartmentsalesreceiptpayment.getTotalAmount());
                cs.setString(count++, apartmentsalesreceiptpayment.getEffectiveDate());
                cs.setLong(count++, apartmentsalesreceiptpayment.getCreatedById());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCreatedByName()));
                cs.setInt(count++, apartmentsalesreceiptpayment.getCashType());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getPaymentMethod()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankId()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankName()));
                cs.setLong(count++, apartmentsalesreceiptpayment.getClientId());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getClientName()));
                cs.setLong(count++, apartmentsalesreceiptpayment.getOwnerId());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getOwnerName()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getReceivedBy()));
                cs.setString(count++, apartmentsalesreceiptpayment.getCreatedDate());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getRemark()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getReasonId()));
                cs.setLong(count++, apartmentsalesreceiptpayment.getRoomId());
                cs.setLong(count++, apartmentsalesreceiptpayment.getApartmentSalesContractId());
                cs.setInt(count++, apartmentsalesreceiptpayment.getStatus());
                cs.setLong(count++, apartmentsalesreceiptpayment.getAgentId());
                cs.setLong(count++, apartmentsalesreceiptpayment.getApartmentSalesMarketingId());
                cs.setLong(count++, apartmentsalesreceiptpayment.getPaymentPeriodId());
                cs.setInt(count++, apartmentsalesreceiptpayment.getPriority());
                // Bill type is the 29th and last value, matching bill_type at the end of the
                // column list.
                cs.setInt(count++, apartmentsalesreceiptpayment.getBillType());

                rs = cs.executeQuery();
                if (rs.next()) {
                    // The header batch selects the constant 1, so any row read here gives uid 1
                    // and the deposit step runs. The value does not identify the new header.
                    uid = rs.getLong(1);
                    if (uid > 0) {
                        // The first result set and statement are closed before the second
                        // statement is prepared. The connection stays open for the deposit insert.
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        // Mirrors the receipt into apartment_sales_deposit under the same
                        // receipt_payment_code, and SCOPE_IDENTITY returns the identity created by
                        // this batch. The 55 columns match the 55 setters below one for one. The
                        // list-based insert later copies deposit rows selected by this
                        // receipt_payment_code, and deleteByID removes them by it.
                        cs = connection.prepareStatement("SET NOCOUNT ON; "
                                + " insert into " + CommonService.getTableName(company_id, "apartment_sales_deposit") + "(\n"
                                + "[room_id] ,\n"
                                + "[owner_deposit_id] ,\n"
                                + "[owner_deposit_name] ,\n"
                                + "owner_deposit_last_name ,\n"
                                + "owner_deposit_phone ,\n"
                                + "owner_deposit_email ,\n"
                                + "owner_country_code ,\n"
                                + "owner_nationality_id ,\n"
                                + "identity_type ,\n"
                                + "identity_number ,\n"
                                + "identity_image_path ,\n"
                                + "identify_created ,\n"
                                + "identify_expired ,\n"
                                + "identify_place ,\n"
                                + "address_contact ,\n"
                                + "tax_code ,\n"
                                + "[receiver_name] ,\n"
                                + "[position_name] ,\n"
                                + "[deposit_date] ,\n"
                                + "[deposit_date_to] ,\n"
                                + "[currency_code] ,\n"
                                + "[deposit_amount] ,\n"
                                + "[deposit_total] ,\n"
                                + "[exchange_rate] ,\n"
                                + "[owner_currency] ,\n"
                                + "[owner_deposit_amount] ,\n"
                                + "[owner_deposit_total] ,\n"
                                + "[created_by_id] ,\n"
                                + "[created_by_name] ,\n"
                                + "[created_date] ,\n"
                                + "[status] ,\n"
                                + "[content] ,\n"
                                + "[remark] ,\n"
                                + "[apartment_sales_contract_id] ,\n"
                                + "[payment_type] ,\n"
                                + "[bank_id] ,\n"
                                + "[bank_name] ,\n"
                                + "[reason_cancel] ,\n"
                                + "[apartment_sales_marketing_id] ,\n"
                                + "[image_path] ,\n"
                                + "[agent_id] ,\n"
                                + "reservation_id ,\n"
                                + "cash_type ,\n"
                                + "apartment_sales_client_id, "
                                + "commission_type ,\n"
                                + "commission_value ,\n"
                                + "commission_amount ,\n"
                                + "receipt_payment_code ,\n"
                                + "price_per_m2 ,\n"
                                + "acreage ,\n"
                                + "total_amount ,\n"
                                + "discount_type ,\n"
                                + "discount_value ,\n"
                                + "discount_amount ,\n"
                                + "total_amount_after_discount )"
                                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                                + " SELECT SCOPE_IDENTITY() as result; ");
                        // Reset for the new statement, because JDBC parameter indexes start at 1
                        // again.
                        count = 1;
                        cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesreceiptpayment.getRoomId()));
                        cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesreceiptpayment.getOwnerId()));
                        // The owner name fills both owner_deposit_name and
                        // owner_deposit_last_name.
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getOwnerName()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getOwnerName()));
                        // From phone through tax_code, the contact, nationality, identity, address
                        // and tax columns get empty strings, with identity_type set to 0. The
                        // receipt object does not supply these values here.
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setLong(count++, 0);
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        cs.setString(count++, "");
                        // receiver_name takes the received-by value, and position_name is left
                        // blank.
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getReceivedBy()));
                        cs.setString(count++, "");
                        // The effective date fills both deposit_date and deposit_date_to.
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getEffectiveDate()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getEffectiveDate()));
                        // Currency goes into both currency_code and owner_currency. Amount and
                        // total are each written twice, once for the deposit columns and once for
                        // the owner columns, so the two sets agree.
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCurrencyId()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesreceiptpayment.getAmount()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesreceiptpayment.getTotalAmount()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesreceiptpayment.getExchangeRate()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCurrencyId()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesreceiptpayment.getAmount()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentsalesreceiptpayment.getTotalAmount()));
                        cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesreceiptpayment.getCreatedById()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCreatedByName()));
                        cs.setString(count++, UtilityConvert.ConvertString(created_date));
                        // Deposit status is written as 1, the same status the header row received,
                        // and content is blank.
                        cs.setLong(count++, 1);
                        cs.setString(count++, "");
                        // Remark and contract id are bound directly, without the UtilityConvert
                        // wrapping used for most neighbouring fields.
                        cs.setString(count++, apartmentsalesreceiptpayment.getRemark());
                        cs.setLong(count++, apartmentsalesreceiptpayment.getApartmentSalesContractId());
                        // payment_method fills payment_type, followed by bank id and bank name.
                        // reason_cancel is blank.
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getPaymentMethod()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankId()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankName()));
                        cs.setString(count++, "");
                        cs.setLong(count++, UtilityConvert.ConvertLong(apartmentsalesreceiptpayment.getApartmentSalesMarketingId()));
                        cs.setString(count++, "");
                        cs.setLong(count++, apartmentsalesreceiptpayment.getAgentId());
                        // reservation_id and apartment_sales_client_id are 0. The commission type
                        // is blank, and the commission value and amount are zero.
                        cs.setLong(count++, 0);
                        cs.setInt(count++, apartmentsalesreceiptpayment.getCashType());
                        cs.setLong(count++, 0);
                        cs.setString(count++, "");
                        cs.setDouble(count++, 0.0);
                        cs.setDouble(count++, 0.0);
                        // The new receipt code links this deposit row to the header. deleteByID
                        // and the deposit block of the list-based insert both select deposit rows
                        // by this column.
                        cs.setString(count++, apartmentsalesreceiptpayment.getReceiptPaymentCode());
                        // Only price_per_m2 comes from the receipt. Acreage, the totals and the
                        // discount fields are zero or blank.
                        cs.setDouble(count++, apartmentsalesreceiptpayment.getPricePerM2());
                        cs.setDouble(count++, 0);
                        cs.setDouble(count++, 0);
                        cs.setString(count++, "");
                        cs.setDouble(count++, 0);
                        cs.setDouble(count++, 0);
                        cs.setDouble(count++, 0);
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            // uid now holds the deposit identity. If no row comes back, it stays 1
                            // from the header step.
                            uid = rs.getLong(1);
                        }
                    }
                }

            }
        } catch (SQLException ex) {
            // On SQL failure, the resources are closed first, and then deleteByID removes the rows
            // filed under the generated code. deleteByID deletes only when a header with that code
            // has owner_id above zero; otherwise it returns -2 and nothing is removed. Its result
            // is not checked here.
            logger.error("ApartmentSalesReceiptPaymentModelSQL.insert : " + ex.getMessage(), ex);
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
            uid = -1;
            deleteByID(company_id, invoice_code);
        } finally {
            // Also runs after the catch, so on the failure path the same objects reach safeClose a
            // second time. On success it closes everything still open.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Returns -1 for a missing code or SQL failure; otherwise the deposit identity, or 1.
        return uid;
    }

    /**
     * Writes a receipt header and attaches earlier recorded debt periods, deposits, bank-interest
     * lines and contract-final lines to it. It does this by copying those rows into the matching
     * *_payment tables under the new code. Each StringBuilder holds a comma-separated list of
     * codes, and an empty list skips its block. Returns 1 on success, and -1 when no code is
     * produced or on SQLException, after which the rows under the code are deleted. On success,
     * getCompletedContract fills the caller's CompletedContract for the receipt's room and
     * contract.
     */
    @Override
    public long insert(String company_id,
            ApartmentSalesReceiptPayment apartmentsalesreceiptpayment,
            StringBuilder debt_list, StringBuilder deposit_list,
            StringBuilder bank_interest_list, StringBuilder contract_final_list,
            CompletedContract completed) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        String invoice_code = "";
        try {
            // Bill type is chosen by precedence. Any bank-interest codes give 4; otherwise any
            // debt or deposit codes give 3; otherwise 0. Example: debt_list "A1,A2" with empty
            // deposit and bank-interest lists gives 3. contract_final_list does not affect the
            // choice.
            if (bank_interest_list != null && !bank_interest_list.toString().equals("")) {
                apartmentsalesreceiptpayment.setBillType(4);
            } else {
                if ((debt_list != null && !debt_list.toString().equals("")) || (deposit_list != null && !deposit_list.toString().equals(""))) {
                    apartmentsalesreceiptpayment.setBillType(3);
                } else {
                    apartmentsalesreceiptpayment.setBillType(0);
                }
            }

            //cap nhat trang thai thanh toan vao bang apartment_sales_payment_period_payment
            String sql = "SET NOCOUNT ON; \n"
                    + " if(len(?) > 0) "
                    + " \n begin \n "
                    + " INSERT INTO " + CommonService.getTableName(company_id, "apartment_sales_payment_period_payment") + " "
                    + " \n ([receipt_payment_code],[apartment_sales_payment_period_id],[room_id],[apartment_sales_contract_id],[payment_date],[payment_amount], "
                    + " \n [bank_interest_income],[is_paid],[debt_collector_id],[payment_type],[payment_value],[voucher_code],debt_type,remark) "
                    + " \n select "
                    + " \n ?,[apartment_sales_payment_period_id],[room_id],[apartment_sales_contract_id],[payment_date],[payment_amount], "
                    + " \n [bank_interest_income],[is_paid],[debt_collector_id],[payment_type],[payment_value],[voucher_code],debt_type,remark "
                    + " \n from  " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " "
                    + " \n where voucher_code in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) "
                    + " \n end "
                    + " \n  if(len(?) > 0) "
                    + " \n  begin \n  insert into " + CommonService.getTableName(company_id, "apartment_sales_deposit_payment") + "( "
                    + " \n  receipt_payment_code "
                    + " \n  ,apartment_sales_deposit_id "
                    + " \n  ,[room_id] "
                    + " \n  ,[owner_deposit_id] "
                    + " \n  ,[owner_deposit_name] "
                    + " \n  ,owner_deposit_last_name "
                    + " \n  ,owner_deposit_phone "
                    + " \n  ,owner_deposit_email "
                    + " \n  ,owner_country_code "
                    + " \n  ,owner_nationality_id "
                    + " \n  ,identity_type "
                    + " \n  ,identity_number "
                    + " \n  ,identity_image_path "
                    + " \n  ,identify_created "
                    + " \n  ,identify_expired "
                    + " \n  ,identify_place "
                    + " \n  ,address_contact "
                    + " \n  ,tax_code "
                    + " \n  ,[receiver_name] "
                    + " \n  ,[position_name] "
                    + " \n  ,[deposit_date] "
                    + " \n  ,[deposit_date_to] "
                    + " \n  ,[currency_code] "
                    + " \n  ,[deposit_amount] "
                    + " \n  ,[deposit_total] "
                    + " \n  ,[exchange_rate] "
                    + " \n  ,[owner_currency] "
                    + " \n  ,[owner_deposit_amount] "
                    + " \n  ,[owner_deposit_total] "
                    + " \n  ,[created_by_id] "
                    + " \n  ,[created_by_name] "
                    + " \n  ,[created_date] "
                    + " \n  ,[status] "
                    + " \n  ,[content] "
                    + " \n  ,apartment_sales_contract_id "
                    + " \n  ,[remark] "
                    + " \n  ,[payment_type] "
                    + " \n  ,[bank_id] "
                    + " \n  ,[bank_name] "
                    + " \n  ,[reason_cancel] "
                    + " \n  ,[apartment_sales_marketing_id] "
                    + " \n  ,[image_path] "
                    + " \n  ,[agent_id] "
                    + " \n  ,reservation_id "
                    + " \n  ,cash_type "
                    + " \n  ,apartment_sales_client_id "
                    + " \n  ,commission_type "
                    + " \n  ,commission_value "
                    + " \n  ,commission_amount "
                    + " \n  ,receipt_payment_code_old "
                    + " \n  ,price_per_m2 "
                    + " \n  ,acreage "
                    + " \n  ,total_amount "
                    + " \n  ,discount_type "
                    + " \n  ,discount_value "
                    + " \n  ,discount_amount "
                    + " \n  ,total_amount_after_discount "
                    + " \n  ) "
                    + " \n  select "
                    + " \n  ? "
                    + " \n  ,apartment_sales_deposit_id "
                    + " \n  ,[room_id] "
                    + " \n  ,[owner_deposit_id] "
                    + " \n  ,[owner_deposit_name] "
                    + " \n  ,owner_deposit_last_name "
                    + " \n  ,owner_deposit_phone "
                    + " \n  ,owner_deposit_email "
                    + " \n  ,owner_country_code "
                    + " \n  ,owner_nationality_id "
                    + " \n  ,identity_type "
                    + " \n  ,identity_number "
                    + " \n  ,identity_image_path "
                    + " \n  ,identify_created "
                    + " \n  ,identify_expired "
                    + " \n  ,identify_place "
                    + " \n  ,address_contact "
                    + " \n  ,tax_code "
                    + " \n  ,[receiver_name] "
                    + " \n  ,[position_name] "
                    + " \n  ,[deposit_date] "
                    + " \n  ,[deposit_date_to] "
                    + " \n  ,[currency_code] "
                    + " \n  ,[deposit_amount] "
                    + " \n  ,[deposit_total] "
                    + " \n  ,[exchange_rate] "
                    + " \n  ,[owner_currency] "
                    + " \n  ,[owner_deposit_amount] "
                    + " \n  ,[owner_deposit_total] "
                    + " \n  ,[created_by_id] "
                    + " \n  ,[created_by_name] "
                    + " \n  ,[created_date] "
                    + " \n  ,[status] "
                    + " \n  ,[content] "
                    + " \n  ,apartment_sales_contract_id "
                    + " \n  ,[remark] "
                    + " \n  ,[payment_type] "
                    + " \n  ,[bank_id] "
                    + " \n  ,[bank_name] "
                    + " \n  ,[reason_cancel] "
                    + " \n  ,[apartment_sales_marketing_id] "
                    + " \n  ,[image_path] "
                    + " \n  ,[agent_id] "
                    + " \n  ,reservation_id "
                    + " \n  ,cash_type "
                    + " \n  ,apartment_sales_client_id "
                    + " \n  ,commission_type "
                    + " \n  ,commission_value "
                    + " \n  ,commission_amount "
                    + " \n  ,[receipt_payment_code] "
                    + " \n  ,price_per_m2 "
                    + " \n  ,acreage "
                    + " \n  ,total_amount "
                    + " \n  ,discount_type "
                    + " \n  ,discount_value "
                    + " \n  ,discount_amount "
                    + " \n  ,total_amount_after_discount "
                    + " \n  from " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " "
                    + " \n where receipt_payment_code in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) "
                    + " \n end "
                    + " \n   if(len(?) > 0) \n  begin "
                    + " \n  INSERT INTO " + CommonService.getTableName(company_id, "apartment_sales_bank_interest_payment") + "( \n"
                    + "   [receipt_payment_code],[apartment_sales_bank_interest_id],[room_id],[apartment_sales_contract_id],[apartment_sales_payment_period_id], \n"
                    + "   [payment_circle],[voucher_code],[payment_date],[total_amount],[to_date],[payment_amount],[remain_amount],[number_of_day],[interest_type],[interest_value], \n"
                    + "   [late_fees],[created_by_id],[craeted_by_name],[created_date],[months],[years],[priority]) "
                    + " \n  select  "
                    + " \n   ?,[apartment_sales_bank_interest_id],[room_id],[apartment_sales_contract_id],[apartment_sales_payment_period_id], "
                    + " \n   [payment_circle],[voucher_code],[payment_date],[total_amount],[to_date],[payment_amount],[remain_amount],[number_of_day],[interest_type],[interest_value], "
                    + " \n   [late_fees],[created_by_id],[craeted_by_name],[created_date],[months],[years],[priority] "
                    + " \n  from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " "
                    + " \n  where voucher_code in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) "
                    + " \n end "
                    + " \n  if(len(?) > 0) "
                    + " \n  begin \n  INSERT INTO " + CommonService.getTableName(company_id, "apartment_sales_contract_final_payment") + "( "
                    + " \n  [receipt_payment_code],[voucher_code],[apartment_sales_contract_id],[contract_no],[effective_date],[promotion_id],[promotion_amount],[promotion_paid_debt],[acreage],[amount],[total_amount], "
                    + " \n  [discount_type],[discount_value],[discount_amount],[total_amount_after_discount],[old_tax_rate],[old_tax_amount],[old_grand_total_include_tax],[old_grand_total],[new_tax_rate], "
                    + " \n  [new_tax_amount],[new_grand_total_include_tax],[new_grand_total],[debt_type],[debt_amount],[room_id],[created_date],[created_by_id],[created_by_name] ) "
                    + " \n  select "
                    + " \n   ?,[voucher_code],[apartment_sales_contract_id],[contract_no],[effective_date],[promotion_id],[promotion_amount],[promotion_paid_debt],[acreage],[amount],[total_amount], "
                    + " \n  [discount_type],[discount_value],[discount_amount],[total_amount_after_discount],[old_tax_rate],[old_tax_amount],[old_grand_total_include_tax],[old_grand_total],[new_tax_rate], "
                    + " \n  [new_tax_amount],[new_grand_total_include_tax],[new_grand_total],[debt_type],[debt_amount],[room_id],[created_date],[created_by_id],[created_by_name]  "
                    + " \n  from " + CommonService.getTableName(company_id, "apartment_sales_contract_final") + " "
                    + " \n  where voucher_code in (select value from " + CommonService.getTableName(company_id, "string_split_table") + "(?,',')) "
                    + " \n end \n "
                    + " select 1 as result ; ";
            // The code is requested after the SQL text is built. The text holds only placeholders
            // for the code, so this order does not matter.
            Date date = CommonService.getEffectiveDate(apartmentsalesreceiptpayment.getEffectiveDate());
            invoice_code = ApartmentSalesReceiptPaymentCommon.getInstance()
                    .getCashReceiptPaymentCode(company_id, apartmentsalesreceiptpayment.getCashType(), date);
            String created_date = CommonService.getCurrentDate();
            // Same guard as the single-object insert: without a code, no connection is opened and
            // -1 is returned.
            if (invoice_code != null && !invoice_code.equals("")) {
                apartmentsalesreceiptpayment.setReceiptPaymentCode(invoice_code);
                apartmentsalesreceiptpayment.setCreatedDate(created_date);
                apartmentsalesreceiptpayment.setStatus(1);
                connection = SQLConnFactory.getConnection(company_id);
                // Same 29-column header insert as the other overload, so any column change must be
                // made in both places.
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " insert into " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + "( receipt_payment_code,[branch_id] "
                        + " ,[amount] "
                        + " ,[currency_id] "
                        + " ,[exchange_rate] "
                        + " ,[total_amount] "
                        + " ,[effective_date] "
                        + " ,[created_by_id] "
                        + " ,[created_by_name] "
                        + " ,[cash_type] "
                        + " ,[payment_method] "
                        + " ,[bank_id] "
                        + " ,[bank_name] "
                        + " ,[client_id] "
                        + " ,[client_name] "
                        + " ,[owner_id] "
                        + " ,[owner_name] "
                        + " ,[received_by] "
                        + " ,[created_date] "
                        + " ,[remark] "
                        + " ,[reason_id] "
                        + " ,room_id "
                        + " ,apartment_sales_contract_id "
                        + " ,status "
                        + " ,agent_id "
                        + " ,apartment_sales_marketing_id "
                        + " ,payment_period_id "
                        + " ,priority "
                        + " ,bill_type) "
                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                        + " SELECT 1 as result;");
                int count = 1;
                cs.setString(count++, apartmentsalesreceiptpayment.getReceiptPaymentCode());
                cs.setLong(count++, apartmentsalesreceiptpayment.getBranchId());
                cs.setDouble(count++, apartmentsalesreceiptpayment.getAmount());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCurrencyId()));
                cs.setDouble(count++, apartmentsalesreceiptpayment.getExchangeRate());
                cs.setDouble(count++, apartmentsalesreceiptpayment.getTotalAmount());
                cs.setString(count++, apartmentsalesreceiptpayment.getEffectiveDate());
                cs.setLong(count++, apartmentsalesreceiptpayment.getCreatedById());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCreatedByName()));
                cs.setInt(count++, apartmentsalesreceiptpayment.getCashType());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getPaymentMethod()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankId()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankName()));
                cs.setLong(count++, apartmentsalesreceiptpayment.getClientId());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getClientName()));
                cs.setLong(count++, apartmentsalesreceiptpayment.getOwnerId());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getOwnerName()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getReceivedBy()));
                cs.setString(count++, apartmentsalesreceiptpayment.getCreatedDate());
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getRemark()));
                cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getReasonId()));
                cs.setLong(count++, apartmentsalesreceiptpayment.getRoomId());
                cs.setLong(count++, apartmentsalesreceiptpayment.getApartmentSalesContractId());
                cs.setInt(count++, apartmentsalesreceiptpayment.getStatus());
                cs.setLong(count++, apartmentsalesreceiptpayment.getAgentId());
                cs.setLong(count++, apartmentsalesreceiptpayment.getApartmentSalesMarketingId());
                cs.setLong(count++, apartmentsalesreceiptpayment.getPaymentPeriodId());
                cs.setInt(count++, apartmentsalesreceiptpayment.getPriority());
                // bill_type here carries the 0, 3 or 4 chosen at the top of the method.
                cs.setInt(count++, apartmentsalesreceiptpayment.getBillType());
                rs = cs.executeQuery();
                if (rs.next()) {
                    // As in the other overload, the constant SELECT 1 makes uid 1 whenever a row
                    // is read.
                    uid = rs.getLong(1);
                    if (uid > 0) {
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        // The detail batch runs on the same connection as the header insert, after
                        // the header statement is closed.
                        cs = connection.prepareStatement(sql);
                        count = 1;
                        // each block takes: list for the length check, new receipt code, list for the split
                        cs.setString(count++, debt_list.toString());
                        cs.setString(count++, invoice_code);
                        cs.setString(count++, debt_list.toString());
                        // Deposit codes are matched against
                        // apartment_sales_deposit.receipt_payment_code, such as the rows the
                        // single-object insert writes. Each copied row gets the new code and keeps
                        // the earlier code in receipt_payment_code_old.
                        cs.setString(count++, deposit_list.toString());
                        cs.setString(count++, invoice_code);
                        cs.setString(count++, deposit_list.toString());

                        // All four builders are dereferenced here, so none may be null, even
                        // though the bill-type checks above tolerate null.
                        cs.setString(count++, bank_interest_list.toString());
                        cs.setString(count++, invoice_code);
                        cs.setString(count++, bank_interest_list.toString());

                        // contract_final_list feeds the last block, which copies
                        // apartment_sales_contract_final rows whose voucher_code is listed.
                        cs.setString(count++, contract_final_list.toString());
                        cs.setString(count++, invoice_code);
                        cs.setString(count++, contract_final_list.toString());

                        rs = cs.executeQuery();
                        if (rs.next()) {
                            // The batch ends with the constant select 1, so uid becomes 1 whether
                            // or not any block copied a row.
                            uid = rs.getInt(1);
                            if (uid > 0) {
                                // The connection is closed before getCompletedContract runs, so it
                                // is not held during that call. The finally block later passes the
                                // same objects to safeClose again.
                                SQLConnFactory.safeClose(rs);
                                SQLConnFactory.safeClose(cs);
                                SQLConnFactory.safeClose(connection);
                                ApartmentSalesReceiptPaymentCommon.getInstance()
                                        .getCompletedContract(company_id, String.valueOf(apartmentsalesreceiptpayment.getRoomId()),
                                                String.valueOf(apartmentsalesreceiptpayment.getApartmentSalesContractId()),
                                                true, completed);
                            }
                        }
                    }
                }

            }
        } catch (SQLException ex) {
            // Same cleanup as the other overload. deleteByID removes the header and any copied
            // detail rows under the code, subject to its owner_id check.
            logger.error("ApartmentSalesReceiptPaymentModelSQL.insert : " + ex.getMessage(), ex);
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
            uid = -1;
            deleteByID(company_id, invoice_code);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every header column except the code, priority and bill_type, for the row whose
     * receipt_payment_code matches. The batch ends with SELECT 1, so the method returns 1 even
     * when no row has that code, and -1 only on SQLException. Nothing is deleted or restored after
     * a failure. Once a row is read, the connection is closed and getCompletedContract fills the
     * caller's CompletedContract for the object's room and contract.
     */
    @Override
    public long updateByID(String company_id, String language_id, ApartmentSalesReceiptPayment apartmentsalesreceiptpayment,
            CompletedContract completed) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // 26 SET values plus the code in the WHERE clause make 27 placeholders, bound in that
            // order below.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " set [branch_id] = ? ,[amount] = ? ,[currency_id] = ? ,[exchange_rate] = ? ,[total_amount] = ? ,[effective_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[cash_type] = ? ,[payment_method] = ? ,[bank_id] = ? ,[bank_name] = ? ,[client_id] = ? ,[client_name] = ? ,[owner_id] = ? ,[owner_name] = ? ,[received_by] = ? ,[created_date] = ? ,[remark] = ? ,[reason_id] = ? ,room_id = ? ,apartment_sales_contract_id = ? ,status = ? ,agent_id = ? ,apartment_sales_marketing_id = ? ,payment_period_id = ? where receipt_payment_code = ? ; "
                    + " SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, apartmentsalesreceiptpayment.getBranchId());
            cs.setDouble(count++, apartmentsalesreceiptpayment.getAmount());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCurrencyId()));
            cs.setDouble(count++, apartmentsalesreceiptpayment.getExchangeRate());
            cs.setDouble(count++, apartmentsalesreceiptpayment.getTotalAmount());
            cs.setString(count++, apartmentsalesreceiptpayment.getEffectiveDate());
            cs.setLong(count++, apartmentsalesreceiptpayment.getCreatedById());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getCreatedByName()));
            cs.setInt(count++, apartmentsalesreceiptpayment.getCashType());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getPaymentMethod()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getBankName()));
            cs.setLong(count++, apartmentsalesreceiptpayment.getClientId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getClientName()));
            cs.setLong(count++, apartmentsalesreceiptpayment.getOwnerId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getOwnerName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getReceivedBy()));
            cs.setString(count++, apartmentsalesreceiptpayment.getCreatedDate());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getRemark()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesreceiptpayment.getReasonId()));
            cs.setLong(count++, apartmentsalesreceiptpayment.getRoomId());
            cs.setLong(count++, apartmentsalesreceiptpayment.getApartmentSalesContractId());
            // Status is taken from the object, so an update can change it, whereas both inserts
            // set 1.
            cs.setInt(count++, apartmentsalesreceiptpayment.getStatus());
            cs.setLong(count++, apartmentsalesreceiptpayment.getAgentId());
            cs.setLong(count++, apartmentsalesreceiptpayment.getApartmentSalesMarketingId());
            cs.setLong(count++, apartmentsalesreceiptpayment.getPaymentPeriodId());
            // The code goes last because the WHERE clause follows all SET values.
            cs.setString(count++, apartmentsalesreceiptpayment.getReceiptPaymentCode());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
                // The constant 1 means this branch runs after every successful batch, whether or
                // not a row matched.
                if (uid > 0) {
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    SQLConnFactory.safeClose(connection);
                    ApartmentSalesReceiptPaymentCommon.getInstance()
                            .getCompletedContract(company_id, String.valueOf(apartmentsalesreceiptpayment.getRoomId()),
                                    String.valueOf(apartmentsalesreceiptpayment.getApartmentSalesContractId()),
                                    true, completed);
                }

            }

        } catch (SQLException ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes a receipt and everything filed under its code. Child tables go first and the header
     * last: contract-final, bank-interest, period and deposit payment copies, then deposit rows,
     * then the header. The batch does this only when a header with the code has owner_id above
     * zero, and then returns 1; otherwise it returns -2 and deletes nothing. Returns -1 on
     * SQLException. Deposit rows that were copied from earlier receipts keep those receipts'
     * codes, so the source rows stay in place.
     */
    @Override
    public int deleteByID(String company_id, String receipt_payment_code) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Seven placeholders: the exists test plus six deletes. The loop below binds the same
            // code to all of them.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " \n  if(exists(select owner_id from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " where receipt_payment_code = ? and owner_id > 0 )) "
                    + " \n  begin "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_contract_final_payment") + " where [receipt_payment_code] = ? ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_bank_interest_payment") + " where [receipt_payment_code] = ? ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_payment_period_payment") + " where [receipt_payment_code] = ? ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_deposit_payment") + " where [receipt_payment_code] = ? ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " where [receipt_payment_code] = ? ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " where [receipt_payment_code] = ? ; "
                    + " \n  SELECT 1 as result; "
                    + " \n  end  else select -2 as result; "
                    + " \n ");
            for (int i = 1; i <= 7; i++) {
                cs.setString(i, receipt_payment_code);
            }
            rs = cs.executeQuery();
            if (rs.next()) {
                // Reads 1 or -2 from whichever branch of the batch ran.
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes a receipt like the code-only overload, but every statement is also limited to the
     * object's room_id. It additionally removes apartment_sales_status rows whose source_id is one
     * of the deposit ids under this code and room. That delete reads apartment_sales_deposit, so
     * it must run before the deposit rows are removed. Returns 1; -2 when no header with that
     * code, room and owner_id above zero exists; or -1 on SQLException. On 1,
     * getUnCompletedContract fills the caller's CompletedContract.
     */
    @Override
    public int deleteByID(String company_id, ApartmentSalesReceiptPayment obj, CompletedContract completed
    ) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The room id is written into the SQL text as the String.valueOf of a long. The eight
            // placeholders are all the receipt code: one exists test and seven deletes.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " \n  if(exists(select owner_id from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " where receipt_payment_code = ? and room_id = " + String.valueOf(obj.getRoomId()) + "  and owner_id > 0 )) "
                    + " \n  begin "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_contract_final_payment") + " where [receipt_payment_code] = ? and room_id =  " + String.valueOf(obj.getRoomId()) + " ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_bank_interest_payment") + "  where [receipt_payment_code] = ? and room_id =  " + String.valueOf(obj.getRoomId()) + " ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_payment_period_payment") + " where [receipt_payment_code] = ? and room_id = " + String.valueOf(obj.getRoomId()) + " ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_status") + "                 where source_id in (select apartment_sales_deposit_id from " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " where [receipt_payment_code] = ? and room_id = " + String.valueOf(obj.getRoomId()) + "); "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_deposit_payment") + "        where [receipt_payment_code] = ? and room_id = " + String.valueOf(obj.getRoomId()) + " ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_deposit") + "                where [receipt_payment_code] = ? and room_id = " + String.valueOf(obj.getRoomId()) + " ; "
                    + " \n      delete " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + "        where [receipt_payment_code] = ? and room_id = " + String.valueOf(obj.getRoomId()) + " ; "
                    + " \n  SELECT 1 as result; "
                    + " \n  end  else select -2 as result; "
                    + " \n ");
            for (int i = 1; i <= 8; i++) {
                cs.setString(i, obj.getReceiptPaymentCode());
            }
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // Only a real deletion (result 1) leads to the contract call. A -2 result skips
                // it.
                if (uid > 0) {
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    SQLConnFactory.safeClose(connection);
                    // The connection is already closed here, so the contract call runs without it.
                    ApartmentSalesReceiptPaymentCommon.getInstance()
                            .getUnCompletedContract(company_id, String.valueOf(obj.getRoomId()),
                                    String.valueOf(obj.getApartmentSalesContractId()),
                                    true, completed);
                }
            }

        } catch (SQLException ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one receipt header into the given object and appends its detail lines as JSON to
     * payment_details. The batch returns two result sets. The first is the header, joined to room,
     * payment-method, agent, marketing, contract and reason names, plus total_amount_text from the
     * redNumberToText database function. The second is a union of period-payment lines (stt 1) and
     * deposit-payment lines (stt 2), ordered so period lines come first. Returns 1 once the first
     * result is a result set, even if no header matched, and -1 on any exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String receipt_payment_code, ApartmentSalesReceiptPayment apartmentsalesreceiptpayment, StringBuilder payment_details) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Parameters are the language id for the room, payment-method and reason joins, then
            // the code for the header filter and for each half of the union. Deposit lines show
            // receipt_payment_code_old as their voucher code and build owner_name from the last
            // name and the name joined by a space.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + "  select \n"
                    + "      c.*, \n"
                    + "      rm.master_name as room_name, \n"
                    + "      m.master_data_name as reason_name, \n"
                    + "      pm1.master_name as payment_method_name, \n"
                    + "      a.agent_name, \n"
                    + "      mar.[subject] as apartment_sales_marketing_name, \n"
                    + "      con.contract_no, \n"
                    + "      " + CommonService.getTableName(company_id, "redNumberToText") + "(isnull(c.total_amount,0)) as total_amount_text \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " as c \n "
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = c.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
                    + "  left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as pm on pm.payment_method_id = c.payment_method \n "
                    + "  left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as pm1 on pm1.master_id = pm.auto_id and pm1.master_table = 'pms_payment_methods' and pm1.language_id = ? \n "
                    + "  left join " + CommonService.getTableName(company_id, "agents") + " as a on a.agent_id = c.agent_id \n "
                    + "  left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " as mar on mar.apartment_sales_marketing_id = c.apartment_sales_marketing_id \n "
                    + "  left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as con on con.apartment_sales_contract_id = c.apartment_sales_contract_id \n "
                    + "  left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'UNIT_SALE_DEBT_TYPE' and m.language_id = ? \n "
                    + "  where c.[receipt_payment_code] = ? ; \n "
                    + "select t.* \n"
                    + "from \n"
                    + "( \n"
                    + "     select \n"
                    + "          receipt_payment_code,\n"
                    + "        apartment_sales_payment_period_id as [voucher_id],\n"
                    + "        [voucher_code],\n"
                    + "        payment_amount as total_amount,\n"
                    + "        payment_date as effective_date,\n"
                    + "        c.apartment_sales_contract_id,\n"
                    + "        c.owner_id,\n"
                    + "        isnull(c.owner_representative,c.owner_company_name) as owner_name,\n"
                    + "        '' as remark,\n"
                    + "        1 as stt \n"
                    + "     from " + CommonService.getTableName(company_id, "apartment_sales_payment_period_payment") + " paid \n"
                    + "    left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " c on c.apartment_sales_contract_id = paid.apartment_sales_contract_id \n"
                    + "     where [receipt_payment_code] = ? \n"
                    + "    union all\n"
                    + "    select \n"
                    + "          receipt_payment_code,\n"
                    + "        apartment_sales_deposit_id as [voucher_id],\n"
                    + "        receipt_payment_code_old [voucher_code],\n"
                    + "        deposit_total as total_amount,\n"
                    + "        deposit_date as effective_date,\n"
                    + "        apartment_sales_contract_id,\n"
                    + "        owner_deposit_id as owner_id,\n"
                    + "        isnull(owner_deposit_last_name,'') + ' ' + isnull(owner_deposit_name,'') as owner_name,\n"
                    + "        remark,\n"
                    + "        2 as stt \n"
                    + "    from " + CommonService.getTableName(company_id, "apartment_sales_deposit_payment") + " \n"
                    + "    where [receipt_payment_code] = ?\n"
                    + ") as t\n"
                    + "order by t.stt \n"
            );
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, receipt_payment_code);
            cs.setString(5, receipt_payment_code);
            cs.setString(6, receipt_payment_code);
            // execute is used instead of executeQuery because the batch yields two result sets,
            // which are read one after the other.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // If no header matches, the object is left unchanged, but the details are still
                // read and 1 is returned.
                if (rs.next()) {
                    apartmentsalesreceiptpayment.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                    apartmentsalesreceiptpayment.setBranchId(rs.getLong("branch_id"));
                    apartmentsalesreceiptpayment.setAmount(rs.getDouble("amount"));
                    apartmentsalesreceiptpayment.setCurrencyId(rs.getString("currency_id"));
                    apartmentsalesreceiptpayment.setExchangeRate(rs.getDouble("exchange_rate"));
                    apartmentsalesreceiptpayment.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesreceiptpayment.setTotalAmountText(rs.getString("total_amount_text"));
                    apartmentsalesreceiptpayment.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalesreceiptpayment.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesreceiptpayment.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesreceiptpayment.setCashType(rs.getInt("cash_type"));
                    apartmentsalesreceiptpayment.setPaymentMethod(rs.getString("payment_method"));
                    apartmentsalesreceiptpayment.setPaymentMethodName(rs.getString("payment_method_name"));
                    apartmentsalesreceiptpayment.setBankId(rs.getString("bank_id"));
                    apartmentsalesreceiptpayment.setBankName(rs.getString("bank_name"));
                    apartmentsalesreceiptpayment.setClientId(rs.getLong("client_id"));
                    apartmentsalesreceiptpayment.setClientName(rs.getString("client_name"));
                    apartmentsalesreceiptpayment.setOwnerId(rs.getLong("owner_id"));
                    apartmentsalesreceiptpayment.setOwnerName(rs.getString("owner_name"));
                    apartmentsalesreceiptpayment.setReceivedBy(rs.getString("received_by"));
                    apartmentsalesreceiptpayment.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesreceiptpayment.setRemark(rs.getString("remark"));
                    apartmentsalesreceiptpayment.setReasonId(rs.getString("reason_id"));
                    apartmentsalesreceiptpayment.setReasonName(rs.getString("reason_name"));
                    apartmentsalesreceiptpayment.setRoomId(rs.getLong("room_id"));
                    apartmentsalesreceiptpayment.setRoomName(rs.getString("room_name"));
                    apartmentsalesreceiptpayment.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalesreceiptpayment.setContractNo(rs.getString("contract_no"));
                    apartmentsalesreceiptpayment.setStatus(rs.getInt("status"));
                    apartmentsalesreceiptpayment.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesreceiptpayment.setAgentName(rs.getString("agent_name"));
                    apartmentsalesreceiptpayment.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesreceiptpayment.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                    apartmentsalesreceiptpayment.setPaymentPeriodId(rs.getLong("payment_period_id"));
                    apartmentsalesreceiptpayment.setPriority(rs.getInt("priority"));
                    apartmentsalesreceiptpayment.setBillType(rs.getInt("bill_type"));
                }
                // getMoreResults moves to the detail result set and, by JDBC default, closes the
                // header result set.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs != null) {
                        // The JSON is appended, not replaced, so the builder must be empty on
                        // entry if it is to hold a single JSON array.
                        payment_details.append(JsonParserUtil.resultSet2Json(rs));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads every row of apartment_sales_receipt_payment with no filter, join or paging, and
     * appends one object per row to the list. Joined name fields such as room or agent name stay
     * unset. Returns 1 after the loop, including for an empty table, and -1 on any exception; in
     * that case the list may already hold some rows.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesReceiptPayment obj, List<ApartmentSalesReceiptPayment> listApartmentSalesReceiptPayment) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " ");
            rs = cs.executeQuery();

            while (rs.next()) {
                ApartmentSalesReceiptPayment apartmentsalesreceiptpayment = new ApartmentSalesReceiptPayment();
                apartmentsalesreceiptpayment.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                apartmentsalesreceiptpayment.setBranchId(rs.getLong("branch_id"));
                apartmentsalesreceiptpayment.setAmount(rs.getDouble("amount"));
                apartmentsalesreceiptpayment.setCurrencyId(rs.getString("currency_id"));
                apartmentsalesreceiptpayment.setExchangeRate(rs.getDouble("exchange_rate"));
                apartmentsalesreceiptpayment.setTotalAmount(rs.getDouble("total_amount"));
                apartmentsalesreceiptpayment.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalesreceiptpayment.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesreceiptpayment.setCreatedByName(rs.getString("created_by_name"));
                apartmentsalesreceiptpayment.setCashType(rs.getInt("cash_type"));
                apartmentsalesreceiptpayment.setPaymentMethod(rs.getString("payment_method"));
                apartmentsalesreceiptpayment.setBankId(rs.getString("bank_id"));
                apartmentsalesreceiptpayment.setBankName(rs.getString("bank_name"));
                apartmentsalesreceiptpayment.setClientId(rs.getLong("client_id"));
                apartmentsalesreceiptpayment.setClientName(rs.getString("client_name"));
                apartmentsalesreceiptpayment.setOwnerId(rs.getLong("owner_id"));
                apartmentsalesreceiptpayment.setOwnerName(rs.getString("owner_name"));
                apartmentsalesreceiptpayment.setReceivedBy(rs.getString("received_by"));
                apartmentsalesreceiptpayment.setCreatedDate(rs.getString("created_date"));
                apartmentsalesreceiptpayment.setRemark(rs.getString("remark"));
                apartmentsalesreceiptpayment.setReasonId(rs.getString("reason_id"));
                apartmentsalesreceiptpayment.setRoomId(rs.getLong("room_id"));
                apartmentsalesreceiptpayment.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalesreceiptpayment.setStatus(rs.getInt("status"));
                apartmentsalesreceiptpayment.setAgentId(rs.getLong("agent_id"));
                apartmentsalesreceiptpayment.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                apartmentsalesreceiptpayment.setPaymentPeriodId(rs.getLong("payment_period_id"));
                apartmentsalesreceiptpayment.setPriority(rs.getInt("priority"));
                apartmentsalesreceiptpayment.setBillType(rs.getInt("bill_type"));

                // The list is appended to, never cleared, so rows from the caller's earlier use
                // remain.
                listApartmentSalesReceiptPayment.add(apartmentsalesreceiptpayment);
            }
            uid = 1;

        } catch (Exception ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of receipts matching obj and location_id, with joined display names, and
     * writes the total page and row counts to page. Filters are collected into condition and
     * parameter in step. The parameter list is then bound twice: once for the paged query and once
     * for the count query. Returns 1 when the batch yields a result set, and -1 on any exception,
     * including a non-numeric page_size or page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, String location_id, ApartmentSalesReceiptPayment obj,
            String page_size, String page_index,
            List<ApartmentSalesReceiptPayment> listApartmentSalesReceiptPayment, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // Page window as exclusive bounds on ROW_NUMBER. Example: page_index 3 and page_size
            // 20 give Lower 40 and Upper 61, so rows 41 to 60 are returned. page_index 1 gives
            // rows 1 to 20.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);

            // condition holds the SQL predicates and parameter the matching values, in the same
            // order. Each branch adds one placeholder and one value, and checks parameter.size()
            // to decide whether a leading "and" is needed.
            String condition = "";
            // Untyped because it mixes strings, longs and ints. Every value is later bound with
            // setString after toString.
            ArrayList parameter = new ArrayList();

            // An empty value or -1 means no location filter. Otherwise location_id may be a
            // comma-separated list, which integer_split_table splits in the database.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,','))   ";
                condition += ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }

            if (obj != null) {
                if (obj.getReceiptPaymentCode() != null && !obj.getReceiptPaymentCode().equals("")) {
                    // Text filters are wrapped in % for a contains match. For example, a code
                    // fragment 0012 becomes %0012%.
                    condition += ((parameter.size() > 0) ? " and c.receipt_payment_code like ? \n " : " c.receipt_payment_code like ? \n ");
                    parameter.add("%" + obj.getReceiptPaymentCode() + "%");
                }
                if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
                    condition += ((parameter.size() > 0) ? " and ctr.contract_no like ? \n " : " ctr.contract_no like ? \n ");
                    parameter.add("%" + obj.getContractNo() + "%");
                }
                // Effective date is a lower bound and ToDate an upper bound. ToDate gets
                // 23:59:59.999 appended, so a plain date also matches receipts timed late on that
                // day.
                if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.effective_date >= ? \n " : " c.effective_date >= ? \n ");
                    parameter.add(obj.getEffectiveDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.effective_date <= ? \n " : " c.effective_date <= ? \n ");
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                // Numeric filters apply only when the value is positive, so 0 or a negative value
                // adds no filter.
                if (obj.getCreatedById() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.created_by_id = ? \n " : " c.created_by_id = ? \n ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.created_by_name like ? \n " : " c.created_by_name like ? \n ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCashType() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.cash_type = ? \n " : " c.cash_type = ? \n ");
                    parameter.add(obj.getCashType());
                }
                if (obj.getStatus() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.status = ? \n " : " c.status = ? \n ");
                    parameter.add(obj.getStatus());
                }
                if (obj.getPaymentMethod() != null && !obj.getPaymentMethod().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.payment_method = ? \n " : " c.payment_method = ? \n ");
                    parameter.add(obj.getPaymentMethod());
                }
                if (obj.getBankId() != null && !obj.getBankId().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.bank_id like ? \n  " : " c.bank_id like ? \n ");
                    parameter.add("%" + obj.getBankId() + "%");
                }
                if (obj.getBankName() != null && !obj.getBankName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.bank_name like ? \n " : " c.bank_name like ? \n ");
                    parameter.add("%" + obj.getBankName() + "%");
                }
                if (obj.getClientId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.client_id = ? \n " : " c.client_id = ? \n ");
                    parameter.add(obj.getClientId());
                }
                if (obj.getClientName() != null && !obj.getClientName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.client_name like ? \n " : " c.client_name like ? \n ");
                    parameter.add("%" + obj.getClientName() + "%");
                }
                if (obj.getOwnerId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.owner_id = ? \n " : " c.owner_id = ? \n  ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.owner_name like ? \n " : " c.owner_name like ? \n ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getReceivedBy() != null && !obj.getReceivedBy().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.received_by like ? \n " : " c.received_by like ? \n ");
                    parameter.add("%" + obj.getReceivedBy() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.remark like ? \n " : " c.remark like ? \n ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if (obj.getReasonId() != null && !obj.getReasonId().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.reason_id = ? \n " : " c.reason_id = ? \n ");
                    parameter.add(obj.getReasonId());
                }
                if (obj.getAgentId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.agent_id = ? \n " : " c.agent_id = ? \n ");
                    parameter.add(obj.getAgentId());
                }
                if (obj.getAgentName() != null && !obj.getAgentName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and agents.agent_name like ? \n " : " agents.agent_name like ? \n ");
                    // Agent name is bound without added % wildcards, so it matches only as the
                    // pattern the caller supplies.
                    parameter.add(obj.getAgentName());
                }
                if (obj.getRoomId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.room_id = ? \n " : " c.room_id = ? \n  ");
                    parameter.add(obj.getRoomId());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Two selects run in one batch. The first returns the paged rows, numbered by
            // ROW_NUMBER over room name, then code and created date descending. The second is a
            // count whose total_pages is the row count divided by page_size and rounded up; for
            // example, 45 rows at 20 per page give 3. The count joins only contract, rooms and
            // agents, which covers every alias the filters use. A filter on another alias needs
            // its join added there too. page_size is written into the text, so it must be numeric.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
                    + " select t.*  \n"
                    + " from (  \n"
                    + "     select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rm.master_name asc, c.receipt_payment_code desc, c.created_date desc ) as stt, \n"
                    + "         c.*, \n"
                    + "          rm.master_name as room_name, \n"
                    + "         r.room_type_id, \n"
                    + "         rt.master_name as room_type_name, \n"
                    + "         agents.agent_name, \n"
                    + "         ctr.contract_no, \n"
                    + "         mkt.subject as apartment_sales_marketing_name, \n"
                    + "         rea.master_data_name as reason_name, \n"
                    + "         p2.master_name as payment_method_name \n"
                    + "    from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + "  as c \n"
                    + "    left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on c.apartment_sales_contract_id = ctr.apartment_sales_contract_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "agents") + "  as agents on c.agent_id = agents.agent_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "    left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + "  as mkt on c.apartment_sales_marketing_id = mkt.apartment_sales_marketing_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "master_data") + " as rea on rea.master_data_id = c.reason_id and rea.group_id = 'UNIT_SALE_DEBT_TYPE' and rea.language_id = ? \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as p1 on p1.payment_method_id = c.payment_method \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as p2 on p2.master_id = p1.auto_id and p2.master_table = 'pms_payment_methods' and p2.language_id = ? \n"
                    + (condition.equals("") ? " " : "       where " + condition) + " \n"
                    + " ) as t \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select ceiling(cast(count(c.receipt_payment_code) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.receipt_payment_code) as total_rows \n"
                    + " from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on c.apartment_sales_contract_id = ctr.apartment_sales_contract_id \n"
                    + " left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + " left join " + CommonService.getTableName(company_id, "agents") + "  as agents on c.agent_id = agents.agent_id \n"
                    + (condition.equals("") ? " " : " where " + condition) + " \n"
            );
            // Four language ids come first, for the rm, rt, rea and p2 joins, which appear before
            // the WHERE placeholders in the text.
            int count = 1;
            for (int i = 0; i < 4; i++) {
                cs.setString(count++, language_id);
            }
            // Filter values for the paged query's WHERE clause.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // The same values again, for the count query's WHERE clause, which follows in the
            // batch.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Each row of the page becomes a new object with its joined names, appended to the
                // caller's list.
                while (rs.next()) {
                    ApartmentSalesReceiptPayment apartmentsalesreceiptpayment = new ApartmentSalesReceiptPayment();
                    apartmentsalesreceiptpayment.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                    apartmentsalesreceiptpayment.setBranchId(rs.getLong("branch_id"));
                    apartmentsalesreceiptpayment.setAmount(rs.getDouble("amount"));
                    apartmentsalesreceiptpayment.setCurrencyId(rs.getString("currency_id"));
                    apartmentsalesreceiptpayment.setExchangeRate(rs.getDouble("exchange_rate"));
                    apartmentsalesreceiptpayment.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesreceiptpayment.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalesreceiptpayment.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesreceiptpayment.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesreceiptpayment.setCashType(rs.getInt("cash_type"));
                    apartmentsalesreceiptpayment.setPaymentMethod(rs.getString("payment_method"));
                    apartmentsalesreceiptpayment.setPaymentMethodName(rs.getString("payment_method_name"));
                    apartmentsalesreceiptpayment.setBankId(rs.getString("bank_id"));
                    apartmentsalesreceiptpayment.setBankName(rs.getString("bank_name"));
                    apartmentsalesreceiptpayment.setClientId(rs.getLong("client_id"));
                    apartmentsalesreceiptpayment.setClientName(rs.getString("client_name"));
                    apartmentsalesreceiptpayment.setOwnerId(rs.getLong("owner_id"));
                    apartmentsalesreceiptpayment.setOwnerName(rs.getString("owner_name"));
                    apartmentsalesreceiptpayment.setReceivedBy(rs.getString("received_by"));
                    apartmentsalesreceiptpayment.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesreceiptpayment.setRemark(rs.getString("remark"));
                    apartmentsalesreceiptpayment.setReasonId(rs.getString("reason_id"));
                    apartmentsalesreceiptpayment.setReasonName(rs.getString("reason_name"));
                    apartmentsalesreceiptpayment.setRoomId(rs.getLong("room_id"));
                    apartmentsalesreceiptpayment.setRoomName(rs.getString("room_name"));
                    apartmentsalesreceiptpayment.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesreceiptpayment.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentsalesreceiptpayment.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalesreceiptpayment.setContractNo(rs.getString("contract_no"));
                    apartmentsalesreceiptpayment.setStatus(rs.getInt("status"));
                    apartmentsalesreceiptpayment.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesreceiptpayment.setAgentName(rs.getString("agent_name"));
                    apartmentsalesreceiptpayment.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesreceiptpayment.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                    apartmentsalesreceiptpayment.setPaymentPeriodId(rs.getLong("payment_period_id"));
                    apartmentsalesreceiptpayment.setPriority(rs.getInt("priority"));
                    apartmentsalesreceiptpayment.setBillType(rs.getInt("bill_type"));
                    listApartmentSalesReceiptPayment.add(apartmentsalesreceiptpayment);
                }
                // Moves to the count result set; the page rows are already consumed.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // An aggregate without GROUP BY returns exactly one row, so this loop
                        // assigns once.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set once both result sets are read. An empty page still returns 1.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same paging, filters and output as the listing query, with two differences. Status is forced
     * to 1 on the caller's obj, so only status-1 receipts are returned and obj stays changed. A
     * positive bill type also adds a bill_type filter. Rows are ordered by room type name, then
     * room name, then effective date newest first.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, String location_id, ApartmentSalesReceiptPayment obj,
            String page_size, String page_index,
            List<ApartmentSalesReceiptPayment> listApartmentSalesReceiptPayment, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            // Same window as the listing: rows Lower+1 through Upper-1 of the ordered result.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);

            String condition = "";
            ArrayList parameter = new ArrayList();

            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,','))   ";
                condition += ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }

            if (obj != null) {
                // Set before the filters are read, so when obj is not null the status branch below
                // always adds c.status = 1.
                obj.setStatus(1);
                if (obj.getReceiptPaymentCode() != null && !obj.getReceiptPaymentCode().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.receipt_payment_code like ? \n " : " c.receipt_payment_code like ? \n ");
                    parameter.add("%" + obj.getReceiptPaymentCode() + "%");
                }
                if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
                    condition += ((parameter.size() > 0) ? " and ctr.contract_no like ? \n " : " ctr.contract_no like ? \n ");
                    parameter.add("%" + obj.getContractNo() + "%");
                }
                if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.effective_date >= ? \n " : " c.effective_date >= ? \n ");
                    parameter.add(obj.getEffectiveDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.effective_date <= ? \n " : " c.effective_date <= ? \n ");
                    parameter.add(obj.getToDate() + " 23:59:59.999");
                }
                if (obj.getCreatedById() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.created_by_id = ? \n " : " c.created_by_id = ? \n ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.created_by_name like ? \n " : " c.created_by_name like ? \n ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
                if (obj.getCashType() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.cash_type = ? \n " : " c.cash_type = ? \n ");
                    parameter.add(obj.getCashType());
                }
                if (obj.getStatus() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.status = ? \n " : " c.status = ? \n ");
                    parameter.add(obj.getStatus());
                }
                if (obj.getPaymentMethod() != null && !obj.getPaymentMethod().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.payment_method = ? \n " : " c.payment_method = ? \n ");
                    parameter.add(obj.getPaymentMethod());
                }
                if (obj.getBankId() != null && !obj.getBankId().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.bank_id like ? \n  " : " c.bank_id like ? \n ");
                    parameter.add("%" + obj.getBankId() + "%");
                }
                if (obj.getBankName() != null && !obj.getBankName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.bank_name like ? \n " : " c.bank_name like ? \n ");
                    parameter.add("%" + obj.getBankName() + "%");
                }
                if (obj.getClientId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.client_id = ? \n " : " c.client_id = ? \n ");
                    parameter.add(obj.getClientId());
                }
                if (obj.getClientName() != null && !obj.getClientName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.client_name like ? \n " : " c.client_name like ? \n ");
                    parameter.add("%" + obj.getClientName() + "%");
                }
                if (obj.getOwnerId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.owner_id = ? \n " : " c.owner_id = ? \n  ");
                    parameter.add(obj.getOwnerId());
                }
                if (obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.owner_name like ? \n " : " c.owner_name like ? \n ");
                    parameter.add("%" + obj.getOwnerName() + "%");
                }
                if (obj.getReceivedBy() != null && !obj.getReceivedBy().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.received_by like ? \n " : " c.received_by like ? \n ");
                    parameter.add("%" + obj.getReceivedBy() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.remark like ? \n " : " c.remark like ? \n ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if (obj.getReasonId() != null && !obj.getReasonId().equals("")) {
                    condition += ((parameter.size() > 0) ? " and c.reason_id = ? \n " : " c.reason_id = ? \n ");
                    parameter.add(obj.getReasonId());
                }
                if (obj.getAgentId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.agent_id = ? \n " : " c.agent_id = ? \n ");
                    parameter.add(obj.getAgentId());
                }
                if (obj.getAgentName() != null && !obj.getAgentName().equals("")) {
                    condition += ((parameter.size() > 0) ? " and agents.agent_name like ? \n " : " agents.agent_name like ? \n ");
                    parameter.add(obj.getAgentName());
                }
                if (obj.getRoomId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.room_id = ? \n " : " c.room_id = ? \n  ");
                    parameter.add(obj.getRoomId());
                }
                // The bill_type filter exists only in this query. A value of 0 adds nothing.
                if (obj.getBillType() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.bill_type = ? \n " : " c.bill_type = ? \n  ");
                    parameter.add(obj.getBillType());
                }
            }
            // Same two-select batch as the listing query, differing only in the ROW_NUMBER
            // ordering. The count query again joins only contract, rooms and agents.
            String sql = " SET NOCOUNT ON; \n "
                    + " select t.*  \n"
                    + " from (  \n"
                    + "     select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc, rm.master_name asc ,c.effective_date desc ) as stt, \n"
                    + "         c.*, \n"
                    + "          rm.master_name as room_name, \n"
                    + "         r.room_type_id, \n"
                    + "         rt.master_name as room_type_name, \n"
                    + "         agents.agent_name, \n"
                    + "         ctr.contract_no, \n"
                    + "         mkt.subject as apartment_sales_marketing_name, \n"
                    + "         rea.master_data_name as reason_name, \n"
                    + "         p2.master_name as payment_method_name \n"
                    + "    from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + "  as c \n"
                    + "    left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on c.apartment_sales_contract_id = ctr.apartment_sales_contract_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "agents") + "  as agents on c.agent_id = agents.agent_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    + "    left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + "  as mkt on c.apartment_sales_marketing_id = mkt.apartment_sales_marketing_id \n"
                    + "    left join " + CommonService.getTableName(company_id, "master_data") + " as rea on rea.master_data_id = c.reason_id and rea.group_id = 'UNIT_SALE_DEBT_TYPE' and rea.language_id = ? \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as p1 on p1.payment_method_id = c.payment_method \n"
                    + "    left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as p2 on p2.master_id = p1.auto_id and p2.master_table = 'pms_payment_methods' and p2.language_id = ? \n"
                    + (condition.equals("") ? " " : "       where " + condition) + " \n"
                    + " ) as t \n"
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "  select ceiling(cast(count(c.receipt_payment_code) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.receipt_payment_code) as total_rows \n"
                    + " from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on c.apartment_sales_contract_id = ctr.apartment_sales_contract_id \n"
                    + " left join " + CommonService.getTableName(company_id, "rooms") + "  as r on r.room_id = c.room_id \n"
                    + " left join " + CommonService.getTableName(company_id, "agents") + "  as agents on c.agent_id = agents.agent_id \n"
                    + (condition.equals("") ? " " : " where " + condition) + " \n";
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement(sql);
            int count = 1;
            // Language ids for the four joins, then the filter values twice, in the same layout as
            // the listing query.
            for (int i = 0; i < 4; i++) {
                cs.setString(count++, language_id);
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // Two result sets are expected: page rows, then the totals.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentSalesReceiptPayment apartmentsalesreceiptpayment = new ApartmentSalesReceiptPayment();
                    apartmentsalesreceiptpayment.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
                    apartmentsalesreceiptpayment.setBranchId(rs.getLong("branch_id"));
                    apartmentsalesreceiptpayment.setAmount(rs.getDouble("amount"));
                    apartmentsalesreceiptpayment.setCurrencyId(rs.getString("currency_id"));
                    apartmentsalesreceiptpayment.setExchangeRate(rs.getDouble("exchange_rate"));
                    apartmentsalesreceiptpayment.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesreceiptpayment.setEffectiveDate(rs.getString("effective_date"));
                    apartmentsalesreceiptpayment.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesreceiptpayment.setCreatedByName(rs.getString("created_by_name"));
                    apartmentsalesreceiptpayment.setCashType(rs.getInt("cash_type"));
                    apartmentsalesreceiptpayment.setPaymentMethod(rs.getString("payment_method"));
                    apartmentsalesreceiptpayment.setPaymentMethodName(rs.getString("payment_method_name"));
                    apartmentsalesreceiptpayment.setBankId(rs.getString("bank_id"));
                    apartmentsalesreceiptpayment.setBankName(rs.getString("bank_name"));
                    apartmentsalesreceiptpayment.setClientId(rs.getLong("client_id"));
                    apartmentsalesreceiptpayment.setClientName(rs.getString("client_name"));
                    apartmentsalesreceiptpayment.setOwnerId(rs.getLong("owner_id"));
                    apartmentsalesreceiptpayment.setOwnerName(rs.getString("owner_name"));
                    apartmentsalesreceiptpayment.setReceivedBy(rs.getString("received_by"));
                    apartmentsalesreceiptpayment.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesreceiptpayment.setRemark(rs.getString("remark"));
                    apartmentsalesreceiptpayment.setReasonId(rs.getString("reason_id"));
                    apartmentsalesreceiptpayment.setReasonName(rs.getString("reason_name"));
                    apartmentsalesreceiptpayment.setRoomId(rs.getLong("room_id"));
                    apartmentsalesreceiptpayment.setRoomName(rs.getString("room_name"));
                    apartmentsalesreceiptpayment.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesreceiptpayment.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentsalesreceiptpayment.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalesreceiptpayment.setContractNo(rs.getString("contract_no"));
                    apartmentsalesreceiptpayment.setStatus(rs.getInt("status"));
                    apartmentsalesreceiptpayment.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesreceiptpayment.setAgentName(rs.getString("agent_name"));
                    apartmentsalesreceiptpayment.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
                    apartmentsalesreceiptpayment.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
                    apartmentsalesreceiptpayment.setPaymentPeriodId(rs.getLong("payment_period_id"));
                    apartmentsalesreceiptpayment.setPriority(rs.getInt("priority"));
                    apartmentsalesreceiptpayment.setBillType(rs.getInt("bill_type"));
                    listApartmentSalesReceiptPayment.add(apartmentsalesreceiptpayment);
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // Only one row arrives, because the count is an aggregate without GROUP
                        // BY.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Returned even for an empty page, once the first result is a result set.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.selectAllReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs the stored procedure sp_apartment_sales_payment_period_search_unpaid, whose call text
     * CommonService.getStoreName builds with five placeholders, and appends its result set as JSON
     * to unpaid_list. The filters are bound as strings in the order room, contract, owner, cash
     * type, voucher code; language_id is not passed. Returns 1 on success and -1 on any exception,
     * which is logged with the room id.
     */
    @Override
    public int selectAllUnPaid(String company_id, String language_id,
            String room_id, String contract_id, String owner_id,
            String cash_type, String voucher_code,
            StringBuilder unpaid_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_apartment_sales_payment_period_search_unpaid",
                    "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, room_id);
            cs.setString(2, contract_id);
            cs.setString(3, owner_id);
            cs.setString(4, cash_type);
            cs.setString(5, voucher_code);
            rs = cs.executeQuery();
            // Appended, not replaced, so the builder must be empty on entry to hold a single JSON
            // array.
            unpaid_list.append(JsonParserUtil.resultSet2Json(rs).toString());
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.selectAllUnPaid : " + room_id + " " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Runs sp_apartment_sales_receipt_payment_ledger with six string parameters and writes its two
     * result sets to room_list and payment_list as JSON. A missing result set is written as [], so
     * on success both builders hold a JSON array. Returns 1 on success and -1 on any exception;
     * after an exception the builders may be partly filled.
     */
    @Override
    public int selectAllPayment(String company_id, String language_id,
            String room_id, String contract_id, String owner_id,
            StringBuilder room_list, StringBuilder payment_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String sql = CommonService.getStoreName(company_id, "sp_apartment_sales_receipt_payment_ledger",
                    "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, language_id);
            cs.setString(2, room_id);
            cs.setString(3, contract_id);
            cs.setString(4, owner_id);
            // The last two procedure parameters are sent as empty strings on every call.
            cs.setString(5, "");
            cs.setString(6, "");
            // execute returns true only if the procedure's first result is a result set. Otherwise
            // both lists fall back to [].
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                room_list.append(JsonParserUtil.resultSet2Json(rs).toString());
                // A second result set, if any, becomes payment_list. Without one, payment_list
                // gets [] so it still holds valid JSON.
                if (cs.getMoreResults()) {
                    rs = cs.getResultSet();
                    payment_list.append(JsonParserUtil.resultSet2Json(rs).toString());
                } else {
                    payment_list.append("[]");
                }
            } else {
                room_list.append("[]");
                payment_list.append("[]");
            }

            // Set on both branches, so an empty [] answer still counts as success.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesReceiptPaymentModelSQL.selectAllPayment : " + room_id + " " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
