/*
 * Dispatches period salary commands from a JSON request string to the SQL model and writes a
 * formatted reply. process picks a method by cmd. Each method reads company and language ids from
 * the same data string and gets the model from the factory on each call. A model result above 0
 * becomes status 0, anything else -1. Exceptions are logged and end in the -1 reply, so failures
 * still append a response to the content builder.
 */
package com.mitanor.period_salary_service;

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

public class PrPeriodSalaryHandler {
	//#### Singleton
    private static PrPeriodSalaryHandler _instance = null;
    /**
     * Guards first creation in getInstance; the instance is checked again inside the lock so two
     * threads that both pass the outer check build only one handler.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
	
    /**
     * One Gson instance is shared by all calls; the handler keeps no per-request fields.
     */
    private static final Gson _gson = new Gson();
	
	
	//private Constructor
	private PrPeriodSalaryHandler() {
	}
	
	public static PrPeriodSalaryHandler getInstance() {
		if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new PrPeriodSalaryHandler();
                }
            } finally {
            	createLock_.unlock();
            }
        }
        return _instance;
	}
	
	/**
	 * Routes cmd to one method, which writes the full reply into respContent, while verifyContent
	 * gets only the status code, -1 for an unknown command. The int results of delete, detail,
	 * list and search widen into err.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		
		switch (cmd) {
		case "add":
			err = addPrPeriodSalary(data, respContent);
			break;
		case "delete":
			err = deletePrPeriodSalary(data, respContent);
			break;
		case "update":
			err = updatePrPeriodSalary(data, respContent);
			break;
		case "detail":
			err = getPrPeriodSalaryById(data, respContent);
			break;
		case "list":
			err = getListPrPeriodSalary(data, respContent);
			break;
		case "search":
			err = getSearchPrPeriodSalary(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Inserts the pr_period_salary record from the request body. A model result above 0 counts as
	 * success and the record is echoed back; otherwise an empty reply carries -1.
	 */
	public long addPrPeriodSalary(String data, StringBuilder content) {
		long uid = 0;
    	long ret = -1;
    	PrPeriodSalary obj = null;
    	try {
		    //Init DB Connection
		    PrPeriodSalaryModel dao = PrPeriodSalaryModelFactory.getDaoSQL();
		    
		    PrPeriodSalaryReqInfo reqInfo = _gson.fromJson(data, PrPeriodSalaryReqInfo.class); 
		    
		    obj = reqInfo.getPrPeriodSalary();

		    String company_id = JsonParserUtil.getCompanyId(data);
		    uid = dao.insert(company_id, obj);
		    if (uid > 0) {
		    	ret = 0;
		    }
		    
		}
		catch (Exception ex){
		    logger.error("PrPeriodSalaryHandler.addPrPeriodSalary : " + ex.getMessage(), ex);
		    
		}
    	
    	// Both checks matter: obj is null when the request lacks the record, and uid stays 0 when
    	// any step threw.
    	if (obj != null && uid > 0) {
    		content.append(CommonService.FormatResponse(ret, "", "pr_period_salary", obj));
    	} else {
    		content.append(CommonService.FormatResponse(ret, "", ""));
    	}
    	return ret;
	}
	
	/**
	 * Same flow as add, except the model also receives language_id as updateByID's second
	 * argument.
	 */
	public long updatePrPeriodSalary(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		PrPeriodSalary obj = null;
    	try {	
    		//Init DB Connection
    	    PrPeriodSalaryModel dao = PrPeriodSalaryModelFactory.getDaoSQL();
    	    
    	    PrPeriodSalaryReqInfo reqInfo = _gson.fromJson(data, PrPeriodSalaryReqInfo.class);
    	    
    	    obj = reqInfo.getPrPeriodSalary();
    	    
		    String company_id = JsonParserUtil.getCompanyId(data);
		    String language_id  = JsonParserUtil.getLanguageId(data);
		    
		    uid = dao.updateByID(company_id, language_id, obj);
		    if (uid > 0) {
		    	ret = 0;
		    }
		    
		}
		catch (Exception ex){
		    logger.error("PrPeriodSalaryHandler.updatePrPeriodSalary : " + ex.getMessage(), ex);
		    
		}
    	if (obj != null && uid > 0) {
    		content.append(CommonService.FormatResponse(ret, "", "pr_period_salary", obj));
    	} else {
    		content.append(CommonService.FormatResponse(ret, "", ""));
    	}
    	
    	return ret;
	}
	
	/**
	 * Deletes by the period_salary_id inside the pr_period_salary object, read without Gson. The
	 * reply carries only the status code, 0 when the model reports a result above 0.
	 */
	public int deletePrPeriodSalary(String data, StringBuilder content) {    	
    	int ret = -1;
		try {
			//Init DB Connection
		    PrPeriodSalaryModel dao = PrPeriodSalaryModelFactory.getDaoSQL();
		    
		    String id = JsonParserUtil.parseStringValue(data, "pr_period_salary", "period_salary_id");
		    
		    String company_id = JsonParserUtil.getCompanyId(data);
		    
		    int uid = dao.deleteByID(company_id, id);
		    if (uid > 0) {
		    	ret = 0;
		    }
			
		}
		catch (Exception ex){
		    logger.error("PrPeriodSalaryHandler.deletePrPeriodSalary : " + ex.getMessage(), ex);
		}
    	
    	content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
	}
	
	/**
	 * The model fills the empty obj in place. On a result above 0 the method returns right after
	 * appending it, so the error reply below is reached only on failure or exception.
	 */
	public int getPrPeriodSalaryById(String data, StringBuilder content) {
		int ret = -1;
		try {
			
		    //Init DB Connection
		    PrPeriodSalaryModel dao = PrPeriodSalaryModelFactory.getDaoSQL();
		    
		    String id = JsonParserUtil.parseStringValue(data, "pr_period_salary", "period_salary_id");
		    
		    PrPeriodSalary obj = new PrPeriodSalary();
		    
		    String company_id = JsonParserUtil.getCompanyId(data);
		    String language_id = JsonParserUtil.getLanguageId(data);
		    int uid = dao.selectByID(company_id, language_id, id, obj);
		    if (uid > 0) {
		    	ret = 0;
		    	content.append(CommonService.FormatResponse(ret, "", "pr_period_salary", obj));
		    	return ret;
		    }
			
		}
		catch (Exception ex){
		    logger.error("PrPeriodSalaryHandler.getPrPeriodSalaryById: " + ex.getMessage(), ex);
		}
    	
    	content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
	}
	
	/**
	 * Lists all records for the company and language into list; as in detail, only a result above
	 * 0 returns the filled list, so a result of 0 yields -1.
	 */
	public int getListPrPeriodSalary(String data, StringBuilder content) {
		int ret = -1;
		try {
			
		    //Init DB Connection
		    PrPeriodSalaryModel dao = PrPeriodSalaryModelFactory.getDaoSQL();
		    
		    List<PrPeriodSalary> list = new ArrayList<PrPeriodSalary>();
		    
		    String company_id = JsonParserUtil.getCompanyId(data);
		    String language_id = JsonParserUtil.getLanguageId(data);
		    int uid = dao.selectAll(company_id, language_id, list);
		    if (uid > 0) {
		    	ret = 0;
		    	content.append(CommonService.FormatResponse(ret, "", "pr_period_salary_list", list));
		    	return ret;
		    }
			
		}
		catch (Exception ex){
		    logger.error("PrPeriodSalaryHandler.getListPrPeriodSalary : " + ex.getMessage(), ex);
		}
    	
    	content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
	}
	
	/**
	 * Paged search: the request's pr_period_salary object is the filter, page_size and page_index
	 * stay strings for the model, and page is passed in empty.
	 */
	public int getSearchPrPeriodSalary(String data, StringBuilder content) {
		int ret = -1;
		try {
			
			
		    //Init DB Connection
		    PrPeriodSalaryModel dao = PrPeriodSalaryModelFactory.getDaoSQL();
		    
		    List<PrPeriodSalary> list = new ArrayList<PrPeriodSalary>();
		    
		    String company_id = JsonParserUtil.getCompanyId(data);
		    
		    PrPeriodSalaryReqInfo reqInfo = _gson.fromJson(data, PrPeriodSalaryReqInfo.class);
		    
		    PrPeriodSalary obj = reqInfo.getPrPeriodSalary();
		    
		    String language_id = JsonParserUtil.getLanguageId(data);
		    
		    String page_size = JsonParserUtil.getPageSize(data);
		    String page_index = JsonParserUtil.getPageIndex(data);
		    
		    PagingInfo page = new PagingInfo();
		    
		    int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
		    if (uid > 0) {
		    	ret = 0;
		    	// The reply nests pr_period_salary_list and page under one JSON object, where the
		    	// other methods pass a single key and value to FormatResponse.
		    	JsonObject json = new JsonObject();
				json.add("pr_period_salary_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
		    	content.append(CommonService.FormatResponse(ret, "", json));
		    	return ret;
		    }
			
		}
		catch (Exception ex){
		    logger.error("PrPeriodSalaryHandler.getSearchPrPeriodSalary : " + ex.getMessage(), ex);
		}
    	
    	content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
	}
}
