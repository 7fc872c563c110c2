/*
 * Stores report definitions in a per-company T-SQL table whose name comes from
 * CommonService.getTableName. Every method takes a fresh connection from SQLConnFactory for the
 * company and runs one prepared statement. It returns a positive int on success and -1 when no
 * connection is returned or a caught exception occurs. Each method closes the result set, the
 * statement and the connection in its finally block. Statements begin with SET NOCOUNT ON so that
 * row-count messages from an insert, update or delete do not come ahead of the trailing SELECT
 * that executeQuery reads.
 */
package com.mitanor.report_service;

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

public class ReportInfoModelSQL implements ReportInfoModel {
	private static ReportInfoModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Default constructor
	 */
	public ReportInfoModelSQL() {

	}
	
	/**
	 * Uses the same lock-and-recheck creation as the handler; ReportInfoModelFactory.getDaoSQL
	 * catches the declared IOException and turns it into null.
	 */
	public static ReportInfoModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ReportInfoModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(String company_id, ReportInfo reportinfo) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The trailing SCOPE_IDENTITY select returns the identity value generated by this
				// insert, which becomes the method's result; json_summary is not among the
				// inserted columns.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " insert into " + CommonService.getTableName(company_id, "report_info" ) + "( [report_name] ,[store_name] ,[json_parameter] ,[json_request] ,[json_response] ,[priority]) "
						+ " values (?,?,?,?,?,?); "
						+ " SELECT SCOPE_IDENTITY() as result;");
				// count advances with each bind, so the setter order must match the column order
				// in the SQL text.
				int count = 1;
				cs.setString(count++, reportinfo.getReportName());
				cs.setString(count++, reportinfo.getStoreName());
				cs.setString(count++, reportinfo.getJsonParameter());
				cs.setString(count++, reportinfo.getJsonRequest());
				cs.setString(count++, reportinfo.getJsonResponse());
				cs.setInt(count++, reportinfo.getPriority());

				rs = cs.executeQuery();
				if (rs.next()) {
					// With no returned row, uid stays -1.
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("ReportInfoModelSQL.insert : "+ ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id, ReportInfo reportinfo) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The final SELECT turns @@ROWCOUNT into 1 when a row with this report_id changed
				// and into -1 when none matched; json_summary is left untouched.
				cs = connection.prepareStatement("SET NOCOUNT ON ; update "
						+ CommonService.getTableName(company_id, "report_info" ) + " set [report_name] = ? ,[store_name] = ? ,[json_parameter] = ? ,[json_request] = ? ,[json_response] = ? ,[priority] = ? where report_id = ? ; "
						+ "SELECT CASE WHEN @@ROWCOUNT > 0 THEN 1 ELSE -1 END as result;");

				int count = 1;
				cs.setString(count++, reportinfo.getReportName());
				cs.setString(count++, reportinfo.getStoreName());
				cs.setString(count++, reportinfo.getJsonParameter());
				cs.setString(count++, reportinfo.getJsonRequest());
				cs.setString(count++, reportinfo.getJsonResponse());
				cs.setInt(count++, reportinfo.getPriority());

				// The report_id bind comes last to match the WHERE placeholder.
				cs.setString(count++, reportinfo.getReportId());

				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("ReportInfoModelSQL.updateByID : "+ ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String report_id) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// The trailing SELECT 1 returns 1 whenever the delete runs, whether or not any row
				// matched.
				cs = connection
						.prepareStatement("SET NOCOUNT ON; "
								+ "delete "
								+ CommonService.getTableName(company_id, "report_info" )
								+ " where [report_id] = ? ; "
								+ "SELECT 1 as result;");

				cs.setString(1, report_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("ReportInfoModelSQL.deleteByID : "+ ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String report_id,
			ReportInfo reportinfo) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// select * returns every column, json_summary included, and each is mapped by name
				// below.
				cs = connection
						.prepareStatement("SET NOCOUNT ON; select * from "
								+ CommonService.getTableName(company_id, "report_info" )
								+ " where [report_id] = ?");
				cs.setString(1, report_id);

				rs = cs.executeQuery();
				if (rs.next()) {
					// Fields are set before uid becomes 1, so a failure partway, such as a missing
					// column, leaves reportinfo partly filled while the method returns -1.
					reportinfo.setReportId(rs.getString("report_id"));
					reportinfo.setReportName(rs.getString("report_name"));
					reportinfo.setStoreName(rs.getString("store_name"));
					reportinfo.setJsonParameter(rs.getString("json_parameter"));
					reportinfo.setJsonRequest(rs.getString("json_request"));
					reportinfo.setJsonResponse(rs.getString("json_response"));
					reportinfo.setPriority(rs.getInt("priority"));
					reportinfo.setJsonSummary(rs.getString("json_summary"));

					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("ReportInfoModelSQL.selectByID : "+ ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, List<ReportInfo> listReportInfo) {
		Connection connection = null;
		ResultSet rs = null;

		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				// Rows come back in database order, because no ORDER BY is applied.
				cs = connection
						.prepareStatement("SET NOCOUNT ON; "
								+ "select * from  "
								+ CommonService.getTableName(company_id, "report_info" )
								+ " ; ");

				rs = cs.executeQuery();
				while (rs.next()) {

					// Each row gets a new ReportInfo; json_summary is not read here, so listed
					// items carry null summaries.
					ReportInfo reportinfo = new ReportInfo();
					reportinfo.setReportId(rs.getString("report_id"));
					reportinfo.setReportName(rs.getString("report_name"));
					reportinfo.setStoreName(rs.getString("store_name"));
					reportinfo.setJsonParameter(rs.getString("json_parameter"));
					reportinfo.setJsonRequest(rs.getString("json_request"));
					reportinfo.setJsonResponse(rs.getString("json_response"));
					reportinfo.setPriority(rs.getInt("priority"));
					listReportInfo.add(reportinfo);
				}
				// Set after the loop, so zero rows still returns 1.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ReportInfoModelSQL.selectAll : "+ ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
