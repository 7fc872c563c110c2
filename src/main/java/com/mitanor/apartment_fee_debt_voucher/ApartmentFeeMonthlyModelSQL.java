/*
 * Stores and reads monthly apartment fee summary rows in the company's apartment_fee_monthly table
 * on SQL Server, through one shared instance obtained from getInstance. Each method opens its own
 * connection through SQLConnFactory for the given company_id and runs one T-SQL batch that starts
 * with SET NOCOUNT ON. It maps rows to or from ApartmentFeeMonthly objects, then closes the result
 * set, statement and connection in a finally block. Failures are logged and reported by a -1
 * return value rather than thrown. The three-argument insert is the only transactional path: in
 * one commit it replaces both the detailed apartment_fee lines and the monthly summary for one
 * room, month, year and category. The three selectAll overloads fill a caller-supplied list: a
 * full scan, a month, year and room list with translated names, or a filtered page with totals
 * written into a PagingInfo.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.apartment_fee_service.ApartmentFee;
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
 * Implements ApartmentFeeMonthlyModel as a lazily created singleton with no per-request fields, so
 * one instance serves all callers and every method takes company_id to choose both the connection
 * and the table names.
 */
public class ApartmentFeeMonthlyModelSQL implements ApartmentFeeMonthlyModel {

	/**
	 * Created on the first getInstance call and returned to every later caller; it is null only
	 * before that first call completes.
	 */
	private static ApartmentFeeMonthlyModelSQL _instance = null;
	/**
	 * Serializes creation of _instance so that concurrent first callers of getInstance do not each
	 * build their own object.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Logger named after the runtime class; every catch block writes the method name, the SQL
	 * message and the stack trace here.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The unlocked null test avoids taking the lock once the instance exists, and the second test
	 * inside the lock stops a thread that waited on the lock from replacing the instance another
	 * thread has just created.
	 */
	public static ApartmentFeeMonthlyModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentFeeMonthlyModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one summary row and returns its new identity, or -1 when an SQLException occurs or
	 * the batch yields no row. Unlike the three-argument overload, it neither removes earlier rows
	 * for the same room and period nor uses a transaction.
	 */
	@Override
	public long insert(String company_id, ApartmentFeeMonthly apartmentfeemonthly) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the insert from producing an update count, so executeQuery
			// lands on the result of SELECT SCOPE_IDENTITY(), the identity value generated by this
			// insert in this scope.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
					+ CommonService.getTableName(company_id, "apartment_fee_monthly")
					+ "(" + "[apartment_fee_category_id] ,[room_id] ,[month] ,[year] ,[quantity] ,[amount] ,"
					+ "[exchange_rate] ,[currency_code] ,[total_amount] ,[tax_rate] ,[tax_amount] ,[service_charge] ,"
					+ "[number_of_days] ,[service_charge_amount] ,[evrm_fee_total] ,[grand_total] ,[created_date] ,"
					+ "[old_period_date] ,[period_date] ,[created_by_id] ,[created_by_name]" + ") "

