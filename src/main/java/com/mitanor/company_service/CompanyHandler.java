/*
 * Serves company lookups. process picks a handler from the command name. Each handler reads ids
 * from the JSON request text, asks the SQL company model to fill a Company or a list with paging
 * data, and appends a formatted response to respContent. Every path also appends a second,
 * code-only response to verifyContent. Results use 0 for success and -1 for any failure, including
 * exceptions, which are logged rather than thrown.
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

public class CompanyHandler {

	private static CompanyHandler _instance = null;
	private static final Lock createLock_   = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());    
	private static final Gson _gson         = new Gson(); 

	/**
	 * Creates the shared instance on the first call; the second null check under the lock keeps
	 * two threads that both passed the first check from each constructing one.
	 */
	public static CompanyHandler getInstance()
	{        
	    if (_instance == null)
	    {
	        createLock_.lock();
	        try
	        {
	            if (_instance == null)
	                _instance = new CompanyHandler();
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
	    // Stays -1 when no case matches, so an unknown command reports failure in both outputs.
	    int err = -1;
	    switch (cmd){
	    case "detail":{
	        err = getCompanyByCompanyId(data, respContent);
	        break;
	    }
	    case "branch":{
	        err = getListBranch(data, respContent);
	        break;
	    }
	     
	    default:{
	            respContent.append(CommonService.FormatResponse(err, "Not support"));
	        }
	        break;
	    }

	    // Runs after every branch, so verifyContent gets the code alone: 0 after a found company,
	    // or -1 after "Not support".
	    verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}


	public int getCompanyByCompanyId(String data, StringBuilder content)
    {
        int ret = -1;          
        try
        {
            CompanyModel daoCompany = CompanyModelFactory.getDaoSQL();      
            String id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            Company objCompany = new Company();           
            // The model fills objCompany in place, and only a positive return counts as found;
            // zero or a negative value falls through to the failure response.
            int uid = daoCompany.selectByID(id, objCompany);
            if(uid>0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "company", 
                        objCompany));
                return ret;
            }
        } 
        catch (Exception ex)
        {
            logger.error("CompanyHandler.getCompanyByCompanyId: " + ex.getMessage(), ex);
        }
        // Reached on a non-positive model result or on any exception, for example a null model
        // from the factory; the caller still gets a response, with code -1 and empty fields.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
      
    public int getListBranch(String data, StringBuilder content)
    {
        int ret = -1;           
        try
        {
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            
            // Page size and index stay strings here; selectBranch receives them unconverted.
            String page_size =  JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            
            CompanyModel daoCompany = CompanyModelFactory.getDaoSQL();
            List<Company> list = new  ArrayList<Company>();
            
            PagingInfo page = new PagingInfo();
            // selectBranch fills both list and page, which are then serialized under "companies"
            // and "page" in one JSON object.
            int uid = daoCompany.selectBranch(company_id, page_size, page_index, list, page); 
            if(uid>0)
            {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("companies", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } 
        catch (Exception ex)
        {
            logger.error("CompanyHandler.getListBranch: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
