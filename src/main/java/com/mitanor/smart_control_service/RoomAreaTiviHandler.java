/*
 * Dispatches smart-control commands for room-area TV records. process maps a command string to one
 * handler method. Each handler parses the JSON request, takes the company and language ids from
 * it, calls the SQL data access object and appends a formatted response. Every handler returns 0
 * on success and -1 otherwise, and success depends only on the data access call returning a
 * positive number. Exceptions are logged and turned into the -1 response rather than rethrown, and
 * the only shared state is the lazily created singleton and one Gson instance.
 */
package com.mitanor.smart_control_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomAreaTiviHandler {
	
	/**
	 * Set on the first getInstance call; the private constructor leaves getInstance as the only
	 * way to create a handler.
	 */
	private static RoomAreaTiviHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();
	
	private RoomAreaTiviHandler() {
		
	}

	/**
	 * The second null check under createLock_ stops a thread that waited on the lock from
	 * replacing an instance another thread has just created.
	 */
	public static RoomAreaTiviHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomAreaTiviHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Routes on an exact, case-sensitive match of cmd. respContent receives the handler's full
	 * response, while verifyContent receives only the result code with an empty message and
	 * payload. An unknown cmd leaves err at -1, so both buffers report failure and respContent
	 * carries "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "add":
			err = addRoomAreaTivi(data, respContent);
			break;
		case "switch_on_off":
			err = switchOnOffRoomAreaTivi(data, respContent);
			break;
		case "change_channel":
			err = changeChannelRoomAreaTivi(data, respContent);
			break;
		case "change_volume":
			err = changeVolumeRoomAreaTivi(data, respContent);
			break;
		case "delete":
			err = deleteRoomAreaTivi(data, respContent);
			break;
		case "update":
			err = updateRoomAreaTivi(data, respContent);
			break;
		case "detail":
			err = getRoomAreaTiviById(data, respContent);
			break;	
		case "list":
			err = getListRoomAreaTivi(data, respContent);
			break;
		case "search":
			err = getSearchRoomAreaTivi(data, respContent);
			break;
		case "app_search":
			err = getAppSearchRoomAreaTivi(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Runs after the switch for every command, including unsupported ones, so callers always
		// find a code here even when respContent holds a payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
    /**
     * Binds the device from the "room_area_tivi" key and asks the data access object to update its
     * on/off state, scoped by company and language. On success the response echoes the object as
     * the request sent it, not as re-read from storage.
     */
    public long switchOnOffRoomAreaTivi(String data, StringBuilder content) {
    	
    	// ret, uid and obj are declared outside the try so the response block after the catch
    	// still sees how far the call got.
    	long ret = -1;  
        long uid = 0;
    	
    	RoomAreaTiviReqInfo reqInfo;
    	RoomAreaTivi obj = null;
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	reqInfo = _gson.fromJson(data, RoomAreaTiviReqInfo.class);
            obj = reqInfo.getRoomAreaTivi();
           
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

        	uid = dao.updateOnOffByID(company_id, language_id, obj);
        	if (uid > 0) {
            	ret = 0;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.switchOnOffRoomAreaTivi : " + ex.getMessage(), ex);
        }

        // A null obj (no "room_area_tivi" in the request) or a non-positive update result both
        // produce a response with no payload beside ret.
        if (obj == null || uid <= 0) {
        	content.append(CommonService.FormatResponse(ret, "", ""));
        }
        else
        	content.append(CommonService.FormatResponse(ret, "", "room_area_tivi", obj));
        return ret;
    }	
    
    /**
     * Same flow and response rules as switchOnOffRoomAreaTivi, but the data access call updates
     * the channel.
     */
    public long changeChannelRoomAreaTivi(String data, StringBuilder content) {
    	
    	long ret = -1;  
        long uid = 0;
    	
    	RoomAreaTiviReqInfo reqInfo;
    	RoomAreaTivi obj = null;
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	reqInfo = _gson.fromJson(data, RoomAreaTiviReqInfo.class);
            obj = reqInfo.getRoomAreaTivi();
           
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

        	uid = dao.updateChannelByID(company_id, language_id, obj);
        	if (uid > 0) {
            	ret = 0;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.changeChannelRoomAreaTivi : " + ex.getMessage(), ex);
        }

        if (obj == null || uid <= 0) {
        	content.append(CommonService.FormatResponse(ret, "", ""));
        }
        else
        	content.append(CommonService.FormatResponse(ret, "", "room_area_tivi", obj));
        return ret;
    }	
    
    /**
     * Same flow and response rules as switchOnOffRoomAreaTivi, but the data access call updates
     * the volume.
     */
    public long changeVolumeRoomAreaTivi(String data, StringBuilder content) {
    	
    	long ret = -1;  
        long uid = 0;
    	
    	RoomAreaTiviReqInfo reqInfo;
    	RoomAreaTivi obj = null;
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	reqInfo = _gson.fromJson(data, RoomAreaTiviReqInfo.class);
            obj = reqInfo.getRoomAreaTivi();
           
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

        	uid = dao.updateVolumeByID(company_id, language_id, obj);
        	if (uid > 0) {
            	ret = 0;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.changeVolumeRoomAreaTivi : " + ex.getMessage(), ex);
        }

        if (obj == null || uid <= 0) {
        	content.append(CommonService.FormatResponse(ret, "", ""));
        }
        else
        	content.append(CommonService.FormatResponse(ret, "", "room_area_tivi", obj));
        return ret;
    }	
    
    /**
     * Inserts under the request's company id only; no language id is read. The positive value from
     * insert is treated as the new tivi id. For example, insert returning 57 gives ret 0 and an
     * echoed object whose tivi id is 57.
     */
    public long addRoomAreaTivi(String data, StringBuilder content) {
    	long uid = 0;
    	
    	long ret = -1;
    	RoomAreaTiviReqInfo reqInfo;
    	RoomAreaTivi obj = null;
    	
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	reqInfo = _gson.fromJson(data, RoomAreaTiviReqInfo.class);
            obj = reqInfo.getRoomAreaTivi();
           
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
            	ret = 0;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.addRoomAreaTivi : " + ex.getMessage(), ex);
        }
        if (obj == null || uid <= 0 ) {
        	content.append(CommonService.FormatResponse(ret, "", ""));
        }
        else {
        	// Must run before FormatResponse so the serialized object carries the generated id.
        	obj.setTiviId(uid);
        	content.append(CommonService.FormatResponse(ret, "", "room_area_tivi", obj));
        }
        return ret;
    }

    /**
     * Full update by id, with the same response rules as the on/off command, echoing the request's
     * object.
     */
    public long updateRoomAreaTivi(String data, StringBuilder content) {
    	
    	long ret = -1;
        long uid = 0;
    	
    	RoomAreaTiviReqInfo reqInfo;
    	RoomAreaTivi obj = null;
    	
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	reqInfo = _gson.fromJson(data, RoomAreaTiviReqInfo.class);
            obj = reqInfo.getRoomAreaTivi();
           
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

        	uid = dao.updateByID(company_id, language_id, obj);
        	if (uid > 0) {
            	ret = 0;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.updateRoomAreaTivi : " + ex.getMessage(), ex);
        }

        if (obj == null || uid <= 0) {
        	content.append(CommonService.FormatResponse(ret, "", ""));
        }
        else
        	content.append(CommonService.FormatResponse(ret, "", "room_area_tivi", obj));
        return ret;
    }    

    /**
     * Reads tivi_id as a string from inside the "room_area_tivi" object instead of binding the
     * whole object with Gson, and passes it to deleteByID. The response never has a payload, so
     * only the code shows success.
     */
    public int deleteRoomAreaTivi(String data, StringBuilder content) {
    	int ret = -1;
    	
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	String id = JsonParserUtil.parseStringValue(data, "room_area_tivi", "tivi_id");
            
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
            	ret = 0;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.deleteRoomAreaTivi : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }  
    
    /**
     * Looks up one device by the tivi_id string. selectByID fills the empty RoomAreaTivi passed
     * in, and that object is serialized only when the call returns a positive value.
     */
    public int getRoomAreaTiviById(String data, StringBuilder content) {
    	int ret = -1;  

    	try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	String id = JsonParserUtil.parseStringValue(data, "room_area_tivi", "tivi_id");
        	RoomAreaTivi obj = new RoomAreaTivi();

        	String company_id = JsonParserUtil.getCompanyId(data);
        	String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
            	ret = 0;
            	content.append(CommonService.FormatResponse(ret, "", "room_area_tivi", obj));
            	// Returning here skips the error append below, which otherwise runs both for a
            	// non-positive result and after an exception.
            	return ret;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.getRoomAreaTiviById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    } 	
    
    /**
     * selectAll appends into the new list, which goes out under "room_area_tivi_list" only when
     * the call returns a positive value.
     */
    public int getListRoomAreaTivi(String data, StringBuilder content) {
    	int ret = -1;  

    	try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	List<RoomAreaTivi> list = new ArrayList<RoomAreaTivi>();

        	String company_id = JsonParserUtil.getCompanyId(data);
        	String language_id = JsonParserUtil.getLanguageId(data);
			
			String area_id = 
			JsonParserUtil.getProperties(data, "room_area_light", "area_id");
            int uid = dao.selectAll(company_id, language_id, area_id, list);
            if (uid > 0) {
            	ret = 0;
            	content.append(CommonService.FormatResponse(ret, "", 
				"room_area_tivi_list", list));
            	return ret;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.getListRoomAreaTivi : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }		
	
    /**
     * Paged search. The bound RoomAreaTivi is handed to selectAll together with the raw page size
     * and index strings, and the call fills both the result list and the PagingInfo. Both go into
     * one JsonObject, so the payload holds "room_area_tivi_list" and "page" side by side.
     */
    public int getSearchRoomAreaTivi(String data, StringBuilder content) {
    	int ret = -1;
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	List<RoomAreaTivi> list = new ArrayList<RoomAreaTivi>();
			
            String company_id = JsonParserUtil.getCompanyId(data);
			RoomAreaTiviReqInfo reqInfo = _gson.fromJson(data, RoomAreaTiviReqInfo.class);
        	RoomAreaTivi obj = reqInfo.getRoomAreaTivi();
			
        	String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

            // Only a positive value here leads to the paged payload; anything else falls through
            // to the shared error response after the catch.
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
            	ret = 0;
            	JsonObject json = new JsonObject();
				json.add("room_area_tivi_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
            	return ret;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.getSearchRoomAreaTivi : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
	
	/**
	 * Same as getSearchRoomAreaTivi but uses the selectAll overload that also fills a
	 * RoomControlUnit, added as "room_control_unit" beside the list and page.
	 */
	public int getAppSearchRoomAreaTivi(String data, StringBuilder content) {
    	int ret = -1;
        try {
        	RoomAreaTiviModel dao = RoomAreaTiviModelFactory.getDaoSQL();
        	List<RoomAreaTivi> list = new ArrayList<RoomAreaTivi>();
			
            String company_id = JsonParserUtil.getCompanyId(data);
			RoomAreaTiviReqInfo reqInfo = _gson.fromJson(data, RoomAreaTiviReqInfo.class);
        	RoomAreaTivi obj = reqInfo.getRoomAreaTivi();
			
        	String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// Passed in empty for the data access call to fill and serialized as it comes back, so
			// fields left unset go out with RoomControlUnit's defaults.
			RoomControlUnit unit = new RoomControlUnit();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, unit, list, page);
            if (uid > 0) {
            	ret = 0;
            	JsonObject json = new JsonObject();
				json.add("room_control_unit", _gson.toJsonTree(unit));
				json.add("room_area_tivi_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
            	return ret;
            }
        }
        catch (Exception ex) {
        	logger.error("RoomAreaTiviHandler.getAppSearchRoomAreaTivi : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
