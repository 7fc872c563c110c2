/*
 * Dispatches a command name and a JSON request string to create, read, update, delete, list or
 * paged search of electric access key log records, each through the SQL-backed model from
 * ElectricAccessKeyLogModelFactory. Every operation reads the company id from the same JSON, and
 * the language id for reads and update, then calls one DAO method and appends a formatted response
 * to the caller's StringBuilder. Results follow one rule: 0 when the DAO returns a positive value,
 * and -1 otherwise, including on any exception, which is logged rather than rethrown. process also
 * writes a status-only reply to a second builder, so the caller gets both a full reply and a bare
 * status.
 */
package com.mitanor.smart_access_service;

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

public class ElectricAccessKeyLogHandler {
	
	/**
	 * Lazily created single instance; the handler keeps no per-request state, only the shared
	 * logger and Gson.
	 */
	private static ElectricAccessKeyLogHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());	
	private static final Gson _gson = new Gson();
	private ElectricAccessKeyLogHandler() {
	}

	public static ElectricAccessKeyLogHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Rechecked under the lock because another thread may have created the instance
				// between the first test and taking the lock.
				if (_instance == null) {
					_instance = new ElectricAccessKeyLogHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	public void process(String cmd, String data,  StringBuilder respContent,  StringBuilder verifyContent) {
		// Starts at -1 so an unknown cmd reports failure; each case overwrites it with that
		// operation's 0 or -1, widening the int results to long.
		long err = -1;		
		switch (cmd) {
        
			case "add":
				err = addElectricAccessKeyLog(data, respContent);
				break;
			case "delete":
				err = deleteElectricAccessKeyLog(data, respContent);
				
				break;
			case "update":
				err = updateElectricAccessKeyLog(data, respContent);
				
				break;
			case "detail":
				err = getElectricAccessKeyLogById(data, respContent);
				
				break;
			case "list":
				err = getListElectricAccessKeyLog(data, respContent);
				
				break;
			case "search":
				err = getSearchElectricAccessKeyLog(data, respContent);				
				break;
			default:
				
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
        }
        
        // Appended whatever the branch, carrying only the status code; for example cmd "purge"
        // leaves err at -1, so both builders get a -1 response.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * A null DAO from the factory or a malformed request surfaces here as an exception, which is
	 * logged and leaves ret at -1.
	 */
	public long addElectricAccessKeyLog(String data, StringBuilder content) {
		long uid = 0, ret=-1;
		ElectricAccessKeyLog obj = null;
		try {
			ElectricAccessKeyLogModel dao = ElectricAccessKeyLogModelFactory.getDaoSQL();
			ElectricAccessKeyLogReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyLogReqInfo.class);
			obj = reqInfo.getElectricAccessKeyLog();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			if (uid > 0) {
				ret = 0;				
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyLogHandler.addElectricAccessKeyLog : " + ex.getMessage(), ex);
		}

		// On success the new id is written back into the request object so the response echoes the
		// stored record; insert returning 42 yields electric_access_key_log_id 42, while failure
		// sends only the status.
		if (obj != null && uid > 0){
			obj.setElectricAccessKeyLogId(uid);
			
			content.append(CommonService.FormatResponse(ret, "", "electric_access_key_log", obj));
		}
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public long updateElectricAccessKeyLog(String data, StringBuilder content) {
		long ret = -1, uid = 0;
		ElectricAccessKeyLog obj = null;
		try {
			ElectricAccessKeyLogModel dao = ElectricAccessKeyLogModelFactory.getDaoSQL();
			ElectricAccessKeyLogReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyLogReqInfo.class);
			obj = reqInfo.getElectricAccessKeyLog();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// uid is only a success flag here: a positive result from updateByID is what turns ret
			// into 0.
			uid = dao.updateByID(company_id,language_id, obj);
			if (uid > 0) {
				ret = 0;				
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyLogHandler.updateElectricAccessKeyLog : " + ex.getMessage(), ex);
		}

		// The response echoes the object as sent in the request, not a fresh read from the store.
		if (obj != null && uid > 0){		
			content.append(CommonService.FormatResponse(ret, "", "electric_access_key_log", obj));
		}
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int deleteElectricAccessKeyLog(String data, StringBuilder content) {
		int uid, ret=-1;
		try {
			ElectricAccessKeyLogModel dao = ElectricAccessKeyLogModelFactory.getDaoSQL();
			// Unlike add and update, the id is pulled straight from the
			// electric_access_key_log.electric_access_key_log_id path instead of through Gson, and
			// the reply never carries a record.
			String id = JsonParserUtil.parseStringValue(data, "electric_access_key_log", "electric_access_key_log_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.deleteByID(company_id,id);
			if (uid > 0) {
				ret = 0;				
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyLogHandler.deleteElectricAccessKeyLog : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getElectricAccessKeyLogById(String data, StringBuilder content) {
		int uid, ret = -1;
		try {
			ElectricAccessKeyLogModel dao = ElectricAccessKeyLogModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "electric_access_key_log", "electric_access_key_log_id");
			// Empty object handed to selectByID as an output argument; it is serialized only when
			// that call returns a positive value.
			ElectricAccessKeyLog obj = new ElectricAccessKeyLog();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.selectByID(company_id,language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				
				content.append(CommonService.FormatResponse(ret, "", "electric_access_key_log", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyLogHandler.getElectricAccessKeyLogById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListElectricAccessKeyLog(String data, StringBuilder content) {
		int uid, ret = -1;
		try {
			ElectricAccessKeyLogModel dao = ElectricAccessKeyLogModelFactory.getDaoSQL();
			
			List<ElectricAccessKeyLog> list = new ArrayList<ElectricAccessKeyLog>();

			ElectricAccessKeyLogReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyLogReqInfo.class);
			// The deserialized request log is passed to selectAll as its obj argument.
			ElectricAccessKeyLog obj = reqInfo.getElectricAccessKeyLog();
	
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.selectAll(company_id, language_id, obj, list);
			// Any non-positive return, not only an exception, falls through to the bare -1
			// response, so status alone cannot separate that case from an error.
			if (uid > 0) {
				ret = 0;
				
				content.append(CommonService.FormatResponse(ret, "", "electric_access_key_log_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyLogHandler.getListElectricAccessKeyLog : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchElectricAccessKeyLog(String data, StringBuilder content) {
		int uid, ret = -1;
		try {
			ElectricAccessKeyLogModel dao = ElectricAccessKeyLogModelFactory.getDaoSQL();
			
			List<ElectricAccessKeyLog> list = new ArrayList<ElectricAccessKeyLog>();
			
			String company_id = JsonParserUtil.getCompanyId(data);

			ElectricAccessKeyLogReqInfo reqInfo = _gson.fromJson(data, ElectricAccessKeyLogReqInfo.class);
			ElectricAccessKeyLog obj = reqInfo.getElectricAccessKeyLog();	

			String language_id = JsonParserUtil.getLanguageId(data);

			// Page size and index stay as strings and go unchanged to the paging overload of
			// selectAll.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();		
			uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				
				// Puts the rows and the PagingInfo passed to selectAll under two keys in one
				// object; list, by contrast, returns only the rows.
				JsonObject json = new JsonObject();
				json.add("electric_access_key_log_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ElectricAccessKeyLogHandler.getSearchElectricAccessKeyLog : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
