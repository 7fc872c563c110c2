/*
 * Turns curtain commands such as add, update, delete, switch, detail, list and search into calls
 * on the SQL curtain model, and writes a JSON reply for each. process picks the handler method
 * from cmd. Each method reads ids and fields from the raw request JSON, calls the model and
 * appends one formatted response to the caller's builder. Each returns 0 when the model reports a
 * positive count or id, and -1 otherwise. Exceptions are logged and end as a -1 reply. One
 * instance and one static Gson are shared by all callers.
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

public class RoomAreaCurtainsHandler {
	/**
	 * Created lazily by getInstance; the private constructor keeps other code from making more.
	 */
	private static RoomAreaCurtainsHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	private final static Gson _gson = new Gson();
	
	private RoomAreaCurtainsHandler() {
		
	}
	
	/**
	 * The first null check skips the lock once the instance exists. The second check, made under
	 * the lock, stops two threads that both saw null from each building an instance.
	 */
	public static RoomAreaCurtainsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomAreaCurtainsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 when cmd matches no case, so the default branch replies with -1 and "Not
		// support".
		long err = -1;
		
		switch(cmd) {
			case "add":
				err = this.addRoomAreaCurtains(data, respContent);
				break;
			case "switch_on_off":
				err = this.switchOnOffRoomAreaCurtains(data, respContent);
				break;
			case "delete":
				err = this.deleteRoomAreaCurtains(data, respContent);
				break;
			case "update":
				err = this.updateRoomAreaCurtains(data, respContent);
				break;
			case "detail":
				err = this.getRoomAreaCurtainsById(data, respContent);
				break;
			case "list":
				err = this.getListRoomAreaCurtains(data, respContent);
				break;
			case "search":
				err = this.getSearchRoomAreaCurtains(data, respContent);
				break;
			case "app_search":
				err = this.getAppSearchRoomAreaCurtains(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Added for every cmd, unsupported ones included, and carries only the result code with
		// empty fields.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Maps the request body onto RoomAreaCurtainsReqInfo and passes its entity, with the company
	 * and language ids, to updateOnOffByID. A positive count becomes 0.
	 */
	public long switchOnOffRoomAreaCurtains(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		RoomAreaCurtains obj = null;
		RoomAreaCurtainsModel dao;
		
		try {
			dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			// If the factory returned null or the JSON cannot be parsed, this line or a later one
			// throws. The catch logs it and ret stays -1.
			RoomAreaCurtainsReqInfo reqInfo = _gson.fromJson(data, RoomAreaCurtainsReqInfo.class);
			obj = reqInfo.getRoomAreaCurtains();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateOnOffByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.switchOnOffRoomAreaCurtains : " + ex.getMessage(), ex);
		}
		// The entity is echoed only when the model reports a positive count. Otherwise the reply
		// has an empty payload.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_light", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Inserts the entity under the request's company id. A positive return is taken as the new row
	 * id.
	 */
	public long addRoomAreaCurtains(String data, StringBuilder content) {
		long uid= 0;
		long ret = -1;
		RoomAreaCurtains obj = null;
		try {
			RoomAreaCurtainsModel dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			RoomAreaCurtainsReqInfo reqInfo = _gson.fromJson(data, RoomAreaCurtainsReqInfo.class);
			obj = reqInfo.getRoomAreaCurtains();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.addRoomAreaCurtains : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			// Writes the generated id back so the reply carries it. For example, if insert returns
			// 42, the curtain id becomes 42 and ret becomes 0.
			obj.setCurtainId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_area_curtains", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Same flow as the switch method, but it calls updateByID, so the whole entity is written
	 * rather than only its on/off state.
	 */
	public long updateRoomAreaCurtains(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		RoomAreaCurtains obj = null;
		try {
			RoomAreaCurtainsModel dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			RoomAreaCurtainsReqInfo reqInfo = _gson.fromJson(data, RoomAreaCurtainsReqInfo.class);
			obj = reqInfo.getRoomAreaCurtains();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.updateRoomAreaCurtains : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_curtains", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Reads only room_area_curtains.curtain_id from the JSON. The reply holds just the result
	 * code, whatever the outcome.
	 */
	public int deleteRoomAreaCurtains(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			RoomAreaCurtainsModel dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_area_curtains", "curtain_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.deleteRoomAreaCurtains : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The model fills obj in place. A return above zero means the row was found and obj holds it.
	 */
	public int getRoomAreaCurtainsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomAreaCurtainsModel dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_area_curtains", "curtain_id");
			RoomAreaCurtains obj = new RoomAreaCurtains();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_curtains", obj));
				// Returns early so the empty failure reply at the bottom is not appended as well.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.getRoomAreaCurtainsById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists the curtains for the request's area_id. A return of zero or less from selectAll is
	 * reported as -1, even when no exception occurred.
	 */
	public int getListRoomAreaCurtains(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomAreaCurtainsModel dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			List<RoomAreaCurtains> list = new ArrayList<RoomAreaCurtains>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String area_id = JsonParserUtil.getProperties(data, "room_area_curtains", "area_id");
			int uid = dao.selectAll(company_id, language_id, area_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_curtains_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.getListRoomAreaCurtains : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Uses the request's entity as the search filter. The page size and page index strings are
	 * passed through as given. The model fills both the list and the PagingInfo.
	 */
	public int getSearchRoomAreaCurtains(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			RoomAreaCurtainsModel dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			List<RoomAreaCurtains> list = new ArrayList<RoomAreaCurtains>();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			RoomAreaCurtainsReqInfo reqInfo = _gson.fromJson(data, RoomAreaCurtainsReqInfo.class);
			RoomAreaCurtains obj = reqInfo.getRoomAreaCurtains();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				// The payload is one object with two keys, the list and the paging data, instead
				// of a single named entity.
				json.add("room_area_curtains_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.getSearchRoomAreaCurtains : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same as the search method, but the model also fills a RoomControlUnit. It is sent as a third
	 * key, room_control_unit, ahead of the list and page.
	 */
	public int getAppSearchRoomAreaCurtains(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			RoomAreaCurtainsModel dao = RoomAreaCurtainsModelFactory.getDaoSQL();
			List<RoomAreaCurtains> list = new ArrayList<RoomAreaCurtains>();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			RoomAreaCurtainsReqInfo reqInfo = _gson.fromJson(data, RoomAreaCurtainsReqInfo.class);
			RoomAreaCurtains obj = reqInfo.getRoomAreaCurtains();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			RoomControlUnit unit = new RoomControlUnit();
			
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, unit, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_control_unit", _gson.toJsonTree(unit));
				json.add("room_area_curtains_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaCurtainsHandler.getAppSearchRoomAreaCurtains : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
