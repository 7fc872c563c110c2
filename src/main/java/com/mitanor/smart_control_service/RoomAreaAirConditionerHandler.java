/*
 * Serves air-conditioner requests. process picks an operation by command name. Each operation
 * parses the JSON request text, calls the SQL-backed model, appends a formatted response to
 * respContent, and returns 0 on success or -1 otherwise. process then writes that same code into
 * verifyContent. Parsing and data-access errors inside each operation are caught, logged and
 * turned into an error response instead of reaching the caller. One shared instance is created
 * lazily and keeps no per-request state.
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

public class RoomAreaAirConditionerHandler {
	
	/**
	 * Stays null until the first getInstance call, and is shared by all callers after that.
	 */
	private static RoomAreaAirConditionerHandler _instance = null;
	/**
	 * Only used while creating the single instance, never during request handling.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private RoomAreaAirConditionerHandler() {
	}
	
	/**
	 * The outer check skips locking once the instance exists. The inner check stops two threads
	 * that both saw null from each creating their own instance.
	 */
	public static RoomAreaAirConditionerHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomAreaAirConditionerHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * err starts at -1, so an unknown command yields a "Not support" response with code -1. The
	 * int results of delete, detail, list and search widen to long here.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch(cmd) {
		case "add":
			err = addRoomAreaAirConditioner(data, respContent);
			break;
		case "switch_on_off":
			err = switchOnOffRoomAreaAirConditioner(data, respContent);
			break;
		case "delete":
			err = deleteRoomAreaAirConditioner(data, respContent);
			break;
		case "update":
			err = updateRoomAreaAirConditioner(data, respContent);
			break;
		case "detail":
			err =  getRoomAreaAirConditionerById(data, respContent);
			break;
		case "list":
			err =  getListRoomAreaAirConditioner(data, respContent);
			break;
		case "search":
			err =  getSearchRoomAreaAirConditioner(data, respContent);
			break;
		case "app_search":
			err =  getAppSearchRoomAreaAirConditioner(data, respContent);
			break;
		default :
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		break;
		}
		// verifyContent gets only the result code with empty text, for every command including
		// unknown ones.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Sends the object under the request's room_area_air_conditioner key to updateOnOffByID and
	 * treats a positive return as success. The response echoes the request object rather than
	 * re-reading it from storage.
	 */
	public long switchOnOffRoomAreaAirConditioner(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		RoomAreaAirConditioner obj = null;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			RoomAreaAirConditionerReqInfo reqInfo = _gson.fromJson(data, RoomAreaAirConditionerReqInfo.class);
			obj = reqInfo.getRoomAreaAirConditioner();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateOnOffByID(company_id, language_id, obj);
			if(uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.switchOnOffRoomAreaAirConditioner : " + ex.getMessage(), ex);
		}
		// uid stays 0 if anything throws before or during the update, so an exception always
		// produces the bare error response.
		if(obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_light", obj));
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Inserts the object from the request; the model returns the new id. For example, if insert
	 * returns 57, the response object carries air_conditioner_id 57 with code 0. A return of 0 or
	 * less leaves the code at -1.
	 */
	public long addRoomAreaAirConditioner(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		RoomAreaAirConditioner obj = null;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			RoomAreaAirConditionerReqInfo reqInfo = _gson.fromJson(data, RoomAreaAirConditionerReqInfo.class);
			obj = reqInfo.getRoomAreaAirConditioner();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.addRoomAreaAirConditioner : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0) {
			// Copies the generated key into the echoed object, because the request body has no id
			// for a new record.
			obj.setAirConditionerId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_area_air_conditioner", obj));
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Same flow as add but through updateByID with the language id. A positive return means
	 * success, and the response echoes the submitted object.
	 */
	public long updateRoomAreaAirConditioner(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		RoomAreaAirConditioner obj = null;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			RoomAreaAirConditionerReqInfo reqInfo = _gson.fromJson(data, RoomAreaAirConditionerReqInfo.class);
			obj = reqInfo.getRoomAreaAirConditioner();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.updateRoomAreaAirConditioner : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_air_conditioner", obj));
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Reads only air_conditioner_id, as a string, from the nested room_area_air_conditioner
	 * object. The response holds just the result code.
	 */
	public int deleteRoomAreaAirConditioner(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_area_air_conditioner", "air_conditioner_id");				
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.deleteRoomAreaAirConditioner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	
	/**
	 * selectByID fills the fresh object in place. Only a positive return sends that object back.
	 */
	public int getRoomAreaAirConditionerById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_area_air_conditioner", "air_conditioner_id");
			RoomAreaAirConditioner obj = new RoomAreaAirConditioner();			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_air_conditioner", obj));
				// Returning here stops the error response below from being appended a second time.
				return ret;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.getRoomAreaAirConditionerById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists units filtered by an area_id string taken from the request. A result of 0 counts as
	 * failure, so an area with no units gets an error response instead of an empty list.
	 */
	public int getListRoomAreaAirConditioner(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			List<RoomAreaAirConditioner> list = new ArrayList<RoomAreaAirConditioner>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String area_id = JsonParserUtil.getProperties(data, "room_area_light", "area_id");
			int uid = dao.selectAll(company_id, language_id, area_id, list);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_air_conditioner_list", list));
				return ret;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.getListRoomAreaAirConditioner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The page size and index strings go to the model unparsed. The model fills both list and
	 * page, and the two are returned side by side in one JSON object.
	 */
	public int getSearchRoomAreaAirConditioner(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			List<RoomAreaAirConditioner> list = new ArrayList<RoomAreaAirConditioner>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomAreaAirConditionerReqInfo reqInfo = _gson.fromJson(data, RoomAreaAirConditionerReqInfo.class);
			RoomAreaAirConditioner obj = reqInfo.getRoomAreaAirConditioner();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_area_air_conditioner_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.getSearchRoomAreaAirConditioner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Works like search, but the model also fills a RoomControlUnit, which is added to the
	 * response as room_control_unit.
	 */
	public int getAppSearchRoomAreaAirConditioner(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomAreaAirConditionerModel dao = RoomAreaAirConditionerModelFactory.getDaoSQL();
			List<RoomAreaAirConditioner> list = new ArrayList<RoomAreaAirConditioner>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomAreaAirConditionerReqInfo reqInfo = _gson.fromJson(data, RoomAreaAirConditionerReqInfo.class);
			RoomAreaAirConditioner obj = reqInfo.getRoomAreaAirConditioner();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			RoomControlUnit unit = new RoomControlUnit();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, unit, list, page);
			if(uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_control_unit", _gson.toJsonTree(unit));
				json.add("room_area_air_conditioner_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch(Exception ex) {
			logger.error("RoomAreaAirConditionerHandler.getAppSearchRoomAreaAirConditioner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
