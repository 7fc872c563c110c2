/*
 * Reads and writes room community formula rows, each holding a room community id, a usage time
 * range and an amount, in a per-company SQL Server table. Every method opens a connection for
 * company_id through SQLConnFactory, gets the table name from CommonService.getTableName, runs one
 * batch that starts with SET NOCOUNT ON, and closes the result set, statement and connection in
 * its finally block. Results come back as codes rather than exceptions: a caught error is logged
 * and yields -1. Reads fill an object or list that the caller passes in. getInstance creates one
 * shared instance lazily behind a lock.
 */
package com.mitanor.room_community_service;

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

public class RoomCommunityFormulaModelSQL  implements RoomCommunityFormulaModel
{
	/**
	 * Holds the instance that getInstance hands out; it stays null until the first call.
	 */
	private static RoomCommunityFormulaModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    
    
 	/**
 	 * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
 	 * the second test under createLock_ stops two threads that both saw null from each building
 	 * one.
 	 */
 	public static RoomCommunityFormulaModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new RoomCommunityFormulaModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
 	
	
    /**
     * SET NOCOUNT ON suppresses the insert's row-count message, so the first result the driver
     * returns is the SELECT SCOPE_IDENTITY() row. That row holds the identity generated by this
     * insert in this scope, and it becomes the returned id. The method returns -1 when an
     * SQLException is caught or no row comes back.
     */
    @Override
    public long insert(String company_id, RoomCommunityFormula roomcommunityformula) {
    	Connection connection = null;
    	ResultSet rs = null;	
    	PreparedStatement cs = null;	
    	long uid = -1;
    	try {
        	connection = SQLConnFactory.getConnection(company_id); 
    		cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id, "room_community_formula")+"([room_community_id] ,[usage_time_from] ,[usage_time_to] ,[amount]) "+
				" values (?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");		
			// count runs from 1 to 4, so the setter order must match the column order in the
			// insert list.
			int count = 1;
	    	cs.setLong(count++,roomcommunityformula.getRoomCommunityId());
			cs.setDouble(count++,roomcommunityformula.getUsageTimeFrom());
			cs.setDouble(count++,roomcommunityformula.getUsageTimeTo());
			cs.setDouble(count++,roomcommunityformula.getAmount());
     		rs = cs.executeQuery();
     		if(rs.next()){
    			uid = rs.getLong(1);
    		}
    	}catch (SQLException ex){
    		// The exception is logged and swallowed; the caller only sees uid left at -1.
    		logger.error("RoomCommunityFormulaModelSQL.insert : " + ex.getMessage(), ex);
    	}finally {
    		// release connection
    	    SQLConnFactory.safeClose( rs); 
    		// Closing goes result set, statement, then connection, the reverse of opening; any of
    		// these references is still null here if an earlier step threw.
    		SQLConnFactory.safeClose( cs); 
    	    SQLConnFactory.safeClose( connection);    
       	}
    	return uid;
    }

    /**
     * Overwrites all four data columns of the row whose room_community_formula_id matches; that id
     * is bound last, as parameter 5. The trailing SELECT 1 returns 1 whenever the batch runs,
     * whether or not a row matched, so 1 means the statement executed, not that a row changed. The
     * method returns -1 on SQLException.
     */
    @Override
    public long updateByID(String company_id, RoomCommunityFormula roomcommunityformula) {
    	Connection connection = null;
    	ResultSet rs = null;	
    	PreparedStatement cs = null;	
    	long uid = -1;
    	try {
            connection = SQLConnFactory.getConnection(company_id); 
    		cs = connection.prepareStatement("SET NOCOUNT ON ; update "+CommonService.getTableName(company_id, "room_community_formula")+"" +
					" set [room_community_id] = ? ,[usage_time_from] = ? ,[usage_time_to] = ? ,[amount] = ?" +
					" where room_community_formula_id = ? ; SELECT 1 as result;");		
				int count = 1;
		    	cs.setLong(count++,roomcommunityformula.getRoomCommunityId());
				cs.setDouble(count++,roomcommunityformula.getUsageTimeFrom());
				cs.setDouble(count++,roomcommunityformula.getUsageTimeTo());
				cs.setDouble(count++,roomcommunityformula.getAmount());
		    	cs.setLong(count++,roomcommunityformula.getRoomCommunityFormulaId());
                rs = cs.executeQuery();
     			if(rs.next()){
    				uid = rs.getLong(1);
    			}
    	}catch (SQLException ex){
    		logger.error("RoomCommunityFormulaModelSQL.updateByID : " + ex.getMessage(), ex);
    	}finally {
    	    // release connection
    	    SQLConnFactory.safeClose( rs);
     		SQLConnFactory.safeClose( cs); 
    	    SQLConnFactory.safeClose( connection);    
       	}
    	return uid;
    }
    
    /**
     * The id is bound as a string, leaving any conversion to the database. As in updateByID, the
     * trailing SELECT 1 gives 1 even when no row had that id, and -1 comes only from a caught
     * SQLException.
     */
    @Override
    public int deleteByID(String company_id, String room_community_formula_id) {
    	Connection connection = null;	
    	ResultSet rs = null;	
    	PreparedStatement cs = null;
    	int uid = -1;
    	try {
    		connection = SQLConnFactory.getConnection(company_id); 
    		cs = connection.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id, "room_community_formula")+" where [room_community_formula_id] = ? ; SELECT 1 as result;");
	    	cs.setString(1, room_community_formula_id); 
     		rs = cs.executeQuery();
     		if(rs.next()){
    			uid = rs.getInt(1);
    		}
    	} catch (SQLException ex) {
    		logger.error("RoomCommunityFormulaModelSQL.deleteByID : " + ex.getMessage(), ex);
		}finally {
		    // release connection
		    SQLConnFactory.safeClose( rs);
		    SQLConnFactory.safeClose( cs); 
		    SQLConnFactory.safeClose( connection);
        }
    	return uid;
    }
    
    /**
     * Copies the first matching row into the caller's object and returns 1. It returns -1 when no
     * row matches, leaving the object untouched, or when any Exception is caught. The room
     * community name is not read here.
     */
    @Override
    public int selectByID(String company_id, String room_community_formula_id, RoomCommunityFormula roomcommunityformula) {
    	Connection  connection = null;
    	ResultSet rs = null;
    	PreparedStatement cs = null;
    	int uid = -1;	
		try { 
			connection = SQLConnFactory.getConnection(company_id); 
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+CommonService.getTableName(company_id, "room_community_formula")+" where [room_community_formula_id] = ?"); 
    		cs.setString(1, room_community_formula_id);
    	 	rs = cs.executeQuery();
    	 	if(rs.next()) {
    			roomcommunityformula.setRoomCommunityFormulaId(rs.getLong("room_community_formula_id")); 
				roomcommunityformula.setRoomCommunityId(rs.getLong("room_community_id")); 
				roomcommunityformula.setUsageTimeFrom(rs.getDouble("usage_time_from")); 
				roomcommunityformula.setUsageTimeTo(rs.getDouble("usage_time_to")); 
				roomcommunityformula.setAmount(rs.getDouble("amount")); 
    			uid = 1;
    	 	}
		}catch (Exception ex){
    		logger.error("RoomCommunityFormulaModelSQL.selectByID : " + ex.getMessage(), ex);
    	}finally {
     		// release connection
    		SQLConnFactory.safeClose( rs);  
    		SQLConnFactory.safeClose( cs);
    	    SQLConnFactory.safeClose( connection);    
       	}
    	return uid;
    }
    
    /**
     * Unlike the string-id overload, this one returns 1 after any query that completes, whether a
     * row was found or not. It returns -1 only when an exception is caught.
     */
    @Override
    public int selectByID(String company_id, RoomCommunityFormula roomcommunityformula) {
    	Connection  connection = null;
    	ResultSet rs = null;
    	PreparedStatement cs = null;
    	int uid = -1;	
 		try { 
 			connection = SQLConnFactory.getConnection(company_id); 
 			cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 * from "+CommonService.getTableName(company_id, "room_community_formula")+" where [room_community_formula_id] = ? and "); 
    		
 			cs.setLong(1, roomcommunityformula.getRoomCommunityId());
    	 	rs = cs.executeQuery();
    	 	if(rs.next()) {
    	 		roomcommunityformula.setRoomCommunityFormulaId(rs.getLong("room_community_formula_id")); 
    	 		roomcommunityformula.setRoomCommunityId(rs.getLong("room_community_id")); 
    	 		roomcommunityformula.setUsageTimeFrom(rs.getDouble("usage_time_from")); 
    	 		roomcommunityformula.setUsageTimeTo(rs.getDouble("usage_time_to")); 
    	 		roomcommunityformula.setAmount(rs.getDouble("amount")); 
    	 	}else {
    	 		// On no match only amount is reset, to 0; the other fields keep whatever the
    	 		// caller put in.
    	 		roomcommunityformula.setAmount(0);
    	 	}
    	 	uid = 1;
    	 	
    	}catch (Exception ex){
    		logger.error("RoomCommunityFormulaModelSQL.selectByID : " + ex.getMessage(), ex);
    	}finally {
     		// release connection
    		SQLConnFactory.safeClose( rs); 
    		SQLConnFactory.safeClose( cs);
    	    SQLConnFactory.safeClose( connection);    
       	}
    	return uid;
    }	
		
	/**
	 * A left join to the multi-language master table supplies the name in language_id, restricted
	 * to master_table 'room_community'. isnull turns a missing translation into an empty name.
	 * Rows are appended to the caller's list, which is not cleared first, in ascending
	 * usage_time_from order. The method returns 1 even when no rows match and -1 on exception; any
	 * rows added before the exception stay in the list.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String room_community_id, List<RoomCommunityFormula> listRoomCommunityFormula) {
    		
    	Connection connection = null;
    	ResultSet rs = null;
    	PreparedStatement cs = null;
    	int uid = -1;
    	try{  
    		connection = SQLConnFactory.getConnection(company_id); 
    		cs = connection.prepareStatement("SET NOCOUNT ON;  select d.*,isnull(m.master_name,'') as  room_community_name from "+CommonService.getTableName(company_id, "room_community_formula")+" d"
    				+" \n  left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = d.room_community_id and m.master_table = 'room_community' and m.language_id = ?"
    				+" \n  where d.room_community_id = ?"
   					+" \n  order by d.usage_time_from asc"
    				+" \n ");
    		cs.setString(1, language_id);
    		cs.setString(2, room_community_id);
    		
    		 rs = cs.executeQuery();  
             while(rs.next()) {
            	 RoomCommunityFormula roomcommunityformula = new RoomCommunityFormula();
            	 roomcommunityformula.setRoomCommunityFormulaId(rs.getLong("room_community_formula_id")); 
            	 roomcommunityformula.setRoomCommunityId(rs.getLong("room_community_id")); 
            	 roomcommunityformula.setRoomCommunityName(rs.getString("room_community_name")); 
            	 roomcommunityformula.setUsageTimeFrom(rs.getDouble("usage_time_from")); 
            	 roomcommunityformula.setUsageTimeTo(rs.getDouble("usage_time_to")); 
            	 roomcommunityformula.setAmount(rs.getDouble("amount")); 
            	 listRoomCommunityFormula.add(roomcommunityformula);
             } 
             uid = 1;
    	}catch (Exception ex){
    		logger.error("RoomCommunityFormulaModelSQL.selectAll : " + ex.getMessage(), ex);
    	}finally {
    		// release connection
    		SQLConnFactory.safeClose( rs); 
    		SQLConnFactory.safeClose( cs);
    	    SQLConnFactory.safeClose( connection);    
       	}
    	return uid;
    }
	
	
	/**
	 * Row bounds are exclusive on both sides. For example, page_index 2 with page_size 10 gives
	 * Lower 10 and Upper 21, so stt 11 to 20 are returned. A non-numeric or null page string makes
	 * parseInt throw, which the catch turns into -1.
	 */
	@Override
    public int selectAll(String company_id, String language_id, RoomCommunityFormula obj, String page_size, String page_index, List<RoomCommunityFormula> listRoomCommunityFormula, PagingInfo page) {
		Connection connection = null;
    	ResultSet rs = null;
    	PreparedStatement cs = null;
    	int uid = -1;
        
    	try{  
			int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
			
			// Each positive field of obj adds one equality test, and only the first test has no
			// leading "and". A zero or negative value means no filter on that field, so an exact
			// match on 0 cannot be requested. A null obj leaves the filter empty.
			String condition = "";
		    ArrayList<Object> parameter = new ArrayList<Object>();
	        if (obj != null) {
	        	if (obj.getRoomCommunityId()>0) { 
					condition += (parameter.size()>0?" and c.room_community_id = ? ":" c.room_community_id = ? "); parameter.add(obj.getRoomCommunityId()); 
				}
				if (obj.getUsageTimeFrom()>0) { 
					condition += (parameter.size()>0?" and c.usage_time_from = ? ":" c.usage_time_from = ? "); parameter.add(obj.getUsageTimeFrom()); 
				}
				if (obj.getUsageTimeTo()>0) { 
					condition += (parameter.size()>0?" and c.usage_time_to = ? ":" c.usage_time_to = ? "); parameter.add(obj.getUsageTimeTo()); 
				}
				if (obj.getAmount()>0) { 
					condition += (parameter.size()>0?" and c.amount = ? ":" c.amount = ? "); parameter.add(obj.getAmount()); 
				}
	        }
	        // the same filter applies to the page query and the count query
	        String where = condition.isEmpty() ? "" : " where " + condition;
    		
    		connection = SQLConnFactory.getConnection(company_id); 
    		// The batch holds two statements. The first returns the requested page, with rows
    		// numbered by ascending room_community_formula_id after the filter is applied. The
    		// second returns totals, casting to DECIMAL so that ceiling rounds up: 25 rows with
    		// page_size 10 give 2.5, then 3 pages.
    		cs = connection.prepareStatement(" SET NOCOUNT ON;  select t.*  "
                    + " from ( "
                    + "        select  ROW_NUMBER() OVER (ORDER BY room_community_formula_id asc ) as stt, "
                    + "             c.* "
                    + "        from " + CommonService.getTableName(company_id,"room_community_formula") + "  as c " + where
           	        + " ) as t  "
                    + " where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+";  "
                    + " select ceiling(cast(count(c.room_community_formula_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.room_community_formula_id) as total_rows  from " 
                    + CommonService.getTableName(company_id,"room_community_formula") +  " as c " + where);
    		
    	   	// The where text appears twice in the batch, so the values are bound twice in the same
    	   	// order: the first copy serves the page query and the second the count query. Every
    	   	// value is bound as its toString text; a double 5 becomes "5.0".
    	   	int count = 1;
    	    for (int i=0; i<parameter.size(); i++) {
    	    	cs.setString(count++,parameter.get(i).toString());
    	    }  
    	    for (int i=0; i<parameter.size(); i++) {
    	    	cs.setString(count++,parameter.get(i).toString());
    	    }      
    	    // execute returns true when the first result is a result set, which with NOCOUNT on is
    	    // the page query. If it returns false, nothing is read and uid stays -1.
    	    boolean kq = cs.execute();
    	    if (kq) {
    	    	rs = cs.getResultSet();
    		 	while(rs.next()) {
    		 	   	RoomCommunityFormula roomcommunityformula = new RoomCommunityFormula();
    	    	 	roomcommunityformula.setRoomCommunityFormulaId(rs.getLong("room_community_formula_id")); 
 					roomcommunityformula.setRoomCommunityId(rs.getLong("room_community_id")); 
 					roomcommunityformula.setUsageTimeFrom(rs.getDouble("usage_time_from")); 
 					roomcommunityformula.setUsageTimeTo(rs.getDouble("usage_time_to")); 
 					roomcommunityformula.setAmount(rs.getDouble("amount")); 
    	    	 	listRoomCommunityFormula.add(roomcommunityformula);
    	         }
    	    	// getMoreResults moves past the page rows to the count query's single row, which
    	    	// fills page.
    	    	kq = cs.getMoreResults();
    	        if (kq) { 
    	        	rs = cs.getResultSet(); 
    	        	while(rs.next()) {  
    	        		page.setTotalPage(rs.getInt("total_pages"));
    	        		page.setTotalRow(rs.getInt("total_rows"));
    	             } 
    	        }
    	        // The method reports success once the page rows are read, even if no count result
    	        // followed.
    	        uid = 1;
    	    } 
    	     
    	}catch (Exception ex){
    		logger.error("RoomCommunityFormulaModelSQL.selectAll : " + ex.getMessage(), ex);
    	}finally {
    		// release connection
    		SQLConnFactory.safeClose( rs); 
    		SQLConnFactory.safeClose( cs);
    	    SQLConnFactory.safeClose( connection);    
       	}
    	return uid;
    }	
	
}
