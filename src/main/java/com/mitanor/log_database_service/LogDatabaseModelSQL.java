/*
 * Writes and reads audit-log rows in a per-company table using T-SQL batches. Each method opens
 * its own connection from SQLConnFactory for the company id, resolves the table name through
 * CommonService.getTableName, and closes the result set, statement and connection in finally.
 * Outcomes are reported through the return value rather than exceptions: -1 on failure, otherwise
 * a new id or 1. The paged and report queries build a WHERE clause from the non-empty fields of a
 * filter object, then bind the same values once for each statement in the batch.
 */
package com.mitanor.log_database_service;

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

public class LogDatabaseModelSQL implements LogDatabaseModel {

	/**
	 * Shared instance, created by the first getInstance call and reused by every later one.
	 */
	private static LogDatabaseModelSQL _instance = null;

	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Static lock so that concurrent first calls build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Double-checked creation: the outer test skips locking once the instance exists, and the
	 * inner test stops a thread that waited on the lock from building a second instance.
	 */
	public static LogDatabaseModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LogDatabaseModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public long insert(String company_id, LogDatabase logdatabase) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
					+ CommonService.getTableName(company_id, "log_database")
					+ "([created_date] ,[created_by_id] ,[created_by_name] ,[service_name] ,"
					+ "[old_value] ,[new_value] ,[ip_address] ,[computer_name] ,[action_type] ,"
					+ "[module_id] )  values (?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

