/*
 * Stores and reads rows of the per-company electric_access_key_log table through SQL Server
 * batches. Each method gets its own connection from SQLConnFactory for the given company and
 * builds the table name with CommonService.getTableName. It runs one prepared batch, then copies
 * columns into ElectricAccessKeyLog objects or returns a generated id. In finally it closes the
 * result set, the statement and the connection. The only shared state is the lazily created
 * singleton and the logger. SQL failures are logged and reported as a -1 return instead of being
 * thrown.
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
 * Instances hold no per-call data in fields, so the single shared instance from getInstance can
 * serve every caller.
 */
public class ElectricAccessKeyLogModelSQL implements ElectricAccessKeyLogModel {
	
/**
 * Created by the first getInstance call and returned by every later call.
 */
private static ElectricAccessKeyLogModelSQL _instance = null;
/**
 * Serialises creation of the singleton.
 */
private static final Lock createLock_ = new ReentrantLock();
protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * The first null check skips the lock once the instance exists. The second check, made under
	 * the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static ElectricAccessKeyLogModelSQL getInstance() throws IOException {
	    if (_instance == null) {
	      createLock_.lock();
	      try {
	        if (_instance == null) {
	        	_instance = new ElectricAccessKeyLogModelSQL();
	        }
	      }
	      finally {
	        createLock_.unlock();
	      }
	    }
	    return _instance;
	}
	
	/**
	 * Returns the identity of the new row, or -1 if the batch fails or yields no row. Only
	 * SQLException is caught, so a null electricaccesskeylog surfaces to the caller as an
	 * exception.
	 */
	@Override
	public long insert(String company_id, ElectricAccessKeyLog electricaccesskeylog) {
		Connection connection = null;
    	ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try { 
        	connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the insert's row count out of the results. That way
            // executeQuery receives the SCOPE_IDENTITY() result set, which holds the id generated
            // by this insert in this scope.
            cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "electric_access_key_log") + "(" +  
							"[group_id] " + 
							",[block_id] " + 
							",[room_id] " + 
							",[contact_name] " + 
							",[cell_phone] " + 
							",[access_date] " + 
							",[electric_key] " + 
							",[key_type] " + 
							")" + 
							 " values (" + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + "," + "?" + ")" + "; SELECT SCOPE_IDENTITY() as result;");
            
			// Placeholders are bound by position, so the order of these setters must match the
			// column list above, running from 1 to 8.
			int count = 1;
			cs.setString(count++, electricaccesskeylog.getGroupId());
			cs.setLong(count++, electricaccesskeylog.getBlockId());
			cs.setLong(count++, electricaccesskeylog.getRoomId());
			cs.setString(count++, electricaccesskeylog.getContactName());
			cs.setString(count++, electricaccesskeylog.getCellPhone());
			cs.setString(count++, electricaccesskeylog.getAccessDate());
			cs.setString(count++, electricaccesskeylog.getElectricKey());
			cs.setInt(count++, electricaccesskeylog.getKeyType());
			
