/*
 * Implements stage-salary data access with T-SQL against a per-company table named by
 * CommonService.getTableName, over connections from SQLConnFactory. Callers get the one shared
 * instance through getInstance and then call its methods in any order. Each method opens its own
 * connection, runs one prepared batch, and closes the result set, statement and connection in
 * finally. Records come back by filling caller-supplied objects or lists. Caught exceptions are
 * logged and reported as -1, so callers must check the returned status.
 */
package com.mitanor.period_salary_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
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

public class PrStageSalaryModelSQL
  implements PrStageSalaryModel
{
  /**
   * Shared instance, created lazily by getInstance and then reused for every call.
   */
  private static PrStageSalaryModelSQL _instance = null;

  /**
   * Guards the creation of _instance so that concurrent first callers do not each build an
   * instance.
   */
  private static final Lock createLock_ = new ReentrantLock();

  protected final Logger logger = Logger.getLogger(getClass());

  /**
   * The unlocked check keeps later calls lock-free, and the second check under the lock stops a
   * thread that waited on the lock from building a second instance.
   */
  public static PrStageSalaryModelSQL getInstance()
    throws IOException
  {
    if (_instance == null)
    {
      createLock_.lock();
      try
      {
        if (_instance == null)
          _instance = new PrStageSalaryModelSQL();
      }
      finally
      {
        createLock_.unlock();
      }
    }

    return _instance;
  }
  
  
  /**
   * Returns 1 when the row is written, and -1 when the batch returns no row or anything throws; on
   * success the generated id is also set on prstagesalary.
   */
  @Override
	public long insert(String company_id, PrStageSalary prstagesalary) 
  {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
	
		long uid = -1;
		try {
			// The new id comes from SQLCommon before the connection is opened, derived within the
			// rows of this period_salary_id with the period id plus an underscore as prefix.
			String stage_salary_id = SQLCommon.getInstance().getCreatedId(company_id, "pr_stage_salary", "stage_salary_id", "period_salary_id", 
					        prstagesalary.getPeriodSalaryId(), prstagesalary.getPeriodSalaryId()+"_", 2);
			connection = SQLConnFactory.getConnection(company_id);				
			// NOCOUNT suppresses the insert's row-count message, so the first result the driver
			// sees is the trailing SELECT 1, which executeQuery can read.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+ CommonService.getTableName(company_id, "pr_stage_salary")
					+"([stage_salary_id] ,[stage_salary_name] ,[begin_day] ,[end_day] ,[last_month] ,[period_salary_id]) "
					+" values (?,?,?,?,?,?);  SELECT 1 as result;");
			// Placeholders are bound in the same order as the column list above, and count
			// advances once per value.
			int count =1;
			cs.setString(count++, stage_salary_id);
			cs.setString(count++, prstagesalary.getStageSalaryName());
			cs.setInt(count++, prstagesalary.getBeginDay());
			cs.setInt(count++, prstagesalary.getEndDay());
			cs.setInt(count++, prstagesalary.getLastMonth());
			cs.setString(count++, prstagesalary.getPeriodSalaryId());
			rs = cs.executeQuery();
			// The id is copied back only after the batch has produced its result row, so a failed
			// insert leaves prstagesalary unchanged.
			if(rs.next()) 
			{
				uid = rs.getLong(1);
				prstagesalary.setStageSalaryId(stage_salary_id);
			} else 
			{
				return uid;
			}
		} catch (Exception ex) {
			logger.error("PrStageSalaryModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

  
	/**
	 * Overwrites every column of the row whose id is prstagesalary's stage salary id. It returns 1
	 * even when no row matches, because the trailing SELECT runs either way. Only SQLException is
	 * caught, so other exceptions reach the caller.
	 */
	@Override
	public long updateByID(String company_id, PrStageSalary prstagesalary)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);			
			// The row id is bound last because the WHERE placeholder comes after the five SET
			// placeholders.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " 
					+ CommonService.getTableName(company_id, "pr_stage_salary") +
					" set [stage_salary_name] = ? " +
							",[begin_day] = ? " +
							",[end_day] = ? " +
							",[last_month] = ? " +
							",[period_salary_id] = ? " +
					" where stage_salary_id = ? ; SELECT 1 as result;");
			
			int count =1;
			cs.setString(count++, prstagesalary.getStageSalaryName());
			cs.setInt(count++, prstagesalary.getBeginDay());
			cs.setInt(count++, prstagesalary.getEndDay());
			cs.setInt(count++, prstagesalary.getLastMonth());
			cs.setString(count++, prstagesalary.getPeriodSalaryId());
			cs.setString(count++, prstagesalary.getStageSalaryId());
			rs = cs.executeQuery();
			if(rs.next()) {
			uid = rs.getLong(1);
			}else {
			return uid;
			}
		} catch (SQLException ex) {
			logger.error("PrStageSalaryModelSQL.updateByID : " + ex.getMessage(), ex);
      }finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
      }
      return uid;
	}

	/**
	 * Returns 1 once the batch runs, whether or not a row with that id existed, and -1 when a
	 * SQLException is caught.
	 */
	@Override
	public int deleteByID(String company_id,String stage_salary_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);			
			cs = connection.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id, "pr_stage_salary")+" where [stage_salary_id] = ? ; SELECT 1 as result;");
			
			cs.setString(1, stage_salary_id);
			rs = cs.executeQuery();
			if(rs.next()) {
				uid = rs.getInt(1);
			}else {
				return uid;
			}
		} catch (SQLException ex) {
			logger.error("PrStageSalaryModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies the matching row's columns into the caller's prstagesalary. It returns 1 only when a
	 * row is found; a missing id and a caught exception both return -1, leaving the object
	 * unchanged.
	 */
	@Override
	public int selectByID(String company_id, String stage_salary_id, PrStageSalary prstagesalary)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);			
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+ CommonService.getTableName(company_id, "pr_stage_salary") 
			                                   +" where [stage_salary_id] = ?");
			cs.setString(1, stage_salary_id);
			rs = cs.executeQuery();
			// Only the first row is read, since the id is used as a key.
			if(rs.next()) 
			{
				prstagesalary.setStageSalaryId(rs.getString("stage_salary_id"));
				prstagesalary.setStageSalaryName(rs.getString("stage_salary_name"));
				prstagesalary.setBeginDay(rs.getInt("begin_day"));
				prstagesalary.setEndDay(rs.getInt("end_day"));
				prstagesalary.setLastMonth(rs.getInt("last_month"));
				prstagesalary.setPeriodSalaryId(rs.getString("period_salary_id"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PrStageSalaryModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row of the given period to the caller's list, without clearing it first. It
	 * returns 1 even when no rows match; on an exception it returns -1, and rows already appended
	 * stay in the list.
	 */
	@Override
	public int selectAll(String company_id, String period_salary_id , List<PrStageSalary> listPrStageSalary) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);			
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+ CommonService.getTableName(company_id, "pr_stage_salary") + " where period_salary_id = ? ");
			cs.setString(1, period_salary_id);
			rs = cs.executeQuery();
			while(rs.next())
			{
				PrStageSalary prstagesalary = new PrStageSalary();
				prstagesalary.setStageSalaryId(rs.getString("stage_salary_id"));
				prstagesalary.setStageSalaryName(rs.getString("stage_salary_name"));
				prstagesalary.setBeginDay(rs.getInt("begin_day"));
				prstagesalary.setEndDay(rs.getInt("end_day"));
				prstagesalary.setLastMonth(rs.getInt("last_month"));
				prstagesalary.setPeriodSalaryId(rs.getString("period_salary_id"));
				listPrStageSalary.add(prstagesalary);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("PrStageSalaryModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Builds an optional WHERE clause from obj and sends one batch with two queries: the requested
	 * page of rows ordered by stage_salary_id, then the total page and row counts. It returns 1
	 * when the first result is a result set, and -1 otherwise, including when page_size or
	 * page_index is not a number.
	 */
	@Override
	public int selectAll(String company_id, String language_id, PrStageSalary obj, String page_size, String page_index,
			List<PrStageSalary> listPrStageSalary, PagingInfo page) 
	{
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			    // Lower and Upper are exclusive bounds on the row number; for page_index 2 and
			    // page_size 10, Lower is 10 and Upper is 21, so rows 11 to 20 are returned.
			    int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
				int Upper = Integer.parseInt(page_index)*Integer.parseInt(page_size)+1;
				String condition = "";
				ArrayList parameter = new ArrayList();
				
				// Each filter is added only when its field is set; a null obj or a blank obj gives
				// no WHERE clause and counts the whole table.
				if(obj != null)
				{
					// Name and period id are matched as substrings by wrapping them in percent
					// signs, so a period id of 5 also matches 15.
					if(obj.getStageSalaryName() != null && !obj.getStageSalaryName().equals("") ){
						condition+= (parameter.size() > 0)? (" and c.stage_salary_name like ? "):(" c.stage_salary_name like ? ");
						parameter.add("%" + obj.getStageSalaryName() + "%");
					}
					// Begin and end day filter only when greater than 0, so 0 means no filter.
					if(obj.getBeginDay() > 0 ){
						condition += (parameter.size() > 0)? (" and c.begin_day = ? "):(" c.begin_day = ? ");
						parameter.add(obj.getBeginDay());
					}
					if(obj.getEndDay() > 0 ){
						condition+= (parameter.size() > 0)? (" and c.end_day = ? "):(" c.end_day = ? ");
						parameter.add(obj.getEndDay());
					}
					// last_month filters whenever it is 0 or more, so 0 is a real filter value and
					// a negative value turns the filter off.
					if(obj.getLastMonth() > -1 ){
						condition+= (parameter.size() > 0)? (" and c.last_month = ? "):(" c.last_month = ? ");
						parameter.add(obj.getLastMonth());
					}
					if(obj.getPeriodSalaryId() != null && !obj.getPeriodSalaryId().equals("") ){
						condition+= (parameter.size() > 0)? (" and c.period_salary_id like ? "):(" c.period_salary_id like ? ");
						parameter.add("%" + obj.getPeriodSalaryId() + "%");
					}
				}
				// the filter needs a where keyword when any condition was built
				String where = condition.equals("") ? "" : " where " + condition;
	
               connection = SQLConnFactory.getConnection(company_id);			
			   // The same WHERE clause appears in both queries, which is why the parameters are
			   // bound twice below. The count query divides as decimals and rounds up, so 25 rows
			   // with page_size 10 give 3 total pages.
			   cs = connection.prepareStatement(" SET NOCOUNT ON; "
						+ " select t.* "
						+ " from ( "
						+ "      select "
						+ "          ROW_NUMBER() OVER (ORDER BY stage_salary_id asc ) as stt, "
						+ "         c.* "
						+ "      from " + CommonService.getTableName(company_id, "pr_stage_salary") + "  as c "+where+ " ) as t "
						+ "  where t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper)  +"; "
						+ "  select ceiling(cast(count(c.stage_salary_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,"
						+ "count(c.stage_salary_id) as total_rows  "
         				+ "from " + CommonService.getTableName(company_id, "pr_stage_salary") + " as c "+ where);
			   int count =1;
			   // The first pass fills the page query's placeholders and the second fills the count
			   // query's, all as strings, including the numeric filters.
			   for( int i =0 ;i<parameter.size(); i++)cs.setString(count++, parameter.get(i).toString());
			   for( int i =0 ;i<parameter.size(); i++)cs.setString(count++, parameter.get(i).toString());
				
			   // execute returns true because NOCOUNT leaves the page query's result set as the
			   // first result.
			   boolean kq = cs.execute();
			   if (kq)
			   {
				  rs = cs.getResultSet();
				  while(rs.next())
					{
					  PrStageSalary prstagesalary = new PrStageSalary();
					  prstagesalary.setStageSalaryId(rs.getString("stage_salary_id"));
					  prstagesalary.setStageSalaryName(rs.getString("stage_salary_name"));
					  prstagesalary.setBeginDay(rs.getInt("begin_day"));
					  prstagesalary.setEndDay(rs.getInt("end_day"));
					  prstagesalary.setLastMonth(rs.getInt("last_month"));
					  prstagesalary.setPeriodSalaryId(rs.getString("period_salary_id"));
						listPrStageSalary.add(prstagesalary);
					}
					// getMoreResults moves on to the count query's result, and under default JDBC
					// behaviour it closes the page result set first.
					kq = cs.getMoreResults();
					if (kq)
					{
						rs = cs.getResultSet();
						while(rs.next())
						{
							
							// The count query returns a single row, so this loop sets the totals
							// once.
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
			   }
		} catch (Exception ex) {
			logger.error("PrStageSalaryModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
  
  
  
}
