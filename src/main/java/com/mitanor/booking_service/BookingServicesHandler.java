/*
 * Routes booking-service commands. process picks a method by cmd; each method reads the company id
 * and payload from the JSON string, calls the BookingServicesModel from
 * BookingServicesModelFactory, and appends one formatted response to the caller's StringBuilder.
 * Every method returns 0 on success and -1 otherwise, and process then echoes that code into
 * verifyContent. Exceptions are logged and become the -1 response rather than being thrown.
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

public class BookingServicesHandler
{
	private static BookingServicesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson shared by all calls, mapping request JSON onto BookingServicesReqInfo.
	 */
	private static final Gson _gson = new Gson();
	
	/**
	 * Private, so getInstance is the only way to obtain a handler.
	 */
	private BookingServicesHandler(){
	}
	
	public static BookingServicesHandler getInstance(){
		if (_instance == null) {
			createLock_.lock();
			try{
				if(_instance == null){
					_instance = new BookingServicesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}
	
	/**
	 * err starts at -1, so an unknown cmd gets "Not support" with code -1; a null cmd makes the
	 * string switch throw NullPointerException before anything is appended. verifyContent gets one
	 * response carrying err, after respContent is filled.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){

		int err = -1;
		
		switch(cmd)
		{
			case "list":
			{
				err = getListBookingServices(data,respContent);
				break;
			}
			
			case "detail":
			{
				err = getBookingServicesById(data,respContent);
				break;
			}
			case "add":
			{
				err =  addBookingServices(data,respContent);
				break;
			}
			
			case "add_list":
			{
				err =  addListBookingServices(data,respContent);
				break;
			}
			
			case "delete":
			{
				err = deleteBookingServices(data,respContent);
				break;
			}
			case "update":
			{
				err = updateBookingServices(data,respContent);
				break;
			}	
			
			default:
			{
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
			}
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	/**
	 * Inserts the whole list from the request in one DAO call; a positive uid counts as success,
	 * and the response then carries the same list object that was passed to insert under
	 * booking_services_list.
	 */
	public int addListBookingServices(String data, StringBuilder content){
		
		long uid = 0;
		int ret = -1;
		List<BookingServices> list = null;
		


		try {
			BookingServicesModel dao = BookingServicesModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
					
			BookingServicesReqInfo reqInfo = _gson.fromJson(data, BookingServicesReqInfo.class);
			list = reqInfo.getBookingServicesList();
			
			 uid = dao.insert(company_id, list);
			 
			if(uid>0){
				ret = 0;
			}		
		} catch (Exception ex){
			logger.error("BookingServicesHandler.addListBookingServices : "+ex.getMessage(), ex);
		}
		
		if(list != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "booking_services_list",list));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	/**
	 * Wraps the single booking_services object in a list so the list-based insert can be reused,
	 * and on success returns that element, list.get(0), under booking_services.
	 */
	public int addBookingServices(String data, StringBuilder content){
		
		long uid = 0;
		int ret = -1;
		BookingServices obj = null;
		List<BookingServices> list = new ArrayList<BookingServices>();
		


		try {
			BookingServicesModel dao = BookingServicesModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
					
			BookingServicesReqInfo reqInfo = _gson.fromJson(data, BookingServicesReqInfo.class);
			obj = reqInfo.getBookingServices();
			// A missing object leaves the list empty, and insert is still called with it.
			if (obj != null)
				list.add(obj);
			
			 uid = dao.insert(company_id, list);
			 
			if(uid>0){
				ret = 0;
			}		
		} catch (Exception ex){
			logger.error("BookingServicesHandler.addBookingServices : "+ex.getMessage(), ex);
		}
		
		if(list != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "booking_services",list.get(0)));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Mirrors addBookingServices, but sends the one-element list to updateByID.
	 */
	public int updateBookingServices(String data, StringBuilder content){
		int ret = -1;
		long uid = 0;
		
		BookingServices obj = null;
		List<BookingServices> list = new ArrayList<BookingServices>();
		
		try {
			BookingServicesModel dao = BookingServicesModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			BookingServicesReqInfo reqInfo = _gson.fromJson(data, BookingServicesReqInfo.class);
			obj = reqInfo.getBookingServices();
			if (obj != null)
				list.add(obj);
			
			uid = dao.updateByID(company_id, list);
			if(uid >0){
				ret = 0;	
			}		
		} catch (Exception ex){
			logger.error("BookingServicesHandler.updateBookingServices : "+ex.getMessage(), ex);
		}
		
		if(list != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "booking_services",list.get(0)));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Both ids are read as strings from the booking_services object and passed unchanged to
	 * deleteByID; the response carries only the code, never data.
	 */
	public int deleteBookingServices(String data, StringBuilder content){
		int ret = -1;

		try{			
			BookingServicesModel dao = BookingServicesModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			String booking_id = JsonParserUtil.parseStringValue(data, "booking_services", "booking_id");
			String id = JsonParserUtil.parseStringValue(data, "booking_services", "booking_service_id");
			
			int uid = dao.deleteByID(company_id, booking_id, id);
						
			if(uid >0){
				ret = 0;	
			}		
		} catch (Exception ex){
			logger.error("BookingServicesHandler.deleteBookingServices : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * On success the response is appended and the method returns early, so the empty fallback at
	 * the end is written only on failure and the builder gets exactly one response.
	 */
	public int getBookingServicesById(String data, StringBuilder content){
		int ret = -1;
		
		try {
			BookingServicesModel dao = BookingServicesModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			String id = JsonParserUtil.parseStringValue(data, "booking_services", "booking_service_id");
			BookingServices obj = new BookingServices();
			int uid = dao.selectByID(company_id, language_id, id,obj);
			
			if(uid >0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "booking_services",obj));
				return ret;
			}		
		} catch (Exception ex){
			logger.error("BookingServicesHandler.getBookingServicesById: "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The list is built fresh here and filled by selectAll; success is decided only by selectAll's
	 * return value, not by how many items the list holds.
	 */
	public int getListBookingServices(String data, StringBuilder content){
		int ret = -1;
		
		try {
			BookingServicesModel dao = BookingServicesModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			String booking_id = JsonParserUtil.parseStringValue(data, "booking_services", "booking_id");
			List<BookingServices> list = new ArrayList<BookingServices>();
			int uid = dao.selectAll(company_id, language_id, booking_id,list);
			
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "booking_services_list",list));
				return ret;
			}		
		} catch (Exception ex){
			logger.error("BookingServicesHandler.getListBookingServices : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
