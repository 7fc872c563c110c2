/*
 * Stores booking messages in SQL Server, one table per company, named by
 * CommonService.getTableName. Each method gets a fresh connection for company_id, runs a single
 * prepared batch, and closes the result set, statement and connection in finally. Each batch
 * starts with SET NOCOUNT ON, so no update count comes back ahead of the trailing SELECT and
 * executeQuery reads that SELECT's row as the result. SQL errors are logged and reported as -1.
 */
package com.mitanor.booking_service;

import com.mitanor.common.CommonService;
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

public class BookingMessagesModelSQL implements BookingMessagesModel {

	private static BookingMessagesModelSQL _instance = null;
	
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass()); 

	/**
	 * Lazy creation with double checking under createLock_. The instance holds only its logger and
	 * no per-call state, so all threads share it.
	 */
	public static BookingMessagesModelSQL getInstance() throws IOException 
	{
		if (_instance == null) 
		{
			createLock_.lock();
			try 
			{
				if (_instance == null) 
				{
					_instance = new BookingMessagesModelSQL();
				}
			} 
			finally 
			{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Returns the new row's identity from SCOPE_IDENTITY(), read as an int. It returns -1 when no
	 * row comes back or an SQLException occurs; other exceptions, such as one caused by a null
	 * bookingmessages, reach the caller.
	 */
	@Override
	public int insert(String company_id, BookingMessages bookingmessages) 
	{
		Connection connection = null;
		ResultSet  rs = null;
		PreparedStatement  cs = null;
		
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "+ CommonService.getTableName(company_id, "booking_messages") + "( [booking_id] ,[created_date] ,[created_by] ,[message_content] ,[message_type]) "+ 
					                         " values (?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result;");				
			// Placeholders are bound in column-list order (booking_id, created_date, created_by,
			// message_content, message_type), with count running from 1 to 5.
			int count = 1;
			cs.setLong(count++, bookingmessages.getBookingId());
			cs.setString(count++, bookingmessages.getCreatedDate());
			cs.setLong(count++, bookingmessages.getCreatedBy());
			cs.setString(count++, bookingmessages.getMessageContent());
			cs.setInt(count++, bookingmessages.getMessageType());
			rs = cs.executeQuery();
            if (rs.next()) 
            {            	
            	uid = rs.getInt(1);	      
            } 
		} 
		catch (SQLException ex) 
		{
			logger.error("BookingMessagesModelSQL.insert : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose (rs);
			SQLConnFactory.safeClose (cs);
			SQLConnFactory.safeClose (connection);
		}
		return uid;
	}

	@Override
	public int updateByID (String company_id, BookingMessages bookingmessages) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
		int uid = -1;
		try 
		{
			connection =SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "booking_messages") + " set [booking_id] = ? ,[created_date] = ? ,[created_by] = ? "+ 
			                                  ",[message_content] = ? ,[message_type] = ? where booking_message_id = ? ; " + "SELECT @@ROWCOUNT as result;");
			int count = 1;
			cs.setLong(count++,  bookingmessages.getBookingId());
			cs.setString(count++,  bookingmessages.getCreatedDate());
			cs.setLong(count++,  bookingmessages.getCreatedBy());
			cs.setString(count++,  bookingmessages.getMessageContent());
			cs.setInt(count++,  bookingmessages.getMessageType());
			cs.setLong(count++, bookingmessages.getBookingMessageId());

			rs = cs.executeQuery();
			if (rs.next()) 
			{
				uid = rs.getInt(1);
			} 
		} 
		catch (SQLException ex) 
		{
			logger.error("BookingMessagesModelSQL.updateByID : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose (cs);
			SQLConnFactory.safeClose (connection);
		}
		return uid;
	}
	
	/**
	 * Returns 1 from the trailing SELECT whenever the batch runs, whether or not a row matched,
	 * and -1 on SQLException. The id is bound as a string.
	 */
	@Override
	public int deleteByID(String company_id, String booking_message_id) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + "delete " + CommonService.getTableName(company_id, "booking_messages") + " where [booking_message_id] = ? ; " + "SELECT 1 as result;");				
			
			cs.setString(1, booking_message_id);
			rs = cs.executeQuery();
			if (rs.next()) 
			{
				uid = rs.getInt(1);	  
			} 
		} 
		catch (SQLException ex) 
		{
			logger.error("BookingMessagesModelSQL.deleteByID : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose (rs);
			SQLConnFactory.safeClose (cs);
			SQLConnFactory.safeClose (connection);
		}							
		return uid;
	}
    
	/**
	 * Copies the first matching row into the caller's bookingmessages and returns 1. When no row
	 * matches, the object is left untouched and -1 is returned. This method catches every
	 * Exception, so a failure while reading columns also yields -1, possibly after some setters
	 * have already run.
	 */
	@Override
	public int selectByID(String company_id, String booking_message_id, BookingMessages bookingmessages) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;	
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + "select * from "+ CommonService.getTableName(company_id, "booking_messages") + " where [booking_message_id] = ?");				
			
			cs.setString(1, booking_message_id);
			rs = cs.executeQuery();
			if (rs.next()) 
			{			    
				bookingmessages.setBookingMessageId(rs.getLong("booking_message_id"));			      
				bookingmessages.setBookingId(rs.getLong("booking_id"));
				bookingmessages.setCreatedDate(rs.getString("created_date"));			      
				bookingmessages.setCreatedBy(rs.getLong("created_by"));
				bookingmessages.setMessageContent(rs.getString("message_content"));			      
				bookingmessages.setMessageType(rs.getInt("message_type"));
				uid = 1;			    
				
			} 
		} 
		catch (Exception ex) 
		{
			logger.error("BookingMessagesModelSQL.selectByID : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose (rs);
			SQLConnFactory.safeClose (cs);
			SQLConnFactory.safeClose (connection);
		}							
		return uid;
	}
	
	/**
	 * Appends one new BookingMessages per row of the company's table to the caller's list, with no
	 * filter, and returns 1 once the loop ends, even for zero rows. An exception mid-loop returns
	 * -1 but leaves the rows already added in the list.
	 */
	@Override
	public int selectAll(String company_id, List<BookingMessages> listBookingMessages)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);			
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from  " + CommonService.getTableName(company_id, "booking_messages") + " ; ");						
			rs = cs.executeQuery();
	
			while (rs.next()) 
			{
				BookingMessages bookingmessages = new BookingMessages();
			        
			    bookingmessages.setBookingMessageId(rs.getLong("booking_message_id"));			      
				bookingmessages.setBookingId(rs.getLong("booking_id"));
				bookingmessages.setCreatedDate(rs.getString("created_date"));			      
				bookingmessages.setCreatedBy(rs.getLong("created_by"));
				bookingmessages.setMessageContent(rs.getString("message_content"));			      
				bookingmessages.setMessageType(rs.getInt("message_type"));
                
                listBookingMessages.add(bookingmessages);
			}
			uid = 1;		    	
		} 
		catch (Exception ex) 
		{
			logger.error("BookingMessagesModelSQL.selectAll : " + ex.getMessage(), ex);
		} 
		finally 
		{
			SQLConnFactory.safeClose (rs);
			SQLConnFactory.safeClose (cs);
			SQLConnFactory.safeClose (connection);
		}
		return uid;
	}
}
