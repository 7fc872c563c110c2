/*
 * Reads and writes push notification rows in a per-company SQL Server table through one shared
 * instance that is created on first use. Each method opens its own connection for the given
 * company and gets the table name from CommonService. It then runs one parameterized batch, copies
 * the results into objects or lists the caller supplies, and closes the result set, statement and
 * connection in finally. Failures are logged, not thrown, and leave the return value at -1. The
 * paged selectAll builds its WHERE clause from the filter fields that are set and reads two result
 * sets in order: the page rows, then the page totals.
 */
package com.mitanor.push_notifycation_web;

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

public class PushNotifycationWebModelSQL implements PushNotifycationWebModel{

	/**
	 * Stays null until the first getInstance call creates it.
	 */
	private static PushNotifycationWebModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * The outer null test skips locking once the instance exists. The inner test, made under
	 * createLock_, stops two threads that both saw null from each building an instance.
	 */
	public static PushNotifycationWebModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PushNotifycationWebModelSQL();			
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Insert object push_notifycation_web.
	 *
	 * @param company_id, push_notifycation_web
	 * @return long
	 */
	public long insert(String company_id, PushNotifycationWeb pushnotifycationweb){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 if the batch throws; otherwise it takes the batch's single value, either the
		// new identity or -2.
		long uid = -1;
		try{	
			connection = SQLConnFactory.getConnection(company_id);	
			// Inserts only when no row already has the same notifycation_id, parent_id,
			// function_id and users_id, so repeat calls for one notification and user add nothing.
			// Each branch returns one single-column row.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"
					+ "  if(not exists ( \n"
					+ "      select * from " + CommonService.getTableName(company_id,"push_notifycation_web")+" \n" 
					+ "      where notifycation_id = ? and [parent_id] = ? and [function_id] = ? and  users_id = ? )) \n"
					+ "  begin \n"
					+ "      insert into " + CommonService.getTableName(company_id,"push_notifycation_web")+"( \n" 
					+ "      [room_id] \n"
					+ "      ,[notifycation_id] \n"
					+ "      ,[parent_id] \n"
					+ "      ,[function_id] \n"
					+ "      ,[users_id] \n"
					+ "      ,[is_read]) \n"
					+ "      values (?,?,?,?,?,?);  \n"
					+ "      SELECT SCOPE_IDENTITY() as result;  \n"
					+ "  end  \n"
					+ "  else  \n"
					+ "  begin  \n"
					+ "      select -2 as result; \n"
					+ "  end  \n"
					+ "  "
					);
	
			// Placeholders are filled in text order. The first four feed the existence check and
			// the next six feed the VALUES list, so the four key values are bound twice, ten
			// values in all.
			int count = 1;
			cs.setLong(count++, pushnotifycationweb.getNotifycationId());
			cs.setLong(count++, pushnotifycationweb.getParentId());
			cs.setString(count++, pushnotifycationweb.getFunctionId());
			cs.setLong(count++, pushnotifycationweb.getUsersId());
			
			cs.setLong(count++, pushnotifycationweb.getRoomId());
			cs.setLong(count++, pushnotifycationweb.getNotifycationId());
			cs.setLong(count++, pushnotifycationweb.getParentId());
			cs.setString(count++, pushnotifycationweb.getFunctionId());
			cs.setLong(count++, pushnotifycationweb.getUsersId());
			cs.setInt(count++, pushnotifycationweb.getIsRead());

			rs = cs.executeQuery();
			if(rs.next()){
				// For example, an insert that gets identity 57 returns 57, and a duplicate returns
				// -2.
				uid = rs.getLong(1);
			}
				
		} catch (SQLException ex ) {
	        logger.error("PushNotifycationWebModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Increment is_read of the owner_complain notifications of a user.
	 *
	 * @param company_id, push_notifycation_web
	 * @return long
	 */
	public long updateOwnerComplainByID(String company_id, String language_id, PushNotifycationWeb pushnotifycationweb){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try{	
			connection = SQLConnFactory.getConnection(company_id);	
			// Uses is_read as a counter, treating NULL as 0. It adds 1 to every row for this room
			// and user that has function_id owner_complain or owner_complain_reply and whose
			// notifycation_id or parent_id equals the given id, so a complaint and its replies
			// change together. The trailing SELECT makes the result 1 however many rows matched,
			// zero included.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; \n"
					+ "  update " + CommonService.getTableName(company_id,"push_notifycation_web")+" set [is_read] = isnull([is_read],0) + 1 \n"
					+ "  where \n"
					+ "      [room_id] = ? and "
					+ "     ([notifycation_id] = ? or parent_id = ?) and "
					+ "     [function_id] in ('owner_complain','owner_complain_reply')  and "
					+ "     [users_id] = ? \n"
					+ "   SELECT 1 as result; \n"
					+ "  "
					);

			int count = 1;
			cs.setLong(count++, pushnotifycationweb.getRoomId());
			// The same id is bound twice: once to match the complaint row itself and once to match
			// rows whose parent is that complaint.
			cs.setLong(count++, pushnotifycationweb.getNotifycationId());		
			cs.setLong(count++, pushnotifycationweb.getNotifycationId());	
			cs.setLong(count++, pushnotifycationweb.getUsersId());
			
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getLong(1);
			}

		} catch (SQLException ex ) {
	        logger.error("PushNotifycationWebModelSQL.updateOwnerComplainByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Delete a push_notifycation_web theo ID.
	 *
	 * @param company_id, push_notifycation_id
	 * @return int
	 */
	public int deleteByID(String company_id, String push_notifycation_id){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{	
			connection = SQLConnFactory.getConnection(company_id);
			// With NOCOUNT ON, the delete's row count is not returned, so SELECT 1 is the first
			// result and executeQuery has a result set to read. The method returns 1 even when no
			// row had this id.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "
					+ "delete " + CommonService.getTableName(company_id,"push_notifycation_web")+" where [push_notifycation_id] = ?"
					+ " ; SELECT 1 as result;");

			cs.setString(1, push_notifycation_id);
			
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}

		}  catch (SQLException ex ) {
	        logger.error("PushNotifycationWebModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * select a push_notifycation_web theo ID.
	 *
	 * @param company_id push_notifycation_id, pushnotifycationweb
	 * @return int
	 */
	public int selectByID(String company_id, String language_id, String push_notifycation_id, PushNotifycationWeb pushnotifycationweb){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Ends as 1 only when a row was found and copied into the caller's object. It stays -1
		// when no row matches or when any Exception occurs, not only SQLException.
		int uid = -1;
		try{	
			connection = SQLConnFactory.getConnection(company_id);
			
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "
					+ "select * from " + CommonService.getTableName(company_id,"push_notifycation_web"
					)+" where [push_notifycation_id] = ?"
					);

			cs.setString(1, push_notifycation_id);
			
			rs = cs.executeQuery();
			// Only the first matching row is read, and only the six columns below are copied. The
			// caller's other fields keep their values.
			if(rs.next()){
				pushnotifycationweb.setPushNotifycationId(rs.getLong("push_notifycation_id"));
				pushnotifycationweb.setNotifycationId(rs.getLong("notifycation_id"));
				pushnotifycationweb.setParentId(rs.getLong("parent_id"));
				pushnotifycationweb.setFunctionId(rs.getString("function_id"));
				pushnotifycationweb.setUsersId(rs.getLong("users_id"));
				pushnotifycationweb.setIsRead(rs.getInt("is_read"));
				uid = 1;
			}
		}  catch (Exception ex) {
	        logger.error("PushNotifycationWebModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * select all push_notifycation_web.
	 *
	 * @param company_id, pushnotifycationweb
	 * @return int
	 */
	public int selectAll(String company_id, String language_id, PushNotifycationWeb obj, List<PushNotifycationWeb> listPushNotifycationWeb){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{	
			connection = SQLConnFactory.getConnection(company_id);
			
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "
					+ "select * from " + CommonService.getTableName(company_id,"push_notifycation_web"
					)+""
					);
			// Appends every row to the caller's list without clearing it first, so rows already in
			// the list remain.
			rs = cs.executeQuery();
			while(rs.next()){
				PushNotifycationWeb pushnotifycationweb = new PushNotifycationWeb();
				pushnotifycationweb.setPushNotifycationId(rs.getLong("push_notifycation_id"));
				pushnotifycationweb.setNotifycationId(rs.getLong("notifycation_id"));
				pushnotifycationweb.setParentId(rs.getLong("parent_id"));
				pushnotifycationweb.setFunctionId(rs.getString("function_id"));
				pushnotifycationweb.setUsersId(rs.getLong("users_id"));
				pushnotifycationweb.setIsRead(rs.getInt("is_read"));
				listPushNotifycationWeb.add(pushnotifycationweb);
			}
			// Set after the loop, so an empty table still gives 1.
			uid = 1;
		}  catch (Exception ex) {
	        logger.error("PushNotifycationWebModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * select one page of push_notifycation_web matching the filter, with paging totals.
	 *
	 * @param company_id, pushnotifycationweb
	 * @return int
	 */
	public int selectAll(String company_id, String language_id, PushNotifycationWeb obj, String page_size, String page_index, List<PushNotifycationWeb> listPushNotifycationWeb, PagingInfo page){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{	
            // Lower and Upper are exclusive bounds on the 1-based row number. Page 3 with size 10
            // gives Lower 20 and Upper 31, which selects rows 21 to 30. Non-numeric input throws
            // NumberFormatException; the catch below handles it and the method returns -1.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
			ArrayList parameter = new ArrayList();
			// A filter field applies only when it is set: ids and is_read above 0, function_id
			// non-empty. So 0 or empty means no filter, and is_read 0 cannot be selected. Only the
			// first clause has no leading "and". function_id matches as a substring through LIKE
			// with % on both sides.
			if(obj != null){
				if(obj.getNotifycationId() > 0){
					condition = condition + (parameter.size()>0?" and c.notifycation_id = ? ":" c.notifycation_id = ? ");
					parameter.add(obj.getNotifycationId());
				}
				
				if(obj.getParentId() > 0){
					condition = condition + (parameter.size()>0?" and c.parent_id = ? ":" c.parent_id = ? ");
					parameter.add(obj.getParentId());
				}
				
				if(obj.getFunctionId() != null && !obj.getFunctionId().equals("")){
					condition = condition + (parameter.size()>0?" and c.function_id like ? ":" c.function_id like ? ");
					parameter.add("%" + obj.getFunctionId() + "%");
				}
				
				if(obj.getUsersId() > 0){
					condition = condition + (parameter.size()>0?" and c.users_id = ? ":" c.users_id = ? ");
					parameter.add(obj.getUsersId());
				}
				
				if(obj.getIsRead() > 0){
					condition = condition + (parameter.size()>0?" and c.is_read = ? ":" c.is_read = ? ");
					parameter.add(obj.getIsRead());
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			
			// The batch holds two selects over the same condition text. The first returns the page
			// rows numbered by ascending push_notifycation_id. The second returns total_rows and
			// total_pages as ceiling(rows / page_size); for example, 25 matching rows with size 10
			// give 3 pages.
			cs = connection.prepareStatement(
					" SET NOCOUNT ON;  select t.* "  
					+ "  from ( "
					+ "      select \n "
					+ "         ROW_NUMBER() OVER (ORDER BY push_notifycation_id asc ) as stt, "
					+ "         c.* \n "
					+ "     from " + CommonService.getTableName(company_id,"push_notifycation_web")+" "+" as c  " 
					+ ((condition.equals(""))?" ":"       where " + condition) + " "
					+ " ) as t "
					+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
					+ "  select ceiling(cast(count(c.push_notifycation_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.push_notifycation_id) as total_rows "
					+ " from " + CommonService.getTableName(company_id,"push_notifycation_web")+" as c  " + ((condition.equals(""))?" ":" where " + condition)
					);
					
			// The condition appears twice in the batch, so the parameter list is bound once for
			// the page query and again, in the same order, for the count query. Every value is
			// bound as a string.
			int count = 1;
			for(int i = 0 ; i< parameter.size();i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			
			for(int i = 0 ; i< parameter.size();i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			// With row counts turned off, the first result is the page rows, so true is expected
			// here. If it is false, no list rows are read and uid stays -1.
			boolean kq = cs.execute();
			if(kq){
				rs = cs.getResultSet();
			
				while(rs.next()){
					PushNotifycationWeb pushnotifycationweb = new PushNotifycationWeb();
					pushnotifycationweb.setPushNotifycationId(rs.getLong("push_notifycation_id"));
					pushnotifycationweb.setNotifycationId(rs.getLong("notifycation_id"));
					pushnotifycationweb.setParentId(rs.getLong("parent_id"));
					pushnotifycationweb.setFunctionId(rs.getString("function_id"));
					pushnotifycationweb.setUsersId(rs.getLong("users_id"));
					pushnotifycationweb.setIsRead(rs.getInt("is_read"));
						
					listPushNotifycationWeb.add(pushnotifycationweb);
				}
				
				// Advances to the totals result set. Under the default JDBC behaviour this closes
				// the page result set, which is why rs can be reassigned.
				kq = cs.getMoreResults(); 
				if(kq){
					rs = cs.getResultSet();
					
					while(rs.next()){
						// One totals row is expected. If there were several, the last row would
						// win.
						page.setTotalPage(rs.getInt("total_pages"));				
						page.setTotalRow( rs.getInt("total_rows"));
					}
					
				}
				// Set even when the totals result set is absent, in which case page keeps its
				// earlier values.
				uid = 1;
			}
		}  catch (Exception ex) {
	        logger.error("PushNotifycationWebModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}	
}
