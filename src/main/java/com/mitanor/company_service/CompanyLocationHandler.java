/*
 * Serves create, read, update, delete and list requests for company locations. process maps the
 * command name to a handler. Each handler reads the company id, often a language id, and other ids
 * from the request JSON, calls the SQL location model, and appends one formatted response to
 * respContent. A positive model result gives code 0; a non-positive result or any exception gives
 * -1 with empty fields. process then appends that code alone to verifyContent.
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

public class CompanyLocationHandler {

	private static CompanyLocationHandler _instance = null;
	private static final Lock createLock_   = new ReentrantLock();	
	protected final Logger logger = Logger.getLogger(getClass());    
	private static final Gson _gson         = new Gson(); 

	/**
	 * Private, so getInstance is the only way to obtain a handler.
	 */
	private CompanyLocationHandler(){
		
	}
	
	/**
	 * Builds the single instance lazily; the check repeated under the lock stops two threads that
	 * both saw null from each creating one.
	 */
	public static CompanyLocationHandler getInstance()
	{        
	    if (_instance == null)
	    {
	        createLock_.lock();
	        try
	        {
	            if (_instance == null)
	                _instance = new CompanyLocationHandler();
	        }
	        finally
	        {
	            createLock_.unlock();
	        }
	    }         
	    return _instance;
	}

	public void process(String cmd, String data,
	        StringBuilder respContent, StringBuilder verifyContent){
	    // Left at -1 when the command matches no case, so unknown commands fail in both outputs.
	    int err = -1;
	    switch (cmd){
	        case "add":{
	            err = addCompanyLocation(data, respContent);
	            break;
	        }
	        
	        case "delete":{
	            err = deleteCompanyLocation(data, respContent);
	            break;
	        }
	        
	        case "update":{
	            err = updateCompanyLocation(data, respContent);
	            break;
	        }
	        
	        case "detail":{
	            err = getCompanyLocationById(data, respContent);
	            break;
	        }
	        
	        case "list_by_branch":{
	            err = getListCompanyLocationByBranch(data, respContent);
	            break;
	        }
	        
	        case "list_by_users":{
	            err = getListCompanyLocationByUsers(data, respContent);
	            break;
	        }
	        
	        case "list":{
	             err = getListCompanyLocation(data, respContent);
	             break;
	        }
	        
	        default:{
	            // Sends the text "Not support" with the -1 code in place of a handler's response.
	            respContent.append(CommonService.FormatResponse(err, "Not support"));
	        }
	        break;
	    }

	    // Appended for every command, known or not, after the handler has written its own
	    // response.
	    verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addCompanyLocation(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		
		CompanyLocation obj = null;
		
		try{
			// getDaoSQL may return null; the first model call then throws a NullPointerException,
			// which the catch turns into -1.
			CompanyLocationModel dao = CompanyLocationModelFactory.getDaoSQL();
			// Gson maps the whole request body onto CompanyLocationReqInfo, and the location is
			// taken from it; the company id comes from a separate lookup in the same text.
			CompanyLocationReqInfo reqInfo = _gson.fromJson(data, CompanyLocationReqInfo.class);
			obj = reqInfo.getCompanyLocation();
			String company_id = JsonParserUtil.getCompanyId(data);
			// A positive insert result is treated as the new id and written into obj, so the
			// echoed location carries it; a return of 42 sends back company_location_id 42.
			uid = dao.insert(company_id, obj);
			
			if(uid>0){
				ret = 0;
				obj.setCompanyLocationId(uid);
				content.append(CommonService.FormatResponse(ret, "", "company_location", obj));
				return ret;
			}
		}catch(Exception ex){
			logger.error("CompanyLocationHandler.addCompanyLocation : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int updateCompanyLocation(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		
		CompanyLocation obj = null;
		
		try{
			CompanyLocationModel dao = CompanyLocationModelFactory.getDaoSQL();
			CompanyLocationReqInfo reqInfo = _gson.fromJson(data, CompanyLocationReqInfo.class);
			obj = reqInfo.getCompanyLocation();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// updateByID gets the location exactly as sent, and the success response echoes that
			// same object, not a fresh read from the store.
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid>0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_location", obj));
				return ret;
			}
		}catch(Exception ex){
			logger.error("CompanyLocationHandler.updateCompanyLocation : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int deleteCompanyLocation(String data, StringBuilder content) {
		int ret = -1;
		
		try{
			CompanyLocationModel dao = CompanyLocationModelFactory.getDaoSQL();
			// The id is read from the company_location object and kept as a string; the company id
			// scopes the delete.
			String id = JsonParserUtil.parseStringValue(data, "company_location", "company_location_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			
			if(uid>0){
				ret = 0;
			}
		}catch(Exception ex){
			logger.error("CompanyLocationHandler.deleteCompanyLocation : " + ex.getMessage(), ex);
		}
		
		// Delete never returns a body; success and failure both append a code-only response, 0 or
		// -1.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getCompanyLocationById(String data, StringBuilder content)
    {
        int ret = -1;          
        try
        {
            CompanyLocationModel dao = CompanyLocationModelFactory.getDaoSQL();      
            String id = JsonParserUtil.parseStringValue(data, "company_location", "company_location_id");
            // An empty location that selectByID fills in place; it is sent only when the model
            // returns a positive value.
            CompanyLocation obj = new CompanyLocation();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if(uid>0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "company_location", 
                        obj));
                return ret;
            }
        } 
        catch (Exception ex)
        {
            logger.error("CompanyLocationHandler.getCompanyLocationById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
	
	public int getListCompanyLocationByUsers(String data, StringBuilder content)
    {
        int ret = -1;   
        
        try
        {
        	CompanyLocationModel dao = CompanyLocationModelFactory.getDaoSQL();  
        	List<CompanyLocation> list = new  ArrayList<CompanyLocation>();
        	
        	String company_id = JsonParserUtil.getCompanyId(data);
        	String language_id = JsonParserUtil.getLanguageId(data);
        	// Unlike the other lists, this one reads users_id from the company_location object of
        	// the request.
        	String users_id = JsonParserUtil.parseStringValue(data, "company_location", "users_id");
        	
        	int uid = dao.selectAllByUsers(company_id, language_id, users_id, list);
        	
        	if(uid>0){
        		ret = 0;
        		content.append(CommonService.FormatResponse(ret, "", "company_location_list", 
                        list));
                return ret;
        	}
        }catch(Exception ex){
        	logger.error("CompanyLocationHandler.getListCompanyLocationByUsers : " + ex.getMessage(), ex);
        }
        	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
	
	public int getListCompanyLocationByBranch(String data, StringBuilder content)
    {
        int ret = -1;   
        
        try
        {
        	CompanyLocationModel dao = CompanyLocationModelFactory.getDaoSQL();  
        	List<CompanyLocation> list = new  ArrayList<CompanyLocation>();
        	
        	String company_id = JsonParserUtil.getCompanyId(data);
        	String language_id = JsonParserUtil.getLanguageId(data);
        	// branch_id is read from the company object, not from company_location.
        	String branch_id = JsonParserUtil.parseStringValue(data, "company", "branch_id");
        	
        	// The parsed location is passed to selectAllByBranch as comLo alongside branch_id, and
        	// that method decides how it is used.
        	CompanyLocationReqInfo reqInfo = _gson.fromJson(data, CompanyLocationReqInfo.class);
			CompanyLocation obj = reqInfo.getCompanyLocation();
        	
        	int uid = dao.selectAllByBranch(company_id, language_id, branch_id, obj, list);
        	
        	if(uid>0){
        		ret = 0;
        		content.append(CommonService.FormatResponse(ret, "", "company_location_list", 
                        list));
                return ret;
        	}
        }catch(Exception ex){
        	logger.error("CompanyLocationHandler.getListCompanyLocationByBranch : " + ex.getMessage(), ex);
        }
        	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
	
	public int getListCompanyLocation(String data, StringBuilder content)
    {
        int ret = -1;   
        
        try
        {
        	CompanyLocationModel dao = CompanyLocationModelFactory.getDaoSQL();  
        	List<CompanyLocation> list = new  ArrayList<CompanyLocation>();
        	
        	
        	String company_id = JsonParserUtil.getCompanyId(data);
        	String language_id = JsonParserUtil.getLanguageId(data);
        	
        	CompanyLocationReqInfo reqInfo = _gson.fromJson(data, CompanyLocationReqInfo.class);
			CompanyLocation obj = reqInfo.getCompanyLocation();
        	
        	// The location from the request goes to selectAll as comLo, and the model adds rows to
        	// list; the list is sent under company_location_list only on a positive result.
        	int uid = dao.selectAll(company_id, language_id, obj, list);
        	
        	if(uid>0){
        		ret = 0;
        		content.append(CommonService.FormatResponse(ret, "", "company_location_list", 
                        list));
                return ret;
        	}
        }catch(Exception ex){
        	logger.error("CompanyLocationHandler.getListCompanyLocation : " + ex.getMessage(), ex);
        }
        	
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
