/*
 * Turns a command name and a JSON request string into one call on the found-item data access
 * object, then writes a formatted result into builders the caller supplies. process picks one of
 * seven operations from cmd. Each operation gets the DAO from
 * RegisterItemFoundModelFactory.getDaoSQL and reads the company id from the same JSON; the read
 * operations also read the language id and paging values. It then calls one DAO method and returns
 * 0 when that call returns a positive number, otherwise -1. An exception inside an operation's try
 * block is logged and becomes the -1 result, so such a failure still appends a response.
 */
package com.mitanor.lost_and_found_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RegisterItemFoundHandler
{
	/**
	 * Created lazily by getInstance and shared by every caller; the handler keeps no per-request
	 * state in fields, so one instance serves all commands.
	 */
	private static RegisterItemFoundHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private RegisterItemFoundHandler()
	{
	}
	
	/**
	 * The outer null check skips the lock once the instance exists; the inner check, made while
	 * holding the lock, stops two threads that both saw null from each constructing one.
	 */
	public static RegisterItemFoundHandler getInstance() {
        if (_instance == null) {
        	createLock_.lock();
        	
        	try {
            	if (_instance == null) {
            		_instance = new RegisterItemFoundHandler();
            	}
        	} finally {
	       		createLock_.unlock();
        	}
        }
		return _instance;
	}

	/**
	 * Runs the operation for cmd, which appends its own response to respContent, then appends a
	 * bare status for the same code to verifyContent. For example, "add" with an insert returning
	 * 42 puts code 0 in both builders, while an unknown command such as "archive" leaves err at -1
	 * and respContent gets "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		
		switch (cmd) {
		case "add":
			err = addRegisterItemFound(data, respContent);
			break;
		case "delete":
			err = deleteRegisterItemFound(data, respContent);
			break;
		case "update":
			err = updateRegisterItemFound(data, respContent);
			break;
		case "detail":
			err = getRegisterItemFoundById(data, respContent);
			break;
		case "list":
			err = getListRegisterItemFound(data, respContent);
			break;
		case "search":
			err = getListRegisterItemFoundAndCommunication(data, respContent);
			break;
		case "report":
			err = getReportRegisterItemFound(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Inserts the request's register_item_found object under the request's company id; a positive
	 * insert result is taken as the new id, written into the object and echoed back, so 42 gives
	 * code 0 and a register_item_found whose id is 42.
	 */
	public int addRegisterItemFound(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		RegisterItemFound obj = null;
		
		try {
			// If getDaoSQL returns null, the DAO call below throws NullPointerException, which the
			// catch turns into code -1; the same holds in every operation here.
			RegisterItemFoundModel dao = RegisterItemFoundModelFactory.getDaoSQL();
			
			// Gson fills the wrapper from the request's register_item_found key; if that key is
			// missing, obj is null and the check below sends the plain response even if the insert
			// reported success.
			RegisterItemFoundReqInfo reqInfo = _gson.fromJson(data, RegisterItemFoundReqInfo.class);
			obj = reqInfo.getRegisterItemFound();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// insert returns an int, widened to long here; zero or a negative value leaves ret at
			// -1.
			uid = dao.insert(company_id, obj);
			
			if (uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("RegisterItemFoundHandler.addRegisterItemFound : " + ex.getMessage(), ex);
		}
			
		if (obj != null && uid > 0) { 
			obj.setRegisterItemFoundId(uid);
			content.append(CommonService.FormatResponse(ret, "", "register_item_found", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * On success the response echoes the object as it was submitted; it is not read back from
	 * storage.
	 */
	public int updateRegisterItemFound(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		RegisterItemFound obj = null;
		
		try {
			RegisterItemFoundModel dao = RegisterItemFoundModelFactory.getDaoSQL();
			
			RegisterItemFoundReqInfo reqInfo = _gson.fromJson(data, RegisterItemFoundReqInfo.class);
			obj = reqInfo.getRegisterItemFound();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			uid = dao.updateByID(company_id, obj);
			
			if (uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("RegisterItemFoundHandler.updateRegisterItemFound : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "register_item_found", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * The id is read by parseStringValue with the keys register_item_found and
	 * register_item_found_id; the response carries only the status code, never the deleted record.
	 */
	public int deleteRegisterItemFound(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			RegisterItemFoundModel dao = RegisterItemFoundModelFactory.getDaoSQL();
			
			String id = JsonParserUtil.parseStringValue(data, "register_item_found", "register_item_found_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			
			if (uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("RegisterItemFoundHandler.deleteRegisterItemFound : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	public int getRegisterItemFoundById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			RegisterItemFoundModel dao = RegisterItemFoundModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "register_item_found", "register_item_found_id");
			// selectByID fills this empty object in place; it is sent back only when the call
			// returns a positive value.
			RegisterItemFound obj = new RegisterItemFound();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "register_item_found", obj));
				
				// Returning here keeps the failure response after the catch from being appended as
				// well.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RegisterItemFoundHandler.getRegisterItemFoundById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * selectAll fills list and page as output parameters, which are wrapped as
	 * register_item_found_list and page inside one JSON object; a return of 0 or less gives code
	 * -1 with no list or page.
	 */
	public int getListRegisterItemFound(String data, StringBuilder content) {
        int ret = -1;

        try {
        	RegisterItemFoundModel dao = RegisterItemFoundModelFactory.getDaoSQL();
            
            List<RegisterItemFound> list = new ArrayList<RegisterItemFound>();
            RegisterItemFoundReqInfo reqInfo = _gson.fromJson(data, RegisterItemFoundReqInfo.class);
            RegisterItemFound obj = reqInfo.getRegisterItemFound();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, null, page);

            if (uid > 0) {
                ret = 0;
                
                JsonObject json = new JsonObject();
                json.add("register_item_found_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RegisterItemFoundHandler.getListRegisterItemFound : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        
        return ret;
    }

	/**
	 * Runs the same paging query as getListRegisterItemFound, but also hands selectAll a builder
	 * for communication data and adds its content as lost_and_found_communication_list.
	 */
	public int getListRegisterItemFoundAndCommunication(String data, StringBuilder content) {
        int ret = -1;

        try {
        	RegisterItemFoundModel dao = RegisterItemFoundModelFactory.getDaoSQL();
            
            List<RegisterItemFound> list = new ArrayList<RegisterItemFound>();
            RegisterItemFoundReqInfo reqInfo = _gson.fromJson(data, RegisterItemFoundReqInfo.class);
            RegisterItemFound obj = reqInfo.getRegisterItemFound();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            StringBuilder communication_list = new StringBuilder();
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, communication_list, page);

            if (uid > 0) {
                ret = 0;
                
                // The builder's text is parsed and turned back into a tree so it nests as
                // structured JSON rather than as an escaped string; text that is not valid JSON
                // throws and ends in code -1.
                JsonElement element = JsonParserUtil.getGson().fromJson(communication_list.toString(), JsonElement.class);
                
                JsonObject json = new JsonObject();
                json.add("register_item_found_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				json.add("lost_and_found_communication_list", _gson.toJsonTree(element));
                content.append(CommonService.FormatResponse(ret, "", json));
                
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RegisterItemFoundHandler.getListRegisterItemFoundAndCommunication : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        
        return ret;
    }
	
	/**
	 * Uses the seven-argument selectAll, which takes no communication builder, and returns the
	 * same list and page shape as getListRegisterItemFound.
	 */
	public int getReportRegisterItemFound(String data, StringBuilder content) {
        int ret = -1;

        try {
        	RegisterItemFoundModel dao = RegisterItemFoundModelFactory.getDaoSQL();
            
            List<RegisterItemFound> list = new ArrayList<RegisterItemFound>();
            RegisterItemFoundReqInfo reqInfo = _gson.fromJson(data, RegisterItemFoundReqInfo.class);
            RegisterItemFound obj = reqInfo.getRegisterItemFound();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

            if (uid > 0) {
                ret = 0;
                
                JsonObject json = new JsonObject();
                json.add("register_item_found_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RegisterItemFoundHandler.getReportRegisterItemFound : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        
        return ret;
    }
}
