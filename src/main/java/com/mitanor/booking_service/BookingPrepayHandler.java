/*
 * Runs the booking-prepayment commands against BookingPrepayModel and writes JSON replies into
 * builders the caller supplies. process picks a method by cmd. Each method reads company_id (plus
 * language_id for detail and list) from data, calls one model method, and maps a positive result
 * to status 0 and anything else to -1. Each method appends one response to content, then process
 * appends a status-only copy to verifyContent. Exceptions are caught and logged in each method,
 * including an UncheckedIOException from the factory.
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

public class BookingPrepayHandler
{
	private static BookingPrepayHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass()); 

	private static final Gson _gson = new Gson();

    private BookingPrepayHandler() {
    }

	/**
	 * The unlocked null test skips the lock once the instance exists. The second test under
	 * createLock_ stops concurrent first calls from each building an instance.
	 */
	public static BookingPrepayHandler getInstance() 
	{
		if (_instance == null) 
		{
			createLock_.lock();
			try 
			{
				if (_instance == null) 
				{
					_instance = new BookingPrepayHandler();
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
	 * A null cmd makes the String switch throw NullPointerException. An unknown cmd keeps err at
	 * -1, so respContent gets a 'Not support' reply and verifyContent a -1 status.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) 
	{
		int err = -1;
	
		switch(cmd) 
		{
			case"add":
				 err = addBookingPrepay(data, respContent); 
				 break; 
			
			case"delete":
				err = deleteBookingPrepay(data, respContent); 
				break; 
			
			case"update":
				err = updateBookingPrepay(data, respContent); 
				break; 
			
			case"detail":
				err = getBookingPrepayById(data, respContent); 
				break; 
			
			case"list":     			
			     err = getListBookingPrepay(data, respContent); 
			     break; 
			
			default:
				 respContent.append(CommonService.FormatResponse(err, "Not support")); 
				 break; 
		}
		verifyContent.append(CommonService.FormatResponse(err, "", "")); 
	}
	
	/**
	 * On success the model's generated id is set on the request object before it is sent back. For
	 * example, an identity of 7 gives uid 7, ret 0 and a booking_prepay reply with
	 * booking_prepay_id 7. A failed insert or any exception leaves uid at 0 and sends the bare -1
	 * reply.
	 */
	public int addBookingPrepay(String data, StringBuilder content) 
	{
		long uid = 0;
		int ret = -1;
		BookingPrepay obj = null;
		try 
		{
			BookingPrepayModel dao = BookingPrepayModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			BookingPrepayReqInfo reqInfo = _gson.fromJson(data, BookingPrepayReqInfo.class);
			obj = reqInfo.getBookingPrepay();
            uid = dao.insert(company_id, obj);
            if (uid > 0)
            {
            	ret = 0;
            }
		}
		catch (Exception ex) 
		{
			logger.error("BookingPrepayHandler.addBookingPrepay : "+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
		{
			obj.setBookingPrepayId(uid);    
			content.append(CommonService.FormatResponse(ret, "", "booking_prepay", obj)); 
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "", "")); 
		}	
		return ret;
	}
	
	public int updateBookingPrepay(String data, StringBuilder content) 
	{
		int ret = -1;
		long uid = 0;
		BookingPrepay obj = null;
		
		try 
		{
	        BookingPrepayModel dao = BookingPrepayModelFactory.getDaoSQL();
	        String company_id = JsonParserUtil.getCompanyId(data);
	        BookingPrepayReqInfo reqInfo = _gson.fromJson(data, BookingPrepayReqInfo.class);
	        obj = reqInfo.getBookingPrepay();
			// ret becomes 0 only on a positive model result, and the reply sends back the request
			// object as received rather than a fresh read.
			uid = dao.updateByID(company_id, obj);		    
			
			if (uid > 0)
		    {
		    	ret = 0;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingPrepayHandler.updateBookingPrepay : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
		{
			content.append(CommonService.FormatResponse(ret, "", "booking_prepay", obj)); 
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "", "")); 
		}		
		return ret;
	}
    
	public int deleteBookingPrepay(String data, StringBuilder content) 
	{
		int ret = -1;
		
		try 
		{
	        BookingPrepayModel dao = BookingPrepayModelFactory.getDaoSQL();
	        String company_id = JsonParserUtil.getCompanyId(data);		        
			// Both the booking id and the prepayment id are read under the booking_prepay key and
			// passed to the model together.
			String booking_id = JsonParserUtil.parseStringValue(data, "booking_prepay", "booking_id");
			String id = JsonParserUtil.parseStringValue(data, "booking_prepay", "booking_prepay_id");
			int uid = dao.deleteByID(company_id, booking_id,id);		    
			if (uid > 0)
		    {
		    	ret = 0;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingPrepayHandler.deleteBookingPrepay : " + ex.getMessage(), ex);
		}  
		content.append(CommonService.FormatResponse(ret, "", "")); 
		return ret;
	}
    
	public int getBookingPrepayById(String data, StringBuilder content) 
	{
		int ret = -1;
		
		try 
		{
			BookingPrepayModel dao = BookingPrepayModelFactory.getDaoSQL();
		    String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);		        
			String id = JsonParserUtil.parseStringValue(data,"booking_prepay", "booking_prepay_id");
			BookingPrepay obj = new BookingPrepay();
			// obj is filled in place and sent only when the model reports a positive result; the
			// early return stops the failure reply from being added too.
			int uid = dao.selectByID(company_id,language_id, id, obj);
			if (uid > 0)
		    {
				ret = 0;	    	
				content.append(CommonService.FormatResponse(ret, "", "booking_prepay", obj)); 
			    return ret;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingPrepayHandler.getBookingPrepayById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListBookingPrepay (String data, StringBuilder content) 
	{
		int ret = -1;
		
		try 
		{
			BookingPrepayModel dao = BookingPrepayModelFactory.getDaoSQL();
			List<BookingPrepay> list = new ArrayList<BookingPrepay>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String booking_id = JsonParserUtil.parseStringValue(data,"booking_prepay", "booking_id");
			// The list is requested for one booking_id and sent as booking_prepay_list when the
			// model's result is positive.
			int uid = dao.selectAll(company_id,language_id, booking_id, list);
			if (uid > 0)
		    {
				ret = 0;	    	
				content.append(CommonService.FormatResponse(ret, "", "booking_prepay_list", list)); 
			    return ret;
		    }
		} 
		catch (Exception ex) 
		{
			logger.error("BookingPrepayHandler.getListBookingPrepay : "+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
