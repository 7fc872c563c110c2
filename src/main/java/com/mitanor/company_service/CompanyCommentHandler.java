/*
 * Handles company-comment commands: process maps a command string to one handler method, and each
 * handler gets the SQL model from CompanyCommentModelFactory, reads the JSON request (Gson into
 * CompanyCommentReqInfo, plus JsonParserUtil for the company id, comment id and paging fields),
 * calls the model and appends one formatted response to the caller's builder. Each handler returns
 * 0 only when the model call returns a positive value, and -1 otherwise. Exceptions are logged and
 * produce -1 with an empty payload. One shared instance is created lazily through getInstance, and
 * the handlers keep no per-request state in fields.
 */
package com.mitanor.company_service;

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

public class CompanyCommentHandler {
	/**
	 * Lazily created shared instance; it is assigned only while createLock_ is held.
	 */
	private static CompanyCommentHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson shared by all calls, used both to parse requests and to turn result lists and
	 * paging info into JSON trees.
	 */
	private static final Gson _gson = new Gson();

	private  CompanyCommentHandler(){
	}

	/**
	 * The first null check skips the lock once the instance exists. The second check, under the
	 * lock, stops two threads that both saw null from each building an instance.
	 */
	public static CompanyCommentHandler getInstance() {
	    if (_instance == null) {
	    	createLock_.lock();

	        try {
	            if (_instance == null)
	                _instance = new CompanyCommentHandler();

	        } finally {
	        	createLock_.unlock();
	        }
	    }
	    return _instance;
	}

	/**
	 * The switch matches cmd exactly and is case-sensitive, and a null cmd throws
	 * NullPointerException. For an unknown command err stays -1, and respContent gets a "Not
	 * support" response from the two-argument FormatResponse.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		int err = -1;
		switch (cmd){
		case "add":
			err = addCompanyComment(data, respContent);
			break;
		case "delete":
			err = deleteCompanyComment(data,  respContent);
			break;
		case "update":
			err = updateCompanyComment(data,  respContent);
			break;
		case "update_status":
			err = updateStatusCompanyComment(data,  respContent);
			break;
		case "update_rate":
			err = updateRateCompanyComment(data,  respContent);
			break;
		case "detail":
			err = getCompanyCommentById(data,  respContent);
			break;
		case "search":
			err = getSearchMobileCompanyComment(data,  respContent);
			break;
		case "web_search":
			err = getSearchWebCompanyComment(data,  respContent);
			break;
		case "list":
			err = getListCompanyComment(data,  respContent);
			break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		
		// This runs for every command, including unknown ones, so verifyContent always receives
		// the same code that went into respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * The whole request is parsed into CompanyCommentReqInfo, while the company id is read
	 * separately from data at company.company_id. A positive value from dao.insert is taken as the
	 * new comment id.
	 */
	public int addCompanyComment(String data, StringBuilder content){
		int ret = -1;
		int uid = 0;
		CompanyComment obj = null;
		
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			CompanyCommentReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReqInfo.class);
			if(dao != null && reqInfo != null){
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				obj = reqInfo.getCompanyComment();
				uid = dao.insert(company_id, obj);
				
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.addCompanyComment : " + ex.getMessage() , ex);
		}
		
