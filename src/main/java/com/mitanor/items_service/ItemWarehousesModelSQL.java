/*
 * Stores and reads item warehouse rows in a per-company table using T-SQL statements, and
 * implements ItemWarehousesModel through one lazily created shared instance. Each method opens a
 * connection for the company and builds its statement around the table name from
 * CommonService.getTableName. It then binds parameters, reads the result set, and closes result
 * set, statement and connection in a finally block. Calls share no state apart from the instance
 * and its logger. Methods report by int rather than by exception: -1 means failure or not found,
 * otherwise the result is a new id or 1, and the selects fill an object or list the caller
 * supplies.
 */
package com.mitanor.items_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemWarehousesModelSQL implements ItemWarehousesModel{
	
	/**
	 * Stays null until the first getInstance call; after that, every call returns this same
	 * object.
	 */
	private static ItemWarehousesModelSQL _instance = null;
	/**
	 * Static lock that guards creation, so only the thread holding it can construct the instance.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	
	/**
	 * The unlocked first check lets later calls skip the lock. The second check, made under the
	 * lock, stops a thread that waited on the lock from building a second instance after another
	 * thread already built one.
	 */
	public static ItemWarehousesModelSQL getInstance() throws IOException
	{
		if( _instance == null )
		{
			createLock_.lock();
			try {
			if( _instance == null )
				_instance = new ItemWarehousesModelSQL();
			}
			finally {
				// Unlocking in finally means an exception from the constructor does not leave the
				// lock held for later callers.
				createLock_.unlock();;
			}
		}
		return _instance;
	}
	
	/**
	 * Named after the runtime class; every method uses it to record the SQL error and stack trace
	 * before returning its failure code.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
    /**
     * No item_warehouse_id is bound, so the table assigns it, and that identity is returned. The
     * created and last-modified dates both receive the same timestamp string.
     */
    public int insert(String company_id,String branch_id, ItemWarehouses itemwarehouses) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe and this object is shared. The pattern gives 24-hour time in the JVM's
		// default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(new Date());
		int uid = -1;
		try{		
			connection = SQLConnFactory.getConnection(company_id);			
			// SET NOCOUNT ON keeps the insert from sending a row-count result ahead of the query
			// result, so executeQuery receives the row from SCOPE_IDENTITY(), the identity
			// generated in this batch's scope.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+ 
					CommonService.getTableName(company_id,
							"item_warehouses")+"([item_warehouse_name] ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by],[branch_id])  values (?,?,?,?,?,?)" +
					";  SELECT SCOPE_IDENTITY() as result;");
			
			// Placeholder order must match the column list: name, created date, last modified
			// date, created by, last modified by, branch id.
			int count = 1;
			cs.setString(count++, itemwarehouses.getItemWarehouseName());
			cs.setString(count++, current_date);
			cs.setString(count++, current_date);
			cs.setLong(count++, itemwarehouses.getCreatedBy());
			cs.setLong(count++, itemwarehouses.getLastModifiedBy());
			cs.setString(count++, branch_id);
			
			rs = cs.executeQuery();
			// If no result row comes back, uid keeps its starting value of -1.
			if( rs.next())
				uid = rs.getInt(1);
						
		 } catch ( final SQLException ex ) {
		    logger.error("ItemWarehousesModelSQL.insert : "+ex.getMessage(),ex);
		}finally{
			
        	// Resources close in the reverse order of opening. Because the variables start as
        	// null, a failure before one is assigned passes null to the close helper.
        	SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		}	
		return uid;
	}

    /**
     * Overwrites the name, last-modified date, last-modified-by and branch of the row with the
     * object's id, and leaves the creation fields as stored. Returns -1 when no row has that id or
     * when an SQLException occurs.
     */
    public int updateByID(String company_id,String branch_id, ItemWarehouses itemwarehouses) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(new Date());
		int uid = -1;
		try{		
			connection = SQLConnFactory.getConnection(company_id);			
			// The trailing SELECT yields 1 when a row has the id, else -1.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "+
					CommonService.getTableName(company_id,
							"item_warehouses")+
					" set [item_warehouse_name] = ? ,[last_modified_date] = ? ,[last_modified_by] = ? ,branch_id = ? where item_warehouse_id = ? ; SELECT CASE WHEN EXISTS(select 1 from "+
					CommonService.getTableName(company_id, "item_warehouses")+" where item_warehouse_id = ?) THEN 1 ELSE -1 END as result;");
			
			// The six placeholders follow statement order: name, modified date, modified by,
			// branch, then the id twice.
			int count = 1;
			cs.setString(count++, itemwarehouses.getItemWarehouseName());
			cs.setString(count++, current_date);
			cs.setLong(count++, itemwarehouses.getLastModifiedBy());
			cs.setString(count++, branch_id);
			// The id binds to the where clause, then to the existence check.
			cs.setInt(count++, itemwarehouses.getItemWarehouseId());
			cs.setInt(count++, itemwarehouses.getItemWarehouseId());
			
			// The existence check runs after the update in the same batch, so an existing row
			// yields 1 even when the new values equal the old ones.
			rs = cs.executeQuery();			
			if( rs.next())
				uid = rs.getInt(1);
						
		 } catch ( final SQLException ex ) {
		    logger.error("ItemWarehousesModelSQL.updateByID : "+ex.getMessage(),ex);
		}finally{
			
        	SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		}	
		return uid;
	}
    
   /**
    * The id arrives as a string and is bound with setString. The trailing SELECT 1 runs whenever
    * the batch executes without error, so the result is 1 whether or not a row matched; -1 comes
    * only from an SQLException.
    */
   public int deleteByID(String company_id,String item_warehouse_id){	
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{	
			connection = SQLConnFactory.getConnection(company_id);		
	        cs = connection.prepareStatement("SET NOCOUNT ON; delete "+
					CommonService.getTableName(company_id,
							"item_warehouses")+
					" where [item_warehouse_id] = ? ; SELECT 1 as result;");
	        cs.setString(1, item_warehouse_id);
	        rs = cs.executeQuery();
	        if( rs.next())
				uid = rs.getInt(1);
			
		 } catch ( final SQLException ex ) {
			 logger.error("ItemWarehousesModelSQL.deleteByID : "+ex.getMessage(),ex);
		 }finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		 }	
		 return uid;	 
	}	
    
	/**
	 * Copies the first matching row into the caller's object and returns 1. Any Exception is
	 * caught here, not only SQLException, so a null itemwarehouses with a matching row is logged
	 * and yields -1.
	 */
	public int selectByID(String company_id,String item_warehouse_id, ItemWarehouses itemwarehouses){	
		 
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;			
			try{	
					connection = SQLConnFactory.getConnection(company_id);
			
				  cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+
							CommonService.getTableName(company_id,
									"item_warehouses")+
							" where [item_warehouse_id] = ?");
				  cs.setString(1, item_warehouse_id);
				  rs = cs.executeQuery();

				 // When no row matches, the passed object is left untouched and -1 is
				 // returned.
				 if( rs.next()){
			     // Columns are read by name, so the table's column order does not matter; each
			     // setter overwrites whatever the caller's object held.
			     itemwarehouses.setItemWarehouseId(rs.getInt("item_warehouse_id"));
			     itemwarehouses.setItemWarehouseName(rs.getString("item_warehouse_name"));
			     itemwarehouses.setCreatedDate(rs.getString("created_date"));
			     itemwarehouses.setLastModifiedDate(rs.getString("last_modified_date"));
			     itemwarehouses.setCreatedBy(rs.getLong("created_by"));
			     itemwarehouses.setLastModifiedBy(rs.getLong("last_modified_by"));
			     itemwarehouses.setBranchId(rs.getLong("branch_id"));
				 // Only the first row is used, even if more than one row shares the id.
				 uid = 1;
				 }
					
				 
			 } catch (final Exception ex) {
				 logger.error("ItemWarehousesModelSQL.selectByID : "+ex.getMessage(),ex);
				 
			 }
			 finally{
				 
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);	
				}	
			return uid;
	}

	/**
	 * Appends one new ItemWarehouses for each row whose branch_id equals the value given. The list
	 * is not cleared first, so any earlier entries stay ahead of the new ones. The result is 1
	 * even when no row matched, so an empty result looks the same as a non-empty one. On -1, some
	 * rows may already have been appended.
	 */
	public int selectAllByBranchId(String company_id,String branch_id, List<ItemWarehouses> listItemWarehouses){	
		 
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;			
		try{	
				connection = SQLConnFactory.getConnection(company_id);
		
			  cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+
						CommonService.getTableName(company_id,
								"item_warehouses")+
						" where branch_id = ? ");
			  cs.setString(1, branch_id);
			  rs = cs.executeQuery();

			 while( rs.next()){
				 ItemWarehouses itemwarehouses = new ItemWarehouses();
			     itemwarehouses.setItemWarehouseId(rs.getInt("item_warehouse_id"));
			     itemwarehouses.setItemWarehouseName(rs.getString("item_warehouse_name"));
			     itemwarehouses.setCreatedDate(rs.getString("created_date"));
			     itemwarehouses.setLastModifiedDate(rs.getString("last_modified_date"));
			     itemwarehouses.setCreatedBy(rs.getLong("created_by"));
			     itemwarehouses.setLastModifiedBy(rs.getLong("last_modified_by"));
			     itemwarehouses.setBranchId(rs.getLong("branch_id"));
			     listItemWarehouses.add(itemwarehouses);
			 }
			 uid = 1;
				
			 
		 } catch (final Exception ex) {
			 logger.error("ItemWarehousesModelSQL.selectAllByBranchId : "+ex.getMessage(),ex);
			 
		 }
		 finally{
			 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
			}	
		return uid;
	}
	
	/**
	 * Same as selectAllByBranchId but filtered with branch_id <> ?. Under SQL comparison rules, a
	 * row whose branch_id is NULL matches neither query.
	 */
	public int selectAllByOtherBranchId(String company_id,String branch_id, List<ItemWarehouses> listItemWarehouses){	
		 
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;			
		try{	
				connection = SQLConnFactory.getConnection(company_id);
		
			  cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+
						CommonService.getTableName(company_id,
								"item_warehouses")+
						" where branch_id <> ? ");
			  cs.setString(1, branch_id);
			  rs = cs.executeQuery();

			 while( rs.next()){
				 ItemWarehouses itemwarehouses = new ItemWarehouses();
			     itemwarehouses.setItemWarehouseId(rs.getInt("item_warehouse_id"));
			     itemwarehouses.setItemWarehouseName(rs.getString("item_warehouse_name"));
			     itemwarehouses.setCreatedDate(rs.getString("created_date"));
			     itemwarehouses.setLastModifiedDate(rs.getString("last_modified_date"));
			     itemwarehouses.setCreatedBy(rs.getLong("created_by"));
			     itemwarehouses.setLastModifiedBy(rs.getLong("last_modified_by"));
			     itemwarehouses.setBranchId(rs.getLong("branch_id"));
			     listItemWarehouses.add(itemwarehouses);
			 }
			 uid = 1;
				
			 
		 } catch (final Exception ex) {
			 logger.error("ItemWarehousesModelSQL.selectAllByOtherBranchId : "+ex.getMessage(),ex);
			 
		 }
		 finally{
			 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
			}	
		return uid;
	}
    
	/**
	 * Reads every row of the company's table with no filter, appending to the list under the same
	 * return rules as the branch queries.
	 */
	public int selectAll(String company_id, List<ItemWarehouses> listItemWarehouses){	
		 
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;			
		try{	
				connection = SQLConnFactory.getConnection(company_id);
		
			  cs = connection.prepareStatement("SET NOCOUNT ON; select * from "+
						CommonService.getTableName(company_id,
								"item_warehouses"));
			  
			  rs = cs.executeQuery();

			 while( rs.next()){
				 ItemWarehouses itemwarehouses = new ItemWarehouses();
			     itemwarehouses.setItemWarehouseId(rs.getInt("item_warehouse_id"));
			     itemwarehouses.setItemWarehouseName(rs.getString("item_warehouse_name"));
			     itemwarehouses.setCreatedDate(rs.getString("created_date"));
			     itemwarehouses.setLastModifiedDate(rs.getString("last_modified_date"));
			     itemwarehouses.setCreatedBy(rs.getLong("created_by"));
			     itemwarehouses.setLastModifiedBy(rs.getLong("last_modified_by"));
			     itemwarehouses.setBranchId(rs.getLong("branch_id"));
			     listItemWarehouses.add(itemwarehouses);
			 }
			 uid = 1;
				
			 
		 } catch (final Exception ex) {
			 logger.error("ItemWarehousesModelSQL.selectAll : "+ex.getMessage(),ex);
			 
		 }
		 finally{
			 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
			}	
		return uid;
	}
}
