/*
 * Serves room area lock access requests in the same way the light handler does. process routes a
 * command to a method that parses the JSON with Gson and JsonParserUtil, calls the SQL DAO from
 * RoomAreaLockAccessModelFactory, and appends a formatted reply to the caller's builder. Each
 * method returns 0 when the DAO reports a positive result and -1 otherwise, including after any
 * exception it logs. process echoes that code into verifyContent.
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

public class RoomAreaLockAccessHandler {
	/**
	 * Created once by getInstance and shared by all callers afterward.
	 */
	private static RoomAreaLockAccessHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	
	/**
	 * Checks _instance before and after taking createLock_, so a caller that waited on the lock
	 * reuses the instance another thread built instead of constructing a second one.
	 */
	public static RoomAreaLockAccessHandler getInstance() {
		
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomAreaLockAccessHandler();				
				}
			}
			finally {
				createLock_.unlock();
			}
		}	
		return _instance;
	}

	private RoomAreaLockAccessHandler() {
		
	}

	/**
	 * Accepts add, update, detail, list and search. Any other cmd falls to the "Not support" reply
	 * with err -1; a null cmd throws NullPointerException from the String switch.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		
		long err = -1L;

		switch(cmd)
		{
		case "add":		
			err = addRoomAreaLockAccess(data, respContent);
			break;		
		case "update":		
			err = updateRoomAreaLockAccess(data, respContent);
			break;			
		case "detail":
			err = getRoomAreaLockAccessById(data, respContent);
			break;
		case "list":
			err = getListRoomAreaLockAccess(data, respContent);
			break;
		case "search":
			err = getSearchRoomAreaLockAccess(data, respContent);
			break;
			
		default :		
			respContent.append(CommonService.FormatResponse(err, "Not support"));	
			break;
			
		}
		
		// Runs for every cmd, so verifyContent always gets one entry with the status code and no
		// body.
		verifyContent.append(CommonService.FormatResponse(err, "",""));

	}

	
	
	/**
	 * Inserts the parsed room_area_lock_access object under the company id and stores the DAO's
	 * positive return as its id. For example, an insert returning 7 yields ret 0 and a reply
	 * object with id 7, while a return of 0 yields ret -1 and an empty reply. Malformed JSON or a
	 * null DAO throws inside the try and is logged.
	 */
	public long addRoomAreaLockAccess(String data, StringBuilder content) {		
		long uid=0L;
		long ret = -1L;
		RoomAreaLockAccess obj = null;
		try {
			RoomAreaLockAccessModel dao = RoomAreaLockAccessModelFactory.getDaoSQL();
			RoomAreaLockAccessReqInfo reqInfo = _gson.fromJson(data, RoomAreaLockAccessReqInfo.class);
			obj = reqInfo.getRoomAreaLockAccess();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if(uid > 0L) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLockAccessHandler.addRoomAreaLockAccess : " + ex.getMessage(), ex);
		}
		// Both checks are needed: obj stays null if parsing failed, and uid stays 0 if the insert
		// failed or threw.
		if(obj != null && uid > 0L) {
			obj.setRoomAreaLockAccessId(uid);
			content.append(CommonService.FormatResponse(ret,"", "room_area_lock_access", obj));
		} else {
			content.append(CommonService.FormatResponse(ret,"",""));
		}
		return ret;
	}

	/**
	 * Sends the parsed object to updateByID. On success the reply echoes the request object, not a
	 * row read back from storage.
	 */
	public long updateRoomAreaLockAccess(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0L;
		RoomAreaLockAccess obj = null;
		try {
			RoomAreaLockAccessModel dao = RoomAreaLockAccessModelFactory.getDaoSQL();
			RoomAreaLockAccessReqInfo reqInfo = _gson.fromJson(data, RoomAreaLockAccessReqInfo.class);
			obj = reqInfo.getRoomAreaLockAccess();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid > 0L) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLockAccessHandler.updateRoomAreaLockAccess : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0L) {
			content.append(CommonService.FormatResponse(ret, "", "room_area_lock_access", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}

	/**
	 * Passes only room_area_lock_access_id, read as a string, with the company id to deleteByID.
	 * The reply carries the status code and never an object.
	 */
	public int deleteRoomAreaLockAccess(String data, StringBuilder content) {
		
		int ret = -1;
		try {
			RoomAreaLockAccessModel dao = RoomAreaLockAccessModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "room_area_lock_access", "room_area_lock_access_id");
		
			String company_id = JsonParserUtil.getCompanyId(data);
	
			int uid = dao.deleteByID(company_id, id);					
			if(uid > 0){
				ret = 0;
				
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLockAccessHandler.deleteRoomAreaLockAccess : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		
		return ret;
	}

	/**
	 * selectByID fills the new RoomAreaLockAccess it is given. The early return on success keeps
	 * the failure reply after the try from also being appended.
	 */
	public int getRoomAreaLockAccessById(String data, StringBuilder content) {
		int ret = -1;
		try {
	
			RoomAreaLockAccessModel dao = RoomAreaLockAccessModelFactory.getDaoSQL();
	
			String id = JsonParserUtil.parseStringValue(data, "room_area_lock_access", "room_area_lock_access_id");
			RoomAreaLockAccess obj = new RoomAreaLockAccess();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_lock_access", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLockAccessHandler.getRoomAreaLockAccessById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
	
	/**
	 * Unlike the light list, this uses the whole parsed room_area_lock_access object as the filter
	 * and applies no paging. A DAO return of 0 or below produces the -1 reply with no list.
	 */
	public int getListRoomAreaLockAccess(String data, StringBuilder content) {
		int ret = -1;
		try {
			
			RoomAreaLockAccessModel dao = RoomAreaLockAccessModelFactory.getDaoSQL();
			List<RoomAreaLockAccess> list = new ArrayList<RoomAreaLockAccess>();

			RoomAreaLockAccessReqInfo reqInfo = _gson.fromJson(data, RoomAreaLockAccessReqInfo.class);
			RoomAreaLockAccess objSearch = reqInfo.getRoomAreaLockAccess();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
				
			
			int uid = dao.selectAll(company_id, language_id, objSearch, list);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_area_lock_access_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLockAccessHandler.getListRoomAreaLockAccess : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
		

		
	/**
	 * Passes the parsed object as the filter, with page size and index as strings; the DAO fills
	 * list and the PagingInfo. The reply is a JSON object that holds the list under
	 * room_area_lock_access_list and the paging data under page.
	 */
	public int getSearchRoomAreaLockAccess(String data, 	StringBuilder content) {
		int ret = -1;
		
		try {
			
			RoomAreaLockAccessModel dao = RoomAreaLockAccessModelFactory.getDaoSQL();
			
			List<RoomAreaLockAccess> list = new ArrayList<RoomAreaLockAccess>();
			String company_id = JsonParserUtil.getCompanyId(data);
											

			RoomAreaLockAccessReqInfo reqInfo = _gson.fromJson(data, RoomAreaLockAccessReqInfo.class);
			RoomAreaLockAccess objSearch = reqInfo.getRoomAreaLockAccess();

			String language_id = JsonParserUtil.getLanguageId(data);							
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);	
			PagingInfo page = new PagingInfo();	
			
			int uid = dao.selectAll(company_id, language_id, objSearch, page_size, page_index, list, page);
			if(uid > 0){				
				ret = 0;
				
				JsonObject json = new JsonObject();  					
		
				json.add("room_area_lock_access_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
								
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
				
			}	
		} catch (Exception ex) {
			logger.error("RoomAreaLockAccessHandler.getSearchRoomAreaLockAccess : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	


}
