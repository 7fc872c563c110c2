/*
 * Routes room status commands (add, delete, update, detail, list) to handlers that parse the JSON
 * request, take the company and language ids from it, call the SQL-backed RoomStatusModel and
 * append a formatted response to the caller's StringBuilder. Add, update and delete also write an
 * audit record through LogDataBaseCommon after the database step succeeds. Each handler returns 0
 * on success and -1 otherwise, and catches its own exceptions, so an error becomes a -1 response
 * rather than reaching the caller. One shared instance is created lazily under a lock.
 */
package com.mitanor.room_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomStatusHandler {
	
	private static RoomStatusHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();
    
    private RoomStatusHandler() {
    }

    public static RoomStatusHandler getInstance() {
	    if (null == _instance) {
			createLock_.lock();
			try {
	    	    if (null == _instance) {
	    	    	_instance = new RoomStatusHandler();
	    	    }
			} finally {
				createLock_.unlock();
			}
	    }
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;	
		// err stays -1 for an unknown command, which then gets a Not support response.
		switch (cmd) {
		case "add":				
			err = addRoomStatus(data, respContent);
			break;
		case "delete":
			err = deleteRoomStatus(data, respContent);
			break;
		case "update":
			err = updateRoomStatus(data, respContent);
			break;
		case "detail":
			err = getRoomStatusById(data, respContent);
			break;
		case "list":
			err = getListRoomStatus(data, respContent);
			break;
		default:			
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;		
		}
		// verifyContent always receives the status code, including for unsupported commands.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	public int addRoomStatus(String data, StringBuilder content) {
		int uid = 0;		
		int ret = -1;	
		RoomStatus obj = null;
		try {
			RoomStatusModel dao = RoomStatusModelFactory.getDaoSQL();
			// The whole request is mapped onto RoomStatusReqInfo; a body without room_status
			// leaves obj null, and the NullPointerException that follows is caught below.
			RoomStatusReqInfo reqInfo = _gson.fromJson(data, RoomStatusReqInfo.class);
			obj = reqInfo.getRoomStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			// A positive uid is the new row id; it is set on obj before logging so the audit
			// record carries the id.
			if (uid > 0) {
				obj.setRoomStatusId(uid);
				// Log  object data
				LogDataBaseCommon.getInstance().logDataObject(company_id,"add",obj.getCreatedById(),obj.getCreatedByName(),
						"room_status","all",null,obj);
				ret =0;
			}
		} catch (Exception ex) {
			logger.error("RoomStatusHandler.addRoomStatus : " + ex.getMessage(), ex);
		}
		// If the insert succeeded but the audit log threw, uid is still positive while ret is -1,
		// so the response holds the object with a failure code.
		if (obj != null && uid > 0) {
			obj.setRoomStatusId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_status", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int updateRoomStatus(String data, StringBuilder content) {
		int ret = -1;	
		long uid = 0;
		RoomStatus obj = null;
		RoomStatus old_obj = new RoomStatus();
		try {
			RoomStatusModel dao = RoomStatusModelFactory.getDaoSQL();
			RoomStatusReqInfo reqInfo = _gson.fromJson(data, RoomStatusReqInfo.class);
			obj = reqInfo.getRoomStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The existing row is loaded first, both to confirm it exists and to give the audit
			// log a before-image; if it is missing, no update is attempted.
			uid = dao.selectByID(company_id,language_id, String.valueOf(obj.getRoomStatusId()), old_obj);
			if (uid > 0) {			
				// uid is reused for the update result, so the response check below reflects the
				// update and not the earlier lookup.
				uid = dao.updateByID(company_id,language_id, obj);
				if (uid > 0) {
					// Log  object data
					LogDataBaseCommon.getInstance().logDataObject(company_id,"update",obj.getCreatedById(),obj.getCreatedByName(),
							"room_status","all",old_obj,obj);
					
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomStatusHandler.updateRoomStatus : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "room_status", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int deleteRoomStatus(String data, StringBuilder content) {
		int ret= -1;	
		RoomStatus obj = null;
		try {
			RoomStatusModel dao = RoomStatusModelFactory.getDaoSQL();
			RoomStatusReqInfo reqInfo = _gson.fromJson(data, RoomStatusReqInfo.class);
			obj = reqInfo.getRoomStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Only the room_status_id from the request is used to delete; the rest of obj is used
			// only for the audit record.
			int uid = dao.deleteByID(company_id,String.valueOf(obj.getRoomStatusId()));
			if (uid > 0) {
				// Log  object data
				LogDataBaseCommon.getInstance().logDataObject(company_id,"delete",obj.getCreatedById(),obj.getCreatedByName(),
						"room_status","all",null,obj);
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomStatusHandler.deleteRoomStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getRoomStatusById(String data, StringBuilder content) {
		int ret = -1;	
		try {
			RoomStatusModel dao = RoomStatusModelFactory.getDaoSQL();
			// The id is read straight from the nested path room_status.room_status_id rather than
			// by mapping the request to an object.
			String id = JsonParserUtil.parseStringValue(data, "room_status", "room_status_id");
			RoomStatus obj = new RoomStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id, id, obj);
			// The early return keeps the failure response from also being appended after a
			// success.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_status", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomStatusHandler.getRoomStatusById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListRoomStatus(String data, StringBuilder content) {
		int ret = -1;	
		try {
			RoomStatusModel dao = RoomStatusModelFactory.getDaoSQL();
			List<RoomStatus> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// A successful list returns 0 even when the list is empty, so the response then
			// carries an empty room_status_list.
			int uid = dao.selectAll(company_id,language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomStatusHandler.getListRoomStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
