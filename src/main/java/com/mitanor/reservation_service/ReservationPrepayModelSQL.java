/*
 * Reads and writes the prepayment rows of a reservation in a per-company SQL Server table, through
 * one shared instance handed out by getInstance. Each method opens its own connection for the
 * given company_id, builds table names with CommonService.getTableName, binds values by position
 * and reads a single-column result. It then closes the result set, statement and connection in its
 * finally block. Errors are logged and turned into a -1 return instead of being thrown, so callers
 * must check the returned int. The two select methods also fetch a localized payment type name
 * through two left joins.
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

public class ReservationPrepayModelSQL implements ReservationPrepayModel {

	/**
	 * Created lazily by getInstance; stays null until the first call.
	 */
	private static ReservationPrepayModelSQL _instance = null;
	/**
	 * Guards creation of _instance so that concurrent first callers build only one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks _instance once without the lock so later calls skip locking, then checks again under
	 * the lock, because another thread may have created it while this one waited.
	 */
	public static ReservationPrepayModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ReservationPrepayModelSQL();
				}
			} finally {
				// The unlock sits in finally so an exception in the constructor does not leave the
				// lock held.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one prepayment and returns the identity value SQL Server generated for it, read from
	 * SCOPE_IDENTITY in the same batch; returns -1 on SQLException or when no row comes back.
	 */
	@Override
	public int insert(String company_id, ReservationPrepay reservationprepay) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the insert from producing an update count, so executeQuery gets
			// the SELECT SCOPE_IDENTITY() result set as the batch's result.
			cs = connection
					.prepareStatement("SET NOCOUNT ON;"
							+ "  insert into "
							+ CommonService.getTableName(company_id,
									"reservation_prepay")
							+ "([reservation_id] "
							+ ",[prepay_date] "
							+ ",[currency_code] "
							+ ",[prepay_amount] "
							+ ",[prepay_total] "
							+ ",[exchange_rate] "
							+ ",[customer_currency] "
							+ ",[customer_prepay_amount] "
							+ ",[customer_prepay_total] "
							+ ",[payment_type_id] "
							+ ",[bank_id] "
							+ ",[bank_name] " + ") "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result;");

			// Placeholders are numbered from 1, and each count++ binds the current index before
			// advancing it, so the twelve values fill indexes 1 to 12 in the same order as the
			// insert column list.
			int count = 1;

			cs.setLong(count++, reservationprepay.getReservationId());
			// The prepay date is bound as given, without the ConvertString step that the other
			// text fields pass through.
			cs.setString(count++, reservationprepay.getPrepayDate());
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getCurrencyCode()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getPrepayAmount()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getPrepayTotal()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getExchangeRate()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getCustomerCurrencyCode()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getCustomerPrepayAmount()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getCustomerPrepayTotal()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getPaymentTypeId()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getBankId()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getBankName()));
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY returns a numeric value; getInt narrows it to the int this method
				// returns.
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("ReservationPrepayModelSQL.insert : "
					+ ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening; these closes run even when the try block failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns the number of rows updated, so 0 when no row has that reservation_prepay_id.
	 * Returns -1 on SQLException.
	 */
	@Override
	public int updateByID(String company_id, ReservationPrepay reservationprepay) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The batch ends with SELECT @@ROWCOUNT, which reports how many rows the update just
			// before it touched.
			cs = connection
					.prepareStatement("SET NOCOUNT ON ;"
							+ " update "
							+ CommonService.getTableName(company_id,
									"reservation_prepay")
							+ " set "
							+ " [reservation_id] = ? "
							+ " ,[prepay_date] = ? "
							+ " ,[currency_code] = ? "
							+ " ,[prepay_amount] = ? "
							+ " ,[prepay_total] = ? "
							+ " ,[exchange_rate] = ? "
							+ " ,[customer_currency] = ? "
							+ " ,[customer_prepay_amount] = ? "
							+ " ,[customer_prepay_total] = ? "
							+ " ,[payment_type_id] = ? "
							+ " ,[bank_id] = ? "
							+ " ,[bank_name] = ? "
							+ "where reservation_prepay_id = ? ;"
							+ " SELECT @@ROWCOUNT as result;");
			int count = 1;

			cs.setLong(count++, reservationprepay.getReservationId());
			cs.setString(count++, reservationprepay.getPrepayDate());
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getCurrencyCode()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getPrepayAmount()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getPrepayTotal()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getExchangeRate()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getCustomerCurrencyCode()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getCustomerPrepayAmount()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationprepay.getCustomerPrepayTotal()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getPaymentTypeId()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getBankId()));
			cs.setString(count++, UtilityConvert.ConvertString(reservationprepay.getBankName()));
			// Index 13 is the only WHERE parameter, so the setters must follow the SET list
			// exactly, with the prepayment id bound last.
			cs.setLong(count++, reservationprepay.getReservationPrepayId());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("ReservationPrepayModelSQL.updateByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes by reservation_prepay_id and returns 1 whenever the batch runs, because the trailing
	 * SELECT 1 does not depend on how many rows were deleted; returns -1 on SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String reservation_prepay_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON;"
					+ " delete "
					+ CommonService.getTableName(company_id,
							"reservation_prepay")
					+ " where [reservation_prepay_id] = ? ;"
					+ " SELECT 1 as result;");
			// The id arrives as a String and is bound as one, whereas updateByID binds it as a
			// long.
			cs.setString(1, reservation_prepay_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("ReservationPrepayModelSQL.deleteByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's reservationprepay object in place and returns 1 when a row matches; when
	 * nothing matches or any Exception occurs, it returns -1.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String reservation_prepay_id,
			ReservationPrepay reservationprepay) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Both joins are left joins, so a prepayment with no matching payment method, or no
			// translation for language_id, still comes back, with payment_type_name null.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; \n"
							+ " select p.*,m.master_name as payment_type_name \n"
							+ " from "
							+ CommonService.getTableName(company_id,
									"reservation_prepay")
							+ " as p \n"
							+ " left join "
							+ CommonService.getTableName(company_id,
									"pms_payment_methods")
							+ " as paid on paid.payment_method_id = p.payment_type_id \n"
							+ " left join "
							+ CommonService.getTableName(company_id,
									"pms_master_multi_language")
							+ " as m on m.master_id = paid.auto_id "
							+ "and m.master_table = 'pms_payment_methods' "
							+ "and m.language_id = ? \n"
							+ " where p.[reservation_prepay_id] = ? \n "

			);
			// language_id is bound first because its placeholder sits in the join condition, ahead
			// of the WHERE placeholder.
			cs.setString(1, language_id);
			cs.setString(2, reservation_prepay_id);
			rs = cs.executeQuery();

			// Only the first matching row is read.
			if (rs.next()) {
				reservationprepay.setReservationPrepayId(rs
						.getLong("reservation_prepay_id"));
				reservationprepay.setReservationId(rs
						.getLong("reservation_id"));
				reservationprepay.setPrepayDate(rs.getString("prepay_date"));
				reservationprepay.setCurrencyCode(rs.getString("currency_code"));
				reservationprepay.setPrepayAmount(rs.getDouble("prepay_amount"));
				reservationprepay.setPrepayTotal(rs.getDouble("prepay_total"));
				reservationprepay.setExchangeRate(rs.getDouble("exchange_rate"));
				reservationprepay.setCustomerCurrencyCode(rs.getString("customer_currency"));
				reservationprepay.setCustomerPrepayAmount(rs.getDouble("customer_prepay_amount"));
				reservationprepay.setCustomerPrepayTotal(rs.getDouble("customer_prepay_total"));
				reservationprepay.setPaymentTypeId(rs.getString("payment_type_id"));
				reservationprepay.setPaymentTypeName(rs.getString("payment_type_name"));
				reservationprepay.setBankId(rs.getString("bank_id"));
				reservationprepay.setBankName(rs.getString("bank_name"));
				uid=1;
			}
		} catch (Exception ex) {
			logger.error("ReservationPrepayModelSQL.selectByID : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends one new ReservationPrepay per prepayment of reservation_id to the caller's list and
	 * returns 1. Returns -1 on any Exception, and rows appended before the failure stay in the
	 * list.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String reservation_id,
			List<ReservationPrepay> listReservationPrepay) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Same joins as selectByID, but filtered by reservation_id instead of the prepayment
			// id; with no ORDER BY, the row order is left to the server.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; \n"
							+ " select p.*,m.master_name as payment_type_name \n"
							+ " from "  + CommonService.getTableName(company_id, "reservation_prepay") + " p \n"
							+ " left join " + CommonService.getTableName(company_id, "pms_payment_methods") + " as paid on paid.payment_method_id = p.payment_type_id \n"
							+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
							+ " as m on m.master_id = paid.auto_id "
							+ "and m.master_table = 'pms_payment_methods' "
							+ "and m.language_id = ? \n"
							+ " where p.reservation_id = ? \n "
							);
			cs.setString(1, language_id);
			cs.setString(2, reservation_id);
			rs = cs.executeQuery();

			while (rs.next()) {
				// A fresh object for each row, so list entries never share state.
				ReservationPrepay reservationprepay = new ReservationPrepay();

				reservationprepay.setReservationPrepayId(rs
						.getLong("reservation_prepay_id"));
				reservationprepay.setReservationId(rs
						.getLong("reservation_id"));
				reservationprepay.setPrepayDate(rs.getString("prepay_date"));
				reservationprepay.setCurrencyCode(rs.getString("currency_code"));
				reservationprepay.setPrepayAmount(rs.getDouble("prepay_amount"));
				reservationprepay.setPrepayTotal(rs.getDouble("prepay_total"));
				reservationprepay.setExchangeRate(rs.getDouble("exchange_rate"));
				reservationprepay.setCustomerCurrencyCode(rs.getString("customer_currency"));
				reservationprepay.setCustomerPrepayAmount(rs.getDouble("customer_prepay_amount"));
				reservationprepay.setCustomerPrepayTotal(rs.getDouble("customer_prepay_total"));
				reservationprepay.setPaymentTypeId(rs.getString("payment_type_id"));
				reservationprepay.setPaymentTypeName(rs.getString("payment_type_name"));
				reservationprepay.setBankId(rs.getString("bank_id"));
				reservationprepay.setBankName(rs.getString("bank_name"));

				listReservationPrepay.add(reservationprepay);
			}
			// Set after the loop, so an empty result still reports 1.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ReservationPrepayModelSQL.selectAll : "
					+ ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
