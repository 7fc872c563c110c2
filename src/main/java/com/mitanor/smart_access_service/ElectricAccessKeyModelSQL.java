/*
 * Stores and reads electric access key rows in a per-company table through JDBC, handing out one
 * shared instance from getInstance. Each method opens its own connection from SQLConnFactory for
 * the given company id and resolves the table name through CommonService. It then runs one SQL
 * Server batch that begins with SET NOCOUNT ON, and closes the result set, statement and
 * connection in finally. Results come back as an int or long status code, while row data is
 * written into ElectricAccessKey objects or lists the caller passes in. Caught errors are logged
 * and the method returns its current code, -1 unless already set, instead of throwing.
 */
package com.mitanor.smart_access_service;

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

/**
 * Keeps no per-call state in fields: connection, statement and result set are locals in each
 * method, and the only shared fields are the lazily built singleton and its lock.
 */
public class ElectricAccessKeyModelSQL implements ElectricAccessKeyModel {

	/**
	 * Stays null until the first getInstance call creates it.
	 */
	private static ElectricAccessKeyModelSQL _instance = null;
	/**
	 * Serialises creation so two threads that both see _instance as null still build only one
	 * object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Checks for null once without the lock on the common path, then again under the lock, because
	 * another thread may have created the instance between the first check and taking the lock.
	 */
	public static ElectricAccessKeyModelSQL getInstance() throws IOException{
		if(_instance == null){
			createLock_.lock();
			try{
				if(_instance == null){
					_instance = new ElectricAccessKeyModelSQL();
				}
			}
			finally{
				// Unlocking in finally means a throwing constructor cannot leave the lock held and
				// block later callers.
				createLock_.unlock();
			}
		}
		return _instance;
	}
		
