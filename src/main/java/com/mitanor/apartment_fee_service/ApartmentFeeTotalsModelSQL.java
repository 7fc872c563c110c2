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

/**
 * Data access for apartment fee totals. Every table name is resolved per company through
 * CommonService.getTableName, so one instance serves all companies. Each call opens its own
 * connection and closes the result set, statement and connection in finally. Failures are logged
 * and reported as -1 rather than thrown.
 */
public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {
  private static ApartmentFeeTotalsModelSQL _instance = null;
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(getClass());

  /**
   * Lazily creates the single shared instance. Once it is set, the outer check lets callers skip
   * the lock.
   */
  public static ApartmentFeeTotalsModelSQL getInstance() throws IOException {

    if (_instance == null) {
      createLock_.lock();
      try {
        // A thread that waited on the lock finds the instance already created here, so only one is
        // ever built.
        if (_instance == null) {
          _instance = new ApartmentFeeTotalsModelSQL();
        }
      } finally {
        createLock_.unlock();
      }
    }

    return _instance;
  }

  /**
   * Inserts one row and returns its new identity, or -1 when the statement fails or yields no row.
   */
  @Override
  public int insert(String company_id, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      connection = SQLConnFactory.getConnection(company_id);
      // SET NOCOUNT ON keeps the insert from producing an update count, so executeQuery gets the
      // SCOPE_IDENTITY row as its result. SCOPE_IDENTITY gives the identity made by this insert in
      // this scope.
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

      // The bind order must follow the column list exactly: 23 columns, 23 placeholders, 23
      // setters. Inserting or moving a column means changing all three in the same position.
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
      cs.setString(count++, apartmentfeetotals.getCreatedDate());
      cs.setInt(count++, apartmentfeetotals.getCreatedById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getCreatedByName()));
      cs.setString(count++, apartmentfeetotals.getRemark());
      cs.setInt(count++, apartmentfeetotals.getIsPayment());
      cs.setString(count++, apartmentfeetotals.getPaymentDate());
      cs.setLong(count++, apartmentfeetotals.getReceiveById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getReceiveByName()));
      cs.setString(count++, apartmentfeetotals.getRepaymentPeriod());
      rs = cs.executeQuery();
      if (rs.next()) {
        // The identity is read as an int, so the caller gets it narrowed to int.
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      logger.error("ApartmentFeeTotalsModelSQL.insert : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Overwrites every column except the id, including the created fields, with the object's values.
   * Returns 1 whenever the batch runs, even if no row has that id, and -1 on SQLException.
   */
  @Override
  public int updateByID(String company_id, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {

      connection = SQLConnFactory.getConnection(company_id);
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
      cs.setString(count++, apartmentfeetotals.getCreatedDate());
      cs.setInt(count++, apartmentfeetotals.getCreatedById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getCreatedByName()));
      cs.setString(count++, apartmentfeetotals.getRemark());
      cs.setInt(count++, apartmentfeetotals.getIsPayment());
      cs.setString(count++, apartmentfeetotals.getPaymentDate());
      cs.setLong(count++, apartmentfeetotals.getReceiveById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getReceiveByName()));
      cs.setString(count++, apartmentfeetotals.getRepaymentPeriod());
      // The id is bound last because the WHERE placeholder comes after the 23 SET placeholders.
      cs.setLong(count++, apartmentfeetotals.getApartmentFeeTotalId());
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
   * Marks one row as paid. Only remark, is_payment, payment_date and the receiver columns are
   * written; amounts are left unchanged. Returns 1 whenever the batch runs, even if no row
   * matches, and -1 on SQLException.
   */
  @Override
  public int paymentByID(String company_id, ApartmentFeeTotals apartmentfeetotals) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      // The passed object is changed before the database is touched. The caller sees is_payment =
      // 1 and today's date on it even if the update later fails.
      String current_date = CommonService.getCurrentDate();
      apartmentfeetotals.setPaymentDate(current_date);
      apartmentfeetotals.setIsPayment(1);

      connection = SQLConnFactory.getConnection(company_id);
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
      cs.setInt(count++, apartmentfeetotals.getIsPayment());
      cs.setString(count++, apartmentfeetotals.getPaymentDate());
      cs.setLong(count++, apartmentfeetotals.getReceiveById());
      cs.setString(count++, UtilityConvert.ConvertString(apartmentfeetotals.getReceiveByName()));
      cs.setLong(count++, apartmentfeetotals.getApartmentFeeTotalId());
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }

    } catch (SQLException ex) {
      logger.error("ApartmentFeeTotalsModelSQL.ownerPayment : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Fills the passed object from the row for this room, month and year, if there is one. Returns 1
   * whenever the query runs, whether or not a row matched, so callers must inspect the object to
   * learn if a row was found. Returns -1 on any exception.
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
      // If several rows share room, month and year, top 1 without ORDER BY does not fix which row
      // is returned.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON; select top 1 * "
              + "from "
              + CommonService.getTableName(company_id, "apartment_fee_totals")
              + " where [room_id] = ? and month = ? and year = ? ");

      // The keys are bound as strings, so SQL Server converts them to the column types. A value
      // that does not convert raises an error and gives -1.
      cs.setString(1, room_id);
      cs.setString(2, months);
      cs.setString(3, years);
      rs = cs.executeQuery();
      if (rs.next()) {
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

      }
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
      // Checks for payments and then runs both deletes in one batch. A room with any payment on
      // its is_first = 0 fees keeps all rows and gets -2. Fees with is_first other than 0 are
      // never deleted here, while the totals row is deleted regardless of is_first.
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

      int count = 1;
      // The batch repeats room, month, year three times: in the payment check, the fee delete and
      // the totals delete. Nine parameters are bound in that order.
      for (int i = 0; i < 3; i++) {
        cs.setString(count++, room_id);
        cs.setString(count++, months);
        cs.setString(count++, years);
      }
      // On SQLException the result stays -1, separate from the -2 returned when payments exist.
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
   * Fills the passed object from the row with this id. Returns 1 only when a row is found. Returns
   * -1 when none matches or on any exception, leaving the object untouched in the no-row case.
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
      // The id is bound as a string and converted by SQL Server to the column's type.
      cs.setString(1, apartment_fee_total_id);
      rs = cs.executeQuery();
      if (rs.next()) {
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
   * Appends every row to the caller's list without clearing it first. Returns 1 even when the
   * table is empty.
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
      // If an exception occurs partway through, the rows added so far stay in the list while the
      // method returns -1.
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
}
