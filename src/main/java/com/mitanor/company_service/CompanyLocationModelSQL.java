/*
 * Stores and reads company locations in a per-company SQL Server database, keeping each location's
 * display name in a multi-language table keyed by master_id and master_table. Every method opens
 * its own connection through SQLConnFactory for the given company_id, resolves table names through
 * CommonService.getTableName, and closes result set, statement and connection in a finally block.
 * Results reach the caller through objects or lists it passes in, while the int return is a
 * status: -1 when an error was caught and logged, otherwise a new id or 1, with deleteByID also
 * using -2. An insert writes the location row first and its translation row second, so the
 * translation can carry the new identity.
 */
package com.mitanor.company_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyLocationModelSQL implements CompanyLocationModel {
	/**
	 * Single shared instance, built on the first getInstance call; the query methods keep all
	 * their state in local variables, so createLock_ guards only creation.
	 */
	private static CompanyLocationModelSQL _instance = null;	
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test under createLock_ stops two threads that both saw null from each building
	 * one.
	 */
	public static CompanyLocationModelSQL getInstance() throws IOException { 
		if (_instance == null){
			createLock_.lock();
	        try {
	        	if(_instance == null)
	        		_instance = new CompanyLocationModelSQL();
	        }
	        finally {
	        	createLock_.unlock();
	        }				  						  			
		}
		return _instance;						
	}
	
	/**
	 * Returns the identity of the new location row, or -1 if no identity came back or a
	 * SQLException was caught; other runtime exceptions, such as from a null companylocation, are
	 * not caught here.
	 */
	public int insert(String company_id, CompanyLocation companylocation) {
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		// One timestamp string, formatted in the JVM's default time zone, fills both created_date
		// and last_modified_date, so the two always match on insert.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date = dateFormat.format(new Date());
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery sees the
			// SCOPE_IDENTITY() select as its first result, giving the identity generated in this
			// batch's scope.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " +CommonService.getTableName(company_id, "company_location") + "([company_location_name] ,[branch_id] ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by])  values (?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			int count = 1;
			cs.setString(count++, companylocation.getCompanyLocationName());
			cs.setLong(count++, companylocation.getBranchId());
			cs.setString(count++, current_date);
			cs.setString(count++, current_date);
			cs.setLong(count++, companylocation.getCreatedBy());
			cs.setLong(count++, companylocation.getLastModifiedBy());
			rs = cs.executeQuery();
			if(rs.next()) {
				// getInt reads a SQL NULL identity as 0, which skips the translation step below.
				uid = rs.getInt(1);
				//Add record to Master Multi Tranlsate
				if(uid > 0) {
					count = 1;
					// The insert statement is closed before its variable is reused, because the
					// finally block closes only the latest statement; closing it also closes rs
					// from the insert.
					SQLConnFactory.safeClose(cs);
					// The returned statement text is bound with four values: the new location id,
					// the table tag 'company_location', the location name and an empty
					// description.
					cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
					cs.setLong(count++, uid);
					cs.setString(count++, "company_location");
					cs.setString(count++, companylocation.getCompanyLocationName());
					cs.setString(count++, "");
					cs.execute();		
				}
			}
		}catch(SQLException ex) {
			// A failure in the translation insert also lands here after the location row was
			// written; uid then still holds the new id and is returned.
			logger.error("CompanyLocationModelSQL.insert : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);					
		}
		return uid;		
	}

	/**
	 * Rewrites a location by id and its translation for language_id in one batch, returning 1 from
	 * the trailing select, or -1 on a SQLException.
	 */
	public int updateByID(String company_id, String language_id, CompanyLocation companylocation) {
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date = dateFormat.format(new Date());
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The batch holds three parts: the location update with six placeholders, the
			// translation-update SQL from JsonParserUtil with five more, and a final select so
			// executeQuery has a result set to read.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " +CommonService.getTableName(company_id, "company_location") + " set [company_location_name] = ? ,[branch_id] = ? ,[last_modified_date] = ? ,[created_by] = ? ,[last_modified_by] = ? where company_location_id = ? ; " +  JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, companylocation.getCompanyLocationName());
			cs.setLong(count++, companylocation.getBranchId());
			cs.setString(count++, current_date);
			cs.setLong(count++, companylocation.getCreatedBy());
			cs.setLong(count++, companylocation.getLastModifiedBy());
			// Positions 1 to 6 fill the location update, ending with the id in its where clause.
			cs.setInt(count++, companylocation.getCompanyLocationId());
			// Positions 7 to 11 belong to the appended translation update: name, empty
			// description, location id, language and table tag.
			cs.setString(count++, companylocation.getCompanyLocationName());
			cs.setString(count++, ""); //description
			cs.setLong(count++, companylocation.getCompanyLocationId());
			cs.setString(count++, language_id);
			cs.setString(count++, "company_location");
			rs = cs.executeQuery();
			if(rs.next()) {
				uid = rs.getInt(1);
			}
		}catch(SQLException ex) {
			logger.error("CompanyLocationModelSQL.updateByID : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);					
		}
		return uid;
	}

	/**
	 * Deletes a location and its translation rows unless a company_table row still points at it;
	 * returns 1 after deletion, -2 when such a table exists, or -1 on a SQLException.
	 */
	public int deleteByID(String company_id, String company_location_id) {
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The existence test and both deletes run as one batch on the database side, with
			// translations removed before the location row.
			cs = connection.prepareStatement("SET NOCOUNT ON;  if(not exists(select company_table_id from "+CommonService.getTableName(company_id, "company_table")+" where [company_location_id] = ? ))  begin  delete "+ CommonService.getTableName(company_id, "master_multi_language") + " where [master_id] = ? and master_table = 'company_location';  delete "+ CommonService.getTableName(company_id, "company_location") + " where [company_location_id] = ? ;  SELECT 1 as result;  end else select -2 as result; ");
			// All three placeholders take the same id: the table check, the translation delete and
			// the location delete.
			cs.setString(1, company_location_id);
			cs.setString(2, company_location_id);
			cs.setString(3, company_location_id);
			rs = cs.executeQuery();
			if(rs.next()) {
				uid = rs.getInt(1);
			}
		}catch(SQLException ex) {
			logger.error("CompanyLocationModelSQL.deleteByID : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);					
		}
		return uid;
	}

	/**
	 * Fills the caller's CompanyLocation and returns 1 when the id matches, or -1 when no row is
	 * found or any exception is caught.
	 */
	public int selectByID(String company_id, String language_id, String company_location_id,CompanyLocation companylocation ) {
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The language test sits in the join condition, so a location with no translation in
			// language_id is still returned, with a null name.
			cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,m.master_name from " + CommonService.getTableName(company_id, "company_location") + " as c left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.company_location_id and m.master_table = 'company_location' and m.language_id = ? where c.[company_location_id] = ?");
			cs.setString(1, language_id);
			cs.setString(2, company_location_id);
			rs = cs.executeQuery();
			if(rs.next()) {
				companylocation.setCompanyLocationId(rs.getInt("company_location_id"));
				// The name comes from the translation row, not from the location table's own
				// company_location_name column.
				companylocation.setCompanyLocationName(rs.getString("master_name"));
				companylocation.setBranchId(rs.getLong("branch_id"));
				companylocation.setCreatedDate(rs.getString("created_date"));
				companylocation.setLastModifiedDate(rs.getString("last_modified_date"));
				companylocation.setCreatedBy(rs.getLong("created_by"));
				companylocation.setLastModifiedBy(rs.getLong("last_modified_by"));
				uid = 1;
			}
		}catch(Exception ex) {
			logger.error("CompanyLocationModelSQL.selectByID : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);					
		}
		return uid;
	}

	/**
	 * Appends matching locations to listCompanyLocation without clearing it and returns 1 even
	 * when nothing matched.
	 */
	public int selectAllByBranch(String company_id, String language_id, String branch_id, CompanyLocation obj, List<CompanyLocation> listCompanyLocation) {
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = " ";
			ArrayList parameter = new ArrayList();
			// A branch of null, "0" or "-1" means every branch, so no branch condition is added.
			if(branch_id != null && !branch_id.equals("0") && !branch_id.equals("-1")) {
				condition += (" and c.branch_id = ? ");
				parameter.add(branch_id);
			}			
			if(obj != null && obj.getCompanyLocationName() != null &&  !obj.getCompanyLocationName().equals("")) {
				condition += (" and m.master_name like ? ");
				// The name is wrapped for a substring match: a search for "Hall" binds "%Hall%".
				parameter.add("%" + obj.getCompanyLocationName() + "%");
			}	
			int count = 1;
			connection = SQLConnFactory.getConnection(company_id);
			// Unlike selectByID, language_id is tested in the where clause, so locations without a
			// translation in that language are left out entirely.
			cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,m.master_name from " + CommonService.getTableName(company_id, "company_location") + " as c left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.company_location_id and m.master_table = 'company_location' where m.language_id = ?  " + condition + "order by m.master_name ;");
			cs.setString(count++, language_id);
			// Optional values follow language_id in the order their conditions were appended: with
			// both filters, branch binds at 2 and name at 3.
			for(int i = 0 ; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			while(rs.next()) {
				CompanyLocation companylocation = new CompanyLocation();
				companylocation.setCompanyLocationId(rs.getInt("company_location_id"));
				companylocation.setCompanyLocationName(rs.getString("master_name"));
				companylocation.setBranchId(rs.getLong("branch_id"));
				companylocation.setCreatedDate(rs.getString("created_date"));
				companylocation.setLastModifiedDate(rs.getString("last_modified_date"));
				companylocation.setCreatedBy(rs.getLong("created_by"));
				companylocation.setLastModifiedBy(rs.getLong("last_modified_by"));
				listCompanyLocation.add(companylocation);                        
			}
			uid = 1;
		}catch(Exception ex) {
			logger.error("CompanyLocationModelSQL.selectAllByBranch : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);					
		}
		return uid;
	}
	
	/**
	 * Lists locations reached from a user through company_table, company_table_staff and users,
	 * adding branch_name from the company row whose id equals the location's branch_id.
	 */
	public int selectAllByUsers(String company_id, String language_id, String users_id, List<CompanyLocation> listCompanyLocation) {
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select l.*,m.master_name,c.company_name as branch_name from " + CommonService.getTableName(company_id, "company_location") + " as l "
											+ "left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = l.company_location_id and m.master_table = 'company_location' and m.language_id = ? "
											+ "left join " + CommonService.getTableName(company_id, "company") + " as c on c.company_id = l.branch_id "
											+ "left join " + CommonService.getTableName(company_id, "company_table") + " as t on t.company_location_id = l.company_location_id "
											+ "left join " + CommonService.getTableName(company_id, "company_table_staff") + " as staff on staff.company_table_id = t.company_table_id "
											+ "left join " + CommonService.getTableName(company_id, "users") + " as u on u.employee_id = staff.employee_id "
											+ "where u.users_id = ? "
											+ "order by c.company_name,m.master_name ");
			cs.setString(1, language_id);
			// The where test on u.users_id drops every row where the joined chain found no
			// matching user, so only locations with a table staffed by that user's employee come
			// back.
			cs.setString(2, users_id);
			rs = cs.executeQuery();
			while(rs.next()) {
				CompanyLocation companylocation = new CompanyLocation();
				companylocation.setCompanyLocationId(rs.getInt("company_location_id"));
				companylocation.setCompanyLocationName(rs.getString("master_name"));
				companylocation.setBranchId(rs.getLong("branch_id"));
				// Only this listing fills branch name on the returned locations.
				companylocation.setBranchName(rs.getString("branch_name"));
				companylocation.setCreatedDate(rs.getString("created_date"));
				companylocation.setLastModifiedDate(rs.getString("last_modified_date"));
				companylocation.setCreatedBy(rs.getLong("created_by"));
				companylocation.setLastModifiedBy(rs.getLong("last_modified_by"));
				listCompanyLocation.add(companylocation);
			}
			uid = 1;
		}catch(Exception ex) {
			logger.error("CompanyLocationModelSQL.selectAllByUsers : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);					
		}
		return uid;
	}
			
	/**
	 * Same listing as selectAllByBranch without the branch filter; results are appended to the
	 * list, ordered by translated name.
	 */
	public int selectAll(String company_id, String language_id, CompanyLocation obj, List<CompanyLocation> listCompanyLocation) {
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = " ";
			ArrayList parameter = new ArrayList();
			if(obj != null && obj.getCompanyLocationName() != null &&  !obj.getCompanyLocationName().equals("")) {
				condition += (" and m.master_name like ? ");
				parameter.add("%" + obj.getCompanyLocationName() + "%");
			}	
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select c.*,m.master_name from " + CommonService.getTableName(company_id, "company_location") + " as c left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.company_location_id and m.master_table = 'company_location' where m.language_id = ? " + condition + "order by m.master_name ");
			int count = 1;
			cs.setString(count++, language_id);
			for(int i = 0 ; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			while(rs.next()) {
				CompanyLocation companylocation = new CompanyLocation();
				companylocation.setCompanyLocationId(rs.getInt("company_location_id"));
				companylocation.setCompanyLocationName(rs.getString("master_name"));
				companylocation.setBranchId(rs.getLong("branch_id"));
				companylocation.setCreatedDate(rs.getString("created_date"));
				companylocation.setLastModifiedDate(rs.getString("last_modified_date"));
				companylocation.setCreatedBy(rs.getLong("created_by"));
				companylocation.setLastModifiedBy(rs.getLong("last_modified_by"));
				listCompanyLocation.add(companylocation);                        
			}
			uid = 1;
		}catch(Exception ex) {
			logger.error("CompanyLocationModelSQL.selectAll : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);					
		}
		return uid;
	}
	
}
