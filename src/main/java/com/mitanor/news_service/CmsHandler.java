/*
 * Routes CMS commands to handlers that parse the JSON request, call the SQL-backed CmsModel and
 * append a formatted response. process picks the handler by the cmd string, and each handler
 * returns 0 on success or -1 otherwise. Add, update and delete also write an activity log entry
 * with old and new Cms objects once the model reports a positive result. One lazily created
 * instance is shared; it holds only a logger and a Gson, so no request state survives between
 * calls.
 */
package com.mitanor.news_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

//Business Logic
public class CmsHandler {
	
	private static CmsHandler _instance  = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Shared by every call; Gson instances are thread-safe, so concurrent requests can reuse this
	 * one.
	 */
	private static final Gson _gson = new Gson();
	private CmsHandler(){

	}
	
	/**
	 * The outer null test skips the lock once the instance exists, and the second test under the
	 * lock stops two threads that both saw null from each building one.
	 */
	public static CmsHandler getInstance(){
		if (_instance==null){
			createLock_.lock();
			try {
				if (_instance==null) {
					_instance = new CmsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}
		
	/**
	 * verifyContent always gets the handler's status with an empty message, while respContent gets
	 * the handler's own response; for an unknown cmd err stays -1, so both builders report -1.
	 */
	public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent)  {
		int err = -1;

		switch (cmd) {
		case "add":
			err = addCms(data,respContent);
			break;
		case "delete":
			err = deleteCms(data, respContent);
			break;
		case "update":
			err = updateCms(data, respContent);
			break;
		case "detail":
			err = getCmsById(data, respContent);
			break;
		case "list":
			err = getListCms(data, respContent);
			break;
		case "search":
			err = getSearchListCms(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));

	}

	
	/**
	 * Returns 0 only when insert yields a key above 0 and logging succeeds; a null model from the
	 * factory or any parse or database error surfaces as an exception that is logged and gives -1.
	 */
	public int addCms(String data,StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Cms obj = null;
		try {
			CmsModel dao = CmsModelFactory.getDaoSQL();
			CmsReqInfo reqInfo = _gson.fromJson(data, CmsReqInfo.class);
			obj = reqInfo.getCms();
		
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);
			if (uid > 0){
				obj.setCmsId(uid);
				//Log Activity Log
				LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedBy(),obj.getCreatedByName(), "cms","all", null, obj);
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CmsHandler.addCms : "+ex.getMessage(),ex);
		}

		// Tests uid rather than ret, so if the activity log throws after a successful insert the
		// response still carries the cms with status -1.
		if(obj != null && uid > 0){
			obj.setCmsId(uid);
			content.append(CommonService.FormatResponse(ret, "", "cms", obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Reads the current row into old_obj first so the log can record before and after values; if
	 * selectByID finds nothing, no update is attempted.
	 */
	public int updateCms(String data,StringBuilder content) {
		int ret = -1;
		long uid = 0;
		Cms obj = null;
	    Cms old_obj = new Cms();
		try {
			CmsModel dao = CmsModelFactory.getDaoSQL();
			CmsReqInfo reqInfo = _gson.fromJson(data, CmsReqInfo.class);
			obj = reqInfo.getCms();
	
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// uid is reused: first the select count, then the update count, so the response check
			// below reflects the update.
			uid = dao.selectByID(company_id,language_id,String.valueOf(obj.getCmsId()),old_obj);
			if (uid > 0){
				uid = dao.updateByID(company_id, language_id, obj);
				if(uid>0){
					//Log Activity Log
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedBy(),obj.getCreatedByName(), "cms","all", old_obj, obj);
					ret = 0;
				}
			}
		} catch (Exception ex) {

			logger.error("CmsHandler.updateCms : "+ex.getMessage(),ex);
		}

		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "cms", obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}

	/**
	 * The logged value is the cms from the request, not a row read from the database, and the
	 * response carries only the status.
	 */
	public int deleteCms(String data,StringBuilder content) {
		int ret = -1;
		Cms obj = null;
		try {
			CmsModel dao = CmsModelFactory.getDaoSQL();
			CmsReqInfo reqInfo = _gson.fromJson(data, CmsReqInfo.class);
			obj = reqInfo.getCms();
		
			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, String.valueOf(obj.getCmsId()));
			if (uid > 0){
				//Log Activity Log
				LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedBy(),obj.getCreatedByName(), "cms","all",null, obj);
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CmsHandler.deleteCms : "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
		
	/**
	 * Takes the id from the cms.cms_id path as a string rather than through Gson, and returns data
	 * only when selectByID reports a positive count.
	 */
	public int getCmsById(String data,StringBuilder content) {
		int ret = -1;
		try {
			CmsModel dao = CmsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "cms","cms_id");
			Cms obj = new Cms();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "cms", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CmsHandler.getCmsById: "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
		
	/**
	 * The request's cms acts as a filter, and page size and index are read as strings from the
	 * page object; the model fills list and page, which come back under the cms_list and page
	 * keys.
	 */
	public int getListCms(String data,StringBuilder content) {
		int ret = -1;
		try {
			CmsModel dao = CmsModelFactory.getDaoSQL();
			List<Cms> list = new ArrayList<Cms>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			CmsReqInfo reqInfo = _gson.fromJson(data, CmsReqInfo.class);
			Cms obj = reqInfo.getCms();
			String page_size =  JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index =  JsonParserUtil.parseStringValue(data, "page", "page_index");

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj,page_size,page_index,list,page);
			if (uid > 0){
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("cms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "",json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CmsHandler.getListCms : "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as getListCms, but the model runs selectAllMobile instead.
	 */
	public int getSearchListCms(String data,StringBuilder content) {
		int ret = -1;
		try {
			CmsModel dao = CmsModelFactory.getDaoSQL();
			List<Cms> list = new ArrayList<Cms>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			CmsReqInfo reqInfo = _gson.fromJson(data, CmsReqInfo.class);
			Cms obj = reqInfo.getCms();
			String page_size =  JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index =  JsonParserUtil.parseStringValue(data, "page", "page_index");

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllMobile(company_id, language_id, obj,page_size,page_index,list,page);
			if (uid > 0){
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("cms_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "",json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CmsHandler.getSearchListCms : "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