	/**
	 * Upserts by room_id, cell_phone and key_type. When no such row exists it inserts all fields
	 * and returns the new identity from SCOPE_IDENTITY(). When one exists it overwrites only
	 * electric_key, leaving dates, status and creator as they were, and returns 1. Returns -1
	 * after a SQL error or when the batch yields no row.
	 */
	public long insert(String company_id,ElectricAccessKey electricaccesskey){
		Connection connection = null;
		ResultSet rs =null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The table name is spliced into the text per company while every value goes through a
			// placeholder; the table appears three times, so each occurrence calls getTableName.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; \n"
									+ " if(not exists(select * from "+CommonService.getTableName(company_id, "electric_access_key")+" where room_id = ? and cell_phone = ? and key_type = ? )) \n"
									+ " begin \n"
									+ "  insert into "+CommonService.getTableName(company_id, "electric_access_key")+"(  \n"
									+ " [group_id] ,[block_id] ,[room_id] ,[room_contact_id] ,[contact_name] ,[cell_phone] "
									+ ",[electric_key] ,[effective_date] ,[to_date] ,[key_type] ,[created_date] "
									+ ",[created_by_id] ,[created_by_name] ,[status]"
									+ ") \n  "
									+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);  \n"
									+ "  SELECT SCOPE_IDENTITY() as result;  \n"
									+ " end  \n"									
									+ " else  \n"
									+ " begin  \n"
									+ "  update "+CommonService.getTableName(company_id, "electric_access_key")+"  \n"
									+ "  set electric_key = ?  \n"
									+ "  where room_id = ? and cell_phone = ? and key_type = ?  \n"
									+ "   select 1 as result;  \n"
									+ " end  \n "									     
												);
			// Placeholders bind in text order: 1 to 3 for the existence check, 4 to 17 for the
			// fourteen insert columns, 18 to 21 for the update branch. That is 21 in all, although
			// only one branch runs, because JDBC needs every placeholder set before execution.
			int count =1;
			cs.setLong(count++,electricaccesskey.getRoomId());
			cs.setString(count++,electricaccesskey.getCellPhone());
			cs.setInt(count++,electricaccesskey.getKeyType());
			cs.setString(count++,electricaccesskey.getGroupId());
			cs.setLong(count++,electricaccesskey.getBlockId());
			cs.setLong(count++,electricaccesskey.getRoomId());
			cs.setLong(count++,electricaccesskey.getRoomContactId());
			cs.setString(count++,electricaccesskey.getContactName());
			cs.setString(count++,electricaccesskey.getCellPhone());
			cs.setString(count++,electricaccesskey.getElectricKey());
			cs.setString(count++,electricaccesskey.getEffectiveDate());
			cs.setString(count++,electricaccesskey.getToDate());
			cs.setInt(count++,electricaccesskey.getKeyType());
			cs.setString(count++,electricaccesskey.getCreatedDate());
			cs.setLong(count++,electricaccesskey.getCreatedById());
			cs.setString(count++,electricaccesskey.getCreatedByName());
			cs.setInt(count++,electricaccesskey.getStatus());
			
			// Values for the else branch; electric_key is the only column that branch changes.
			cs.setString(count++,electricaccesskey.getElectricKey());
			cs.setLong(count++,electricaccesskey.getRoomId());
			cs.setString(count++,electricaccesskey.getCellPhone());			
			cs.setInt(count++,electricaccesskey.getKeyType());
			 
			// SET NOCOUNT ON keeps the insert or update from producing an update count, so
			// executeQuery sees the SELECT of whichever branch ran as its result.
			rs = cs.executeQuery();
			if (rs.next()){
				// For an existing row this reads the literal 1, not that row's id; for a new row
				// it reads the identity as a long.
				uid = rs.getLong(1);				
			}
			
		} catch (SQLException ex) {
			logger.error("ElectricAccessKeyModelSQL.insert : "+ex.getMessage(),ex);
			return uid;
		}
		finally {
			// Closed in reverse order of opening; safeClose is called even when a value is still
			// null because getConnection or prepareStatement failed early.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}	
	/**
	 * Overwrites every column of the row whose electric_access_key_id matches, including created
	 * fields and status, with the object's current values. The trailing SELECT 1 runs whether or
	 * not a row matched, so 1 means the batch completed, not that a row changed; -1 comes only
	 * from a SQL error.
	 */
	public long updateByID(String company_id,String language_id,ElectricAccessKey electricaccesskey){
		Connection connection = null;
		ResultSet rs =null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; update "+CommonService.getTableName(company_id, "electric_access_key")+
									 " set [group_id] = ? ,[block_id] = ? ,[room_id] = ? ,[room_contact_id] = ? ,[contact_name] = ? ,[cell_phone] = ? "
									+ ",[electric_key] = ? ,[effective_date] = ? ,[to_date] = ? ,[key_type] = ? ,[created_date] = ? "
									+ ",[created_by_id] = ? ,[created_by_name] = ? ,[status] = ? "
									+ "where electric_access_key_id = ? ; "
									+ "SELECT 1 as result;");
			// Fifteen placeholders: the fourteen set columns in listed order, then the id for the
			// where clause.
			int count =1;
			cs.setString(count++,electricaccesskey.getGroupId());
			cs.setLong(count++,electricaccesskey.getBlockId());
			cs.setLong(count++,electricaccesskey.getRoomId());
			cs.setLong(count++,electricaccesskey.getRoomContactId());
			cs.setString(count++,electricaccesskey.getContactName());
			cs.setString(count++,electricaccesskey.getCellPhone());
			cs.setString(count++,electricaccesskey.getElectricKey());
			cs.setString(count++,electricaccesskey.getEffectiveDate());
			cs.setString(count++,electricaccesskey.getToDate());
			cs.setInt(count++,electricaccesskey.getKeyType());
			cs.setString(count++,electricaccesskey.getCreatedDate());
			cs.setLong(count++,electricaccesskey.getCreatedById());
			cs.setString(count++,electricaccesskey.getCreatedByName());
			cs.setInt(count++,electricaccesskey.getStatus());
			cs.setLong(count++,electricaccesskey.getElectricAccessKeyId());
			 
			rs = cs.executeQuery();
			if (rs.next()){
				uid = rs.getLong(1);				
			}
			
		} catch (SQLException ex) {
			logger.error("ElectricAccessKeyModelSQL.updateByID : "+ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}	
	/**
	 * Deletes by id, passed as a string. Like updateByID it returns 1 whenever the batch
	 * completes, including when no row had that id, and -1 after a SQL error.
	 */
	public int deleteByID(String company_id,String electric_access_key_id){
		Connection connection = null;
		ResultSet rs =null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id, "electric_access_key")+
									 " where [electric_access_key_id] = ? ; "
									 + "SELECT 1 as result;");
			cs.setString(1,electric_access_key_id);			 
			rs = cs.executeQuery();
			if (rs.next()){
				uid = rs.getInt(1);				
			}
			
		} catch (SQLException ex) {
			logger.error("ElectricAccessKeyModelSQL.deleteByID : "+ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}	
	// Returns -2 when no active key exists, -3 when none is valid today, otherwise 1 with the newest valid key
	public int selectByID(String company_id,String language_id,String room_id,String cell_phone,String key_type,ElectricAccessKey electricaccesskey){
		Connection connection = null;
		ResultSet rs =null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The date is written into the text as a quoted literal and compared with
			// effective_date and to_date using inclusive bounds, so a key whose to_date is today
			// still counts as valid.
			String current_date = CommonService.getCurrentDate() ; 
			// Only one of the three selects runs. For -2 and -3 the result set has just a result
			// column; for the valid case it has result plus every table column.
			String sql = "SET NOCOUNT ON; \n"
					+"  if(not exists(select * from "+CommonService.getTableName(company_id, "electric_access_key") +" where room_id = ? and cell_phone= ? and [status] = 1 and key_type = ?))\n"
					+"    select -2 as result;\n"
					+" else if(not exists(select * from "+CommonService.getTableName(company_id, "electric_access_key") +" where room_id = ? and cell_phone= ? and [status] = 1 and key_type = ? and effective_date <= '"+current_date+"' and to_date >= '"+current_date+"' )) \n"
					+"     select -3 as result;\n"
					+" else \n"
					+"    select top 1 1 as result,* from "+CommonService.getTableName(company_id, "electric_access_key")+" where room_id = ? and cell_phone= ? and [status] = 1 and key_type = ? and effective_date <= '"+current_date+"' and to_date >= '"+current_date+"' order by electric_access_key_id desc ";
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// the same three filters appear in each of the three queries
			int count = 1;
			// Three passes bind positions 1-3, 4-6 and 7-9, each in the order room_id, cell_phone,
			// key_type that every where clause uses.
			for(int i = 0 ; i < 3 ; i++){
				cs.setString(count++,room_id);
				cs.setString(count++,cell_phone);
				cs.setString(count++,key_type);
			}
			rs = cs.executeQuery();
			if (rs.next()) {
				// uid is read before any column. For -2 or -3 the next getLong finds no
				// electric_access_key_id column and throws SQLException. The catch then returns
				// uid, which already holds -2 or -3, so the caller gets that code and
				// electricaccesskey is not filled.
				uid = rs.getInt("result");
				electricaccesskey.setElectricAccessKeyId(rs.getLong("electric_access_key_id"));
				electricaccesskey.setGroupId(rs.getString("group_id"));
				electricaccesskey.setBlockId(rs.getLong("block_id"));
				electricaccesskey.setRoomId(rs.getLong("room_id"));
				electricaccesskey.setRoomContactId(rs.getLong("room_contact_id"));
				electricaccesskey.setContactName(rs.getString("contact_name"));
				electricaccesskey.setCellPhone(rs.getString("cell_phone"));
				electricaccesskey.setElectricKey(rs.getString("electric_key"));
				electricaccesskey.setEffectiveDate(rs.getString("effective_date"));
				electricaccesskey.setToDate(rs.getString("to_date"));
				electricaccesskey.setKeyType(rs.getInt("key_type"));
				electricaccesskey.setCreatedDate(rs.getString("created_date"));
				electricaccesskey.setCreatedById(rs.getLong("created_by_id"));
				electricaccesskey.setCreatedByName(rs.getString("created_by_name"));
				electricaccesskey.setStatus(rs.getInt("status"));
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyModelSQL.selectByID : "+ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}
	
	/**
	 * Loads one row by primary key into the caller's object. Returns 1 when found; returns -1 when
	 * no row matches or an error is caught. When no row matches, the object is left untouched.
	 */
	public int selectByID(String company_id,String language_id,String electric_access_key_id,ElectricAccessKey electricaccesskey){
		Connection connection = null;
		ResultSet rs =null;
		PreparedStatement cs = null;
		int uid = -1;
		try {		
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "electric_access_key")+" where [electric_access_key_id] = ?");
			
			cs.setString(1,electric_access_key_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				electricaccesskey.setElectricAccessKeyId(rs.getLong("electric_access_key_id"));
				electricaccesskey.setGroupId(rs.getString("group_id"));
				electricaccesskey.setBlockId(rs.getLong("block_id"));
				electricaccesskey.setRoomId(rs.getLong("room_id"));
				electricaccesskey.setRoomContactId(rs.getLong("room_contact_id"));
				electricaccesskey.setContactName(rs.getString("contact_name"));
				electricaccesskey.setCellPhone(rs.getString("cell_phone"));
				electricaccesskey.setElectricKey(rs.getString("electric_key"));
				electricaccesskey.setEffectiveDate(rs.getString("effective_date"));
				electricaccesskey.setToDate(rs.getString("to_date"));
				electricaccesskey.setKeyType(rs.getInt("key_type"));
				electricaccesskey.setCreatedDate(rs.getString("created_date"));
				electricaccesskey.setCreatedById(rs.getLong("created_by_id"));
				electricaccesskey.setCreatedByName(rs.getString("created_by_name"));
				electricaccesskey.setStatus(rs.getInt("status"));
				// Set only after every column is copied, so a failure while reading returns -1
				// even if some fields were already set.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyModelSQL.selectByID : "+ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}
	/**
	 * Appends every row of the table to the caller's list without clearing it first, and returns 1
	 * even when the table is empty.
	 */
	public int selectAll(String company_id,String language_id,ElectricAccessKey obj,List<ElectricAccessKey> listElectricAccessKey ){
		Connection connection = null;
		ResultSet rs =null;
		PreparedStatement cs = null;
		int uid = -1;
		try { 
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "electric_access_key"));				
				rs = cs.executeQuery();
				while(rs.next()){
					ElectricAccessKey electricaccesskey = new ElectricAccessKey();
					electricaccesskey.setElectricAccessKeyId(rs.getLong("electric_access_key_id"));
					electricaccesskey.setGroupId(rs.getString("group_id"));
					electricaccesskey.setBlockId(rs.getLong("block_id"));
					electricaccesskey.setRoomId(rs.getLong("room_id"));
					electricaccesskey.setRoomContactId(rs.getLong("room_contact_id"));
					electricaccesskey.setContactName(rs.getString("contact_name"));
					electricaccesskey.setCellPhone(rs.getString("cell_phone"));
					electricaccesskey.setElectricKey(rs.getString("electric_key"));
					electricaccesskey.setEffectiveDate(rs.getString("effective_date"));
					electricaccesskey.setToDate(rs.getString("to_date"));
					electricaccesskey.setKeyType(rs.getInt("key_type"));
					electricaccesskey.setCreatedDate(rs.getString("created_date"));
					electricaccesskey.setCreatedById(rs.getLong("created_by_id"));
					electricaccesskey.setCreatedByName(rs.getString("created_by_name"));
					electricaccesskey.setStatus(rs.getInt("status"));
					listElectricAccessKey.add(electricaccesskey);
				}
				uid = 1;			
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyModelSQL.selectAll : "+ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}
	/**
	 * Builds an optional where clause from obj, then runs one batch holding a page query and a
	 * count query. It fills the list with that page's rows and page with total pages and rows.
	 * page_index is 1-based. Returns 1 when the first result is a result set, otherwise -1,
	 * including when page_size or page_index is not numeric.
	 */
	public int selectAll(String company_id,String language_id,ElectricAccessKey obj,String page_size,String page_index
					,List<ElectricAccessKey> listElectricAccessKey ,PagingInfo page){
		Connection connection = null;
		ResultSet rs =null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Both bounds are exclusive: page_index 2 with page_size 10 gives Lower 10 and Upper
			// 21, selecting row numbers 11 to 20.
			int Lower = ((Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size)	) ;
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1 );
			
			// Each filter adds one clause and one parameter; parameter.size() before the add tells
			// whether an and prefix is needed, so the first clause gets none.
			String condition = "";
			ArrayList parameter = new ArrayList();	
			if(obj != null){
				// Text fields match as substrings by wrapping the value in % for LIKE; a null or
				// empty string adds no filter.
				if(obj.getGroupId() != null && !obj.getGroupId().equals("")){
					condition += (parameter.size() > 0 ? " and c.group_id like ? " : " c.group_id like ? ");
					parameter.add( "%"+obj.getGroupId()+"%" );
				}
				// Ids and key_type filter by equality only when greater than 0, so 0 means no
				// filter.
				if(obj.getBlockId() > 0 ){
					condition += (parameter.size() > 0 ? " and c.block_id = ? " : " c.block_id = ? ");
					parameter.add(obj.getBlockId());
				}
				if(obj.getRoomId() > 0 ){
					condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(obj.getRoomId());
				}
				if(obj.getRoomContactId() > 0 ){
					condition += (parameter.size() > 0 ? " and c.room_contact_id = ? " : " c.room_contact_id = ? ");
					parameter.add(obj.getRoomContactId());
				}
				if(obj.getContactName() != null && !obj.getContactName().equals("")){
					condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
					parameter.add( "%"+obj.getContactName()+"%" );
				}
				if(obj.getCellPhone() != null && !obj.getCellPhone().equals("")){
					condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
					parameter.add( "%"+obj.getCellPhone()+"%" );
				}
				if(obj.getElectricKey() != null && !obj.getElectricKey().equals("")){
					condition += (parameter.size() > 0 ? " and c.electric_key like ? " : " c.electric_key like ? ");
					parameter.add( "%"+obj.getElectricKey()+"%" );
				}
				if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
					condition += (parameter.size() > 0 ? " and c.effective_date like ? " : " c.effective_date like ? ");
					parameter.add( "%"+obj.getEffectiveDate()+"%" );
				}
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
					condition += (parameter.size() > 0 ? " and c.to_date like ? " : " c.to_date like ? ");
					parameter.add( "%"+obj.getToDate()+"%" );
				}
				if(obj.getKeyType() > 0 ){
					condition += (parameter.size() > 0 ? " and c.key_type = ? " : " c.key_type = ? ");
					parameter.add(obj.getKeyType());
				}
				if(obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")){
					condition += (parameter.size() > 0 ? " and c.created_date like ? " : " c.created_date like ? ");
					parameter.add( "%"+obj.getCreatedDate()+"%" );
				}
				if(obj.getCreatedById() > 0 ){
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				}
				if(obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")){
					condition += (parameter.size() > 0 ? " and c.created_by_name like ? " : " c.created_by_name like ? ");
					parameter.add( "%"+obj.getCreatedByName()+"%" );
				}
				// Status differs from the other numbers: any value of 0 or above filters, so only
				// a negative status skips this clause.
				if(obj.getStatus() >= 0){
					condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
					parameter.add(obj.getStatus());
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			// ROW_NUMBER over electric_access_key_id ascending gives the order the page bounds
			// cut, and the second statement counts all matching rows with the same condition.
			// Example: 25 matches with page_size 10 give total_pages ceiling(2.5) = 3 and
			// total_rows 25.
			cs = connection
					.prepareStatement(" SET NOCOUNT ON;  select t.* "
						+"  from ( "
						+"        select  ROW_NUMBER() OVER (ORDER BY electric_access_key_id asc ) as stt, "
						+"             c.* "
						+"        from "+CommonService.getTableName(company_id, "electric_access_key")+"  as c " +
						        (condition.equals("") ? " " : "       where "+ condition)
						+" ) as t "
						+"  where t.stt > " +String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+ ";" 
						+"   select ceiling(cast(count(c.electric_access_key_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.electric_access_key_id) as total_rows  from "+CommonService.getTableName(company_id, "electric_access_key")+" as c " +
								( condition.equals("") ? " " :  " where "+condition)
						+"");
			// The condition appears in both statements, so its parameters are bound twice in the
			// same order, for example two filters at positions 1-2 and again at 3-4. Every value,
			// numbers included, is bound as a string via toString.
			int count = 1 ;
			for(int i = 0 ; i < parameter.size() ; i++){
				cs.setString(count++,parameter.get(i).toString());
			}
			for(int i = 0 ; i < parameter.size() ; i++){
				cs.setString(count++,parameter.get(i).toString());
			}
						
			// execute is used because the batch yields two result sets; NOCOUNT keeps update
			// counts out, so the page rows arrive first.
			boolean kq = cs.execute();
			
			if(kq){
			rs = cs.getResultSet();
			while(rs.next()){
				ElectricAccessKey electricaccesskey = new ElectricAccessKey();
				electricaccesskey.setElectricAccessKeyId(rs.getLong("electric_access_key_id"));
				electricaccesskey.setGroupId(rs.getString("group_id"));
				electricaccesskey.setBlockId(rs.getLong("block_id"));
				electricaccesskey.setRoomId(rs.getLong("room_id"));
				electricaccesskey.setRoomContactId(rs.getLong("room_contact_id"));
				electricaccesskey.setContactName(rs.getString("contact_name"));
				electricaccesskey.setCellPhone(rs.getString("cell_phone"));
				electricaccesskey.setElectricKey(rs.getString("electric_key"));
				electricaccesskey.setEffectiveDate(rs.getString("effective_date"));
				electricaccesskey.setToDate(rs.getString("to_date"));
				electricaccesskey.setKeyType(rs.getInt("key_type"));
				electricaccesskey.setCreatedDate(rs.getString("created_date"));
				electricaccesskey.setCreatedById(rs.getLong("created_by_id"));
				electricaccesskey.setCreatedByName(rs.getString("created_by_name"));
				electricaccesskey.setStatus(rs.getInt("status"));
				listElectricAccessKey.add(electricaccesskey);				
			}
			// getMoreResults moves to the count query's result set, closing the current one by
			// default.
			kq = cs.getMoreResults();
			if(kq){
			rs = cs.getResultSet();	
				while(rs.next()){
					// The count query returns a single row, so the totals are set once.
					page.setTotalPage( rs.getInt("total_pages"));
					page.setTotalRow(rs.getInt("total_rows"));
				}
			}
			// Reached only when the first result was a result set; uid becomes 1 even if the count
			// result was absent.
			uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyModelSQL.selectAll : "+ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
