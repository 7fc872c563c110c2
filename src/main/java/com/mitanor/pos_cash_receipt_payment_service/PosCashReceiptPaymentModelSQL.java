/*
 * Reads and writes cash receipt and payment vouchers in a per-company SQL database, plus the
 * detail rows that tie a voucher to the debts and deposits it settles. Each method that runs SQL
 * opens its own connection through SQLConnFactory for the given company_id. Table and
 * stored-procedure names come from CommonService, and the result set, statement and connection are
 * closed in a finally block. Both insert methods get a new code from getCashReceiptPaymentCode and
 * write the main row before any detail rows; the list-based insert calls deleteByID to remove that
 * code's rows when a SQL step fails. Reads either fill PosCashReceiptPayment objects or append
 * JSON from JsonParserUtil to caller-supplied StringBuilders, and most methods return 1 on success
 * and -1 on failure.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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
 * Holds no per-request state, so the one shared instance from getInstance serves every caller;
 * each method gets its connection from the company_id it is passed.
 */
public class PosCashReceiptPaymentModelSQL implements PosCashReceiptPaymentModel {

	/**
	 * Set once, by the first getInstance call that finds it null while holding createLock_.
	 */
	private static PosCashReceiptPaymentModelSQL _instance = null;
	/**
	 * Static, so every caller of getInstance competes for this one lock when the instance does not
	 * exist yet.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Built from getClass(), so log entries carry this class's name; every catch block logs
	 * through it with the method name prefixed to the message.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	// Singleton
	public static PosCashReceiptPaymentModelSQL getInstance() throws IOException {
		// The first check skips the lock once the instance exists. The second check, made under
		// the lock, stops two threads that both saw null from each building an instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PosCashReceiptPaymentModelSQL();
				}
			} finally {
				// Released in finally so that an exception thrown by the constructor cannot leave
				// the lock held and block later callers.
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * Returns a new code for a receipt or payment, or "" if SQLCommon throws anything. Both insert
	 * methods treat "" or null as "do not write", so a failure here makes the insert return -1
	 * without touching the database.
	 */
	private String getCashReceiptPaymentCode(String company_id, int cash_type, Date date) {
		try {
			String invoice_code = "";
			String refix = "";
			// cash_type 0 gives prefix "RC" and 1 gives "PM"; any other value leaves the prefix
			// empty and still passes the number through as the grouping value.
			if (cash_type == 0) {
				refix = "RC";
			} else if (cash_type == 1) {
				refix = "PM";
			}

			// Codes are generated from pos_cash_receipt_payment, grouped by cash_type and counted
			// over the rows created on the given date, the day the code carries (the inserts pass
			// the time of creation, which they also write as created_date).
			invoice_code = SQLCommon.getInstance().getCreatedId(company_id, "pos_cash_receipt_payment",
					"cash_receipt_payment_code", "created_date", "cash_type", String.valueOf(cash_type), refix, date);
			// Only reached when getCreatedId returns normally; its value, null included, is passed
			// through as is.
			return invoice_code;
		} catch (Exception exe) {
			logger.error("PosCashReceiptPaymentModelSQL.getCashReceiptPaymentCode : " + exe.getMessage(), exe);
			return "";
		}
	}

	/**
	 * Writes a receipt or payment row and then a matching pos_debt_deposit row that carries the
	 * same code. Returns the value selected by the final statement of the batch, which is 1 when
	 * both inserts run, or -1 when no code could be made or a SQLException occurs.
	 */
	@Override
	public long insert(String company_id, PosCashReceiptPayment poscashreceiptpayment) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;

