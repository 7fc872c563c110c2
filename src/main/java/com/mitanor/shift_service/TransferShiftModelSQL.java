/*
 * Stores and reads transfer_shift rows in a per-company table through JDBC. Each method opens its
 * own connection from SQLConnFactory for the given company_id, and closes the result set,
 * statement and connection in a finally block. Write methods run a SET NOCOUNT ON batch that ends
 * in SELECT 1, so executeQuery yields a one-row result and a success returns 1, while any caught
 * failure is logged and yields -1. New shift codes are built by SQLCommon from the highest
 * existing code for the branch and day, then written back into the caller's TransferShift. Read
 * methods fill an object or list that the caller supplies instead of returning data.
 */
package com.mitanor.shift_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class TransferShiftModelSQL implements TransferShiftModel {
	/**
	 * Shared instance created lazily by getInstance; the class keeps no per-call state, so all
	 * callers share this one object.
	 */
	private static TransferShiftModelSQL _instance = null;
	/**
	 * Guards only the creation of _instance and is not used by any query method.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	// ########################## Constructor/Initialize Methods
	// ############################

	/**
	 * Returns an instance of this class.
	 */
	public static TransferShiftModelSQL getInstance() throws IOException {
		// The unlocked null check skips the lock once the instance exists. The second check inside
		// the lock stops a thread that waited on the lock from replacing an instance another
		// thread has just built.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new TransferShiftModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(String company_id, String branch_id, TransferShift transfershift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// -1 stays the result unless the closing SELECT 1 row is read.
		int uid = -1;
		try {
			// Both formats read the same Date, so begin_date (yyyy-MM-dd) and the day part of the
			// new code (yyMMdd) always name the same day.
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyMMdd");
			Date date = new Date();
			// Get current date time with Date()
			String current_date1 = dateFormat1.format(date);
			String current_date2 = dateFormat2.format(date);

			String max_shift = "";
			String shift_code = "";
			// This inner try catches any Exception, including a NumberFormatException from
			// Long.parseLong on a non-numeric branch_id, and returns -1. The outer finally still
			// runs on that return, so the connection opened here is closed.
			try {
				String sql = SQLCommon.getInstance().getSQLMaxShiftCode(company_id, branch_id, current_date1);
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement(sql);
				rs = cs.executeQuery();
				// If the lookup returns no row, max_shift stays an empty string, and that is what
				// getCreatedShiftId receives.
				if (rs.next()) {
					max_shift = rs.getString(1);
				}
				shift_code = SQLCommon.getInstance().getCreatedShiftId(max_shift, 2, "SH", current_date2);
				// The generated code, begin date and branch are written into the caller's object,
				// so the caller can read the new code afterwards. These setters run before the
				// insert, so they stay set even if the insert then fails.
				transfershift.setTransferShiftCode(shift_code);
				transfershift.setBeginDate(current_date1);
				transfershift.setBranchId(Long.parseLong(branch_id));
			} catch (Exception ex) {
				logger.error("TransferShiftModelSQL.insert : " + ex.getMessage(), ex);
				return -1;
			}

			// The lookup's result set and statement are closed before cs and rs are reused for the
			// insert on the same connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery
			// sees is the SELECT 1 row, which becomes the return value.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "transfer_shift") + "( [transfer_shift_code] ,[branch_id] ,[begin_date] ,[transfer_by] ,[transfer_by_name] ,[transfer_date] ,[is_finish] ,[created_by] ,[created_by_name] ,[ip_address] ,shift_code ,shift_name ) "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?);  SELECT 1 as result;");

			// Parameters are bound by a running index in the column order of the insert list, so
			// adding or reordering a column means changing both together.
			int count = 1;
			cs.setString(count++, shift_code);
			cs.setString(count++, branch_id);
			cs.setString(count++, current_date1);
			// A new row has no transfer yet: transfer_by is 0, transfer_by_name is empty and
			// transfer_date is null, and finishTransferShift fills these in later.
			cs.setLong(count++, 0l);
			cs.setString(count++, "");
			cs.setString(count++, null);
			// The caller's values pass through UtilityConvert here, unlike updateByID, which binds
			// them directly.
			cs.setBoolean(count++, UtilityConvert.ConvertBoolean(transfershift.getIsFinish()));
			cs.setLong(count++, transfershift.getCreatedBy());
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getCreatedByName()));
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getIpAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getShiftCode()));
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getShiftName()));
			rs = cs.executeQuery();
			if (rs.next())
				uid = rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("TransferShiftModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Marks one open row as finished by recording who transferred it and today's date from
	 * CommonService.getCurrentJustDate(). The row is matched on code, branch and shift_code
	 * together, so all three must equal the values stored when the row was inserted.
	 */
	@Override
	public int finishTransferShift(String company_id, String language_id, String branch_id, TransferShift transfershift ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String current_date = CommonService.getCurrentJustDate();
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ " update " + CommonService.getTableName(company_id, "transfer_shift") + " set [transfer_by] = ? ,[transfer_by_name] = ? ,[transfer_date] = ? ,[is_finish] = 1 "
					+ " where transfer_shift_code = ? and branch_id = ? and shift_code = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, transfershift.getTransferBy());
			cs.setString(count++, transfershift.getTransferByName());
			cs.setString(count++, current_date);
			cs.setString(count++, transfershift.getTransferShiftCode());
			cs.setString(count++, branch_id);
			cs.setString(count++, transfershift.getShiftCode());
			// The result is 1 whenever the batch runs, whether or not the where clause matched a
			// row, so a return of 1 does not prove that a row changed.
			rs = cs.executeQuery();
			if (rs.next())
				uid = rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("TransferShiftModelSQL.finishTransferShift : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Closes oTransferShift and opens a new row described by transfershift, all on one connection.
	 * The update runs first, then the next code is computed, then the insert. A failure after the
	 * update returns -1, and no step here undoes the finished flag already set.
	 */
	@Override
	public int finishandContinuesTransferShift(String company_id, String language_id, String branch_id, TransferShift oTransferShift, TransferShift transfershift ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyMMdd");
			Date date = new Date();
			// Get current date time with Date()
			String current_date1 = dateFormat1.format(date);
			String current_date2 = dateFormat2.format(date);
			
			String max_shift = "";
			String shift_code = "";
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ " update " + CommonService.getTableName(company_id, "transfer_shift") + " set [transfer_by] = ? ,[transfer_by_name] = ? ,[transfer_date] = ? ,[is_finish] = 1 "
					+ " where transfer_shift_code = ? and branch_id = ? and shift_code = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, oTransferShift.getTransferBy());
			cs.setString(count++, oTransferShift.getTransferByName());
			// Unlike finishTransferShift, transfer_date here comes from the local yyyy-MM-dd
			// format of the same Date that becomes the new row's begin_date.
			cs.setString(count++, current_date1);
			cs.setString(count++, oTransferShift.getTransferShiftCode());
			cs.setString(count++, branch_id);
			cs.setString(count++, oTransferShift.getShiftCode());
			rs = cs.executeQuery();
			// The update's SELECT 1 result is not read; it is closed only so that cs and rs can be
			// reused.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			
			try {			
				// The max lookup runs after the update, for the same branch and day, so the new
				// code follows whatever codes exist at that moment.
				String sql = SQLCommon.getInstance().getSQLMaxShiftCode(company_id, branch_id, current_date1);
				cs = connection.prepareStatement(sql);
				rs = cs.executeQuery();
				if (rs.next()) {
					max_shift = rs.getString(1);
				}
				shift_code = SQLCommon.getInstance().getCreatedShiftId(max_shift, 2, "SH", current_date2);
				transfershift.setTransferShiftCode(shift_code);
				transfershift.setBeginDate(current_date1);
				transfershift.setBranchId(Long.parseLong(branch_id));
			} catch (Exception ex) {
				logger.error("TransferShiftModelSQL.finishandContinuesTransferShift : " + ex.getMessage(), ex);
				return -1;
			}

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id, "transfer_shift") + "( [transfer_shift_code] ,[branch_id] ,[begin_date] ,[transfer_by] ,[transfer_by_name] ,[transfer_date] ,[is_finish] ,[created_by] ,[created_by_name] ,[ip_address] ,[shift_code] ,shift_name ) "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?);  SELECT 1 as result;");

			count = 1;
			cs.setString(count++, shift_code);
			cs.setString(count++, branch_id);
			cs.setString(count++, current_date1);
			cs.setLong(count++, 0l);
			cs.setString(count++, "");
			cs.setString(count++, null);
			// The continuing row always starts unfinished, whatever transfershift's own is_finish
			// holds.
			cs.setBoolean(count++, false);
			cs.setLong(count++, transfershift.getCreatedBy());
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getCreatedByName()));
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getIpAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getShiftCode()));
			cs.setString(count++, UtilityConvert.ConvertString(transfershift.getShiftName()));
			rs = cs.executeQuery();
			if (rs.next())
				uid = rs.getInt(1);
		
		} catch (SQLException ex) {
			logger.error("TransferShiftModelSQL.finishandContinuesTransferShift : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
		
	}
	
	/**
	 * Overwrites every column except shift_code and shift_name on the row with this
	 * transfer_shift_code; the branch is not part of the match. Values are bound as the object
	 * holds them, without UtilityConvert.
	 */
	@Override
	public int updateByID(String company_id, String language_id, TransferShift transfershift) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ " update " + CommonService.getTableName(company_id, "transfer_shift") + " set [branch_id] = ? ,[begin_date] = ? ,[transfer_by] = ? ,[transfer_by_name] = ? ,[transfer_date] = ? ,[is_finish] = ? ,[created_by] = ? ,[created_by_name] = ? ,[ip_address] = ? "
					+ " where transfer_shift_code = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, transfershift.getBranchId());
			cs.setString(count++, transfershift.getBeginDate());
			cs.setLong(count++, transfershift.getTransferBy());
			cs.setString(count++, transfershift.getTransferByName());
			cs.setString(count++, transfershift.getTransferDate());
			cs.setBoolean(count++, transfershift.getIsFinish());
			cs.setLong(count++, transfershift.getCreatedBy());
			cs.setString(count++, transfershift.getCreatedByName());
			cs.setString(count++, transfershift.getIpAddress());
			cs.setString(count++, transfershift.getTransferShiftCode());
			rs = cs.executeQuery();
			if (rs.next())
				uid = rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("TransferShiftModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes by code alone and returns 1 once the batch runs, even if no row had that code.
	 */
	@Override
	public int deleteByID(String company_id, String transfer_shift_code) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " + " delete " + CommonService.getTableName(company_id, "transfer_shift") + " where [transfer_shift_code] = ? ; SELECT 1 as result;");
			cs.setString(1, transfer_shift_code);
			rs = cs.executeQuery();
			if (rs.next())
				uid = rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("TransferShiftModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies the first matching row into the caller's object and returns 1. With no match, the
	 * object is left untouched and -1 is returned. Any Exception, not only SQLException, is logged
	 * and yields -1.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String transfer_shift_code, TransferShift transfershift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " select * from " + CommonService.getTableName(company_id, "transfer_shift") + " where [transfer_shift_code] = ?");
			cs.setString(1, transfer_shift_code);
			rs = cs.executeQuery();

			if (rs.next() == true) {
				transfershift.setTransferShiftCode(rs.getString("transfer_shift_code"));
				transfershift.setBranchId(rs.getLong("branch_id"));
				transfershift.setBeginDate(rs.getString("begin_date"));
				transfershift.setTransferBy(rs.getLong("transfer_by"));
				transfershift.setTransferByName(rs.getString("transfer_by_name"));
				transfershift.setTransferDate(rs.getString("transfer_date"));
				transfershift.setIsFinish(rs.getBoolean("is_finish"));
				transfershift.setCreatedBy(rs.getLong("created_by"));
				transfershift.setCreatedByName(rs.getString("created_by_name"));
				transfershift.setIpAddress(rs.getString("ip_address"));
				transfershift.setShiftCode(rs.getString("shift_code"));
				transfershift.setShiftName(rs.getString("shift_name"));				
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("TransferShiftModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends each branch row whose begin_date is on or before current_date and whose is_finish is
	 * 0, so shifts left open from earlier days are included. The caller's list is not cleared
	 * first. Returns 1 on success even when nothing matched; on an error it returns -1 and keeps
	 * any rows already appended.
	 */
	@Override
	public int selectAllUnfinished(String company_id, String language_id, String branch_id, String current_date, List<TransferShift> listTransferShift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " select * from " + CommonService.getTableName(company_id, "transfer_shift") + " where branch_id = ? and begin_date <= ? and is_finish = 0");
			cs.setString(1, branch_id);
			cs.setString(2, current_date);
			rs = cs.executeQuery();
			while (rs.next() == true) {
				TransferShift transfershift = new TransferShift();
				transfershift.setTransferShiftCode(rs.getString("transfer_shift_code"));
				transfershift.setBranchId(rs.getLong("branch_id"));
				transfershift.setBeginDate(rs.getString("begin_date"));
				transfershift.setTransferBy(rs.getLong("transfer_by"));
				transfershift.setTransferByName(rs.getString("transfer_by_name"));
				transfershift.setTransferDate(rs.getString("transfer_date"));
				transfershift.setIsFinish(rs.getBoolean("is_finish"));
				transfershift.setCreatedBy(rs.getLong("created_by"));
				transfershift.setCreatedByName(rs.getString("created_by_name"));
				transfershift.setIpAddress(rs.getString("ip_address"));
				transfershift.setShiftCode(rs.getString("shift_code"));
				transfershift.setShiftName(rs.getString("shift_name"));
				listTransferShift.add(transfershift);
			}
		} catch (Exception ex) {
			logger.error("TransferShiftModelSQL.selectAllUnfinished : " + ex.getMessage(), ex);
			// Returning from catch still runs finally, so the resources are closed before -1
			// reaches the caller.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Reached only when the loop ended without an exception, so 1 here means the query ran,
		// not that rows were found.
		uid = 1; 
		return uid;
	}

	/**
	 * Works like selectAllUnfinished but matches begin_date exactly and ignores is_finish, so it
	 * lists both finished and open shifts that began on current_date.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String branch_id, String current_date, List<TransferShift> listTransferShift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " select * from " + CommonService.getTableName(company_id, "transfer_shift") + " where branch_id = ? and begin_date = ? ");
			cs.setString(1, branch_id);
			cs.setString(2, current_date);
			rs = cs.executeQuery();
			while (rs.next() == true) {
				TransferShift transfershift = new TransferShift();
				transfershift.setTransferShiftCode(rs.getString("transfer_shift_code"));
				transfershift.setBranchId(rs.getLong("branch_id"));
				transfershift.setBeginDate(rs.getString("begin_date"));
				transfershift.setTransferBy(rs.getLong("transfer_by"));
				transfershift.setTransferByName(rs.getString("transfer_by_name"));
				transfershift.setTransferDate(rs.getString("transfer_date"));
				transfershift.setIsFinish(rs.getBoolean("is_finish"));
				transfershift.setCreatedBy(rs.getLong("created_by"));
				transfershift.setCreatedByName(rs.getString("created_by_name"));
				transfershift.setIpAddress(rs.getString("ip_address"));
				transfershift.setShiftCode(rs.getString("shift_code"));
				transfershift.setShiftName(rs.getString("shift_name"));
				listTransferShift.add(transfershift);
			}
		} catch (Exception ex) {
			logger.error("TransferShiftModelSQL.selectAll : " + ex.getMessage(), ex);
			// As in selectAllUnfinished, the list may already hold some rows when -1 is returned.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		uid = 1;
		return uid;
	}

}
