/*
 * Routes event location request commands, given as a text command plus a JSON payload, to one of
 * nine operations. Each operation parses what it needs with Gson and JsonParserUtil, calls the SQL
 * DAO from EventOfLocationRequestModelFactory and appends one formatted response to the caller's
 * builder. It returns 0 when the DAO result is above 0 and -1 otherwise, including when parsing or
 * the DAO throws, since those exceptions are logged and turned into the failure response. process
 * copies that code into verifyContent. The class is a lazily created singleton whose only state is
 * a shared Gson and a logger.
 */
package com.mitanor.event_request_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.AmenitiesNotification;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * The only constructor is private, so getInstance is the way to obtain an instance.
 */
public class EventOfLocationRequestHandler {
    private static EventOfLocationRequestHandler _instance = null;
    /**
     * Guards only the creation of _instance; once it exists, getInstance returns without locking.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());  
    
    /**
     * One Gson shared by all calls. It parses payloads and builds the search and report response
     * trees, binding by field name.
     */
    private static final Gson _gson = new Gson();
    
    private EventOfLocationRequestHandler(){
        
    }
    
    /**
     * Checks for null once without the lock, so calls after creation skip locking. It checks again
     * under the lock, so a thread that waited while another thread created the instance does not
     * create a second one.
     */
    public static EventOfLocationRequestHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new EventOfLocationRequestHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}
    
    /**
     * Picks the operation by exact, case-sensitive match on cmd. err starts at -1, so an unknown
     * command is answered "Not support" with -1.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        
        switch(cmd){
            case "add":
                err = addEventOfLocationRequest(data, respContent);
                break;
            case "check_valid_add":
                err = checkValidAddRequest(data, respContent);
                break;
            case "check_valid_update":
                err = checkValidUpdateRequest(data, respContent);
                break;
            case "delete":
                err = deleteEventOfLocationRequest(data, respContent);
                break;
            case "update":
                err = updateEventOfLocationRequest(data, respContent);
                break;
            case "detail":
                err = getEventOfLocationRequestById(data, respContent);
                break;
            case "list":
                err = getListEventOfLocationRequest(data, respContent);
                break;
            case "search":
                err = getSearchEventOfLocationRequest(data, respContent);
                break;
            case "report":
                err = getSearchEventOfLocationRequestReport(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;            
        }
        
        // Runs after every branch, including the unknown-command one. For example, "detail" for an
        // id the DAO does not find leaves -1 in both builders.
        verifyContent.append(CommonService.FormatResponse(err, "","")); 
    }
    
    /**
     * Asks the DAO whether the request can be added; the DAO fills list, and only a result above 0
     * returns that list with code 0. A null or empty payload makes Gson return null, so the next
     * line throws, and the catch answers -1.
     */
    public long checkValidAddRequest(String data, StringBuilder content){
        long uid = 0;
        long ret = -1;
        EventOfLocationRequest obj = null;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();        
            EventOfLocationRequestReqInfo reqInfo = _gson.fromJson(data, EventOfLocationRequestReqInfo.class );
        
            obj = reqInfo.getEventOfLocationRequest();            
            
            List<EventOfLocationRequest> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
        
            uid =  dao.checkValidAddRequest(company_id, language_id, obj, list);
                
            if(uid > 0){            
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "event_of_location_request_list",list)); 
                // Returning here skips the fallback append below, so only one response is written.
                return ret;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.checkValidAddRequest : " + ex.getMessage(), ex);
        }    
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Same flow as checkValidAddRequest but uses the DAO's update check; the list it fills is
     * returned only when the result is above 0.
     */
    public long checkValidUpdateRequest(String data, StringBuilder content){
        long ret = -1;
        long uid = 0;
        EventOfLocationRequest obj = null;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();        
            EventOfLocationRequestReqInfo reqInfo = _gson.fromJson(data, EventOfLocationRequestReqInfo.class );
        
            obj = reqInfo.getEventOfLocationRequest();            
            
            List<EventOfLocationRequest> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
        
            uid =  dao.checkValidUpdateRequest(company_id, language_id, obj, list);
                
            if(uid > 0){            
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "event_of_location_request_list",list)); 
                return ret;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.checkValidUpdateRequest : " + ex.getMessage(), ex);
        }    
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Inserts a new request and, on success, sends the notification e-mail and returns the stored
     * object with its new id.
     */
    public long addEventOfLocationRequest(String data, StringBuilder content){
        
        long uid = 0;
        long ret = -1;
        EventOfLocationRequest obj = null;
        EventOfLocation notify = null;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL(); 
            
            EventOfLocationRequestReqInfo reqInfo = _gson.fromJson(data, EventOfLocationRequestReqInfo.class );
            obj = reqInfo.getEventOfLocationRequest();
            
            // Parses the same JSON text a second time into a different request type to get the
            // EventOfLocation handed to the notification.
            EventOfLocationReqInfo reqInfo1 = _gson.fromJson(data, EventOfLocationReqInfo.class );
            notify = reqInfo1.getEventOfLocation();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            // Drops any cleaning amount when the flag is 0: is_cleaning_fee 0 with
            // cleaning_fee_amount 120 is inserted with 0. Update does the same, so both paths
            // store the same pair.
            if(obj.getIsCleaningFee() == 0)
                obj.setCleaningFeeAmount(0);
            
            // insert returns the new id; a value above 0 counts as success.
            uid =  dao.insert(company_id, obj);
                
            if(uid > 0){
                // ret is set before the notification call. If sending throws, the catch leaves ret
                // at 0 and uid positive, and the caller still gets a success response with the
                // object.
                ret = 0;
                 //send email
                AmenitiesNotification.getInstance().getEventOfLocationRequestEmailNotification(company_id, language_id, obj, notify);
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.addEventOfLocationRequest : " + ex.getMessage(), ex);
        }    
        // Needs both a parsed object and a positive id. The id from insert replaces whatever
        // event_of_location_request_id the client sent.
        if(obj != null && uid > 0){
            obj.setEventOfLocationRequestId(uid);
            content.append(CommonService.FormatResponse(ret, "", "event_of_location_request", obj));
        }else
            content.append(CommonService.FormatResponse(ret, "", ""));        
        
        return ret;
    }
    
    /**
     * Updates by the id inside the request object. On success the response echoes the object as
     * sent, after the cleaning-fee reset, rather than a fresh read from the DAO.
     */
    public long updateEventOfLocationRequest(String data, StringBuilder content){
        long ret = -1;
        long uid = 0;
        EventOfLocationRequest obj = null;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();        
            EventOfLocationRequestReqInfo reqInfo = _gson.fromJson(data, EventOfLocationRequestReqInfo.class );
        
            obj = reqInfo.getEventOfLocationRequest();            
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            if(obj.getIsCleaningFee() == 0)
                obj.setCleaningFeeAmount(0);
            
            uid =  dao.updateByID(company_id,language_id,obj);
                
            if(uid > 0){            
                ret = 0;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.updateEventOfLocationRequest : " + ex.getMessage(), ex);
        }                         
        if(obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "", "event_of_location_request", obj));
        }else
            content.append(CommonService.FormatResponse(ret, "", ""));        
        
        return ret;
    }
    
    /**
     * Deletes by the id at event_of_location_request.event_of_location_request_id, read as a
     * string and handed to the DAO unparsed, and uses no language id. Only a DAO result above 0
     * gives 0, and either way the response carries no data.
     */
    public int deleteEventOfLocationRequest(String data, StringBuilder content){
        int ret = -1;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();
            
            String id = JsonParserUtil.parseStringValue(data, "event_of_location_request", "event_of_location_request_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            
            int uid =  dao.deleteByID(company_id, id);
            
            if(uid > 0){            
                ret = 0;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.deleteEventOfLocationRequest : " + ex.getMessage(), ex);
        }     
        
        content.append(CommonService.FormatResponse(ret, "", ""));       
        
        return ret;
    }
    
    /**
     * Fills a new, empty object through the DAO's selectByID. A result above 0 returns that
     * object; anything else answers -1 with no object.
     */
    public int getEventOfLocationRequestById(String data, StringBuilder content){
        int ret = -1;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();
            
            String id = JsonParserUtil.parseStringValue(data, "event_of_location_request", "event_of_location_request_id");
            
            EventOfLocationRequest obj = new EventOfLocationRequest();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
        
            int uid =  dao.selectByID(company_id, language_id,id, obj);
                
            if(uid > 0){            
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "event_of_location_request", obj)); 
                return ret;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.getEventOfLocationRequestById: " + ex.getMessage(), ex);
        }    
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Fetches all requests for the company and language; a DAO result that is not above 0, such as
     * a count of zero, is answered with -1 the same as an error.
     */
    public int getListEventOfLocationRequest(String data, StringBuilder content){
        int ret = -1;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();
            List<EventOfLocationRequest> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
        
            int uid =  dao.selectAll(company_id, language_id, list);
                
            if(uid > 0){            
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "event_of_location_request_list",list)); 
                return ret;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.getListEventOfLocationRequest : " + ex.getMessage(), ex);
        }    
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Uses the parsed request object as the filter and passes page size and index as strings. The
     * DAO fills both list and page, and the response wraps them in one JSON object under
     * event_of_location_request_list and page.
     */
    public int getSearchEventOfLocationRequest(String data, StringBuilder content){
        int ret = -1;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();
            List<EventOfLocationRequest> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            
            EventOfLocationRequestReqInfo reqInfo = _gson.fromJson(data, EventOfLocationRequestReqInfo.class );
            EventOfLocationRequest obj = reqInfo.getEventOfLocationRequest();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);             
            PagingInfo page = new PagingInfo();
        
            int uid =  dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
                
            if(uid > 0){            
                ret = 0;
                JsonObject json = new JsonObject();                    
                json.add("event_of_location_request_list",_gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "",json)); 
                return ret;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.getSearchEventOfLocationRequest : " + ex.getMessage(), ex);
        }    
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Works like search, but the room filters come from the JSON's rooms object: room_id and
     * room_type_id are converted to long and written onto the filter, while location_id goes to
     * the DAO as a separate string.
     */
    public int getSearchEventOfLocationRequestReport(String data, StringBuilder content){
        int ret = -1;
        
        try{
            EventOfLocationRequestModel dao = EventOfLocationRequestModelFactory.getDaoSQL();
            List<EventOfLocationRequest> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            
            EventOfLocationRequestReqInfo reqInfo = _gson.fromJson(data, EventOfLocationRequestReqInfo.class );
            EventOfLocationRequest obj = reqInfo.getEventOfLocationRequest();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);             
            
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id"); 
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id"); 
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id"); 
            
            // Overwrites whatever room ids the request object held: rooms.room_id "12" ends up as
            // 12 on obj.
            obj.setRoomId(UtilityConvert.ConvertLong(room_id));
            obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
            
            PagingInfo page = new PagingInfo();
        
            int uid =  dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
                
            if(uid > 0){            
                ret = 0;
                JsonObject json = new JsonObject();                    
                json.add("event_of_location_request_list",_gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "",json)); 
                return ret;
            }
        }catch(Exception ex){
             logger.error("EventOfLocationRequestHandler.getSearchEventOfLocationRequestReport : " + ex.getMessage(), ex);
        }    
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
