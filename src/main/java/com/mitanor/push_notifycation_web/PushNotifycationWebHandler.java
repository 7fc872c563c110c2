package com.mitanor.push_notifycation_web;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.owner_complain_service.OwnerComplain;
import com.mitanor.owner_complain_service.OwnerComplainModel;
import com.mitanor.owner_complain_service.OwnerComplainModelFactory;
import com.mitanor.owner_complain_service.OwnerComplainReply;
import com.mitanor.owner_complain_service.OwnerComplainReqInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PushNotifycationWebHandler {
	
	private static PushNotifycationWebHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private PushNotifycationWebHandler() {
	}
	
	public static PushNotifycationWebHandler getInstance() {
		 if (_instance == null) {
             createLock_.lock();
             try {
                     if (_instance == null) {
                             _instance = new PushNotifycationWebHandler();
                     }
             } finally {
                     createLock_.unlock();
             }
		 }
		 return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;

		switch (cmd) {
			case "detail":
				err = getPushNotifycationWebById(data, respContent);
				break;
			
			case "search":
				err = getSearchPushNotifycationWeb(data, respContent);
				break;
				
			case "notity_complain_web":
				err = getReportNotifycationComplainWeb(data, respContent);
				break;
				
			case "notity_complain_reply_web":
				err = getReportNotifycationComplainReplyWeb(data, respContent);
				break;
				
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	public int getReportNotifycationComplainWeb(String data, StringBuilder content) {
		
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL() ;
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class) ;
			UsersReqInfo reqUsersReqInfo = _gson.fromJson(data, UsersReqInfo.class) ;
			
			if (dao != null && reqInfo != null) {
				OwnerComplain obj = reqInfo.getOwnerComplain() ;
				String company_id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data) ;
				StringBuilder list = new StringBuilder();
	    		PushNotifycationWeb push = new PushNotifycationWeb() ;
	    		push.setFunctionId("owner_complain");
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo() ;
				
				// Get list object 
				Users users = reqUsersReqInfo.getUsers() ;
				if (users == null) {
					users = new Users() ;
				}
				int uid = dao.selectReportNotifycationComplainWeb(company_id, language_id, obj, users, push, page_size, page_index, list, page) ;
				// Check if list query succ
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class); 
					json.add("owner_complain_list", _gson.toJsonTree(element));
					json.add("page", _gson.toJsonTree(page));
					
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret ;
				}
			}			
		} catch (Exception ex) {
			logger.error("PushNotifycationWebHandler.getReportNotifycationComplainWeb : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret ;
	}
	
	public int getReportNotifycationComplainReplyWeb(String data, StringBuilder content) {
		
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL() ;
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class) ;
			UsersReqInfo reqUsersReqInfo = _gson.fromJson(data, UsersReqInfo.class) ;
			
			if (dao != null && reqInfo != null) {
				OwnerComplain obj = reqInfo.getOwnerComplain() ;
				String company_id = com.mitanor.common.JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data) ;
				StringBuilder list = new StringBuilder();
	    		PushNotifycationWeb push = new PushNotifycationWeb() ;
	    		push.setFunctionId("owner_complain_reply");
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo() ;
				
				// Get list object 
				Users users = reqUsersReqInfo.getUsers() ;
				if (users == null) {
					users = new Users() ;
				}
				int uid = dao.selectReportNotifycationComplainReplyWeb(company_id, language_id, obj, users, push, page_size, page_index, list, page) ;
				// Check if list query succ
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class); 
					json.add("owner_complain_reply_list", _gson.toJsonTree(element));
					json.add("page", _gson.toJsonTree(page));
					
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret ;
				}
			}			
		} catch (Exception ex) {
			logger.error("PushNotifycationWebHandler.getReportNotifycationComplainReplyWeb : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret ;
	}
	
	public long getPushNotifycationWebById(String data, StringBuilder content) {
		int ret = -1;
		long uid = -1 ;
		PushNotifycationWeb obj = null ;
		
		try {
			PushNotifycationWebModel dao = PushNotifycationWebModelFactory.getDaoSQL();
			PushNotifycationWebReqInfo reqInfo = _gson.fromJson(data, PushNotifycationWebReqInfo.class) ;
			obj = reqInfo.getPushNotifycationWeb() ;
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			if (obj != null) {
				Users users = new Users() ;
				users.setUsersId(obj.getUsersId());
				users.setUsersName(obj.getUsersName());
				
				uid = -1 ;
				// Check funciton_id
				if (obj.getFunctionId().equals("owner_complain")) {
					// Update owner_complain notify
					uid = dao.updateOwnerComplainByID(company_id, language_id, obj) ;
					// Check
					if (uid > 0) {
						OwnerComplain complain = new OwnerComplain() ;
						OwnerComplainReply reply = new OwnerComplainReply() ;
						reply.setClientStatus(-1);
						OwnerComplainModel daoOwnerComplain = OwnerComplainModelFactory.getDaoSQL() ;
						// Query data reporting
						uid = daoOwnerComplain.selectByID(company_id, language_id, String.valueOf(obj.getNotifycationId()), users, reply, complain) ;
						if (uid > 0) {
							ret = 0;
							content.append(CommonService.FormatResponse(ret, "", "owner_complain", complain));
							return ret ;
						}
					}
				} else if (obj.getFunctionId().equals("owner_complain_reply")) {
					// Update owner_complain notify
					uid = dao.updateOwnerComplainByID(company_id, language_id, obj) ;
					if (uid > 0) {
						OwnerComplain complain = new OwnerComplain() ;
						OwnerComplainReply reply = new OwnerComplainReply() ;
						reply.setClientStatus(1);
						OwnerComplainModel daoOwnerComplain = OwnerComplainModelFactory.getDaoSQL() ;
						// Query data reporting
						uid = daoOwnerComplain.selectByID(company_id, language_id, String.valueOf(obj.getParentId()), users, reply, complain) ;
						// Check
						if (uid > 0) {
							ret = 0;
							content.append(CommonService.FormatResponse(ret, "", "owner_complain", complain));
							return ret ;
						}
					}
				} else {
					ret = -2 ;
					content.append(CommonService.FormatResponse(ret, "", ""));
					return ret ;
				}
			}
		} catch (Exception ex) {
			logger.error("PushNotifycationWebHandler.getPushNotifycationWebById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret ;
	}
	
	public int getListPushNotifycationWeb(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			PushNotifycationWebModel dao = PushNotifycationWebModelFactory.getDaoSQL();
			List<PushNotifycationWeb> list = new ArrayList<PushNotifycationWeb>() ;
			PushNotifycationWebReqInfo reqInfo = _gson.fromJson(data, PushNotifycationWebReqInfo.class) ;
			PushNotifycationWeb obj = reqInfo.getPushNotifycationWeb() ;
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// GOI HAM LAY DANH SACH
			int uid = dao.selectAll(company_id, language_id, obj, list) ;
			// Kiem tra xem list co du lieu hay khong
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "push_notifycation_web_list", list));
				return ret ;
			}
		} catch (Exception ex) {
			logger.error("PushNotifycationWebHandler.getListPushNotifycationWeb : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret ;
	}
	
	public int getSearchPushNotifycationWeb(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			PushNotifycationWebModel dao = PushNotifycationWebModelFactory.getDaoSQL();
			List<PushNotifycationWeb> list = new ArrayList<PushNotifycationWeb>() ;
			String company_id = JsonParserUtil.getCompanyId(data);
			PushNotifycationWebReqInfo reqInfo = _gson.fromJson(data, PushNotifycationWebReqInfo.class) ;
			PushNotifycationWeb obj = reqInfo.getPushNotifycationWeb() ;
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data) ;
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo() ;
			
			// GOI HAM LAY DANH SACH
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page) ;
			// Kiem tra xem list co du lieu hay khong
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("push_notifycation_web_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret ;
			}
			
		} catch (Exception ex) {
			logger.error("PushNotifycationWebHandler.getSearchPushNotifycationWeb : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret ;
	}
}
