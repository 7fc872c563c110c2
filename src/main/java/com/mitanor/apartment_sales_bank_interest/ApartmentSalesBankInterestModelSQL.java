/*
 * Stores and reads bank interest records for apartment sales contracts in a per-company SQL Server
 * table, with one shared instance handed out by getInstance. Each method opens its own connection
 * for the company id, runs one prepared batch of T-SQL and closes the result set, statement and
 * connection in its finally block, so no connection state is shared between calls. Writes copy the
 * entity's fields into placeholders in the order the SQL text lists them, and stamp a payment
 * priority derived from the payment circle. Reads fill entities from result columns by name, and
 * the paged reads also fill a PagingInfo from a second count statement. SQL errors are logged and
 * turned into a -1 return, never rethrown.
 */
package com.mitanor.apartment_sales_bank_interest;

import com.mitanor.apartment_sales_receipt_payment.ApartmentSalesReceiptPaymentCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * ApartmentSalesBankInterest Model access to database functions
 */
public class ApartmentSalesBankInterestModelSQL implements ApartmentSalesBankInterestModel {

    /**
     * Lazily created shared instance, assigned once inside the locked section of getInstance and
     * returned by every later call.
     */
    private static ApartmentSalesBankInterestModelSQL _instance = null;
    /**
     * Guards creation of the shared instance; it is static, so one lock serves every caller of
     * getInstance in the JVM.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * @return instance of ApartmentSalesBankInterest SQL model
     */
    public static ApartmentSalesBankInterestModelSQL getInstance() throws IOException {
        // The first null check lets callers skip the lock once the instance exists, so only the
        // first concurrent callers contend for it.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Checked again under the lock because another thread may have created the
                // instance between the outer check and acquiring the lock; without it two
                // instances could be built.
                if (_instance == null) {
                    _instance = new ApartmentSalesBankInterestModelSQL();
                }
            } finally {
                // Released in finally so an exception thrown by the constructor cannot leave the
                // lock held and block every later caller.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Named after the runtime class, so a subclass logs under its own name; every error message
     * below also carries the method name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Inserts one row built from the entity and returns the new identity, or -1 when a
     * SQLException occurs or no row comes back. It changes the caller's object first: created date
     * is set to the current date and priority is recomputed from the payment circle, so any values
     * the caller put there are replaced before binding.
     */
    @Override
    public long insert(String company_id, ApartmentSalesBankInterest apartmentsalesbankinterest) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the identity row is read, so callers can treat any negative result as
        // failure.
        long uid = -1;
        try {
            String created_date = CommonService.getCurrentDate();
            apartmentsalesbankinterest.setCreatedDate(created_date);
            // Priority is not taken from the caller but looked up from the payment circle each
            // time, keeping stored priority consistent with the circle.
            int prioriry = ApartmentSalesReceiptPaymentCommon.getInstance().getPaymentPriority(apartmentsalesbankinterest.getPaymentCircle());
            apartmentsalesbankinterest.setPriority(prioriry);

            connection = SQLConnFactory.getConnection(company_id);

            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result
            // executeQuery sees is the SCOPE_IDENTITY select, which returns the identity created
            // by this insert in this scope.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + "("
                    + "[room_id] "
                    + ",[apartment_sales_contract_id] "
                    + ",[apartment_sales_payment_period_id] "
                    + ",[payment_circle] "
                    + ",[voucher_code] "
                    + ",[payment_date] "
                    + ",[total_amount] "
                    + ",[to_date] "
                    + ",[payment_amount] "
                    + ",[remain_amount] "
                    + ",[number_of_day] "
                    + ",[interest_type] "
                    + ",[interest_value] "
                    + ",[late_fees] "
                    + ",[created_by_id] "
                    + ",[craeted_by_name] "
                    + ",[created_date] "
                    + ",months "
                    + ",years "
                    + ",[priority] "
                    + ")  values ("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
                    + ");"
                    + "  SELECT SCOPE_IDENTITY() as result;");
            // JDBC placeholders are 1-based; count is incremented after each bind, so the order of
            // the setX calls below must match the 20 column names in the insert list exactly.
            int count = 1;

            cs.setLong(count++, apartmentsalesbankinterest.getRoomId());
            cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesContractId());
            cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesPaymentPeriodId());
            cs.setString(count++, apartmentsalesbankinterest.getPaymentCircle());
            cs.setString(count++, apartmentsalesbankinterest.getVoucherCode());
            cs.setString(count++, apartmentsalesbankinterest.getPaymentDate());
            cs.setDouble(count++, apartmentsalesbankinterest.getTotalAmount());
            cs.setString(count++, apartmentsalesbankinterest.getToDate());
            cs.setDouble(count++, apartmentsalesbankinterest.getPaymentAmount());
            cs.setDouble(count++, apartmentsalesbankinterest.getRemainAmount());
            cs.setInt(count++, apartmentsalesbankinterest.getNumberOfDay());
            cs.setString(count++, apartmentsalesbankinterest.getInterestType());
            cs.setDouble(count++, apartmentsalesbankinterest.getInterestValue());
            // Late fees are converted to a double and rounded to a whole number before storage,
            // for example 1234.5 becomes 1235 and 1234.4 becomes 1234.
            cs.setDouble(count++, Math.round(UtilityConvert.ConvertDouble(apartmentsalesbankinterest.getLateFees())));
            cs.setLong(count++, apartmentsalesbankinterest.getCreatedById());
            cs.setString(count++, apartmentsalesbankinterest.getCraetedByName());
            cs.setString(count++, apartmentsalesbankinterest.getCreatedDate());
            cs.setInt(count++, apartmentsalesbankinterest.getMonths());
            cs.setInt(count++, apartmentsalesbankinterest.getYears());
            cs.setInt(count++, apartmentsalesbankinterest.getPriority());

            // With NOCOUNT on, the batch yields a single row holding the identity, read by
            // position below.
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getLong(1);
            }

        } catch (SQLException ex) {
            // handle any errors
            logger.error("ApartmentSalesBankInterestModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed from innermost to outermost resource; this runs on success and on failure, so
            // the connection is released even when the insert throws.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Inserts or updates each list element, matching an existing row on room, contract, payment
     * period and the to date taken from obj. Each element gets its priority and created date set
     * and, after execution, its row id written back. The return value is the id of the last
     * element processed, or -1 on a SQLException; obj supplies to date, months and years for every
     * element, while the element's own values for those fields are not used.
     */
    @Override
    public long insert(String company_id, ApartmentSalesBankInterest obj, List<ApartmentSalesBankInterest> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // Read once before the loop, so every element written by this call shares the same
            // created date.
            String created_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);

            // One batch does the upsert: if no row matches the four key columns it inserts and
            // returns the new identity; otherwise it updates the matching row and selects its id.
            // The existence check and the write run as separate statements in the batch.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " where room_id = ? and apartment_sales_contract_id = ? and apartment_sales_payment_period_id = ? and to_date = ? )) \n"
                    + " begin \n"
                    + " insert into " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + "( \n"
                    + "[room_id] "
                    + ",[apartment_sales_contract_id] "
                    + ",[apartment_sales_payment_period_id] "
                    + ",[payment_circle] "
                    + ",[voucher_code] "
                    + ",[payment_date] "
                    + ",[total_amount] "
                    + ",[to_date] "
                    + ",[payment_amount] "
                    + ",[remain_amount] "
                    + ",[number_of_day] "
                    + ",[interest_type] "
                    + ",[interest_value] "
                    + ",[late_fees] "
                    + ",[created_by_id] "
                    + ",[craeted_by_name] "
                    + ",[created_date] "
                    + ",months "
                    + ",years "
                    + ",[priority] "
                    + ") \n values ("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
                    + ");"
                    + "  SELECT SCOPE_IDENTITY() as result; \n "
                    + " end \n"
                    + " else \n"
                    + " begin \n"
                    + " update " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + "  set "
                    + " [payment_date] = ? "
                    + ",[total_amount] = ? "
                    + ",[payment_amount] = ? "
                    + ",[remain_amount] = ? "
                    + ",[number_of_day] = ? "
                    + ",[interest_type] = ? "
                    + ",[interest_value] = ? "
                    + ",[late_fees] = ? "
                    + ",[created_by_id] = ? "
                    + ",[craeted_by_name] = ? "
                    + ",months = ? "
                    + ",years = ? "
                    + ",[priority] = ? "
                    + " where room_id = ? and apartment_sales_contract_id = ? and apartment_sales_payment_period_id = ? and to_date = ? \n"
                    + " select apartment_sales_bank_interest_id as result from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " where room_id = ? and apartment_sales_contract_id = ? and apartment_sales_payment_period_id = ? and to_date = ? ; \n"
                    + " end \n "
            );

            // The statement is prepared once and rebound for every element. Binding order must
            // follow the placeholders in the SQL text: 4 for the existence check, 20 for the
            // insert, 13 for the update set list, 4 for the update's where clause and 4 for the
            // select of the updated row's id, 45 in all.
            // An empty list runs nothing and the method returns -1.
            for (int i = 0; i < list.size(); i++) {

                // Elements are mutated in place: priority and created date are set here and the
                // row id is written back after execution.
                ApartmentSalesBankInterest apartmentsalesbankinterest = list.get(i);

                // Priority is derived from this element's own payment circle, so elements in one
                // call may get different priorities.
                int prioriry = ApartmentSalesReceiptPaymentCommon.getInstance().getPaymentPriority(apartmentsalesbankinterest.getPaymentCircle());
                apartmentsalesbankinterest.setPriority(prioriry);
                apartmentsalesbankinterest.setCreatedDate(created_date);

                int count = 1;
                cs.setLong(count++, apartmentsalesbankinterest.getRoomId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesContractId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesPaymentPeriodId());
                // The key's to date comes from obj, not from the element, so all elements in one
                // call are matched against the same period end.
                cs.setString(count++, obj.getToDate());

                cs.setLong(count++, apartmentsalesbankinterest.getRoomId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesContractId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesPaymentPeriodId());
                cs.setString(count++, apartmentsalesbankinterest.getPaymentCircle());
                cs.setString(count++, apartmentsalesbankinterest.getVoucherCode());
                cs.setString(count++, apartmentsalesbankinterest.getPaymentDate());
                cs.setDouble(count++, apartmentsalesbankinterest.getTotalAmount());
                cs.setString(count++, obj.getToDate());
                cs.setDouble(count++, apartmentsalesbankinterest.getPaymentAmount());
                cs.setDouble(count++, apartmentsalesbankinterest.getRemainAmount());
                cs.setInt(count++, apartmentsalesbankinterest.getNumberOfDay());
                cs.setString(count++, apartmentsalesbankinterest.getInterestType());
                cs.setDouble(count++, apartmentsalesbankinterest.getInterestValue());
                cs.setDouble(count++, Math.round(UtilityConvert.ConvertDouble(apartmentsalesbankinterest.getLateFees())));
                cs.setLong(count++, apartmentsalesbankinterest.getCreatedById());
                cs.setString(count++, apartmentsalesbankinterest.getCraetedByName());
                cs.setString(count++, apartmentsalesbankinterest.getCreatedDate());
                // Months and years also come from obj, so the inserted rows all carry obj's period
                // regardless of what each element holds.
                cs.setInt(count++, obj.getMonths());
                cs.setInt(count++, obj.getYears());

                cs.setInt(count++, apartmentsalesbankinterest.getPriority());

                // update values
                cs.setString(count++, apartmentsalesbankinterest.getPaymentDate());
                // The update branch rewrites only these 13 columns; payment circle, voucher code,
                // to date and created date of an existing row stay as they were.
                cs.setDouble(count++, apartmentsalesbankinterest.getTotalAmount());
                cs.setDouble(count++, apartmentsalesbankinterest.getPaymentAmount());
                cs.setDouble(count++, apartmentsalesbankinterest.getRemainAmount());
                cs.setInt(count++, apartmentsalesbankinterest.getNumberOfDay());
                cs.setString(count++, apartmentsalesbankinterest.getInterestType());
                cs.setDouble(count++, apartmentsalesbankinterest.getInterestValue());
                cs.setDouble(count++, Math.round(UtilityConvert.ConvertDouble(apartmentsalesbankinterest.getLateFees())));
                cs.setLong(count++, apartmentsalesbankinterest.getCreatedById());
                cs.setString(count++, apartmentsalesbankinterest.getCraetedByName());
                cs.setInt(count++, obj.getMonths());
                cs.setInt(count++, obj.getYears());

                cs.setInt(count++, apartmentsalesbankinterest.getPriority());

                // where
                cs.setLong(count++, apartmentsalesbankinterest.getRoomId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesContractId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesPaymentPeriodId());
                cs.setString(count++, obj.getToDate());

                // where of the select of the updated row's id
                cs.setLong(count++, apartmentsalesbankinterest.getRoomId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesContractId());
                cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesPaymentPeriodId());
                cs.setString(count++, obj.getToDate());

                // Each run yields one row: the new identity when the insert branch ran, or the id of
                // the updated row when the update branch ran. uid keeps only the value of the last element, so the
                // return value describes that element alone.
                rs = cs.executeQuery();

                // If the batch produced no row, neither uid nor the element's id changes, so uid
                // can still hold the previous element's id.
                if (rs.next()) {
                    uid = rs.getLong(1);
                    // Writing the id back lets the caller learn the row id of every element, not
                    // only the last one returned.
                    list.get(i).setApartmentSalesBankInterestId(uid);
                }
            }

        } catch (SQLException ex) {
            // handle any errors
            logger.error("ApartmentSalesBankInterestModelSQL.insert : " + ex.getMessage(), ex);
            // Any SQL failure, even after some elements were written, turns the return value into
            // -1; elements handled before the failure keep the ids already set on them.
            uid = -1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every business column of the row whose id is on the entity, and returns 1 once
     * the batch runs or -1 on a SQLException. The created date column is not in the set list, so
     * it keeps its insert-time value; language_id is accepted but not bound.
     */
    @Override
    public long updateByID(String company_id, String language_id, ApartmentSalesBankInterest apartmentsalesbankinterest) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // As in insert, priority is recomputed from the payment circle and stored on the
            // caller's object before binding.
            int prioriry = ApartmentSalesReceiptPaymentCommon.getInstance().getPaymentPriority(apartmentsalesbankinterest.getPaymentCircle());
            apartmentsalesbankinterest.setPriority(prioriry);
            connection = SQLConnFactory.getConnection(company_id);
            // The trailing SELECT 1 runs whether or not a row matched the id, so a return of 1
            // shows only that the batch ran, not that a row changed.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + "update " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " set "
                    + "[room_id] = ? "
                    + ",[apartment_sales_contract_id] = ? "
                    + ",[apartment_sales_payment_period_id] = ? "
                    + ",[payment_circle] = ? "
                    + ",[voucher_code] = ? "
                    + ",[payment_date] = ? "
                    + ",[total_amount] = ? "
                    + ",[to_date] = ? "
                    + ",[payment_amount] = ? "
                    + ",[remain_amount] = ? "
                    + ",[number_of_day] = ? "
                    + ",[interest_type] = ? "
                    + ",[interest_value] = ? "
                    + ",[late_fees] = ? "
                    + ",[created_by_id] = ? "
                    + ",[craeted_by_name] = ? "
                    + ",months = ? "
                    + ",years = ? "
                    + ",[priority] = ? "
                    + "where apartment_sales_bank_interest_id = ? ; "
                    + " SELECT 1 as result;");
            int count = 1;

            cs.setLong(count++, apartmentsalesbankinterest.getRoomId());
            cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesContractId());
            cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesPaymentPeriodId());
            cs.setString(count++, apartmentsalesbankinterest.getPaymentCircle());
            cs.setString(count++, apartmentsalesbankinterest.getVoucherCode());
            cs.setString(count++, apartmentsalesbankinterest.getPaymentDate());
            cs.setDouble(count++, apartmentsalesbankinterest.getTotalAmount());
            cs.setString(count++, apartmentsalesbankinterest.getToDate());
            cs.setDouble(count++, apartmentsalesbankinterest.getPaymentAmount());
            cs.setDouble(count++, apartmentsalesbankinterest.getRemainAmount());
            cs.setInt(count++, apartmentsalesbankinterest.getNumberOfDay());
            cs.setString(count++, apartmentsalesbankinterest.getInterestType());
            cs.setDouble(count++, apartmentsalesbankinterest.getInterestValue());
            cs.setDouble(count++, Math.round(UtilityConvert.ConvertDouble(apartmentsalesbankinterest.getLateFees())));
            cs.setLong(count++, apartmentsalesbankinterest.getCreatedById());
            cs.setString(count++, apartmentsalesbankinterest.getCraetedByName());
            cs.setInt(count++, apartmentsalesbankinterest.getMonths());
            cs.setInt(count++, apartmentsalesbankinterest.getYears());
            cs.setInt(count++, apartmentsalesbankinterest.getPriority());

            // where
            cs.setLong(count++, apartmentsalesbankinterest.getApartmentSalesBankInterestId());

            // The one row from SELECT 1 is read by position below.
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getLong(1);
            }

        } catch (SQLException ex) {
            logger.error("ApartmentSalesBankInterestModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes one interest row unless payment rows refer to it. Returns 1 when the delete branch
     * runs, -2 when at least one row in the payment table carries this interest id, and -1 on a
     * SQLException or when nothing is returned.
     */
    @Override
    public int deleteByID(String company_id, String apartment_sales_bank_interest_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection(company_id);

            // The guard checks the payment table for the id before deleting, so an interest that
            // has been paid against is kept and the caller gets -2 instead.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " if(not exists (select * from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest_payment") + " where apartment_sales_bank_interest_id = ? )) \n"
                    + " begin \n"
                    + "     delete " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " where [apartment_sales_bank_interest_id] = ? ; \n"
                    + "     SELECT 1 as result; \n "
                    + " end \n "
                    + " else \n"
                    + " begin \n"
                    + "     select -2 as reuslt; \n"
                    + " end \n ");
            // The id appears twice in the batch, once in the existence check and once in the
            // delete, so it is bound to both placeholders; it is passed as a string and left to
            // the server to compare with the id column.
            cs.setString(1, apartment_sales_bank_interest_id);
            cs.setString(2, apartment_sales_bank_interest_id);

            rs = cs.executeQuery();

            // The result is read by position, so the column aliases in the two branches play no
            // part.
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ApartmentSalesBankInterestModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one row by id into the caller's object and returns 1 when found, -1 when no row
     * matches or any exception occurs. Joined names such as room name, room type name and contract
     * number are not read here, so those fields on the object are left as they were.
     */
    @Override
    public int selectByID(String company_id, String language_id, String apartment_sales_bank_interest_id, ApartmentSalesBankInterest apartmentsalesbankinterest) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // select * is used and columns are then read by name, so adding table columns does not
            // break the mapping, but renaming any read column makes getX throw.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                    + " select * \n "
                    + " from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " \n "
                    + " where [apartment_sales_bank_interest_id] = ? \n ");
            cs.setString(1, apartment_sales_bank_interest_id);

            rs = cs.executeQuery();

            // Only the first row is read; the id is expected to identify at most one row.
            if (rs.next()) {
                apartmentsalesbankinterest.setApartmentSalesBankInterestId(rs.getLong("apartment_sales_bank_interest_id"));
                apartmentsalesbankinterest.setRoomId(rs.getLong("room_id"));
                apartmentsalesbankinterest.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalesbankinterest.setApartmentSalesPaymentPeriodId(rs.getLong("apartment_sales_payment_period_id"));
                apartmentsalesbankinterest.setPaymentCircle(rs.getString("payment_circle"));
                apartmentsalesbankinterest.setVoucherCode(rs.getString("voucher_code"));
                apartmentsalesbankinterest.setPaymentDate(rs.getString("payment_date"));
                apartmentsalesbankinterest.setTotalAmount(rs.getDouble("total_amount"));
                apartmentsalesbankinterest.setToDate(rs.getString("to_date"));
                apartmentsalesbankinterest.setPaymentAmount(rs.getDouble("payment_amount"));
                apartmentsalesbankinterest.setRemainAmount(rs.getDouble("remain_amount"));
                apartmentsalesbankinterest.setNumberOfDay(rs.getInt("number_of_day"));
                apartmentsalesbankinterest.setInterestType(rs.getString("interest_type"));
                apartmentsalesbankinterest.setInterestValue(rs.getDouble("interest_value"));
                apartmentsalesbankinterest.setLateFees(rs.getDouble("late_fees"));
                apartmentsalesbankinterest.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesbankinterest.setCraetedByName(rs.getString("craeted_by_name"));
                apartmentsalesbankinterest.setCreatedDate(rs.getString("created_date"));
                apartmentsalesbankinterest.setYears(rs.getInt("years"));
                apartmentsalesbankinterest.setMonths(rs.getInt("months"));
                apartmentsalesbankinterest.setPriority(rs.getInt("priority"));

                // Set only after every column was mapped, so a failure part way through the
                // mapping leaves -1 even though some fields were already changed.
                uid = 1;
            }

        } catch (Exception ex) {
            // Exception, not only SQLException, is caught here, so a missing or mistyped column is
            // also logged and reported as -1.
            logger.error("ApartmentSalesBankInterestModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads every row of the company's table, unfiltered and unpaged, appending an entity per row
     * to the caller's list. Returns 1 when the query completes, even with no rows, and -1 on any
     * exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesBankInterest obj, List<ApartmentSalesBankInterest> listApartmentSalesBankInterest) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + "select * from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest"));
            rs = cs.executeQuery();
            // Rows are appended, so entries already in the caller's list remain ahead of the
            // loaded ones.
            while (rs.next()) {
                ApartmentSalesBankInterest apartmentsalesbankinterest = new ApartmentSalesBankInterest();

                apartmentsalesbankinterest.setApartmentSalesBankInterestId(rs.getLong("apartment_sales_bank_interest_id"));
                apartmentsalesbankinterest.setRoomId(rs.getLong("room_id"));
                apartmentsalesbankinterest.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalesbankinterest.setApartmentSalesPaymentPeriodId(rs.getLong("apartment_sales_payment_period_id"));
                apartmentsalesbankinterest.setPaymentCircle(rs.getString("payment_circle"));
                apartmentsalesbankinterest.setVoucherCode(rs.getString("voucher_code"));
                apartmentsalesbankinterest.setPaymentDate(rs.getString("payment_date"));
                apartmentsalesbankinterest.setTotalAmount(rs.getDouble("total_amount"));
                apartmentsalesbankinterest.setToDate(rs.getString("to_date"));
                apartmentsalesbankinterest.setPaymentAmount(rs.getDouble("payment_amount"));
                apartmentsalesbankinterest.setRemainAmount(rs.getDouble("remain_amount"));
                apartmentsalesbankinterest.setNumberOfDay(rs.getInt("number_of_day"));
                apartmentsalesbankinterest.setInterestType(rs.getString("interest_type"));
                apartmentsalesbankinterest.setInterestValue(rs.getDouble("interest_value"));
                apartmentsalesbankinterest.setLateFees(rs.getDouble("late_fees"));
                apartmentsalesbankinterest.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalesbankinterest.setCraetedByName(rs.getString("craeted_by_name"));
                apartmentsalesbankinterest.setCreatedDate(rs.getString("created_date"));
                apartmentsalesbankinterest.setYears(rs.getInt("years"));
                apartmentsalesbankinterest.setMonths(rs.getInt("months"));
                apartmentsalesbankinterest.setPriority(rs.getInt("priority"));

                listApartmentSalesBankInterest.add(apartmentsalesbankinterest);
            }

            // Reached only after the whole result set is read, so an exception mid-read leaves -1
            // with the rows read so far already in the list.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentSalesBankInterestModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of interest rows with contract number, room name and room type name,
     * filtered by location and by the non-empty fields of obj. A second statement counts all
     * matching rows and fills page with total rows and total pages. Returns 1 when the first
     * statement yields a result set, and -1 on any exception, including a non-numeric page_index
     * or page_size.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentSalesBankInterest obj, String location_id, String page_size, String page_index, List<ApartmentSalesBankInterest> listApartmentSalesBankInterest, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Rows are numbered from 1 and kept when Lower < stt < Upper. For page_index 3 and
            // page_size 10, Lower is 20 and Upper is 31, so rows 21 to 30 are returned; page_index
            // 1 gives rows 1 to 10.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size)); // Calculate skip rows
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);  // Calculate paging rows
            String condition = "";
            // Holds filter values in placeholder order; they are later bound with setString via
            // toString, so numeric filters such as room id are sent as text and compared by the
            // server.
            ArrayList parameter = new ArrayList();
            // Empty, null or -1 means no location filter. Otherwise the string is passed to the
            // integer_split_table function with a comma as its second argument, and only rooms
            // whose location_id is among the returned values match.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,','))   ";
                // The parameter count tells whether a condition already exists, so the first
                // clause gets no leading and while later ones do; this works because each clause
                // adds exactly one parameter.
                condition += (parameter.size() > 0 ? (" and " + c1) : c1) + " \n ";
                parameter.add(location_id);
            }

            // With a null obj only the location filter can apply.
            if (obj != null) {

                // Numeric filters use zero or less as unset, so a filter for id 0 or a negative
                // value cannot be expressed.
                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_id = ? " : " r.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }

                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
                    condition += (parameter.size() > 0 ? " and ctr.contract_no like ? " : " ctr.contract_no like ? ");
                    // Text filters are wrapped in % so they match anywhere in the column, for
                    // example contract number 12 matches A-120 and 312.
                    parameter.add("%" + obj.getContractNo() + "%");
                }

                if (obj.getVoucherCode() != null && !obj.getVoucherCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.voucher_code like ? " : " c.voucher_code like ? ");
                    parameter.add("%" + obj.getVoucherCode() + "%");
                }
                if (obj.getPaymentDate() != null && !obj.getPaymentDate().equals("")) {
                    // The payment date field of obj is used as the lower bound on the row's to
                    // date, not on its payment date.
                    condition += (parameter.size() > 0 ? " and c.to_date >= ? " : " c.to_date >= ? ");
                    parameter.add(obj.getPaymentDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.to_date <= ? " : " c.to_date <= ? ");
                    // The time suffix stretches the upper bound to the end of the given day, so a
                    // to date carrying a time later that day still passes.
                    parameter.add(obj.getToDate() + " 23:59:59.998");
                }
                if (obj.getNumberOfDay() > 0) {
                    condition += (parameter.size() > 0 ? " and c.number_of_day = ? " : " c.number_of_day = ? ");
                    parameter.add(obj.getNumberOfDay());
                }
                if (obj.getInterestType() != null && !obj.getInterestType().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.interest_type like ? " : " c.interest_type like ? ");
                    parameter.add("%" + obj.getInterestType() + "%");
                }
                if (obj.getInterestValue() > 0) {
                    condition += (parameter.size() > 0 ? " and c.interest_value = ? " : " c.interest_value = ? ");
                    parameter.add(obj.getInterestValue());
                }
                if (obj.getCreatedById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCraetedByName() != null && !obj.getCraetedByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.craeted_by_name like ? " : " c.craeted_by_name like ? ");
                    parameter.add("%" + obj.getCraetedByName() + "%");
                }
                if (obj.getMonths() > 0) {
                    condition += (parameter.size() > 0 ? " and c.months = ? " : " c.months = ? ");
                    parameter.add(obj.getMonths());
                }
                if (obj.getYears() > 0) {
                    condition += (parameter.size() > 0 ? " and c.years = ? " : " c.years = ? ");
                    parameter.add(obj.getYears());
                }
            }

            // The connection is opened only after the filter is built, so a parse failure in the
            // paging values above needs no connection.
            connection = SQLConnFactory.getConnection(company_id);
            // Two statements run in one batch: the numbered page, ordered by room type name, room
            // name and then to date descending, and a count over the same filter. page_size is
            // concatenated into the text, but it was already parsed as an integer above, so a
            // non-numeric value fails before this point.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " \n  select t.*  "
                    + " \n  from ( "
                    + " \n      select "
                    + " \n           ROW_NUMBER() OVER (ORDER BY rmt.master_name asc, rm.master_name asc , c.to_date desc ) as stt, "
                    + " \n          c.*, "
                    + " \n          ctr.contract_no, "
                    + " \n          rm.master_name as room_name, "
                    + " \n          r.room_type_id, "
                    + " \n          rmt.master_name as room_type_name  "
                    + " \n      from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + "  as c  "
                    + " \n      left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on ctr.apartment_sales_contract_id = c.apartment_sales_contract_id  "
                    + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id "
                    + " \n     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                    + " \n " + (condition.equals("") ? " " : "       where " + condition)
                    + " \n  ) as t "
                    + " \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
                    + "; \n "
                    + "  select ceiling(cast(count(c.apartment_sales_bank_interest_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_bank_interest_id) as total_rows "
                    + " \n  from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " as c  "
                    + " \n  left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on ctr.apartment_sales_contract_id = c.apartment_sales_contract_id  "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id  "
                    + (condition.equals("") ? " " : (" where " + condition) + " \n ")
            );
            // The two language placeholders come first because the language joins sit before the
            // where clause in the page statement; the count statement has no language joins.
            int count = 1;
            // language of room and room type names
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // The first pass fills the filter placeholders of the page statement.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // The same values are bound a second time because the identical condition text appears
            // again in the count statement.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // True when the first result is a result set; with NOCOUNT on, that is the page
            // select.
            boolean kq = cs.execute();

            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentSalesBankInterest apartmentsalesbankinterest = new ApartmentSalesBankInterest();

                    apartmentsalesbankinterest.setApartmentSalesBankInterestId(rs.getLong("apartment_sales_bank_interest_id"));
                    apartmentsalesbankinterest.setRoomId(rs.getLong("room_id"));
                    apartmentsalesbankinterest.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesbankinterest.setRoomName(rs.getString("room_name"));
                    apartmentsalesbankinterest.setRoomTypeName(rs.getString("room_type_name"));
                    
                    apartmentsalesbankinterest.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalesbankinterest.setContractNo(rs.getString("contract_no"));
                    
                    apartmentsalesbankinterest.setApartmentSalesPaymentPeriodId(rs.getLong("apartment_sales_payment_period_id"));
                    apartmentsalesbankinterest.setPaymentCircle(rs.getString("payment_circle"));
                    apartmentsalesbankinterest.setVoucherCode(rs.getString("voucher_code"));
                    apartmentsalesbankinterest.setPaymentDate(rs.getString("payment_date"));
                    apartmentsalesbankinterest.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesbankinterest.setToDate(rs.getString("to_date"));
                    apartmentsalesbankinterest.setPaymentAmount(rs.getDouble("payment_amount"));
                    apartmentsalesbankinterest.setRemainAmount(rs.getDouble("remain_amount"));
                    apartmentsalesbankinterest.setNumberOfDay(rs.getInt("number_of_day"));
                    apartmentsalesbankinterest.setInterestType(rs.getString("interest_type"));
                    apartmentsalesbankinterest.setInterestValue(rs.getDouble("interest_value"));
                    apartmentsalesbankinterest.setLateFees(rs.getDouble("late_fees"));
                    apartmentsalesbankinterest.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesbankinterest.setCraetedByName(rs.getString("craeted_by_name"));
                    apartmentsalesbankinterest.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesbankinterest.setYears(rs.getInt("years"));
                    apartmentsalesbankinterest.setMonths(rs.getInt("months"));
                    apartmentsalesbankinterest.setPriority(rs.getInt("priority"));

                    listApartmentSalesBankInterest.add(apartmentsalesbankinterest);
                }
                // Advances to the count statement's result, closing the page result set.
                kq = cs.getMoreResults();

                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The count statement returns a single row: total pages is the row count
                        // divided by page size, rounded up, so 25 rows with a page size of 10 give
                        // 3 pages.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }

                // Set when the page result set was read, even if the count result was absent, in
                // which case page is left unchanged.
                uid = 1;
            }

        } catch (Exception ex) {
            // Catches Exception so parse errors from the paging values end here as well as SQL
            // errors.
            logger.error("ApartmentSalesBankInterestModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    
    /**
     * Works like the paged selectAll, with the same filters, paging and count, but also joins the
     * payment table on room and interest id and returns each row's receipt payment code. The count
     * statement does not include the payment join, so its totals are counted over interest rows
     * matched by the filter.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, ApartmentSalesBankInterest obj, String location_id, String page_size, String page_index, List<ApartmentSalesBankInterest> listApartmentSalesBankInterest, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Same window rule as selectAll: page_index 2 with page_size 20 gives Lower 20 and
            // Upper 41, rows 21 to 40.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size)); // Calculate skip rows
            int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);  // Calculate paging rows
            String condition = "";
            ArrayList parameter = new ArrayList();
            // The filter building that follows matches selectAll clause for clause; a change to
            // one should be made in both so the two listings stay consistent.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,','))   ";
                condition += (parameter.size() > 0 ? (" and " + c1) : c1) + " \n ";
                parameter.add(location_id);
            }

            if (obj != null) {

                if (obj.getRoomId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_id = ? " : " r.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }

                if (obj.getRoomTypeId() > 0) {
                    condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }

                if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
                    condition += (parameter.size() > 0 ? " and ctr.contract_no like ? " : " ctr.contract_no like ? ");
                    parameter.add("%" + obj.getContractNo() + "%");
                }

                if (obj.getVoucherCode() != null && !obj.getVoucherCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.voucher_code like ? " : " c.voucher_code like ? ");
                    parameter.add("%" + obj.getVoucherCode() + "%");
                }
                if (obj.getPaymentDate() != null && !obj.getPaymentDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.to_date >= ? " : " c.to_date >= ? ");
                    parameter.add(obj.getPaymentDate());
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.to_date <= ? " : " c.to_date <= ? ");
                    parameter.add(obj.getToDate() + " 23:59:59.998");
                }
                if (obj.getNumberOfDay() > 0) {
                    condition += (parameter.size() > 0 ? " and c.number_of_day = ? " : " c.number_of_day = ? ");
                    parameter.add(obj.getNumberOfDay());
                }
                if (obj.getInterestType() != null && !obj.getInterestType().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.interest_type like ? " : " c.interest_type like ? ");
                    parameter.add("%" + obj.getInterestType() + "%");
                }
                if (obj.getInterestValue() > 0) {
                    condition += (parameter.size() > 0 ? " and c.interest_value = ? " : " c.interest_value = ? ");
                    parameter.add(obj.getInterestValue());
                }
                if (obj.getCreatedById() > 0) {
                    condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCraetedByName() != null && !obj.getCraetedByName().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.craeted_by_name like ? " : " c.craeted_by_name like ? ");
                    parameter.add("%" + obj.getCraetedByName() + "%");
                }
                if (obj.getMonths() > 0) {
                    condition += (parameter.size() > 0 ? " and c.months = ? " : " c.months = ? ");
                    parameter.add(obj.getMonths());
                }
                if (obj.getYears() > 0) {
                    condition += (parameter.size() > 0 ? " and c.years = ? " : " c.years = ? ");
                    parameter.add(obj.getYears());
                }
            }

            connection = SQLConnFactory.getConnection(company_id);
            // isnull turns a missing payment into an empty code, so interest rows with no payment
            // still appear with a blank receipt code rather than null.
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " \n  select t.*  "
                    + " \n  from ( "
                    + " \n      select "
                    + " \n           ROW_NUMBER() OVER (ORDER BY rmt.master_name asc, rm.master_name asc , c.to_date desc ) as stt, "
                    + " \n          c.*, "
                    + " \n          ctr.contract_no, "
                    + " \n          rm.master_name as room_name, "
                    + " \n          r.room_type_id, "
                    + " \n          rmt.master_name as room_type_name,  "
                    + " \n          isnull(paid.receipt_payment_code,'') as receipt_payment_code "
                    + " \n      from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + "  as c  "
                    + " \n      left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on ctr.apartment_sales_contract_id = c.apartment_sales_contract_id  "
                    + " \n      left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id "
                    + " \n     left join " + CommonService.getTableName(company_id, "apartment_sales_bank_interest_payment") + "  as paid on paid.room_id = c.room_id and paid.apartment_sales_bank_interest_id = c.apartment_sales_bank_interest_id "
                    + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
                    + " \n      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
                    + " \n " + (condition.equals("") ? " " : "       where " + condition)
                    + " \n  ) as t "
                    + " \n   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)
                    + "; \n "
                    + "  select ceiling(cast(count(c.apartment_sales_bank_interest_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_bank_interest_id) as total_rows "
                    + " \n  from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " as c  "
                    + " \n  left join " + CommonService.getTableName(company_id, "apartment_sales_contract") + "  as ctr on ctr.apartment_sales_contract_id = c.apartment_sales_contract_id  "
                    + " \n  left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id  "
                    + (condition.equals("") ? " " : (" where " + condition) + " \n ")
            );
            // Binding order is the same as in selectAll: two language ids, then the filter values
            // for the page statement, then the same values again for the count statement.
            int count = 1;
            // language of room and room type names
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // True when the first result is the page select; false would leave the list empty and
            // the return value -1.
            boolean kq = cs.execute();

            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentSalesBankInterest apartmentsalesbankinterest = new ApartmentSalesBankInterest();

                    apartmentsalesbankinterest.setApartmentSalesBankInterestId(rs.getLong("apartment_sales_bank_interest_id"));
                    apartmentsalesbankinterest.setRoomId(rs.getLong("room_id"));
                    apartmentsalesbankinterest.setRoomTypeId(rs.getLong("room_type_id"));
                    apartmentsalesbankinterest.setRoomName(rs.getString("room_name"));
                    apartmentsalesbankinterest.setRoomTypeName(rs.getString("room_type_name"));
                    
                    apartmentsalesbankinterest.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                    apartmentsalesbankinterest.setContractNo(rs.getString("contract_no"));
                    
                    apartmentsalesbankinterest.setApartmentSalesPaymentPeriodId(rs.getLong("apartment_sales_payment_period_id"));
                    apartmentsalesbankinterest.setPaymentCircle(rs.getString("payment_circle"));
                    apartmentsalesbankinterest.setVoucherCode(rs.getString("voucher_code"));
                    apartmentsalesbankinterest.setPaymentDate(rs.getString("payment_date"));
                    apartmentsalesbankinterest.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentsalesbankinterest.setToDate(rs.getString("to_date"));
                    apartmentsalesbankinterest.setPaymentAmount(rs.getDouble("payment_amount"));
                    apartmentsalesbankinterest.setRemainAmount(rs.getDouble("remain_amount"));
                    apartmentsalesbankinterest.setNumberOfDay(rs.getInt("number_of_day"));
                    apartmentsalesbankinterest.setInterestType(rs.getString("interest_type"));
                    apartmentsalesbankinterest.setInterestValue(rs.getDouble("interest_value"));
                    apartmentsalesbankinterest.setLateFees(rs.getDouble("late_fees"));
                    apartmentsalesbankinterest.setCreatedById(rs.getLong("created_by_id"));
                    apartmentsalesbankinterest.setCraetedByName(rs.getString("craeted_by_name"));
                    apartmentsalesbankinterest.setCreatedDate(rs.getString("created_date"));
                    apartmentsalesbankinterest.setYears(rs.getInt("years"));
                    apartmentsalesbankinterest.setMonths(rs.getInt("months"));
                    apartmentsalesbankinterest.setPriority(rs.getInt("priority"));
                    
                    // The only column this report reads beyond selectAll; it comes from the
                    // payment join and is empty when the interest has no payment.
                    apartmentsalesbankinterest.setReceiptPaymentCode(rs.getString("receipt_payment_code"));

                    listApartmentSalesBankInterest.add(apartmentsalesbankinterest);
                }
                // Moves on to the count statement's result so page totals can be filled.
                kq = cs.getMoreResults();

                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }

                // Set once the page rows were read, whether or not any matched.
                uid = 1;
            }

        } catch (Exception ex) {
            // Any exception, including a parse error on the paging values, is logged here and the
            // method returns -1.
            logger.error("ApartmentSalesBankInterestModelSQL.selectAllReport : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