					+ " values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" + ";  SELECT SCOPE_IDENTITY() as result;");

			// count walks the 21 placeholders in the same order as the column list above; adding
			// or moving a column means changing the list and these setter calls together.
			int count = 1;
			cs.setLong(count++, apartmentfeemonthly.getApartmentFeeCategoryId());
			cs.setLong(count++, apartmentfeemonthly.getRoomId());
			cs.setLong(count++, apartmentfeemonthly.getMonth());
			cs.setLong(count++, apartmentfeemonthly.getYear());
			cs.setDouble(count++, apartmentfeemonthly.getQuantity());
			cs.setDouble(count++, apartmentfeemonthly.getAmount());
			cs.setDouble(count++, apartmentfeemonthly.getExchangeRate());
			cs.setString(count++, apartmentfeemonthly.getCurrencyCode());
			cs.setDouble(count++, apartmentfeemonthly.getTotalAmount());
			cs.setDouble(count++, apartmentfeemonthly.getTaxRate());
			cs.setDouble(count++, apartmentfeemonthly.getTaxAmount());
			cs.setDouble(count++, apartmentfeemonthly.getServiceCharge());
			cs.setInt(count++, apartmentfeemonthly.getNumberOfDays());
			cs.setDouble(count++, apartmentfeemonthly.getServiceChargeAmount());
			cs.setDouble(count++, apartmentfeemonthly.getEvrmFeeTotal());
			cs.setDouble(count++, apartmentfeemonthly.getGrandTotal());
			cs.setString(count++, apartmentfeemonthly.getCreatedDate());
			cs.setString(count++, apartmentfeemonthly.getOldPeriodDate());
			cs.setString(count++, apartmentfeemonthly.getPeriodDate());
			cs.setLong(count++, apartmentfeemonthly.getCreatedById());
			cs.setString(count++, apartmentfeemonthly.getCreatedByName());
			rs = cs.executeQuery();
			// The batch returns a single row; the loop keeps the last value read, and uid stays -1
			// if nothing comes back.
			while (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			logger.error("ApartmentFeeMonthlyModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Closing runs in reverse order of opening, on success and failure alike, so a failed
			// insert still releases its connection.
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs a fixed sequence: delete, insert every ApartmentFee in list, then insert the summary.
	 * Returns the summary's new identity, 1 when list is empty (the deletes still commit), or -1
	 * after any SQLException, when everything is rolled back. The room, month, year and category
	 * used for the deletes come from apartmentfeemonthly, not from the list entries.
	 */
	@Override
	public int insert(String company_id, ApartmentFeeMonthly apartmentfeemonthly, List<ApartmentFee> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		// Declared outside the try so each of the three statements can restart it at 1 before
		// binding.
		int count = 1;
		try {

			// delete the existing rows of this room, month, year and category, then insert into both tables
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, the deletes and inserts below form one unit, so a failure
			// halfway leaves the earlier rows in place after the rollback in the catch block.
			connection.setAutoCommit(false);
			// Both deletes and a final SELECT 1 run as one batch; with NOCOUNT on, the SELECT is
			// the first result, so reading it means both deletes have run. Fee lines are deleted
			// before summary rows.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+ " delete "
					+ CommonService.getTableName(company_id, "apartment_fee")
					+ " \n "
					+ " where [room_id] = ? and [month]= ? and [year]= ? and apartment_fee_category_id = ? \n "
					+ " delete "
					+ CommonService.getTableName(company_id, "apartment_fee_monthly")
					+ " \n "
					+ " where [room_id] = ? and [month]= ? and [year]= ? and apartment_fee_category_id = ? \n "
					+ " select 1 as result ; \n  "
					);
			// The eight placeholders are two identical groups of room, month, year and category,
			// one group per delete statement.
			count = 1;
			cs.setLong(count++, apartmentfeemonthly.getRoomId());
			cs.setLong(count++, apartmentfeemonthly.getMonth());
			cs.setLong(count++, apartmentfeemonthly.getYear());
			cs.setLong(count++, apartmentfeemonthly.getApartmentFeeCategoryId());
			cs.setLong(count++, apartmentfeemonthly.getRoomId());
			cs.setLong(count++, apartmentfeemonthly.getMonth());
			cs.setLong(count++, apartmentfeemonthly.getYear());
			cs.setLong(count++, apartmentfeemonthly.getApartmentFeeCategoryId());
			rs = cs.executeQuery();
			while (rs.next()) {
				// uid becomes 1 here and gates the insert block; if the batch returned no row,
				// nothing would be inserted and the transaction would still commit.
				uid = rs.getInt(1);
			}
			
			// insert apartment_fee
			if (uid > 0){

				// The delete batch's result set and statement are closed before cs is reassigned,
				// because the finally block only closes whatever cs and rs point to at the end.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// One statement covering 38 columns is prepared once and reused for every list
				// entry; its trailing SELECT 1 result is never read.
				cs = connection
						.prepareStatement("SET NOCOUNT ON;  insert into "
								+ CommonService.getTableName(company_id, "apartment_fee")
								+ "( "
								+ " [voucher_code] ,[apartment_fee_category_id] ,[apartment_fee_category_name] ,[description] ,[room_id] ,[effective_date] ,[month] ,[year] ,[old_index] ,[new_index] ,[quantity] ,[amount] ,[is_progressive_formula] ,[currency_code] ,[exchange_rate] ,[total_amount] ,[tax_rate] ,[tax_amount] ,[service_charge] ,[service_charge_amount] ,[evrm_fee_type] ,[evrm_fee_amount] ,[evrm_fee_total] ,[grand_total] ,[created_date] ,[created_by_id] ,[created_by_name] ,[old_period_date] ,[period_date] ,[image_path] ,[rate_type_id] ,[client_id] ,[client_name] ,[cell_phone] ,[email_address] ,[relationship_id] ,[debt_type] ,[is_first]"
								+ ") "

								+ " values "
								+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
								+ ";  SELECT 1 as result;");

				// Each entry is executed separately inside the open transaction, so an
				// SQLException on any entry also rolls back the deletes and every earlier insert.
				// With an empty list the loop does nothing.
				for (int i = 0; i < list.size(); i++) {
					ApartmentFee apartmentfeedebtvoucher = list.get(i);
					// count must restart at 1 for each entry; rebinding overwrites the previous
					// entry's values at the same positions.
					count = 1;
					cs.setString(count++, apartmentfeedebtvoucher.getVoucherCode());
					// Most ApartmentFee values pass through UtilityConvert before binding, whereas
					// voucher_code, effective_date and created_date are bound directly as strings.
					cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeedebtvoucher.getApartmentFeeCategoryId()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getApartmentFeeCategoryName()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getDescription()));
					cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeedebtvoucher.getRoomId()));
					cs.setString(count++, apartmentfeedebtvoucher.getEffectiveDate());
					cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeedebtvoucher.getMonth()));
					cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeedebtvoucher.getYear()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getOldIndex()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getNewIndex()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getQuantity()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getAmount()));
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(apartmentfeedebtvoucher.getIsProgressiveFormula()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getCurrencyCode()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getExchangeRate()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getTotalAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getTaxRate()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getTaxAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getServiceCharge()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getServiceChargeAmount()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getEvrmFeeType()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getEvrmFeeAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getEvrmFeeTotal()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeedebtvoucher.getGrandTotal()));
					cs.setString(count++, apartmentfeedebtvoucher.getCreatedDate());
					cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeedebtvoucher.getCreatedById()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getCreatedByName()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getOldPeriodDate()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getPeriodDate()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getImagePath()));
					cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeedebtvoucher.getRateTypeId()));
					cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeedebtvoucher.getClientId()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getClientName()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getCellPhone()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getEmailAddress()));
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeedebtvoucher.getRelationshipId()));
					cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeedebtvoucher.getDebtType()));
					cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeedebtvoucher.getIsFirst()));
					// execute is used instead of executeQuery because the SELECT 1 result is not
					// needed.
					cs.execute();
				}

				// The summary row is written only when at least one fee line was inserted and a
				// summary object was given.
				if (list.size() > 0 && apartmentfeemonthly != null) {
					// insert apartment_fee_monthly
					count = 1;
					// The fee-line statement is closed before the summary statement replaces it in
					// cs, for the same reason as the close before the fee-line insert.
					SQLConnFactory.safeClose(cs);
					cs = connection
							.prepareStatement("SET NOCOUNT ON;  insert into "
									+ CommonService.getTableName(company_id, "apartment_fee_monthly")
									+ "(" 
									+ "[apartment_fee_category_id] ,[room_id] ,[month] ,[year] ,[quantity] ,[amount] ,[exchange_rate] ,[currency_code] ,[total_amount] ,[tax_rate] "
									+ ",[tax_amount] ,[service_charge] ,[number_of_days] ,[service_charge_amount] ,"
									+ "[evrm_fee_total] ,[grand_total] ,[created_date] ,[old_period_date] ,[period_date] ,[created_by_id] ,[created_by_name]" 
									+ ") "

									+ " values " 
									+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
									+ ";  SELECT SCOPE_IDENTITY() as result;");

					// Same 21 columns and order as the single-row insert, but here most amounts
					// pass through UtilityConvert.ConvertDouble and the texts through
					// ConvertString.
					cs.setLong(count++, apartmentfeemonthly.getApartmentFeeCategoryId());
					cs.setLong(count++, apartmentfeemonthly.getRoomId());
					cs.setLong(count++, apartmentfeemonthly.getMonth());
					cs.setLong(count++, apartmentfeemonthly.getYear());
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getQuantity()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getAmount()));
					cs.setDouble(count++, apartmentfeemonthly.getExchangeRate());
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeemonthly.getCurrencyCode()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getTotalAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getTaxRate()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getTaxAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getServiceCharge()));
					cs.setInt(count++, apartmentfeemonthly.getNumberOfDays());
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getServiceChargeAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getEvrmFeeTotal()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeemonthly.getGrandTotal()));
					cs.setString(count++, apartmentfeemonthly.getCreatedDate());
					cs.setString(count++, apartmentfeemonthly.getOldPeriodDate());
					cs.setString(count++, apartmentfeemonthly.getPeriodDate());
					cs.setLong(count++, apartmentfeemonthly.getCreatedById());
					cs.setString(count++, UtilityConvert.ConvertString(apartmentfeemonthly.getCreatedByName()));
					
					// uid is overwritten with the identity of the new summary row, read with
					// getInt to fit the method's int return type.
					rs = cs.executeQuery();
					while (rs.next()) {
						uid = rs.getInt(1);
					}
				}
			}
			// Commit runs on every path that gets here without an SQLException, including the case
			// where only the deletes took effect.
			connection.commit();
		} catch (SQLException ex) {
			// uid is reset because it may already hold 1 from the delete step, and a rolled-back
			// call must not report success.
			uid = -1;
			SQLConnFactory.safeRollback(connection);
			logger.error("ApartmentFeeMonthlyModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Runs after the commit or rollback and before the connection is closed, on every
			// path.
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);

		}
		return uid;

	}

	/**
	 * Overwrites every column, including created_date and the created_by fields, of the row whose
	 * apartment_fee_monthly_id matches, with the values in apartmentfeemonthly. Returns 1 once the
	 * batch completes, whether or not a row matched, and -1 on SQLException.
	 */
	@Override
	public long updateByID(String company_id, String language_id, ApartmentFeeMonthly apartmentfeemonthly) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "
					+ CommonService.getTableName(company_id, "apartment_fee_monthly") + " set "
					+ "[apartment_fee_category_id] = ? ,[room_id] = ? ,[month] = ? ,[year] = ? ,[quantity] = ? ,[amount] = ? ,"
					+ "[exchange_rate] = ? ,[currency_code] = ? ,[total_amount] = ? ,[tax_rate] = ? ,[tax_amount] = ? ,"
					+ "[service_charge] = ? ,[number_of_days] = ? ,[service_charge_amount] = ? ,"
					+ "[evrm_fee_total] = ? ,[grand_total] = ? ,[created_date] = ? ,[old_period_date] = ? ,"
					+ "[period_date] = ? ,[created_by_id] = ? ,[created_by_name] = ?" + " where "
					+ "apartment_fee_monthly_id = ? ; SELECT 1 as result;");

			// The 21 column values are bound first and the id for the where clause last, matching
			// the order of placeholders in the text.
			int count = 1;
			cs.setLong(count++, apartmentfeemonthly.getApartmentFeeCategoryId());
			cs.setLong(count++, apartmentfeemonthly.getRoomId());
			cs.setLong(count++, apartmentfeemonthly.getMonth());
			cs.setLong(count++, apartmentfeemonthly.getYear());
			cs.setDouble(count++, apartmentfeemonthly.getQuantity());
			cs.setDouble(count++, apartmentfeemonthly.getAmount());
			cs.setDouble(count++, apartmentfeemonthly.getExchangeRate());
			cs.setString(count++, apartmentfeemonthly.getCurrencyCode());
			cs.setDouble(count++, apartmentfeemonthly.getTotalAmount());
			cs.setDouble(count++, apartmentfeemonthly.getTaxRate());
			cs.setDouble(count++, apartmentfeemonthly.getTaxAmount());
			cs.setDouble(count++, apartmentfeemonthly.getServiceCharge());
			cs.setInt(count++, apartmentfeemonthly.getNumberOfDays());
			cs.setDouble(count++, apartmentfeemonthly.getServiceChargeAmount());
			cs.setDouble(count++, apartmentfeemonthly.getEvrmFeeTotal());
			cs.setDouble(count++, apartmentfeemonthly.getGrandTotal());
			cs.setString(count++, apartmentfeemonthly.getCreatedDate());
			cs.setString(count++, apartmentfeemonthly.getOldPeriodDate());
			cs.setString(count++, apartmentfeemonthly.getPeriodDate());
			cs.setLong(count++, apartmentfeemonthly.getCreatedById());
			cs.setString(count++, apartmentfeemonthly.getCreatedByName());
			cs.setLong(count++, apartmentfeemonthly.getApartmentFeeMonthlyId());
			rs = cs.executeQuery();
			while (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			logger.error("ApartmentFeeMonthlyModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the summary row with the given id and returns 1 once the batch has run, even when no
	 * row had that id; returns -1 on SQLException. Fee lines in apartment_fee are left untouched,
	 * unlike the three-argument insert, which deletes from both tables.
	 */
	@Override
	public int deleteByID(String company_id, String apartment_fee_monthly_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "apartment_fee_monthly")
							+ " where [apartment_fee_monthly_id] = ? ; SELECT 1 as result;");
			// The id arrives as a string and is bound with setString, leaving any conversion to
			// the database.
			cs.setString(1, apartment_fee_monthly_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("ApartmentFeeMonthlyModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one row into the caller's apartmentfeemonthly and returns 1 when a row with that id
	 * exists, or -1 when none does or any exception occurs. An exception raised during mapping can
	 * leave the object partly filled.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String apartment_fee_monthly_id,
			ApartmentFeeMonthly apartmentfeemonthly) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "apartment_fee_monthly")
					+ " where [apartment_fee_monthly_id] = ?");

			cs.setString(1, apartment_fee_monthly_id);
			rs = cs.executeQuery();
			// If no row matches, the loop body never runs, the object is left unchanged and uid
			// remains -1.
			while (rs.next()) {

				apartmentfeemonthly.setApartmentFeeMonthlyId(rs.getLong("apartment_fee_monthly_id"));
				apartmentfeemonthly.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
				apartmentfeemonthly.setRoomId(rs.getLong("room_id"));
				apartmentfeemonthly.setMonth(rs.getInt("month"));
				apartmentfeemonthly.setYear(rs.getInt("year"));
				apartmentfeemonthly.setQuantity(rs.getDouble("quantity"));
				apartmentfeemonthly.setAmount(rs.getDouble("amount"));
				apartmentfeemonthly.setExchangeRate(rs.getDouble("exchange_rate"));
				apartmentfeemonthly.setCurrencyCode(rs.getString("currency_code"));
				apartmentfeemonthly.setTotalAmount(rs.getDouble("total_amount"));
				apartmentfeemonthly.setTaxRate(rs.getDouble("tax_rate"));
				apartmentfeemonthly.setTaxAmount(rs.getDouble("tax_amount"));
				apartmentfeemonthly.setServiceCharge(rs.getDouble("service_charge"));
				apartmentfeemonthly.setNumberOfDays(rs.getInt("number_of_days"));
				apartmentfeemonthly.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
				apartmentfeemonthly.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
				apartmentfeemonthly.setGrandTotal(rs.getDouble("grand_total"));
				apartmentfeemonthly.setCreatedDate(rs.getString("created_date"));
				apartmentfeemonthly.setOldPeriodDate(rs.getString("old_period_date"));
				apartmentfeemonthly.setPeriodDate(rs.getString("period_date"));
				apartmentfeemonthly.setCreatedById(rs.getInt("created_by_id"));
				apartmentfeemonthly.setCreatedByName(rs.getString("created_by_name"));

				// Set inside the loop so that it signals a row was actually found.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row of the table to listApartmentFeeMonthly without clearing the list first.
	 * Returns 1 even when the table is empty, and -1 on any exception.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFeeMonthly obj,
			List<ApartmentFeeMonthly> listApartmentFeeMonthly) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "apartment_fee_monthly"));
			rs = cs.executeQuery();
			while (rs.next()) {

				ApartmentFeeMonthly apartmentfeemonthly = new ApartmentFeeMonthly();
				apartmentfeemonthly.setApartmentFeeMonthlyId(rs.getLong("apartment_fee_monthly_id"));
				apartmentfeemonthly.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
				apartmentfeemonthly.setRoomId(rs.getLong("room_id"));
				apartmentfeemonthly.setMonth(rs.getInt("month"));
				apartmentfeemonthly.setYear(rs.getInt("year"));
				apartmentfeemonthly.setQuantity(rs.getDouble("quantity"));
				apartmentfeemonthly.setAmount(rs.getDouble("amount"));
				apartmentfeemonthly.setExchangeRate(rs.getDouble("exchange_rate"));
				apartmentfeemonthly.setCurrencyCode(rs.getString("currency_code"));
				apartmentfeemonthly.setTotalAmount(rs.getDouble("total_amount"));
				apartmentfeemonthly.setTaxRate(rs.getDouble("tax_rate"));
				apartmentfeemonthly.setTaxAmount(rs.getDouble("tax_amount"));
				apartmentfeemonthly.setServiceCharge(rs.getDouble("service_charge"));
				apartmentfeemonthly.setNumberOfDays(rs.getInt("number_of_days"));
				apartmentfeemonthly.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
				apartmentfeemonthly.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
				apartmentfeemonthly.setGrandTotal(rs.getDouble("grand_total"));
				apartmentfeemonthly.setCreatedDate(rs.getString("created_date"));
				apartmentfeemonthly.setOldPeriodDate(rs.getString("old_period_date"));
				apartmentfeemonthly.setPeriodDate(rs.getString("period_date"));
				apartmentfeemonthly.setCreatedById(rs.getInt("created_by_id"));
				apartmentfeemonthly.setCreatedByName(rs.getString("created_by_name"));
				listApartmentFeeMonthly.add(apartmentfeemonthly);
			}

			// Set after the loop, so an empty table still counts as success; only an exception
			// leaves -1.
			uid = 1;

		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	
	/**
	 * Loads the summaries for one month and year of the rooms in list_room_id, adding room, room
	 * type and fee category names in language_id. Rows are appended to the caller's list; returns
	 * 1 after the query even with no matches, or -1 on any exception.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFeeMonthly obj, String list_room_id,
			List<ApartmentFeeMonthly> listApartmentFeeMonthly) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Names come from left joins on pms_master_multi_language, filtered by master_table
			// and language. A room without a translation falls back to rooms.name, while a missing
			// type or category translation becomes an empty string. integer_split_table with ','
			// turns list_room_id into a set of ids, so "3,7,12" selects rooms 3, 7 and 12.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n" 
					+" select \n"
					+"      t.*, \n"
					+"      isnull(rm.master_name,r.name) as room_name , \n"
					+"      r.room_type_id, \n"
					+"      isnull(rt.master_name,'') as room_type_name, \n"
					+"      isnull(cat.master_name,'') as apartment_fee_category_name \n"
					+" from "+CommonService.getTableName(company_id, "apartment_fee_monthly")+" as t \n"
					+"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as cat on cat.master_id = t.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = ? \n"
					+"      left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = t.room_id \n"
					+"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
					+"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
					+" where \n"
					+"      t.[month] = ? and \n"
					+"      t.[year] = ? and \n"
					+"      t.room_id in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n ");
			// language_id is bound three times, once per translated join in the order the joins
			// appear; month and year come from obj, so a null obj ends in the catch block with -1.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setLong(4, obj.getMonth());
			cs.setLong(5, obj.getYear());
			cs.setString(6, list_room_id);
			rs = cs.executeQuery();
			while (rs.next()) {

				ApartmentFeeMonthly apartmentfeemonthly = new ApartmentFeeMonthly();
				apartmentfeemonthly.setApartmentFeeMonthlyId(rs.getLong("apartment_fee_monthly_id"));
				apartmentfeemonthly.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
				apartmentfeemonthly.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
				apartmentfeemonthly.setRoomId(rs.getLong("room_id"));
				// room_type_id comes from the left-joined rooms table, so a summary whose room row
				// is missing gets 0 here from getLong.
				apartmentfeemonthly.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentfeemonthly.setRoomName(rs.getString("room_name"));
				apartmentfeemonthly.setRoomTypeName(rs.getString("room_type_name"));
				apartmentfeemonthly.setMonth(rs.getInt("month"));
				apartmentfeemonthly.setYear(rs.getInt("year"));
				apartmentfeemonthly.setQuantity(rs.getDouble("quantity"));
				apartmentfeemonthly.setAmount(rs.getDouble("amount"));
				apartmentfeemonthly.setExchangeRate(rs.getDouble("exchange_rate"));
				apartmentfeemonthly.setCurrencyCode(rs.getString("currency_code"));
				apartmentfeemonthly.setTotalAmount(rs.getDouble("total_amount"));
				apartmentfeemonthly.setTaxRate(rs.getDouble("tax_rate"));
				apartmentfeemonthly.setTaxAmount(rs.getDouble("tax_amount"));
				apartmentfeemonthly.setServiceCharge(rs.getDouble("service_charge"));
				apartmentfeemonthly.setNumberOfDays(rs.getInt("number_of_days"));
				apartmentfeemonthly.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
				apartmentfeemonthly.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
				apartmentfeemonthly.setGrandTotal(rs.getDouble("grand_total"));
				apartmentfeemonthly.setCreatedDate(rs.getString("created_date"));
				apartmentfeemonthly.setOldPeriodDate(rs.getString("old_period_date"));
				apartmentfeemonthly.setPeriodDate(rs.getString("period_date"));
				apartmentfeemonthly.setCreatedById(rs.getInt("created_by_id"));
				apartmentfeemonthly.setCreatedByName(rs.getString("created_by_name"));
				listApartmentFeeMonthly.add(apartmentfeemonthly);
			}

			uid = 1;

		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Returns one page of summaries filtered by the positive or non-empty fields of obj, and
	 * writes the total page and row counts for the same filter into page. page_size and page_index
	 * are parsed here; a non-numeric value leads to -1 and an unchanged list.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFeeMonthly obj, String page_size,
			String page_index, List<ApartmentFeeMonthly> listApartmentFeeMonthly, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Bounds are exclusive row numbers: for page_index 2 and page_size 10, Lower is 10 and
			// Upper is 21, so rows numbered 11 to 20 are kept; page 1 gives Lower 0.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			String condition = "";
			// Holds the filter values in the same order as their conditions are appended to
			// condition.
			ArrayList parameter = new ArrayList();

			// A field adds a condition only when it is positive or non-empty; zero, negative or
			// empty fields are ignored, and a null obj means no filter at all.
			if (obj != null) {
				if (obj.getApartmentFeeCategoryId() > 0) {
					// The first condition added has no leading and; later ones are joined with
					// and, chosen by whether parameter already holds a value.
					condition += (parameter.size() > 0 ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ");
					parameter.add(obj.getApartmentFeeCategoryId());
				}

				if (obj.getRoomId() > 0) {
					condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(obj.getRoomId());
				}

				if (obj.getMonth() > 0) {
					condition += (parameter.size() > 0 ? " and c.month = ? " : " c.month = ? ");
					parameter.add(obj.getMonth());
				}

				if (obj.getYear() > 0) {
					condition += (parameter.size() > 0 ? " and c.year = ? " : " c.year = ? ");
					parameter.add(obj.getYear());
				}

				// Amounts are matched by exact equality, so a quantity of 2.5 finds only rows
				// whose quantity is exactly 2.5.
				if (obj.getQuantity() > 0) {
					condition += (parameter.size() > 0 ? " and c.quantity = ? " : " c.quantity = ? ");
					parameter.add(obj.getQuantity());
				}

				if (obj.getAmount() > 0) {
					condition += (parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ");
					parameter.add(obj.getAmount());
				}

				if (obj.getExchangeRate() > 0) {
					condition += (parameter.size() > 0 ? " and c.exchange_rate = ? " : " c.exchange_rate = ? ");
					parameter.add(obj.getExchangeRate());
				}

				// Text fields use like with the value wrapped in percent signs, so a currency code
				// of "US" matches any code containing US.
				if (obj.getCurrencyCode() != null && !obj.getCurrencyCode().equals("")) {
					condition += (parameter.size() > 0 ? " and c.currency_code like ? " : " c.currency_code like ? ");
					parameter.add("%" + obj.getCurrencyCode() + "%");
				}

				if (obj.getTotalAmount() > 0) {
					condition += (parameter.size() > 0 ? " and c.total_amount = ? " : " c.total_amount = ? ");
					parameter.add(obj.getTotalAmount());
				}

				if (obj.getTaxRate() > 0) {
					condition += (parameter.size() > 0 ? " and c.tax_rate = ? " : " c.tax_rate = ? ");
					parameter.add(obj.getTaxRate());
				}

				if (obj.getTaxAmount() > 0) {
					condition += (parameter.size() > 0 ? " and c.tax_amount = ? " : " c.tax_amount = ? ");
					parameter.add(obj.getTaxAmount());
				}

				if (obj.getServiceCharge() > 0) {
					condition += (parameter.size() > 0 ? " and c.service_charge = ? " : " c.service_charge = ? ");
					parameter.add(obj.getServiceCharge());
				}

				if (obj.getNumberOfDays() > 0) {
					condition += (parameter.size() > 0 ? " and c.number_of_days = ? " : " c.number_of_days = ? ");
					parameter.add(obj.getNumberOfDays());
				}

				if (obj.getServiceChargeAmount() > 0) {
					condition += (parameter.size() > 0 ? " and c.service_charge_amount = ? " : " c.service_charge_amount = ? ");
					parameter.add(obj.getServiceChargeAmount());
				}

				if (obj.getEvrmFeeTotal() > 0) {
					condition += (parameter.size() > 0 ? " and c.evrm_fee_total = ? " : " c.evrm_fee_total = ? ");
					parameter.add(obj.getEvrmFeeTotal());
				}

				if (obj.getGrandTotal() > 0) {
					condition += (parameter.size() > 0 ? " and c.grand_total = ? " : " c.grand_total = ? ");
					parameter.add(obj.getGrandTotal());
				}

				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ");
					parameter.add("%" + obj.getCreatedDate() + "%");
				}

				if (obj.getOldPeriodDate() != null && !obj.getOldPeriodDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.old_period_date like ? " : " c.old_period_date like ? ");
					parameter.add("%" + obj.getOldPeriodDate() + "%");
				}

				if (obj.getPeriodDate() != null && !obj.getPeriodDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.period_date like ? " : " c.period_date like ? ");
					parameter.add("%" + obj.getPeriodDate() + "%");
				}

				if (obj.getCreatedById() > 0) {
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}

				if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
					parameter.add("%" + obj.getCreatedByName() + "%");
				}

			}
			// The connection is opened only after the filter is built, so a parse failure above
			// never opens one.
			connection = SQLConnFactory.getConnection(company_id);
			// The batch holds two queries. The page query numbers rows with ROW_NUMBER over
			// apartment_fee_monthly_id ascending and cuts them by Lower and Upper. The count query
			// returns all matching rows, with total_pages as the ceiling of rows over page_size;
			// 25 rows with page_size 10 gives 3 pages. Both repeat the same condition text.
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
					+ " select t.* " + "  from (" + "         select  ROW_NUMBER() OVER (ORDER BY "
					+ "apartment_fee_monthly_id asc ) as stt, " + "             c.* " + "        from "
					+ CommonService.getTableName(company_id, "apartment_fee_monthly") + "  as c "
					+ (condition.equals("") ? " " : "       where " + condition) + " ) as t "

					+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
					+ "" + "  select ceiling(cast(count(c.apartment_fee_monthly_id) AS DECIMAL(18,2))/cast("
					+ page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_monthly_id) as total_rows "
					+ " from " + CommonService.getTableName(company_id, "apartment_fee_monthly") + " as c "
					+ (condition.equals("") ? " " : " where " + condition));

			// the same filter parameters are bound once for the page query and once for the count query
			int count = 1;
			// Each value is bound with setString on its toString form, so a Double 1500.0 goes in
			// as "1500.0", leaving conversion to the database. Positions must follow the order in
			// which conditions were appended.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// execute is used instead of executeQuery because the batch returns two result sets;
			// true means the first result holds the page rows.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ApartmentFeeMonthly apartmentfeemonthly = new ApartmentFeeMonthly();
					apartmentfeemonthly.setApartmentFeeMonthlyId(rs.getLong("apartment_fee_monthly_id"));
					apartmentfeemonthly.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
					apartmentfeemonthly.setRoomId(rs.getLong("room_id"));
					apartmentfeemonthly.setMonth(rs.getInt("month"));
					apartmentfeemonthly.setYear(rs.getInt("year"));
					apartmentfeemonthly.setQuantity(rs.getDouble("quantity"));
					apartmentfeemonthly.setAmount(rs.getDouble("amount"));
					apartmentfeemonthly.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeemonthly.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeemonthly.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeemonthly.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeemonthly.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeemonthly.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeemonthly.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeemonthly.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeemonthly.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeemonthly.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfeemonthly.setCreatedDate(rs.getString("created_date"));
					apartmentfeemonthly.setOldPeriodDate(rs.getString("old_period_date"));
					apartmentfeemonthly.setPeriodDate(rs.getString("period_date"));
					apartmentfeemonthly.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeemonthly.setCreatedByName(rs.getString("created_by_name"));
					listApartmentFeeMonthly.add(apartmentfeemonthly);
				}
				// getMoreResults moves to the count query's result and, by JDBC's default, closes
				// the page result set.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count query yields one row, so page receives a single total_pages
						// and total_rows pair.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success is reported only when the first result was a result set; page totals
				// stay untouched if the second result is missing.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("ApartmentFeeMonthlyModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			// Only the result set last assigned to rs is closed here; the page result set was
			// already closed by getMoreResults.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
