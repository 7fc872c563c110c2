/*
 * Runs the shift SQL for one company. Each method takes a connection from SQLConnFactory for
 * company_id, builds table names with CommonService.getTableName, binds values by position, and
 * closes the result set, statement and connection in finally. Writes keep the shift and ts_shift
 * tables in step, with one row per language in each. Every statement begins with SET NOCOUNT ON,
 * so the server sends no row counts and the first result executeQuery sees is the final SELECT.
 * SQL errors are logged and swallowed, which leaves the return value at -1.
 */
package com.mitanor.shift_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.SQLCommon;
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

public class ShiftModelSQL implements ShiftModel {
	private static ShiftModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final  Logger logger = Logger.getLogger(getClass());	
	
	/**
	 * Lazily creates the shared instance; the recheck under the lock keeps two racing callers from
	 * each creating one.
	 */
	public static ShiftModelSQL getInstance() throws IOException
	{		
		if (_instance == null)
		{
			// So that only one thread can execute this at a time.
			createLock_.lock();			
			try {			    	 
				if (_instance == null)
				{
					_instance = new ShiftModelSQL();				
				}							
			}
			finally
			{
				// Make sure it's unlocked.
				createLock_.unlock();
			}
		}
		
		return _instance; 
	}
	
	public int insert(String company_id, Shift shift) {
		Connection  connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{		
			connection = SQLConnFactory.getConnection(company_id);
    		// The existence check and both inserts run as one batch. Each insert…select over the
    		// languages table writes one row per language with the same code, name, remark and
    		// times, so a new shift appears in every language at once.
    		cs = connection.prepareStatement(
    			"SET NOCOUNT ON; " +
    			"if(not exists(select * from " + CommonService.getTableName(company_id,"shift")+ " where shift_code = ? )) " + "\n " +
    			" begin " + "\n " +
    			" insert into "+CommonService.getTableName(company_id,"shift")+"( \n " + 
    			" [shift_code] \n" +    			    			 
	    		",[language_id] \n" +
	    		",[shift_name] \n" +
	    		",[remark] " +
	    		",[start_time] \n" +
	    		",[end_time] \n" +	    		
	    		" ) "+ " \n " + 
	    		" select ?,l.language_id,?,?,?,? " + " \n " + 
	    		" from " + CommonService.getTableName(company_id, "languages") + " l" + " \n "+ 
	    		
	    		" insert into "+CommonService.getTableName(company_id,"ts_shift")+"( [ts_shift_id] \n" +
	    		" ,[language_id] \n" +
	    		" ,[ts_shift_name] \n" +
	    		" ,[remark] \n" +
	    		" ,[time_in] \n" +
	    		" ,[time_out] \n" +
	    		" ) \n "+ 	
	    		" select ?,l.language_id,?,?,?,? " + " \n " + 
	    		" from " + CommonService.getTableName(company_id, "languages") + " l" + " \n "+ 
	    		" SELECT 1 as result; " + " \n " +
				" end " + " \n " +
				" else select -2 as result ; " + " \n ");			 
    				
    		// Placeholders are bound in text order: 1 for the existence check, 2 to 6 for shift
    		// and 7 to 11 for ts_shift, so count reaches 12 after eleven binds.
    		int count = 1;	 	    	
	    	//for "if" where clause
	    	cs.setString(count++, shift.getShiftCode());
	    	
	    	//shift
	    	cs.setString(count++, shift.getShiftCode());
	    	cs.setString(count++, shift.getShiftName());
	    	cs.setString(count++, shift.getRemark());
	    	cs.setString(count++, shift.getStartTime());
	    	cs.setString(count++, shift.getEndTime());		    		    					   	
		    
	    	//ts_shift
	    	cs.setString(count++, shift.getShiftCode());
	    	cs.setString(count++, shift.getShiftName());
	    	cs.setString(count++, shift.getRemark());
	    	cs.setString(count++, shift.getStartTime());
	    	cs.setString(count++, shift.getEndTime());
			
	    	rs = cs.executeQuery();			
	    	// The batch returns a single row, holding 1 after inserting or -2 when the code
	    	// already existed.
	    	if(rs.next())
	    	{
	    		uid = rs.getInt(1);
	    	}
		}
		catch(SQLException ex)
		{
			logger.error("ShiftModelSQL.insert : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int updateByID(String company_id, String language_id, Shift shift) {
		Connection  connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{		
			connection = SQLConnFactory.getConnection(company_id);
    		// Name and remark change only in the row for the given language. The second update on
    		// each table sets the times on every language row of the code, so all languages keep
    		// the same times.
    		cs = connection.prepareStatement(
    			"SET NOCOUNT ON ;" +
    			" update " + CommonService.getTableName(company_id,"shift") +
	    			" set " +	    			 
		    		"[shift_name] = ? " +
		    		",[remark] = ?" +
	    			" where shift_code = ? and language_id = ? ; " + " \n " +
			    	" update " + CommonService.getTableName(company_id,"shift")+" set [start_time] = ? " +    			    			 
			    	",[end_time] = ? " +
			    	" where shift_code = ? " + " \n " +
			    	
			    	" update " + CommonService.getTableName(company_id,"ts_shift") +
			    	" set " +	    			 
		    		"[ts_shift_name] = ?" +
		    		",[remark] = ?" +
	    			" where ts_shift_id = ? and language_id = ? ; " + " \n " +
			    	" update " + CommonService.getTableName(company_id,"ts_shift")+" set [time_in] = ? " +    			    			 
			    	",[time_out] = ? " +
			    	" where ts_shift_id = ? " + " \n " +
	    			" SELECT 1 as result;");
   		 	// There are fourteen placeholders. Each table takes name and remark, then code and
   		 	// language, then start and end time, then code again, and the binds must follow the
   		 	// SQL text in that order.
   		 	int count = 1;	    					
	    	cs.setString(count++, shift.getShiftName());
	    	cs.setString(count++, shift.getRemark());
	    	
	    	cs.setString(count++, shift.getShiftCode());
	    	cs.setString(count++, language_id);
	    	
	    	cs.setString(count++, shift.getStartTime());
	    	cs.setString(count++, shift.getEndTime());
	    	
	    	cs.setString(count++, shift.getShiftCode());	    	
	    	
	    	//ts_shift
	    	cs.setString(count++, shift.getShiftName());
	    	cs.setString(count++, shift.getRemark());
	    	
	    	cs.setString(count++, shift.getShiftCode());
	    	cs.setString(count++, language_id);
	    	
	    	cs.setString(count++, shift.getStartTime());
	    	cs.setString(count++, shift.getEndTime());
	    	
	    	cs.setString(count++, shift.getShiftCode());
	    	
	    	// SELECT 1 comes back whenever the batch runs, whether or not any row matched, so
	    	// success here does not prove the code exists.
	    	rs = cs.executeQuery();			
	    	if(rs.next())
	    	{
	    		uid = rs.getInt(1);
	    	}
		}
		catch(SQLException ex)
		{
			logger.error("ShiftModelSQL.updateByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int deleteByID(String company_id, String shift_code) {
		Connection  connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{		
			connection = SQLConnFactory.getConnection(company_id);
    		// Rows for the code are deleted from both tables across all languages, and both
    		// placeholders get the same code.
    		cs = connection.prepareStatement(
	    			"SET NOCOUNT ON; delete "+CommonService.getTableName(company_id,"shift")+" where [shift_code] = ? ; " +
	    				"delete "+CommonService.getTableName(company_id,"ts_shift")+" where [ts_shift_id] = ? ; " +
	    				"SELECT 1 as result;");
			cs.setString(1, shift_code);
			cs.setString(2, shift_code);
	    	rs = cs.executeQuery();			
	    	if(rs.next())
	    	{
	    		uid = rs.getInt(1);
	    	}
		}
		catch(SQLException ex)
		{
			logger.error("ShiftModelSQL.deleteByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	public int selectByCurrentTime(String company_id, String language_id, String current_time, Shift shift){
		Connection  connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{	
			// The whole query text comes from SQLCommon, and no values are bound here.
			String sql = SQLCommon.getInstance().getSQLShiftByCurrentTime(company_id,language_id,current_time);
			
			connection = SQLConnFactory.getConnection(company_id);
    		cs = connection.prepareStatement(sql);			
			
	    	rs = cs.executeQuery();			
	    	// Only the first row is read. Columns are looked up by name, so the query must return
	    	// shift_code, language_id, shift_name, start_time, end_time and remark.
	    	if(rs.next())
	    	{
	    		shift.setShiftCode(rs.getString("shift_code"));
	    		shift.setLanguageId(rs.getString("language_id"));
	    		shift.setShiftName(rs.getString("shift_name"));	    			    		
	    		shift.setStartTime(rs.getString("start_time"));
	    		shift.setEndTime(rs.getString("end_time"));
	    		shift.setRemark(rs.getString("remark"));
	    		
	    		// uid stays -1 when no row matches, and callers treat that like an error.
	    		uid = 1;
	    	}
		}
		catch(Exception ex)
		{
			logger.error("ShiftModelSQL.selectByCurrentTime : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int selectByID(String company_id, String language_id, String shift_code, Shift shift) {
		Connection  connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{		
			connection = SQLConnFactory.getConnection(company_id);
    		cs = connection.prepareStatement(
    			"SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id,"shift") +  
    			" where [shift_code] = ? and language_id = ? ");
			// Code and language together pick a single row, because insert stores one row per
			// language for each code.
			cs.setString(1, shift_code);
			cs.setString(2, language_id);
	    	rs = cs.executeQuery();			
	    	if(rs.next())
	    	{
	    		shift.setShiftCode(rs.getString("shift_code"));
	    		shift.setLanguageId(rs.getString("language_id"));
	    		shift.setShiftName(rs.getString("shift_name"));	    			    		
	    		shift.setStartTime(rs.getString("start_time"));
	    		shift.setEndTime(rs.getString("end_time"));
	    		shift.setRemark(rs.getString("remark"));
	    		
	    		uid = 1;
	    	}
		}
		catch(Exception ex)
		{
			logger.error("ShiftModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	public int selectAll(String company_id, String language_id, List<Shift> listShift) {
		Connection  connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{		
			// On failure the inner catch returns -1 before uid is set, and the outer finally still
			// closes the resources. Rows added before the failure stay in listShift.
			try
			{	
				connection = SQLConnFactory.getConnection(company_id);
	    		cs = connection.prepareStatement(
	    			"SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id,"shift") +  
	    			" where language_id = ? ");
	    	
	    		cs.setString(1, language_id);
		    	rs = cs.executeQuery();			
		    	while(rs.next())
		    	{
		    		Shift shift = new Shift();
		    		shift.setShiftCode(rs.getString("shift_code"));
		    		shift.setLanguageId(rs.getString("language_id"));
		    		shift.setShiftName(rs.getString("shift_name"));	    			    		
		    		shift.setStartTime(rs.getString("start_time"));
		    		shift.setEndTime(rs.getString("end_time"));
		    		shift.setRemark(rs.getString("remark"));
		    		
		    		listShift.add(shift);
		    	}
	    	} catch (Exception ex) {
	    		logger.error("ShiftModelSQL.selectAll : " + ex.getMessage(), ex);
	    		return uid;
	    	}
	    	// This line is reached after zero or more rows were added, so an empty result still
	    	// returns 1.
	    	uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
