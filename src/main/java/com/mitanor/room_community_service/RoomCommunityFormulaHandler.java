/*
 * Serves room community formula commands. process picks an operation by command name, and each
 * operation parses the JSON request, takes the company id from it, calls the SQL data access
 * object and writes a formatted reply into the caller's StringBuilder. Every operation returns 0
 * on success and -1 otherwise, catching and logging any exception, so failures reach the caller
 * only as -1. All calls share one Gson instance and one lazily created handler, and keep no
 * per-request state.
 */
package com.mitanor.room_community_service;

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

public class RoomCommunityFormulaHandler {
	private static RoomCommunityFormulaHandler _instance = null;
	/**
	 * The second null check runs under this lock, so two threads that both saw null on first use
	 * do not each create an instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	private final static Gson _gson = new Gson();
	
	private RoomCommunityFormulaHandler() {
	    
	}
	
	public static RoomCommunityFormulaHandler getInstance() {
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null) {
					_instance = new RoomCommunityFormulaHandler();					
				}
			}
			finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * An unknown command leaves err at -1 and gets a Not support reply; verifyContent always
	 * receives the resulting code with empty message and data, whatever the command.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {		
		long err = -1;
		switch(cmd) {
			case "add":
				err = addRoomCommunityFormula(data, respContent);
				break;
			case "delete":
				err = deleteRoomCommunityFormula(data, respContent);
				break;
			case "update":
				err = updateRoomCommunityFormula(data, respContent);
				break;
			case "detail":
				err = getRoomCommunityFormulaById(data, respContent);
				break;
			case "list":
				err = getListRoomCommunityFormula(data, respContent);
				break;
			case "search":				
				err = getSearchRoomCommunityFormula(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));	
	}
	
	/**
	 * Inserts the formula from the request's room_community_formula object; a positive id from
	 * insert means success, and that id is copied into the object so the reply echoes the stored
	 * row with its new key.
	 */
	public long addRoomCommunityFormula(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		RoomCommunityFormula obj = null;
		
		try {
			RoomCommunityFormulaModel dao = RoomCommunityFormulaModelFactory.getDaoSQL();
			RoomCommunityFormulaReqInfo reqInfo = _gson.fromJson(data, RoomCommunityFormulaReqInfo.class);
			obj = reqInfo.getRoomCommunityFormula();

			String company_id = JsonParserUtil.getCompanyId(data); 
			uid = dao.insert(company_id, obj);
			if(uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityFormulaHandler.addRoomCommunityFormula : " + ex.getMessage(), ex);
		}

		// obj is non-null and uid positive only when parsing and insert both succeeded; otherwise,
		// including when getDaoSQL gave null and the call threw, a bare -1 reply is written.
		if(obj != null && uid > 0) {
			obj.setRoomCommunityFormulaId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_community_formula", obj));	
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}	
		
		return ret;
	}
	
	/**
	 * Same flow as add, but the reply returns the request object as sent, not a copy read back
	 * from storage, and its id is left unchanged.
	 */
	public long updateRoomCommunityFormula(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		RoomCommunityFormula obj = null;
		
		try {
			RoomCommunityFormulaModel dao = RoomCommunityFormulaModelFactory.getDaoSQL();
			RoomCommunityFormulaReqInfo reqInfo = _gson.fromJson(data, RoomCommunityFormulaReqInfo.class);
			obj = reqInfo.getRoomCommunityFormula();
			
			String company_id = JsonParserUtil.getCompanyId(data); 
			uid = dao.updateByID(company_id, obj);
			if(uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityFormulaHandler.updateRoomCommunityFormula : " + ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_community_formula", obj));	
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		
		return ret;
	}
	
	public int deleteRoomCommunityFormula(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityFormulaModel dao = RoomCommunityFormulaModelFactory.getDaoSQL();
			// The id is read as a string from room_community_formula.room_community_formula_id;
			// the reply carries only the code, never data.
			String id = JsonParserUtil.parseStringValue(data, "room_community_formula", "room_community_formula_id");
			String company_id = JsonParserUtil.getCompanyId(data); 
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityFormulaHandler.deleteRoomCommunityFormula : " + ex.getMessage(), ex);
		}		
		
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	public int getRoomCommunityFormulaById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityFormulaModel dao = RoomCommunityFormulaModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_community_formula", "room_community_formula_id");
			RoomCommunityFormula obj = new RoomCommunityFormula();
			
			String company_id = JsonParserUtil.getCompanyId(data); 
			// selectByID fills obj in place; on a positive result the method returns early so the
			// failure reply below is not appended as well.
			int uid = dao.selectByID(company_id, id, obj);			
			if(uid > 0) {
				ret = 0;				
				content.append(CommonService.FormatResponse(ret, "", "room_community_formula", obj));						
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityFormulaHandler.getRoomCommunityFormulaById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	public int getListRoomCommunityFormula(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityFormulaModel dao = RoomCommunityFormulaModelFactory.getDaoSQL();
			List<RoomCommunityFormula> list = new ArrayList<RoomCommunityFormula>();
			
			String company_id = JsonParserUtil.getCompanyId(data); 
			String language_id = JsonParserUtil.getLanguageId(data);
			// The parent id comes from room_community.room_community_id, not from a formula
			// object.
			String id = JsonParserUtil.parseStringValue(data, "room_community", "room_community_id");
			int uid = dao.selectAll(company_id, language_id, id, list);
			// Only a positive result from selectAll counts as success, so any other value, such as
			// 0, is answered as -1 with no list.
			if(uid > 0) {
				ret = 0;				
				content.append(CommonService.FormatResponse(ret, "", "room_community_formula_list", list));
				
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityFormulaHandler.getListRoomCommunityFormula : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	/**
	 * Uses the request formula as a filter, passes page size and index as strings and lets
	 * selectAll fill both list and page; the reply nests room_community_formula_list and page in
	 * one JSON object.
	 */
	public int getSearchRoomCommunityFormula(String data, StringBuilder content) {
		int ret = -1;
		try {		
			RoomCommunityFormulaModel dao = RoomCommunityFormulaModelFactory.getDaoSQL();
			List<RoomCommunityFormula> list = new ArrayList<RoomCommunityFormula>();
			
			String company_id = JsonParserUtil.getCompanyId(data); 
			RoomCommunityFormulaReqInfo reqInfo = _gson.fromJson(data, RoomCommunityFormulaReqInfo.class);
			RoomCommunityFormula obj = reqInfo.getRoomCommunityFormula();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo(); 
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid > 0) {
				ret = 0;
				
				JsonObject json = new JsonObject();
				json.add("room_community_formula_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page)); 
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityFormulaHandler.getSearchRoomCommunityFormula : " + ex.getMessage(), ex);
		}		
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
