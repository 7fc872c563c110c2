/*
 * Stores reporting lines, which form a tree through parent_id, in a per-company SQL Server table,
 * and finds the employees attached to those lines, such as an employee's approver, juniors or
 * assignees. Each method gets a connection for company_id from SQLConnFactory and resolves table
 * names through CommonService.getTableName. It then runs one batch that starts with SET NOCOUNT
 * ON, copies rows into ReportingLineMatter objects that the caller supplies or that it creates,
 * and closes the result set, statement and connection in finally. Outcomes come back as integer
 * codes rather than exceptions: -1 is left in place when a caught exception aborts the work.
 * Callers reach the class through getInstance, which lazily builds one shared object; apart from
 * that instance and the logger, no state is kept between calls.
 */
package com.mitanor.leave_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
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

/**
 * Read and write access for reporting_line_matter rows, plus lookups that join them to the
 * employees table; every method logs and swallows its database exceptions instead of throwing
 * them.
 */
public class ReportingLineMatterModelSQL implements ReportingLineMatterModel
{

	/**
	 * Single shared instance, built on the first getInstance call and returned to every later
	 * caller.
	 */
	private static ReportingLineMatterModelSQL _instance = null;
	/**
	 * Guards creation of the instance so that threads arriving together on the first call build
	 * only one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();

        /**
         * Each method logs a caught exception together with its own name, then returns its failure
         * code to the caller.
         */
        protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Returns the shared instance; the unlocked null check lets calls after the first skip the
	 * lock entirely.
	 */
	public static ReportingLineMatterModelSQL getInstance() throws IOException
	{
		if (_instance == null)
		{
			createLock_.lock();
			try
			{
				// Checked again under the lock because another thread may have created the
				// instance while this one waited.
				if (_instance == null)
				{
					_instance = new ReportingLineMatterModelSQL();
				}
			}
			finally
			{
				// Released in finally so a failing constructor cannot leave the lock held for
				// later callers.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one line and returns the identity the database generated for it, or -1 if a
	 * SQLException is caught or the batch returns no row.
	 */
	@Override
	public long insert(String company_id,ReportingLineMatter reportinglinematter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
				try
		{
			
                        // One date value feeds both created_date and last_modified_date, so a new
                        // row starts with the two equal.
                        String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the insert from reporting an update count, so the first result
			// executeQuery sees is the SELECT; SCOPE_IDENTITY gives the identity made in this
			// batch's scope, ignoring any made by triggers.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"reporting_line_matter") + "([reporting_line_name] ,[description] ,[position_id] ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by] ,[parent_id])  values (?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			// Placeholder index; the set calls below must follow the column list order: name,
			// description, position, created date, modified date, created_by, last_modified_by,
			// parent_id.
			int count = 1;
			cs.setString(count++,reportinglinematter.getReportingLineName());
			cs.setString(count++,reportinglinematter.getDescription());
			cs.setLong(count++,reportinglinematter.getPositionId());
			cs.setString(count++,current_date);
			cs.setString(count++,current_date);
			cs.setLong(count++,reportinglinematter.getCreatedBy());
			cs.setLong(count++,reportinglinematter.getLastModifiedBy());
			cs.setLong(count++,reportinglinematter.getParentId());			
			rs = cs.executeQuery();
			if (rs.next())
			{
				// The identity comes back as a decimal value and is read here as a long.
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {logger.error("ReportingLineMatterModelSQL.insert : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Updates name, description, position and the modified stamp of the row matching
	 * getReportingLineId; created fields and parent_id are left as stored.
	 */
	@Override
	public long updateByID(String company_id, ReportingLineMatter reportinglinematter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
				try
		{
			
                        String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 yields 1 whenever the batch completes, whether or not the id
			// matched a row, so the return value does not show that a row changed.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"reporting_line_matter") + " set [reporting_line_name] = ? ,[description] = ? ,[position_id] = ? ,[last_modified_date] = ? ,[last_modified_by] = ? where reporting_line_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setString(count++,reportinglinematter.getReportingLineName());
			cs.setString(count++,reportinglinematter.getDescription());
			cs.setLong(count++,reportinglinematter.getPositionId());
			cs.setString(count++,current_date);
			cs.setLong(count++,reportinglinematter.getLastModifiedBy());
			// The last placeholder is the WHERE key, so the id must be set on the object before
			// the call.
			cs.setLong(count++,reportinglinematter.getReportingLineId());
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {logger.error("ReportingLineMatterModelSQL.updateByID : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Soft-deletes a line by stamping deleted_date. It returns -2 if a current employee is still
	 * assigned to the line and -3 if a child line has a null deleted_date, and it returns 1 after
	 * stamping. It returns -1 if a SQLException is caught.
	 */
	@Override
	public int deleteByID(String company_id, String reporting_line_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			connection = SQLConnFactory.getConnection(company_id);
			// The employee check runs first, so a line that has both current employees and live
			// children yields -2. Children with any deleted_date set, even one in the future, do
			// not block the delete.
			cs = connection.prepareStatement("SET NOCOUNT ON;  if(exists(select employee_id from " + CommonService.getTableName(company_id,"employees") + " where status = 'cur' and reporting_line_id = ?)) \n  begin \n      select -2 as result ; \n  end \n  else if(exists(select reporting_line_id from " + CommonService.getTableName(company_id,"reporting_line_matter") + " where parent_id = ? and deleted_date is null )) \n  begin \n      select -3 as result \n  end \n  else \n  begin \n      update " + CommonService.getTableName(company_id,"reporting_line_matter") + " set [deleted_date] = ? where [reporting_line_id] = ? ;      SELECT 1 as result;  end  ");
			// Today's date is formatted here as year-month-day rather than through
			// CommonService.getCurrentDate, so deleted_date is a date at midnight; the getdate()
			// filters elsewhere treat the line as deleted from this call on.
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd"); 
			Date date = new Date(); 
			String current_date =dateFormat2.format(date);
			// The same id is bound three times: for the employee check, the child check and the
			// UPDATE key; position 3 is the delete date.
			cs.setString(1,reporting_line_id);
			cs.setString(2,reporting_line_id);
			cs.setString(3,current_date);
			cs.setString(4,reporting_line_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {logger.error("ReportingLineMatterModelSQL.deleteByID : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	 * Loads every stored column of one line into the supplied object, whatever its deleted_date;
	 * returns 1 if found, and -1 if no row matches or any exception is caught.
	 */
	@Override
	public int selectByID(String company_id, String reporting_line_id,  ReportingLineMatter reportinglinematter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id,"reporting_line_matter") + " where [reporting_line_id] = ?");
			cs.setString(1,reporting_line_id);
			rs = cs.executeQuery();
			if(rs.next())
			{
				 
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
 				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
 				reportinglinematter.setDescription(rs.getString("description"));
 				reportinglinematter.setPositionId(rs.getLong("position_id"));
 				reportinglinematter.setCreatedDate(rs.getString("created_date"));
 				reportinglinematter.setDeletedDate(rs.getString("deleted_date"));
 				reportinglinematter.setLastModifiedDate(rs.getString("last_modified_date"));
 				reportinglinematter.setCreatedBy(rs.getLong("created_by"));
 				reportinglinematter.setLastModifiedBy(rs.getLong("last_modified_by"));
 				reportinglinematter.setParentId(rs.getInt("parent_id"));
				 
				uid = 1;
			}
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectByID : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	} 
	/**
	 * Finds the approver for an employee: the line whose id is the parent_id of the employee's
	 * line, plus an employee assigned to that parent line. It returns 1 once the query runs, even
	 * when nothing matches, and then leaves the object unchanged, so callers must inspect the
	 * fields.
	 */
	@Override
	public int selectFindEmployeeNextApproval(String company_id, String language_id,  String employee_id, String request_date, ReportingLineMatter reportinglinematter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select	\n  ap.reporting_line_id, \n	ap.reporting_line_name,	 \n	emp_app.employee_id, \n	emp_app.employee_code, \n	emp_app.employee_name, \n	emp_app.[status] as employee_status, \n	emp_app.last_working_date, \n	emp_app.email as email_address, \n	emp_app.gender as sex  \nfrom \n	" + CommonService.getTableName(company_id,"reporting_line_matter") + " ap \n	left join " + CommonService.getTableName(company_id,"reporting_line_matter") + " line on line.parent_id = ap.reporting_line_id \n	left join " + CommonService.getTableName(company_id,"employees") + " e on e.reporting_line_id = line.reporting_line_id \n	left join " + CommonService.getTableName(company_id,"employees") + " emp_app on emp_app.reporting_line_id = ap.reporting_line_id \nwhere \n	e.employee_id = ? " +
				" and (ap.deleted_date is null or ap.deleted_date > getdate() )" +
				" and (emp_app.status = 'cur' or (emp_app.status <> 'cur' and emp_app.last_working_date >= ?)) \n ");
			// An approver whose status is not 'cur' still qualifies while last_working_date is on
			// or after request_date, compared in SQL.
			cs.setString(1, employee_id);
			cs.setString(2, request_date);
			rs = cs.executeQuery();
			// Only the first row is copied; with several employees on the parent line, the query
			// has no ORDER BY to decide which one that is.
			if(rs.next())
			{
				
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
				reportinglinematter.setEmployeeId(rs.getInt("employee_id"));
				reportinglinematter.setEmployeeName(rs.getString("employee_name"));
				reportinglinematter.setEmployeeCode(rs.getString("employee_code"));
				reportinglinematter.setEmployeeStatus(rs.getString("employee_status"));
				reportinglinematter.setLastWorkingDate(rs.getString("last_working_date"));
				reportinglinematter.setEmailAddress(rs.getString("email_address"));
				reportinglinematter.setSex(rs.getInt("sex"));
			}
			uid = 1;
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectFindEmployeeNextApproval : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	} 
	/**
	 * Looks up employees by a comma-separated list of email addresses and appends one item per
	 * match to list, which is not cleared first. It returns 1 even if nothing matched.
	 */
	@Override
	public int selectFindEmployeeAssignee(String company_id, String language_id,  String email_address, String request_date, List<ReportingLineMatter> list)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			
			connection = SQLConnFactory.getConnection(company_id);
			// The list is split by the company's string_split_table function on ','. The line is
			// left-joined only while it is not deleted or is deleted in the future, so an employee
			// with no live line still comes back, with line id 0 from getInt on NULL and a null
			// name.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select	\n" +
				" ap.reporting_line_id, \n "+
				" 	ap.reporting_line_name, \n "+
				"	emp_app.employee_id, \n" +
				"	emp_app.employee_code, \n" +
				"	emp_app.employee_name, \n" +
				"	emp_app.[status] as employee_status, \n" +
				"	emp_app.last_working_date, \n" +
				"	emp_app.email as email_address, \n" +
				"	emp_app.gender as sex \n" +
				"from \n" +
				"	" + CommonService.getTableName(company_id,"employees") + " emp_app \n" +
				"	left join " + CommonService.getTableName(company_id,"reporting_line_matter") + " ap  on emp_app.reporting_line_id = ap.reporting_line_id and (ap.deleted_date is null or ap.deleted_date > getdate())" +
				"\nwhere \n	emp_app.email in (select value from " + CommonService.getTableName(company_id,"string_split_table") + "( ?,','))  and (emp_app.status = 'cur' or (emp_app.status <> 'cur' and emp_app.last_working_date >= ?)) \n ");
			cs.setString(1, email_address);
			// Employees who are not current are kept only while last_working_date is on or after
			// request_date.
			cs.setString(2, request_date);
			rs = cs.executeQuery();
			while (rs.next())
			{
				
				ReportingLineMatter reportinglinematter = new ReportingLineMatter();
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
				reportinglinematter.setEmployeeId(rs.getInt("employee_id"));
				reportinglinematter.setEmployeeName(rs.getString("employee_name"));
				reportinglinematter.setEmployeeCode(rs.getString("employee_code"));
				reportinglinematter.setEmployeeStatus(rs.getString("employee_status"));
				reportinglinematter.setLastWorkingDate(rs.getString("last_working_date"));
				reportinglinematter.setEmailAddress(rs.getString("email_address"));
				reportinglinematter.setSex(rs.getInt("sex"));

				list.add(reportinglinematter);
			}
			uid = 1;
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectFindEmployeeAssignee : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	} 
	/**
	 * Loads one employee and that employee's live reporting line into the supplied object,
	 * counting employees as active against the server's current time rather than a request date;
	 * returns 1 once the query runs, even with no match.
	 */
	@Override
	public int selectFindCurrentEmployee(String company_id, String language_id,  String employee_id, ReportingLineMatter reportinglinematter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			
			connection = SQLConnFactory.getConnection(company_id);
			// A match with no live line still fills the object, with reporting_line_id 0 and a
			// null line name.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select	\n" +
				" ap.reporting_line_id, \n "+
				" 	ap.reporting_line_name, \n "+
				"	emp_app.employee_id, \n" +
				"	emp_app.employee_code, \n" +
				"	emp_app.employee_name, \n" +
				"	emp_app.[status] as employee_status, \n" +
				"	emp_app.last_working_date, \n" +
				"	emp_app.email as email_address, \n" +
				"	emp_app.gender as sex \n" +
				"from \n" +
				"	" + CommonService.getTableName(company_id,"employees") + " emp_app \n" +
				"	left join " + CommonService.getTableName(company_id,"reporting_line_matter") + " ap  on emp_app.reporting_line_id = ap.reporting_line_id and (ap.deleted_date is null or ap.deleted_date > getdate())" +
				"\nwhere \n	emp_app.employee_id = ? and (emp_app.status = 'cur' or (emp_app.status <> 'cur' and emp_app.last_working_date >= getdate() )) \n ");
			cs.setString(1, employee_id);
			rs = cs.executeQuery();
			if(rs.next())
			{
				
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
				reportinglinematter.setEmployeeId(rs.getInt("employee_id"));
				reportinglinematter.setEmployeeName(rs.getString("employee_name"));
				reportinglinematter.setEmployeeCode(rs.getString("employee_code"));
				reportinglinematter.setEmployeeStatus(rs.getString("employee_status"));
				reportinglinematter.setLastWorkingDate(rs.getString("last_working_date"));
				reportinglinematter.setEmailAddress(rs.getString("email_address"));
				reportinglinematter.setSex(rs.getInt("sex"));
			}
			uid = 1;
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectFindCurrentEmployee : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	} 
	@Override
	public int selectFindJuniorEmployee(String company_id, String language_id,  String employee_id, List<ReportingLineMatter> list)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			
			connection = SQLConnFactory.getConnection(company_id);
			// The subquery resolves the employee's own line. If that line is deleted,
			// ap.reporting_line_id is NULL and IN matches nothing, so the list stays empty. Junior
			// employees are not filtered by status.
			cs = connection.prepareStatement(
            " SET NOCOUNT ON; \n " +
            "  select \n " +
            "     r.reporting_line_id,\n" +
            "     reporting_line_name,\n" +
            "     e.employee_id,\n" +
            "     e.employee_code, \n" +
            "     e.employee_name, \n" +
            "     e.[status] as employee_status, \n" +
            "     e.last_working_date, \n" +
            "     e.email as email_address, \n" +
            "     e.gender as sex  \n" +
            " from " + CommonService.getTableName(company_id,"reporting_line_matter") + " as r\n" +
            " left join " + CommonService.getTableName(company_id,"employees") + " e on e.reporting_line_id = r.reporting_line_id\n" +
            " where  r.parent_id in (" +
						"             select ap.reporting_line_id 	 \n" +
						"					    from " + CommonService.getTableName(company_id,"employees") + " er\n" +
						"					    left join " + CommonService.getTableName(company_id,"reporting_line_matter") + " ap  on er.reporting_line_id = ap.reporting_line_id and (ap.deleted_date is null or ap.deleted_date > getdate()) \n" +
						"					    where er.employee_id = ? and (er.status = 'cur' or (er.status <> 'cur' and er.last_working_date >= getdate())))	\n" +
						"	   and (r.deleted_date is null or r.deleted_date > getdate()) ");
			cs.setString(1, employee_id);
			rs = cs.executeQuery();
			while (rs.next())
			{
				
				ReportingLineMatter reportinglinematter = new ReportingLineMatter();
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
				reportinglinematter.setEmployeeId(rs.getInt("employee_id"));
				reportinglinematter.setEmployeeName(rs.getString("employee_name"));
				reportinglinematter.setEmployeeCode(rs.getString("employee_code"));
				reportinglinematter.setEmployeeStatus(rs.getString("employee_status"));
				reportinglinematter.setLastWorkingDate(rs.getString("last_working_date"));
				reportinglinematter.setEmailAddress(rs.getString("email_address"));
				reportinglinematter.setSex(rs.getInt("sex"));

				list.add(reportinglinematter);
			}
			uid = 1;
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectFindJuniorEmployee : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	} 
	
	
	/**
	 * Same lookup as selectFindCurrentEmployee, but an employee who is not current counts while
	 * last_working_date is on or after request_date instead of the server's current time.
	 */
	@Override
	public int selectFindEmployeeRequest(String company_id, String language_id,  String employee_id,String request_date,  ReportingLineMatter reportinglinematter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select	\n" +
				" ap.reporting_line_id, \n "+
				" 	ap.reporting_line_name, \n "+
				"	emp_app.employee_id, \n" +
				"	emp_app.employee_code, \n" +
				"	emp_app.employee_name, \n" +
				"	emp_app.[status] as employee_status, \n" +
				"	emp_app.last_working_date, \n" +
				"	emp_app.email as email_address, \n" +
				"	emp_app.gender as sex \n" +
				"from \n" +
				"	" + CommonService.getTableName(company_id,"employees") + " emp_app \n" +
				"	left join " + CommonService.getTableName(company_id,"reporting_line_matter") + " ap  on emp_app.reporting_line_id = ap.reporting_line_id and (ap.deleted_date is null or ap.deleted_date > getdate())" +
				"\nwhere \n	emp_app.employee_id = ? and (emp_app.status = 'cur' or (emp_app.status <> 'cur' and emp_app.last_working_date >= ?)) \n ");
			cs.setString(1, employee_id);
			cs.setString(2, request_date);
			rs = cs.executeQuery();
			// Without a match the object keeps its previous values, yet 1 is still returned.
			if(rs.next())
			{
				
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
				reportinglinematter.setEmployeeId(rs.getInt("employee_id"));
				reportinglinematter.setEmployeeName(rs.getString("employee_name"));
				reportinglinematter.setEmployeeCode(rs.getString("employee_code"));
				reportinglinematter.setEmployeeStatus(rs.getString("employee_status"));
				reportinglinematter.setLastWorkingDate(rs.getString("last_working_date"));
				reportinglinematter.setEmailAddress(rs.getString("email_address"));
				reportinglinematter.setSex(rs.getInt("sex"));
			}
			uid = 1;
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectFindEmployeeRequest : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	} 
	/**
	 * Appends lines that are not deleted or whose deleted_date is later than CommonService's
	 * current date. That date is written into the SQL text, not bound, so its string form must be
	 * one SQL Server can compare with deleted_date.
	 */
	@Override
	public int selectAllCurrent(String company_id, String language_id, List<ReportingLineMatter> listReportingLineMatter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
                        String current_date = CommonService.getCurrentDate();			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select * " +
                                                        "\n from " + CommonService.getTableName(company_id,"reporting_line_matter") + 
                                                        " \n where deleted_date is null or (not deleted_date is null and deleted_date > '" + current_date + "') \n ");
			rs = cs.executeQuery();
			while (rs.next())
			{
				
				ReportingLineMatter reportinglinematter = new ReportingLineMatter();
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
				reportinglinematter.setDescription(rs.getString("description"));
				reportinglinematter.setPositionId(rs.getLong("position_id"));
				reportinglinematter.setCreatedDate(rs.getString("created_date"));
				reportinglinematter.setDeletedDate(rs.getString("deleted_date"));
				reportinglinematter.setLastModifiedDate(rs.getString("last_modified_date"));
				reportinglinematter.setCreatedBy(rs.getLong("created_by"));
				reportinglinematter.setLastModifiedBy(rs.getLong("last_modified_by"));
				reportinglinematter.setParentId(rs.getInt("parent_id"));

				listReportingLineMatter.add(reportinglinematter);
			}
			uid = 1;
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectAllCurrent : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every stored line, soft-deleted ones included, with no filter or ordering.
	 */
	@Override
	public int selectAll(String company_id, String language_id, List<ReportingLineMatter> listReportingLineMatter)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id,"reporting_line_matter"));
			rs = cs.executeQuery();
			while (rs.next())
			{
				
				ReportingLineMatter reportinglinematter = new ReportingLineMatter();
				reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
				reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
				reportinglinematter.setDescription(rs.getString("description"));
				reportinglinematter.setPositionId(rs.getLong("position_id"));
				reportinglinematter.setCreatedDate(rs.getString("created_date"));
				reportinglinematter.setDeletedDate(rs.getString("deleted_date"));
				reportinglinematter.setLastModifiedDate(rs.getString("last_modified_date"));
				reportinglinematter.setCreatedBy(rs.getLong("created_by"));
				reportinglinematter.setLastModifiedBy(rs.getLong("last_modified_by"));
				reportinglinematter.setParentId(rs.getInt("parent_id"));

				listReportingLineMatter.add(reportinglinematter);
			}
			uid = 1;
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectAll : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of lines, filtered by the non-empty fields of obj, and fills page with
	 * total pages and rows for the same filter. It returns 1 only if the batch produced the page
	 * result set.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ReportingLineMatter obj,String page_size,String page_index, List<ReportingLineMatter> listReportingLineMatter, PagingInfo page)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
				try
		{
			
			// Rows are numbered from 1 and kept where Lower < stt < Upper. Example: page_index 3
			// with page_size 10 gives Lower 20 and Upper 31, so rows 21 to 30. A non-numeric value
			// throws NumberFormatException, which is caught, and -1 is returned.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<Object>();
			// With obj null, or with every field empty or zero, there is no WHERE clause and the
			// whole table is paged.
			if(obj != null)
			{
 				// Each condition adds exactly one parameter, so a non-empty parameter list means
 				// an earlier condition exists and this one needs a leading "and".
 				if(obj.getReportingLineName() != null && !obj.getReportingLineName().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.reporting_line_name like ? " : " c.reporting_line_name like ? ");
					// Text fields, the three date fields included, are matched as substrings with
					// LIKE %value%; numeric fields are filtered only when above zero, by equality.
					parameter.add("%" + obj.getReportingLineName()+ "%");
				}
				if(obj.getDescription() != null && !obj.getDescription().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
					parameter.add("%" + obj.getDescription()+ "%");
				}
				if(obj.getPositionId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.position_id = ? " : " c.position_id = ? ");
					parameter.add(obj.getPositionId());
				}
				if(obj.getCreatedDate() != null && !obj.getCreatedDate().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ");
					parameter.add("%" + obj.getCreatedDate()+ "%");
				}
				if(obj.getDeletedDate() != null && !obj.getDeletedDate().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.deleted_date like ? " : " c.deleted_date like ? ");
					parameter.add("%" + obj.getDeletedDate()+ "%");
				}
				if(obj.getLastModifiedDate() != null && !obj.getLastModifiedDate().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.last_modified_date like ? " : " c.last_modified_date like ? ");
					parameter.add("%" + obj.getLastModifiedDate()+ "%");
				}
				if(obj.getCreatedBy() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.created_by = ? " : " c.created_by = ? ");
					parameter.add(obj.getCreatedBy());
				}
				if(obj.getLastModifiedBy() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.last_modified_by = ? " : " c.last_modified_by = ? ");
					parameter.add(obj.getLastModifiedBy());
				}
				if(obj.getParentId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.parent_id = ? " : " c.parent_id = ? ");
					parameter.add(obj.getParentId());
				}
			}
			// the filter is applied to both the page query and the count query
			String where = condition.isEmpty() ? "" : " where " + condition;
			connection = SQLConnFactory.getConnection(company_id);
			// ROW_NUMBER orders by reporting_line_id ascending, so page membership follows id
			// order. The second statement computes total_pages as ceiling(count / page_size); for
			// example, 25 matching rows with page_size 10 give 3 pages.
			cs = connection.prepareStatement(" SET NOCOUNT ON;  select t.*  "
                                                            + " from (         select  ROW_NUMBER() OVER (ORDER BY reporting_line_id asc ) as stt, "
                                                            + "             c.*        " 
                                                            + " from " + CommonService.getTableName(company_id,"reporting_line_matter") + "  as c " + where + " ) as t   where t.stt > "
                                                            + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "  ;   select ceiling( "
                                                            + "cast(count(c.reporting_line_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))"
                                                            + ") as  total_pages,count(c.reporting_line_id) as total_rows  from " + CommonService.getTableName(company_id,"reporting_line_matter") + " as c "
                                                            + where + " ");
			int count = 1;
			// The same WHERE text appears in both statements, so the parameters are bound twice in
			// the same order; all are bound as strings, numeric ones included, and the database
			// converts them for comparison.
			for (int i = 0 ; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0 ; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			// Because of SET NOCOUNT ON the first result is the page query's result set, so
			// execute returns true when the batch runs normally.
			boolean kq = cs.execute();
			if(kq == true)
			{
				rs = cs.getResultSet();
				while (rs.next())
				{
					
					ReportingLineMatter reportinglinematter = new ReportingLineMatter();
					reportinglinematter.setReportingLineId(rs.getInt("reporting_line_id"));
					reportinglinematter.setReportingLineName(rs.getString("reporting_line_name"));
					reportinglinematter.setDescription(rs.getString("description"));
					reportinglinematter.setPositionId(rs.getLong("position_id"));
					reportinglinematter.setCreatedDate(rs.getString("created_date"));
					reportinglinematter.setDeletedDate(rs.getString("deleted_date"));
					reportinglinematter.setLastModifiedDate(rs.getString("last_modified_date"));
					reportinglinematter.setCreatedBy(rs.getLong("created_by"));
					reportinglinematter.setLastModifiedBy(rs.getLong("last_modified_by"));
					reportinglinematter.setParentId(rs.getInt("parent_id"));

					listReportingLineMatter.add(reportinglinematter);
				}
				// Moving to the count result closes the page result set; rs is reassigned, and
				// finally closes only the last one.
				kq = cs.getMoreResults();
				if(kq == true)
				{
					rs = cs.getResultSet();
					while (rs.next())
					{
						// The count query returns a single row, so this loop sets the totals once.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set once the page rows are read, even if no count result followed, in which case
				// page keeps its earlier values.
				uid = 1;
			}
		} catch (Exception ex) {logger.error("ReportingLineMatterModelSQL.selectAll : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
