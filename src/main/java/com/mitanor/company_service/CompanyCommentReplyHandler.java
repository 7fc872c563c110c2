/*
 * Handles reply commands the same way the comment handler handles comments: process maps add,
 * delete, update, update_status, detail and list to handler methods. Each handler gets the SQL
 * reply model from CompanyCommentReplyModelFactory, parses the request, calls the model and
 * appends one formatted response. The company id comes from JsonParserUtil.getCompanyId instead of
 * an explicit JSON path. Each handler returns 0 only when the model returns a positive value, and
 * -1 on failure or exception, and one shared instance is created lazily under a lock.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyCommentReplyHandler {
	private static CompanyCommentReplyHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private  CompanyCommentReplyHandler(){
	}

	/**
	 * The unlocked null check skips locking after creation, and the recheck under the lock keeps
	 * racing threads from creating two instances.
	 */
	public static CompanyCommentReplyHandler getInstance() {
	    if (_instance == null) {
	    	createLock_.lock();
	        try {
	            if (_instance == null)
	                _instance = new CompanyCommentReplyHandler();
	        } finally {
	        	createLock_.unlock();
	        }
	    }
	    return _instance;
	}
	
	/**
	 * The match is exact and case-sensitive. Unknown commands leave err at -1 and add a "Not
	 * support" response, and verifyContent gets the final code on every path.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		int err = -1;
		switch (cmd){
		case "add":
			err = addCompanyCommentReply(data, respContent);
			break;
		case "delete":
			err = deleteCompanyCommentReply(data,  respContent);
			break;
		case "update":
			err = updateCompanyCommentReply(data,  respContent);
			break;
		case "update_status":
			err = updateStatusCompanyCommentReply(data,  respContent);
			break;
		case "detail":
			err = getCompanyCommentReplyById(data,  respContent);
			break;
		
		case "list":
			err = getListCompanyCommentReply(data,  respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * uid is a long because setCompanyCommentReplyId takes a long, and the int from insert widens
	 * to it. A positive value is treated as the new reply id.
	 */
	public int addCompanyCommentReply(String data, StringBuilder content){
		long uid = 0;
		int ret = -1;
		CompanyCommentReply obj = null;
		
		try{
			CompanyCommentReplyModel dao = CompanyCommentReplyModelFactory.getDaoSQL();
			CompanyCommentReplyReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReplyReqInfo.class);
			if(dao != null && reqInfo != null){
				obj = reqInfo.getCompanyCommentReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.insert(company_id, obj);
				
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentReplyHandler.addCompanyCommentReply : " + ex.getMessage() , ex);
		}
		
		// obj is null if parsing failed, and uid stays 0 on failure, so the reply with its new id
		// is returned only after a successful insert.
		if(obj != null && uid > 0)
		{	
			obj.setCompanyCommentReplyId(uid);
			content.append(CommonService.FormatResponse(ret, "", "company_comment_reply", obj));
		}else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * On success the response echoes the request's reply object; it is not re-read after
	 * updateStatusByID.
	 */
	public int updateStatusCompanyCommentReply(String data, StringBuilder content){
		int ret = -1;
		long uid = 0;
		CompanyCommentReply obj = null;
		
		try{
			CompanyCommentReplyModel dao = CompanyCommentReplyModelFactory.getDaoSQL();
			CompanyCommentReplyReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReplyReqInfo.class);
			if(dao != null && reqInfo != null){
				obj = reqInfo.getCompanyCommentReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.updateStatusByID(company_id, obj);
				
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentReplyHandler.updateStatusCompanyCommentReply : " + ex.getMessage() , ex);
		}
		
		if(obj != null && uid > 0){	
			content.append(CommonService.FormatResponse(ret, "", "company_comment_reply", obj));
		}else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Follows the same steps as the status update but calls updateByID.
	 */
	public int updateCompanyCommentReply(String data, StringBuilder content){
		int ret = -1;
		long uid = 0;
		CompanyCommentReply obj = null;
		
		try{
			CompanyCommentReplyModel dao = CompanyCommentReplyModelFactory.getDaoSQL();
			CompanyCommentReplyReqInfo reqInfo = _gson.fromJson(data, CompanyCommentReplyReqInfo.class);
			if(dao != null && reqInfo != null){
				obj = reqInfo.getCompanyCommentReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.updateByID(company_id, obj);
				
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentReplyHandler.updateCompanyCommentReply : " + ex.getMessage() , ex);
		}
		
		if(obj != null && uid > 0){	
			content.append(CommonService.FormatResponse(ret, "", "company_comment_reply", obj));
		}else
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * The reply id is read as a string from company_comment_reply.company_comment_reply_id, and
	 * only the result code is sent back.
	 */
	public int deleteCompanyCommentReply(String data, StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentReplyModel dao = CompanyCommentReplyModelFactory.getDaoSQL();
			if(dao != null){
				String id = JsonParserUtil.parseStringValue(data, "company_comment_reply", "company_comment_reply_id");
				String company_id = JsonParserUtil.getCompanyId(data);
				int uid = dao.deleteByID(company_id, id);
				if(uid > 0)
					ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyCommentReplyHandler.deleteCompanyCommentReply : " + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The model fills a new CompanyCommentReply. The early return on success means the fallback
	 * append runs only on failure.
	 */
	public int getCompanyCommentReplyById(String data , StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentReplyModel dao = CompanyCommentReplyModelFactory.getDaoSQL();
			if(dao != null){
				String id = JsonParserUtil.parseStringValue(data, "company_comment_reply", "company_comment_reply_id");
				CompanyCommentReply obj = new CompanyCommentReply();
				String company_id = JsonParserUtil.getCompanyId(data);
				int uid = dao.selectByID(company_id, id, obj);
				if(uid > 0)
				{
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company_comment_reply", obj));
					return ret;
				}
			}
		}catch(Exception ex){
			logger.error("CompanyCommentReplyHandler.getCompanyCommentReplyById: "  + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Replies are listed for one comment, whose id comes from company_comment.company_comment_id.
	 * A non-positive result from selectAll gives -1 and no list.
	 */
	public int getListCompanyCommentReply(String data, StringBuilder content){
		int ret = -1;
		try{
			CompanyCommentReplyModel dao = CompanyCommentReplyModelFactory.getDaoSQL();
			if(dao != null){
				List<CompanyCommentReply> list = new ArrayList<CompanyCommentReply>();
				String	company_id = JsonParserUtil.getCompanyId(data);
				String company_comment_id = JsonParserUtil.parseStringValue(data, "company_comment", "company_comment_id");
				int uid = dao.selectAll(company_id, company_comment_id, list);
				if(uid > 0){
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company_comment_reply_list", list));
					return ret;
				}
			}
		}catch(Exception ex){
			logger.error("CompanyCommentReplyHandler.getListCompanyCommentReply : " + ex.getMessage() , ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
