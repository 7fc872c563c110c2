/*
 * Dispatches a command name to one of nine operations on room control units, through one shared
 * instance. Each operation reads the JSON request text with Gson and JsonParserUtil, calls the SQL
 * model from RoomControlUnitModelFactory, and appends a formatted response to the caller's buffer.
 * An operation succeeds with code 0 only when the model call returns a positive value. Otherwise
 * it returns -1 and appends an empty response. Exceptions are logged and end in that same failure
 * response, and process then appends a second response that carries only the code.
 */
package com.mitanor.smart_control_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.room_service.Rooms;
import com.mitanor.room_service.RoomsReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomControlUnitHandler {

	// Singleton object
    private static RoomControlUnitHandler _instance = null; 
    /**
     * Guards only the first creation of _instance; after that getInstance never takes the lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * One Gson instance serves every request; Gson instances are thread-safe, so the handler
     * methods can share it.
     */
    private static final Gson _gson = new Gson();
    
    // Hidden constructor
    private RoomControlUnitHandler() { }
	
	/**
	 * The outer null check skips the lock once the instance exists. The inner check under the lock
	 * stops two threads that both saw null from each building an instance.
	 */
	public static RoomControlUnitHandler getInstance()
	{
		if (_instance == null)
    	{
        	createLock_.lock();
        	try
        	{
        		// read second copy under lock
        		if (_instance == null) {		
        			_instance = new RoomControlUnitHandler();
        		}	        		
        	}
        	finally
        	{
        		// Unlocking in finally releases the lock even if the constructor throws.
        		createLock_.unlock();
        	}	        		
    	}			
		return _instance;
	}
  
	/**
	 * err starts at -1, and the int results from most operations widen to long. An unknown cmd
	 * such as "remove" keeps -1 and writes "Not support". A known cmd such as "list" whose model
	 * call returns 3 sets err to 0.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		long err = -1;
		
		switch (cmd) {
        case "add":
   		 	err = this.addRoomControlUnit(data, respContent);
   		 	break;	   		 
        case "delete":
        	err = this.deleteRoomControlUnit(data, respContent);
   		 	break;	
        case "update":
   		 	err = this.updateRoomControlUnit(data, respContent);
   		 	break;	      
        case "detail":
   		 	err = this.getRoomControlUnitById(data, respContent);
   		 	break;	      
        case "list_by_room":
   		 	err = this.getListRoomControlUnitByRoomId(data, respContent);
   		 	break;	  
        case "list":
   		 	err = this.getListRoomControlUnit(data, respContent);
   		 	break;
        case "search":
   		 	err = this.getSearchRoomControlUnit(data, respContent);
   		 	break;	 
        case "room_not_setup_control_unit":
   		 	err = this.getSearchRoomNotSetupControlUnit(data, respContent);
   		 	break;	  
        case "list_device":
   		 	err = this.getListDeviceRoomControlUnit(data, respContent);
   		 	break;	  
        default:	      		
       		respContent.append(CommonService.FormatResponse(err, "Not support"));
        }	
		
		// Runs after every branch, including an unknown cmd, so verifyContent always receives
		// exactly one code-only response.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Takes the room id from the request's room_control_unit object and passes the string "1" as
	 * is_active. The response then returns that same request object, with whatever the model wrote
	 * into it. If the request has no room_control_unit, obj.getRoomId throws, and the catch turns
	 * that into the failure response.
	 */
	public int getListDeviceRoomControlUnit(String data, StringBuilder content)
	{
		int ret = -1;
		 try
	     {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 
			 RoomControlUnitReqInfo reqInfo = _gson.fromJson(data, RoomControlUnitReqInfo.class);
			 RoomControlUnit obj = reqInfo.getRoomControlUnit();	        
			 String company_id = JsonParserUtil.getCompanyId(data);
			 String language_id = JsonParserUtil.getLanguageId(data);
			 
			 int uid = dao.selectAllDeviceSmartControl(company_id, language_id, String.valueOf(obj.getRoomId()), "1", obj);
	            
	    	// The early return means the failure append at the end runs only for a non-positive
	    	// result or an exception, so content never gets two responses.
	    	if (uid > 0)
	    	{
	    		ret = 0;
	    		content.append( CommonService.FormatResponse(ret, "", "room_control_unit", obj) );
	    		return ret;
	    	}
	     }
		 catch (Exception ex)
	     {
			logger.error("RoomControlUnitHandler.getListDeviceRoomControlUnit : " + ex.getMessage(), ex);
	     }
		 
		 content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
	/**
	 * Parses the body as a RoomsReqInfo, not a control-unit request, and passes the page size and
	 * page index as raw strings. The model fills both list and page, and the success response
	 * wraps them in one JSON object.
	 */
	public int getSearchRoomNotSetupControlUnit(String data, StringBuilder content)
	{
		int ret = -1;
		 try
	     {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 List<Rooms> list = new ArrayList<Rooms>();		
			 
			 RoomsReqInfo reqInfo = _gson.fromJson(data, RoomsReqInfo.class);
			 Rooms obj = reqInfo.getRooms();	        
			 String company_id = JsonParserUtil.getCompanyId(data);
			 String language_id = JsonParserUtil.getLanguageId(data);
			 String page_size = JsonParserUtil.getPageSize(data);
			 String page_index = JsonParserUtil.getPageIndex(data);
			 PagingInfo page = new PagingInfo();
			 
			 int uid = dao.selectSearchRoomNotSetup(company_id, language_id, obj, page_size, page_index, list, page);
	            
	    	if (uid > 0)
	    	{
	    		ret = 0;
                JsonObject json = new JsonObject();
	    		// The keys "rooms_list" and "page" are the shape that clients of this command
	    		// read.
	    		json.add("rooms_list", _gson.toJsonTree(list));
	    		json.add("page", _gson.toJsonTree(page));
	    		content.append( CommonService.FormatResponse(ret, "", json) );
	    		return ret;
	    	}
	     }
		 catch (Exception ex)
	     {
			logger.error("RoomControlUnitHandler.getSearchRoomNotSetupControlUnit : " + ex.getMessage(), ex);
	     }
		 
		 content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}

	/**
	 * A positive return from insert is treated as the new row id. uid starts at 0, so an exception
	 * before or inside the insert still leads to the failure response.
	 */
	public long addRoomControlUnit(String data, StringBuilder content)
	{
		long uid  = 0;
		long ret = -1;
		RoomControlUnit obj = null;
		try
        {
			RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			RoomControlUnitReqInfo reqInfo = _gson.fromJson(data, RoomControlUnitReqInfo.class);
			obj = reqInfo.getRoomControlUnit();
			String company_id = JsonParserUtil.getCompanyId(data);
			 
        	uid = dao.insert(company_id, obj);
        	if(uid > 0)
        		ret = 0;
        }
        catch (Exception ex)
        {
        	logger.error("RoomControlUnitHandler.addRoomControlUnit : " + ex.getMessage(), ex);
        }
		// The object is echoed only when the request held one and the insert succeeded. Example:
		// insert returns 42, so the response carries obj with room control unit id 42 and code 0.
		if (obj != null && uid > 0)
    	{
			obj.setRoomControlUnitId(uid);
    		content.append(CommonService.FormatResponse(ret, "", "room_control_unit", obj));
    	}
    	else
    		content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
    	
	}
	
	/**
	 * On success the response echoes the object as it was sent, after updateByID; the row is not
	 * read back. A missing room_control_unit leaves obj null and gives the failure response.
	 */
	public long updateRoomControlUnit(String data, StringBuilder content)
	{
		long ret = -1;
		long uid = 0;
		RoomControlUnit obj = null;
		 try
         {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 RoomControlUnitReqInfo reqInfo = _gson.fromJson(data, RoomControlUnitReqInfo.class);
			 obj = reqInfo.getRoomControlUnit(); 
			 String company_id = JsonParserUtil.getCompanyId(data);
			 String language_id = JsonParserUtil.getLanguageId(data);
			 
				uid = dao.updateByID(company_id, language_id, obj);
	            if(uid > 0)
	            	ret = 0;
	     }
		 catch (Exception ex)
		 {
			logger.error("RoomControlUnitHandler.updateRoomControlUnit : " + ex.getMessage(), ex);
		 }
		
		 if (obj != null && uid > 0)
	    	{
	    		content.append(CommonService.FormatResponse(ret, "", "room_control_unit", obj));
	    	}
	    	else
	    		content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
	/**
	 * The id is read as a string from room_control_unit.room_control_unit_id. A delete response
	 * never carries data, only the code.
	 */
	public int deleteRoomControlUnit(String data, StringBuilder content)
	{
		int ret = -1;
		 try
	     {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 String id = JsonParserUtil.parseStringValue(data, "room_control_unit", "room_control_unit_id");
			 String company_id = JsonParserUtil.getCompanyId(data);
			 
			 int uid = dao.deleteByID(company_id, id);
	            if(uid > 0)
	            	ret = 0; 
	     }
		 catch (Exception ex)
	     {
			logger.error("RoomControlUnitHandler.deleteRoomControlUnit : " + ex.getMessage(), ex);
	     }
		 
		 content.append( CommonService.FormatResponse(ret, "", "") ); 
		return ret;
	}
	
	/**
	 * obj is passed in empty and returned unchanged by this method. The detail in the response is
	 * therefore only what selectByID writes into it.
	 */
	public int getRoomControlUnitById(String data, StringBuilder content)
	{
		int ret = -1;
		 try
	     {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 String id = JsonParserUtil.parseStringValue(data, "room_control_unit", "room_control_unit_id");
			 RoomControlUnit obj = new RoomControlUnit();  
			 String company_id = JsonParserUtil.getCompanyId(data);
			 String language_id = JsonParserUtil.getLanguageId(data);
			 
			 int uid = dao.selectByID(company_id, language_id, id, obj);
	            
	    	if (uid > 0)
	    	{
	    		ret = 0;
	    		content.append( CommonService.FormatResponse(ret, "", "room_control_unit", obj) );
	    		return ret;
	    	}
	     }
		 catch (Exception ex)
	     {
			logger.error("RoomControlUnitHandler.getRoomControlUnitById: " + ex.getMessage(), ex);
	     }
		 
		 content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
	/**
	 * The model fills one object for the room, and the handler wraps it in a one-element list
	 * under "room_control_unit_list". This keeps the same key and shape as the list command.
	 */
	public int getListRoomControlUnitByRoomId(String data, StringBuilder content)
	{
		int ret = -1;
		 try
	     {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 List<RoomControlUnit> list = new ArrayList<RoomControlUnit>();
			 RoomControlUnit obj = new RoomControlUnit();	        	
			 String company_id = JsonParserUtil.getCompanyId(data);
			 String language_id = JsonParserUtil.getLanguageId(data);
			 // Unlike detail and delete, room_id is read with getProperties rather than
			 // parseStringValue.
			 String room_id = JsonParserUtil.getProperties(data, "room_control_unit", "room_id"); 
			 
			 int uid = dao.selectByRoomID(company_id, language_id, room_id, obj);
	            
	    	if (uid > 0)
	    	{
	    		list.add(obj);
	    		ret = 0;
	    		content.append( CommonService.FormatResponse(ret, "", "room_control_unit_list", list) );
	    		return ret;
	    	}
	     }
		 catch (Exception ex)
	     {
			logger.error("RoomControlUnitHandler.getListRoomControlUnitByRoomId : " + ex.getMessage(), ex);
	     }
		 
		 content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
	/**
	 * The request's room_control_unit is passed to the model as the filter object, and the model
	 * fills list. If the model returns 0 or less, the caller gets the failure response, even
	 * though no exception occurred.
	 */
	public int getListRoomControlUnit(String data, StringBuilder content)
	{
		int ret = -1;
		 try
	     {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 List<RoomControlUnit> list = new ArrayList<RoomControlUnit>();
			 
			 RoomControlUnitReqInfo reqInfo = _gson.fromJson(data, RoomControlUnitReqInfo.class);
			 RoomControlUnit obj = reqInfo.getRoomControlUnit(); 
			 String company_id = JsonParserUtil.getCompanyId(data);
			 String language_id = JsonParserUtil.getLanguageId(data);
			 
			 int uid = dao.selectAll(company_id, language_id, obj, list);
	            
	    	if (uid > 0)
	    	{
	    		ret = 0;
	    		content.append( CommonService.FormatResponse(ret, "", "room_control_unit_list", list) );
	    		return ret;
	    	}
	     }
		 catch (Exception ex)
	     {
			logger.error("RoomControlUnitHandler.getListRoomControlUnit : " + ex.getMessage(), ex);
	     }
		 
		 content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
	/**
	 * Builds a paged search. location_id and room_id come from the request's "rooms" object, while
	 * the other filters come from room_control_unit.
	 */
	public int getSearchRoomControlUnit(String data, StringBuilder content)
	{
		int ret = -1;
		 try
	     {
			 RoomControlUnitModel dao = RoomControlUnitModelFactory.getDaoSQL();
			 List<RoomControlUnit> list = new ArrayList<RoomControlUnit>();
			 String company_id = JsonParserUtil.getCompanyId(data);
			 
			 RoomControlUnitReqInfo reqInfo = _gson.fromJson(data, RoomControlUnitReqInfo.class);
			 RoomControlUnit obj = reqInfo.getRoomControlUnit(); 
			 String language_id = JsonParserUtil.getLanguageId(data);
			 String page_size = JsonParserUtil.getPageSize(data);
			 String page_index = JsonParserUtil.getPageIndex(data);
			 PagingInfo page = new PagingInfo();
			 
			 String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id"); 
			 String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id"); 
			 // Overwrites any room id sent inside room_control_unit with the value converted from
			 // rooms.room_id. obj must be non-null here, otherwise the exception path yields the
			 // failure response.
			 obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			 
			 int uid = dao.selectAll(company_id, language_id, location_id, obj, page_size, page_index, list, page);
	            
	    	if (uid > 0)
	    	{
	    		ret = 0;
                JsonObject json = new JsonObject();
	    		// The search response uses the same two-key layout as the rooms search, with
	    		// "room_control_unit_list" in place of "rooms_list".
	    		json.add("room_control_unit_list", _gson.toJsonTree(list));
	    		json.add("page", _gson.toJsonTree(page));
	    		content.append( CommonService.FormatResponse(ret, "", json) );
	    		return ret;
	    	}
	     }
		 catch (Exception ex)
	     {
			logger.error("RoomControlUnitHandler.getSearchRoomControlUnit : " + ex.getMessage(), ex);
	     }
		 
		 content.append( CommonService.FormatResponse(ret, "", "") );
		return ret;
	}
	
}
