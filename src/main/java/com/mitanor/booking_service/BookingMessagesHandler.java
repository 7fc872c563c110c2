/*
 * Runs the booking-message commands against the SQL model and writes JSON replies into builders
 * the caller supplies. process picks a method by cmd. Each method reads company_id and its inputs
 * from the JSON data, calls one BookingMessagesModel method, and maps a positive result to status
 * 0 and anything else to -1. Each method appends exactly one response to content, then process
 * appends a status-only copy to verifyContent. Exceptions are logged inside the methods and never
 * reach the caller.
 */
package com.mitanor.booking_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class BookingMessagesHandler
{
	private static BookingMessagesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass()); 

	private static final Gson _gson = new Gson();

    private BookingMessagesHandler() {
    }

	public static BookingMessagesHandler getInstance() 
	{
		if (_instance == null) 
		{
			createLock_.lock();
			try 
			{
				if (_instance == null) 
				{
					_instance = new BookingMessagesHandler();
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
	 * cmd must be non-null, because switching on a null String throws NullPointerException. An
	 * unknown cmd leaves err at -1, so both builders carry a failure status; otherwise
	 * verifyContent mirrors the status the chosen method returned.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) 
	{
		int err = -1;
	
		switch(cmd) 
		{
			case"add":
				 err = addBookingMessages(data, respContent); 
				 break; 
			case"delete":
				err = deleteBookingMessages(data, respContent); 
				break; 
			case"update":
				err = updateBookingMessages(data, respContent); 
				break; 
			case"detail":
				err = getBookingMessagesById(data, respContent); 
				break; 
			case"list":     			
			     err = getListBookingMessages(data, respContent); 
			     break; 
			default:
				 respContent.append(CommonService.FormatResponse(err, "Not support")); 
				 break; 
		}
		verifyContent.append(CommonService.FormatResponse(err, "", "")); 
	}
	
	/**
	 * Inserts the booking_messages object from data and, on success, sends it back with the
	 * generated id set. For example, an identity of 42 from the model gives uid 42, ret 0 and a
	 * reply whose object has booking_message_id 42. A model result of -1, or any thrown exception,
	 * keeps uid at 0 and sends the bare -1 reply.
	 */
	public int addBookingMessages(String data, StringBuilder content) 
	{
		long uid = 0;
		int ret = -1;
		BookingMessages obj = null;
		try 
		{
			BookingMessagesModel dao = BookingMessagesModelFactory.getDaoSQL();

			BookingMessagesReqInfo reqInfo = _gson.fromJson(data, BookingMessagesReqInfo.class);
			obj = reqInfo.getBookingMessages();
			String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0)
            {
            	ret = 0;
            }
		}
		catch (Exception ex) 
		{
			logger.error("BookingMessagesHandler.addBookingMessages : "+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
		{
			obj.setBookingMessageId(uid);    
			content.append(CommonService.FormatResponse(ret, "", "booking_messages", obj)); 
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "", "")); 
		}	
		return ret;
	}
	
	/**
	 * updateByID returns the matched row count, so an id with no row gives 0 and the bare -1
	 * reply. The object sent back is the one from the request, not one read again from the table.
	 */
	public int updateBookingMessages(String data, StringBuilder content) 
	{
		int ret = -1;
		long uid = 0;
		BookingMessages obj = null;
		
		try 
		{
	        BookingMessagesModel dao = BookingMessagesModelFactory.getDaoSQL();
	        
	        BookingMessagesReqInfo reqInfo = _gson.fromJson(data, BookingMessagesReqInfo.class);
	        obj = reqInfo.getBookingMessages();
	        String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);		    
			
			if (uid > 0)
		    {
		    	ret = 0;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingMessagesHandler.updateBookingMessages : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
		{
			content.append(CommonService.FormatResponse(ret, "", "booking_messages", obj)); 
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "", "")); 
		}		
		return ret;
	}
    
	public int deleteBookingMessages(String data, StringBuilder content) 
	{
		int ret = -1;
		
		try 
		{
	        BookingMessagesModel dao = BookingMessagesModelFactory.getDaoSQL();
				        
			// The id is read as a top-level booking_message_id field of data, not from inside a
			// booking_messages object.
			String id = JsonParserUtil.parseStringValue(data, "booking_message_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);		    
			// The model's result here comes from its trailing SELECT 1, so it is 1 whenever the
			// statement runs without an SQL error, whether or not a row matched.
			if (uid > 0)
		    {
		    	ret = 0;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingMessagesHandler.deleteBookingMessages : " + ex.getMessage(), ex);
		}  
		content.append(CommonService.FormatResponse(ret, "", "")); 
		return ret;
	}
    
	public int getBookingMessagesById(String data, StringBuilder content) 
	{
		int ret = -1;
		
		try 
		{
			BookingMessagesModel dao = BookingMessagesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "booking_message_id");
			// selectByID fills this object in place and returns 1 only when a row was found. The
			// early return stops the failure reply below from being appended as well.
			BookingMessages obj = new BookingMessages();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0)
		    {
				ret = 0;	    	
				content.append(CommonService.FormatResponse(ret, "", "booking_messages", obj)); 
			    return ret;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingMessagesHandler.getBookingMessagesById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListBookingMessages (String data, StringBuilder content) 
	{
		int ret = -1;
		
		try 
		{
			BookingMessagesModel dao = BookingMessagesModelFactory.getDaoSQL();
			
			List<BookingMessages> list = new ArrayList<BookingMessages>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// selectAll returns 1 after reading every row, even when there are none, so an empty
			// table still gives ret 0 and an empty booking_messages_list.
			int uid = dao.selectAll(company_id, list);
			if (uid > 0)
		    {
				ret = 0;	    	
				content.append(CommonService.FormatResponse(ret, "", "booking_messages_list", list)); 
			    return ret;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingMessagesHandler.getListBookingMessages : "+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
