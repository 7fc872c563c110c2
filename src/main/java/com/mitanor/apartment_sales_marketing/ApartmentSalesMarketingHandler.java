/*
 * Routes a command name from the caller to one of six operations on apartment sales marketing
 * records: add, delete, update, detail, list or paged search. Each operation reads the company id
 * and other values from the JSON request and gets the SQL model from the factory. It then calls
 * the model and appends a formatted reply to the caller's builder. Each returns 0 when the model
 * reports a positive result, and process echoes that status alone into a second builder.
 * Exceptions are logged and leave the status at -1. One lazily created instance and one static
 * Gson are shared by all callers.
 */
package com.mitanor.apartment_sales_marketing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.apartment_sales.ApartmentSalesContractReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesMarketingHandler 
{
    /**
     * Created on the first getInstance call and reused after that; the handler keeps no
     * per-request fields, so one instance serves every request.
     */
    private static ApartmentSalesMarketingHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger  logger      = Logger.getLogger(getClass());
    /**
     * Shared by all calls, both to parse request strings into wrapper classes and to turn the
     * search results into JSON trees.
     */
    private static final Gson _gson     = new Gson();   

    private ApartmentSalesMarketingHandler()
    {
        
    }

    public static ApartmentSalesMarketingHandler getInstance()
    {
        // The outer check skips the lock once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each building one.
        if (_instance == null) 
        {
            createLock_.lock();
            try 
            {
                if (_instance == null)  
                {
                    _instance = new ApartmentSalesMarketingHandler();
                }
            } 
            finally 
            {
                // Released in finally so an exception in the constructor cannot leave the lock
                // held.
                createLock_.unlock();
            }
        }
        return _instance;    
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) 
    {
        // Stays -1 for an unknown command, so both the "Not support" reply and the verify reply
        // carry -1.
        int err = -1;
      
        switch (cmd) 
        {
            case "add":
                err = addApartmentSalesMarketing(data, respContent);
                break;
            
            case "delete":
                err = deleteApartmentSalesMarketing(data, respContent);
                break;

            case "update":
                err = updateApartmentSalesMarketing(data, respContent);
                break;

            case "detail":
                err = getApartmentSalesMarketingById(data, respContent);                
                break;
                
            case "list":
                err = getListApartmentSalesMarketing(data, respContent);
                break;

            case "search":
                err = getSearchListApartmentSalesMarketing(data, respContent);                
                break;                
                
            default:                
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;              
        }
        
        // Appended for every command, unknown ones included, and carries only the status code,
        // never the payload.
        verifyContent.append(CommonService.FormatResponse(err,"","")); 
    }

    /**
     * Inserts the record for the request's company and replies with that record carrying its new
     * id; returns 0 when the model hands back a positive id, else -1.
     */
    public int addApartmentSalesMarketing(String data, StringBuilder content) 
    {
        long uid = 0;  
        int ret = -1;
        ApartmentSalesMarketing obj = null;
        
        try
        {
            ApartmentSalesMarketingModel dao = ApartmentSalesMarketingModelFactory.getDaoSQL();
            ApartmentSalesMarketingReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingReqInfo.class); 
            obj     = reqInfo.getApartmentSalesMarketing();
            String company_id = JsonParserUtil.getCompanyId(data);
            // The model's return is taken as the new row id, and any value of 0 or below counts as
            // failure.
            uid = dao.insert(company_id, obj);
            if(uid > 0) ret = 0;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesMarketingHandler.addApartmentSalesMarketing : " + ex.getMessage(), ex);                  
        }    
        
        // Checked after the try so a parse or insert exception still produces a reply; obj is null
        // when parsing threw or the request had no apartment_sales_marketing key.
        if(obj == null || uid <= 0) 
        {
            content.append(CommonService.FormatResponse(ret, "",""));    
        }
        else
        {
            // Example: insert returns 42, so the echoed record gets id 42 and ret is 0.
            obj.setApartmentSalesMarketingId(uid);
            content.append(CommonService.FormatResponse(ret, "","apartment_sales_marketing",obj)); 
        }
          
        return ret;    
    }
    
    /**
     * Same flow as add, but the model's return is only a success signal: the record is echoed as
     * sent, with whatever id the request carried.
     */
    public int updateApartmentSalesMarketing(String data, StringBuilder content) 
    {    
        int ret = -1;        
        long uid = 0;  
        ApartmentSalesMarketing obj = null;
               
        try
        {
            ApartmentSalesMarketingModel dao = ApartmentSalesMarketingModelFactory.getDaoSQL();
            ApartmentSalesMarketingReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingReqInfo.class); 
            obj     = reqInfo.getApartmentSalesMarketing();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if(uid > 0) ret = 0;
            
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesMarketingHandler.updateApartmentSalesMarketing : " + ex.getMessage(), ex);                  
        }    

        if(obj == null || uid <= 0) 
        {
            content.append(CommonService.FormatResponse(ret, "",""));    
        }
        else
        {
            content.append(CommonService.FormatResponse(ret, "","apartment_sales_marketing",obj)); 
        }

        return ret;    
    }
    
    public int deleteApartmentSalesMarketing(String data, StringBuilder content) 
    {  
        int ret = -1;        
               
        try
        {
            ApartmentSalesMarketingModel dao = ApartmentSalesMarketingModelFactory.getDaoSQL();
            // Reads only the id, as a string, from the nested apartment_sales_marketing object
            // instead of deserializing the whole record.
            String id = JsonParserUtil.getProperties(data, "apartment_sales_marketing", "apartment_sales_marketing_id");     
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);     
            // A non-positive model result is passed back as the status rather than being replaced
            // by -1; an exception leaves -1.
            if (uid > 0)  ret = 0;
            else ret = uid;
        }
        catch (Exception ex)
        {
            logger.error("ApartmentSalesMarketingHandler.deleteApartmentSalesMarketing : " + ex.getMessage(), ex);                  
        }    

        content.append(CommonService.FormatResponse(ret,"","")); 
        
        return ret;    
    }
    
    /**
     * The model fills the passed-in empty object in place, and its int return tells whether a row
     * was found for that id and company.
     */
    public int getApartmentSalesMarketingById(String data, StringBuilder content) 
    {                
        int ret = -1;               
               
        try
        {
            ApartmentSalesMarketingModel dao = ApartmentSalesMarketingModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data,"apartment_sales_marketing","apartment_sales_marketing_id");
            ApartmentSalesMarketing obj = new ApartmentSalesMarketing();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id,obj);
            if (uid > 0)
            {
                 ret = 0;
                 content.append(CommonService.FormatResponse(ret, "","apartment_sales_marketing",obj)); 
                 // Returns early so the generic failure reply at the end is not appended after the
                 // success reply.
                 return ret;
            }   
        }
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesMarketingHandler.getApartmentSalesMarketingById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret,"","")); 
        
        return ret;    
    }

    /**
     * Lists records for the company and language, filtered by the marketing, contract and user
     * objects taken from the same request.
     */
    public int getListApartmentSalesMarketing(String data, StringBuilder content) 
    {    
        int ret = -1;        
        List<ApartmentSalesMarketing> list = new ArrayList<>();
        
        try
        {
            ApartmentSalesMarketingModel dao = ApartmentSalesMarketingModelFactory.getDaoSQL();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // The same JSON is parsed three times into different wrappers; each picks only its own
            // top-level key, and a missing key yields null.
            ApartmentSalesMarketingReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingReqInfo.class);     
            ApartmentSalesMarketing obj     = reqInfo.getApartmentSalesMarketing();            
            
            ApartmentSalesContractReqInfo reqInfo2 = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);     
            ApartmentSalesContract contract     = reqInfo2.getApartmentSalesContract(); 
            
            UsersReqInfo reqInfo1 = _gson.fromJson(data, UsersReqInfo.class);
            Users users = reqInfo1.getUsers();
        
            // A missing users object is replaced by one with account type 1, so the model always
            // gets a non-null user filter.
            if (users == null) {
                users = new Users();
                users.setAccountType(1);
            }
            
            if(obj == null)
            {
                obj = new ApartmentSalesMarketing();
            }
            // With no from-date, or an empty one, in the request, the filter starts at the current
            // date from CommonService.
            if (obj.getFromDate() == null || obj.getFromDate().equals("")) {
                obj.setFromDate(CommonService.getCurrentDate());
            }
            // contract may still be null here; unlike users and obj it gets no default.
            int uid = dao.selectAll(company_id, language_id, users, obj, contract, list);
            if (uid > 0) 
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "","apartment_sales_marketing_list",list)); 
                return ret;
            }
            
        }
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesMarketingHandler.getListApartmentSalesMarketing : " + ex.getMessage(), ex);           
        }
        
        content.append(CommonService.FormatResponse(ret,"","")); 
        return ret;    
    }

    /**
     * Page size and index are passed through as strings, and the model fills both the result list
     * and the paging info.
     */
    public int getSearchListApartmentSalesMarketing(String data, StringBuilder content) 
    {    
        int ret = -1;        
        List<ApartmentSalesMarketing> list = new ArrayList<>();
        PagingInfo page = new PagingInfo();
        
        try
        {
            ApartmentSalesMarketingModel dao = ApartmentSalesMarketingModelFactory.getDaoSQL();
            
            String company_id = JsonParserUtil.getCompanyId(data);            
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            ApartmentSalesMarketingReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingReqInfo.class);     
            // obj is null when the request has no apartment_sales_marketing key and is passed on
            // without the default the list operation applies.
            ApartmentSalesMarketing obj     = reqInfo.getApartmentSalesMarketing();
            
            int uid = dao.selectSearchAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) 
            {
                ret = 0;
                // The reply nests the list under marketing_list and the paging data under page in
                // one object, unlike the single named payload of the other operations.
                JsonObject json = new JsonObject();
                json.add("marketing_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "",json)); 
                return ret;
            }
            
        }
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesMarketingHandler.getSearchListApartmentSalesMarketing : " + ex.getMessage(), ex);           
        }
        
        content.append(CommonService.FormatResponse(ret,"","")); 
        return ret;    
    }

}
