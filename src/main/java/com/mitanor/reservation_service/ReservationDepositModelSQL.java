/*
 * Stores and reads reservation deposit records in per-company SQL Server tables. Each call opens
 * its own connection through SQLConnFactory for the given company and runs one prepared batch,
 * with table names from CommonService.getTableName concatenated into the SQL text. It binds
 * ReservationDeposit getters to parameters, or maps result columns back onto ReservationDeposit
 * setters. SQL failures are logged and reported as the return code -1 instead of being thrown. A
 * single shared instance comes from getInstance, and no per-call data is kept in fields.
 */
package com.mitanor.reservation_service;

import com.mitanor.common.CommonService;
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
 * Implements ReservationDepositModel as a lazily created singleton, so callers use getInstance
 * rather than constructing their own instances.
 */
public class ReservationDepositModelSQL implements ReservationDepositModel {

    /**
     * Shared instance, null until the first getInstance call, and assigned only while createLock_
     * is held.
     */
    private static ReservationDepositModelSQL _instance = null;
    /**
     * Static lock that serialises creation of the shared instance across threads.
     */
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Uses double-checked creation: the unlocked check skips locking once the instance exists, and
     * the check inside the lock stops a second instance when two threads both saw null and queued
     * on the lock.
     */
    public static ReservationDepositModelSQL getInstance() throws IOException {

        if (_instance == null) {
            createLock_.lock();
            try {
                // A thread that waited on the lock must look again, because the thread ahead of it
                // may already have assigned the instance.
                if (_instance == null) {
                    _instance = new ReservationDepositModelSQL();
                }
            } finally {
                // Unlocking in finally keeps the lock from staying held if construction throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one deposit row and returns the new row's identity, or -1 if a SQLException occurred
     * or no identity row came back.
     */
    @Override
    public int insert(String company_id, ReservationDeposit reservationdeposit) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 on every failure path, so a value of -1 is how callers tell that the insert did
        // not happen.
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the row-count message from the insert, so the first result
            // the driver sees is the SCOPE_IDENTITY select. That select returns the identity
            // generated in this scope, which is the new deposit's key.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "reservation_deposit") + "("
                    + "[group_reservation_id] "
                    + ",[reservation_id]"
                    + ",[deposit_date] "
                    + ",[currency_code] "
                    + ",[deposit_amount] "
                    + ",[deposit_total] "
                    + ",[exchange_rate] "
                    + ",[customer_currency] "
                    + ",[customer_deposit_amount] "
                    + ",[customer_deposit_total] "
                    + ",[payment_type_id] "
                    + ",[bank_id] "
                    + ",[bank_name] "
                    + ") "
                    + " values "
                    + "(?,?,?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");

            // Bind order must follow the column list exactly: 13 columns, 13 placeholders, count
            // runs from 1 to 13. Inserting or removing a column means shifting every later setter.
            int count = 1;
            cs.setLong(count++, reservationdeposit.getGroupReservationId());
            cs.setLong(count++, reservationdeposit.getReservationId());
            // The deposit date is bound as the raw string from the getter, unlike the other text
            // fields, which pass through UtilityConvert first.
            cs.setString(count++, reservationdeposit.getDepositDate());
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getDepositAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getDepositTotal()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getExchangeRate()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getCustomerCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getCustomerDepositAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getCustomerDepositTotal()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getPaymentTypeId()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getBankName()));

