/*
 * Turns a command name plus a JSON body into one call on the SQL-backed room community request
 * model, and writes a formatted result into caller-supplied buffers. process picks the method by
 * command name. Each method reads the company and language ids and any request object or paging
 * fields from the same JSON string, then calls the model. A positive model result becomes code 0;
 * anything else, including any exception, becomes -1. Each method appends its response to the
 * content buffer, after which process appends a status-only copy of the code to the verify buffer,
 * and a successful add also sends a notification email.
 */
package com.mitanor.room_community_service;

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

public class RoomCommunityRequestHandler {
	/**
	 * Created lazily by getInstance: the lock is taken only while no instance exists, and the
	 * second null check inside it stops two racing first callers from each building an object.
	 */
	private static  RoomCommunityRequestHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One shared Gson with default settings, used both to read request bodies and to build the
	 * list and paging JSON in responses.
	 */
	private final static Gson _gson = new Gson();
	private RoomCommunityRequestHandler() {
	}

	public static RoomCommunityRequestHandler getInstance()	{
		if (_instance == null){
			createLock_.lock();
			try {
				if (_instance == null){
					_instance = new RoomCommunityRequestHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		// err starts at -1, so an unknown command reports -1 with "Not support". Each known
		// command copies its return code into err, and verifyContent gets that code with empty
		// text whichever branch ran.
		long err = -1;
		switch(cmd){
			case "add": 						err = addRoomCommunityRequest(data, respContent);					break;
			case "update": 						err = updateRoomCommunityRequest(data, respContent);					break;
			case "check_valid_add": 			err = checkValidAddRoomCommunityRequest(data, respContent);			break;
			case "check_valid_update": 			err = checkValidUpdateRoomCommunityRequest(data, respContent);		break;
			case "delete": 						err = deleteRoomCommunityRequest(data, respContent); 				break;
			case "detail": 						err = getRoomCommunityRequestById(data, respContent);				break;
			case "list": 						err = getListRoomCommunityRequest(data, respContent); 				break;
			case "search": 						err = getSearchRoomCommunityRequest	(data, respContent);			break;
			case "report": 						err = getSearchRoomCommunityRequestReport(data, respContent);		break;
			default:{
				respContent.append(CommonService.FormatResponse(err, "Not support"));								break;
			}
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Reads the request from the "room_community_request" key and a second object from the
	 * "room_community" key of the same JSON, then stores both through the model. On a positive id
	 * it sends the notification email and returns 0.
	 */
	public long addRoomCommunityRequest (String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		RoomCommunityRequest obj = null;
		RoomCommunity notify = null;
		try {
			// getDaoSQL returns null when the SQL model cannot be created; the first call on it
			// then throws, which the catch below logs, leaving -1.
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			RoomCommunityRequestReqInfo r_info = _gson.fromJson(data, RoomCommunityRequestReqInfo.class);
			// If data parses to null, r_info is null and this line throws; if the body merely
			// lacks "room_community_request", obj is null and is passed to the model as is.
			obj = r_info.getRoomCommunityRequest();

			RoomCommunityReqInfo r_info1 = _gson.fromJson(data, RoomCommunityReqInfo.class);
			notify = r_info1.getRoomCommunity();

			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);

			uid = dao.insert(company_id, obj, notify);
			
			// The email goes out only after a positive insert. If it throws, the row is already
			// stored but ret stays -1, and because uid is positive the response below still
			// carries the object.
			if (uid > 0) {
				AmenitiesNotification.getInstance()
						.getRoomCommunityRequestEmailNotification(company_id, language_id, obj, notify);
				
				ret = 0;			
			}
		}  
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.addRoomCommunityRequest : "+ex.getMessage(), ex);
		}
		// A success payload needs both a parsed object and a positive id; for example uid 57
		// echoes the object with room_community_request_id set to 57 and code 0.
		if (obj != null && uid > 0) {
			obj.setRoomCommunityRequestId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_community_request", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Same double parse as add, but the model also receives language_id and no email is sent from
	 * here. The echoed object is the one from the request, not a fresh read from storage.
	 */
	public long updateRoomCommunityRequest (String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		RoomCommunityRequest obj = null;
		RoomCommunity notifi = null;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			RoomCommunityRequestReqInfo r_info = _gson.fromJson(data, RoomCommunityRequestReqInfo.class);
			obj = r_info.getRoomCommunityRequest();

			RoomCommunityReqInfo r_info1 = _gson.fromJson(data, RoomCommunityReqInfo.class);
			notifi = r_info1.getRoomCommunity();

			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);

			uid = dao.updateByID(company_id, language_id, obj, notifi);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.updateRoomCommunityRequest : "+ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_community_request", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The model fills list and returns a value; a positive value gives code 0 with the list under
	 * "room_community_request_list", anything else a bare -1. The return inside the try stops the
	 * failure response below from also being appended.
	 */
	public long checkValidAddRoomCommunityRequest (String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		RoomCommunityRequest obj = null;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			RoomCommunityRequestReqInfo r_info = _gson.fromJson(data, RoomCommunityRequestReqInfo.class);
			obj = r_info.getRoomCommunityRequest();
			List<RoomCommunityRequest> list = new ArrayList<RoomCommunityRequest>();
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			uid = dao.checkValidAddRequest(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_community_request_list", list));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.checkValidAddRoomCommunityRequest : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Mirrors checkValidAddRoomCommunityRequest step for step, but asks the model's update check
	 * instead of the add check.
	 */
	public long checkValidUpdateRoomCommunityRequest (String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		RoomCommunityRequest obj = null;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			RoomCommunityRequestReqInfo r_info = _gson.fromJson(data, RoomCommunityRequestReqInfo.class);
			obj = r_info.getRoomCommunityRequest();
			List<RoomCommunityRequest> list = new ArrayList<RoomCommunityRequest>();
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			uid = dao.checkValidUpdateRequest(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_community_request_list", list));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.checkValidUpdateRoomCommunityRequest : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The id is taken as a string from room_community_request.room_community_request_id in the raw
	 * JSON and passed on unconverted; a positive model result maps to 0.
	 */
	public int deleteRoomCommunityRequest(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_community_request", "room_community_request_id");
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.deleteRoomCommunityRequest : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * obj starts empty and is filled by selectByID. It is sent back only when the model reports a
	 * positive result, so a miss yields a bare -1 rather than an empty object.
	 */
	public int getRoomCommunityRequestById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_community_request", "room_community_request_id");
			RoomCommunityRequest obj = new RoomCommunityRequest();
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_community_request", obj));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.getRoomCommunityRequestById: "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Unfiltered, unpaged list for the company and language; if the model returns 0 for no rows,
	 * the caller sees -1 and no list.
	 */
	public int getListRoomCommunityRequest(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			List<RoomCommunityRequest> list = new ArrayList<RoomCommunityRequest> ();
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_community_request_list", list));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.getListRoomCommunityRequest : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The deserialised request object serves as the filter, and page_size and page_index go to the
	 * model as raw strings. The model fills both list and the PagingInfo, which are returned
	 * together in one JSON object under "room_community_request_list" and "page".
	 */
	public int getSearchRoomCommunityRequest	(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			List<RoomCommunityRequest> list = new ArrayList<RoomCommunityRequest> ();
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			RoomCommunityRequestReqInfo r_info = _gson.fromJson(data, RoomCommunityRequestReqInfo.class);
			RoomCommunityRequest obj = r_info.getRoomCommunityRequest();
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			String page_size = com.mitanor.common.JsonParserUtil.getPageSize(data);
			String page_index = com.mitanor.common.JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0)
			{
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("room_community_request_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.getSearchRoomCommunityRequest : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Like search, but the room filters come from a separate "rooms" object. Its room_type_id and
	 * room_id overwrite those on the filter object, and location_id, which has no field in
	 * RoomCommunityRequest, is passed to the model alongside it.
	 */
	public int getSearchRoomCommunityRequestReport	(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomCommunityRequestModel dao = RoomCommunityRequestModelFactory.getDaoSQL();
			List<RoomCommunityRequest> list = new ArrayList<RoomCommunityRequest> ();
			String company_id = com.mitanor.common.JsonParserUtil.getCompanyId(data);
			RoomCommunityRequestReqInfo r_info = _gson.fromJson(data, RoomCommunityRequestReqInfo.class);
			RoomCommunityRequest obj = r_info.getRoomCommunityRequest();
			String language_id = com.mitanor.common.JsonParserUtil.getLanguageId(data);
			String page_size = com.mitanor.common.JsonParserUtil.getPageSize(data);
			String page_index = com.mitanor.common.JsonParserUtil.getPageIndex(data);
			
			// option
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			// obj must be non-null here; a body without "room_community_request" makes this setter
			// throw, and the method returns -1.
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0)
			{
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("room_community_request_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("RoomCommunityRequestHandler.getSearchRoomCommunityRequestReport : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
