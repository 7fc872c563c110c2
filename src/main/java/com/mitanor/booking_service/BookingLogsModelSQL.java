/*
 * Implements the booking-log DAO with Transact-SQL batches. Each method opens a connection for the
 * given company_id, builds the table name through CommonService.getTableName, and runs one
 * prepared statement. It then closes the result set, the statement and the connection in finally,
 * in that order. SQL errors are logged and reported as -1 instead of being thrown. The single
 * shared instance keeps no state between calls.
 */
package com.mitanor.booking_service;

import com.mitanor.common.CommonService;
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

public class BookingLogsModelSQL implements BookingLogsModel {

	private static BookingLogsModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Lazily creates the one shared instance under createLock_, using the same two-step check as
	 * the handler.
	 */
	public static BookingLogsModelSQL getInstance() throws IOException {

		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {

					_instance = new BookingLogsModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public int insert(String company_id, BookingLogs bookinglogs) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row count, so executeQuery sees the
			// SCOPE_IDENTITY() result set first instead of an update count.
			cs = connection
					.prepareStatement("SET NOCOUNT ON;  insert into "
							+ CommonService.getTableName(company_id,"booking_logs")
							+ "( [booking_id] ,[created_date] ,[created_by] ,[description])  values (?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result;");
			// Parameter positions follow the column list: booking_id, created_date, created_by,
			// description. A new column needs a setter added here in the same position.
			int count = 1;
			cs.setLong(count++, bookinglogs.getBookingId());
			cs.setString(count++, bookinglogs.getCreatedDate());
			cs.setLong(count++, bookinglogs.getCreatedBy());
			cs.setString(count++, bookinglogs.getDescription());

			rs = cs.executeQuery();
			if (rs.next()) {
				// uid stays -1 when no row comes back or the statement fails, and the handler
				// treats only a positive value as a new id.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("BookingLogsModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int updateByID(String company_id, BookingLogs bookinglogs) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 returns a row whenever the update runs. A result of 1
			// therefore means no SQL error, even when no row has that booking_log_id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "
					+ CommonService.getTableName(company_id,"booking_logs") + " set " + "[booking_id] = ? " + ",[created_date] = ? "
					+ ",[created_by] = ? " + ",[description] = ?"
					+ " where booking_log_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, bookinglogs.getBookingId());
			cs.setString(count++, bookinglogs.getCreatedDate());
			cs.setLong(count++, bookinglogs.getCreatedBy());
			cs.setString(count++, bookinglogs.getDescription());

			// The key is bound last to match the WHERE placeholder after the four SET columns. It
			// comes from the object, so an id left at 0 updates nothing.
			cs.setLong(count++, bookinglogs.getBookingLogId());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("BookingLogsModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int deleteByID(String company_id, String booking_log_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete "
							+ CommonService.getTableName(company_id,"booking_logs")
							+ " where [booking_log_id] = ? ; SELECT 1 as result;");
			// The id is bound as the string received from the request, so the database converts it
			// when comparing it with booking_log_id.
			cs.setString(1, booking_log_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("BookingLogsModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int selectByID(String company_id, String booking_log_id,
			BookingLogs bookinglogs) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The columns are read by name below, so the table must have booking_log_id,
			// booking_id, created_date, created_by and description.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id,"booking_logs") + " where [booking_log_id] = ?");
			cs.setString(1, booking_log_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				bookinglogs.setBookingLogId(rs.getLong("booking_log_id"));
				bookinglogs.setBookingId(rs.getLong("booking_id"));
				bookinglogs.setCreatedDate(rs.getString("created_date"));
				bookinglogs.setCreatedBy(rs.getLong("created_by"));
				bookinglogs.setDescription(rs.getString("description"));

				// Set only when a row is found. With no row, the result stays -1 and the passed
				// object is left untouched.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("BookingLogsModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int selectAll(String company_id, List<BookingLogs> listBookingLogs) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from  "
					+ CommonService.getTableName(company_id,"booking_logs") + " ; ");

			rs = cs.executeQuery();

			while (rs.next()) {
				BookingLogs bookinglogs = new BookingLogs();
				bookinglogs.setBookingLogId(rs.getLong("booking_log_id"));
				bookinglogs.setBookingId(rs.getLong("booking_id"));
				bookinglogs.setCreatedDate(rs.getString("created_date"));
				bookinglogs.setCreatedBy(rs.getLong("created_by"));
				bookinglogs.setDescription(rs.getString("description"));

				listBookingLogs.add(bookinglogs);
			}
			// Set after the loop, so zero rows still report 1. If a failure happens partway
			// through, rows already added stay in the caller's list while -1 is returned.
			uid = 1;
		} catch (Exception ex) {
			logger.error("BookingLogsModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