			// Binding order must match the column list, from created_date through module_id; a new
			// column needs its setter in the same position.
			int count = 1;
			cs.setString(count++, logdatabase.getCreatedDate());
			cs.setLong(count++, logdatabase.getCreatedById());
			cs.setString(count++, logdatabase.getCreatedByName());
			cs.setString(count++, logdatabase.getServiceName());
			cs.setString(count++, logdatabase.getOldValue());
			cs.setString(count++, logdatabase.getNewValue());
			cs.setString(count++, logdatabase.getIpAddress());
			cs.setString(count++, logdatabase.getComputerName());
			cs.setString(count++, logdatabase.getActionType());
			cs.setString(count++, logdatabase.getModuleId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("LogDatabaseModelSQL.insert : " + ex.getMessage(), ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public long insert(String company_id, long created_by_id, String created_by_name, String service_name,
			String old_value, String new_value, String action_type,
			String module_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
					+ CommonService.getTableName(company_id, "log_database")
					+ "([created_date] ,[created_by_id] ,[created_by_name] ,[service_name] ,"
					+ "[old_value] ,[new_value] ,[ip_address] ,[computer_name] ,[action_type] ,"
					+ "module_id )  values (?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

			int count = 1;
			cs.setString(count++, CommonService.getCurrentDate());
			cs.setLong(count++, created_by_id);
			cs.setString(count++, created_by_name);
			cs.setString(count++, service_name);
			cs.setString(count++, old_value);
			cs.setString(count++, new_value);
			// Empty strings rather than nulls are stored for ip_address and computer_name.
			cs.setString(count++, "");// ip_address
			cs.setString(count++, "");// computer_name
			cs.setString(count++, action_type);
			cs.setString(count++, module_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("LogDatabaseModelSQL.insert : " + ex.getMessage(), ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public long updateByID(String company_id, String language_id,
			LogDatabase logdatabase) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; update "
							+ CommonService
									.getTableName(company_id, "log_database")
							+ " set "
							+ "[created_date] = ? ,[created_by_id] = ? ,"
							+ "[created_by_name] = ? ,[service_name] = ? ,[old_value] = ? ,"
							+ "[new_value] = ? ,[ip_address] = ? ,[computer_name] = ? ,"
							+ "[action_type] = ? where log_database_id = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setString(count++, logdatabase.getCreatedDate());
			cs.setLong(count++, logdatabase.getCreatedById());
			cs.setString(count++, logdatabase.getCreatedByName());
			cs.setString(count++, logdatabase.getServiceName());
			cs.setString(count++, logdatabase.getOldValue());
			cs.setString(count++, logdatabase.getNewValue());
			cs.setString(count++, logdatabase.getIpAddress());
			cs.setString(count++, logdatabase.getComputerName());
			cs.setString(count++, logdatabase.getActionType());
			// The tenth placeholder is the WHERE key, not a column value.
			cs.setLong(count++, logdatabase.getLogDatabaseId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("LogDatabaseModelSQL.updateByID : " + ex.getMessage(),
					ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String log_database_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "
					+ CommonService.getTableName(company_id, "log_database")
					+ " where [log_database_id] = ? ; SELECT 1 as result;");

			// The id is bound as a string and left to the database to compare with the key column.
			cs.setString(1, log_database_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LogDatabaseModelSQL.deleteByID : " + ex.getMessage(),
					ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id,
			String log_database_id, LogDatabase logdatabase) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "log_database")
					+ " where [log_database_id] = ?");

			cs.setString(1, log_database_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				logdatabase.setLogDatabaseId(rs.getLong("log_database_id"));
				logdatabase.setCreatedDate(rs.getString("created_date"));
				logdatabase.setCreatedById(rs.getLong("created_by_id"));
				logdatabase.setCreatedByName(rs.getString("created_by_name"));
				logdatabase.setServiceName(rs.getString("service_name"));
				logdatabase.setOldValue(rs.getString("old_value"));
				logdatabase.setNewValue(rs.getString("new_value"));
				logdatabase.setIpAddress(rs.getString("ip_address"));
				logdatabase.setComputerName(rs.getString("computer_name"));
				logdatabase.setActionType(rs.getString("action_type"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LogDatabaseModelSQL.selectByID : " + ex.getMessage(),
					ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id,
			LogDatabase obj, List<LogDatabase> listLogDatabase) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "log_database"));

			rs = cs.executeQuery();
			while (rs.next()) {
				LogDatabase logdatabase = new LogDatabase();
				logdatabase.setLogDatabaseId(rs.getLong("log_database_id"));
				logdatabase.setCreatedDate(rs.getString("created_date"));
				logdatabase.setCreatedById(rs.getLong("created_by_id"));
				logdatabase.setCreatedByName(rs.getString("created_by_name"));
				logdatabase.setServiceName(rs.getString("service_name"));
				logdatabase.setOldValue(rs.getString("old_value"));
				logdatabase.setNewValue(rs.getString("new_value"));
				logdatabase.setIpAddress(rs.getString("ip_address"));
				logdatabase.setComputerName(rs.getString("computer_name"));
				logdatabase.setActionType(rs.getString("action_type"));
				listLogDatabase.add(logdatabase);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("LogDatabaseModelSQL.selectAll : " + ex.getMessage(),
					ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id,
			LogDatabase obj, String page_size, String page_index,
			List<LogDatabase> listLogDatabase, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Row window from the 1-based page index. For page_index 2 and page_size 10, Lower is
			// 10 and Upper is 21, and the strict tests stt > 10 and stt < 21 keep rows 11 to 20.
			// Non-numeric input throws NumberFormatException, which is caught below and yields -1.
			int Lower = (Integer.parseInt(page_index) - 1)
					* Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index))
					* Integer.parseInt(page_size) + 1;
			String condition = "";
			// Values are collected in the same order their placeholders are appended to condition.
			// A clause is prefixed with "and" only when an earlier value exists.
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				if (obj.getCreatedDate() != null
						&& !obj.getCreatedDate().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.created_date >= ? \n "
									: " c.created_date >= ? \n ");
					parameter.add(obj.getCreatedDate());
				}

				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.created_date <= ? \n "
									: " c.created_date <= ? \n ");
					// Extends the end date to the last millisecond of that day, so rows logged
					// later on that day are included.
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}

				// An id of zero or below means no filter on creator.
				if (obj.getCreatedById() > 0) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.created_by_id = ? \n "
									: " c.created_by_id = ? \n ");
					parameter.add(obj.getCreatedById());
				}

				if (obj.getCreatedByName() != null
						&& !obj.getCreatedByName().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.created_by_name like ? \n "
									: " c.created_by_name like ? \n ");
					// Wrapped in % for a substring match; any % or _ in the input also acts as a
					// wildcard.
					parameter.add("%" + obj.getCreatedByName() + "%");
				}

				if (obj.getServiceName() != null
						&& !obj.getServiceName().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.service_name like ? \n "
									: " c.service_name like ? \n ");
					parameter.add("%" + obj.getServiceName() + "%");
				}

				if (obj.getIpAddress() != null
						&& !obj.getIpAddress().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.ip_address like ? \n "
									: " c.ip_address like ? \n ");
					parameter.add("%" + obj.getIpAddress() + "%");
				}

				if (obj.getComputerName() != null
						&& !obj.getComputerName().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.computer_name like ? \n "
									: " c.computer_name like ? \n ");
					parameter.add("%" + obj.getComputerName() + "%");
				}

				if (obj.getActionType() != null
						&& !obj.getActionType().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.action_type like ? \n "
									: " c.action_type like ? \n ");
					parameter.add("%" + obj.getActionType() + "%");
				}

			}

			String sql = "";
			// Batch of two statements sharing one condition. The first numbers the filtered rows
			// by descending id and keeps the window. The second counts the filtered rows and
			// computes pages as ceiling(rows / page_size), so 25 rows with page_size 10 gives 3.
			// page_size is concatenated into the text, and it has already parsed as an int above.
			sql += " SET NOCOUNT ON; \n  select t.* \n   from ( \n         select \n               ROW_NUMBER() OVER (ORDER BY log_database_id desc ) as stt, \n              c.* \n         from "
					+ CommonService.getTableName(company_id, "log_database")
					+ "  as c \n  "
					+ ((condition.equals("")) ? " " : " where " + condition)
					+ " \n  ) as t \n   where t.stt > "
					+ String.valueOf(Lower)
					+ " and t.stt < "
					+ String.valueOf(Upper)
					+ "; \n   select ceiling(cast(count(c.log_database_id) AS DECIMAL(18,2))/cast("
					+ page_size + " AS DECIMAL(18,2))) as  total_pages,"
					+ "count(c.log_database_id) as total_rows \n  from "
					+ CommonService.getTableName(company_id, "log_database")
					+ " as c \n  "
					+ ((condition.equals("")) ? " " : " where " + condition)
					+ " \n  ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// the filter parameters are bound once for the page query and once for the count query
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				// Every value is bound as a string, including the creator id, through toString.
				cs.setString(count++, parameter.get(i).toString());
			}

			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// execute returns true only when the first result is a result set; otherwise uid stays
			// -1 and nothing is read.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					LogDatabase logdatabase = new LogDatabase();
					logdatabase.setLogDatabaseId(rs.getLong("log_database_id"));
					logdatabase.setCreatedDate(rs.getString("created_date"));
					logdatabase.setCreatedById(rs.getLong("created_by_id"));
					logdatabase.setCreatedByName(rs
							.getString("created_by_name"));
					logdatabase.setServiceName(rs.getString("service_name"));
					logdatabase.setOldValue(rs.getString("old_value"));
					logdatabase.setNewValue(rs.getString("new_value"));
					logdatabase.setIpAddress(rs.getString("ip_address"));
					logdatabase
							.setComputerName(rs.getString("computer_name"));
					logdatabase.setActionType(rs.getString("action_type"));
					listLogDatabase.add(logdatabase);
				}
				// Advancing to the count result also closes the page result set under standard
				// JDBC behaviour.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count statement yields a single row; the loop would keep the last
						// values if there were more.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Reported as success even if the count result is absent, in which case page keeps
				// its previous values.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseModelSQL.selectAll : " + ex.getMessage(),
					ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAllReport(String company_id, String language_id,
			LogDatabase obj, List<LogDatabase> listUsers,
			List<LogDatabase> listFunction) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = "";
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				if (obj.getCreatedDate() != null
						&& !obj.getCreatedDate().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.created_date >= ? "
									: " c.created_date >= ? ");
					parameter.add(obj.getCreatedDate());
				}

				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.created_date <= ? "
									: " c.created_date <= ? ");
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}

				if (obj.getCreatedById() > 0) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.created_by_id = ? "
									: " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}

				if (obj.getServiceName() != null
						&& !obj.getServiceName().equals("")) {
					condition = condition
							+ ((parameter.size() > 0) ? " and c.service_name like ? "
									: " c.service_name like ? ");
					parameter.add("%" + obj.getServiceName() + "%");
				}
			}
			String sql = "";
			// GROUP BY makes each creator pair and each service pair appear once. isnull falls
			// back to the service name when no description row exists for the language.
			sql += " SET NOCOUNT ON; \n  select \n      c.created_by_id, \n      c.created_by_name \n  from "
					+ CommonService.getTableName(company_id, "log_database")
					+ "  as c \n  "
					+ ((condition.equals("")) ? " " : " where " + condition)
					+ " \n  group by c.created_by_id,c.created_by_name \n  "
					+ "select \n      c.service_name, \n      isnull(t.description,c.service_name) as description \n  from "
					+ CommonService.getTableName(company_id, "log_database")
					+ "  as c \n  left join "
					+ CommonService.getTableName(company_id, "log_database_table")
					+ " t on t.service_name = c.service_name and t.language_id = ? \n  "
					+ ((condition.equals("")) ? " " : " where " + condition)
					+ " \n  group by c.service_name,isnull(t.description,c.service_name) \n  ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// users query filters, then the language of the join, then the functions query filters
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// The join's language placeholder sits in the ON clause, which comes before the second
			// statement's WHERE, so it is bound between the two filter sets.
			cs.setString(count++, language_id);

			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					LogDatabase logdatabase = new LogDatabase();
					logdatabase.setCreatedById(rs.getLong("created_by_id"));
					logdatabase.setCreatedByName(rs
							.getString("created_by_name"));
					listUsers.add(logdatabase);
				}
				// A missing second result leaves listFunction unchanged but still counts as
				// success.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						LogDatabase logdatabase = new LogDatabase();
						logdatabase.setServiceName(rs.getString("service_name"));
						logdatabase.setServiceDescription(rs.getString("description"));
						listFunction.add(logdatabase);
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LogDatabaseModelSQL.selectAllReport : " + ex.getMessage(),
					ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
