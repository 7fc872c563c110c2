/*
 * Runs delivery-method commands from a JSON request string. process picks an operation by command
 * name. Each operation parses the payload with Gson into DeliveryMethodsReqInfo, reads company,
 * branch and language ids with JsonParserUtil, calls the SQL model from
 * DeliveryMethodsModelFactory, and appends a formatted response to the caller's builder. Each
 * operation returns 0 on success and -1 otherwise, logging any exception instead of throwing it,
 * and process then writes that code into a second builder. The handler keeps no per-request state,
 * so one shared instance serves all callers.
 */
package com.mitanor.delivery_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class DeliveryMethodsHandler {
	
	private static DeliveryMethodsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * One Gson instance is shared by every request.
     */
    private final static Gson _gson = new Gson();
    
    private DeliveryMethodsHandler() {
		
	}
	
	/**
	 * Lazily creates the single instance; the second null check under the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static DeliveryMethodsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new DeliveryMethodsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * An unknown cmd leaves err at -1 and writes "Not support"; verifyContent gets the result code
	 * in every case, after the chosen operation has filled respContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
			case "add":{
			    err = addDeliveryMethods(data, respContent);
				break;
			}
			
			case "add_list": {
			    err = addListDeliveryMethods(data, respContent);
				break;
			}
			
			case "delete":{
			    err = deleteDeliveryMethods(data, respContent);
				break;
			}
			case "update":{
			    err = updateDeliveryMethods(data, respContent);
				break;
			}
			
			case "detail":{
				err = getDeliveryMethodsById(data, respContent);
				break;
			}
			
			case "list":{
				err = getListDeliveryMethods(data, respContent);
				break;
			}
			
			case "search":{
				err = getSearchDeliveryMethods(data, respContent);
				break;
			}
			
			default:{
                respContent.append(CommonService.FormatResponse(err, "Not support"));
			}
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	public int addDeliveryMethods(String data, StringBuilder content){
	    
       long uid = 0;
       int ret = -1;
       DeliveryMethods obj = null;
       try {
           DeliveryMethodsModel dao = DeliveryMethodsModelFactory.getDaoSQL();
           DeliveryMethodsReqInfo reqInfo = _gson.fromJson(data, DeliveryMethodsReqInfo.class);
           obj = reqInfo.getDeliveryMethods();
           String company_id = JsonParserUtil.getCompanyId(data);
		   String branch_id = JsonParserUtil.getBranchId(data);
           // A non-empty branch id in the request overrides the one in the object; a non-numeric
           // value makes parseLong throw, which ends in -1.
           if(branch_id != null && !branch_id.equals(""))
				obj.setBranchId(Long.parseLong(branch_id)); 
           uid = dao.insert(company_id, obj);
           if(uid > 0)
               ret = 0;
       } catch (Exception ex) {
           logger.error("DeliveryMethodsHandler.addDeliveryMethods : "+ ex.getMessage(), ex);
       }
       
       // On success the id returned by insert is copied into the object, so the echoed record
       // carries it; e.g. insert returning 42 gives delivery_method_id 42 and code 0.
       if(obj != null && uid > 0){
           obj.setDeliveryMethodId(uid); 
           content.append(CommonService.FormatResponse(ret, "", "delivery_methods", obj));
       }else{
           content.append(CommonService.FormatResponse(ret, "", ""));
       }
       return ret;
	}
	
	public int addListDeliveryMethods(String data, StringBuilder content){
       long uid = 0;
	   int ret = -1;
	   List<DeliveryMethods> list_obj = null;
	   try {
	       DeliveryMethodsModel dao = DeliveryMethodsModelFactory.getDaoSQL();
	       DeliveryMethodsReqInfo reqInfo = _gson.fromJson(data, DeliveryMethodsReqInfo.class);
	       list_obj = reqInfo.getListDeliveryMethods();
		   String company_id = JsonParserUtil.getCompanyId(data);
		   String branch_id = JsonParserUtil.getBranchId(data);
           // The request's branch id is applied to every element of the list before the batch
           // insert.
           if(branch_id != null && !branch_id.equals(""))
				for(int i = 0; i < list_obj.size(); i++)
					list_obj.get(i).setBranchId(Long.parseLong(branch_id)); 
	       uid = dao.insert(company_id, list_obj);
		   if(uid > 0)
		       ret = 0;
	   } catch (Exception ex) {
	       logger.error("DeliveryMethodsHandler.addListDeliveryMethods : "+ ex.getMessage(), ex);
	   }
		// The echoed list is the request list as sent; no generated ids are written back into it.
		if(uid > 0){
		   content.append(CommonService.FormatResponse(ret, "", "delivery_methods_list", list_obj));
	   }else{
		   content.append(CommonService.FormatResponse(ret, "", ""));
	   }
       return ret;
	}
	
	public int updateDeliveryMethods(String data, StringBuilder content){
	   int ret = -1;
       long uid = 0;
       DeliveryMethods obj = null;
       try {
	       DeliveryMethodsModel dao = DeliveryMethodsModelFactory.getDaoSQL();
	       DeliveryMethodsReqInfo reqInfo = _gson.fromJson(data, DeliveryMethodsReqInfo.class);
	       // Update passes the language id to the model, unlike insert.
	       String language_id = JsonParserUtil.getLanguageId(data);
	       obj = reqInfo.getDeliveryMethods();
           String company_id = JsonParserUtil.getCompanyId(data);
		   String branch_id = JsonParserUtil.getBranchId(data);
           if(branch_id != null && !branch_id.equals(""))
				obj.setBranchId(Long.parseLong(branch_id)); 
           // Any positive result from updateByID counts as success; the response echoes the
           // request object, not a reloaded row.
           uid = dao.updateByID(company_id, language_id, obj);
           if(uid > 0)
               ret = 0;
	   } catch (Exception ex) {
	       logger.error("DeliveryMethodsHandler.updateDeliveryMethods : "+ ex.getMessage(), ex);
	   }
       
       if(obj != null && uid > 0){
           content.append(CommonService.FormatResponse(ret, "", "delivery_methods", obj));
       }else{
           content.append(CommonService.FormatResponse(ret, "", ""));
       }
       
      return ret;
	}
	
	public int deleteDeliveryMethods(String data, StringBuilder content){
	    int ret = -1;
        try {
	       DeliveryMethodsModel dao = DeliveryMethodsModelFactory.getDaoSQL();
	       // Only the id is read, as a string from delivery_methods.delivery_method_id; the
	       // response carries just the code.
	       String id = JsonParserUtil.parseStringValue(data, "delivery_methods", "delivery_method_id");
	       String company_id = JsonParserUtil.getCompanyId(data);
           int uid = dao.deleteByID(company_id, id);
           if(uid > 0)
               ret = 0;
        }
        catch (Exception ex) {
            logger.error("DeliveryMethodsHandler.deleteDeliveryMethods : "+ ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
		 
        
	}
	
	public int getDeliveryMethodsById(String data, StringBuilder content){
	    
        int ret = -1;
        try {
	        DeliveryMethodsModel dao = DeliveryMethodsModelFactory.getDaoSQL();
	        String language_id = JsonParserUtil.getLanguageId(data);
	        String id = JsonParserUtil.parseStringValue(data, "delivery_methods",  "delivery_method_id");
	        DeliveryMethods obj = new DeliveryMethods();
	        String company_id = JsonParserUtil.getCompanyId(data);
			// selectByID fills obj in place; a positive result returns it straight away, and
			// anything else falls through to the empty failure response.
			int uid = dao.selectByID(company_id, language_id, id, obj);
            if(uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "delivery_methods", obj));
                return ret;
            }
	    } catch (Exception ex) {
	        logger.error("DeliveryMethodsHandler.getDeliveryMethodsById: " + ex.getMessage(), ex);
	    }
	    
	    content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
        
	}
	
	public int getListDeliveryMethods(String data, StringBuilder content){
	    int ret = -1;
	    
	    int uid = -1;
	    try {
	        DeliveryMethodsModel dao = DeliveryMethodsModelFactory.getDaoSQL();
	        List<DeliveryMethods> list = new ArrayList<DeliveryMethods>();
	        String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			// A missing or empty branch id becomes "0" before the query.
			if(branch_id == null || (branch_id != null && branch_id.equals(""))) branch_id = "0";
	        String language_id = JsonParserUtil.getLanguageId(data);
	        DeliveryMethods obj = new DeliveryMethods();
			// The filter object asks only for active methods.
			obj.setIsActive(1);
			StringBuilder verifyContent = new StringBuilder();
			StringBuilder errorInfo = new StringBuilder();
            uid = dao.selectAll(company_id, language_id, branch_id, obj, list);
	        if(uid > 0){
	            ret = 0;
	            content.append(CommonService.FormatResponse(ret, "", "delivery_methods_list", list));
	            return ret;
	        }
			// Even when selectAll returns zero or less, the call counts as success and sends the
			// list, possibly empty; only an exception yields -1.
			ret = 0;
			content.append(CommonService.FormatResponse(ret, "", "delivery_methods_list", list));
			return ret;
	    } catch (Exception ex) {
	        logger.error("DeliveryMethodsHandler.getListDeliveryMethods : "+ ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
	        return ret;
	    }
	    
	}
	
	public int getSearchDeliveryMethods(String data, StringBuilder content){
	    
	    int ret = -1;
        try {
	        DeliveryMethodsModel dao = DeliveryMethodsModelFactory.getDaoSQL();
	        List<DeliveryMethods> list = new ArrayList<DeliveryMethods>();
	        String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			if(branch_id == null || (branch_id != null && branch_id.equals(""))) branch_id = "0";
	        String language_id = JsonParserUtil.getLanguageId(data);
	        DeliveryMethodsReqInfo reqInfo = _gson.fromJson(data, DeliveryMethodsReqInfo.class);
	        // Unlike list, the filter is the object from the request, and a non-positive result
	        // from selectSearchAll yields -1 with no list.
	        DeliveryMethods obj = reqInfo.getDeliveryMethods();
			
            int uid = dao.selectSearchAll(company_id, language_id, branch_id, obj, list);
	        if(uid > 0){
	            ret = 0;
	            content.append(CommonService.FormatResponse(ret, "", "delivery_methods_list", list));
	            return ret;
	        }
	    } catch (Exception ex) {
	        logger.error("DeliveryMethodsHandler.getSearchDeliveryMethods : "+ ex.getMessage(), ex);
	    }
	    
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
	}
}
