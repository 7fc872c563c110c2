/*
 * Serves master group requests: process maps a command word to add, delete, update, detail or
 * list. Each of those methods parses the JSON request, takes the company id from it and calls the
 * SQL model from the factory. It then appends a formatted response to the caller's builder. Each
 * returns 0 on success and -1 on any failure, and process reuses that code for a second, empty
 * verification response. Exceptions are logged and never rethrown, so callers only see the code.
 */
package com.mitanor.master_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MasterGroupHandler {
	/**
	 * Lazily created shared instance; the handler holds no per-request state, so one object serves
	 * all callers.
	 */
	private static MasterGroupHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();	
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private MasterGroupHandler() {
		
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static MasterGroupHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new MasterGroupHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}	
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Starts at -1 so an unsupported command reports failure in both responses.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addMasterGroup(data, respContent);
			break;
		case "delete":
			err = deleteMasterGroup(data, respContent);
			break;
		case "update":
			err = updateMasterGroup(data, respContent);
			break;
		case "detail":
			err = getMasterGroupById(data, respContent);
			break;
		case "list":
			err = getListMasterGroup(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		} 
		// Always appended, even for unsupported commands, and carries only the status code with no
		// payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Adds a group, for example with {"master_group":{...}} plus a company id. The model returns 1
	 * once its statement batch runs, giving ret 0; any thrown exception leaves uid at 0 and ret at
	 * -1.
	 */
	public int addMasterGroup(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		MasterGroup obj = null;
		try {
			// If the factory returned null, the next model call throws NullPointerException, which
			// the catch below turns into ret -1.
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();
			MasterGroupReqInfo reqInfo = _gson.fromJson(data, MasterGroupReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getMasterGroup();
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("MasterGroupHandler.addMasterGroup : " + ex.getMessage(), ex);
		}
		// The payload is the request object itself, not a row read back from the table; obj can be
		// set while uid is 0 when the insert fails.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "master_group", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Same flow as add, but the model matches the row by master_group_id and overwrites every
	 * other column.
	 */
	public int updateMasterGroup(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		MasterGroup obj = null;
		try {
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();
			MasterGroupReqInfo reqInfo = _gson.fromJson(data, MasterGroupReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getMasterGroup();
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}			
		} catch (Exception ex) {
			logger.error("MasterGroupHandler.updateMasterGroup : " + ex.getMessage(), ex);
		}	
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "master_group", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		return ret;
	}
	
	/**
	 * Reads only master_group.master_group_id from the request, so no full object is deserialized.
	 * The model returns 1 whenever the delete batch runs, so a missing id still yields 0.
	 */
	public int deleteMasterGroup(String data, StringBuilder content) {
		int ret = -1;
		try {
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "master_group", "master_group_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}			
		} catch (Exception ex) {
			logger.error("MasterGroupHandler.deleteMasterGroup : " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
	
	/**
	 * The model fills obj in place and returns 1 only when a row with that id exists, otherwise
	 * -1.
	 */
	public int getMasterGroupById(String data, StringBuilder content) {
		int ret = -1;
		try {
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "master_group", "master_group_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			MasterGroup obj = new MasterGroup();
			int uid = dao.selectByID(company_id, id, obj);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "master_group", obj));
				// Returning here keeps the failure response below from also being appended to
				// content.
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("MasterGroupHandler.getMasterGroupById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	/**
	 * The model returns 1 even when the table has no rows, so an empty company list still answers
	 * 0 with an empty master_group_list.
	 */
	public int getListMasterGroup(String data, StringBuilder content) {
		int ret = -1;
		try {
			MasterGroupModel dao = MasterGroupModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			List<MasterGroup> list = new ArrayList<MasterGroup>();
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "master_group_list", list));
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("MasterGroupHandler.getListMasterGroup : " + ex.getMessage(), ex);
		}	
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
