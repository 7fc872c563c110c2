/*
 * Routes JSON-encoded advertising channel commands to the SQL data access object and writes a
 * formatted result into buffers supplied by the caller. process picks a handler by command name.
 * Each handler gets the DAO from the factory, reads the request with Gson or JsonParserUtil, reads
 * the company id, and makes one DAO call. A positive DAO result maps to code 0 and anything else
 * to -1. Exceptions are logged and swallowed, so every handler still appends exactly one response;
 * the class is a lazily built singleton with no per-request state.
 */
package com.mitanor.apartment_sales_marketing;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesAdvertisingChannelHandler {
	private static ApartmentSalesAdvertisingChannelHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass()); 

	private static final Gson _gson = new Gson();

	private ApartmentSalesAdvertisingChannelHandler(){
	}

	/**
	 * Checks for the instance both before and after taking createLock_. Callers after creation
	 * skip the lock, and the re-check under the lock stops a second construction by racing first
	 * callers.
	 */
	public static ApartmentSalesAdvertisingChannelHandler getInstance(){
		if( _instance == null){ 
			createLock_.lock();
			try{
				if(_instance == null){
					_instance = new ApartmentSalesAdvertisingChannelHandler();
				}
			}finally{
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent gets the full response from the handler, while verifyContent always gets a bare
	 * response with only the result code. err starts at -1, so an unknown command puts -1 in both
	 * buffers, with "Not support" added to respContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		int err = -1;
		switch(cmd){
			case "add":
				err = addApartmentSalesAdvertisingChannel(data, respContent);
				break;
			case "add_list":
				err = addListApartmentSalesAdvertisingChannel(data, respContent); 
				break;				
			case "delete":
				err = deleteApartmentSalesAdvertisingChannel(data, respContent);
				break;
			case "delete_by_marketing_id":
				err = deleteApartmentSalesAdvertisingChannelByMarketingId(data, respContent);
				break;	
			case "update":
				err = updateApartmentSalesAdvertisingChannel(data, respContent);
				break;
			case "detail":
				err = getApartmentSalesAdvertisingChannelById(data, respContent);
				break;
			case "list":
				err = getListApartmentSalesAdvertisingChannel(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err,"Not support"));
		}

		verifyContent.append(CommonService.FormatResponse(err,"" ,""));
	}

	/**
	 * A null DAO, JSON Gson cannot parse, or a failing insert all throw inside the try. Each such
	 * case ends with ret -1 and an empty response body.
	 */
	public int addApartmentSalesAdvertisingChannel(String data, StringBuilder content){
		long uid = 0 ; 
		int ret = -1 ; 
		ApartmentSalesAdvertisingChannel obj = null;
		try
		{
			ApartmentSalesAdvertisingChannelModel dao=ApartmentSalesAdvertisingChannelModelFactory.getDaoSQL();
			ApartmentSalesAdvertisingChannelReqInfo reqInfo = _gson.fromJson(data,ApartmentSalesAdvertisingChannelReqInfo.class);			
			obj = reqInfo.getApartmentSalesAdvertisingChannel();
			String company_id=JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);	 
			// A result of 0 or less from insert counts as a failure even when no exception was
			// raised.
			if( uid > 0){
				ret = 0;
			}
		}
		catch( Exception ex)
		{
			logger.error("ApartmentSalesAdvertisingChannelHandler.addApartmentSalesAdvertisingChannel : " + ex.getMessage(), ex);
		}	 
				
		if (obj!= null && uid > 0)
		 {	obj.setApartmentSalesAdvertisingChannelId(uid); 
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_advertising_channel" ,obj));
		}else{ 
			content.append(CommonService.FormatResponse(ret, "", ""));
		}			
		return ret;
	}
	
	/**
	 * This is a bulk insert. The marketing id is read from the apartment_sales_marketing object,
	 * not from each channel, and is passed together with the whole list. The response never
	 * includes the rows, only the result code.
	 */
	public int addListApartmentSalesAdvertisingChannel(String data, StringBuilder content){
		long uid = 0 ; 
		int ret = -1 ; 
		List<ApartmentSalesAdvertisingChannel> list_obj = null;
		try
		{
			ApartmentSalesAdvertisingChannelModel dao=ApartmentSalesAdvertisingChannelModelFactory.getDaoSQL();
			ApartmentSalesAdvertisingChannelReqInfo reqInfo = _gson.fromJson(data,ApartmentSalesAdvertisingChannelReqInfo.class);			
			String marketing_id = JsonParserUtil.getProperties(data,"apartment_sales_marketing","apartment_sales_marketing_id");
			list_obj = reqInfo.getApartmentSalesAdvertisingChannelList();
			String company_id=JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,marketing_id,list_obj);	 
			if( uid > 0){
				ret = 0;
			}
		}
		catch( Exception ex)
		{
			logger.error("ApartmentSalesAdvertisingChannelHandler.addListApartmentSalesAdvertisingChannel : " + ex.getMessage(), ex);
		}	 
				
		 content.append(CommonService.FormatResponse(ret, "", "")); 		 
		return ret;
	}

	/**
	 * On success, the response echoes the request object as parsed instead of re-reading the row
	 * from the store.
	 */
	public int updateApartmentSalesAdvertisingChannel(String data, StringBuilder content){
		int ret = -1 ; 
		long uid = 0;
		ApartmentSalesAdvertisingChannel obj = null;
		try
		{
			ApartmentSalesAdvertisingChannelModel dao=ApartmentSalesAdvertisingChannelModelFactory.getDaoSQL();
			ApartmentSalesAdvertisingChannelReqInfo reqInfo = _gson.fromJson(data,ApartmentSalesAdvertisingChannelReqInfo.class);					
			obj = reqInfo.getApartmentSalesAdvertisingChannel();			
			String company_id=JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id,obj);
			if( uid > 0){
				ret = 0;
			}
		}
		catch( Exception ex)
		{
			logger.error("ApartmentSalesAdvertisingChannelHandler.updateApartmentSalesAdvertisingChannel : " + ex.getMessage(), ex);
		}		
		
		if (obj!= null && uid > 0)
		{
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_advertising_channel" ,obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}

	/**
	 * The delete is scoped by company id, marketing id and channel id together. Both ids are read
	 * as strings from the apartment_sales_advertising_channel object.
	 */
	public int deleteApartmentSalesAdvertisingChannel(String data, StringBuilder content){
		int ret = -1 ; 
		try
		{
			ApartmentSalesAdvertisingChannelModel dao=ApartmentSalesAdvertisingChannelModelFactory.getDaoSQL();			
			 String marketing_id = JsonParserUtil.parseStringValue(data, "apartment_sales_advertising_channel","apartment_sales_marketing_id"); 
			 String id = JsonParserUtil.parseStringValue(data, "apartment_sales_advertising_channel","apartment_sales_advertising_channel_id");			
			String company_id=JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,marketing_id, id);
			if( uid > 0){
				ret = 0;
			}
		}
		catch( Exception ex)
		{
			logger.error("ApartmentSalesAdvertisingChannelHandler.deleteApartmentSalesAdvertisingChannel : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,"" ,""));

		return ret;
	}
	
	
	/**
	 * The marketing id is read from the apartment_sales_advertising_channel object here. This
	 * differs from add_list, which reads it from apartment_sales_marketing.
	 */
	public int deleteApartmentSalesAdvertisingChannelByMarketingId(String data, StringBuilder content){
		int ret = -1 ; 
		try
		{
			ApartmentSalesAdvertisingChannelModel dao=ApartmentSalesAdvertisingChannelModelFactory.getDaoSQL();			
			 String marketing_id = JsonParserUtil.parseStringValue(data, "apartment_sales_advertising_channel","apartment_sales_marketing_id"); 		 			
			String company_id=JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByMarketingID(company_id,marketing_id);
			// If deleteByMarketingID returns 0, ret stays -1, so the caller sees the same code as
			// on an exception.
			if( uid > 0){
				ret = 0;
			}
		}
		catch( Exception ex)
		{
			logger.error("ApartmentSalesAdvertisingChannelHandler.deleteApartmentSalesAdvertisingChannelByMarketingId : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,"" ,""));

		return ret;
	}

	/**
	 * selectByID fills the empty obj in place. On success the response is appended inside the try,
	 * and the early return keeps the failure response at the bottom from also being added.
	 */
	public int getApartmentSalesAdvertisingChannelById(String data, StringBuilder content){
		int ret = -1;
		try
		{
			ApartmentSalesAdvertisingChannelModel dao=ApartmentSalesAdvertisingChannelModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_advertising_channel","apartment_sales_advertising_channel_id");
			ApartmentSalesAdvertisingChannel obj = new ApartmentSalesAdvertisingChannel();
			String company_id=JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id,id, obj);
			if( uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_advertising_channel", obj));
				return ret;
			}
		}
		catch( Exception ex)
		{
			logger.error("ApartmentSalesAdvertisingChannelHandler.getApartmentSalesAdvertisingChannelById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));

		return ret;
	}

	/**
	 * The DAO appends rows into the local list. Whenever selectAll returns 0 or less, no list is
	 * sent and the code is -1, the same as on an exception.
	 */
	public int getListApartmentSalesAdvertisingChannel(String data, StringBuilder content){
		int ret = -1;
		try
		{
			ApartmentSalesAdvertisingChannelModel dao=ApartmentSalesAdvertisingChannelModelFactory.getDaoSQL();
			List<ApartmentSalesAdvertisingChannel> list = new ArrayList<>();
			String company_id=JsonParserUtil.getCompanyId(data);
			String apartment_sales_marketing_id=JsonParserUtil.getProperties(data, "apartment_sales_advertising_channel","apartment_sales_marketing_id");
			int uid = dao.selectAll(company_id,apartment_sales_marketing_id, list);
			if( uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_advertising_channel_list" ,list));

				return ret;
			}
		}
		catch( Exception ex)
		{
			logger.error("ApartmentSalesAdvertisingChannelHandler.getListApartmentSalesAdvertisingChannel : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

}
