/*
 * Stores and reads stock-out detail lines through stored procedures over JDBC. One shared instance
 * from getInstance serves all callers. Each method opens its own connection from SQLConnFactory,
 * binds ItemStockOutDetails fields to positional procedure parameters or maps result columns back
 * by name, and closes the result set, statement and connection in finally. Writes return the first
 * column of the procedure's first result row, or -1 when no row comes back or the call throws.
 * selectByID returns 1 only when a row was found, while selectAll returns 1 whenever the query
 * completes, even with zero rows.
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

public class ItemStockOutDetailsModelSQL implements ItemStockOutDetailsModel
{
    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static ItemStockOutDetailsModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
   	/**
   	 * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
   	 * the second test under createLock_ stops two threads that both saw null from each building an
   	 * instance.
   	 */
   	public static ItemStockOutDetailsModelSQL getInstance() throws IOException
   	{
   		if (_instance == null)
   		{
   			createLock_.lock();
   			try
   			{
   				if (_instance == null)
   					_instance = new ItemStockOutDetailsModelSQL();
   			}
   			finally
   			{
   				createLock_.unlock();
   			}
   		}
   		return _instance;
   	}
   	
    /**
     * Adds one detail line and returns the int in the first column of the procedure's first result
     * row, or -1 if there is no row or a SQLException is caught. Other exceptions, such as one
     * raised by a null argument, are not caught here and reach the caller after finally closes the
     * resources.
     */
    @Override
	public int insert(ItemStockOutDetails itemstockoutdetails)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
            // Seven placeholders are bound in this order: stock-out id, item id, unit id,
            // quantity, price, amount, remark. Because count advances after each set, reordering
            // the setters changes what each procedure parameter receives.
            cs = connection.prepareCall("{call sp_item_stock_out_details_add_new(?,?,?,?,?,?,?)}");
            int count = 1;
            
            cs.setLong(count++,itemstockoutdetails.getItemStockOutId());
	        cs.setLong(count++,itemstockoutdetails.getItemId());
	        cs.setInt(count++,itemstockoutdetails.getUnitId());
	        cs.setDouble(count++,itemstockoutdetails.getQuantity());
	        cs.setDouble(count++,itemstockoutdetails.getPrice());
	        cs.setDouble(count++,itemstockoutdetails.getAmount());
	        cs.setString(count++,itemstockoutdetails.getRemark());
	        
            // executeQuery is used because the procedure's outcome is read from a returned row.
            rs = cs.executeQuery();
            if (rs.next())
            {
	            uid = rs.getInt(1);
            }
            
        } catch (SQLException ex)
        {
            logger.error("ItemStockOutDetailsModelSQL.insert : " + ex.getMessage(), ex);
        } finally
        {
            // Resources are closed in reverse order of opening: result set, statement, then
            // connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Follows the same return contract as insert: the first column of the first result row, or -1
     * when there is no row or a SQLException is caught.
     */
    @Override
	public int updateByID(ItemStockOutDetails itemstockoutdetails)
	{
		Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
            cs = connection.prepareCall("{call sp_item_stock_out_details_update(?,?,?,?,?,?,?,?)}");
            
            int count = 1;
            // The detail id is prepended as the first of eight parameters, followed by the same
            // seven values in the same order as insert.
            cs.setLong(count++,itemstockoutdetails.getItemStockOutDetailId());
        
            cs.setLong(count++,itemstockoutdetails.getItemStockOutId());
	        cs.setLong(count++,itemstockoutdetails.getItemId());
	        cs.setInt(count++,itemstockoutdetails.getUnitId());
	        cs.setDouble(count++,itemstockoutdetails.getQuantity());
	        cs.setDouble(count++,itemstockoutdetails.getPrice());
	        cs.setDouble(count++,itemstockoutdetails.getAmount());
	        cs.setString(count++,itemstockoutdetails.getRemark());
	        
             rs = cs.executeQuery();
            if (rs.next())
            {
            	uid = rs.getInt(1);
            }
            
        } catch (SQLException ex)
        {
            logger.error("ItemStockOutDetailsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * The id is bound as a String with setString, so it is not parsed or checked as a number in
     * Java; the result is the first column of the first row, or -1.
     */
    @Override
	public int deleteByID(String item_stock_out_detail_id)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
             cs = connection.prepareCall("{call sp_item_stock_out_details_delete(?)}");

             cs.setString(1, item_stock_out_detail_id);
             rs = cs.executeQuery();
             if (rs.next())
                uid = rs.getInt(1);
            
        } catch (SQLException ex)
        {
            logger.error("ItemStockOutDetailsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    
    /**
     * Fills the caller's object in place. With no row, the object is left unchanged and -1 is
     * returned. This method catches every Exception, so a null target is logged and reported as
     * -1, and a failure partway through the setters can leave the object partly filled.
     */
    @Override
	public int selectByID(String item_stock_out_detail_id, ItemStockOutDetails itemstockoutdetails)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
             cs = connection.prepareCall("{call sp_item_stock_out_details_get_by_id(?)}");

            cs.setString(1,item_stock_out_detail_id);
             rs = cs.executeQuery();
            // Only the first row is read; any further rows the procedure returns are ignored.
            if (rs.next())
            {
            	// fill the caller's object with the row
            	itemstockoutdetails.setItemStockOutDetailId(rs.getLong("item_stock_out_detail_id"));	
	            itemstockoutdetails.setItemStockOutId(rs.getLong("item_stock_out_id"));	
	            itemstockoutdetails.setItemId(rs.getLong("item_id"));	
	            itemstockoutdetails.setUnitId(rs.getInt("unit_id"));	
	            itemstockoutdetails.setQuantity(rs.getDouble("quantity"));
	            itemstockoutdetails.setPrice(rs.getDouble("price"));
	            itemstockoutdetails.setAmount(rs.getDouble("amount"));	
	            itemstockoutdetails.setRemark(rs.getString("remark"));	
                
                // Set only after all eight columns are mapped, so 1 means the object was fully
                // filled.
                uid = 1;
            }
        }
        catch (Exception ex)
        {
            logger.error("ItemStockOutDetailsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
    }
    /**
     * Appends to the caller's list without clearing it, so rows added before an exception stay in
     * the list even though -1 is returned.
     */
    @Override
	public int selectAll(List<ItemStockOutDetails> listItemStockOutDetails)
	{
        Connection connection                           = null;
        ResultSet  rs                                   = null;
        CallableStatement cs                            = null;
        int uid                                         = -1;
        
        try
        {
            connection  = SQLConnFactory.getConnection();
            
            cs = connection.prepareCall("{call sp_item_stock_out_details_get_list()}");
            rs = cs.executeQuery();
            while(rs.next())
            {
				ItemStockOutDetails itemstockoutdetails = new ItemStockOutDetails();
				itemstockoutdetails.setItemStockOutDetailId(rs.getLong("item_stock_out_detail_id"));
				itemstockoutdetails.setItemStockOutId(rs.getLong("item_stock_out_id"));
				itemstockoutdetails.setItemId(rs.getLong("item_id"));				
				itemstockoutdetails.setUnitId(rs.getInt("unit_id"));				
				itemstockoutdetails.setQuantity(rs.getDouble("quantity"));				
				itemstockoutdetails.setPrice(rs.getDouble("price"));				
				itemstockoutdetails.setAmount(rs.getDouble("amount"));				
				itemstockoutdetails.setRemark(rs.getString("remark"));				
				listItemStockOutDetails.add(itemstockoutdetails);
				
            }
            // Reached after the loop ends, so an empty result still returns 1 and leaves the list
            // unchanged.
            uid = 1;
            
        } catch (Exception ex)
        {
            logger.error("ItemStockOutDetailsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        
        return uid;
	}
}