            rs = cs.executeQuery();
            if(rs.next()){
            	// SCOPE_IDENTITY() yields a numeric value, which getLong reads as the new key.
            	uid = rs.getLong(1);
            }
            // Returning inside try still runs finally, so the three resources are closed before
            // the caller gets the id.
            return uid;
        } catch (SQLException ex) {
        	 logger.error("ElectricAccessKeyLogModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // Reached only after a logged SQLException, so uid is still -1 here.
        return uid;
	}

	/**
	 * Overwrites all eight data columns of the row whose id comes from getElectricAccessKeyLogId.
	 * The trailing SELECT 1 makes the result 1 whenever the batch runs, even if no row had that
	 * id; -1 means a SQL error.
	 */
	@Override
	public long updateByID(String company_id, String language_id, ElectricAccessKeyLog electricaccesskeylog) {
		Connection connection = null;
    	ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try { 
        	connection = SQLConnFactory.getConnection(company_id);
        	
        	cs = connection.prepareStatement("SET NOCOUNT ON ; " + " update " + CommonService.getTableName(company_id, "electric_access_key_log") + " set " + 
									"[group_id] = ? " + 
									",[block_id] = ? " + 
									",[room_id] = ? " + 
									",[contact_name] = ? " + 
									",[cell_phone] = ? " + 
									",[access_date] = ? " + 
									",[electric_key] = ? " + 
									",[key_type] = ? " + 
									" where electric_access_key_log_id = ?" + " ; SELECT 1 as result;");
            
			int count = 1;
			cs.setString(count++, electricaccesskeylog.getGroupId());
			cs.setLong(count++, electricaccesskeylog.getBlockId());
			cs.setLong(count++, electricaccesskeylog.getRoomId());
			cs.setString(count++, electricaccesskeylog.getContactName());
			cs.setString(count++, electricaccesskeylog.getCellPhone());
			cs.setString(count++, electricaccesskeylog.getAccessDate());
			cs.setString(count++, electricaccesskeylog.getElectricKey());
			cs.setInt(count++, electricaccesskeylog.getKeyType());
			// The ninth placeholder is the where-clause id, so it has to be bound after the eight
			// column values.
			cs.setLong(count++, electricaccesskeylog.getElectricAccessKeyLogId());
			
            rs = cs.executeQuery();
            if(rs.next()){
            	uid = rs.getLong(1);
            }
            return uid;
        } catch (SQLException ex) {
        	logger.error("ElectricAccessKeyLogModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}

	/**
	 * The id arrives as a string and is bound with setString. As in updateByID, the trailing
	 * SELECT 1 returns 1 whether or not a row was deleted, and -1 only follows a SQL error.
	 */
	@Override
	public int deleteByID(String company_id, String electric_access_key_log_id) {
		Connection connection = null;
    	ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try { 
        	connection = SQLConnFactory.getConnection(company_id);
        	
        	cs = connection.prepareStatement("SET NOCOUNT ON; " + " delete " + CommonService.getTableName(company_id, "electric_access_key_log") + " where [electric_access_key_log_id] = ?" + "; SELECT 1 as result;");
        	cs.setString(1, electric_access_key_log_id);
        	rs = cs.executeQuery();
            if(rs.next()){
            	uid = rs.getInt(1);
            }
            return uid;
        } catch (SQLException ex) {
        	logger.error("ElectricAccessKeyLogModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}

	/**
	 * Fills the caller's object in place rather than returning a new one. Returns 1 if a row
	 * matched and -1 if none matched or any exception occurred. Only the first matching row is
	 * read.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String electric_access_key_log_id, ElectricAccessKeyLog electricaccesskeylog) {
		Connection connection = null;
    	ResultSet rs = null;
    	PreparedStatement cs = null;
    	int uid = -1;
        try { 
        	connection = SQLConnFactory.getConnection(company_id);
        	
        	cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "electric_access_key_log") + " where [electric_access_key_log_id] = ?");
            cs.setString(1,electric_access_key_log_id);
            rs = cs.executeQuery();
            if (rs.next()) {
            	electricaccesskeylog.setElectricAccessKeyLogId(rs.getLong("electric_access_key_log_id"));
            	electricaccesskeylog.setGroupId(rs.getString("group_id"));
            	electricaccesskeylog.setBlockId(rs.getLong("block_id"));
            	electricaccesskeylog.setRoomId(rs.getLong("room_id"));
            	electricaccesskeylog.setContactName(rs.getString("contact_name"));
            	electricaccesskeylog.setCellPhone(rs.getString("cell_phone"));
            	electricaccesskeylog.setAccessDate(rs.getString("access_date"));
            	electricaccesskeylog.setElectricKey(rs.getString("electric_key"));
            	electricaccesskeylog.setKeyType(rs.getInt("key_type"));
            	uid = 1;
            } else {
            	// Not found leaves the caller's object untouched.
            	uid = -1;
            }
            return uid;
        } catch (Exception ex) {
        	logger.error("ElectricAccessKeyLogModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
		
	/**
	 * Appends every row of the table to the caller's list without clearing it first. Returns 1
	 * even for an empty table. If an exception occurs partway, the rows already added stay in the
	 * list and -1 is returned.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ElectricAccessKeyLog obj, List<ElectricAccessKeyLog> listElectricAccessKeyLog) {
		Connection connection = null;
    	ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try { 
        	connection = SQLConnFactory.getConnection(company_id);
        	cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "electric_access_key_log"));
            rs = cs.executeQuery();
            while (rs.next()) {
            	ElectricAccessKeyLog electricaccesskeylog = new ElectricAccessKeyLog();
            	electricaccesskeylog.setElectricAccessKeyLogId(rs.getLong("electric_access_key_log_id"));
            	electricaccesskeylog.setGroupId(rs.getString("group_id"));
            	electricaccesskeylog.setBlockId(rs.getLong("block_id"));
            	electricaccesskeylog.setRoomId(rs.getLong("room_id"));
            	electricaccesskeylog.setContactName(rs.getString("contact_name"));
            	electricaccesskeylog.setCellPhone(rs.getString("cell_phone"));
            	electricaccesskeylog.setAccessDate(rs.getString("access_date"));
            	electricaccesskeylog.setElectricKey(rs.getString("electric_key"));
            	electricaccesskeylog.setKeyType(rs.getInt("key_type"));
            	listElectricAccessKeyLog.add(electricaccesskeylog);
            }
            // Set only after the whole result set has been read.
            uid = 1;
        } catch (Exception ex) {
        	logger.error("ElectricAccessKeyLogModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}

	
	/**
	 * Pages through rows ordered by id, with a 1-based page_index, and fills page with total pages
	 * and rows for the same filter. Non-numeric page_size or page_index throws
	 * NumberFormatException, which is caught and gives -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ElectricAccessKeyLog obj, String page_size, String page_index, List<ElectricAccessKeyLog> listElectricAccessKeyLog, PagingInfo page) {
		Connection connection = null;
    	ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
        	 // Lower and Upper are exclusive bounds on the row number. For example, page_index 3
        	 // and page_size 10 give Lower 20 and Upper 31, which selects rows 21 to 30.
        	 int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
        	 int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
             String condition = "";
             // Values are collected in the same order as their placeholders are appended to
             // condition, and that order is what binds them correctly later.
             ArrayList parameter = new ArrayList();
             if(obj != null){
            	 // Text filters use like with % on both sides, so they match substrings, and an
            	 // empty or null field adds no filter. Numeric filters apply only when greater
            	 // than 0, so 0 means no filter.
            	 if (obj.getGroupId() != null && !obj.getGroupId().equals("")) { 
                	// The "and" is prefixed only when an earlier filter has already added a
                	// parameter, so the first clause starts bare.
                	condition += (parameter.size() > 0 ? " and c.group_id like ? " : " c.group_id like ? "); parameter.add("%" + obj.getGroupId() + "%");
                }
             	if (obj.getBlockId() > 0) { 
                	condition += (parameter.size() > 0 ? " and c.block_id = ? " : " c.block_id = ? "); parameter.add(obj.getBlockId());
                }
             	if (obj.getRoomId() > 0) { 
                	condition += (parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? "); parameter.add(obj.getRoomId());
                }
             	if (obj.getContactName() != null && !obj.getContactName().equals("")) { 
                	condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? "); parameter.add("%" + obj.getContactName() + "%");
                }
             	if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) { 
                	condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? "); parameter.add("%" + obj.getCellPhone() + "%");
                }
             	if (obj.getAccessDate() != null && !obj.getAccessDate().equals("")) { 
                	condition += (parameter.size() > 0 ? " and c.access_date like ? " : " c.access_date like ? "); parameter.add("%" + obj.getAccessDate() + "%");
                }
             	if (obj.getElectricKey() != null && !obj.getElectricKey().equals("")) { 
                	condition += (parameter.size() > 0 ? " and c.electric_key like ? " : " c.electric_key like ? "); parameter.add("%" + obj.getElectricKey() + "%");
                }
             	if (obj.getKeyType() > 0) { 
                	condition += (parameter.size() > 0 ? " and c.key_type = ? " : " c.key_type = ? "); parameter.add(obj.getKeyType());
                }
             }
             
        	connection = SQLConnFactory.getConnection(company_id);
            // One batch with two selects. The first ranks the filtered rows with ROW_NUMBER by
            // ascending id and keeps one page. The second counts the same filtered rows and
            // divides by page_size in DECIMAL before ceiling, so a partial page still counts: 25
            // rows at size 10 gives 2.5, which becomes 3.
            cs = connection.prepareStatement(" SET NOCOUNT ON;  select " +
                    " t.* " +
                    "  from (    " +
                    "     select " +
                    "        ROW_NUMBER() OVER (order by electric_access_key_log_id asc ) as stt, " +
                    "        c.* " +
                    "    from " +
                    CommonService.getTableName(company_id, "electric_access_key_log") + "  as c " + 
                   (condition.equals("") ? " " : "  where " + condition) +    
                   " ) as t " +
                   " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";   select " +
                   " ceiling(cast(count(c.electric_access_key_log_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages," +
                   " count(c.electric_access_key_log_id) as total_rows " +
                   " from " +
                   CommonService.getTableName(company_id, "electric_access_key_log") + " as c " +
                   (condition.equals("") ? " " : "  where " + condition));
            // the condition appears in both queries, so its parameters are bound twice
            int count = 1;
            for(int i = 0; i < parameter.size(); i++){
 	        	// Every value, including the numeric block, room and key type filters, is bound as
 	        	// text through toString.
 	        	cs.setString(count++, parameter.get(i).toString());
 	        }
            for(int i = 0; i < parameter.size(); i++){
 	        	cs.setString(count++, parameter.get(i).toString());
 	        }
            // execute returns true when the first result is a result set. SET NOCOUNT ON keeps row
            // counts from coming first, so this is the page of rows.
            boolean kq  = cs.execute();
            if(kq){
            	rs = cs.getResultSet();
            	while(rs.next()){
            		ElectricAccessKeyLog electricaccesskeylog = new ElectricAccessKeyLog();
            		electricaccesskeylog.setElectricAccessKeyLogId(rs.getLong("electric_access_key_log_id"));
                	electricaccesskeylog.setGroupId(rs.getString("group_id"));
                	electricaccesskeylog.setBlockId(rs.getLong("block_id"));
                	electricaccesskeylog.setRoomId(rs.getLong("room_id"));
                	electricaccesskeylog.setContactName(rs.getString("contact_name"));
                	electricaccesskeylog.setCellPhone(rs.getString("cell_phone"));
                	electricaccesskeylog.setAccessDate(rs.getString("access_date"));
                	electricaccesskeylog.setElectricKey(rs.getString("electric_key"));
                	electricaccesskeylog.setKeyType(rs.getInt("key_type"));
                	listElectricAccessKeyLog.add(electricaccesskeylog);
            	}
            	// Moves to the count result of the second select. Under JDBC, getMoreResults
            	// closes the previous result set, so the finally block only has to close the one
            	// assigned next.
            	kq  = cs.getMoreResults();	
            	if(kq){
            		rs = cs.getResultSet();
	            	while(rs.next()){
	            		page.setTotalPage(rs.getInt("total_pages"));
	            		page.setTotalRow(rs.getInt("total_rows"));
		            }
            	}
            	// Set even when the count result is missing, in which case page keeps whatever
            	// values it had.
            	uid = 1;
            }else{
            	// The first result was not rows, so nothing was added and page is unchanged.
            	uid = -1;
            }
            return uid;
        } catch (Exception ex) {
        	logger.error("ElectricAccessKeyLogModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
	
}