		try {
			Date date = new Date();
			// One Date serves both the code and created_date, so the day in the code and the
			// stored creation time come from the same instant.
			String invoice_code = this.getCashReceiptPaymentCode(company_id, poscashreceiptpayment.getCashType(), date);
			String created_date = CommonService.getCurrentDate(date);

			// Nothing is written without a code, and the new code is stored on the caller's object
			// so the caller can read it after the call.
			if (invoice_code != null && !invoice_code.equals("")) {
				poscashreceiptpayment.setCashReceiptPaymentCode(invoice_code);
				connection = SQLConnFactory.getConnection(company_id);
				// SET NOCOUNT ON stops the insert from producing an update count ahead of the
				// result set, so executeQuery returns the result of the trailing SELECT 1. The
				// eighteen placeholders follow the column list in order.
				cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
						+ CommonService.getTableName(company_id, "pos_cash_receipt_payment")
						+ "([cash_receipt_payment_code] "
						+ ",[branch_id] " + ",[amount] " 
						+ ",[currency_id] " + ",[exchange_rate] "
						+ ",[total_amount] " + ",[effective_date] " + ",[created_by_id] " + ",[created_by_name] "
						+ ",[cash_type] " + ",[payment_method] " + ",[bank_id] " + ",[bank_name] " 
						+ ",[client_id] " + ",[received_by] " + ",[created_date] " + ",[remark] "
						+ ",[reason_id] " + ")  " + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  " + "SELECT 1 as result;");

				// The bind order below must match the column list above one to one; adding a
				// column means adding a placeholder and a setter at the same position.
				int count = 1;
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCashReceiptPaymentCode()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getBranchId()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getAmount()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCurrencyId()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getExchangeRate()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getTotalAmount()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getEffectiveDate()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getCreatedById()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCreatedByName()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceiptpayment.getCashType()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceiptpayment.getPaymentMethod()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getBankId()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getBankName()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getClientId()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getReceivedBy()));
				// created_date is the formatted current time, not a value taken from the object,
				// so any created date the caller set is ignored on insert.
				cs.setString(count++, UtilityConvert.ConvertString(created_date));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getRemark()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getReasonId()));
				// Execution order matters here: the main row goes in first and the deposit row
				// only follows if a result row comes back with a positive value.
				rs = cs.executeQuery();

				if (rs.next()) {
					uid = rs.getLong(1);
					// The batch selects the constant 1, so this branch runs whenever the first
					// insert completed without a SQLException.
					if (uid > 0) {
						// The first result set and statement are closed before cs is reassigned,
						// because the same connection is reused for the second statement.
						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						// Records the new code in pos_debt_deposit as a deposit entry, using the
						// same amount, currency and client as the main row.
						cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
								+ CommonService.getTableName(company_id, "pos_debt_deposit")
								+ "([cash_receipt_payment_code] " + ",[voucher_id] "
								+ ",[voucher_code] " + ",[branch_id] " + ",[amount] "
								+ ",[currency_id] " + ",[exchange_rate] " + ",[total_amount] "
								+ ",[effective_date] " + ",[created_by_id] " + ",[created_by_name] "
								+ ",[client_id] " + ",[is_deposit]" + ")  "
								+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?);  " + "SELECT 1 as result;");

						count = 1;
						cs.setString(count++, poscashreceiptpayment.getCashReceiptPaymentCode());
						// voucher_id is bound as 0 and voucher_code as the new code, so this
						// deposit row points at the receipt itself and not at any voucher.
						cs.setLong(count++, 0);
						cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCashReceiptPaymentCode()));
						cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getBranchId()));
						cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getAmount()));
						cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCurrencyId()));
						cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getExchangeRate()));
						cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getTotalAmount()));
						cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getEffectiveDate()));
						cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getCreatedById()));
						cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCreatedByName()));
						cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getClientId()));
						// is_deposit is true for every row this method writes to pos_debt_deposit.
						cs.setBoolean(count++, true);

						rs = cs.executeQuery();

						if (rs.next()) {
							// Replaces uid with the 1 selected after the deposit insert; if no row
							// came back, the 1 from the first batch stays.
							uid = rs.getInt(1);
						}
					}
				}

			}

		} catch (SQLException ex) {
			// A SQLException in either insert ends with -1.
			uid = -1;
			logger.error("PosCashReceiptPaymentModelSQL.insert : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	/**
	 * Writes a receipt or payment row and then copies the selected debts and deposits into the
	 * payment detail tables under the new code. debt_list and deposit_list are comma-separated
	 * codes, for example "V01,V02". Returns 1 on success; on a SQLException it returns -1 and
	 * deletes whatever was written under the new code.
	 */
	@Override
	public long insert(String company_id, PosCashReceiptPayment poscashreceiptpayment, StringBuilder debt_list,
			StringBuilder deposit_list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		String invoice_code = "";

		try {

			// One batch with two guarded blocks. The first copies pos_debt_voucher rows whose
			// voucher_code is in the debt list into pos_debt_voucher_payment. The second copies
			// pos_debt_deposit rows whose cash_receipt_payment_code is in the deposit list into
			// pos_debt_deposit_payment and keeps the old code in cash_receipt_payment_code_old.
			// Each block gets the new code as its first selected column. An empty list makes
			// len(?) return 0, so that block is skipped.
			String sql = "SET NOCOUNT ON; \n"
					+ " if(len(?) > 0) \n"
					+ "  begin \n"
					+ "  INSERT INTO " + CommonService.getTableName(company_id, "pos_debt_voucher_payment")
					+ " \n" + "     ([cash_receipt_payment_code],[voucher_id],[voucher_code],[branch_id],[amount],[currency_id], \n"
					+ "     [exchange_rate],[total_amount],[effective_date],[created_by_id],[created_by_name],[status], \n"
					+ "     [is_first],[remark],[debt_type],[client_id])     \n"
					+ " select \n"
					+ "     ?,[voucher_id],[voucher_code],[branch_id],[amount],[currency_id], \n"
					+ "     [exchange_rate],[total_amount],[effective_date],[created_by_id],[created_by_name],[status], \n"
					+ "     [is_first],[remark],[debt_type],[client_id] \n"
					+ " from  " + CommonService.getTableName(company_id, "pos_debt_voucher") + " \n"
					+ " where voucher_code in (select value from "	+ CommonService.getTableName(company_id, "string_split_table") + "(?,',')) \n"
					+ " end \n "
					+ " if(len(?) > 0) \n"
					+ "  begin \n"
					+ "  INSERT INTO  " + CommonService.getTableName(company_id, "pos_debt_deposit_payment") + " \n"
					+ "     ([cash_receipt_payment_code],[voucher_id],[voucher_code],[branch_id],[amount], \n"
					+ "     [currency_id],[exchange_rate],[total_amount],[effective_date],[created_by_id], \n"
					+ "     [created_by_name],[client_id],[is_deposit],[cash_receipt_payment_code_old]) \n"
					+ " select \n"
					+ "     ?,[voucher_id],[voucher_code],[branch_id],[amount],\n"
					+ "     [currency_id],[exchange_rate],[total_amount],[effective_date],[created_by_id], \n"
					+ "     [created_by_name],[client_id],[is_deposit],[cash_receipt_payment_code] \n"
					+ " from "
					+ CommonService.getTableName(company_id, "pos_debt_deposit") + " \n"
					+ " where cash_receipt_payment_code in (select value from "
					+ CommonService.getTableName(company_id, "string_split_table") + "(?,','))  end \n "
					+ " select 1 as result ; ";

			Date date = new Date();
			// invoice_code is declared outside the try so the catch block can pass it to
			// deleteByID.
			invoice_code = this.getCashReceiptPaymentCode(company_id, poscashreceiptpayment.getCashType(), date);
			String created_date = CommonService.getCurrentDate(date);

			// Without a code nothing is written and the method returns -1.
			if (invoice_code != null && !invoice_code.equals("")) {
				poscashreceiptpayment.setCashReceiptPaymentCode(invoice_code);
				connection = SQLConnFactory.getConnection(company_id);
				// Same insert as the single-row insert method, with the same eighteen columns in
				// the same order and the same trailing SELECT 1.
				cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
						+ CommonService.getTableName(company_id, "pos_cash_receipt_payment")
						+ "([cash_receipt_payment_code] " + ",[branch_id] " + ",[amount] " + ",[currency_id] "
						+ ",[exchange_rate] " + ",[total_amount] " + ",[effective_date] " + ",[created_by_id] "
						+ ",[created_by_name] " + ",[cash_type] " + ",[payment_method] " + ",[bank_id] " + ",[bank_name] "
						+ ",[client_id] " + ",[received_by] " + ",[created_date] " + ",[remark] " + ",[reason_id] " + ")  "
						+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  " + "SELECT 1 as result;");

				int count = 1;
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCashReceiptPaymentCode()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getBranchId()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getAmount()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCurrencyId()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getExchangeRate()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getTotalAmount()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getEffectiveDate()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getCreatedById()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCreatedByName()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceiptpayment.getCashType()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceiptpayment.getPaymentMethod()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getBankId()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getBankName()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getClientId()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getReceivedBy()));
				cs.setString(count++, UtilityConvert.ConvertString(created_date));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getRemark()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getReasonId()));
				rs = cs.executeQuery();

				if (rs.next()) {
					// The trailing SELECT 1 makes this 1 once the main row is written, which opens
					// the way to the detail copy.
					uid = rs.getInt(1);
					if (uid > 0) {
						// Closes the first statement before cs is reused for the detail batch on
						// the same connection.
						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement(sql);

						// Six placeholders in batch order: debt list for the len check, new code,
						// debt list for the split; then deposit list for the len check, new code,
						// deposit list for the split. With debt_list "V01,V02" and an empty
						// deposit_list, only the voucher block runs and copies two rows if both
						// codes exist.
						count = 1;
						cs.setString(count++, debt_list.toString());
						cs.setString(count++, invoice_code);
						cs.setString(count++, debt_list.toString());
						cs.setString(count++, deposit_list.toString());
						cs.setString(count++, invoice_code);
						cs.setString(count++, deposit_list.toString());
						rs = cs.executeQuery();

						if (rs.next()) {
							// Set to the 1 selected at the end of the detail batch; if no row came
							// back, the 1 from the main insert is kept.
							uid = rs.getInt(1);
						}
					}
				}
			}

		} catch (SQLException ex) {
			logger.error("PosCashReceiptPaymentModelSQL.insert : " + ex.getMessage(), ex);
			// This connection is closed before deleteByID runs, and deleteByID opens a connection
			// of its own. The finally block then calls safeClose again on the same objects.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
			uid = -1;
			// Removes the rows written under this code from pos_debt_voucher_payment,
			// pos_debt_deposit_payment and pos_cash_receipt_payment, so a failed detail copy does
			// not leave the main row behind. deleteByID catches its own SQLException, so this call
			// cannot throw one.
			deleteByID(company_id, invoice_code);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;

	}

	/**
	 * Overwrites every column except the code for the row whose cash_receipt_payment_code matches
	 * the object's code. Returns 1 from the trailing SELECT, or -1 on a SQLException. A code that
	 * matches no row still returns 1, because the SELECT runs whatever the update touched.
	 */
	@Override
	public int updateByID(String company_id, PosCashReceiptPayment poscashreceiptpayment) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			// The seventeen SET placeholders come first and the WHERE code is the eighteenth, so
			// the setters below follow that order.
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; " + "update "
							+ CommonService.getTableName(company_id, "pos_cash_receipt_payment")
							+ " set " + "[branch_id] = ? " + ",[amount] = ? " + ",[currency_id] = ? "
							+ ",[exchange_rate] = ? " + ",[total_amount] = ? " + ",[effective_date] = ? "
							+ ",[created_by_id] = ? " + ",[created_by_name] = ? " + ",[cash_type] = ? "
							+ ",[payment_method] = ? " + ",[bank_id] = ? " + ",[bank_name] = ? " + ",[client_id] = ? "
							+ ",[received_by] = ? " + ",[created_date] = ? " + ",[remark] = ? " + ",[reason_id] = ? "
							+ "where cash_receipt_payment_code = ? ; "
							+ "SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getBranchId()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getAmount()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCurrencyId()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getExchangeRate()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashreceiptpayment.getTotalAmount()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getEffectiveDate()));
			cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getCreatedById()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCreatedByName()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceiptpayment.getCashType()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceiptpayment.getPaymentMethod()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getBankId()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getBankName()));
			cs.setLong(count++, UtilityConvert.ConvertLong(poscashreceiptpayment.getClientId()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getReceivedBy()));
			// Unlike insert, the update takes created_date from the object, so the caller must
			// send back the stored value or it will be overwritten.
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getCreatedDate()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getRemark()));
			cs.setString(count++, UtilityConvert.ConvertString(poscashreceiptpayment.getReasonId()));
			// The code is bound without UtilityConvert, and it is the key that selects the row to
			// update.
			cs.setString(count++, poscashreceiptpayment.getCashReceiptPaymentCode());
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("PosCashReceiptPaymentModelSQL.updateByID : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Deletes the detail rows for a code from pos_debt_voucher_payment and
	 * pos_debt_deposit_payment, then the receipt row itself, all in one batch on one statement.
	 * Returns 1 from the trailing SELECT, even if nothing matched, or -1 on a SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String cash_receipt_payment_code) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection(company_id);
			// Detail rows are removed before the receipt row, so no step leaves detail rows whose
			// code no longer has a receipt.
			cs = connection
					.prepareStatement(
							"SET NOCOUNT ON; "
							+ "delete "
							+ CommonService.getTableName(company_id, "pos_debt_voucher_payment")
							+ " where [cash_receipt_payment_code] = ? ; "
							+ "delete "
							+ CommonService.getTableName(company_id, "pos_debt_deposit_payment")
							+ " where [cash_receipt_payment_code] = ? ; "
							+ "delete "
							+ CommonService.getTableName(company_id, "pos_cash_receipt_payment")
							+ " where [cash_receipt_payment_code] = ? ; "
							+ "SELECT 1 as result;");

			// The same code is bound to all three placeholders, one for each delete.
			cs.setString(1, cash_receipt_payment_code);
			cs.setString(2, cash_receipt_payment_code);
			cs.setString(3, cash_receipt_payment_code);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("PosCashReceiptPaymentModelSQL.deleteByID : " + ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Runs a ledger procedure chosen by client type and appends its first result set as JSON to
	 * supplier and its second to cash_receipt_payment. Returns 1 when the procedure produced a
	 * first result set and -1 otherwise, including on any exception such as a null client_type_id.
	 */
	@Override
	public int selectCashReceiptPaymentLedgerReport(String company_id, String language_id, String client_id,
			String client_type_id, String from_date, String to_date, StringBuilder supplier,
			StringBuilder cash_receipt_payment) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {
			String sql = "";
			// client_type_id "0" selects the supplier procedure; any other value selects the
			// partner procedure. client_type_id itself is not passed to either one.
			if (client_type_id.equals("0")) {
				sql = CommonService.getStoreName(company_id, "sp_cash_receipt_payment_supplier_ledger_report", "?,?,?,?");
			} else {
				sql = CommonService.getStoreName(company_id, "sp_cash_receipt_payment_partner_ledger_report", "?,?,?,?");
			}
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, language_id);
			cs.setString(2, client_id);
			cs.setString(3, from_date);
			cs.setString(4, to_date);
			// execute() is used instead of executeQuery() because the procedure returns two result
			// sets; it returns false if the first result is an update count, and then nothing is
			// appended and -1 is returned.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				supplier.append(JsonParserUtil.resultSet2Json(rs).toString());
				// getMoreResults moves to the second result, which fills cash_receipt_payment. If
				// there is none, only supplier is filled and 1 is still returned.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					cash_receipt_payment.append(JsonParserUtil.resultSet2Json(rs).toString());
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PosCashReceiptPaymentModelSQL.selectCashReceiptPaymentLedgerReport : " + client_type_id + " "
					+ ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs one of two stored procedures chosen by client_type_id, "0" for one and any other value
	 * for the other, with six string parameters. Appends the single result set as JSON to
	 * cash_receipt_payment and returns 1, or -1 on any exception.
	 */
	@Override
	public int selectCashReceiptPaymentHaveToReport(String company_id, String language_id, String branch_id,
			String client_id, String from_date, String to_date, String compare_type_id, String client_type_id,
			StringBuilder cash_receipt_payment) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {
			String sql = "";
			if (client_type_id.equals("0")) {
				sql = CommonService.getStoreName(company_id, "sp_bao_cao_cong_no_phai_tra_ncc", "?,?,?,?,?,?");
			} else {
				sql = CommonService.getStoreName(company_id, "sp_bao_cao_cong_no_phai_thu_kh", "?,?,?,?,?,?");
			}

			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement(sql);

			// Bound in the procedure's order: language, branch, client, from date, to date,
			// compare type.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, branch_id);
			cs.setString(count++, client_id);
			cs.setString(count++, from_date);
			cs.setString(count++, to_date);
			cs.setString(count++, compare_type_id);

			// If the procedure's first result is not a result set, executeQuery throws and the
			// method returns -1 with nothing appended.
			rs = cs.executeQuery();
			cash_receipt_payment.append(JsonParserUtil.resultSet2Json(rs).toString());
			uid = 1;
		} catch (Exception ex) {
			logger.error("PosCashReceiptPaymentModelSQL.selectCashReceiptPaymentHaveToReport : " + client_type_id + " "
					+ ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Detail report: client_type_id "0" runs the supplier procedure and any other value the
	 * partner procedure. It passes nine string filters and appends the result set as JSON,
	 * returning 1, or -1 on any exception.
	 */
	@Override
	public int selectCashReceiptPaymentDetailReport(String company_id, String language_id, String branch_id,
			String client_id, String from_date, String to_date, String created_by_id, String bank_id, String reason_id,
			String cash_type_id, String client_type_id, StringBuilder cash_receipt_payment) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {
			int count = 1;
			String sql = "";
			// client_type_id only selects the procedure; it is not among the nine bound
			// parameters.
			if (client_type_id.equals("0")) {
				sql = CommonService.getStoreName(company_id, "sp_cash_receipt_payment_supplier_detail_report", "?,?,?,?,?,?,?,?,?");
			} else {
				sql = CommonService.getStoreName(company_id, "sp_cash_receipt_payment_partner_detail_report", "?,?,?,?,?,?,?,?,?");
			}
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Bound in the order the procedure declares them: language, branch, client, from date,
			// to date, creator, bank, reason, cash type.
			cs.setString(count++, language_id);
			cs.setString(count++, branch_id);
			cs.setString(count++, client_id);
			cs.setString(count++, from_date);
			cs.setString(count++, to_date);
			cs.setString(count++, created_by_id);
			cs.setString(count++, bank_id);
			cs.setString(count++, reason_id);
			cs.setString(count++, cash_type_id);
			rs = cs.executeQuery();
			cash_receipt_payment.append(JsonParserUtil.resultSet2Json(rs).toString());
			uid = 1;

		} catch (Exception ex) {
			logger.error("PosCashReceiptPaymentModelSQL.selectCashReceiptPaymentDetailReport : " + client_type_id + " "
					+ ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Lists unpaid debts for one client through the vendor procedure when client_type_id is "0"
	 * and the partner procedure otherwise. Appends the rows as JSON to unpaid_list and returns 1,
	 * or -1 on any exception.
	 */
	@Override
	public int selectAllUnPaid(String company_id, String client_id, String client_type_id, String cash_type,
			String voucher_code, StringBuilder unpaid_list) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {
			String sql = "";
			if (client_type_id.equals("0")) {
				sql = CommonService.getStoreName(company_id, "sp_search_unpaid_debts_by_vendor", "?,?,?");
			} else {
				sql = CommonService.getStoreName(company_id, "sp_search_unpaid_debts_by_partner", "?,?,?");
			}

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement(sql);

			// All three parameters are passed as strings in the order client, cash type, voucher
			// code.
			cs.setString(1, client_id);
			cs.setString(2, cash_type);
			cs.setString(3, voucher_code);

			rs = cs.executeQuery();
			unpaid_list.append(JsonParserUtil.resultSet2Json(rs).toString());
			uid = 1;

		} catch (Exception ex) {
			logger.error("PosCashReceiptPaymentModelSQL.selectAllUnPaid : " + client_type_id + " "
					+ ex.getMessage(), ex);

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one receipt into the caller's object and appends its detail lines as JSON to
	 * payment_details. Returns 1 whenever the batch runs without an exception, even when no
	 * receipt matches the code; in that case the object is left unchanged.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String cash_receipt_payment_code, PosCashReceiptPayment poscashreceiptpayment, StringBuilder payment_details ) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {

			// The inner try catches and logs every exception so that the method returns -1, while
			// the outer finally closes the resources whatever happened.
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// Two queries in one batch. The first reads the receipt, with the reason name from
				// master_data in group MASTER_DEBT_TYPE for the given language and total_amount
				// passed through redNumberToText into total_amount_text. The second unions voucher
				// payment lines, tagged stt 1, with deposit payment lines, tagged stt 2 with an
				// empty remark, and orders by stt so voucher lines come before deposit lines.
				cs = connection.prepareStatement(
							"SET NOCOUNT ON; \n"
							+ " select \n"
							+ "      c.*, \n"
							+ "      m.master_data_name as reason_name, \n"
							+ "      " + CommonService.getTableName(company_id,  "redNumberToText" ) + "(isnull(c.total_amount,0)) as total_amount_text \n"
							+ " from " + CommonService.getTableName(company_id, "pos_cash_receipt_payment") + " as c \n"
							+ " left join " + CommonService.getTableName(company_id, "master_data")  + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_DEBT_TYPE' and m.language_id = ? \n"
							+ " where c.[cash_receipt_payment_code] = ? \n"
							+ " select t.* \n"
							+ "from\n"
							+ "(\n"
							+ "     select           [cash_receipt_payment_code],[voucher_id],[voucher_code],[branch_id],[amount],[currency_id],\n"
							+ "         [exchange_rate],[total_amount],[effective_date],[created_by_id],[created_by_name],[client_id],\n"
							+ "         remark, 1 as stt\n"
							+ "     from " + CommonService.getTableName(company_id, "pos_debt_voucher_payment") + " \n"
							+ "     where [cash_receipt_payment_code] = ?\n"
							+ "     union all\n"
							+ "     select           [cash_receipt_payment_code],[voucher_id],[voucher_code],[branch_id],[amount],[currency_id],\n"
							+ "\t\t[exchange_rate],[total_amount],[effective_date],[created_by_id],[created_by_name],[client_id],\n"
							+ "\t\t'' as remark, 2 as stt \n"
							+ "     from " + CommonService.getTableName(company_id, "pos_debt_deposit_payment") + " \n"
							+ "     where [cash_receipt_payment_code] = ?\n"
							+ ") as t\n"
							+ "order by t.stt \n"

							);

				// Placeholder order is the language for the master_data join, then the same code
				// for the receipt query and for each of the two union branches.
				cs.setString(1, language_id);
				cs.setString(2, cash_receipt_payment_code);
				cs.setString(3, cash_receipt_payment_code);
				cs.setString(4, cash_receipt_payment_code);

				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();
					// Only the first row is read; cash_receipt_payment_code is the filter, so a
					// second row would be ignored.
					if(rs.next())
					{
						poscashreceiptpayment.setCashReceiptPaymentCode(	rs.getString("cash_receipt_payment_code"));
						poscashreceiptpayment.setBranchId(	                rs.getLong("branch_id"));
						poscashreceiptpayment.setAmount(	                rs.getDouble("amount"));
						poscashreceiptpayment.setCurrencyId(	        rs.getString("currency_id"));
						poscashreceiptpayment.setExchangeRate(	        rs.getDouble("exchange_rate"));
						poscashreceiptpayment.setTotalAmount(	        rs.getDouble("total_amount"));
						poscashreceiptpayment.setTotalAmountText(	rs.getString("total_amount_text"));
						poscashreceiptpayment.setEffectiveDate(	            rs.getString("effective_date"));
						poscashreceiptpayment.setCreatedById(	                rs.getLong("created_by_id"));
						poscashreceiptpayment.setCreatedByName(	        rs.getString("created_by_name"));
						poscashreceiptpayment.setCashType(	                    rs.getInt("cash_type"));
						poscashreceiptpayment.setPaymentMethod(	            rs.getInt("payment_method"));
						poscashreceiptpayment.setBankId(	                rs.getString("bank_id"));
						poscashreceiptpayment.setBankName(	                rs.getString("bank_name"));
						poscashreceiptpayment.setClientId(	                rs.getLong("client_id"));
						poscashreceiptpayment.setReceivedBy(	        rs.getString("received_by"));
						poscashreceiptpayment.setCreatedDate(	        rs.getString("created_date"));
						poscashreceiptpayment.setRemark(	                rs.getString("remark"));
						poscashreceiptpayment.setReasonId(	                rs.getString("reason_id"));
						poscashreceiptpayment.setReasonName(	                rs.getString("reason_name"));
					}

					// getMoreResults closes the first result set and moves to the detail query;
					// the detail JSON is appended even if the receipt query found no row.
					kq = cs.getMoreResults();
					if (kq) {
						rs = cs.getResultSet();
						if (rs != null) {
							payment_details.append(JsonParserUtil.resultSet2Json(rs));
						}
					}

				}

				uid = 1;

			} catch (Exception ex) {
				logger.error("PosCashReceiptPaymentModelSQL.selectByID : " + ex.getMessage(), ex);

			} 

		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every receipt of obj's client to the caller's list, newest effective_date first,
	 * without clearing the list first. Returns 1, or -1 if anything throws, including a null obj.
	 */
	@Override
	public int selectAll(String company_id, String language_id, PosCashReceiptPayment obj, List<PosCashReceiptPayment> listPosCashReceiptPayment ) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {

			try {
				connection = SQLConnFactory.getConnection(company_id);
				// The left join keeps receipts whose reason_id has no master_data entry in that
				// language; their reason_name is null.
				cs = connection.prepareStatement("SET NOCOUNT ON; \n select c.*,m.master_data_name as reason_name \n from "
										+ CommonService.getTableName(company_id, "pos_cash_receipt_payment") + " as c \n"
										+ " left join " + CommonService.getTableName(company_id, "master_data")
										+ " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_DEBT_TYPE' and m.language_id = ? \n"
										+ " where c.client_id = ? \n"
										+ " order by c.effective_date desc ");

				cs.setString(1, language_id);
				// Only the client id is taken from obj; its other fields do not filter this query.
				cs.setLong(2, obj.getClientId());
				rs = cs.executeQuery();

				// Each row becomes a new object, so the objects in the list are never shared
				// between rows.
				while (rs.next()) {
					PosCashReceiptPayment poscashreceiptpayment = new PosCashReceiptPayment();

					poscashreceiptpayment.setCashReceiptPaymentCode(	rs.getString("cash_receipt_payment_code"));
					poscashreceiptpayment.setBranchId(	                rs.getLong("branch_id"));
					poscashreceiptpayment.setAmount(	                rs.getDouble("amount"));
					poscashreceiptpayment.setCurrencyId(	        rs.getString("currency_id"));
					poscashreceiptpayment.setExchangeRate(	        rs.getDouble("exchange_rate"));
					poscashreceiptpayment.setTotalAmount(	        rs.getDouble("total_amount"));
					poscashreceiptpayment.setEffectiveDate(	            rs.getString("effective_date"));
					poscashreceiptpayment.setCreatedById(	                rs.getLong("created_by_id"));
					poscashreceiptpayment.setCreatedByName(	        rs.getString("created_by_name"));
					poscashreceiptpayment.setCashType(	                    rs.getInt("cash_type"));
					poscashreceiptpayment.setPaymentMethod(	            rs.getInt("payment_method"));
					poscashreceiptpayment.setBankId(	                rs.getString("bank_id"));
					poscashreceiptpayment.setBankName(	                rs.getString("bank_name"));
					poscashreceiptpayment.setClientId(	                rs.getLong("client_id"));
					poscashreceiptpayment.setReceivedBy(	        rs.getString("received_by"));
					poscashreceiptpayment.setCreatedDate(	        rs.getString("created_date"));
					poscashreceiptpayment.setRemark(	                rs.getString("remark"));
					poscashreceiptpayment.setReasonId(	                rs.getString("reason_id"));
					poscashreceiptpayment.setReasonName(	                rs.getString("reason_name"));

					listPosCashReceiptPayment.add(poscashreceiptpayment);
				}

				// Rows added before an exception stay in the list even though -1 is returned.
				uid = 1;

			} catch (Exception ex) {
				logger.error("PosCashReceiptPaymentModelSQL.selectAll : " + ex.getMessage(), ex);

			} 
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of receipts matching the filters in obj and fills page with the total page
	 * and row counts. Rows are numbered by effective_date descending, then client_id ascending,
	 * and only the numbers inside the page window are returned. Returns 1, or -1 if the paging
	 * strings are not integers or any step throws.
	 */
	@Override
	public int selectAll(String company_id, String language_id, PosCashReceiptPayment obj, String page_size, String page_index, List<PosCashReceiptPayment> listPosCashReceiptPayment, PagingInfo page ) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;

		try {

			try {
				int pageSize = Integer.parseInt(page_size);
				// The window is exclusive on both ends. For page_index 3 and page_size 20, Lower
				// is 40 and Upper is 61, so rows numbered 41 to 60 are returned.
				int Lower = (Integer.parseInt(page_index) - 1) *  pageSize;
				int Upper = Integer.parseInt(page_index) *  pageSize + 1;

				// condition collects the WHERE text and parameter collects its values in the same
				// order. " and " is added only once parameter holds a value, so the first filter
				// has no leading "and".
				String condition = "";
				ArrayList parameter = new ArrayList();
				if(obj != null)
				{
					// A negative cash type skips this filter, so callers send -1 to mean "any
					// type".
					if(obj.getCashType() >= 0)
					{
						condition += (" c.cash_type = ? ");
						parameter.add(obj.getCashType());
					}
					// The client type filter compares against vendor_type_id from the vendors
					// join; a negative value skips it.
					if(obj.getClientTypeId() >= 0)
					{
						condition += (parameter.size() > 0 ? " and v.vendor_type_id = ? " : " v.vendor_type_id = ? ");
						parameter.add(obj.getClientTypeId());
					}
					// The code is matched as a substring. "RC" becomes "%RC%" and matches any code
					// that contains RC.
					if(obj.getCashReceiptPaymentCode() != null && !obj.getCashReceiptPaymentCode().equals(""))
					{
						condition += (parameter.size() > 0 ? " and c.cash_receipt_payment_code like ? " : " c.cash_receipt_payment_code like ? " );
						parameter.add("%"+ obj.getCashReceiptPaymentCode() + "%");
					}
					// The effective date is used as the lower bound of the range, inclusive.
					if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
					{
						condition += (parameter.size() > 0 ? " and c.effective_date >= ? " : " c.effective_date >= ? " );
						parameter.add(obj.getEffectiveDate());
					}
					if(obj.getToDate() != null && !obj.getToDate().equals(""))
					{
						condition +=  (parameter.size() > 0 ? " and c.effective_date <= ? " : " c.effective_date <= ? "); 
						// Appending " 23:59:59.998" makes the upper bound cover the whole last
						// day. For example, "2020-01-31" becomes "2020-01-31 23:59:59.998".
						parameter.add(obj.getToDate().trim() + " 23:59:59.998");
					}
				}

				connection = SQLConnFactory.getConnection(company_id);
				// The batch has two queries that share condition: the windowed page query, which
				// joins master_data and vendors, and a count query, which joins only vendors so
				// that the vendor_type_id filter still resolves. total_pages is ceiling(rows /
				// pageSize); for example, 45 rows with pageSize 20 gives 3. Lower, Upper and
				// pageSize are inserted as numbers in the text, not as parameters.
				cs = connection
						.prepareStatement("SET NOCOUNT ON; "
										+ " select t.* \n"
										+ "  from ( \n"
										+ "      select \n"
										+ "          ROW_NUMBER() OVER (ORDER BY c.effective_date desc, c.client_id asc) as stt, \n"
										+ "          c.*, \n"
										+ "          v.vendor_name, \n"
										+ "          m.master_data_name as reason_name \n"
										+ "      from " + CommonService.getTableName(company_id, "pos_cash_receipt_payment") + " as c \n"
										+ "      left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_DEBT_TYPE' and m.language_id = ? \n"
										+ "      left join " + CommonService.getTableName(company_id, "vendors") + " as v on v.vendor_id = c.client_id \n "
										+ ((condition.equals("") ? " " : "    where " + condition)) + " ) as t \n"
										+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
										+ "  select ceiling(cast(count(c.cash_receipt_payment_code) AS DECIMAL(18,2))/cast(" + String.valueOf(pageSize) + " AS DECIMAL(18,2))) as  total_pages,"
										+ "count(c.cash_receipt_payment_code) as total_rows \n"
										+ "  from " + CommonService.getTableName(company_id, "pos_cash_receipt_payment") + " as c \n"
										+ "  left join " + CommonService.getTableName(company_id, "vendors")  + " as v on v.vendor_id = c.client_id \n "
										+ (condition.equals("") ? " " : " where " + condition) + "");

				// Placeholder order is the language for the master_data join, then the filter
				// values for the page query, then the same filter values again for the count
				// query.
				int count = 1;
				cs.setString(count++, language_id);
				// Every filter value is bound as a string through toString(), including the
				// numeric cash type and client type.
				for(int i = 0; i < parameter.size(); i++)
				{
					cs.setString(count++, parameter.get(i).toString());
				}
				// The second pass binds the same values again because condition appears a second
				// time in the count query.
				for(int i = 0; i < parameter.size(); i++)
				{
					cs.setString(count++, parameter.get(i).toString());
				}
				boolean kq = cs.execute();
				if (kq) {
					rs = cs.getResultSet();

					while (rs.next()) {
						PosCashReceiptPayment poscashreceiptpayment = new PosCashReceiptPayment();

						poscashreceiptpayment.setCashReceiptPaymentCode(rs.getString("cash_receipt_payment_code"));
						poscashreceiptpayment.setBranchId(	                rs.getLong("branch_id"));
						poscashreceiptpayment.setAmount(	                rs.getDouble("amount"));
						poscashreceiptpayment.setCurrencyId(	        rs.getString("currency_id"));
						poscashreceiptpayment.setExchangeRate(	        rs.getDouble("exchange_rate"));
						poscashreceiptpayment.setTotalAmount(	        rs.getDouble("total_amount"));
						poscashreceiptpayment.setEffectiveDate(	            rs.getString("effective_date"));
						poscashreceiptpayment.setCreatedById(	                rs.getLong("created_by_id"));
						poscashreceiptpayment.setCreatedByName(	        rs.getString("created_by_name"));
						poscashreceiptpayment.setCashType(	                    rs.getInt("cash_type"));
						poscashreceiptpayment.setPaymentMethod(	            rs.getInt("payment_method"));
						poscashreceiptpayment.setBankId(	                rs.getString("bank_id"));
						poscashreceiptpayment.setBankName(	                rs.getString("bank_name"));
						poscashreceiptpayment.setClientId(	                rs.getLong("client_id"));
						poscashreceiptpayment.setReceivedBy(	        rs.getString("received_by"));
						poscashreceiptpayment.setCreatedDate(	        rs.getString("created_date"));
						poscashreceiptpayment.setRemark(	                rs.getString("remark"));
						poscashreceiptpayment.setReasonId(	                rs.getString("reason_id"));
						poscashreceiptpayment.setReasonName(	                rs.getString("reason_name"));

						listPosCashReceiptPayment.add(poscashreceiptpayment);
					}

					// The second result carries the counts; if it is missing, page keeps whatever
					// values it already had.
					kq = cs.getMoreResults();
					if (kq) {
						rs = cs.getResultSet();
						if (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
				}

				// Reached after both results have been read, so 1 means the page rows and counts
				// were both processed without an exception.
				uid = 1;

			} catch (Exception ex) {
				logger.error("PosCashReceiptPaymentModelSQL.selectAll : " + ex.getMessage(), ex);

			} 
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}




}
