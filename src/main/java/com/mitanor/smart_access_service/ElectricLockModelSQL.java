/*
 * Stores and reads electric lock records in a per-company SQL Server table, reached through one
 * lazily created shared instance. Each method opens its own connection from SQLConnFactory for the
 * given company_id and resolves the table name with CommonService.getTableName. It then runs one
 * SQL batch, copies columns to or from ElectricLock objects, and closes the result set, statement
 * and connection in a finally block. Calls share no state besides the instance and its logger. SQL
 * errors are logged and turned into a -1 return value instead of being thrown.
 */
package com.mitanor.smart_access_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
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

public class ElectricLockModelSQL implements ElectricLockModel {

	/**
	 * Single shared instance, created on the first call to getInstance and never replaced after
	 * that.
	 */
	private static ElectricLockModelSQL _instance = null;

	/**
	 * Serializes the creation step in getInstance so that callers arriving together at first use
	 * build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	public static ElectricLockModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// The second null test stops a thread that waited on the lock from building
				// another instance after the first thread finished. The outer test skips locking
				// once the instance exists.
				if (_instance == null) {
					_instance = new ElectricLockModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one row and returns its new identity, or -1 when the insert fails or yields no row.
	 * lock_id is not supplied, so the identity column generates it. SET NOCOUNT ON suppresses the
	 * insert's row count, so the first result of the batch is the SCOPE_IDENTITY select that
	 * executeQuery expects.
	 */
	@Override
	public long insert(String company_id, ElectricLock electriclock) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "electric_lock")
							+ "([lock_name] ,[model] ,[manufacturer] ,[room_id] ,[setup_date] ,[maintenance_date] ,[created_date] ,[created_by_id] ,[created_by_name] ,[remark]) "
							+ " values " + "(?,?,?,?,?,?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result;");

			// Bind order must match the ten column names listed in the insert, starting at index
			// 1.
			int i = 1;
			cs.setString(i++, electriclock.getLockName());
			cs.setString(i++, electriclock.getModel());
			cs.setString(i++, electriclock.getManufacturer());
			cs.setLong(i++, electriclock.getRoomId());
			cs.setString(i++, electriclock.getSetupDate());
			cs.setString(i++, electriclock.getMaintenanceDate());
			cs.setString(i++, electriclock.getCreatedDate());
			cs.setLong(i++, electriclock.getCreatedById());
			cs.setString(i++, electriclock.getCreatedByName());
			cs.setString(i++, electriclock.getRemark());

			rs = cs.executeQuery();

			// SCOPE_IDENTITY yields a numeric value, read here as the new lock_id.
			if (rs.next())
				uid = rs.getLong(1);
		} catch (SQLException ex) {
			logger.error("ElectricLockModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites every column of the row whose lock_id matches electriclock.getLockId() with the
	 * object's values, including the created_* fields. The trailing SELECT 1 makes the result 1
	 * whenever the batch runs without an SQL error, even if no row matched. language_id is not
	 * used.
	 */
	@Override
	public long updateByID(String company_id, String language_id, ElectricLock electriclock) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ;" + " update " + CommonService.getTableName(company_id, "electric_lock")
							+ " set [lock_name] = ? ,[model] = ? ,[manufacturer] = ? ,[room_id] = ? ,[setup_date] = ? ,[maintenance_date] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[remark] = ? where lock_id = ? ;"
							+ " SELECT 1 as result;");
			int i = 1;
			cs.setString(i++, electriclock.getLockName());
			cs.setString(i++, electriclock.getModel());
			cs.setString(i++, electriclock.getManufacturer());
			cs.setLong(i++, electriclock.getRoomId());
			cs.setString(i++, electriclock.getSetupDate());
			cs.setString(i++, electriclock.getMaintenanceDate());
			cs.setString(i++, electriclock.getCreatedDate());
			cs.setLong(i++, electriclock.getCreatedById());
			cs.setString(i++, electriclock.getCreatedByName());
			cs.setString(i++, electriclock.getRemark());
			// The eleventh placeholder is the where clause's lock_id, so it is bound last.
			cs.setLong(i++, electriclock.getLockId());

			rs = cs.executeQuery();

			if (rs.next())
				uid = rs.getLong(1);
		} catch (SQLException ex) {
			logger.error("ElectricLockModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the row with the given lock_id. Returns 1 whenever the batch runs, whether or not
	 * such a row existed, and -1 on an SQL error. lock_id is bound as a string and converted by
	 * the database.
	 */
	@Override
	public int deleteByID(String company_id, String lock_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;" + " delete " + CommonService.getTableName(company_id, "electric_lock")
							+ "" + " where [lock_id] = ? ;" + "" + " SELECT 1 as result;");
			cs.setString(1, lock_id);

			rs = cs.executeQuery();

			if (rs.next())
				uid = rs.getInt(1);
		} catch (SQLException ex) {
			logger.error("ElectricLockModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's electriclock from the matching row and returns 1. When no row matches or
	 * any exception occurs, it returns -1, and on no match the object is left untouched. Only the
	 * first row is read.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String lock_id, ElectricLock electriclock) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON;" + " select * from "
					+ CommonService.getTableName(company_id, "electric_lock") + " where [lock_id] = ?");
			cs.setString(1, lock_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				electriclock.setLockId(rs.getLong("lock_id"));
				electriclock.setLockName(rs.getString("lock_name"));
				electriclock.setModel(rs.getString("model"));
				electriclock.setManufacturer(rs.getString("manufacturer"));
				electriclock.setRoomId(rs.getLong("room_id"));
				electriclock.setSetupDate(rs.getString("setup_date"));
				electriclock.setMaintenanceDate(rs.getString("maintenance_date"));
				electriclock.setCreatedDate(rs.getString("created_date"));
				electriclock.setCreatedById(rs.getLong("created_by_id"));
				electriclock.setCreatedByName(rs.getString("created_by_name"));
				electriclock.setRemark(rs.getString("remark"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ElectricLockModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row of the table to listElectricLock with no filtering; obj and language_id
	 * are unused. Returns 1 on success and -1 on any exception, in which case rows read before the
	 * failure stay in the list. The early return inside the inner catch still runs the outer
	 * finally, so resources are closed on both paths.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ElectricLock obj,
			List<ElectricLock> listElectricLock) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
						+ CommonService.getTableName(company_id, "electric_lock"));
				rs = cs.executeQuery();

				while (rs.next()) {
					ElectricLock electriclock = new ElectricLock();

					electriclock.setLockId(rs.getLong("lock_id"));
					electriclock.setLockName(rs.getString("lock_name"));
					electriclock.setModel(rs.getString("model"));
					electriclock.setManufacturer(rs.getString("manufacturer"));
					electriclock.setRoomId(rs.getLong("room_id"));
					electriclock.setSetupDate(rs.getString("setup_date"));
					electriclock.setMaintenanceDate(rs.getString("maintenance_date"));
					electriclock.setCreatedDate(rs.getString("created_date"));
					electriclock.setCreatedById(rs.getLong("created_by_id"));
					electriclock.setCreatedByName(rs.getString("created_by_name"));
					electriclock.setRemark(rs.getString("remark"));
					listElectricLock.add(electriclock);
				}
			} catch (Exception ex) {
				logger.error("ElectricLockModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
			}

			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Paged, filtered listing: appends one page of rows ordered by lock_id to listElectricLock and
	 * writes the total page and row counts into page. Returns 1 once the first result set is
	 * produced. A non-numeric page_size or page_index, or an SQL error, is logged and gives -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ElectricLock obj, String page_size, String page_index,
			List<ElectricLock> listElectricLock, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// ROW_NUMBER starts at 1, so the rows strictly between Lower and Upper form page
			// page_index. For example, page_index 3 and page_size 10 give Lower 20 and Upper 31,
			// which selects stt 21 to 30.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;

			// Each non-empty text field of obj adds a LIKE '%value%' filter, and each positive id
			// adds an equality filter. The first filter has no leading "and". parameter keeps the
			// values in placeholder order.
			String condition = "";
			ArrayList parameter = new ArrayList();

			if (obj != null) {
				if (obj.getLockName() != null && !obj.getLockName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.lock_name like ? " : " c.lock_name like ? ");
					parameter.add("%" + obj.getLockName() + "%");
				}

				if (obj.getModel() != null && !obj.getModel().equals("")) {
					condition += (parameter.size() > 0 ? " and c.model like ? " : " c.model like ? ");
					parameter.add("%" + obj.getModel() + "%");
				}

				if (obj.getManufacturer() != null && !obj.getManufacturer().equals("")) {
					condition += (parameter.size() > 0 ? " and c.manufacturer like ? " : " c.manufacturer like ? ");
					parameter.add("%" + obj.getManufacturer() + "%");
				}

				// A zero or negative id means no filter on that column.
				if (obj.getRoomId() > 0) {
					condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(obj.getRoomId());
				}

				if (obj.getSetupDate() != null && !obj.getSetupDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.setup_date like ? " : " c.setup_date like ? ");
					parameter.add("%" + obj.getSetupDate() + "%");
				}

				if (obj.getMaintenanceDate() != null && !obj.getMaintenanceDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.maintenance_date like ? "
							: " c.maintenance_date like ? ");
					parameter.add("%" + obj.getMaintenanceDate() + "%");
				}

				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ");
					parameter.add("%" + obj.getCreatedDate() + "%");
				}

				if (obj.getCreatedById() > 0) {
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}

				if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_by_name like ? "
							: " c.created_by_name like ? ");
					parameter.add("%" + obj.getCreatedByName() + "%");
				}

				if (obj.getRemark() != null && !obj.getRemark().equals("")) {
					condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
					parameter.add("%" + obj.getRemark() + "%");
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// The batch yields two result sets. The first holds the page rows. The second is one
			// row with total_pages = ceiling(count / page_size) and total_rows. Both queries use
			// the same where clause; for example, 25 matching rows with page_size 10 give
			// total_pages 3.
			cs = connection.prepareStatement(" SET NOCOUNT ON; " + " select t.* "
					+ "  from ( " + "        select  ROW_NUMBER() OVER (ORDER BY lock_id asc ) as stt, "
					+ "             c.* " + "        from "
					+ CommonService.getTableName(company_id, "electric_lock") + "  as c "
					+ ((condition.equals("")) ? " " : "       where " + condition) + " ) as t " + "  where t.stt > "
					+ String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
					+ "  select ceiling(cast(count(c.lock_id) AS DECIMAL(18,2))/cast(" + page_size
					+ " AS DECIMAL(18,2))) as  total_pages,count(c.lock_id) as total_rows  from "
					+ CommonService.getTableName(company_id, "electric_lock") + " as c "
					+ ((condition.equals("")) ? " " : " where " + condition));
			// The filter placeholders appear twice, once per query, so the values are bound twice
			// in the same order. Ids are also bound as strings, through toString.
			int i = 1;
			for (int j = 0; j < parameter.size(); j++) {
				cs.setString(i++, parameter.get(j).toString());
			}
			for (int j = 0; j < parameter.size(); j++) {
				cs.setString(i++, parameter.get(j).toString());
			}

			// With SET NOCOUNT ON no update counts come first, so execute reports the page rows as
			// the first result.
			boolean kq = cs.execute();
			if (kq == true) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ElectricLock electriclock = new ElectricLock();

					electriclock.setLockId(rs.getLong("lock_id"));
					electriclock.setLockName(rs.getString("lock_name"));
					electriclock.setModel(rs.getString("model"));
					electriclock.setManufacturer(rs.getString("manufacturer"));
					electriclock.setRoomId(rs.getLong("room_id"));
					electriclock.setSetupDate(rs.getString("setup_date"));
					electriclock.setMaintenanceDate(rs.getString("maintenance_date"));
					electriclock.setCreatedDate(rs.getString("created_date"));
					electriclock.setCreatedById(rs.getLong("created_by_id"));
					electriclock.setCreatedByName(rs.getString("created_by_name"));
					electriclock.setRemark(rs.getString("remark"));
					listElectricLock.add(electriclock);
				}

				// Moves to the count query's result. The no-argument getMoreResults closes the
				// current result set, so rs can be reassigned without leaving the page rows open.
				kq = cs.getMoreResults();
				if (kq == true) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}

				// Set even when the count result is absent, in which case page keeps its earlier
				// totals while the method still returns 1.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ElectricLockModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
