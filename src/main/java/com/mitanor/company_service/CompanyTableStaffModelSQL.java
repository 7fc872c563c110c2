/*
 * SQL implementation of the assignment model. Each call opens a connection for the company through
 * SQLConnFactory and builds SQL with that company's table names from CommonService.getTableName.
 * Ids are bound as parameters, and the result set, statement and connection are closed in finally.
 * Statements begin with SET NOCOUNT ON, which suppresses the delete's row count so that a trailing
 * SELECT is the first result executeQuery sees. Methods return 1 when the SQL completes and -1
 * after a caught error. Only insert uses a transaction, and the read methods fill the object or
 * list passed in.
 */
package com.mitanor.company_service;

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

public class CompanyTableStaffModelSQL implements CompanyTableStaffModel {
	/**
	 * Null until the first getInstance call creates the shared instance.
	 */
	private static CompanyTableStaffModelSQL _instance = null;
	/**
	 * Guards creation so that concurrent first calls build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	// SafeSingleton
	public static CompanyTableStaffModelSQL getInstance() throws IOException 
	{
		// The outer check avoids locking on every call. The inner check, made under the lock,
		// keeps a waiting thread from creating a second instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null ) {
					_instance = new CompanyTableStaffModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	@Override
	public int insert(String company_id ,String employee_id,List<CompanyTableStaff> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Turns autocommit off so that the delete and all the inserts commit or roll back
			// together.
			connection.setAutoCommit(false);
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id, "company_table_staff")+" where employee_id = ?; select 1 as result;");
			cs.setString(1, employee_id);
			// The value from "select 1" only confirms the delete batch ran; uid is set to 1 after
			// the commit anyway.
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
			
			for (int i = 0;i<list.size();i++) {
					CompanyTableStaff obj = list.get(i);
					// Closes the previous statement before preparing the next, so only one
					// statement is open at a time. On the first pass this closes the delete
					// statement, which also closes its result set.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id, "company_table_staff") +"([employee_id] ,[company_table_id]) "
						+ " values (?,?);  SELECT SCOPE_IDENTITY() as result;");
					cs.setString(1, employee_id);
					// Only company_table_id is taken from each entry; the employee id comes from
					// the method argument and is bound as a string.
					cs.setInt(2, obj.getCompanyTableId());
					// execute is used because the SCOPE_IDENTITY value the batch returns is never
					// read.
					cs.execute();
			}
			connection.commit();
			uid =1;
		} catch (SQLException ex) {
			uid = -1;
			logger.error("CompanyTableStaffModelSQL.insert : " + ex.getMessage() , ex);
			SQLConnFactory.safeRollback(connection);
		} 
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Restores autocommit before the connection is closed; this runs on both success and
			// failure.
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int deleteByID(String company_id, String table_staff_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);		
			// The trailing SELECT 1 returns 1 however many rows the delete removed, so 1 means the
			// batch ran, not that the id existed.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id, "company_table_staff")+" where [table_staff_id] = ? ; SELECT 1 as result;");
			cs.setString(1, table_staff_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CompanyTableStaffModelSQL.deleteByID : " + ex.getMessage() , ex);
		} 
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int deleteByStaffID(String company_id, String staff_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);		
			// Same pattern as deleteByID, but removes every row for the employee.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id, "company_table_staff")+" where [employee_id] = ? ; SELECT 1 as result;");
			cs.setString(1, staff_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CompanyTableStaffModelSQL.deleteByStaffID : " + ex.getMessage() , ex);
		} 
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int selectByID(String company_id,String table_staff_id, CompanyTableStaff companytablestaff) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps the assignment even when its table row is missing, so
			// company_table_name can be null.
			cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,t.company_table_name from "+CommonService.getTableName(company_id, "company_table_staff")+" as c left join "
					+CommonService.getTableName(company_id, "company_table")+" as t on t.company_table_id = c.company_table_id where [table_staff_id] = ?");
					cs.setString(1, table_staff_id);
					rs = cs.executeQuery();
			if (rs.next()) {
				companytablestaff.setTableStaffId(rs.getLong("table_staff_id"));
				companytablestaff.setEmployeeId(rs.getLong("employee_id"));
				companytablestaff.setCompanyTableId(rs.getInt("company_table_id"));
				companytablestaff.setCompanyTableName(rs.getString("company_table_name"));
			}
			// Set to 1 whenever the query runs, even with no matching row; in that case the passed
			// object is left untouched.
			uid = 1;
		} catch (Exception ex) {
			logger.error("CompanyTableStaffModelSQL.selectByID : " + ex.getMessage() , ex);
		} 
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;	
	}
	@Override
	public int selectAll(String company_id ,String staff_id ,List<CompanyTableStaff> listCompanyTableStaff ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Two left joins add the table name, location id and location name. A missing table or
			// location gives null names and a location id of 0, since getInt returns 0 for SQL
			// NULL.
			cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,t.company_table_name,t.company_location_id,t1.company_location_name from "+CommonService.getTableName(company_id, "company_table_staff")+" as c left join "
							+CommonService.getTableName(company_id, "company_table")+" as t on t.company_table_id = c.company_table_id "
							+" left join "+CommonService.getTableName(company_id, "company_location")+" as t1 on t1.company_location_id = t.company_location_id where c.employee_id = ?");
			cs.setString(1, staff_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				CompanyTableStaff companytablestaff = new CompanyTableStaff();
				companytablestaff.setTableStaffId(rs.getLong("table_staff_id"));
				companytablestaff.setEmployeeId(rs.getLong("employee_id"));
				companytablestaff.setCompanyTableId(rs.getInt("company_table_id"));
				companytablestaff.setCompanyTableName(rs.getString("company_table_name"));
				companytablestaff.setCompanyLocationId(rs.getInt("company_location_id"));
				companytablestaff.setCompanyLocationName(rs.getString("company_location_name"));
				listCompanyTableStaff.add(companytablestaff);
			}
			// Also reached with an empty list when the employee has no rows, so callers see
			// success and an empty list.
			uid = 1;
		} catch (Exception ex) {
			logger.error("CompanyTableStaffModelSQL.selectAll : " + ex.getMessage() , ex);
		} 
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;	
	}
	@Override
	public int selectAll(String company_id ,String branch_id,String staff_id ,List<CompanyTableStaff> listCompanyTableStaff ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The branch filter is in the WHERE clause on the left-joined location, so rows whose
			// table or location is missing drop out and the joins act as inner joins.
			cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,t.company_table_name,t.company_location_id,l.company_location_name from "+CommonService.getTableName(company_id, "company_table_staff")+" as c left join "
							+CommonService.getTableName(company_id, "company_table")+" as t on t.company_table_id = c.company_table_id left join "+CommonService.getTableName(company_id, "company_location ")
							+ " as l on l.company_location_id = t.company_location_id where l.branch_id = ? and c.employee_id = ?");
			// Parameters follow the order of the WHERE clause: branch id first, then employee id.
			cs.setString(1, branch_id);
			cs.setString(2, staff_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				CompanyTableStaff companytablestaff = new CompanyTableStaff();
				companytablestaff.setTableStaffId(rs.getLong("table_staff_id"));
				companytablestaff.setEmployeeId(rs.getLong("employee_id"));
				companytablestaff.setCompanyTableId(rs.getInt("company_table_id"));
				companytablestaff.setCompanyTableName(rs.getString("company_table_name"));
				companytablestaff.setCompanyLocationId(rs.getInt("company_location_id"));
				companytablestaff.setCompanyLocationName(rs.getString("company_location_name"));
				listCompanyTableStaff.add(companytablestaff);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("CompanyTableStaffModelSQL.selectAll : " + ex.getMessage() , ex);
		} 
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;	
	}
}