            // executeQuery is valid here only because NOCOUNT makes the batch's first result a
            // result set rather than an update count.
            rs = cs.executeQuery();
            if (rs.next()) {
                // The identity is read as an int, so a key larger than Integer.MAX_VALUE would not
                // come back intact.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here; the message is logged and uid remains -1.
            logger.error("ReservationDepositModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closes in reverse order of opening on every path, including when getConnection or
            // prepareStatement failed part way.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites the editable fields of the row matching getReservationDepositId();
     * group_reservation_id and deposit_date are left unchanged. Returns 1 whenever the batch runs,
     * because the trailing SELECT 1 does not depend on how many rows matched, so a missing id
     * still yields 1.
     */
    @Override
    public int updateByID(String company_id, ReservationDeposit reservationdeposit) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " + CommonService.getTableName(company_id, "reservation_deposit") + " set "
                    + "[reservation_id] = ? "
                    + " ,[currency_code] = ? "
                    + " ,[deposit_amount] = ? "
                    + " ,[deposit_total] = ? "
                    + " ,[exchange_rate] = ? "
                    + " ,[customer_currency] = ? "
                    + " ,[customer_deposit_amount] = ? "
                    + " ,[customer_deposit_total] = ? "
                    + " ,[payment_type_id] = ? "
                    + " ,[bank_id] = ? "
                    + " ,[bank_name] = ?"
                    + " where reservation_deposit_id = ? ; "
                    + " SELECT 1 as result;");

            // Eleven SET values are bound first, in column order, and the id is bound last as
            // parameter 12 to match the WHERE placeholder.
            int count = 1;
            cs.setLong(count++, reservationdeposit.getReservationId());
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getDepositAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getDepositTotal()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getExchangeRate()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getCustomerCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getCustomerDepositAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdeposit.getCustomerDepositTotal()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getPaymentTypeId()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getBankId()));
            cs.setString(count++, UtilityConvert.ConvertString(reservationdeposit.getBankName()));
            cs.setLong(count++, reservationdeposit.getReservationDepositId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {

            // A failure leaves uid at -1, the only result that signals the update did not run.
            logger.error("ReservationDepositModelSQL.updateByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the row with the given reservation_deposit_id, bound as a string. Returns 1 when the
     * batch runs, whether or not any row existed, and -1 on SQLException.
     */
    @Override
    public int deleteByID(String company_id, String reservation_deposit_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;

        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete " + CommonService.getTableName(company_id, "reservation_deposit") + " "
                    + " where [reservation_deposit_id] = ? ;"
                    + " SELECT 1 as result;");

            cs.setString(1, reservation_deposit_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ReservationDepositModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's ReservationDeposit from the matching row and returns 1, or returns -1 and
     * leaves it unchanged when no row matches.
     */
    @Override
    public int selectByID(String company_id, String language_id, String reservation_deposit_id, ReservationDeposit reservationdeposit) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Left joins keep the deposit even when its payment method or that method's
            // translation is absent; payment_type_name is then null. The language placeholder sits
            // in the join, ahead of the WHERE id.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select d.*,m.master_name as payment_type_name \n"
                    + " from " + CommonService.getTableName(company_id, "reservation_deposit") + " d \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as paid on paid.payment_method_id = d.payment_type_id \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = paid.auto_id"
                    + " and m.master_table = 'pms_payment_methods' and m.language_id = ? \n"
                    + " where d.[reservation_deposit_id] = ? \n "
            );

            // Parameter 1 is the language for the translation join and parameter 2 is the deposit
            // id, matching the order the placeholders appear in the text.
            cs.setString(1, language_id);
            cs.setString(2, reservation_deposit_id);
            rs = cs.executeQuery();
            // Only the first returned row is mapped; any further rows are ignored.
            if (rs.next()) {
                reservationdeposit.setReservationDepositId(rs.getLong("reservation_deposit_id"));
                reservationdeposit.setGroupReservationId(rs.getLong("group_reservation_id"));
                reservationdeposit.setReservationId(rs.getLong("reservation_id"));
                reservationdeposit.setDepositDate(rs.getString("deposit_date"));
                reservationdeposit.setCurrencyCode(rs.getString("currency_code"));
                reservationdeposit.setDepositAmount(rs.getDouble("deposit_amount"));
                reservationdeposit.setDepositTotal(rs.getDouble("deposit_total"));
                reservationdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                reservationdeposit.setCustomerCurrencyCode(rs.getString("customer_currency"));
                reservationdeposit.setCustomerDepositAmount(rs.getDouble("customer_deposit_amount"));
                reservationdeposit.setCustomerDepositTotal(rs.getDouble("customer_deposit_total"));
                reservationdeposit.setPaymentTypeId(rs.getString("payment_type_id"));
                reservationdeposit.setPaymentTypeName(rs.getString("payment_type_name"));
                reservationdeposit.setBankId(rs.getString("bank_id"));
                reservationdeposit.setBankName(rs.getString("bank_name"));
                // Set only after every column mapped without error, so 1 means the object is fully
                // populated.
                uid = 1;
            }
        } catch (Exception ex) {
            // Any Exception is caught here, including failures while mapping columns. If setters
            // had already run, the object can be partly filled even though -1 is returned.
            logger.error("ReservationDepositModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every deposit of one reservation to the caller's list without clearing it first.
     * Returns 1 on success even when nothing matched, so an unchanged list with 1 means the
     * reservation has no deposits.
     */
    @Override
    public int selectAll(String company_id, String language_id, String reservation_id, List<ReservationDeposit> listReservationDeposit) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            // The inner try lets the catch return -1 directly while the outer finally still closes
            // the result set, statement and connection.
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select d.*,m.master_name as payment_type_name \n"
                        + " from " + CommonService.getTableName(company_id, "reservation_deposit") + " d \n"
                        + " left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as paid on paid.payment_method_id = d.payment_type_id \n"
                        + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = paid.auto_id "
                        + " and m.master_table = 'pms_payment_methods' and m.language_id = ? \n"
                        + " where d.reservation_id = ? \n "
                );

                cs.setString(1, language_id);
                // The reservation id is bound as a string, after the language id, in placeholder
                // order.
                cs.setString(2, reservation_id);
                rs = cs.executeQuery();
                while (rs.next()) {
                    ReservationDeposit reservationdeposit = new ReservationDeposit();
                    reservationdeposit.setReservationDepositId(rs.getLong("reservation_deposit_id"));
                    reservationdeposit.setGroupReservationId(rs.getLong("group_reservation_id"));
                    reservationdeposit.setReservationId(rs.getLong("reservation_id"));
                    reservationdeposit.setDepositDate(rs.getString("deposit_date"));
                    reservationdeposit.setCurrencyCode(rs.getString("currency_code"));
                    reservationdeposit.setDepositAmount(rs.getDouble("deposit_amount"));
                    reservationdeposit.setDepositTotal(rs.getDouble("deposit_total"));
                    reservationdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                    reservationdeposit.setCustomerCurrencyCode(rs.getString("customer_currency"));
                    reservationdeposit.setCustomerDepositAmount(rs.getDouble("customer_deposit_amount"));
                    reservationdeposit.setCustomerDepositTotal(rs.getDouble("customer_deposit_total"));
                    reservationdeposit.setPaymentTypeId(rs.getString("payment_type_id"));
                    reservationdeposit.setPaymentTypeName(rs.getString("payment_type_name"));
                    reservationdeposit.setBankId(rs.getString("bank_id"));
                    reservationdeposit.setBankName(rs.getString("bank_name"));
                    listReservationDeposit.add(reservationdeposit);
                }
            } catch (Exception ex) {
                logger.error("ReservationDepositModelSQL.selectAll : " + ex.getMessage(), ex);
                // Objects added to the list before the failure stay there, so on -1 the list may
                // hold some of the rows.
                return uid;
            }
            // Reached only if every row mapped without an exception.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same steps and return codes as selectAll, but matches deposits by group_reservation_id. It
     * therefore collects deposits across the reservations of one group into the caller's list.
     */
    @Override
    public int selectAllByGroupReservationId(String company_id, String language_id, String group_reservation_id, List<ReservationDeposit> listReservationDeposit) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                        + " select d.*,m.master_name as payment_type_name \n"
                        + " from " + CommonService.getTableName(company_id, "reservation_deposit") + " d \n"
                        + " left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as paid on paid.payment_method_id = d.payment_type_id \n"
                        + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = paid.auto_id "
                        + " and m.master_table = 'pms_payment_methods' and m.language_id = ? \n"
                        + " where d.group_reservation_id = ? \n "
                );

                cs.setString(1, language_id);
                // The group id is bound as a string in the second placeholder, after the language
                // id used by the join.
                cs.setString(2, group_reservation_id);
                rs = cs.executeQuery();
                while (rs.next()) {
                    ReservationDeposit reservationdeposit = new ReservationDeposit();
                    reservationdeposit.setReservationDepositId(rs.getLong("reservation_deposit_id"));
                    reservationdeposit.setGroupReservationId(rs.getLong("group_reservation_id"));
                    reservationdeposit.setReservationId(rs.getLong("reservation_id"));
                    reservationdeposit.setDepositDate(rs.getString("deposit_date"));
                    reservationdeposit.setCurrencyCode(rs.getString("currency_code"));
                    reservationdeposit.setDepositAmount(rs.getDouble("deposit_amount"));
                    reservationdeposit.setDepositTotal(rs.getDouble("deposit_total"));
                    reservationdeposit.setExchangeRate(rs.getDouble("exchange_rate"));
                    reservationdeposit.setCustomerCurrencyCode(rs.getString("customer_currency"));
                    reservationdeposit.setCustomerDepositAmount(rs.getDouble("customer_deposit_amount"));
                    reservationdeposit.setCustomerDepositTotal(rs.getDouble("customer_deposit_total"));
                    reservationdeposit.setPaymentTypeId(rs.getString("payment_type_id"));
                    reservationdeposit.setPaymentTypeName(rs.getString("payment_type_name"));
                    reservationdeposit.setBankId(rs.getString("bank_id"));
                    reservationdeposit.setBankName(rs.getString("bank_name"));
                    listReservationDeposit.add(reservationdeposit);
                }
            } catch (Exception ex) {
                logger.error("ReservationDepositModelSQL.selectAllByGroupReservationId : " + ex.getMessage(), ex);
                return uid;
            }
            // An empty result still gives 1; only an exception gives -1.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
