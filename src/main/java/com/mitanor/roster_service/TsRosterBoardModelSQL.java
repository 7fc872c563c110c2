/*
 * Runs roster board operations as SQL Server batches against a table whose name CommonService
 * derives from the company id. Each call opens a connection from SQLConnFactory and closes the
 * result set, statement and connection in finally. Outcomes come back as return values: a new id
 * or 1 on success, and -1 after a caught, logged exception. Reads copy every column into
 * TsRosterBoard objects that the caller supplies or collects. The paged search runs a page query
 * and a count query in one statement, filling both the list and a PagingInfo.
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

public class TsRosterBoardModelSQL implements TsRosterBoardModel{
	private static TsRosterBoardModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public TsRosterBoardModelSQL() {

    }
                     
	public static TsRosterBoardModelSQL getInstance() throws IOException {
		// The check is repeated under createLock_ so that concurrent first calls build only one
		// instance. The constructor is public, so this does not stop direct construction.
		if (_instance == null) {
			TsRosterBoardModelSQL.createLock_.lock();
		try {
			if (_instance == null) {
			_instance = new TsRosterBoardModelSQL();
			}
		} finally {
		createLock_.unlock();
		}
		}
		return _instance;
	}
		
	@Override
	public long insert(String company_id, TsRosterBoard tsrosterboard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// created_date is stamped here from CommonService rather than taken from the request
			// object.
			String current_date = CommonService.getCurrentDate();		
			connection = SQLConnFactory.getConnection(company_id);
			// roster_board_id is left out of the column list and read back with SCOPE_IDENTITY.
			// SET NOCOUNT ON stops the insert from reporting a row count ahead of the SELECT, so
			// executeQuery sees the id row first.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+" insert into "+CommonService.getTableName(company_id,"ts_roster_board")+"([branch_id] ,[department_id] ,[from_date] ,[to_date] ,[created_date] ,[created_by_id] ,[created_by_name] ,[status])  values (?,?,?,?,?,?,?,?); " +" SELECT SCOPE_IDENTITY()"+" as result;");					
			// Placeholders are bound in column-list order, so adding a column means adding its
			// setter at the matching position.
			int count = 1;		
			cs.setLong(count++, tsrosterboard.getBranchId());
			cs.setLong(count++, tsrosterboard.getDepartmentId());
			cs.setString(count++, tsrosterboard.getFromDate());
			cs.setString(count++, tsrosterboard.getToDate());
			cs.setString(count++, current_date);
			cs.setLong(count++, tsrosterboard.getCreatedById());
			cs.setString(count++, tsrosterboard.getCreatedByName());
			cs.setInt(count++, tsrosterboard.getStatus());
			rs = cs.executeQuery();
			//Retrieve result
			if (rs.next()) {
				// If no id row comes back, uid stays -1, which the handler treats as failure.
				uid = rs.getLong(1);
			}			
		} catch (SQLException ex) {		
			logger.error("TsRosterBoardModelSQL.insert : "+ ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs); 
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public long updateByID(String company_id, TsRosterBoard tsrosterboard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {		
			connection = SQLConnFactory.getConnection(company_id);  
			// created_date is not in the SET list, so updates keep the original creation stamp.
			// The trailing SELECT 1 makes the result 1 whenever the batch runs, however many rows
			// matched.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " +CommonService.getTableName(company_id,"ts_roster_board")+  " set [branch_id] = ? ,[department_id] = ? ,[from_date] = ? ,[to_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[status] = ? where roster_board_id = ? ; "  +"SELECT 1"+" as result;");                
			//Set value for store
			int count = 1;
			cs.setLong(count++, tsrosterboard.getBranchId());
			cs.setLong(count++, tsrosterboard.getDepartmentId());
			cs.setString(count++, tsrosterboard.getFromDate());
			cs.setString(count++, tsrosterboard.getToDate());
			cs.setLong(count++, tsrosterboard.getCreatedById());
			cs.setString(count++, tsrosterboard.getCreatedByName());
			cs.setInt(count++, tsrosterboard.getStatus());
			// The id is bound last because the WHERE placeholder follows the seven SET
			// placeholders.
			cs.setLong(count++, tsrosterboard.getRosterBoardId());
			rs = cs.executeQuery();
			//Retrieve result
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {		
			logger.error("TsRosterBoardModelSQL.updateByID : "+ ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs); 
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String roster_board_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id); 
			// As with update, SELECT 1 yields 1 after the delete whether or not a row had this id.
			cs = connection.prepareStatement("SET NOCOUNT ON;"+" delete "+CommonService.getTableName(company_id,"ts_roster_board")+" where [roster_board_id] = ? ; "+"SELECT 1"+" as result;");	
			// The id is bound as a string, exactly as the handler received it.
			cs.setString(1, roster_board_id);
			rs = cs.executeQuery();
			//Retrieve result
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {		
			logger.error("TsRosterBoardModelSQL.deleteByID : "+ ex.getMessage(), ex);
		}		finally {
			SQLConnFactory.safeClose(rs); 
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String roster_board_id, TsRosterBoard tsrosterboard) {  
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id); 
			// The caller's object is filled in place, and only the first matching row is read.
			cs = connection.prepareStatement("SET NOCOUNT ON;"+" select * from "+CommonService.getTableName(company_id,"ts_roster_board")+" where [roster_board_id] = ?");	
			cs.setString(1, roster_board_id);
			rs = cs.executeQuery();
			//Retrieve result
			if (rs.next()) {
				tsrosterboard.setRosterBoardId(rs.getLong("roster_board_id"));
				tsrosterboard.setBranchId(rs.getLong("branch_id"));
				tsrosterboard.setDepartmentId(rs.getLong("department_id"));
				tsrosterboard.setFromDate(rs.getString("from_date"));
				tsrosterboard.setToDate(rs.getString("to_date"));
				tsrosterboard.setCreatedDate(rs.getString("created_date"));
				tsrosterboard.setCreatedById(rs.getLong("created_by_id"));
				tsrosterboard.setCreatedByName(rs.getString("created_by_name"));
				tsrosterboard.setStatus(rs.getInt("status"));
				// uid becomes 1 only after a row is copied; no match leaves -1 and the object
				// untouched.
				uid = 1;
			}
		} 
		catch (Exception ex) {		
			logger.error("TsRosterBoardModelSQL.selectByID : "+ ex.getMessage(), ex);
		}		finally
		{
			SQLConnFactory.safeClose(rs); 
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public int selectAll(String company_id, List<TsRosterBoard> listTsRosterBoard) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			// Reads the whole table with no filter and no ORDER BY clause.
			cs = connection.prepareStatement("SET NOCOUNT ON;"+" select * from "+CommonService.getTableName(company_id,"ts_roster_board"));
			rs = cs.executeQuery();
			//Retrieve result
			while (rs.next()) {
				TsRosterBoard tsrosterboard = new TsRosterBoard();
				tsrosterboard.setRosterBoardId(rs.getLong("roster_board_id"));
				tsrosterboard.setBranchId(rs.getLong("branch_id"));
				tsrosterboard.setDepartmentId(rs.getLong("department_id"));
				tsrosterboard.setFromDate(rs.getString("from_date"));
				tsrosterboard.setToDate(rs.getString("to_date"));
				tsrosterboard.setCreatedDate(rs.getString("created_date"));
				tsrosterboard.setCreatedById(rs.getLong("created_by_id"));
				tsrosterboard.setCreatedByName(rs.getString("created_by_name"));
				tsrosterboard.setStatus(rs.getInt("status"));
				listTsRosterBoard.add(tsrosterboard);
				}
			// Set after the loop so that an empty table still returns 1, with the list unchanged.
			uid = 1;
		} 
		catch (Exception ex) {		
			logger.error("TsRosterBoardModelSQL.selectAll : "+ ex.getMessage(), ex);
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
	public int selectAll(String company_id, String language_id, TsRosterBoard obj,String page_size, String page_index,
			List<TsRosterBoard> listTsRosterBoard,PagingInfo page) {
	//process search        		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// page_index is 1-based, and both bounds exclude their own value of the ROW_NUMBER stt
			// column. For example, page_index 2 with page_size 10 gives Lower 10 and Upper 21,
			// which selects stt 11 through 20. A non-numeric value throws here and ends in -1.
			int Lower  = ((Integer.parseInt(page_index))-1)*Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index)*Integer.parseInt(page_size)+1;
			String condition = "";
			// Collects filter values in the same order their placeholders are appended to
			// condition, so the two must stay in step.
			ArrayList parameter = new ArrayList();
			if (obj != null){
				// add parameter
				if( obj.getBranchId()>0){
					// The first condition gets no leading and; each later one is joined with and.
					condition += (parameter.size()>0)? " and c.branch_id = ? ":" c.branch_id = ? ";			
					parameter.add(obj.getBranchId());
				}
				if( obj.getDepartmentId()>0){
					condition += (parameter.size()>0)? " and c.department_id = ? ":" c.department_id = ? ";			
					parameter.add(obj.getDepartmentId());
				}
				if( obj.getFromDate()!=null && !obj.getFromDate().equals("")){
					condition += (parameter.size()>0)? " and c.from_date like ? ":" c.from_date like ? ";			
					// Text filters match anywhere in the value: a from_date of 05 becomes the
					// pattern %05%.
					parameter.add("%"+obj.getFromDate()+"%");
				}
				if( obj.getToDate()!=null && !obj.getToDate().equals("")){
					condition += (parameter.size()>0)? " and c.to_date like ? ":" c.to_date like ? ";			
					parameter.add("%"+obj.getToDate()+"%");
				}
				if( obj.getCreatedDate()!=null && !obj.getCreatedDate().equals("")){
					condition += (parameter.size()>0)? " and c.created_date like ? ":" c.created_date like ? ";			
					parameter.add("%"+obj.getCreatedDate()+"%");
				}
				if( obj.getCreatedById()>0){
					condition += (parameter.size()>0)? " and c.created_by_id = ? ":" c.created_by_id = ? ";			
					parameter.add(obj.getCreatedById());
				}
				if( obj.getCreatedByName()!=null && !obj.getCreatedByName().equals("")){
					condition += (parameter.size()>0)? " and c.created_by_name like ? ":" c.created_by_name like ? ";			
					parameter.add("%"+obj.getCreatedByName()+"%");
				}
				if( obj.getStatus()>0){
					condition += (parameter.size()>0)? " and c.status = ? ":" c.status = ? ";			
					parameter.add(obj.getStatus());
				}
			}
			// the filter applies to both the page query and the count query
			String where = condition.equals("") ? "" : " where " + condition;
			connection = SQLConnFactory.getConnection(company_id);
			// Two queries run in one batch: the page slice ordered by roster_board_id, then a
			// count over the same filter. total_pages is the row count divided by page_size and
			// rounded up, so 25 rows at size 10 give 3.
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
					+" select t.*  "
					+" from ("
					+"         select  ROW_NUMBER() OVER (ORDER BY roster_board_id asc ) as stt,"
					+"              c.*"
					+"         from "+CommonService.getTableName(company_id,"ts_roster_board")+"  as c"+where
					+"  ) as t"
					+"   where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; "
					+"  select ceiling(cast(count(c.roster_board_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.roster_board_id) as total_rows "
					+" from "+CommonService.getTableName(company_id,"ts_roster_board")+" as c "+where);
			int count = 1;	
			// Every value is bound as a string through toString, numbers included; this first pass
			// fills the page query's placeholders.
			for (int i=0;i<parameter.size();i++){
				cs.setString(count++, parameter.get(i).toString());	
	         }   
			// The second pass binds the same values again for the count query, whose WHERE repeats
			// the same placeholders.
			for (int i=0;i<parameter.size();i++){
				cs.setString(count++, parameter.get(i).toString());	
	         }               
			//Retrieve result
			boolean kq = cs.execute();
			// execute returns true only when the first result is a result set, which SET NOCOUNT
			// ON arranges by suppressing update counts. If it returns false, nothing is read and
			// -1 is returned.
			if (kq){
				rs = cs.getResultSet();        		
				while (rs.next()) {
					TsRosterBoard tsrosterboard = new TsRosterBoard();
					tsrosterboard.setRosterBoardId(rs.getLong("roster_board_id"));
					tsrosterboard.setBranchId(rs.getLong("branch_id"));
					tsrosterboard.setDepartmentId(rs.getLong("department_id"));
					tsrosterboard.setFromDate(rs.getString("from_date"));
					tsrosterboard.setToDate(rs.getString("to_date"));
					tsrosterboard.setCreatedDate(rs.getString("created_date"));
					tsrosterboard.setCreatedById(rs.getLong("created_by_id"));
					tsrosterboard.setCreatedByName(rs.getString("created_by_name"));
					tsrosterboard.setStatus(rs.getInt("status"));
					listTsRosterBoard.add(tsrosterboard);
				}          		
				// Moves on to the count query's result set.
				kq = cs.getMoreResults();
				if (kq){
					rs = cs.getResultSet();
					while (rs.next()) {
								// The count query yields one row, so the totals are set once.
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
					}		
				}
				// Success is reported even when the count result is missing, in which case this
				// method leaves page unset.
				uid = 1;
			}
		} 
		catch (Exception ex) {		
			logger.error("TsRosterBoardModelSQL.selectAll : "+ ex.getMessage(), ex);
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
