/*
 * Stores and reads monthly apartment fee totals on SQL Server, one row per room, month and year,
 * and builds the paged lists, debt reports, printouts and pre-checks drawn from those totals and
 * the related fee, payment and receipt tables. Each data method opens its own connection for the
 * company through SQLConnFactory, resolves every table name with CommonService.getTableName, runs
 * one statement or a multi-statement batch, and closes result set, statement and connection in its
 * finally block. Results go into objects, lists, a PagingInfo or a StringBuilder that the caller
 * passes in. The int each method returns is a status (insert returns the new row id instead): -1
 * after any caught failure, -2 from deleteByID when payments block it, otherwise mostly 1. The
 * paged methods share one shape: a filter string and a value list built from the criteria that are
 * set, a ROW_NUMBER window cut by page bounds, and a second count query read with getMoreResults.
 */
package com.mitanor.apartment_fee_service;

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
import com.mitanor.common.PagingInfo;
import java.util.ArrayList;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.DateTime;
import com.mitanor.owner_service.Owners;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.Rooms;

/**
 * Implements ApartmentFeeTotalsModel with hand-written T-SQL. Apart from the logger it holds no
 * instance state, and every call works only with local connection, statement and result set
 * variables, so one shared instance serves all callers.
 */
public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {
  /**
   * Lazily created shared instance; it is assigned only inside getInstance while createLock_ is
   * held.
   */
  private static ApartmentFeeTotalsModelSQL _instance = null;
  /**
   * Guards the one-time construction in getInstance, so two threads that both pass the first null
   * check cannot both build an instance.
   */
  private static final Lock createLock_ = new ReentrantLock();
  /**
   * Logger named after the runtime class. Every method logs its failures here with its own name as
   * a prefix and then returns a status code instead of rethrowing.
   */
  protected final Logger logger = Logger.getLogger(getClass());

  /**
   * Returns the shared instance, creating it on the first call. The outer null check skips the
   * lock once the instance exists; the inner check repeats the test under the lock because another
   * thread may have created the instance while this one was waiting.
   */
  public static ApartmentFeeTotalsModelSQL getInstance() throws IOException {

    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new ApartmentFeeTotalsModelSQL();
        }
      } finally {
        // Unlocking in finally means a constructor that throws cannot leave the lock held and
        // block every later caller of getInstance.
        createLock_.unlock();
      }
    }

    return _instance;
  }

  /**
   * Inserts one totals row and returns the identity value the database assigned to it, or -1 when
   * the SQL fails or returns no row. The object's apartment_fee_total_id is not bound, because the
   * key comes from the identity column, which SCOPE_IDENTITY reads back.
   */
  @Override
  public int insert(String company_id, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    // uid changes only when the trailing select returns a row, so every failure path, including a
    // caught SQLException, ends with -1.
    int uid = -1;
    try {
      connection = SQLConnFactory.getConnection(company_id);
      // SET NOCOUNT ON stops the insert from reporting a row count, so the SCOPE_IDENTITY select
      // is the first and only result that executeQuery reads. The 23 column names and the 23
      // markers must stay in the same order as the setter calls below; a new column needs a name,
      // a marker and a setter at matching positions.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON; "
              + " insert into "
              + CommonService.getTableName(company_id, "apartment_fee_totals")
              + "("
              + "[room_id] "
              + ",[month] "
              + ",[year] "
              + ",[amount] "
              + ",[exchange_rate] "
              + ",[currency_code] "
              + ",[total_amount]"
              + ",[tax_rate] "
              + " ,[tax_amount] "
              + " ,[service_charge] "
              + " ,[number_of_days]"
              + ",[service_charge_amount] "
              + " ,[evrm_fee_total]"
              + ",[grand_total] "
              + " ,[created_date] "
              + " ,[created_by_id] "
              + " ,[created_by_name] "
              + "  ,[remark]  "
              + " ,[is_payment] "
              + "  ,[payment_date]  "
              + ",[receive_by_id]"
              + ",[receive_by_name]"
              + ",[repayment_period]"
              + ")"
              + " values "
              + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
              + " SELECT SCOPE_IDENTITY() as result;");

      // count walks the markers from 1. Each setter must match both the position and the type of
      // its column in the list above, or values land in the wrong columns.
      int count = 1;
      cs.setLong(count++, apartmentfeetotals.getRoomId());
      cs.setLong(count++, apartmentfeetotals.getMonth());
      cs.setLong(count++, apartmentfeetotals.getYear());
      cs.setDouble(count++, apartmentfeetotals.getAmount());
      cs.setDouble(count++, apartmentfeetotals.getExchangeRate());
      // Currency code, creator name and receiver name pass through UtilityConvert.ConvertString
      // before binding, while remark, the dates and the repayment period are bound exactly as the
      // object holds them.
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getCurrencyCode()));
      cs.setDouble(count++, apartmentfeetotals.getTotalAmount());
      cs.setDouble(count++, apartmentfeetotals.getTaxRate());
      cs.setDouble(count++, apartmentfeetotals.getTaxAmount());
      cs.setDouble(count++, apartmentfeetotals.getServiceCharge());
      cs.setLong(count++, apartmentfeetotals.getNumberOfDays());
      cs.setDouble(count++, apartmentfeetotals.getServiceChargeAmount());
      cs.setDouble(count++, apartmentfeetotals.getEvrmFeeTotal());
      cs.setDouble(count++, apartmentfeetotals.getGrandTotal());
      // Dates travel as strings and the server converts them to the column type, so their format
      // must be one the database accepts.
      cs.setString(count++, apartmentfeetotals.getCreatedDate());
      cs.setInt(count++, apartmentfeetotals.getCreatedById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getCreatedByName()));
      cs.setString(count++, apartmentfeetotals.getRemark());
      // The payment flag is stored as given on insert; paymentByID is the method that later sets
      // it to 1 together with a payment date.
      cs.setInt(count++, apartmentfeetotals.getIsPayment());
      cs.setString(count++, apartmentfeetotals.getPaymentDate());
      cs.setLong(count++, apartmentfeetotals.getReceiveById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getReceiveByName()));
      cs.setString(count++, apartmentfeetotals.getRepaymentPeriod());
      // executeQuery fits here only because NOCOUNT leaves the identity select as the single
      // result of the batch.
      rs = cs.executeQuery();
      if (rs.next()) {
        // SCOPE_IDENTITY returns a decimal value, which getInt converts to the int returned to the
        // caller.
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      // Only SQLException is caught here; the error is logged and uid stays -1, so callers learn
      // of the failure only through the return value.
      logger.error("ApartmentFeeTotalsModelSQL.insert : " + ex.getMessage(), ex);
    } finally {
      // Resources are closed in reverse order of creation; when the failure happened before
      // prepareStatement or executeQuery, some of these references are still null at this point.
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Overwrites every stored column of the row whose apartment_fee_total_id matches, including the
   * creation and payment fields, so the caller must pass a fully loaded object. Returns 1 from the
   * trailing SELECT 1 whenever the batch runs, even when no row has that id, and -1 on an SQL
   * error.
   */
  @Override
  public int updateByID(String company_id, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {

      connection = SQLConnFactory.getConnection(company_id);
      // 24 markers: the 23 columns in the same order as insert, then the id in the WHERE clause,
      // matching the setter sequence below.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON ; "
              + "update "
              + CommonService.getTableName(company_id, "apartment_fee_totals")
              + " set "
              + "[room_id] = ? "
              + ",[month] = ? "
              + ",[year] = ? "
              + ",[amount] = ? "
              + ",[exchange_rate] = ? "
              + ",[currency_code] = ? "
              + ",[total_amount] = ? "
              + ",[tax_rate] = ? "
              + ",[tax_amount] = ? "
              + ",[service_charge] = ? "
              + ",[number_of_days] = ?"
              + ",[service_charge_amount] = ?"
              + ",[evrm_fee_total] = ?"
              + ",[grand_total] = ? "
              + ",[created_date] = ? "
              + ",[created_by_id] = ? "
              + ",[created_by_name] = ? "
              + ",[remark] = ? "
              + ",[is_payment] = ? "
              + ",[payment_date] = ? "
              + ",[receive_by_id] = ? "
              + ",[receive_by_name] = ? "
              + ",[repayment_period] = ? "
              + "where apartment_fee_total_id = ? ; "
              + "SELECT 1 as result;");

      int count = 1;
      cs.setLong(count++, apartmentfeetotals.getRoomId());
      cs.setLong(count++, apartmentfeetotals.getMonth());
      cs.setLong(count++, apartmentfeetotals.getYear());
      cs.setDouble(count++, apartmentfeetotals.getAmount());
      cs.setDouble(count++, apartmentfeetotals.getExchangeRate());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getCurrencyCode()));
      cs.setDouble(count++, apartmentfeetotals.getTotalAmount());
      cs.setDouble(count++, apartmentfeetotals.getTaxRate());
      cs.setDouble(count++, apartmentfeetotals.getTaxAmount());
      cs.setDouble(count++, apartmentfeetotals.getServiceCharge());
      cs.setLong(count++, apartmentfeetotals.getNumberOfDays());
      cs.setDouble(count++, apartmentfeetotals.getServiceChargeAmount());
      cs.setDouble(count++, apartmentfeetotals.getEvrmFeeTotal());
      cs.setDouble(count++, apartmentfeetotals.getGrandTotal());
      // Creation date, creator id and creator name are rewritten as well, so an object built from
      // scratch replaces the row's original creation data.
      cs.setString(count++, apartmentfeetotals.getCreatedDate());
      cs.setInt(count++, apartmentfeetotals.getCreatedById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getCreatedByName()));
      cs.setString(count++, apartmentfeetotals.getRemark());
      cs.setInt(count++, apartmentfeetotals.getIsPayment());
      cs.setString(count++, apartmentfeetotals.getPaymentDate());
      cs.setLong(count++, apartmentfeetotals.getReceiveById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getReceiveByName()));
      cs.setString(count++, apartmentfeetotals.getRepaymentPeriod());
      // The id is bound last because its marker sits in the WHERE clause after all the SET
      // markers.
      cs.setLong(count++, apartmentfeetotals.getApartmentFeeTotalId());
      // The SELECT 1 gives executeQuery a result set to read; with NOCOUNT on, the update itself
      // produces no row count first.
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      logger.error("ApartmentFeeTotalsModelSQL.updateByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Marks one totals row as paid. The argument is stamped with today's date from
   * CommonService.getCurrentDate and is_payment 1, then only remark, payment flag, payment date
   * and the receiver fields are written. The argument keeps these new values after the call even
   * if the update then fails. Returns 1 from the trailing select, -1 on an SQL error.
   */
  @Override
  public int paymentByID(String company_id, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      // The date and flag are set on the object before binding, so the values written and the
      // caller's object agree.
      String current_date = CommonService.getCurrentDate();
      apartmentfeetotals.setPaymentDate(current_date);
      apartmentfeetotals.setIsPayment(1);

      connection = SQLConnFactory.getConnection(company_id);
      // Six markers: five SET values in the order remark, flag, date, receiver id, receiver name,
      // then the row id in the WHERE clause.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON ; "
              + "update "
              + CommonService.getTableName(company_id, "apartment_fee_totals")
              + " set "
              + " [remark] = ? "
              + ",[is_payment] = ? "
              + ",[payment_date] = ? "
              + ",[receive_by_id] = ? "
              + ",[receive_by_name] = ? "
              + "where apartment_fee_total_id = ? ; "
              + "SELECT 1 as result;");

      int count = 1;
      cs.setString(count++, apartmentfeetotals.getRemark());
      // This always binds 1, because the flag was forced on the object above.
      cs.setInt(count++, apartmentfeetotals.getIsPayment());
      cs.setString(count++, apartmentfeetotals.getPaymentDate());
      cs.setLong(count++, apartmentfeetotals.getReceiveById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getReceiveByName()));
      // The sixth marker is the row id; a row id that matches nothing still yields 1 from the
      // trailing select.
      cs.setLong(count++, apartmentfeetotals.getApartmentFeeTotalId());
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      logger.error("ApartmentFeeTotalsModelSQL.paymentByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Copies the first totals row for the given room, month and year into the passed object. It
   * returns 1 whenever the query runs, found or not, so callers must inspect the object to learn
   * whether a row exists; any exception gives -1. repayment_period is not copied here, unlike in
   * selectByID.
   */
  @Override
  public int checkPaymentStatus(
      String company_id, String room_id, String months, String years, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      connection = SQLConnFactory.getConnection(company_id);
      // top 1 has no ORDER BY, so if several rows share room, month and year, which one is loaded
      // is left to the server.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON; select top 1 * "
              + "from "
              + CommonService.getTableName(company_id, "apartment_fee_totals")
              + " where [room_id] = ? and month = ? and year = ? ");

      // All three keys are bound as strings and converted by the server for the comparison with
      // the numeric columns.
      cs.setString(1, room_id);
      cs.setString(2, months);
      cs.setString(3, years);
      rs = cs.executeQuery();
      if (rs.next()) {
        // Columns are read by label, so the order of columns produced by select * does not matter.
        apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
        apartmentfeetotals.setRoomId(rs.getLong("room_id"));
        apartmentfeetotals.setMonth(rs.getLong("month"));
        apartmentfeetotals.setYear(rs.getLong("year"));
        apartmentfeetotals.setAmount(rs.getDouble("amount"));
        apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
        apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
        apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
        apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
        apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
        apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
        // number_of_days is read with getInt, so a NULL in the table comes back as 0, the same as
        // a stored zero.
        apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
        apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
        apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
        apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
        apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
        apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
        apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
        apartmentfeetotals.setRemark(rs.getString("remark"));
        apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
        apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
        apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
        apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));

      }
      // Set after the if, so an empty result still counts as success; only an exception leaves -1.
      uid = 1;
    } catch (Exception ex) {
      logger.error("ApartmentFeeTotalsModelSQL.checkPaymentStatus : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  // Deletes the month's fees and totals of a room only when none of its fees has a payment;
  // returns 1 on delete, -2 when payments exist.
  @Override
  public int deleteByID(String company_id, String room_id, String months, String years) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      connection = SQLConnFactory.getConnection(company_id);
      // The batch tests and deletes in one round trip. When no apartment_fee_payment row with
      // is_first 0 references a non-first fee of this room and period, it deletes those fees, then
      // the room's totals row for the period, and selects 1. Otherwise it deletes nothing and
      // selects -2. Fee lines with is_first 1 are neither deleted nor counted as blocking.
      cs =
          connection.prepareStatement(
              "SET NOCOUNT ON; "
                  + " if( not exists (select * "
                  + " from "
                  + CommonService.getTableName(company_id, "apartment_fee_payment")
                  + " "
                  + " where apartment_fee_id in ( select apartment_fee_id "
                  + "                              from "
                  + CommonService.getTableName(company_id, "apartment_fee")
                  + " "
                  + "                              where is_first = 0 and [room_id] = ?"
                  + " and month = ?"
                  + " and year = ?"
                  + " "
                  + "                             ) "
                  + "                      and is_first = 0 ) "
                  + "    ) "
                  + " begin "
                  + "     delete "
                  + CommonService.getTableName(company_id, "apartment_fee")
                  + " "
                  + " where is_first = 0 and [room_id] = ?"
                  + " and month = ?"
                  + " and year = ?"
                  + " ; "

                  + "     delete "
                  + CommonService.getTableName(company_id, "apartment_fee_totals")
                  + " "
                  + " where [room_id] = ?"
                  + " and month = ?"
                  + " and year = ?"
                  + " ; "
                  + "     SELECT 1 as result; "
                  + " end "
                  + " else select -2 as result ; "
                  + " ");

      // The three groups of room, month and year markers belong in order to the payment test, the
      // fee delete and the totals delete, so the loop binds the same triple three times, nine
      // markers in all.
      int count = 1;
      for (int i = 0; i < 3; i++) {
        cs.setString(count++, room_id);
        cs.setString(count++, months);
        cs.setString(count++, years);
      }
      // Only one branch of the IF runs, so the first row holds either 1 or -2; an SQL error leaves
      // uid at -1.
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("ApartmentFeeTotalsModelSQL.deleteByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Fills the passed object from the row whose id matches and returns 1. When no row matches, or
   * on any exception, it returns -1 and, in the not-found case, leaves the object untouched.
   */
  @Override
  public int selectByID(String company_id, String apartment_fee_total_id, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {

      connection = SQLConnFactory.getConnection(company_id);
      cs =
          connection.prepareStatement(
              "SET NOCOUNT ON; "
                  + " select * from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " "
                  + " where [apartment_fee_total_id] = ? "
                  + " ");
      // The id arrives as a string and is bound as one; the server converts it for the comparison
      // with the key column.
      cs.setString(1, apartment_fee_total_id);
      rs = cs.executeQuery();
      if (rs.next()) {
        // For numeric columns, NULL reads as 0 through getLong, getInt and getDouble, so a missing
        // value and a stored zero look the same to callers.
        apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
        apartmentfeetotals.setRoomId(rs.getLong("room_id"));
        apartmentfeetotals.setMonth(rs.getLong("month"));
        apartmentfeetotals.setYear(rs.getLong("year"));
        apartmentfeetotals.setAmount(rs.getDouble("amount"));
        apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
        apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
        apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
        apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
        apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
        apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
        apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
        apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
        apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
        apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
        apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
        apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
        apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
        apartmentfeetotals.setRemark(rs.getString("remark"));
        apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
        apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
        apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
        apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
        // repayment_period is copied here, so this method returns a more complete object than
        // checkPaymentStatus.
        apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));

        // Success is set only inside the if, so -1 covers both a missing row and a failure.
        uid = 1;
      }
    } catch (Exception ex) {
      logger.error("ApartmentFeeTotalsModelSQL.selectByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Appends every totals row of the company, unfiltered and in no defined order, to the caller's
   * list, which is not cleared first. Returns 1 even when the table is empty and -1 on any
   * exception; rows read before a failure stay in the list.
   */
  @Override
  public int selectAll(String company_id, List<ApartmentFeeTotals> listApartmentFeeTotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {

      connection = SQLConnFactory.getConnection(company_id);
      cs =
          connection.prepareStatement(
              "SET NOCOUNT ON; "
                  + " select * "
                  + "from "
                  + CommonService.getTableName(company_id, "apartment_fee_totals")
                  + " "
                  + " ");

      rs = cs.executeQuery();
      // A new object per row, so list entries never share state.
      while (rs.next()) {
        ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
        apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
        apartmentfeetotals.setRoomId(rs.getLong("room_id"));
        apartmentfeetotals.setMonth(rs.getLong("month"));
        apartmentfeetotals.setYear(rs.getLong("year"));
        apartmentfeetotals.setAmount(rs.getDouble("amount"));
        apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
        apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
        apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
        apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
        apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
        apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
        apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
        apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
        apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
        apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
        apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
        apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
        apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
        apartmentfeetotals.setRemark(rs.getString("remark"));
        apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
        apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
        apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
        apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
        apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
        listApartmentFeeTotals.add(apartmentfeetotals);
      }
      // Reached only after every row has been read; a failure partway through skips it and returns
      // -1 with a partly filled list.
      uid = 1;
    } catch (Exception ex) {
      logger.error("ApartmentFeeTotalsModelSQL.selectAll : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

	

	/**
	 * Appends the totals of one month and year for a set of rooms, given as one comma-separated id
	 * string that the integer_split_table database function splits on the server. Room names fall
	 * back from the translated name to rooms.name, and room type names to an empty string, when
	 * the language has no entry. Returns 1 even when nothing matches.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFeeTotals obj, String list_room_id,List<ApartmentFeeTotals> listApartmentFeeTotals) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			// Left joins keep totals rows whose room or translations are missing; for such rows
			// room_type_id is NULL and reads back as 0.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select \n" + 
					"      t.*, \n" + 
					"      isnull(m.master_name,r.name) as room_name , \n" + 
					"      r.room_type_id, \n" + 
					"      isnull(rt.master_name,'') as room_type_name \n" + 
					" from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as t \n" + 
					"      left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = t.room_id \n" + 
					"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" + 
					"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" + 
					" where \n" + 
					"      t.[month] = ? and \n" + 
					"      t.[year] = ? and \n" + 
					"      t.room_id in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n ");
			// Marker order: room language, room type language, month, year, room id list.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setLong(3, obj.getMonth());
			cs.setLong(4,obj.getYear());
			// The whole id list is one string parameter, and the splitting happens inside the
			// database function named above.
			cs.setString(5,list_room_id);
			rs = cs.executeQuery();	
			while (rs.next()) {
				ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
				apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
				apartmentfeetotals.setRoomId(rs.getLong("room_id"));
				apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentfeetotals.setRoomName(rs.getString("room_name"));
				apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));

				apartmentfeetotals.setMonth(rs.getLong("month"));
				apartmentfeetotals.setYear(rs.getLong("year"));
				
				apartmentfeetotals.setAmount(rs.getDouble("amount"));
				apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
				apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
				apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
				apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
				apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
				apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
				apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
				apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
				apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
				apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
				apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
				apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
				apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
				apartmentfeetotals.setRemark(rs.getString("remark"));
				apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
				apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
				apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
				apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
				apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));				
				listApartmentFeeTotals.add(apartmentfeetotals);
			}
			// Success does not depend on the number of rows found.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Returns one page of totals rows filtered by the criteria set in obj, ordered by translated
	 * room type name and then room name, and fills page with the page and row counts. Each
	 * criterion applies only when it is set: ids above zero, non-null positive month and year,
	 * is_payment of 0 or more, non-empty payment date bounds, receiver id above zero. A page_index
	 * or page_size that is not an integer fails here with -1 before any connection opens.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFeeTotals obj, String page_size, String page_index,List<ApartmentFeeTotals> listApartmentFeeTotals,PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			// The page bounds are exclusive. For page_index 2 and page_size 10, Lower is 10 and
			// Upper is 21, so rows numbered 11 to 20 are returned; page_index 1 starts at row 1.
			int Lower = (Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) )*  Integer.parseInt(page_size) + 1;
			String condition = "";
			// sql_parameter holds one value per marker in condition, in the same order, so the
			// binding loops can walk it; its size also tells each clause whether it needs a
			// leading and.
			List sql_parameter = new ArrayList();
			if(obj != null)
			{
				if(obj.getRoomTypeId() > 0)
				{
					// The first clause gets no leading and while each later one does, so condition
					// can follow where directly in both statements.
					condition = condition +( (sql_parameter.size() > 0) ? " and r.room_type_id = ? \n " :" r.room_type_id = ? \n " );
					sql_parameter.add(obj.getRoomTypeId());
				}
				if(obj.getRoomId() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.room_id = ? \n " :" c.room_id = ? \n " );
					sql_parameter.add(obj.getRoomId());
				}
				// Month and year are boxed values here, so the null test guards the unboxing in
				// the comparison that follows.
				if(obj.getMonth() != null && obj.getMonth() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.month = ? \n " :" c.month = ? \n " );
					sql_parameter.add(obj.getMonth());
				}
				if(obj.getYear() != null && obj.getYear() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.year = ? \n " :" c.year = ? \n " );
					sql_parameter.add(obj.getYear());
				}
				
				// Any is_payment of 0 or more is filtered on, so callers must pass a negative
				// value to list paid and unpaid rows together.
				if( obj.getIsPayment() >= 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.is_payment = ? \n " :" c.is_payment = ? \n " );
					sql_parameter.add(obj.getIsPayment());
				}
				// The start bound is used exactly as given, compared against payment_date after
				// the server's string conversion.
				if(obj.getFromDate()!= null && !obj.getFromDate().equals(""))
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.payment_date >= ? \n " :" c.payment_date >= ? \n " );
					sql_parameter.add(obj.getFromDate());	
				}
				if(obj.getToDate()!= null && !obj.getToDate().equals(""))
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.payment_date <= ? \n " :" c.payment_date <= ? \n " );
					// The end date is widened to the end of that day. SQL Server datetime stores
					// time in steps of about 3 ms and would round .999 up into the next day, while
					// .998 stays within the same day.
					sql_parameter.add(obj.getToDate() +" 23:59:59.998");		
				}
				if(obj.getReceiveById()>0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.receive_by_id = ? \n " :" c.receive_by_id = ? \n " );
					sql_parameter.add(obj.getReceiveById());
				}
			}
			
			
			
			connection = SQLConnFactory.getConnection(company_id);
			// The batch holds two statements: the paged select, whose two language markers come
			// first, then a count over the same filter without the name joins, which the filter
			// does not need because it uses only columns of the totals and rooms tables. page_size
			// is written into the count expression as text after being parsed above; for 25
			// matching rows and page_size 10 the count yields total_pages ceiling(2.5) = 3 and
			// total_rows 25.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"
					+ "  select t.* \n"
					+ "  from ( \n"
					+ "      select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY m1.[master_name],m.master_name ) as stt, \n"
					+ "          c.*, \n"
					+ "          r.room_type_id, \n"
					+ "          m1.[master_name] as room_type_name, \n"
					+ "           m.[master_name] as room_name \n"
					+ "     from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "          left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = c.room_id      and m.master_table = 'rooms'        and m.language_id = ? \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n"
					+ " " +((condition.equals("")) ? " " : "         where "+condition)
					+ " ) as t \n"
					+ "  where  t.stt > "+String.valueOf(Lower) +" and t.stt < "+String.valueOf(Upper)+"; \n"
					+ "  select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ "  from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "  left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ " " +((condition.equals("")) ? " " : " where "+condition)
					+ "");
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the condition is used in both queries, so its parameters are bound twice
			if(sql_parameter.size() > 0)
			{
				for (int i = 0; i < sql_parameter.size(); i++) {
					// Every filter value is bound with setString through toString, numbers
					// included; the server converts each string to the column type it is compared
					// with.
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
			}
			// execute returns true only when the first result is a result set; NOCOUNT keeps row
			// counts from coming first. A false value leaves uid at -1 and the list unchanged.
			boolean kq = cs.execute();
			if(kq)
			{	
				rs = cs.getResultSet();	
				while (rs.next()) {
					ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
					apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
					apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentfeetotals.setRoomId(rs.getLong("room_id"));
					apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
					apartmentfeetotals.setRoomName(rs.getString("room_name"));
					apartmentfeetotals.setMonth(rs.getLong("month"));
					apartmentfeetotals.setYear(rs.getLong("year"));
					
					apartmentfeetotals.setAmount(rs.getDouble("amount"));
					apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
					apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
					apartmentfeetotals.setRemark(rs.getString("remark"));
					apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
					apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
					apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
					apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));		
					listApartmentFeeTotals.add(apartmentfeetotals);
				}
				// getMoreResults moves to the count statement and, by JDBC default, closes the
				// page result set first.
				kq = cs.getMoreResults();
				if(kq)
				{	
					rs = cs.getResultSet();	
					if(rs.next())
					{	
						// page is filled only when the count row is present; its counts cover all
						// filtered rows, not just this page.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success rests on the first result alone, so an empty page or a missing count
				// result still returns 1.
				uid = 1;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		}
		return uid;
	}	
	
	/**
	 * Same paged shape as the previous overload, but the criteria come from an ApartmentFee object
	 * (room type, fee category, month and year, each used only when positive) plus an optional
	 * location filter. The room name join here goes through r.room_id, so a totals row whose room
	 * is missing from rooms gets no room name.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFee obj, String location_id, String page_size, String page_index,List<ApartmentFeeTotals> listApartmentFeeTotals,PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			// Same exclusive bounds as the other paged methods, for example rows 1 to 20 for
			// page_index 1 and page_size 20.
			int Lower = (Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) )*  Integer.parseInt(page_size) + 1;
			String condition = "";
			List sql_parameter = new ArrayList();
			if(obj != null)
			{
				if(obj.getRoomTypeId() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and r.room_type_id = ? \n " :" r.room_type_id = ? \n " );
					sql_parameter.add(obj.getRoomTypeId());
				}
				if(obj.getApartmentFeeCategoryId() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.apartment_fee_category_id = ? \n " :" c.apartment_fee_category_id = ? \n " );
					sql_parameter.add(obj.getApartmentFeeCategoryId());
				}
				// ApartmentFee month and year are compared directly, with no null test like the
				// one the totals-based overload needs.
				if(obj.getMonth() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.month = ? \n " :" c.month = ? \n " );
					sql_parameter.add(obj.getMonth());
				}
				if(obj.getYear() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.year = ? \n " :" c.year = ? \n " );
					sql_parameter.add(obj.getYear());
				}
			}
			// location_id is skipped when it is null, empty or -1; otherwise it is a
			// comma-separated list that the integer_split_table function splits, bound as a single
			// string marker.
			if(location_id != null && !location_id.equals("") && !location_id.equals("-1") )
			{
				String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) ";
				// The location clause comes last, so its value is the last entry in sql_parameter,
				// matching its place in condition.
				condition = condition +( (sql_parameter.size() > 0) ? " and "+c1 :(c1)) +" \n " ;
				sql_parameter.add(location_id);
			}
			
			
			connection = SQLConnFactory.getConnection(company_id);
			// As in the previous overload, the two language markers belong only to the paged
			// statement, and the count statement joins rooms alone because the condition uses only
			// r and c columns.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"
					+ "  select t.* \n"
					+ "  from ( \n"
					+ "      select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY m1.[master_name],m.master_name ) as stt, \n"
					+ "          c.*, \n"
					+ "          r.room_type_id, \n"
					+ "          m1.[master_name] as room_type_name, \n"
					+ "           m.[master_name] as room_name \n"
					+ "     from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "          left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and m.master_table = 'rooms'         and m.language_id = ? \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types'  and m1.language_id = ? \n"
					+ " " +((condition.equals("")) ? " " : "         where "+condition)
					+ " ) as t \n"
					+ "  where  t.stt > "+String.valueOf(Lower) +" and t.stt < "+String.valueOf(Upper)+"; \n"
					+ "  select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ "  from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "  left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ " " +((condition.equals("")) ? " " : " where "+condition)
					+ "");
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the condition is used in both queries, so its parameters are bound twice
			if(sql_parameter.size() > 0)
			{
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
			}
			// A false result leaves uid at -1; the language and filter values must all be bound
			// before this call, or execute throws and the error is logged.
			boolean kq = cs.execute();
			if(kq)
			{	
				rs = cs.getResultSet();	
				while (rs.next()) {
					ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
					apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
					apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentfeetotals.setRoomId(rs.getLong("room_id"));
					apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
					apartmentfeetotals.setRoomName(rs.getString("room_name"));
					apartmentfeetotals.setMonth(rs.getLong("month"));
					apartmentfeetotals.setYear(rs.getLong("year"));
					
					apartmentfeetotals.setAmount(rs.getDouble("amount"));
					apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
					apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
					apartmentfeetotals.setRemark(rs.getString("remark"));
					apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
					apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
					apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
					apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));		
					listApartmentFeeTotals.add(apartmentfeetotals);
				}
				// Moving to the count result closes the page result set, which has already been
				// fully read into the list.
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
				// 1 marks success once the paged result has been read, whether or not the count
				// row arrived.
				uid = 1;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		}
		return uid;
	}	


	
	/**
	 * Loads one room's bill for a month: every fee line of that room and period with is_first 0
	 * goes into a new list, and the period's totals row with owner details goes into
	 * apartmentfeetotals, which also receives the fee list. Room id, month and year are written
	 * into the SQL text from obj, while the four language ids are bound. Returns 1 once the batch
	 * has run, even when no totals row exists, in which case only the fee list is set.
	 */
	@Override
	public int selectMonthlyFee(String company_id,String language_id, ApartmentFeeTotals obj,	ApartmentFeeTotals apartmentfeetotals) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;	
		int uid  = -1;
		try {
			// A fresh list for every call; it is attached to apartmentfeetotals only after the
			// first result has been read.
			List<ApartmentFee> listApartmentFee = new ArrayList<ApartmentFee>();
			connection = SQLConnFactory.getConnection(company_id);
			// Two result sets: the fee lines of the month, then the month's total with the default owner
			cs = connection.prepareStatement(
					 "SET NOCOUNT ON;  \n " +
					 " select  \n " +
					 "     f.*,  \n " +
					 "     m.master_name as room_name, \n " +
					 "     m1.master_name as  category_name, \n " +
					 "     cat.unit_id,  \n " +
					 "     m2.master_name as unit_name  \n " +
					 " from " + CommonService.getTableName(company_id, "apartment_fee") + " as f  \n " +
					 " left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = f.apartment_fee_category_id  \n " +
					 " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ?  \n " +
					 " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ?  \n " +
					 " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ?  \n " +
					 " where  \n " +
					 "     f.is_first = 0 and  \n " +
					 "     f.room_id = " + String.valueOf(obj.getRoomId()) + " and  \n " +								
					 "     f.month = " + String.valueOf(obj.getMonth()) + "  and  \n " +
					 "     f.year = " + String.valueOf(obj.getYear()) + "   \n " +	
					 " order by f.room_id, cat.sort asc  \n " +
					 " select top 1  \n " +
					 "     f.*,  \n " +
					 "  \n " +
					 "     m.master_name as room_name, \n " + 
					 "      o.owner_name, \n " +
					 "     o.phone as owner_phone, \n " +
					 "     o.address_contact as owner_address_contact, \n " +
					 "     o.address owner_address, \n " +
					 "     o.email as owner_email_address \n " +
					 " from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as f \n " +
					 "  left join ( \n " +
					 "     select room_id,max(owner_id) as  owner_id \n " +
					 "     from " + CommonService.getTableName(company_id, "owner_rooms") + " \n " +
					 "     where is_default = 1 \n " +
					 "     group by room_id \n " +
					 "	) as t1 on f.room_id = t1.room_id \n " +
					 "	left join " + CommonService.getTableName(company_id, "owners") + " o on o.owner_id = t1.owner_id \n " +
					 " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ?  \n " +
					 " where "	 +	
					 "     f.[room_id] = " + String.valueOf(obj.getRoomId()) +	" and \n " +
					 "     f.month = " + String.valueOf(obj.getMonth()) + " and \n " +
					 "     f.year = " + String.valueOf(obj.getYear()) + " \n " );
			// Markers in order: room name, category name and unit name for the fee lines, then
			// room name for the totals row.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
								
			// The owner comes from owner_rooms rows flagged is_default 1; when a room has several,
			// the highest owner_id wins, and a room with none gets NULL owner fields.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ApartmentFee apartmentfee = new ApartmentFee();					
					// Unit id and unit name come from the category and unit joins, while every
					// other fee field comes from the apartment_fee row itself.
					apartmentfee.setApartmentFeeId(rs.getLong("apartment_fee_id"));
					apartmentfee.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
					apartmentfee.setApartmentFeeCategoryName(rs.getString("category_name"));
					apartmentfee.setDescription(rs.getString("description"));
					apartmentfee.setDescriptionJson(rs.getString("description_json"));
					apartmentfee.setIsCalculated(rs.getInt("is_calculated"));
					apartmentfee.setReasonNotCalculation(rs.getString("reason_not_calculation"));
					apartmentfee.setNumberOfPerson(rs.getDouble("number_of_person"));
					apartmentfee.setNorms(rs.getDouble("norms"));
					apartmentfee.setRoomId(rs.getLong("room_id"));
					apartmentfee.setRoomName(rs.getString("room_name"));
					apartmentfee.setEffectiveDate(rs.getString("effective_date"));
					apartmentfee.setMonth(rs.getInt("month"));
					apartmentfee.setYear(rs.getInt("year"));
					apartmentfee.setOldIndex(rs.getDouble("old_index"));
					apartmentfee.setNewIndex(rs.getDouble("new_index"));
					apartmentfee.setQuantity(rs.getDouble("quantity"));
					apartmentfee.setAmount(rs.getDouble("amount"));								
					apartmentfee.setCurrencyCode(rs.getString("currency_code"));
					apartmentfee.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfee.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfee.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfee.setTaxAmount(rs.getDouble("tax_amount"));								
					apartmentfee.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfee.setServiceChargeAmount(rs.getDouble("service_charge_amount"));								
					apartmentfee.setGrandTotal(rs.getDouble("grand_total"));								
					apartmentfee.setCreatedDate(rs.getString("created_date"));
					apartmentfee.setCreatedById(rs.getInt("created_by_id"));									
					apartmentfee.setCreatedByName(rs.getString("created_by_name"));
					apartmentfee.setImagePath(rs.getString("image_path"));
					apartmentfee.setOldPeriodDate(rs.getString("old_period_date"));
                    apartmentfee.setEvrmFeeType(rs.getString("evrm_fee_type"));
                    apartmentfee.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
                    apartmentfee.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
                    apartmentfee.setPeriodDate(rs.getString("period_date"));
                    // is_progressive_formula is read as a boolean, so a NULL reads as false.
                    apartmentfee.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
                    apartmentfee.setUnitId(rs.getLong("unit_id"));
                    apartmentfee.setUnitName(rs.getString("unit_name"));
                    apartmentfee.setRateTypeId(rs.getInt("rate_type_id"));


					listApartmentFee.add(apartmentfee);
				}
				// The second result is the totals row; top 1 keeps a single row if several share
				// room, month and year.
				kq = cs.getMoreResults();
				if(kq) {
					rs = cs.getResultSet();
					if(rs.next()) {
	
						// Only the fields present in the totals select are set; fields the object
						// held before and that this select does not cover keep their earlier
						// values.
						apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));						
						apartmentfeetotals.setRoomId(rs.getLong("room_id"));
						apartmentfeetotals.setRoomName(rs.getString("room_name"));
						apartmentfeetotals.setMonth(rs.getLong("month"));
						apartmentfeetotals.setYear(rs.getLong("year"));
						apartmentfeetotals.setAmount(rs.getDouble("amount"));
						apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
						apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
						apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
						apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
						apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
						apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
						apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
						apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
						apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
						apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));	
						apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
						apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
						apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));						
						apartmentfeetotals.setRemark(rs.getString("remark"));
						apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
						apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
						apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
						apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
						apartmentfeetotals.setOwnerName(rs.getString("owner_name"));
						apartmentfeetotals.setOwnerPhone(rs.getString("owner_phone"));
						apartmentfeetotals.setOwnerAddressContact(rs.getString("owner_address_contact"));
						apartmentfeetotals.setOwnerAddress(rs.getString("owner_address"));
						apartmentfeetotals.setOwnerEmailAddress(rs.getString("owner_email_address"));
					}
				}
				// The list is attached even when empty and replaces any list the object held
				// before.
				apartmentfeetotals.setApartmentFeeList(listApartmentFee);
				uid = 1;
			}
		}catch (Exception ex) {
			// After a failure, apartmentfeetotals may already hold some totals fields but no new
			// fee list.
			logger.error("ApartmentFeeTotalsModelSQL.selectMonthlyFee : " + ex.getMessage() , ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * Loads the monthly fee printout data for a room: the fee lines, the
	 * room totals with owner details, and the fee groups.
	 */
	@Override
	public int selectPrintMonthlyFee(String company_id,String language_id, ApartmentFeeTotals obj,ApartmentFeeTotals apartmentfeetotals) {
		Connection connection = null;		
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {		
			List<ApartmentFee> listApartmentFee = new ArrayList<ApartmentFee>();
			// Fee groups come from the third statement and are handed to the caller on
			// apartmentfeetotals together with the fee lines.
			List<ApartmentFeeGroup> listApartmentFeeGroup = new ArrayList<ApartmentFeeGroup>();
			// Inside the batch, set dateformat ymd makes string-to-date conversions read year,
			// month, day. For the synthetic skip rows, category 1 takes the room's
			// acreage_ownership as quantity, a monthly-index category takes the usage quantity of
			// that period, any other takes the assigned monthly_quantity, and a missing value
			// becomes 0. Their dates come from the skip record unless the category is
			// monthly-indexed, in which case they come from the usage record. Only rows of
			// category 3 pick up norms, because the norms subquery tags every norms row with that
			// category.
			connection = SQLConnFactory.getConnection(company_id);
			// The first statement unions the stored fee lines with one synthetic line for each
			// skip record with status 1 of the room and period, so categories excluded from
			// calculation still print, with zero tax, charges and grand total and the skip remark
			// as reason. The first branch is select * on apartment_fee and UNION ALL matches
			// columns by position, so the synthetic column list must follow apartment_fee's column
			// order exactly; a column added to that table needs a matching entry here.
			cs = connection.prepareStatement(  "SET NOCOUNT ON;  \n"
						+  "  set dateformat ymd \n"
						+  "  select  \n"
						+  "      f.*,  \n"
						+  "      m.master_name as room_name, \n"
						+  "      m1.master_name as  category_name, \n"
						+ "      cat.unit_id, \n"
						+ "      cat.is_monthly_index, \n"
						+ "      cat.apartment_fee_group_id, \n"
						+ "      m2.master_name as unit_name, \n"
						+ "      isnull(dk.DAU_KY,0) as no_cu, \n"
						+ "      f.grand_total + isnull(dk.DAU_KY,0) as tong_cong \n"
						+  "  from ( \n"
						+  "      select *  \n"						
						+   "      from "+CommonService.getTableName(company_id,"apartment_fee")+" \n"						
						+  "      where  [is_first] = 0 and [room_id] = "+ String.valueOf(obj.getRoomId()) +" and [month] = "+ String.valueOf(obj.getMonth()) +" and [year] = "+ String.valueOf(obj.getYear()) +" \n"						
						+  "      union all \n"
						+  "      SELECT \n"
						+  "         0 as [apartment_fee_id]\n"	
						+  "         ,'' as [voucher_code]\n"	
						+  "         ,skips.[apartment_fee_category_id]\n"	
						+  "         ,'' as [apartment_fee_category_name]\n"	
						+  "         ,'' as [description]\n"	
						+  "         ,skips.[room_id]\n"	
						+  "         ,case when a.is_monthly_index = 0 then skips.[period_date] else u_current.[period_date] end as [effective_date]\n"	
						+  "         ,skips.[months] as [month]\n"	
						+  "         ,skips.[years] as [year]\n"	
						+  "         ,isnull(u_current.old_index,0) as old_index\n"	
						+  "         ,isnull(u_current.new_index,0) as new_index\n"	
						+  "         ,isnull(case when a.apartment_fee_category_id = 1 then r.acreage_ownership \n"
						+  "                when a.[is_monthly_index] = 1        then isnull(u_current.quantity,0) \n"
						+  "                else  a.monthly_quantity end, 0) as quantity\n"		
						+  "         ,isnull(c.price,0) as [amount]\n"	
						+  "         ,a.[is_progressive_formula]\n"	
						+  "         ,'VND' as [currency_code]\n"	
						+  "         ,1 as [exchange_rate]\n"	
						+  "         ,[total_amount]\n"	
						+  "         ,isnull(c.vat_tax_percent,0) as tax_rate\n"
						+  "         ,0 as [tax_amount]\n"
						+  "         ,0 as [service_charge]\n"
						+  "         ,0 as [service_charge_amount]\n"
						+  "         ,'by_percent' [evrm_fee_type]\n"
						+  "         ,isnull(c.evrm_tax_percent,0) as [evrm_fee_amount]\n"
						+  "         ,0 as [evrm_fee_total]\n"
						+  "         ,0 as [grand_total]\n"
						+  "         ,skips.[created_date]\n"
						+  "         ,skips.[created_by_id]\n"
						+  "         ,skips.[created_by_name]\n"
						+  "         ,case when a.is_monthly_index = 0 then skips.[old_period_date] else u_current.[old_period_date] end as [old_period_date]\n"
						+  "         ,case when a.is_monthly_index = 0 then skips.[period_date] else u_current.[period_date] end as [period_date]\n"	
						+  "         ,isnull(u_current.upload_file,'') as image_path\n"	
						+  "         ,a.[rate_type_id]\n"	
						+  "         ,0 as [client_id]\n"	
						+  "         ,'' as [client_name]\n"	
						+  "         ,'' as [cell_phone]\n"	
						+  "         ,'' as [email_address]\n"	
						+  "         ,'' as [relationship_id]\n"	
						+  "         ,1 as [debt_type]\n"	
						+  "         ,0 [is_first]\n"	
						+  "         ,'' as [description_json]\n"	
						+  "         ,0 as [is_calculated]\n"	
						+  "         ,isnull(skips.remark,'') as reason_not_calculation\n"	
						+  "         ,isnull(norms.[number_of_person],0) as [number_of_person]\n"	
						+  "         ,isnull(norms.[norms],0) as [norms] \n"	
						+  "      FROM \n"	
						+  "         "+CommonService.getTableName(company_id,"apartment_fee_skip_calculations")+" skips \n"
						+  "         left join "+CommonService.getTableName(company_id,"rooms")+" r on skips.room_id = r.room_id \n"	
						+  "         left join "+CommonService.getTableName(company_id,"apartment_fee_categories_assign")+" as a on a.room_id = skips.room_id and  a.apartment_fee_category_id = skips.apartment_fee_category_id \n"	
						+  "         left join "+CommonService.getTableName(company_id,"apartment_fee_categories")+" as c on c.apartment_fee_category_id = a.apartment_fee_category_id\n"	
						+  "         left join "+CommonService.getTableName(company_id,"apartment_services_using")+" u_current on u_current.room_id = skips.room_id and  u_current.apartment_fee_category_id =skips.apartment_fee_category_id and u_current.[month] = skips.months and u_current.[year] = skips.years \n"
						+  "         left join (select room_id,number_of_person,norms, 3 as apartment_fee_category_id from "+CommonService.getTableName(company_id,"room_water_norms")+" ) as norms on norms.room_id =skips.room_id and norms.apartment_fee_category_id = skips.apartment_fee_category_id \n"	
						+  "     WHERE \n"	
						+  "          skips.[status] = 1 and \n"	
						+  "          skips.room_id = "+ String.valueOf(obj.getRoomId()) +" and \n"	
						+  "          skips.[months] = "+ String.valueOf(obj.getMonth()) +" and \n"	
						+  "          skips.[years] = "+ String.valueOf(obj.getYear()) +" \n"
						+  "  ) as f \n"	
						+  "  left join "+CommonService.getTableName(company_id,"apartment_fee_categories")+" as cat on cat.apartment_fee_category_id = f.apartment_fee_category_id  \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ?  \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ?  \n"
						+  "  left join "+CommonService.getTableName(company_id,"master_multi_language")+" as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ?  \n"
						+ "  left join ( \n"
						+ "\t  select t.apartment_fee_category_id,t.room_id,SUM(t.NO_PHAI_THU) - (SUM(t.NO_PHAI_TRA) + SUM(t.DA_THU)) + SUM(t.DA_TRA) as DAU_KY \n"
						+ "\t  from (\n"
						+ "     SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n"		
						+ "     FROM "+CommonService.getTableName(company_id,"apartment_fee")+" AS dv \n"	
						+ "     WHERE room_id = "+String.valueOf(obj.getRoomId())+" and ((dv.[month] < "+ String.valueOf(obj.getMonth()) +" and dv.[year] = "+ String.valueOf(obj.getYear()) +" ) or dv.[year] < "+ String.valueOf(obj.getYear()) +") \n"
						+ "     UNION ALL\n"
						+ "     SELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"
						+ "     FROM "+CommonService.getTableName(company_id,"apartment_fee_receipt_payment")+" AS dv \n"	
						+ "     WHERE dv.bill_type = 1 and \n"	
						+ "          dv.room_id = "+ String.valueOf(obj.getRoomId()) +" and ((dv.[month] < "+ String.valueOf(obj.getMonth()) +" and dv.[year] = "+ String.valueOf(obj.getYear()) +" ) or dv.[year] < "+ String.valueOf(obj.getYear()) +") \n"
						+ "     UNION ALL\n"
						+ "     SELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"
						+ "     FROM "+CommonService.getTableName(company_id,"apartment_fee_payment")+" AS dv "
						+ "     left join "+CommonService.getTableName(company_id,"apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"
						+ "     WHERE pv.bill_type = 2 and \n"	
						+ "          dv.room_id = "+ String.valueOf(obj.getRoomId()) +" and \n"	
						+ "          ((dv.[month] < "+ String.valueOf(obj.getMonth()) +" and dv.[year] = "+ String.valueOf(obj.getYear()) +") or dv.[year] < "+ String.valueOf(obj.getYear()) +") and \n"	
						+ "         ((pv.[month] < "+ String.valueOf(obj.getMonth()) +" and pv.[year] = "+ String.valueOf(obj.getYear()) +") or pv.[year] < "+ String.valueOf(obj.getYear()) +") \n"
						+ "   ) as t \n "
						+ "\t  group by t.apartment_fee_category_id,t.room_id \n"
						+ "  ) as dk on dk.room_id = f.room_id and dk.apartment_fee_category_id = f.apartment_fee_category_id \n"
						+  "  where \n"
						+  "      f.is_first = 0 and f.room_id = "+ String.valueOf(obj.getRoomId()) +" and \n"	
						+  "      f.month = "+ String.valueOf(obj.getMonth()) +" and f.year = "+ String.valueOf(obj.getYear()) +" \n"
						+  "  order by f.room_id, cat.sort asc  \n"
						+  "  select top 1  \n"
						+  "      f.*,  \n"
						+  "   \n"
						+  "      m.master_name as room_name, \n"
						+  "       o.owner_id, \n"
						+  "      o.owner_name, \n"
						+  "      o.phone as owner_phone, \n"
						+  "      o.address_contact as owner_address_contact, \n"
						+  "      o.address owner_address, \n"
						+  "      o.email as owner_email_address, \n"
						+  "      bl.parent_id as block_id, \n"
						+  "      block.master_name as block_name \n"
						+  "  from "+CommonService.getTableName(company_id,"apartment_fee_totals")
						+  " as f \n"
						+  "   left join ( \n"
						+  "      select room_id,max(owner_id) as  owner_id \n"
						+  "      from "+CommonService.getTableName(company_id,"owner_rooms")
						+  " \n"
						+  "      where is_default = 1 \n"
						+  "      group by room_id \n"
						+  " \t) as t1 on f.room_id = t1.room_id \n"
						+  " \tleft join "+CommonService.getTableName(company_id,"owners")
						+  " o on o.owner_id = t1.owner_id \n"
						+  " \tleft join "+CommonService.getTableName(company_id,"rooms")+" r on r.room_id = f.room_id \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ?  \n"
						+  " \tleft join "+CommonService.getTableName(company_id,"locations")
						+  " bl on r.location_id = bl.location_id \n"
						+  "  left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as block on block.master_id = bl.parent_id and block.master_table = 'locations' and block.language_id = ?  \n"
						+  "  where      f.[room_id] = " + String.valueOf(obj.getRoomId()) + " and \n"
						+  "      f.month = " + String.valueOf(obj.getMonth()) + " and \n"
						+  "      f.year = " + String.valueOf(obj.getYear()) + " \n"
						+  "  select * \n"
						+  "  from " + CommonService.getTableName(company_id,"pms_master_multi_language") + " \n"
						+  "  where master_table ='apartment_fee_group' and language_id = ? \n"
						+  " ");
			// every placeholder in the batch above is the language id
			for (int i = 1; i <= 6; i++) {
				cs.setString(i, language_id);
			}
			// The dk subquery gives, per category, the balance carried in from every period before
			// the chosen one: fee lines with debt_type 1 add their grand total and debt_type 0
			// subtract it, while receipts and bill_type 2 payments with cash_type 0 subtract and
			// cash_type 1 add. For example, earlier fees of 500 and earlier receipts of 300 give
			// no_cu 200, and a current grand total of 150 prints tong_cong 350. A synthetic skip
			// line has grand total 0, so its tong_cong equals its carried balance.
			boolean kq = cs.execute();
			if(kq)
			{
				rs = cs.getResultSet();
				while(rs.next())
				{
					ApartmentFee apartmentfee = new ApartmentFee();
					// Synthetic skip lines come back with apartment_fee_id 0 and is_calculated 0,
					// which sets them apart from stored lines.
					apartmentfee.setApartmentFeeId(rs.getLong("apartment_fee_id"));
					apartmentfee.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));				
					apartmentfee.setApartmentFeeCategoryName(rs.getString("category_name"));
					apartmentfee.setDescription(rs.getString("description"));
					apartmentfee.setDescriptionJson(rs.getString("description_json"));	
					apartmentfee.setIsCalculated(rs.getInt("is_calculated"));
					apartmentfee.setReasonNotCalculation(rs.getString("reason_not_calculation"));
					apartmentfee.setNumberOfPerson(rs.getDouble("number_of_person"));
					apartmentfee.setNorms(rs.getDouble("norms"));
					apartmentfee.setRoomId(rs.getLong("room_id"));
					apartmentfee.setRoomName(rs.getString("room_name"));
					apartmentfee.setEffectiveDate(rs.getString("effective_date"));
					apartmentfee.setMonth(rs.getInt("month"));
					apartmentfee.setYear(rs.getInt("year"));
					apartmentfee.setOldIndex(rs.getDouble("old_index"));
					apartmentfee.setNewIndex(rs.getDouble("new_index"));
					apartmentfee.setQuantity(rs.getDouble("quantity"));
					apartmentfee.setAmount(rs.getDouble("amount"));
					apartmentfee.setCurrencyCode(rs.getString("currency_code"));
					apartmentfee.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfee.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfee.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfee.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfee.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfee.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfee.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfee.setCreatedDate(rs.getString("created_date"));
					apartmentfee.setCreatedById(rs.getInt("created_by_id"));
					apartmentfee.setCreatedByName(rs.getString("created_by_name"));
					apartmentfee.setImagePath(rs.getString("image_path"));
					apartmentfee.setOldPeriodDate(rs.getString("old_period_date"));
					apartmentfee.setEvrmFeeType(rs.getString("evrm_fee_type"));
					apartmentfee.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
					apartmentfee.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfee.setPeriodDate(rs.getString("period_date"));
					apartmentfee.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
					// is_monthly_index and the fee group id come from the category join, so lines
					// whose category is missing read 0 for both.
					apartmentfee.setIsMonthlyIndex(rs.getInt("is_monthly_index"));
					apartmentfee.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
					apartmentfee.setUnitId(rs.getLong("unit_id"));
					apartmentfee.setUnitName(rs.getString("unit_name"));
					apartmentfee.setRateTypeId(rs.getInt("rate_type_id"));
					// no_cu and tong_cong are computed on the server in the first statement and
					// copied as they are.
					apartmentfee.setNoCu(rs.getDouble("no_cu"));
					apartmentfee.setTongCong(rs.getDouble("tong_cong"));
					listApartmentFee.add(apartmentfee);
				}
				// The second result is the totals row with the default owner and the block, taken
				// as the parent of the room's location together with its translated name.
				kq = cs.getMoreResults();
				if(kq)
				{
					rs = cs.getResultSet();
					if(rs.next())
					{
						apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
						apartmentfeetotals.setRoomId(rs.getLong("room_id"));
						apartmentfeetotals.setRoomName(rs.getString("room_name"));
						apartmentfeetotals.setBlockId(rs.getLong("block_id"));
						apartmentfeetotals.setBlockName(rs.getString("block_name"));
						apartmentfeetotals.setMonth(rs.getLong("month"));
						apartmentfeetotals.setYear(rs.getLong("year"));
						apartmentfeetotals.setAmount(rs.getDouble("amount"));
						apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
						apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
						apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
						apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
						apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
						apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
						apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
						apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
						apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
						apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
						apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
						apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
						apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
						apartmentfeetotals.setRemark(rs.getString("remark"));
						apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
						apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
						apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
						apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
						apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
						apartmentfeetotals.setOwnerId(rs.getLong("owner_id"));
						apartmentfeetotals.setOwnerName(rs.getString("owner_name"));
						apartmentfeetotals.setOwnerPhone(rs.getString("owner_phone"));
						apartmentfeetotals.setOwnerAddressContact(rs.getString("owner_address_contact"));
						apartmentfeetotals.setOwnerAddress(rs.getString("owner_address"));
						apartmentfeetotals.setOwnerEmailAddress(rs.getString("owner_email_address"));
					}
				}	
				// The third result lists every fee group name for the language, whatever the room.
				kq = cs.getMoreResults();
				if(kq)
				{
					rs = cs.getResultSet();
					while(rs.next())
					{
						ApartmentFeeGroup apartmentfeegroup = new ApartmentFeeGroup();
						apartmentfeegroup.setApartmentFeeGroupId(rs.getLong("master_id"));
						apartmentfeegroup.setApartmentFeeGroupName(rs.getString("master_name"));
						listApartmentFeeGroup.add(apartmentfeegroup);
					}
				}
				// Both lists are attached only after all three results have been read, so a
				// failure partway through leaves the object's earlier lists in place.
				apartmentfeetotals.setApartmentFeeList(listApartmentFee);
				apartmentfeetotals.setApartmentFeeGroupList(listApartmentFeeGroup);
				uid = 1;
			}
		} catch (Exception ex) {
			// The catch returns -1 directly; the finally block still closes the resources before
			// the method actually returns.
			uid = -1;			
			logger.error("ApartmentFeeTotalsModelSQL.selectPrintMonthlyFee : " + ex.getMessage(), ex);			
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	 * Paged report over totals rows filtered by room type, room, partial room name, paid flag,
	 * month, year and location, ordered like the other paged lists. Unlike selectAll, is_payment
	 * filters only when above 0, so 0 lists paid and unpaid rows together, and the room name match
	 * is a substring LIKE. The count statement joins the room name table because the condition may
	 * use m.master_name, which is why it has its own language marker.
	 */
	@Override
	public int selectAllReport(String company_id, String language_id, ApartmentFeeTotals obj, String location_id, String page_size, String page_index, List<ApartmentFeeTotals> listApartmentFeeTotals, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// Same exclusive bounds: page_index 3 with page_size 10 keeps rows 21 to 30.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

			String condition = "";
			ArrayList sql_parameter = new ArrayList();

			if (obj != null) {
				if (obj.getRoomTypeId() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n "); 
					sql_parameter.add(obj.getRoomTypeId()); 
				}

				if (obj.getRoomId() > 0) { 
					// Room filtering here uses r.room_id, so a totals row whose room is missing
					// from rooms never passes this filter.
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n "); 
					sql_parameter.add(obj.getRoomId()); 
				}

				if (obj.getRoomName() != null && !obj.getRoomName().equals("")) { 
					condition += (sql_parameter.size() > 0 ? " and m.master_name like ? \n " : " m.master_name like ? \n "); 
					// The name is wrapped in % on both sides for a contains match; any % or _ in
					// the input keeps its LIKE meaning.
					sql_parameter.add("%"+obj.getRoomName()+"%"); 
				}

				// Only values of 1 or more filter here, so 0 and negative values both mean no
				// payment filter.
				if (obj.getIsPayment() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.is_payment = ? \n " : " c.is_payment = ? \n "); 
					sql_parameter.add(obj.getIsPayment()); 
				}

				if (obj.getMonth() != null && obj.getMonth() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " : " c.month = ? \n "); 
					sql_parameter.add(obj.getMonth()); 
				}

				if (obj.getYear() != null && obj.getYear() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " : " c.year = ? \n "); 
					sql_parameter.add(obj.getYear()); 
				}
			}

			// The location filter is added last, so its value is the last entry in sql_parameter.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) { 
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += (sql_parameter.size() > 0 ? " and "+ c1 : c1 ) + " \n "; 
				sql_parameter.add(location_id); 
			}
     
			connection = SQLConnFactory.getConnection(company_id);
		
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
				" select t.* \n "+
				" from ( \n "+
				"     select \n "+
				"         ROW_NUMBER() OVER (ORDER BY m1.[master_name],m.master_name ) as stt, \n "+
				"         c.*, \n "+
				"         r.room_type_id, \n "+
				"         m1.[master_name] as room_type_name, \n "+
				"         m.[master_name] as room_name \n "+
				"    from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n "+
				"         left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n "+
				"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m  on  m.master_id = r.room_id      and m.master_table = 'rooms'        and m.language_id = ? \n "+
				"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n "+
				 (condition.equals("") ? " " : "         where " + condition ) +
				" ) as t \n "+
				" where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) +"; \n "+
				" select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n "+
				" from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n "+
				" left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n "+
				" left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n "+
				(condition.equals("") ? " " : " where " + condition ) +"" );
			int count = 1;
			// language of the two joined name tables, bound before the filter parameters
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the filter parameters are used by both statements of the batch
			for (int i = 0; i < sql_parameter.size(); i++) {
				String v = sql_parameter.get(i).toString();
				cs.setString(count++, v);
			}
			// language of the room name join in the count query
			cs.setString(count++, language_id);
			if (sql_parameter.size() > 0) {
				// Each filter appears once in the paged query and once in the count query. The
				// batch therefore holds 3 + 2n markers for n filters, bound in that order.
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
			}
			// A false return, meaning the first result was not a result set, leaves uid at -1 and
			// the list untouched.
			boolean kq = cs.execute();
			// kiểm tra có kết quả trả về không
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
					apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
					apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentfeetotals.setRoomId(rs.getLong("room_id"));
					apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
					apartmentfeetotals.setRoomName(rs.getString("room_name"));
					apartmentfeetotals.setMonth(rs.getLong("month"));
					apartmentfeetotals.setYear(rs.getLong("year"));
					apartmentfeetotals.setAmount(rs.getDouble("amount"));
					apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
					apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
					apartmentfeetotals.setRemark(rs.getString("remark"));
					apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
					apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
					apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
					apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
					listApartmentFeeTotals.add(apartmentfeetotals);
				}
				// thông tin phân trang
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 once the paged rows have been read, even when the count result is missing.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAllReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Debt summary per totals row of one period: the carried balance, the period's charges, the
	 * amounts received or paid back in the period, and the remaining balance, written as JSON into
	 * list with the page counts in page. Month and year from obj are always written into the
	 * balance subqueries, so both must be set. Returns 1 when the batch yields a result, -1
	 * otherwise.
	 */
	@Override
	public int selectAllDebtSummaryReport(String company_id, String language_id, ApartmentFeeTotals obj, String location_id, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// Same exclusive page bounds as the other paged methods.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
			
			String condition = "";
			ArrayList sql_parameter = new ArrayList();

			if (obj != null) {
				if (obj.getRoomTypeId() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n "); 
					sql_parameter.add(obj.getRoomTypeId()); 
				}

				if (obj.getRoomId() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n "); 
					sql_parameter.add(obj.getRoomId()); 
				}

				// The room name filter uses rm, the alias this report gives the translated room
				// names in both statements.
				if (obj.getRoomName() != null && !obj.getRoomName().equals("")) { 
					condition += (sql_parameter.size() > 0 ? " and rm.master_name like ? \n " : " rm.master_name like ? \n "); 
					sql_parameter.add("%"+obj.getRoomName()+"%"); 
				}

				if (obj.getMonth() != null && obj.getMonth() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " : " c.month = ? \n "); 
					sql_parameter.add(obj.getMonth()); 
				}

				if (obj.getYear() != null && obj.getYear() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " : " c.year = ? \n "); 
					sql_parameter.add(obj.getYear()); 
				}
			}

			// The location filter is appended last, so its marker is also the last one in each
			// copy of condition.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) { 
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += (sql_parameter.size() > 0 ? " and "+ c1 : c1 ) + " \n "; 
				sql_parameter.add(location_id); 
			}
			// Month and year are written into the text rather than bound, so only the language
			// markers and condition's markers count toward binding. The opening balance covers
			// everything before the chosen period: for month 3 of year Y, that means rows with
			// month below 3 in year Y or any year before Y. DAU_KY = SUM(NO_PHAI_THU) -
			// (SUM(NO_PHAI_TRA) + SUM(DA_THU)) + SUM(DA_TRA). TRONG_KY = SUM(DA_THU) - SUM(DA_TRA)
			// over the exact month and year. cong_no_con_lai = cong_no_dau_ky + grand_total -
			// chi_tra_trong_ky, for example 100 + 50 - 30 = 120. Rooms with no rows in either
			// subquery count as 0 through isnull. The bill_type 2 branches join
			// apartment_fee_payment to apartment_fee_receipt_payment on room and
			// receipt_payment_code, and their WHERE on pv drops payments with no match.
			String sql = "   SET NOCOUNT ON; \n "+
			"  select t.* \n "+
			"  from ( \n "+
			"     select \n "+
			"          ROW_NUMBER() OVER (ORDER BY rt.[master_name],rm.master_name ) as stt \n "+
			"\t\t  ,c.[month] \n "+
			"\t\t  ,c.[year] \n "+
			"           ,r.room_type_id\n"+
			"           ,rt.[master_name] as room_type_name \n "+
			"\t\t  ,c.room_id \n "+
			"           ,rm.[master_name] as room_name \n "+
			"\t\t  ,isnull(dauky.DAU_KY,0) as cong_no_dau_ky \n "+
			"\t\t  ,c.total_amount \n"+
			"\t\t  ,c.tax_amount \n"+
			"\t\t  ,c.evrm_fee_total \n"+
			"\t\t  --,c.service_charge_amount \n"+
			"\t\t  ,c.grand_total \n"+
			"\t\t  ,isnull(trongky.TRONG_KY,0) as chi_tra_trong_ky \n"+
			"\t\t  ,isnull(dauky.DAU_KY,0) + c.grand_total - isnull(trongky.TRONG_KY,0) as cong_no_con_lai \n "+
			"    from\t\n"+
			"         "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n"+
			"         left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n"+
			"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id      and rm.master_table = 'rooms'      and rm.language_id = ? \n"+
			"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"+ 
			"\t\t--cong no dau ky\n"+
			"         left join (\n"+ 
			"\t\t\tselect dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n"+
			"\t\t\tfrom (\n"+
					//--cong no
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee") +" AS dv \n"+ 
			"\t\t\t\tWHERE ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " ) or dv.[year] < " + String.valueOf(obj.getYear()) + ") \n"+
			"\t\t\t\tUNION ALL\n"+
					//--thu chi dau ky
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS dv \n"+
			"\t\t\t\tWHERE dv.bill_type = 1 and ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + ") or dv.[year] < " + String.valueOf(obj.getYear()) + ") \n"+
			"\t\t\t\tUNION ALL\n"+
					//--tra truoc dau ky
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_payment") +" AS dv "+
			"                              left join "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"+
			"\t\t\t\tWHERE pv.bill_type = 2 and \n"+
			"                              ((pv.[month] < "+ String.valueOf(obj.getMonth()) +" and pv.[year] = "+ String.valueOf(obj.getYear()) +" ) or pv.[year] < "+String.valueOf(obj.getYear())+") \n"+
			"\t\t\t) as dk \n"+
			"\t\t\tgroup by dk.room_id \n"+
			"\t\t) as dauky on dauky.room_id = c.room_id\n"+
			"\t\t--chi tra trong ky\n"+
			"\t\tleft join (\n"+ 
			"\t\t\tselect tk.room_id, SUM(tk.DA_THU) - SUM(tk.DA_TRA) as TRONG_KY \n"+
			"\t\t\tfrom (\n"+
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id , CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS dv \n"+
			"\t\t\t\tWHERE dv.bill_type = 1 and \n"+
			"                              dv.[month] = "+ String.valueOf(obj.getMonth()) +" and \n"+
			"                              dv.[year] = "+ String.valueOf(obj.getYear()) +" \n"+
			"\t\t\t\tUNION ALL \n"+
					//--tra truoc
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id, CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_payment") +" AS dv \n"+
			"                         left join "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"+
			"\t\t\t\tWHERE pv.bill_type = 2 and \n"+
			"                              dv.[month] = "+ String.valueOf(obj.getMonth()) +" and \n"+
			"                              dv.[year] = "+ String.valueOf(obj.getYear()) +" \n"+
			"\t\t\t) as tk \n"+
			"\t\t\tgroup by tk.room_id \n"+
			"\t\t) as trongky on trongky.room_id = c.room_id \n"+
			"\t \n"+
			"     "+ (condition.equals("") ? " " : " \n " + "    where "  + condition ) +" \n"+
			"   ) as t \n"+
			"  where  t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper) +"; \n"+
			"   select \n"+
			"     ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,     count(c.apartment_fee_total_id)  as total_rows \n"+
			"  from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n"+
			"  left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n"+
			"  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"+
			" "+ (condition.equals("") ? " " : " \n " + " where "  + condition ) +" \n"+
			"  ";
			
			// The count statement skips the dauky and trongky joins: both are grouped by room_id,
			// so each totals row matches at most one row of each and those left joins cannot
			// change the row count.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// language of the two joined name tables, bound before the filter parameters
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the filter parameters are used by both statements of the batch
			for (int i = 0; i < sql_parameter.size(); i++) {
				String v = sql_parameter.get(i).toString();
				cs.setString(count++, v);
			}
			// language of the room name join in the count query
			cs.setString(count++, language_id);
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
			}			
			boolean kq = cs.execute();
			// kiểm tra có kết quả trả về không
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null){
					// resultSet2Json consumes the paged rows; the page counts come from the next
					// result.
					list.append(JsonParserUtil.resultSet2Json(rs));
				}
				// thông tin phân trang
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 once the JSON has been appended; if the count result is missing, page keeps
				// its earlier values.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAllDebtSummaryReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	


    /**
     * Same debt layout as the summary report but one row per apartment_fee line, so each category
     * of a room and period is listed with the carried balance and in-period receipts of that same
     * category and room. Rows are ordered by room type, room and category name, counted over
     * apartment_fee lines with the same filters, and returned as JSON in list.
     */
    @Override
    public int selectAllDebtCategoryReport(String company_id,String language_id, ApartmentFeeTotals obj, ApartmentFeeCategories cat,String location_id, String page_size, String page_index, StringBuilder list, PagingInfo page)
    {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Same exclusive page bounds, for example rows 1 to 50 for page_index 1 and page_size
            // 50.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            ArrayList sql_parameter = new ArrayList();
            //obj
            if (obj != null) {
                if (obj.getMonth() != null && obj.getMonth() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " : " c.month = ? \n ");
                    sql_parameter.add(obj.getMonth());
                }
                if (obj.getYear() != null && obj.getYear() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " : " c.year = ? \n ");
                    sql_parameter.add(obj.getYear());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    sql_parameter.add(obj.getRoomTypeId());
                }
                if (obj.getRoomId() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
                    sql_parameter.add(obj.getRoomId());
                }
                if (obj.getRoomName() != null && !obj.getRoomName().equals("")) {
                    condition += (sql_parameter.size() > 0 ? " and rm.master_name like ? \n " : " rm.master_name like ? \n ");
                    sql_parameter.add("%" + obj.getRoomName() + "%");
                }
            }
            //cat
            if (cat != null) {
                
                // The category filter compares apartment_fee's own category column, since this
                // report's rows are fee lines.
                if (cat.getApartmentFeeCategoryId() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and c.apartment_fee_category_id = ? \n " : " c.apartment_fee_category_id = ? \n ");
                    sql_parameter.add(cat.getApartmentFeeCategoryId());
                }
                
            }
            
            //location_id
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                // The location filter arrives last in condition, and its single marker takes the
                // whole comma-separated list.
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id,"integer_split_table") + "(?,',')) ";
                condition += (sql_parameter.size() > 0 ? " and " + c1: c1)  + " \n ";
                sql_parameter.add(location_id);
            }
            
            // The balance subqueries group by category and room, so each fee line picks up the
            // balance of its own category. With no earlier activity for that pair, isnull gives 0,
            // and cong_no_con_lai is the grand total minus the period's receipts, for example 150
            // - 100 = 50. The count statement joins only rooms and room names, because the
            // condition uses only r, rm and c columns.
            String sql = "  \n"
                    + "   SET NOCOUNT ON; \n"
                    + "  select t.* \n"
                    + "  from ( \n"
                    + "      select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rt.[master_name],rm.[master_name],cat.[master_name] ) as stt \n"
                    
                    + " \t\t  ,c.[month] \n"
                    + " \t\t  ,c.[year] \n"
                    //chia nhom theo room_type_id
                    + "            ,r.room_type_id\n"
                    + "           ,rt.[master_name] as room_type_name \n"
                    
                    + " \t\t  ,c.room_id \n"
                    + "           ,rm.[master_name] as room_name \n"
                    
                    + "           ,c.apartment_fee_category_id \n"
                    + " \t\t  ,cat.[master_name] as apartment_fee_category_name \n"
                    
                    + "\t\t  ,isnull(dauky.DAU_KY,0) as cong_no_dau_ky \n"
                    + "\t\t  ,c.total_amount \n"
                    + "\t\t  ,c.tax_amount \n"
                    + "\t\t  ,c.evrm_fee_total \n"
                    + "\t\t  --,c.service_charge_amount \n"
                    + "\t\t  ,c.grand_total \n"
                    
                    + "\t\t  ,isnull(trongky.TRONG_KY,0) as chi_tra_trong_ky \n"
                    + "\t\t  ,c.grand_total + isnull(dauky.DAU_KY,0) - isnull(trongky.TRONG_KY,0) as cong_no_con_lai \n"
                    
                    + "     from \n"
                    + "        " + CommonService.getTableName(company_id,"apartment_fee") + " as c \n"
                                
                    //room + master_name + room_type
                    + "        left join " + CommonService.getTableName(company_id,"rooms") + " as r on r.room_id = c.room_id \n"
                    + "        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rm  on rm.master_id = r.room_id      and rm.master_table = 'rooms'      and rm.language_id = ? \n"
                    + "        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt  on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    
                    //master_name + category
                    + "        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on  cat.master_id = c.apartment_fee_category_id  and cat.master_table = 'apartment_fee_categories'  and cat.language_id = ? \n"
                    
                    + "\t\t--cong no dau ky\n"
                    + "\t\tleft join (\n"
                    + "\t\t\tselect dk.apartment_fee_category_id,dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n"
                    + "\t\t\tfrom (\n"
                    + "\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n"
                    + "\t\t\t\tFROM " + CommonService.getTableName(company_id,"apartment_fee") + " AS dv \n"
                    + "\t\t\t\tWHERE ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " ) or dv.[year] < " + String.valueOf(obj.getYear()) + " ) \n"
                    + "\t\t\t\tUNION ALL\n"
                    + "\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"
                    + "\t\t\t\tFROM " + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS dv \n"
                    + "\t\t\t\tWHERE dv.bill_type = 1 and ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + ") or dv.[year] < " + String.valueOf(obj.getYear()) + ") \n"
                    + "\t\t\t\tUNION ALL\n"
                    + "\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"
                    + "\t\t\t\tFROM " + CommonService.getTableName(company_id,"apartment_fee_payment") + " AS dv                               left join "
                    + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"
                    + "\t\t\t\tWHERE pv.bill_type = 2 and ((pv.[month] < " + String.valueOf(obj.getMonth()) + " and pv.[year] = " + String.valueOf(obj.getYear()) + " ) or pv.[year] < " + String.valueOf(obj.getYear()) + ") \n"
                    + "\t\t\t) as dk \n"
                    + "\t\t\tgroup by dk.apartment_fee_category_id,dk.room_id \n"
                    + "\t\t) as dauky on dauky.apartment_fee_category_id = c.apartment_fee_category_id and dauky.room_id = c.room_id\n"
                    + "\t\t--chi tra trong ky\n"
                    + "\t\tleft join (\n"
                    + "\t\t\tselect tk.apartment_fee_category_id,tk.room_id, SUM(tk.DA_THU) - SUM(tk.DA_TRA) as TRONG_KY \n"
                    + "\t\t\tfrom (\n"
                    + "                     SELECT dv.apartment_fee_category_id,dv.room_id ,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"
                    + "                     FROM " + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS dv \n"
                    + "                     WHERE dv.bill_type = 1 and dv.[month] = " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " \n"
                    + "                     UNION ALL\n"
                    + "                     SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"
                    + "                     FROM " + CommonService.getTableName(company_id,"apartment_fee_payment") + " AS dv                           left join "
                    + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"
                    + "                     WHERE pv.bill_type = 2 and dv.[month] = " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " \n"
                    + "\t\t\t) as tk \n"
                    + "\t\t\tgroup by tk.apartment_fee_category_id,tk.room_id \n"
                    + "\t\t) as trongky on trongky.apartment_fee_category_id = c.apartment_fee_category_id and trongky.room_id = c.room_id\n"
                    + "\t \n"
                    
                    + "     " + (condition.equals("") ? " " : "      where " + condition)  + " \n"
                    
                    + "   ) as t \n"
                    + "  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "   select \n"
                    
                    + "      ceiling(cast(count(c.apartment_fee_category_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
                    + "      count(c.apartment_fee_category_id)  as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id,"apartment_fee") + " as c \n"

                    + "  left join " + CommonService.getTableName(company_id,"rooms") + " as r on r.room_id = c.room_id \n"
                    + "  left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
                    
                    + " " + (condition.equals("") ? " " : "  where " + condition) + " \n ";

            // The batch text is complete before the connection opens, so a parse failure of the
            // page values never takes a connection.
            conn = SQLConnFactory.getConnection(company_id);
            cs = conn.prepareStatement(sql);
            int count = 1;
            // language of the room, room type and category names
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < sql_parameter.size(); i++) {
                String v = sql_parameter.get(i).toString();
                cs.setString(count++, v);
            }
            // language of the room name join in the count query
            cs.setString(count++, language_id);
            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }
            // With NOCOUNT on, the paged select is the first result; a false value leaves uid at
            // -1 and list empty.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    list.append(JsonParserUtil.resultSet2Json(rs));
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeTotalsModelSQL.selectAllDebtCategoryReport : " + ex.getMessage(), ex);
            // The catch returns -1 at once; the finally block still closes everything first.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(conn);
        }
        return uid;
    }



	/**
	 * Ledger of charges against offsetting receipts for a range of months in one year: one
	 * carried-balance row per category and room for everything before from_month, then each fee
	 * line of the range paired with any receipt or payment of the same category, room, month and
	 * year. The page rows go into list as JSON and the counts into page. obj must carry year, from
	 * month and to month, which are written into the SQL text.
	 */
	@Override
	public  int selectAllCounterpartDebtReport(String company_id,String language_id,ApartmentFeeTotals obj,ApartmentFeeCategories cat,String location_id,String page_size, String page_index, StringBuilder list, PagingInfo page)
	{
		 
		int uid = -1;
		java.sql.Connection connection = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement cs = null;
		try
		{
			// date is the first day of from_month in the chosen year; date1 and date2, derived
			// from it by DateTime, supply the month and year label of the carried-balance rows and
			// the closing date printed in their remark.
			DateTime date = new DateTime(UtilityConvert.ConvertInteger(obj.getYear().toString()), obj.getFromMonth(), 1);
			DateTime date1 = date.addMonth(-1);
			DateTime date2 = date.addDay(-1);
			// years, from_month and to_month are written as text into every balance and range
			// predicate below.
			String years=String.valueOf(obj.getYear());
			String from_month=String.valueOf(obj.getFromMonth());
			String to_month=String.valueOf(obj.getToMonth());
			// Same exclusive page bounds as the other paged reports.
			int Lower     = ( Integer.parseInt(page_index) - 1 ) * Integer.parseInt(page_size); 
			int Upper     =   Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1; 
			String condition ="";
			ArrayList sql_parameter = new <String>ArrayList();
			 if(obj!=null)
			 {
				 // Only room type, room, category and location filter this report; the same
				 // condition is applied to both branches of the union and to both branches of the
				 // count.
				 if (obj.getRoomTypeId()>0) {
						condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n ":" r.room_type_id = ? \n ");					
						sql_parameter.add(obj.getRoomTypeId());							
				 }
				 
				 
				 if (obj.getRoomId()>0) {
						condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n ":" r.room_id = ? \n ");					
						sql_parameter.add(obj.getRoomId());							
				 }
			 }
			 
			 if(cat!=null)
			 {
				
				 if (cat.getApartmentFeeCategoryId()>0) {					
					 	condition += (sql_parameter.size() > 0 ? " and c.apartment_fee_category_id = ? \n ":" c.apartment_fee_category_id = ? \n ");					
					 	sql_parameter.add(cat.getApartmentFeeCategoryId());				
				 }
			 }
			 // The location filter is appended last, so its value closes sql_parameter and each
			 // copy of condition.
			 if (!(location_id ==null || location_id.equals("") || location_id.equals("-1")))
			 {
				String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) ";			

				condition += (sql_parameter.size() > 0 ? " and "+c1:c1) +" \n "; 				
				sql_parameter.add(location_id);
			 }
			 
		     
		     // In the in-period branch, no_phai_thu is the fee's grand total unless the fee is
		     // matched to a bill_type 1 receipt while it also has an apartment_fee_payment row, in
		     // which case it is 0. thu_doi_ung is the matched amount, positive for cash_type 0 and
		     // negated otherwise. A fee line matching several receipts of its category and period
		     // appears once per receipt, each copy carrying the full no_phai_thu. The
		     // carried-balance rows get a fixed receipt code text and a remark ending with date2.
		     String sql = "   SET NOCOUNT ON; \n" + 
		     		"  select t.* \n" + 
		     		"  from ( \n" + 
		     		"	 select \n" + 
		     		"		ROW_NUMBER() OVER (ORDER BY temp.[month],temp.[year],rt.[master_name],rm.[master_name],cat.[master_name] ) as stt \n" + 
		     		"		,temp.[month]\n" + 
		     		"		,temp.[year]\n" + 
		     		"		,temp.room_type_id\n" + 
		     		"		,rt.[master_name] as room_type_name \n" + 
		     		"		,temp.room_id\n" + 
		     		"		,rm.[master_name] as room_name \n" + 
		     		"		,temp.apartment_fee_category_id\n" + 
		     		"		,cat.[master_name] as apartment_fee_category_name \n" + 
		     		"		,temp.no_phai_thu\n" + 
		     		"		,temp.thu_doi_ung\n" + 
		     		"		,temp.payment_date\n" +
		     		"		,temp.receipt_payment_code\n" + 
		     		"		,isnull(method.master_name,'') as payment_method\n" + 
		     		"		,isnull(p1.bank_name,'') as bank_name\n" + 
		     		"		,isnull(p1.bank_address,'') as bank_address\n" + 
		     		"		,isnull(p1.account_number,'') as account_number\n" + 
		     		"		,isnull(res.master_data_name,'') as reason_name\n" + 
		     		"		,temp.remark\n" +  
		     		"	from\n" + 
		     		"	(\n" + 
		     		"		select\n" + 
		     		"			"+String.valueOf(date1.getMonth()) +" as [month] \n" + 
		     		"			," +String.valueOf(date1.getYear()) +" as [year] \n" + 
		     		"			,r.room_type_id\n" + 
		     		"			,c.room_id\n" + 
		     		"			,c.apartment_fee_category_id\n" + 
		     		"			,c.DAU_KY as no_phai_thu\n" + 
		     		"			,0 as thu_doi_ung\n" + 
		     		"			,null as payment_date\n" + 
		     		"			,N'Nợ đầu kỳ' as receipt_payment_code\n" + 
		     		"			,N'Nợ đầu kỳ đến "+date2.toString("dd/MM/yyyy")+" ' as remark\n" + 
		     		"			,'' as payment_method\n" + 
		     		"			,'' as reason_id\n" + 
		     		"		from \n" + 
		     		"		(\n" + 
		     		"			--tong hop cong no dau ky\n" + 
		     		"			select dk.apartment_fee_category_id,dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n" + 
		     		"			from (\n" + 
		     		"				SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n" + 
		     		"				FROM "+CommonService.getTableName(company_id, "apartment_fee")+" AS dv \n" + 
		     		"				WHERE  ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+" ) \n" + 
		     		"				UNION ALL\n" + 
		     		"				SELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n" + 
		     		"				FROM "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS dv \n" + 
		     		"				WHERE dv.bill_type = 1 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+") or dv.[year] < "+years+") \n" + 
		     		"				UNION ALL\n" + 
		     		"				SELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n" + 
		     		"				FROM "+CommonService.getTableName(company_id, "apartment_fee_payment")+" AS dv                          left join "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n" + 
		     		"				WHERE pv.bill_type = 2 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+") \n" + 
		     		"			) as dk \n" + 
		     		"			group by dk.apartment_fee_category_id,dk.room_id \n" + 
		     		"		) as c  \n" + 
		     		"		left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" + 
		     		"         "+( condition.equals("") ? " "     : " where "+condition )+" \n" + 
		     		" 		union all	\n" + 
		     		"		select \n" + 
		     		"			c.[month] \n" + 
		     		"			,c.[year] \n" + 
		     		"			,r.room_type_id\n" + 
		     		"			,c.room_id \n" + 
		     		"			,c.apartment_fee_category_id \n" + 
		     		"                 ,case when (trongky.bill_type is null or (not trongky.bill_type is null and trongky.bill_type = 2)) then c.grand_total \n" + 
		     		"                       when trongky.bill_type = 1 and not payment.apartment_fee_id is null then 0 \n" + 
		     		"                       when trongky.bill_type = 1 and     payment.apartment_fee_id is null then c.grand_total end as no_phai_thu \n" + 
		     		" 			,isnull(trongky.payment_amount,0) as thu_doi_ung\n" + 
		     		"			,trongky.effective_date as payment_date\n" + 
		     		"			,isnull(trongky.receipt_payment_code,'') as receipt_payment_code\n" + 
		     		"			,isnull(trongky.remark,'') as remark\n" + 
		     		"			,trongky.payment_method	\n" + 
		     		"			,trongky.reason_id \n" + 
		     		"			--		 \n" + 
		     		"		 from \n" + 
		     		"			--công nợ trong kỳ\n" + 
		     		"			"+CommonService.getTableName(company_id, "apartment_fee")+" as c \n" + 
		     		"                 left join "+CommonService.getTableName(company_id, "apartment_fee_payment")+" payment on c.apartment_fee_id = payment.apartment_fee_id and c.room_id = payment.room_id \n" + 
		     		" 			left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" + 
		     		"			--chi tra trong ky\n" + 
		     		"			left join (\n" + 
		     		"				select tk.apartment_fee_category_id,tk.room_id, tk.payment_amount,tk.receipt_payment_code,tk.effective_date,tk.[month],tk.[year],tk.payment_method,tk.remark as remark,tk.reason_id,tk.bill_type \n" + 
		     		"				from (\n" + 
		     		"					--tien dua truoc\n" + 
		     		"					SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE -1*dv.total_amount END AS payment_amount,dv.receipt_payment_code,dv.effective_date,dv.[month],dv.[year],dv.payment_method,dv.remark,dv.reason_id,dv.bill_type \n" + 
		     		"					FROM "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS dv \n" + 
		     		"					WHERE	dv.bill_type = 1 and  dv.[month] >= "+from_month+" and dv.[month] <= "+to_month+" and dv.[year] = "+years+" \n" + 
		     		"					UNION ALL\n" + 
		     		"					--tiền thanh toán\n" + 
		     		"					SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE -1*dv.grand_total END AS payment_amount,	pv.receipt_payment_code,pv.effective_date,dv.[month],dv.[year],pv.payment_method,pv.remark,pv.reason_id,pv.bill_type \n" + 
		     		"					FROM "+CommonService.getTableName(company_id, "apartment_fee_payment")+" AS dv                               \n" + 
		     		"					left join "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n" + 
		     		"					WHERE pv.bill_type = 2 and  dv.[month] >= "+from_month+" and  dv.[month] <= "+to_month+" and  dv.[year] = "+years+" \n" + 
		     		"				) as tk \n" + 
		     		"			) as trongky on trongky.apartment_fee_category_id = c.apartment_fee_category_id and trongky.room_id = c.room_id and trongky.[month] = c.[month] and trongky.[year]  = c.[year]  \n" + 
		     		"		  where \n" + 
		     		"              c.[month] >= "+from_month+" \n" + 
		     		"              and c.[month] <= "+to_month+" \n" + 
		     		"              and c.[year] = "+years+"  \n" + 
		     		"             "+( condition.equals("") ? " "     : " and "+condition )+" \n" + 
		     		" 		  --dieu kien khac\n" + 
		     		"		) as temp 	\n" + 
		     		"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm  on rm.master_id = temp.room_id      and rm.master_table = 'rooms'      and rm.language_id = ? \n" + 
		     		"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt  on rt.master_id = temp.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" + 
		     		"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as cat on  cat.master_id = temp.apartment_fee_category_id  and cat.master_table = 'apartment_fee_categories'  and cat.language_id = ? \n" + 
		     		"		left join "+CommonService.getTableName(company_id, "pms_payment_methods")+" p1 on p1.payment_method_id = temp.payment_method \n" + 
		     		" 		left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as method on p1.auto_id = method.master_id and method.master_table = 'pms_payment_methods'  and method.language_id = ? \n" + 
		     		"		left join "+CommonService.getTableName(company_id, "master_data")+" res on res.master_data_id = temp.reason_id and res.group_id = 'FEE_DEBT_TYPE' and res.language_id = ? \n" + 
		     		"		\n" + 
		     		"   ) as t \n" + 
		     		"  where  t.stt > "+Lower+" and t.stt < "+Upper+" ;  \n" + 
		     		"  select \n" + 
		     		"      ceiling(cast(count(temp.apartment_fee_category_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages, \n" + 
		     		"      count(temp.apartment_fee_category_id)  as total_rows \n" + 
		     		"  from (\n" + 
					"		select\n" +
					"			c.apartment_fee_category_id,c.room_id\t\t\t \n" +
					"		from \n" +
					"		(\n" +
					"			--tong hop cong no dau ky\n" +
					"			select dk.apartment_fee_category_id,dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n" +
					"			from (\n" +
					"				SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n" +
					"				FROM "+CommonService.getTableName(company_id, "apartment_fee")+" AS dv \n" +
					"				WHERE  ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+" ) \n" +
					"				UNION ALL\n" +
					"				SELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n" +
					"				FROM "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS dv \n" +
					"				WHERE dv.bill_type = 1 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+") or dv.[year] < "+years+") \n" +
					"				UNION ALL\n" +
					"				SELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n" +
					"				FROM "+CommonService.getTableName(company_id, "apartment_fee_payment")+" AS dv                                                        left join "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n" +
					"				WHERE pv.bill_type = 2 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+") \n" +
					"			) as dk \n" +
					"			group by dk.apartment_fee_category_id,dk.room_id \n" +
					"		) as c --on dauky.apartment_fee_category_id = c.apartment_fee_category_id and dauky.room_id = c.room_id\n" +
					"		left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" +
					"		--where dieu kien khac\n" +
		     		"         "+( condition.equals("") ? " "     : " where "+condition )+" \n" + 
		     		" 		union all\n" + 
					"		select c.apartment_fee_category_id,c.room_id\n" +
					"		from "+CommonService.getTableName(company_id, "apartment_fee")+" as c \n" +
					"		left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" +
					"		where \n" +
		     		"              c.[month] >= "+from_month+" \n" + 
		     		"              and c.[month] <= "+to_month+" \n" + 
		     		"              and c.[year] = "+years+"\n" + 
		     		"             "+( condition.equals("") ? " "     : " and "+condition )+" \n" + 
					" 		--dieu kien khac\n" + 
					"	) as temp";
			connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Markers follow the text: the condition values of the carried-balance branch and of
            // the in-period branch, then five language ids for the room, room type, category,
            // payment method and reason joins, then the two condition copies of the count. With n
            // filters that makes 4n + 5 markers.
            int count = 1;
            if(sql_parameter.size()>0)
            {
            	
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            }
            // language_id of the five multi-language joins of the first query
            for(int  i = 0; i < 5; i++)
            {
            	cs.setString(count++, language_id);
            }
            if(sql_parameter.size()>0)
            {
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            	
            	
            }
            // A false result leaves uid at -1 and list unchanged.
            boolean kq = cs.execute();
		    if(kq)
		    {
		        rs = cs.getResultSet();
		        if(rs != null) {
		            list.append(JsonParserUtil.resultSet2Json(rs));
		        }
		        kq = cs.getMoreResults();
		        if(kq)
		        {
		            rs = cs.getResultSet();
		            if(rs.next()) {
		                page.setTotalPage(rs.getInt("total_pages"));
		                page.setTotalRow(rs.getInt("total_rows"));
		            }
		        }
		        // 1 once the page JSON has been appended, whether or not the count row was
		        // present.
		        uid = 1;
		    }
		}
		catch(Exception ex)
		{
			logger.error("ApartmentFeeTotalsModelSQL.selectAllCounterpartDebtReport : "+ex.getMessage(), ex);
			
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
	 * Builds the filter conditions and the paging SQL for the detail report, runs it,
	 * and fills the fee list and the paging totals. Returns 1 on success, -1 otherwise.
	 */
	@Override
	public int selectAllDetailReport(String company_id, String language_id, ApartmentFee obj, String location_id, String page_size, String page_index, List<ApartmentFee> listApartmentFee, PagingInfo page) {
		Connection connection = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		int uid = -1;
		try {
			String sql = "";
			String condition = "";
			ArrayList sql_parameter = new ArrayList();
			// Each criterion applies only when set; is_first is filtered whenever it is 0 or more,
			// so a negative value lists both kinds of fee line.
			if (obj != null) {
				if (obj.getRoomTypeId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
					sql_parameter.add(obj.getRoomTypeId());
				}
				if (obj.getRoomId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
					sql_parameter.add(obj.getRoomId());
				}
				if (obj.getApartmentFeeCategoryId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and f.apartment_fee_category_id = ? \n " : " f.apartment_fee_category_id = ? \n ");
					sql_parameter.add(obj.getApartmentFeeCategoryId());
				}
				// Month and year of an ApartmentFee are compared directly with no null test.
				if (obj.getMonth() > 0) {
					condition += (sql_parameter.size() > 0 ? " and f.month = ? \n " : " f.month = ? \n ");
					sql_parameter.add(obj.getMonth());
				}
				if (obj.getYear() > 0) {
					condition += (sql_parameter.size() > 0 ? " and f.year = ? \n " : " f.year = ? \n ");
					sql_parameter.add(obj.getYear());
				}
				if (obj.getIsFirst() >= 0) {
					condition += (sql_parameter.size() > 0 ? " and f.is_first = ? \n " : " f.is_first = ? \n ");
					sql_parameter.add(obj.getIsFirst());
				}
			}
			// The location list is one marker placed last, split on the server by the
			// integer_split_table function.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				String s = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += (sql_parameter.size() > 0 ? " and " + s : s) + " \n ";
				sql_parameter.add(location_id);
			}

			// Same exclusive bounds as the other paged methods: rows lower + 1 to upper - 1.
			int lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// Rows are numbered by room id and then category sort order, so a room's lines stay
			// together across page boundaries. The count statement joins only rooms, which is
			// enough because the condition uses f and r columns alone.
			sql = "SET NOCOUNT ON; " + "\n " + " select t.* " + "\n " + " from " + "\n " + " ( "
					+ "\n     " + " select  "
					+ "\n         " + " ROW_NUMBER() OVER (ORDER BY f.room_id, cat.sort asc ) as stt, "
					+ "\n         " + " f.*, "
					+ "\n         " + " m.master_name as room_name, "
					+ "\n         " + " r.room_type_id, "
					+ "\n         " + " rt.master_name as room_type_name, "
					+ "\n         " + " m1.master_name as  category_name, "
					+ "\n         " + " cat.unit_id, "
					+ "\n         " + " m2.master_name as unit_name "
					+ "\n     " + " from " + CommonService.getTableName(company_id, "apartment_fee") + " as f "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = f.room_id "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = f.apartment_fee_category_id "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = ? "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? "
					+ "\n         " + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ? "
					+ "\n " + (condition.equals("") ? " " : "     where " + condition) + " \n "
					+ " ) as t " + "\n "
					+ " where t.stt > " + lower + " and t.stt < " + upper + " \n "
					+ " select ceiling(cast(count(f.apartment_fee_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as total_pages,count(f.apartment_fee_id) as total_rows \n " +
					" from " + CommonService.getTableName(company_id, "apartment_fee") + " f " + "\n " +
					" left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = f.room_id " + "\n " +
					(condition.equals("") ? " " : " where " + condition) + " \n " +
					" \n";
			connection = SQLConnFactory.getConnection(company_id);
			statement = connection.prepareStatement(sql);
			int count = 1;
			// language placeholders of the four joins in the first query
			for (int i = 0; i < 4; i++) {
				statement.setString(count++, language_id);
			}
			// the same condition is used by both queries, so its parameters are bound twice
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					String value = sql_parameter.get(i).toString();
					statement.setString(count++, value);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String value = sql_parameter.get(i).toString();
					statement.setString(count++, value);
				}
			}
			// A false result leaves uid at -1 and the list untouched.
			boolean hasResult = statement.execute();
			if (hasResult) {
				resultSet = statement.getResultSet();
				while (resultSet.next()) {
					ApartmentFee apartmentfee = new ApartmentFee();
					// Every listed column must exist in the paged select; a column dropped from
					// the joins makes the read throw, which is logged and returns -1.
					apartmentfee.setApartmentFeeId(resultSet.getLong("apartment_fee_id"));
					apartmentfee.setVoucherCode(resultSet.getString("voucher_code"));
					apartmentfee.setApartmentFeeCategoryId(resultSet.getInt("apartment_fee_category_id"));
					apartmentfee.setApartmentFeeCategoryName(resultSet.getString("category_name"));
					apartmentfee.setDescription(resultSet.getString("description"));
					apartmentfee.setDescriptionJson(resultSet.getString("description_json"));
					apartmentfee.setRoomId(resultSet.getLong("room_id"));
					apartmentfee.setRoomName(resultSet.getString("room_name"));
					apartmentfee.setRoomTypeId(resultSet.getLong("room_type_id"));
					apartmentfee.setRoomTypeName(resultSet.getString("room_type_name"));
					apartmentfee.setEffectiveDate(resultSet.getString("effective_date"));
					apartmentfee.setMonth(resultSet.getInt("month"));
					apartmentfee.setYear(resultSet.getInt("year"));
					apartmentfee.setOldIndex(resultSet.getDouble("old_index"));
					apartmentfee.setNewIndex(resultSet.getDouble("new_index"));
					apartmentfee.setQuantity(resultSet.getDouble("quantity"));
					apartmentfee.setAmount(resultSet.getDouble("amount"));
					apartmentfee.setIsProgressiveFormula(resultSet.getBoolean("is_progressive_formula"));
					apartmentfee.setCurrencyCode(resultSet.getString("currency_code"));
					apartmentfee.setExchangeRate(resultSet.getDouble("exchange_rate"));
					apartmentfee.setTotalAmount(resultSet.getDouble("total_amount"));
					apartmentfee.setTaxRate(resultSet.getDouble("tax_rate"));
					apartmentfee.setTaxAmount(resultSet.getDouble("tax_amount"));
					apartmentfee.setServiceCharge(resultSet.getDouble("service_charge"));
					apartmentfee.setServiceChargeAmount(resultSet.getDouble("service_charge_amount"));
					apartmentfee.setEvrmFeeType(resultSet.getString("evrm_fee_type"));
					apartmentfee.setEvrmFeeAmount(resultSet.getDouble("evrm_fee_amount"));
					apartmentfee.setEvrmFeeTotal(resultSet.getDouble("evrm_fee_total"));
					apartmentfee.setGrandTotal(resultSet.getDouble("grand_total"));
					apartmentfee.setCreatedDate(resultSet.getString("created_date"));
					apartmentfee.setCreatedById(resultSet.getInt("created_by_id"));
					apartmentfee.setCreatedByName(resultSet.getString("created_by_name"));
					apartmentfee.setOldPeriodDate(resultSet.getString("old_period_date"));
					apartmentfee.setPeriodDate(resultSet.getString("period_date"));
					apartmentfee.setImagePath(resultSet.getString("image_path"));
					apartmentfee.setUnitId(resultSet.getLong("unit_id"));
					apartmentfee.setUnitName(resultSet.getString("unit_name"));
					listApartmentFee.add(apartmentfee);
				}
				// The count result follows the page; moving to it closes the page result set,
				// which has already been read.
				hasResult = statement.getMoreResults();
				if (hasResult) {
					resultSet = statement.getResultSet();
					if (resultSet.next()) {
						page.setTotalPage(resultSet.getInt("total_pages"));
						page.setTotalRow(resultSet.getInt("total_rows"));
					}
				}
				// Success is set after the first result has been read, even if the count is
				// missing.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAllDetailReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(resultSet);
			SQLConnFactory.safeClose(statement);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * Paged totals list for the mobile side, newest period first, with the remaining old debt, the
	 * days past the repayment date, and counts of fee lines and paid lines per room and period.
	 * When owners is given, rows are limited to rooms having a room contact that receives
	 * notifications and is active, optionally whose cell phone equals the owner's phone. The
	 * is_payment of each returned row is recomputed from those counts rather than taken as stored.
	 */
	@Override
	public int selectAllMobile(String company_id, String language_id, Owners owners, ApartmentFeeTotals obj, String page_size, String page_index, List<ApartmentFeeTotals> listApartmentFeeTotals, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Same exclusive bounds as the other paged methods.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is written into the SQL text, so its quotes are escaped
			language_id = language_id == null ? null : language_id.replace("'", "''");
			String condition = "";
			ArrayList sql_parameter = new ArrayList();
			if (obj != null) {
				if (obj.getRoomTypeId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " :  " r.room_type_id = ? \n ");
					sql_parameter.add(obj.getRoomTypeId());
				}
				if (obj.getRoomId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.room_id = ? \n " :  " c.room_id = ? \n ");
					sql_parameter.add(obj.getRoomId());
				}
				if (obj.getMonth() != null && obj.getMonth() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " :  " c.month = ? \n ");
					sql_parameter.add(obj.getMonth());
				}
				if (obj.getYear() != null && obj.getYear() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " :  " c.year = ? \n ");
					sql_parameter.add(obj.getYear());
				}
				// Any is_payment of 0 or more filters on the stored flag, before the flag is
				// recomputed for display further down.
				if (obj.getIsPayment() >= 0) {
					condition += (sql_parameter.size() > 0 ? " and c.is_payment = ? \n " :  " c.is_payment = ? \n ");
					sql_parameter.add(obj.getIsPayment());
				}
				if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
					condition += (sql_parameter.size() > 0 ? " and c.payment_date >= ? \n " :  " c.payment_date >= ? \n ");
					sql_parameter.add(obj.getFromDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += (sql_parameter.size() > 0 ? " and c.payment_date <= ? \n " :  " c.payment_date <= ? \n ");
					sql_parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				if (obj.getReceiveById() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.receive_by_id = ? \n " :  " c.receive_by_id = ? \n ");
					sql_parameter.add(obj.getReceiveById());
				}
			}
			// The room_contacts join is added to both statements only when owners is non-null, so
			// the owr clauses never reach a statement that lacks that alias.
			if (owners != null) {
				if (owners.getPhone() != null && !owners.getPhone().equals("")) {
					condition += (sql_parameter.size() > 0? " and owr.cell_phone = ? \n " :  " owr.cell_phone = ? \n ");
					sql_parameter.add(owners.getPhone());
				}
				// only contacts that receive notifications and are active
				condition += (sql_parameter.size() > 0? " and owr.is_notification = ? \n " :  " owr.is_notification = ? \n ");
				// The notification and status flags are bound as 1 through the same value list,
				// which keeps them in marker order.
				sql_parameter.add(1);
				condition += (sql_parameter.size() > 0? " and owr.status = ? \n " :  " owr.status = ? \n ");
				sql_parameter.add(1);
			}
			connection = SQLConnFactory.getConnection(company_id);
			// no_cu comes from the database function fn_apartment_fee_get_remain for the row's
			// room and period, with NULL turned into 0. so_ngay_tre_han counts the days from
			// repayment_period to now: positive once that date has passed, NULL without a date.
			// The fee and payment counts are grouped per room, month and year and joined after
			// paging, so they cost work only for the rows on the page.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
					" select      t.*, \n"
					+ "     isnull(" + CommonService.getTableName(company_id, "fn_apartment_fee_get_remain") + "(t.room_id,t.[month],t.[year]),0) no_cu, \n"
					+ "     DATEDIFF(day,t.repayment_period,getdate()) as so_ngay_tre_han, \n"
					+ "     isnull(fee.count_fee,0) as count_number_fee, \n"
					+ "     isnull(paid.count_payment_fee,0) as  count_payment_fee \n"
					+ " from ( \n"
					+ "     select \n"
					+ "         ROW_NUMBER() OVER (ORDER BY c.year desc, c.month desc, m1.[master_name] asc, m.master_name asc ) as stt, \n"
					+ "         c.*, \n"
					+ "         r.room_type_id, \n"
					+ "         m1.[master_name] as room_type_name, \n"
					+ "         m.[master_name] as room_name \n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ "         left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ (owners != null ? "         left join " + CommonService.getTableName(company_id, "room_contacts") + " owr on owr.room_id = r.room_id \n" : "")
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m  on  m.master_id = c.room_id      and  m.master_table  = 'rooms'     and  m.language_id = '" + language_id + "' \n"
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = '" + language_id + "' \n"
					+ "     " + (condition.equals("") ? " " : "    where " + condition) + " \n"
					+ " ) as t \n "
					// fee and payment counts per room and period
					+ " left join (\n"
					+ "      select room_id,[month],[year],count(apartment_fee_id) as count_fee\n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee") + " \n"
					+ "    group by room_id,[month],[year]\n"
					+ "	) as fee on fee.room_id = t.room_id and fee.[month] = t.[month] and fee.[year] = t.[year]\n"
					+ "	left join (\n"
					+ "    select room_id,[month],[year],count(apartment_fee_id) as count_payment_fee\n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee_payment") + " \n"
					+ "    group by room_id,[month],[year]\n"
					+ "	) paid on paid.room_id = t.room_id and paid.[month] = t.[month] and paid.[year] = t.[year] \n"
					+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
					+ " select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ (owners != null ? " left join " + CommonService.getTableName(company_id, "room_contacts") + " owr on owr.room_id = r.room_id \n" : "")
					+ " " + (condition.equals("") ? " " : " where " + condition) + "");
			// Only condition values are bound, twice, because the language id is written into the
			// text.
			int count = 1;
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
			}
			// A false result leaves uid at -1 and the list unchanged.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					int count_number_fee = 0;
					int count_payment_fee = 0;
					int so_ngay_tre_han = 0;
					ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
					apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
					apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentfeetotals.setRoomId(rs.getLong("room_id"));
					apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
					apartmentfeetotals.setRoomName(rs.getString("room_name"));
					apartmentfeetotals.setMonth(rs.getLong("month"));
					apartmentfeetotals.setYear(rs.getLong("year"));
					apartmentfeetotals.setAmount(rs.getDouble("amount"));
					apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfeetotals.setNoCu(rs.getDouble("no_cu"));
					// tong_cong is computed in Java as grand total plus old debt, for example 150
					// + 200 = 350.
					apartmentfeetotals.setTongCong(apartmentfeetotals.getGrandTotal() + apartmentfeetotals.getNoCu());
					apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
					apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
					apartmentfeetotals.setRemark(rs.getString("remark"));
					apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
					apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
					apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
					apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
					// A NULL count or day difference reads as 0 through getInt, so a missing
					// repayment date never counts as late.
					count_number_fee = rs.getInt("count_number_fee");
					count_payment_fee = rs.getInt("count_payment_fee");
					so_ngay_tre_han = rs.getInt("so_ngay_tre_han");
					// Equal counts give 1, including a period with no fee lines and no payments;
					// fewer payments than fees give 2 once the repayment date has passed and 0
					// before it. For 5 fee lines, 3 paid lines and a due date 4 days ago the row
					// gets 2. When payments outnumber fees, the stored flag is kept.
					if(count_number_fee == count_payment_fee){
						apartmentfeetotals.setIsPayment(1); //Thanh toan day du
					}else if(count_number_fee > count_payment_fee){
						if(so_ngay_tre_han > 0){
							apartmentfeetotals.setIsPayment(2); //Thanh toan thieu
						}else{
							apartmentfeetotals.setIsPayment(0); //Chua thanh toan
						}
					}
					/*
					* 0 : Chua thanh toan
					* 1 : Thanh toan day du
					* 2 : Chua tra du (Thanh toan thieu)(Tre han thanh toan)
					* */
					listApartmentFeeTotals.add(apartmentfeetotals);
				}
				// The count statement repeats the room_contacts join and the filter, so page and
				// row counts match the rows that can appear on the pages.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet(); 
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success once the page has been read, even if the count result is missing.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAllMobile : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Paged totals list for staff, newest period first, with the old debt from
	 * fn_apartment_fee_get_remain and tong_cong computed as grand total plus that debt. Filters
	 * mirror selectAllMobile without the contact filters, plus an exact match on room code or
	 * translated room name. no_cu is not wrapped in isnull here, but a NULL still reads as 0
	 * through getDouble.
	 */
	@Override
	public int selectAllByStaff(String company_id, String language_id, ApartmentFeeTotals obj, String page_size, String page_index, List<ApartmentFeeTotals> listApartmentFeeTotals, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Same exclusive bounds as the other paged methods.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is written into the SQL text, so its quotes are escaped
			language_id = language_id == null ? null : language_id.replace("'", "''");
			String condition = "";
			ArrayList sql_parameter = new ArrayList();
			if (obj != null) {
				if (obj.getRoomTypeId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " :  " r.room_type_id = ? \n ");
					sql_parameter.add(obj.getRoomTypeId());
				}
				if (obj.getRoomId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " :  " r.room_id = ? \n ");
					sql_parameter.add(obj.getRoomId());
				}
				// filter by room code or room name
				if (obj.getRoomCode() != null && !obj.getRoomCode().equals("")) {
					// This clause has two markers, so the code goes into sql_parameter twice to
					// keep values aligned with markers.
					condition += (sql_parameter.size() > 0 ? " and ( r.code = ? or m.[master_name] = ? ) \n " :  " (r.code = ? or m.[master_name] = ? )\n ");
					sql_parameter.add(obj.getRoomCode());
					sql_parameter.add(obj.getRoomCode());
				}
				if (obj.getMonth() != null && obj.getMonth() > 0) {
					condition += (sql_parameter.size() > 0? " and c.month = ? \n " :  " c.month = ? \n ");
					sql_parameter.add(obj.getMonth());
				}
				if (obj.getYear() != null && obj.getYear() > 0) {
					condition += (sql_parameter.size() > 0? " and c.year = ? \n " :  " c.year = ? \n ");
					sql_parameter.add(obj.getYear());
				}
				// A negative is_payment disables the filter; 0 and 1 select unpaid and paid rows.
				if (obj.getIsPayment() >= 0 ) {
					condition += (sql_parameter.size() > 0? " and c.is_payment = ? \n " :  " c.is_payment = ? \n ");
					sql_parameter.add(obj.getIsPayment());
				}
				if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
					condition += (sql_parameter.size() > 0? " and c.payment_date >= ? \n " :  " c.payment_date >= ? \n ");
					sql_parameter.add(obj.getFromDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += (sql_parameter.size() > 0? " and c.payment_date <= ? \n " :  " c.payment_date <= ? \n ");
					sql_parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				// filter by receive_by_id
				if (obj.getReceiveById() > 0) {
					condition += (sql_parameter.size() > 0? " and c.receive_by_id = ? \n " :  " c.receive_by_id = ? \n ");
					sql_parameter.add(obj.getReceiveById());
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// The count statement also joins the room name table with the language written into
			// the text, because the room code clause can refer to m.[master_name].
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
					" select      t.*, \n"
					+ "     " + CommonService.getTableName(company_id, "fn_apartment_fee_get_remain") + "(t.room_id,t.[month],t.[year]) no_cu \n"
					+ "  from ( \n "
					+ "     select \n"
					+ "         ROW_NUMBER() OVER (ORDER BY c.year desc, c.month desc, m1.[master_name] asc, m.master_name asc ) as stt, \n"
					+ "         c.*, \n"
					+ "         r.room_type_id, \n"
					+ "         m1.[master_name] as room_type_name, \n"
					+ "         m.[master_name] as room_name \n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ "         left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m  on  m.master_id = c.room_id      and  m.master_table  = 'rooms'     and  m.language_id = '" + language_id + "' \n"
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = '" + language_id + "' \n"
					+ " " + (condition.equals("") ? " " : "    where " + condition) + " ) as t \n "
					+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
					+ " select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m  on  m.master_id = c.room_id      and  m.master_table  = 'rooms'     and  m.language_id = '" +   language_id + "' \n"
					+ " " + (condition.equals("") ? " " : " where " + condition) + "");
			int count = 1;
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
			}
			// A false result leaves uid at -1.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
					apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
					apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentfeetotals.setRoomId(rs.getLong("room_id"));
					apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
					apartmentfeetotals.setRoomName(rs.getString("room_name"));
					apartmentfeetotals.setMonth(rs.getLong("month"));
					apartmentfeetotals.setYear(rs.getLong("year"));
					apartmentfeetotals.setAmount(rs.getDouble("amount"));
					apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfeetotals.setNoCu(rs.getDouble("no_cu"));
					// tong_cong is grand total plus no_cu, for example 300 + 0 = 300 for a room
					// with no old debt.
					apartmentfeetotals.setTongCong(apartmentfeetotals.getGrandTotal() + apartmentfeetotals.getNoCu());
					apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
					apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
					apartmentfeetotals.setRemark(rs.getString("remark"));
					apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
					apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
					apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
					apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));

					listApartmentFeeTotals.add(apartmentfeetotals);
				}
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 once the page has been read; the count result only updates page.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAllByStaff : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * Pre-checks a fee run for one month over a list of rooms in three staged checks. Rooms with
	 * no fee category assigned go into list_room; only if none are found, assigned categories
	 * lacking a usable quantity go into list_service; only if both lists are still empty, rooms
	 * whose totals for the month are already paid go into listApartmentFeeTotals. The size tests
	 * also count whatever the caller's lists already held, so callers pass empty lists to reach
	 * every stage. Returns 1 when the batch ran, whichever stage stopped it.
	 */
	@Override
	public int checkValidServiceUsingAndPaymentFee(String company_id, String language_id, ApartmentFeeTotals obj,
			String list_room_id, List<Rooms> list_room,
			List<ApartmentServicesUsing> list_service, List<ApartmentFeeTotals> listApartmentFeeTotals) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// In check 2, category 1 uses the room's acreage_ownership as quantity, a
			// monthly-index category the usage quantity of the month, and any other the assigned
			// monthly_quantity. A row is flagged when a category without monthly index has
			// quantity 0 or less, or a monthly-index category has no usage record (both indexes
			// default to -1) and quantity 0 or less. Month and year are written into the text from
			// obj, and rooms without any assignment drop out of check 2 because their null flag
			// matches neither case.
			cs = connection.prepareStatement(						
				    "SET NOCOUNT ON; \n" +

                "select      t.* \n" + 
                "from ( \n" + 
                " select \n" + 
                "    r.room_id, m.[master_name] as room_name, r.room_type_id,m1.[master_name] as room_type_name, \n" + 
                "    count(a.apartment_fee_category_id) as number_of_fee_assign \n" + 
                "from "+CommonService.getTableName(company_id, "rooms")+" r \n" + 
                "    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
                "    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
                "    left join "+CommonService.getTableName(company_id, "apartment_fee_categories_assign")+" a on r.room_id = a.room_id \n" + 
                "where \n" + 
                "     r.[room_id]  in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n" + 
                "group by      r.room_id,m.[master_name],r.room_type_id, m1.[master_name]  \n" + 
                ") as t \n" + 
                "where t.number_of_fee_assign = 0 \n" + 
    
                // CHECK 2. dữ liệu từ service về hay input chưa đầy đủ -> chưa nhập
                "select      t.* \n" + 
                "from ( \n" + 
                " select \n" + 
                "     r.room_id, \n" + 
                "     m.[master_name] as room_name, \n" + 
                "     r.room_type_id, \n" + 
                "     m1.[master_name] as room_type_name, \n" + 
                "     a.apartment_fee_category_id, \n" + 
                "      m2.master_name as  category_name, \n" + 
                "     a.[is_monthly_index], \n" + 
                "     isnull(u.old_index,-1) as old_index, \n" + 
                "     isnull(u.new_index,-1) as new_index, \n" + 
                "     isnull(case when a.apartment_fee_category_id = 1 then r.acreage_ownership \n" + 
                "                 when a.[is_monthly_index] = 1        then isnull(u.quantity,0) \n" + 
                "                 else a.monthly_quantity end, 0) as quantity \n" + 
                " from \n" + 
                "     "+CommonService.getTableName(company_id, "rooms")+" as r \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
                "     left join "+CommonService.getTableName(company_id, "apartment_fee_categories_assign")+" a on r.room_id = a.room_id \n" + 
                "     left join "+CommonService.getTableName(company_id, "apartment_services_using")+" as u on a.apartment_fee_category_id = u.apartment_fee_category_id and a.room_id = u.room_id  and u.month = "+String.valueOf(obj.getMonth())+" and u.year = "+String.valueOf(obj.getYear())+" \n" + 
                "     left join " +CommonService.getTableName(company_id, "pms_master_multi_language")+" as m2 on m2.master_id = a.apartment_fee_category_id and m2.master_table = 'apartment_fee_categories' and m2.language_id = ? \n" + 
                " where \n" + 
                "    r.[room_id]  in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))  \n" + 
                ") as t \n" + 
                "where \n" + 
                "     ( ( t.[is_monthly_index] = 0 and t.quantity <= 0 ) or \n" + 
                "       ( t.[is_monthly_index] = 1 and t.new_index = -1 and t.old_index = -1 and t.quantity <= 0)  \n" + 
                "     ) ; \n" + 
                
                // CHECK 3. các phòng tính phí trong tháng đã thanh toán
                " select \n" + 
                "     t.*, \n" + 
                "     m.[master_name] as room_name, \n" + 
                "     r.room_type_id, \n" + 
                "     m1.[master_name] as room_type_name \n" + 
                " from \n" + 
                "     "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as t \n" + 
                "     left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = t.room_id \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
                " where \n" + 
                "     t.month = "+String.valueOf(obj.getMonth())+" \n" + 
                "     and t.year = "+String.valueOf(obj.getYear())+" \n" + 
                "     and t.[room_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))   \n" + 
                "     and t.is_payment = 1 ; \n" + 
                " \n" +
                " "			    );
			
			// paramater
			int count = 1;
			
			// bind in the order the placeholders appear in the 3 queries
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, list_room_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, list_room_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, list_room_id);
			
			// With NOCOUNT on, the first result is check 1; a false value leaves uid at -1 and all
			// three lists unchanged.
			boolean kq = cs.execute();
			if ( kq ) {
				// CHECK 1. kiểm tra phòng đã cấu hình loại phí -> chưa cấu hình loại phí cho phòng
				rs = cs.getResultSet();
				// Each room without any assignment appears once, since check 1 groups by room and
				// keeps rows with a zero count.
				while (rs.next()) {
					Rooms rooms = new Rooms();
					rooms.setRoomId(rs.getLong("room_id"));
					rooms.setName(rs.getString("room_name"));
					rooms.setRoomTypeId(rs.getInt("room_type_id"));
					rooms.setRoomTypeName(rs.getString("room_type_name"));
					
					list_room.add(rooms);
				}
				
				// Later results left unread when an earlier check finds rooms are dropped when the
				// statement closes.
				if ( list_room.size() == 0 ) {
					kq = cs.getMoreResults();
					if ( kq ) {
						// CHECK 2. dữ liệu từ service về hay input chưa đầy đủ -> chưa nhập
						rs = cs.getResultSet();
						while (rs.next()) {						
							ApartmentServicesUsing apartmentservicesusing = new ApartmentServicesUsing();
							apartmentservicesusing.setRoomId(rs.getLong("room_id"));
							apartmentservicesusing.setRoomName(rs.getString("room_name"));
							apartmentservicesusing.setRoomTypeId(rs.getLong("room_type_id"));
							apartmentservicesusing.setRoomTypeName(rs.getString("room_type_name"));
							// Month and year come from obj, because the check 2 query does not
							// select them.
							apartmentservicesusing.setMonth(obj.getMonth());
							apartmentservicesusing.setYear(obj.getYear());
							apartmentservicesusing.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
							apartmentservicesusing.setApartmentFeeCategoryName(rs.getString("category_name"));
							apartmentservicesusing.setQuantity(rs.getDouble("quantity"));
							
							list_service.add(apartmentservicesusing);
						}
					}	
				}
				
				// Check 3 runs only when both earlier lists are empty, so a paid room is reported
				// only after configuration and usage data are complete.
				if ( list_room.size() == 0 && list_service.size() == 0 ) {
					kq = cs.getMoreResults();
					if ( kq ) {
						// CHECK 3. các phòng tính phí trong tháng đã thanh toán
						rs = cs.getResultSet();
						while (rs.next()) {
							ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
							apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
							apartmentfeetotals.setRoomId(rs.getLong("room_id"));
							apartmentfeetotals.setRoomName(rs.getString("room_name"));
							apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
							apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
							apartmentfeetotals.setMonth(rs.getLong("month"));
							apartmentfeetotals.setYear(rs.getLong("year"));
							apartmentfeetotals.setAmount(rs.getDouble("amount"));
							apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
							apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
							apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
							apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
							apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
							apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
							apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
							apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
							apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
							apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
							apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
							apartmentfeetotals.setRemark(rs.getString("remark"));
							apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
							apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
							apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
							apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
							apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
							
							listApartmentFeeTotals.add(apartmentfeetotals);
						}
					}	
				}
				
				// 1 means the checks ran; the caller decides from the three list sizes whether the
				// fee run can proceed.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.checkValidServiceUsingAndPaymentFee : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
	/**
	 * Pre-checks before sending fee notices. It first lists rooms with no room contact flagged for
	 * notification and active into list_room_contacts; only when none are found does it list rooms
	 * with no totals row for obj's month and year into listApartmentFeeTotals. Without a room list
	 * (null, empty or -1) both checks cover every room. Returns 1 when the batch ran.
	 */
	@Override
	public int checkValidNotificationPaymentFee(String company_id, String language_id, ApartmentFeeTotals obj,
			String list_room_id, List<RoomContacts> list_room_contacts,
			List<ApartmentFeeTotals> listApartmentFeeTotals) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = "";
			
			// The room filter is optional, so its marker exists only when condition is set; the
			// binding loop below tests the same condition.
			if (list_room_id != null && !list_room_id.equals("") && !list_room_id.equals("-1")) {
				condition = " r.[room_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n ";
			}
			
			// Both checks count left-joined rows per room and keep the rooms whose count is 0,
			// that is, rooms with no matching row at all. Month and year of the second check are
			// written into the text from obj.
			String sql = " SET NOCOUNT ON; \n" +
	                  " select t.*" + 
	                  " from (" + 
	                  "     select \n" + 
	                  "		 r.room_id,m.[master_name] as room_name, r.room_type_id,m1.[master_name] as room_type_name,count(c.room_contact_id) as room_contact_id\n" + 
	                  "      from \n" + 
	                 "		"+CommonService.getTableName(company_id, "rooms")+" r \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
	                 "		 left join " +CommonService.getTableName(company_id, "room_contacts")+" c on c.room_id = r.room_id and c.is_notification = 1 and c.[status] = 1 \n" + 
	                 " " + (condition.equals("") ? " " : "     where "+condition) + "\n" + 
	                  "     group by  r.room_id,m.[master_name],r.room_type_id,m1.[master_name]\n" + 
	                  " ) as t" + 
	                  " where t.room_contact_id = 0 \n" + 
                      " " + 
	                  " select t.* \n" + 
	                  " from (\n" + 
	                  "     select \n" + 
	                  "		 r.room_id,m.[master_name] as room_name, r.room_type_id,m1.[master_name] as room_type_name,count(at.apartment_fee_total_id) as apartment_fee_total_id\n" + 
	                  "     from \n" + 
	                 "		"+CommonService.getTableName(company_id, "rooms")+" r \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "apartment_fee_totals")+" at on at.room_id = r.room_id and at.[month] = "+String.valueOf(obj.getMonth())+" and at.[year] = "+String.valueOf(obj.getYear())+" \n" + 
	                 " " + (condition.equals("") ? " " : "     where "+condition) + "\n" + 
	                  "     group by  r.room_id,m.[master_name],r.room_type_id,m1.[master_name]\n" + 
	                  " ) as t" + 
	                  " where t.apartment_fee_total_id = 0";							  
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);		
			
			// the language and room filters appear in both queries
			int count = 1;
			// Each statement has the room language, the room type language, then the optional room
			// list, so the loop binds that group twice: four markers without a list, six with one.
			for (int i = 0; i < 2; i++) {
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				if (!condition.equals("")) {
					cs.setString(count++, list_room_id);
				}
			}
			
			// A false result leaves uid at -1 and both lists unchanged.
			boolean kq = cs.execute();
			if ( kq ) {
				// CHECK 1. kiểm tra phòng đã cấu hình loại chủ phòng 
				rs = cs.getResultSet();
				while (rs.next()) {
					RoomContacts roomcontacts = new RoomContacts();
					roomcontacts.setRoomId(rs.getLong("room_id"));
					roomcontacts.setRoomName(rs.getString("room_name"));
					roomcontacts.setRoomTypeId(rs.getLong("room_type_id"));
					roomcontacts.setRoomTypeName(rs.getString("room_type_name"));
					
					list_room_contacts.add(roomcontacts);
				}
				
				// The second check is read only when every room has a notifying contact; it is
				// also skipped if the caller's list already held entries.
				if ( list_room_contacts.size() == 0 ) {
					kq = cs.getMoreResults();
					if ( kq ) {
						// CHECK 2. kiểm tra chưa tính chi phí phòng trong tháng năm nay
						rs = cs.getResultSet();
						while (rs.next()) {
							ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
							apartmentfeetotals.setRoomId(rs.getLong("room_id"));
							apartmentfeetotals.setRoomName(rs.getString("room_name"));
							apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
							apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
							// Month and year are copied from obj because the query returns only
							// room columns and the count.
							apartmentfeetotals.setMonth(obj.getMonth());
							apartmentfeetotals.setYear(obj.getYear());
							
							listApartmentFeeTotals.add(apartmentfeetotals);
						}						
					}
				}
				
				// 1 means the checks ran; the two list sizes tell the caller which condition, if
				// any, blocks notification.
				uid = 1;				
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.checkValidNotificationPaymentFee : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
}