		// Both checks are needed: obj stays null if parsing threw before it was set, and uid stays
		// 0 if insert failed or threw. Example: insert returns 42, so the id 42 is written onto
		// obj and the response carries code 0 with it under "company_comment".
		if(obj != null && uid > 0)
		{	
			obj.setCompanyCommentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "company_comment", obj));
		}
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Follows the same steps as the add handler but calls updateByID. On success the response
	 * echoes the object exactly as sent in the request; it is not reloaded from storage.
	 */
	public int updateCompanyComment(String data, StringBuilder content){
		int ret = -1;
		int uid = 0;
		CompanyComment obj = null;
		
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			CompanyCommentReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReqInfo.class);
			if(dao != null && reqInfo != null){
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				obj = reqInfo.getCompanyComment();
				uid = dao.updateByID(company_id, obj);
				
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.updateCompanyComment : " + ex.getMessage() , ex);
		}
		if(obj != null && uid > 0)
		{	
			content.append(CommonService.FormatResponse(ret, "", "company_comment", obj));
		}
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Same steps as the update handler, but the model call is updateRateByID.
	 */
	public int updateRateCompanyComment(String data, StringBuilder content){
		int ret = -1;
		int uid = 0;
		CompanyComment obj = null;
		
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			CompanyCommentReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReqInfo.class);
			if(dao != null && reqInfo != null){
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				obj = reqInfo.getCompanyComment();
				uid = dao.updateRateByID(company_id, obj);
				
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.updateRateCompanyComment : " + ex.getMessage() , ex);
		}
		if(obj != null && uid > 0)
		{	
			content.append(CommonService.FormatResponse(ret, "", "company_comment", obj));
		}
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Same steps as the update handler, but the model call is updateStatusByID.
	 */
	public int updateStatusCompanyComment(String data, StringBuilder content){
		int ret = -1;
		int uid = 0;
		CompanyComment obj = null;
		
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			CompanyCommentReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReqInfo.class);
			if(dao != null && reqInfo != null){
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				obj = reqInfo.getCompanyComment();
				uid = dao.updateStatusByID(company_id, obj);
				
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.updateStatusCompanyComment : " + ex.getMessage() , ex);
		}
		if(obj != null && uid > 0)
		{	
			content.append(CommonService.FormatResponse(ret, "", "company_comment", obj));
		}
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * No Gson parsing happens here. The comment id (company_comment.company_comment_id) and the
	 * company id are passed to the model as strings, and the response never carries a payload.
	 */
	public int deleteCompanyComment(String data, StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			if(dao != null){
				String id = JsonParserUtil.parseStringValue(data, "company_comment", "company_comment_id");
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				int uid = dao.deleteByID(company_id, id);
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.deleteCompanyComment : " + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The model fills a fresh CompanyComment. On success the method returns early, so the fallback
	 * append below runs only on failure and exactly one response is appended.
	 */
	public int getCompanyCommentById(String data , StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			if(dao != null){
				String id = JsonParserUtil.parseStringValue(data, "company_comment", "company_comment_id");
				CompanyComment obj = new CompanyComment();
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				int uid = dao.selectByID(company_id, id, obj);
				if(uid > 0)
				{
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company_comment", obj));
					return ret;
				}
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.getCompanyCommentById: "  + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The list is sent only when selectAll returns a positive value; any other result gives code
	 * -1 and no list.
	 */
	public int getListCompanyComment(String data, StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			if(dao != null){
				List<CompanyComment> list = new ArrayList<CompanyComment>();
				String	company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				int uid = dao.selectAll(company_id, list);
				if(uid > 0){
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company_comment_list", list));
					return ret;
				}
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.getListCompanyComment : " + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * page_size and page_index are read as strings from the request's "page" object and passed
	 * unparsed to selectAllMobile, together with the filter object from the request. The model
	 * fills both the list and the PagingInfo.
	 */
	public int getSearchMobileCompanyComment(String data, StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			CompanyCommentReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReqInfo.class);
			if(dao != null && reqInfo != null){
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				List<CompanyComment> list = new ArrayList<CompanyComment>();
				String page_size 	= JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index  	= JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				CompanyComment obj = reqInfo.getCompanyComment();
				int uid = dao.selectAllMobile(company_id, obj, page_size, page_index, list, page);
				if(uid > 0){
					ret = 0;
					// The payload is built as a JsonObject with two members, company_comment_list
					// and page, and is passed to the three-argument FormatResponse.
					JsonObject json = new JsonObject();
					json.add("company_comment_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.getSearchMobileCompanyComment : " + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Identical to the mobile search except that the model call is selectAllWeb.
	 */
	public int getSearchWebCompanyComment(String data, StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentModel dao = CompanyCommentModelFactory.getDaoSQL();
			CompanyCommentReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReqInfo.class);
			if(dao != null && reqInfo != null){
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				List<CompanyComment> list = new ArrayList<CompanyComment>();
				String page_size 	= JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index  	= JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				CompanyComment obj = reqInfo.getCompanyComment();
				int uid = dao.selectAllWeb(company_id, obj, page_size, page_index, list, page);
				if(uid > 0){
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("company_comment_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		}catch(Exception ex){
			logger.error("CompanyCommentHandler.getSearchWebCompanyComment : " + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
