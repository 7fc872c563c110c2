/*
 * Stores and reads stock-out types through stored procedures over JDBC. One lazily created
 * instance serves all callers. Each method takes its own connection from SQLConnFactory, binds
 * ItemStockOutTypes fields positionally on writes or maps columns by name on reads, and closes the
 * result set, statement and connection in finally. Writes return the first column of the
 * procedure's first result row, or -1. selectByID returns 1 only when a row was found, while
 * selectAll returns 1 whenever the query completes.
 */
package com.mitanor.items_service;

import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStockOutTypesModelSQL implements ItemStockOutTypesModel
{
    /**
     * Null until the first getInstance call creates it.
     */
    private static ItemStockOutTypesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
   	/**
   	 * Double-checked creation: the unlocked test avoids locking once the instance exists, and the
   	 * locked retest stops two racing threads from each building one.
   	 */
   	public static ItemStockOutTypesModelSQL getInstance() throws IOException
   	{
   		if (_instance == null)
   		{
   			createLock_.lock();
   			try
   			{
   				if (_instance == null)
   					_instance = new ItemStockOutTypesModelSQL();
   			}
   			finally
   			{
   				createLock_.unlock();
   			}
   		}
   		return _instance;
   	}
   	
    /**
     * Returns the int from the first column of the procedure's first row, or -1 when there is no
     * row or a SQLException occurs. Other exceptions, such as those from a null argument,
     * propagate after finally closes the resources.
     */
    @Override
	public int insert(ItemStockOutTypes itemstockouttypes)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
            cs = connection.prepareCall("{call sp_item_stock_out_types_add_new(?,?,?,?,?)}");
            int count = 1;
            
            cs.setString(count++,itemstockouttypes.getItemStockOutTypeName());
	        // The second and third parameters are bound with a null string, so the object's
	        // created and modified dates are never sent, whatever they hold.
	        cs.setString(count++,null);
	        cs.setString(count++,null);
	        cs.setLong(count++,itemstockouttypes.getCreatedBy());
	        cs.setLong(count++,itemstockouttypes.getLastModifiedBy());
	        
            rs = cs.executeQuery();
            if (rs.next())
            {
	            // The handler treats a value above zero as the new type id and stores it in the
	            // object.
	            uid = rs.getInt(1);
            }
            
        } catch (SQLException ex)
        {
            logger.error("ItemStockOutTypesModelSQL.insert : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    @Override
	public int updateByID(ItemStockOutTypes itemstockouttypes)
	{
		Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
            cs = connection.prepareCall("{call sp_item_stock_out_types_update(?,?,?,?,?,?)}");
            
            int count = 1;
            // The type id goes first as an int, followed by the same five values as insert,
            // including the two null date slots, for six parameters.
            cs.setInt(count++,itemstockouttypes.getItemStockOutTypeId());
        
            cs.setString(count++,itemstockouttypes.getItemStockOutTypeName());
	        cs.setString(count++,null);
	        cs.setString(count++,null);
	        cs.setLong(count++,itemstockouttypes.getCreatedBy());
	        cs.setLong(count++,itemstockouttypes.getLastModifiedBy());
	        
             rs = cs.executeQuery();
            if (rs.next())
            {
            	uid = rs.getInt(1);
            }
            
        } catch (SQLException ex)
        {
            logger.error("ItemStockOutTypesModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * The id is bound as an unparsed String; the result is the first column of the first row, or
     * -1.
     */
    @Override
	public int deleteByID(String item_stock_out_type_id)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
             cs = connection.prepareCall("{call sp_item_stock_out_types_delete(?)}");

             cs.setString(1, item_stock_out_type_id);
             rs = cs.executeQuery();
             if (rs.next())
                uid = rs.getInt(1);
            
        } catch (SQLException ex)
        {
            logger.error("ItemStockOutTypesModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Catches every Exception, so a null target is logged and returned as -1. An exception partway
     * through the setters can leave the target partly filled.
     */
    @Override
	public int selectByID(String item_stock_out_type_id, ItemStockOutTypes itemstockouttypes)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
             cs = connection.prepareCall("{call sp_item_stock_out_types_get_by_id(?)}");

            cs.setString(1,item_stock_out_type_id);
             rs = cs.executeQuery();
            // Only the first row is used; any further rows are ignored.
            if (rs.next())
            {
            	// fill the caller's object with the row
            	itemstockouttypes.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));	
	            itemstockouttypes.setItemStockOutTypeName(rs.getString("item_stock_out_type_name"));	
	            // Dates are kept as the strings returned by getString; no date parsing happens
	            // here.
	            itemstockouttypes.setCreatedDate(rs.getString("created_date"));	
	            itemstockouttypes.setLastModifiedDate(rs.getString("last_modified_date"));	
	            itemstockouttypes.setCreatedBy(rs.getLong("created_by"));	
	            itemstockouttypes.setLastModifiedBy(rs.getLong("last_modified_by"));	
                
                // Set only after all six columns are mapped, so 1 means the object was fully
                // filled.
                uid = 1;
            }
        }
        catch (Exception ex)
        {
            logger.error("ItemStockOutTypesModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    /**
     * Appends to the caller's list without clearing it, so rows added before an exception remain
     * even when -1 is returned.
     */
    @Override
	public int selectAll(List<ItemStockOutTypes> listItemStockOutTypes)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
            cs = connection.prepareCall("{call sp_item_stock_out_types_get_list()}");
            rs = cs.executeQuery();
            while(rs.next())
            {
				ItemStockOutTypes itemstockouttypes = new ItemStockOutTypes();
				itemstockouttypes.setItemStockOutTypeId(rs.getInt("item_stock_out_type_id"));
				itemstockouttypes.setItemStockOutTypeName(rs.getString("item_stock_out_type_name"));				
				itemstockouttypes.setCreatedDate(rs.getString("created_date"));				
				itemstockouttypes.setLastModifiedDate(rs.getString("last_modified_date"));				
				itemstockouttypes.setCreatedBy(rs.getLong("created_by"));				
				itemstockouttypes.setLastModifiedBy(rs.getLong("last_modified_by"));				
				listItemStockOutTypes.add(itemstockouttypes);
				
            }
            // Reached after the loop, so an empty result still returns 1 with the list unchanged.
            uid = 1;
            
        } catch (Exception ex)
        {
            logger.error("ItemStockOutTypesModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
	}
}
