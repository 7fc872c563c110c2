/*
 * Serves room area light requests. process maps a command string to one handler method, and each
 * method decodes the JSON request with Gson and JsonParserUtil, calls the SQL DAO from
 * RoomAreaLightModelFactory, and appends a CommonService-formatted reply to the caller's
 * StringBuilder. Every handler method starts at -1 and returns 0 only when the DAO reports a
 * positive result; process copies that code into a second reply that has no body. The methods keep
 * no per-request state, so one shared instance and one shared Gson serve all calls.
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

public class RoomAreaLightHandler {
	/**
	 * Stays null until the first getInstance call creates it.
	 */
	private static RoomAreaLightHandler _instance = null;
	/**
	 * Guards the creation of _instance in getInstance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	
	/**
	 * Checks _instance once without the lock and again while holding createLock_. A caller that
	 * waited on the lock while another thread built the instance then returns that instance
	 * instead of building a second one.
	 */
	public static RoomAreaLightHandler getInstance() {
		
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomAreaLightHandler();				
				}
			}
			finally {
				createLock_.unlock();
			}
		}	
		return _instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain a handler.
	 */
	private RoomAreaLightHandler() {
		
	}

	/**
	 * Routes cmd to one handler method, which writes the full reply to respContent. An unknown
	 * cmd, including one that differs only in letter case, leaves err at -1 and gets a "Not
	 * support" reply. cmd must not be null, because a switch on a null String throws
	 * NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		
		long err = -1L;

		switch(cmd)
		{
		case "add":		
			err = addRoomAreaLight(data, respContent);
			break;		

		case "switch_on_off":		
			err = switchOnOffRoomAreaLight(data, respContent);
			break;		

		case "change_brightness":		
			err = changeBrightnessRoomAreaLight(data, respContent);
			break;		

		case "delete":		
			err = deleteRoomAreaLight(data, respContent);
			break;			
			
		case "update":		
			err = updateRoomAreaLight(data, respContent);
			break;			
		case "detail":
			err = getRoomAreaLightById(data, respContent);
			break;
		case "list":
			err = getListRoomAreaLight(data, respContent);
			break;
		case "search":
			err = getSearchRoomAreaLight(data, respContent);
			break;
			
		case "app_search":
			err = getAppSearchRoomAreaLight(data, respContent);
			break;
			
		default :		
			respContent.append(CommonService.FormatResponse(err, "Not support"));	
			break;
			
		}
		
		// Runs after every branch, including the unsupported one, so verifyContent always receives
		// exactly one status-only entry.
		verifyContent.append(CommonService.FormatResponse(err, "",""));

	}
	/**
	 * Parses the room_area_light object from data and passes it, with the company and language
	 * ids, to updateOnOffByID; a positive DAO result means success. The reply echoes the request
	 * object as it was sent, not a row read back. Malformed JSON, or a null DAO from the factory,
	 * throws inside the try; the exception is logged and the method ends with the -1 reply.
	 */
	public long switchOnOffRoomAreaLight(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0L;
		RoomAreaLight obj = null;
		try {
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
			RoomAreaLightReqInfo reqInfo = _gson.fromJson(data, RoomAreaLightReqInfo.class);
			obj = reqInfo.getRoomAreaLight();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateOnOffByID(company_id, language_id, obj);
			if(uid > 0L) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.switchOnOffRoomAreaLight : " + ex.getMessage(), ex);
		}
		// obj is checked because parsing can fail before obj is set. Both conditions must hold for
		// the object to appear in the reply.
		if(obj != null && uid > 0L) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_light", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}

	/**
	 * Follows the same flow and reply rules as switchOnOffRoomAreaLight, but calls
	 * updateBrightnessByID; that DAO method decides which fields of obj it writes.
	 */
	public long changeBrightnessRoomAreaLight(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0L;
		RoomAreaLight obj = null;
		try {
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
			RoomAreaLightReqInfo reqInfo = _gson.fromJson(data, RoomAreaLightReqInfo.class);
			obj = reqInfo.getRoomAreaLight();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateBrightnessByID(company_id, language_id, obj);
			if(uid > 0L) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.changeBrightnessRoomAreaLight : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0L) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_light", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}

	/**
	 * Inserts the parsed light under the request's company id; the language id is not read here.
	 * The DAO's positive return is taken as the new light id. For example, an insert returning 42
	 * gives ret 0 and a reply whose object carries light id 42, while a return of 0 gives ret -1
	 * and a reply with no object.
	 */
	public long addRoomAreaLight(String data, StringBuilder content) {		
		long uid=0L;
		long ret = -1L;
		RoomAreaLight obj = null;
		try {
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
			RoomAreaLightReqInfo reqInfo = _gson.fromJson(data, RoomAreaLightReqInfo.class);
			obj = reqInfo.getRoomAreaLight();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if(uid > 0L) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.addRoomAreaLight : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0L) {
			// Writes the DAO result into the request object so that the reply shows the generated
			// id.
			obj.setLightId(uid);
			content.append(CommonService.FormatResponse(ret,"", "room_area_light", obj));
		} else {
			content.append(CommonService.FormatResponse(ret,"",""));
		}
		return ret;
	}

	/**
	 * Performs a full update through updateByID, with the same success rule and reply shape as the
	 * other update methods.
	 */
	public long updateRoomAreaLight(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0L;
		RoomAreaLight obj = null;
		try {
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
			RoomAreaLightReqInfo reqInfo = _gson.fromJson(data, RoomAreaLightReqInfo.class);
			obj = reqInfo.getRoomAreaLight();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid > 0L) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.updateRoomAreaLight : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0L) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_light", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}

	/**
	 * Reads only light_id from room_area_light, as a string, and passes it with the company id to
	 * deleteByID. The reply never carries a body; only the code distinguishes success (0) from
	 * failure (-1).
	 */
	public int deleteRoomAreaLight(String data, StringBuilder content) {
		
		int ret = -1;
		try {
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "room_area_light", "light_id");
		
			String company_id = JsonParserUtil.getCompanyId(data);
	
			int uid = dao.deleteByID(company_id, id);					
			if(uid > 0){
				ret = 0;
				
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.deleteRoomAreaLight : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		
		return ret;
	}

	/**
	 * selectByID fills the empty RoomAreaLight passed to it. Only a positive return puts the
	 * filled object into the reply, and the early return keeps the failure append after the try
	 * from also running.
	 */
	public int getRoomAreaLightById(String data, StringBuilder content) {
		int ret = -1;
		try {
	
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
	
			String id = JsonParserUtil.parseStringValue(data, "room_area_light", "light_id");
			RoomAreaLight obj = new RoomAreaLight();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_light", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.getRoomAreaLightById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
	
	/**
	 * Filters by area_id, read as a raw property of room_area_light rather than through Gson;
	 * selectAll fills list. Any return of 0 or below, whatever its cause, ends in the -1 reply
	 * with no list.
	 */
	public int getListRoomAreaLight(String data, StringBuilder content) {
		int ret = -1;
		try {
			
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
			List<RoomAreaLight> list = new ArrayList<RoomAreaLight>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// If area_id is absent, JsonParserUtil decides what value is passed on, and the DAO
			// decides how to treat it.
			String area_id = JsonParserUtil.getProperties(data, "room_area_light", "area_id");
			
			int uid = dao.selectAll(company_id, language_id, area_id, list);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_light_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.getListRoomAreaLight : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
		

		
	/**
	 * Uses the parsed room_area_light as the search filter and passes page size and index as the
	 * strings read from the request. selectAll fills both list and the PagingInfo. The reply body
	 * is a JSON object that holds the list under room_area_light_list and the paging data under
	 * page.
	 */
	public int getSearchRoomAreaLight(String data, 	StringBuilder content) {
		int ret = -1;
		
		try {
			
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
			
			List<RoomAreaLight> list = new ArrayList<RoomAreaLight>();
			String company_id = JsonParserUtil.getCompanyId(data);
											

			RoomAreaLightReqInfo reqInfo = _gson.fromJson(data, RoomAreaLightReqInfo.class);
			RoomAreaLight objSearch = reqInfo.getRoomAreaLight();

			String language_id = JsonParserUtil.getLanguageId(data);							
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);	
			PagingInfo page = new PagingInfo();	
			
			int uid = dao.selectAll(company_id, language_id, objSearch, page_size, page_index, list, page);
			if(uid > 0){				
				ret = 0;
				
				JsonObject json = new JsonObject();  					
		
				// The lists are turned into JSON trees so that the reply is assembled as one
				// JsonObject, not as two separate payloads.
				json.add("room_area_light_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
								
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
				
			}	
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.getSearchRoomAreaLight : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
	/**
	 * Works like getSearchRoomAreaLight, except that the DAO also fills a RoomControlUnit, which
	 * the reply places under room_control_unit beside the list and the page.
	 */
	public int getAppSearchRoomAreaLight(String data, 	StringBuilder content) {
		int ret = -1;
		
		try {
			
			RoomAreaLightModel dao = RoomAreaLightModelFactory.getDaoSQL();
			
			List<RoomAreaLight> list = new ArrayList<RoomAreaLight>();
			String company_id = JsonParserUtil.getCompanyId(data);
											

			RoomAreaLightReqInfo reqInfo = _gson.fromJson(data, RoomAreaLightReqInfo.class);
			RoomAreaLight objSearch = reqInfo.getRoomAreaLight();

			String language_id = JsonParserUtil.getLanguageId(data);							
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);	
			PagingInfo page = new PagingInfo();	
			// Starts empty and is filled only by the DAO; on failure it never reaches the reply.
			RoomControlUnit unit = new RoomControlUnit();
			
			int uid = dao.selectAll(company_id, language_id, objSearch, page_size, page_index, unit, list, page);

			if(uid > 0){
				ret = 0;
				
				JsonObject json = new JsonObject();  
				
				json.add("room_control_unit", _gson.toJsonTree(unit));
				json.add("room_area_light_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;				
			}	
		} catch (Exception ex) {
			logger.error("RoomAreaLightHandler.getAppSearchRoomAreaLight : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
	
	
}
