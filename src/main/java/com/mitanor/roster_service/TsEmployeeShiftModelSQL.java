/*
 * Implements the employee-shift store on SQL Server through JDBC, as one shared instance created
 * lazily under a lock. Every method opens a connection for the given company and targets the table
 * name that CommonService resolves for that company. It runs one prepared batch prefixed with SET
 * NOCOUNT ON, so the first result is a row set, and closes the result set, statement and
 * connection in finally. Failures are logged and reported as -1, and lookups fill the object or
 * list the caller passes in.
 */
package com.mitanor.roster_service;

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

public class TsEmployeeShiftModelSQL implements TsEmployeeShiftModel {
	/**
	 * Shared instance handed out by getInstance; it stays null until the first call.
	 */
	private static TsEmployeeShiftModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * The second null check, made under the lock, stops two first callers from each building an
     * instance; once the instance is set, calls return it without locking.
     */
    public static TsEmployeeShiftModelSQL getInstance() throws IOException {
    	if (_instance == null) {
    		createLock_.lock();
    		try {
    			if (_instance == null) {
    				_instance = new TsEmployeeShiftModelSQL();
    			}
    		} finally {
    			createLock_.unlock();
    		}
    	}
    	return _instance;
    }
	/**
	 * Returns the identity value SCOPE_IDENTITY gives for the new row, or -1 if the insert fails;
	 * created_date is stamped with CommonService's current date, not taken from info.
	 */
	public long insert(String company_id, TsEmployeeShift info) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "ts_employee_shift")
										+ "([employee_id]"
										+ " ,[ts_shift_id]"
										+ " ,[created_date]"
										+ " ,[created_by_id]"
										+ " ,[created_by_name])"
										+ " values (?,?,?,?,?);"
										+ " SELECT SCOPE_IDENTITY() as result;");
			// Placeholders are filled in column order with a running index, so the column list and
			// this sequence must change together.
			int count = 1;
			cs.setLong(count++, info.getEmployeeId());
			cs.setString(count++, info.getTsShiftId());
			cs.setString(count++, current_date);
			cs.setLong(count++, info.getCreatedById());
			cs.setString(count++, info.getCreatedByName());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("TsEmployeeShiftModelSQL.insert : " + ex.getMessage(), ex);
			return uid;// exit catch
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Matches on the employee and shift pair and overwrites only the creation fields with the
	 * current date and the caller's data. The trailing SELECT 1 yields 1 whenever the batch runs
	 * without an SQL error, even if no row matched.
	 */
	public long updateByID(String company_id, TsEmployeeShift info) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + " update "
										+ CommonService.getTableName(company_id, "ts_employee_shift")
										+ " set [created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ?"
										+ " where employee_id = ? and [ts_shift_id] = ?"
										+ " SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, current_date);
			cs.setLong(count++, info.getCreatedById());
			cs.setString(count++, info.getCreatedByName());
			cs.setLong(count++, info.getEmployeeId());
			cs.setString(count++, info.getTsShiftId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("TsEmployeeShiftModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;// exit catch
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Removes every row for the given employee id, whatever shift it holds; returns 1 when the
	 * batch completes, even if nothing was deleted, and -1 on an SQL error.
	 */
	public int deleteByID(String company_id, String id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " delete "
										+ CommonService.getTableName(company_id, "ts_employee_shift")
										+ " where [employee_id] = ? ;" 
										+ " SELECT 1 as result;");
			cs.setString(1, id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("TsEmployeeShiftModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;// exit catch
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies a matching row into info and returns 1; returns -1 both when no row matches and on
	 * any exception, so the result alone cannot tell these apart.
	 */
	public int selectByID(String company_id, String id, TsEmployeeShift info) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
										+ " select * from "
										+ CommonService.getTableName(company_id, "ts_employee_shift")
										+ " where [employee_id] = ?");
			cs.setString(1, id);
			rs = cs.executeQuery();
			// Only the first row is read; further rows for the same employee are ignored.
			if (rs.next()) {
				info.setEmployeeId(rs.getLong("employee_id"));
				info.setTsShiftId(rs.getString("ts_shift_id"));
				info.setCreatedDate(rs.getString("created_date"));
				info.setCreatedById(rs.getLong("created_by_id"));
				info.setCreatedByName(rs.getString("created_by_name"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("TsEmployeeShiftModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;// exit catch
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every table row to the caller's list without clearing it, returning 1 even for an
	 * empty table and -1 on any exception; rows added before a failure stay in the list.
	 */
	public int selectAll(String company_id, List<TsEmployeeShift> listTsEmployeeShift) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
										+ " select * from "
										+ CommonService.getTableName(company_id, "ts_employee_shift"));
			rs = cs.executeQuery();
			while (rs.next()) {
				TsEmployeeShift info = new TsEmployeeShift();
				info.setEmployeeId(rs.getLong("employee_id"));
				info.setTsShiftId(rs.getString("ts_shift_id"));
				info.setCreatedDate(rs.getString("created_date"));
				info.setCreatedById(rs.getLong("created_by_id"));
				info.setCreatedByName(rs.getString("created_by_name"));
				listTsEmployeeShift.add(info);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("TsEmployeeShiftModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;// exit catch
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Puts one page of rows, optionally filtered by obj, into the list and the total page and row
	 * counts into page. Returns 1 only when the first result is a row set; a non-numeric
	 * page_index or page_size throws inside the try and yields -1.
	 */
	public int selectAll(String company_id, String langID, TsEmployeeShift obj, String page_size, String page_index, List<TsEmployeeShift> listTsEmployeeShift, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Row numbers start at 1 and the window excludes both bounds: page_index 3 with
			// page_size 10 gives Lower 20 and Upper 31, selecting rows 21 through 30.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
			ArrayList parameter = new ArrayList();
			// Each non-empty text field becomes a substring LIKE match, and created_by_id is
			// matched exactly only when it is above zero; the parameter count so far decides
			// whether an " and " joiner is needed.
			if (obj != null) {
				if (obj.getTsShiftId() != null && !obj.getTsShiftId().equals("")) {
					condition = condition + (((parameter.size() > 0) ? " and " : "") + " c.ts_shift_id like ? ");
					parameter.add("%" + obj.getTsShiftId() + "%");
				}
				if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition = condition + (((parameter.size() > 0) ? " and " : "") + " c.created_date like ? ");
					parameter.add("%" + obj.getCreatedDate() + "%");
				}
				if (obj.getCreatedById() > 0) {
					condition = condition + (((parameter.size() > 0) ? " and " : "") + " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}
				if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
					condition = condition + (((parameter.size() > 0) ? " and " : "") + " c.created_by_name like ? ");
					parameter.add("%" + obj.getCreatedByName() + "%");
				}
			}
			// With no filters the where clause is empty, and both queries cover the whole table.
			String where = condition.equals("") ? "" : " where " + condition;
			connection = SQLConnFactory.getConnection(company_id);
			// The batch yields two result sets: the numbered page ordered by employee_id, then
			// counts where total_pages is rows divided by page_size rounded up, so 25 rows at size
			// 10 give 3.
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
										 + " select t.* " 
										 + "  from (         select  ROW_NUMBER() OVER (ORDER BY employee_id asc ) as stt,              c.* " 
										 + "         from " + CommonService.getTableName(company_id, "ts_employee_shift") + "  as c " + where
										 + " ) as t "  
										 + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; " 
										 + " select ceiling(cast(count(c.employee_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.employee_id) as total_rows " 
										 + " from " + CommonService.getTableName(company_id, "ts_employee_shift") + " as c " + where);
			// filter values are bound once for the page query and once for the count query
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					TsEmployeeShift info = new TsEmployeeShift();
					info.setEmployeeId(rs.getLong("employee_id"));
					info.setTsShiftId(rs.getString("ts_shift_id"));
					info.setCreatedDate(rs.getString("created_date"));
					info.setCreatedById(rs.getLong("created_by_id"));
					info.setCreatedByName(rs.getString("created_by_name"));
					listTsEmployeeShift.add(info);
				}
				// Moves to the count result; if it is absent, page keeps its earlier values but
				// uid is still set to 1.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("TsEmployeeShiftModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;// exit catch
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
