/*
 * Reads and writes per-employee, per-year leave balance rows in a company-specific SQL Server
 * table, reached through a single shared instance from getInstance. Each method opens its own
 * connection for the given company, resolves table or procedure names through CommonService, runs
 * one parameterized batch, and closes the result set, statement and connection in its finally
 * block. Failures are logged rather than thrown, so callers see only the return code: -1 for
 * failure or nothing found, and otherwise 1 or a generated id. selectAll builds a filtered, paged
 * listing that also sums the 'AL' leave-history days before and after each row's
 * date_clean_last_remain_leave.
 */
package com.mitanor.leave_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.staff_service.ConditionSearchEmployee;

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
 * Holds no per-call state, so the one instance from getInstance can serve concurrent callers; each
 * method gets its own connection and statement.
 */
public class LmsEmployeeYearlyAnnualLeaveModelSQL implements  LmsEmployeeYearlyAnnualLeaveModel
{

    /**
     * Appends the fixed suffix "-3-31" to whatever year string it receives, without zero-padding
     * the month, so the year text X becomes "X-3-31". It is used as the default clean date in both
     * selectByID and selectAll.
     */
    private String getDateCleanLastRemainLeave(String current_years) {
            return current_years+"-3-31";
        }

	/**
	 * Lazily created singleton; it stays null until the first getInstance call.
	 */
	private static LmsEmployeeYearlyAnnualLeaveModelSQL _instance = null;
	/**
	 * Static lock that guards only the creation of _instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
    
	/**
	 * Created per instance from the runtime class, so log lines carry this class's name; every
	 * catch block below writes here.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	 public static LmsEmployeeYearlyAnnualLeaveModelSQL getInstance() throws IOException
    {
        // The unlocked check lets calls made after creation skip the lock entirely.
        if(_instance == null)
        {	
	        createLock_.lock();
	        try 
	        {
	            // Re-checked under the lock so that two threads which both saw null do not each
	            // build an instance.
	            if(_instance == null) 
	            {
					_instance = new LmsEmployeeYearlyAnnualLeaveModelSQL();						
	            }
	        } 
	        finally 
	        {
	           createLock_.unlock();
	        }
        }
        return _instance;
    }


	/**
	 * Inserts one row and returns the identity value SQL Server generated for it, or -1 if the
	 * connection, prepare or execute fails.
	 */
	public long insert(String company_id,LmsEmployeeYearlyAnnualLeave lmsemployeeyearlyannualleave)
	{
		Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		// Stays -1 unless the trailing SELECT returns a row.
		long uid = -1;
		try {			
            connection = SQLConnFactory.getConnection(company_id);			
            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result the
            // driver sees is the SCOPE_IDENTITY() result set that executeQuery requires.
            // SCOPE_IDENTITY() returns the identity created by this insert in this batch.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")
                +"([employee_id] ,[current_years] ,[monthly_effective_days] ,[is_closing_last_remain_leave] ,[last_remain_leave] ,[date_clean_last_remain_leave] ,[current_adjust_leave]) "+ 
                " values (?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");     				
            // Placeholders are filled strictly in column-list order; adding a column means adding
            // a setter at the matching position.
            int count = 1;
										cs.setLong(count++,lmsemployeeyearlyannualleave.getEmployeeId());
										cs.setInt(count++,lmsemployeeyearlyannualleave.getCurrentYears());
										cs.setInt(count++,lmsemployeeyearlyannualleave.getMonthlyEffectiveDays());
										cs.setInt(count++,lmsemployeeyearlyannualleave.getIsClosingLastRemainLeave());
										cs.setDouble(count++,lmsemployeeyearlyannualleave.getLastRemainLeave());
										cs.setString(count++,lmsemployeeyearlyannualleave.getDateCleanLastRemainLeave());
										cs.setDouble(count++,lmsemployeeyearlyannualleave.getCurrentAdjustLeave());
								 
			rs = cs.executeQuery();
			// lấy về kết quả
			if (rs.next()) {	uid = rs.getLong(1);  }  
        } catch (SQLException ex) {  
            // The exception is logged and swallowed, so the method falls through and returns -1.
            logger.error("LmsEmployeeYearlyAnnualLeaveModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
			// Đóng kết nối
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Any positive value is the new row's identity; -1 means the insert did not report one.
		return uid;
	}
	
	/**
	 * Upserts each item keyed by employee_id and current_years: the item is inserted if no row
	 * exists for that pair, and the existing row's five value columns are overwritten otherwise.
	 * The one prepared statement is reused across the loop.
	 */
	public long insert(String company_id,List<LmsEmployeeYearlyAnnualLeave> list)
	{
		Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		// Ends as 1 once any item's trailing SELECT has run; an empty list never enters the loop
		// and leaves it at -1.
		long uid = -1;
		try {			
            connection = SQLConnFactory.getConnection(company_id);			
            // The batch has 14 placeholders in this order: the two key values for the EXISTS
            // check, the seven insert values, then five update values followed by the two key
            // values for the update's WHERE. The trailing SELECT 1 gives executeQuery a result set
            // whichever branch runs.
            cs = connection.prepareStatement("SET NOCOUNT ON;  if(not exists(select employee_id from "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+" where employee_id = ? and current_years = ? )) \n "+
                " begin \n "+
                " insert into "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+"(  [employee_id] \n "+
                " ,[current_years] \n "+
                " ,[monthly_effective_days] \n "+
                " ,[is_closing_last_remain_leave] \n "+
                " ,[last_remain_leave] \n "+
                " ,[date_clean_last_remain_leave] \n "+
                " ,[current_adjust_leave]) \n "+
                " values (?,?,?,?,?,?,?); \n "+
                " end \n "+
                " else \n "+
                " begin \n "+
                " update "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+"  set  [monthly_effective_days] = ? \n "+
                " ,[is_closing_last_remain_leave] = ? \n "+
                " ,[last_remain_leave] = ? \n "+
                " ,[date_clean_last_remain_leave] = ? \n "+
                " ,[current_adjust_leave] = ? \n "+
                " where employee_id = ? and current_years = ?; \n "+
                " end \n "+
                " SELECT 1 as result;");     

            // Items are sent one round trip each in list order; an exception stops the loop at the
            // failing item, and the remaining items are not attempted.
            for(int i=0;i<list.size();i++)
            {    
            	LmsEmployeeYearlyAnnualLeave lmsemployeeyearlyannualleave = list.get(i);
            	// Restarts at 1 for every item because all 14 parameters are rebound before each
            	// execute.
            	int count = 1;
                cs.setLong(count++,lmsemployeeyearlyannualleave.getEmployeeId());
                cs.setInt(count++,lmsemployeeyearlyannualleave.getCurrentYears());
                
			 	// Insert branch: key columns first, then the same value order as the single-row
			 	// insert.
			 	cs.setLong(count++,lmsemployeeyearlyannualleave.getEmployeeId());
                cs.setInt(count++,lmsemployeeyearlyannualleave.getCurrentYears());
				cs.setInt(count++,lmsemployeeyearlyannualleave.getMonthlyEffectiveDays());
										cs.setInt(count++,lmsemployeeyearlyannualleave.getIsClosingLastRemainLeave());
										cs.setDouble(count++,lmsemployeeyearlyannualleave.getLastRemainLeave());
										cs.setString(count++,lmsemployeeyearlyannualleave.getDateCleanLastRemainLeave());
										cs.setDouble(count++,lmsemployeeyearlyannualleave.getCurrentAdjustLeave());
			   
			 	// Update branch: the five value columns in SET order, then the key pair for its
			 	// WHERE clause.
			 	cs.setInt(count++,lmsemployeeyearlyannualleave.getMonthlyEffectiveDays());
				cs.setInt(count++,lmsemployeeyearlyannualleave.getIsClosingLastRemainLeave());
				cs.setDouble(count++,lmsemployeeyearlyannualleave.getLastRemainLeave());
				cs.setString(count++,lmsemployeeyearlyannualleave.getDateCleanLastRemainLeave());
				cs.setDouble(count++,lmsemployeeyearlyannualleave.getCurrentAdjustLeave());	
			 	cs.setLong(count++,lmsemployeeyearlyannualleave.getEmployeeId());
                cs.setInt(count++,lmsemployeeyearlyannualleave.getCurrentYears());		 
			
				// Re-executing the same PreparedStatement replaces the previous item's result set.
				rs = cs.executeQuery();
				// lấy về kết quả
				if (rs.next()) {  uid = rs.getLong(1);  }  
			}
        } catch (SQLException ex) {  
            logger.error("LmsEmployeeYearlyAnnualLeaveModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
			// Đóng kết nối
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Returns 1 if at least one item ran to completion and -1 if none did, including an empty
		// list or a failure on the first item.
		return uid;
	}
	
	/**
	 * Overwrites the five value columns of the row matching employee_id and current_years; the key
	 * columns themselves cannot be changed through this method.
	 */
	public long updateByID(String company_id,LmsEmployeeYearlyAnnualLeave lmsemployeeyearlyannualleave)
	{
		Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		long uid = -1;
		try {			
            connection = SQLConnFactory.getConnection(company_id);			
            // SELECT 1 runs whether or not the WHERE matched, so a result of 1 means the batch
            // executed, not that a row was changed.
            cs = connection.prepareStatement("SET NOCOUNT ON ; update "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")
                +" set [monthly_effective_days] = ? ,[is_closing_last_remain_leave] = ? ,[last_remain_leave] = ? ,[date_clean_last_remain_leave] = ? ,[current_adjust_leave] = ? where employee_id = ? and current_years = ? ; SELECT 1 as result;");     
            int count = 1;

										cs.setInt(count++,lmsemployeeyearlyannualleave.getMonthlyEffectiveDays());
										cs.setInt(count++,lmsemployeeyearlyannualleave.getIsClosingLastRemainLeave());
										cs.setDouble(count++,lmsemployeeyearlyannualleave.getLastRemainLeave());
										cs.setString(count++,lmsemployeeyearlyannualleave.getDateCleanLastRemainLeave());
										cs.setDouble(count++,lmsemployeeyearlyannualleave.getCurrentAdjustLeave());
										cs.setLong(count++,lmsemployeeyearlyannualleave.getEmployeeId());
										cs.setInt(count++,lmsemployeeyearlyannualleave.getCurrentYears());
 			 
            // Parameter order follows the SET list, then employee_id and current_years for the
            // WHERE.
            rs = cs.executeQuery();
            // lấy về kết quả
            if (rs.next()) {    uid = rs.getLong(1);  }  
        } catch (SQLException ex) {
            logger.error("LmsEmployeeYearlyAnnualLeaveModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            // Đóng kết nối
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
	
	
	/**
	 * Removes every year's row for the employee, since the WHERE filters on employee_id alone, and
	 * returns 1 when the batch ran or -1 on error.
	 */
	public int deleteByID(String company_id,String employee_id)
	{
		Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		int uid = -1;
		try {			
            connection = SQLConnFactory.getConnection(company_id);			
            cs = connection.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+" where [employee_id] = ? ; SELECT 1 as result;");     
		// The id is bound as a string, leaving its conversion to the numeric column to the server.
		cs.setString(1,employee_id);
			rs = cs.executeQuery();
			// lấy về kết quả
			if (rs.next()) {
				uid = rs.getInt(1);
			}
        } catch (SQLException ex) {
            logger.error("LmsEmployeeYearlyAnnualLeaveModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
			// Đóng kết nối
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}
		return uid;
	}
	
	
	/**
	 * Fills the caller-supplied object from the first row of a stored procedure result and returns
	 * 1, or returns -1 when the procedure yields no row or anything throws. Fields are written
	 * only on success.
	 */
	public int selectByID(String company_id,String language_id,String employee_id,String years,LmsEmployeeYearlyAnnualLeave lmsemployeeyearlyannualleave)
	{
		Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		int uid = -1;
		try {
		        // Builds the procedure call text for this company with five positional
		        // placeholders, bound in the order that follows.
		        String sql = CommonService.getStoreName(company_id, "sp_lms_get_employee_yearly_annual_leave","?,?,?,?,?");
                connection = SQLConnFactory.getConnection(company_id);            

                cs = connection.prepareStatement("SET NOCOUNT ON; "+sql);
                cs.setString(1,employee_id);
                cs.setString(2,years);
                // Fixed values passed as the third and fifth arguments; the same 15 is the default
                // monthly_effective_days in selectAll, and 'AL' is the leave type that selectAll
                // sums.
                cs.setString(3,"15");
                // Clean date derived from the requested year, e.g. year text X gives "X-3-31".
                cs.setString(4,getDateCleanLastRemainLeave(years));
                cs.setString(5,"AL");
                
                rs = cs.executeQuery();
                // Only the first row is read; any further rows are ignored.
                if (rs.next())
                {
                    lmsemployeeyearlyannualleave.setEmployeeId(rs.getLong("employee_id"));
                    lmsemployeeyearlyannualleave.setEmployeeName(rs.getString("employee_name"));
                    lmsemployeeyearlyannualleave.setStartDate(rs.getString("start_date"));
                    lmsemployeeyearlyannualleave.setLeaveDate(rs.getString("leave_date"));
                    lmsemployeeyearlyannualleave.setEmployeeStatus(rs.getString("employee_status"));
                    lmsemployeeyearlyannualleave.setLastWorkingDate(rs.getString("last_working_date"));
                    
                    lmsemployeeyearlyannualleave.setCurrentYears(rs.getInt("current_years"));                                        
                    lmsemployeeyearlyannualleave.setBeginDate(rs.getString("begin_date"));
                    lmsemployeeyearlyannualleave.setEndDate(rs.getString("end_date"));
                    lmsemployeeyearlyannualleave.setMonthlyEffectiveDays(rs.getInt("monthly_effective_days"));
                    lmsemployeeyearlyannualleave.setIsClosingLastRemainLeave(rs.getInt("is_closing_last_remain_leave"));
                    lmsemployeeyearlyannualleave.setLastRemainLeave(rs.getDouble("last_remain_leave"));
                    lmsemployeeyearlyannualleave.setDateCleanLastRemainLeave(rs.getString("date_clean_last_remain_leave"));
                    lmsemployeeyearlyannualleave.setCurrentAdjustLeave(rs.getDouble("current_adjust_leave")); 
                    lmsemployeeyearlyannualleave.setBefor313(rs.getDouble("befor_31_3")); 
                    lmsemployeeyearlyannualleave.setAfter313(rs.getDouble("after_31_3"));
                    // Set only after every column was read, so a missing column throws before this
                    // point and the method returns -1.
                    uid=1;
                }              
			
        } catch (Exception ex) {
            logger.error("LmsEmployeeYearlyAnnualLeaveModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
			 
			// Đóng kết nối
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}
		return uid;
	}
	
	
	/**
	 * Appends one page of employees to the caller's list and writes the total page and row counts
	 * into page, returning 1 when the batch ran and -1 on any exception. The year used throughout
	 * comes from obj.getCurrentYears().
	 */
	public int selectAll(String company_id,String language_id,ConditionSearchEmployee employee,LmsEmployeeYearlyAnnualLeave obj, String page_size, String page_index,List<LmsEmployeeYearlyAnnualLeave>  listLmsEmployeeYearlyAnnualLeave,PagingInfo page)
	{
		Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		int uid = -1;
		try {
            // Rows are numbered from 1, so page_index 2 with page_size 10 gives Lower 10 and Upper
            // 21, and the strict filter stt > 10 and stt < 21 keeps rows 11 through 20. A
            // non-numeric argument throws here and is caught below, returning -1.
            int Lower =  (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
            int Upper =  Integer.parseInt(page_index)*Integer.parseInt(page_size) + 1;
            
            // Each filter appends one clause holding exactly one placeholder and adds one value to
            // parameter, so the clause order and the value order stay aligned for the binding
            // loops.
            String condition="";
            ArrayList parameter= new  ArrayList();
                       
            if(employee != null)
            {                 
                // An empty or null filter adds nothing; " and " is prefixed only when an earlier
                // clause exists, which is why it tests parameter.size().
                if(employee.getDepartmentId() != null && !employee.getDepartmentId().equals(""))
                {     
                    // The department id text is passed with a comma separator to a table-valued
                    // function, and employees whose department_id is among the returned values
                    // match.
                    String c1 = " e.[department_id] in (select value from "+CommonService.getTableName(company_id,"integer_split_table")+"(?,',')) ";
                    condition += (parameter.size()>0?(" and "+c1):c1) + " \n ";
                    parameter.add(employee.getDepartmentId());                        
                }

                if(employee.getPositionId() != null && !employee.getPositionId().equals(""))
                {     
                    String c1 = " e.[position_id] in (select value from "+CommonService.getTableName(company_id,"integer_split_table")+"(?,',')) ";
                    condition += (parameter.size()>0?(" and "+c1):c1) + " \n ";
                    parameter.add(employee.getPositionId());                        
                }
                                  
                // Code and name filters are substring matches: the value is wrapped in % on both
                // sides before binding.
                if(employee.getEmployeeCode() != null && !employee.getEmployeeCode().equals("")) 
                {
                    condition += (parameter.size()>0?" and e.employee_code like ? ":" e.employee_code like ? ");
                    parameter.add("%"+employee.getEmployeeCode()+"%");
                } 
               
                // Zero or a negative id adds no filter.
                if(employee.getEmployeeId() > 0) 
                {
                    condition += (parameter.size()>0?" and e.employee_id = ? \n ":" e.employee_id = ? \n ");
                    parameter.add(employee.getEmployeeId());
                } 
                if(employee.getEmployeeName() != null && !employee.getEmployeeName().equals("")) 
                {
                    condition += (parameter.size()>0?" and e.employee_name like ? \n ":" e.employee_name like ? \n ");
                    parameter.add("%"+employee.getEmployeeName()+"%");
                } 
            }

            if(obj != null)
            {
                // A year of zero or less adds no filter on leaves.current_years.
                if(obj.getCurrentYears() > 0) 
                {
                    condition += (parameter.size()>0?" and leaves.current_years = ? ":" leaves.current_years = ? ");
                    parameter.add(obj.getCurrentYears());
                } 

                // Only a positive value filters; zero or less adds no condition.
                if(obj.getIsClosingLastRemainLeave() > 0) 
                {
                    condition += (parameter.size()>0?" and leaves.is_closing_last_remain_leave = ? ":" leaves.is_closing_last_remain_leave = ? ");
                    parameter.add(obj.getIsClosingLastRemainLeave());
                } 
               
            }
            // Two statements run in one batch. The first numbers the matching employees by
            // department name, position name and employee name, then keeps the rows inside the
            // page window. Employees without a leaves row for the year get defaults: the requested
            // year, 15 effective days, zeros, and that year's "-3-31" clean date. befor_31_3 sums
            // 'AL' days_off from January 1 through the end of the clean-date day, and after_31_3
            // sums from the next day through December 31. Both sums count only leave starting
            // after the employee's start_date, and an employee with no leaves row matches no
            // history, since the BETWEEN bound is null, so both sums default to 0. The second
            // statement counts the same filtered employees for paging.
            String sql = "SET NOCOUNT ON; \n "
                 + "select t.* \n"
                 +" from ( \n"
                 +"    SELECT \n"
                 +"      ROW_NUMBER() OVER (ORDER BY  m.master_name asc ,pos.master_name asc, e.employee_name asc ) as stt,\n"
                 +"      e.employee_id, \n"
                 +"      e.employee_code, \n"
                 +"      e.employee_name, \n"
                 +"      e.status, \n"
                 +"      e.position_id, \n"
                 +"      e.department_id, \n"
                 +"      pos.master_name as position_name, \n"
                 +"      m.master_name as department_name, \n"
                 +"      e.start_date, \n"
                 +"      isnull(e.leave_date,e.start_date) as leave_date, \n"
                 +"     isnull(e.last_working_date,'') as last_working_date, \n"
                 +"      isnull(leaves.current_years,"+obj.getCurrentYears()+") as  current_years, \n"
                 +"      isnull(leaves.begin_date,'') as begin_date, \n"
                 +"      isnull(leaves.end_date,'') as end_date, \n"
                 +"      isnull(leaves.monthly_effective_days,"+15+")  as  monthly_effective_days,  \n"
                 +"      isnull(leaves.is_closing_last_remain_leave,0) as is_closing_last_remain_leave, \n"
                 +"      isnull(leaves.last_remain_leave,0) as last_remain_leave, \n"                 
                 +"     isnull(leaves.date_clean_last_remain_leave,'"+getDateCleanLastRemainLeave(String.valueOf(obj.getCurrentYears()))+"') as date_clean_last_remain_leave, \n"
                 +"      isnull(leaves.current_adjust_leave,0) as current_adjust_leave, \n"
                 +"      isnull(befor_31_3.days_off,0) as befor_31_3, \n"
                 +"      isnull(after_31_3.days_off,0) as after_31_3 \n"
                 +" \t  FROM \n"
                 +"     " + CommonService.getTableName(company_id, "employees") + " as e \n"
                 +"      left join "+CommonService.getTableName(company_id,"master_multi_language")+" as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n"
                 +"      left join "+CommonService.getTableName(company_id,"hrm_master_multi_language")+" as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n"
                 +"      left join "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+" as leaves ON e.employee_id = leaves.employee_id AND leaves.current_years = "+obj.getCurrentYears()+" \n"
                 +"      left join ( \n"
                 +"\t\t\tselect\tl.employee_id, sum(days_off) as days_off \n"
                 +"\t\t\tfrom\t"+CommonService.getTableName(company_id,"lms_employee_leave_history")+" l \n"
                 +"\t\t\tleft join "+CommonService.getTableName(company_id,"employees")+" e ON l.employee_id = e.employee_id  \n"
                 +"\t\t\tleft join "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+" al on al.employee_id = l.employee_id and al.current_years = "+obj.getCurrentYears()+" \n"
                 +"\t\t\twhere\tl.leave_type_id = '"+"AL"+"' and l.from_date > e.[start_date] \n"
                 +"\t\t\t\tand l.from_date between cast(cast("+obj.getCurrentYears()+" as varchar(4)) + '-01-01' as datetime) and  cast(convert(varchar(10),al.date_clean_last_remain_leave,120) +' 23:59:59.997' as datetime) \n"
                 +"\t\t\tgroup by l.employee_id \n"
                 +"     ) as befor_31_3 on befor_31_3.employee_id = e.employee_id \n"
                 +"     left join ( \n"
                 +"\t\t\tselect\tl.employee_id, sum(days_off) as days_off \n"
                 +"\t\t\tfrom\t"+CommonService.getTableName(company_id,"lms_employee_leave_history")+" l \n"
                 +"\t\t\tleft join "+CommonService.getTableName(company_id,"employees")+" e ON l.employee_id = e.employee_id  \n"
                 +"\t\t\tleft join "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+" al on al.employee_id = l.employee_id and al.current_years = "+obj.getCurrentYears()+" \n"
                 +"\t\t\twhere\tl.leave_type_id = '"+"AL"+"'  AND l.from_date > e.start_date \n"
                 +"\t\t\t\tand l.from_date between  dateadd(day,1,cast(convert(varchar(10),al.date_clean_last_remain_leave,120) as datetime)) and cast(cast("+obj.getCurrentYears()+" as varchar(4)) + '-12-31 23:59:59.997' as datetime) \n"
                 +"\t\t\tgroup by l.employee_id \n"
                 +"     ) as after_31_3 on after_31_3.employee_id = e.employee_id \n "
                 + (condition.equals("")?" ":  "\t  WHERE "+condition) + " \n "
                 +") as t \n"
                 +" where t.stt > "+Lower+" and t.stt < "+Upper+"; " 
                 +" select ceiling(cast(count(e.employee_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(e.employee_id) as total_rows \n"
                 +" from "+CommonService.getTableName(company_id,"employees")+" as e \n"
                 +" left join "+CommonService.getTableName(company_id,"master_multi_language")+" as m on m.master_id = e.department_id and m.master_table = 'employees_department' and m.language_id = ? \n"
                 +" left join "+CommonService.getTableName(company_id,"hrm_master_multi_language")+" as pos on pos.master_id = e.position_id and pos.master_table = 'employees_position' and pos.language_id = ? \n"
                 +" left join "+CommonService.getTableName(company_id,"lms_employee_yearly_annual_leave")+" as leaves ON e.employee_id = leaves.employee_id AND leaves.current_years = "+obj.getCurrentYears()+" \n "
                 + (condition.equals("")?" ":  "\t  WHERE "+condition) + " \n ";
            connection = SQLConnFactory.getConnection(company_id);            

            cs = connection.prepareStatement(sql);
            // Placeholder order in the batch: the two language joins and then the filter values
            // for the first statement, then the same sequence again for the count statement. The
            // year, page bounds and page size are concatenated into the text, not bound.
            int count = 1;
            // language of the department and position joins, then the filter values
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // Every filter value is bound as text through toString, including the numeric employee
            // id and year values.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
                
            }
            // Second copy for the count statement, which repeats the joins and the WHERE clause.
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
               
            }
            // lay danh sach trong bang du lieu only            
            boolean kq = cs.execute();
            // lấy về kết quả
            if (kq) 
            {
                // SET NOCOUNT ON keeps row counts out of the way, so execute() returning true
                // means the first result is the page rows.
                rs = cs.getResultSet();
                while (rs.next())
                {
                    LmsEmployeeYearlyAnnualLeave lmsemployeeyearlyannualleave = new LmsEmployeeYearlyAnnualLeave();
                    lmsemployeeyearlyannualleave.setEmployeeId(rs.getLong("employee_id"));
                    lmsemployeeyearlyannualleave.setEmployeeCode(rs.getString("employee_code"));
                    lmsemployeeyearlyannualleave.setEmployeeName(rs.getString("employee_name"));
                    lmsemployeeyearlyannualleave.setEmployeeStatus(rs.getString("status"));
                    lmsemployeeyearlyannualleave.setPositionId(rs.getLong("position_id"));
                    lmsemployeeyearlyannualleave.setPositionName(rs.getString("position_name"));
                    lmsemployeeyearlyannualleave.setDepartmentId(rs.getLong("department_id"));
                    lmsemployeeyearlyannualleave.setDepartmentName(rs.getString("department_name"));
                    lmsemployeeyearlyannualleave.setStartDate(rs.getString("start_date"));
                    lmsemployeeyearlyannualleave.setLeaveDate(rs.getString("leave_date"));
                    lmsemployeeyearlyannualleave.setLastWorkingDate(rs.getString("last_working_date"));


                    lmsemployeeyearlyannualleave.setCurrentYears(rs.getInt("current_years"));
                    lmsemployeeyearlyannualleave.setBeginDate(rs.getString("begin_date"));
                    lmsemployeeyearlyannualleave.setEndDate(rs.getString("end_date"));
                    lmsemployeeyearlyannualleave.setMonthlyEffectiveDays(rs.getInt("monthly_effective_days"));
                    lmsemployeeyearlyannualleave.setIsClosingLastRemainLeave(rs.getInt("is_closing_last_remain_leave"));
                    lmsemployeeyearlyannualleave.setLastRemainLeave(rs.getDouble("last_remain_leave"));
                    lmsemployeeyearlyannualleave.setDateCleanLastRemainLeave(rs.getString("date_clean_last_remain_leave"));
                    lmsemployeeyearlyannualleave.setCurrentAdjustLeave(rs.getDouble("current_adjust_leave")); 
                    lmsemployeeyearlyannualleave.setBefor313(rs.getDouble("befor_31_3")); 
                    lmsemployeeyearlyannualleave.setAfter313(rs.getDouble("after_31_3"));

                    listLmsEmployeeYearlyAnnualLeave.add(lmsemployeeyearlyannualleave);
                }              
                // Moves to the count statement's result set, which holds a single row of totals.
                kq = cs.getMoreResults();
                // lấy về kết quả
                if (kq) { rs = cs.getResultSet();
                    while (rs.next())
                    {
                        // total_pages is the ceiling of rows divided by page size, e.g. 25
                        // matching rows with page_size 10 gives 3.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));                    
                    }
                }
                // Reached whenever the page query returned a result set, even if it had no rows,
                // so 1 does not imply a non-empty list.
                uid = 1;
            }              
        } catch (Exception ex) {
            logger.error("LmsEmployeeYearlyAnnualLeaveModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally 
        {
            // Đóng kết nối
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
             SQLConnFactory.safeClose(connection);
        }
        // The list and page are filled in place; the return value only signals whether the batch
        // ran.
        return uid;
	}

}
