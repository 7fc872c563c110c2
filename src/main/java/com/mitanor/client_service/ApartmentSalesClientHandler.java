/*
 * Handles apartment sales client commands. process picks a method by the command string. Each
 * method parses the JSON request with Gson and JsonParserUtil, calls the SQL DAO from
 * ApartmentSalesClientModelFactory for the request's company, and appends a formatted response to
 * the caller's builder. Every method catches its own exceptions, logs them and reports a failure
 * code, so a malformed request or a null DAO does not propagate. Return codes are 0 for success
 * and negative for failure, and process also copies the code into a second verification builder.
 */
package com.mitanor.client_service;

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

public class ApartmentSalesClientHandler{    
    /**
     * Single handler shared by all requests; it keeps no per-request state, only the logger and
     * the Gson instance.
     */
    private static ApartmentSalesClientHandler _instance = null;
    private static final Lock createLock_= new ReentrantLock(); 
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson= new Gson();
    
    /**
     * Private, so instances come only from getInstance.
     */
    private ApartmentSalesClientHandler() {
    }
    
    public static ApartmentSalesClientHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentSalesClientHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
        
    /**
     * An unknown command leaves err at -1 and writes a "Not support" response. For every command,
     * known or not, verifyContent then receives the code alone with an empty message and payload,
     * after the chosen method has already written respContent.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
        long err =-1;
        switch(cmd) {
            case "import":
                err=importApartmentSalesClient(data, respContent);
                break;
            case "add":
                err=addApartmentSalesClient(data, respContent);
                break;
            case "seller_add":
                err=sellerAddApartmentSalesClient(data, respContent);
                break;
            case "delete":
                err=deleteApartmentSalesClient(data, respContent);
                break;
            case "update":
                err=updateApartmentSalesClient(data, respContent);
                break;
            case "seller_update":
                err=sellerUpdateApartmentSalesClient(data, respContent);
                break;
            case "detail":
                err=getApartmentSalesClientById(data, respContent);
                break;
            case "list":
                err=getListApartmentSalesClient(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));    
                break;        
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));        
        return;
    }
   
        
    /**
     * Imports a batch from apartment_sales_client_list. An absent or empty list returns -1 without
     * touching the database, and a list rejected by checkValidClient returns -2. Otherwise it
     * returns 0 only when the batch insert gives a positive value. The response carries only the
     * code.
     */
    public int importApartmentSalesClient(String data,StringBuilder content){
        long uid=0;
        int ret= -1;
        List<ApartmentSalesClient> obj_list=null;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            // If data parses to null, the getter call throws and the catch leaves ret at -1; the
            // same holds in the other handlers that use _gson.fromJson.
            ApartmentSalesClientReqInfo reqInfo= _gson.fromJson(data, ApartmentSalesClientReqInfo.class);
            obj_list=reqInfo.getApartmentSalesClientList();
            String company_id = JsonParserUtil.getCompanyId(data);
            if(obj_list !=null && obj_list.size()>0)
            {
                StringBuilder result= new StringBuilder();
                // Validation must return exactly 1 for the insert to run; any other value gives
                // -2.
                if(dao.checkValidClient(company_id, obj_list, result)==1)
                {
                    uid= dao.insert(company_id, obj_list);
                    if(uid> 0){
                        ret=0;
                    } 
                }
                else
                {
                    ret=-2;
                }
                
            }   
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.importApartmentSalesClient : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }
    
    /**
     * Adds one client. On success it returns 0 and echoes the object with its new id. A
     * negative id from the DAO becomes the return code itself rather than being collapsed to
     * -1; an id of zero gives -1.
     */
    public long addApartmentSalesClient(String data, StringBuilder content) {
        long uid=0;
        long ret=-1;
        ApartmentSalesClient obj=null;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            ApartmentSalesClientReqInfo reqInfo= _gson.fromJson(data, ApartmentSalesClientReqInfo.class);
            obj=reqInfo.getApartmentSalesClient();
            String company_id = JsonParserUtil.getCompanyId(data);
            
            uid=dao.insert(company_id, obj);
            if(uid> 0){
                ret=0;
            }
            else if(uid< 0)
            {
               ret=uid; 
            }   
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.addApartmentSalesClient : " + ex.getMessage(), ex);
        }
        
        // Both conditions are needed because obj stays null when parsing failed and uid stays 0
        // when the insert threw. For example, if the DAO returns 57, ret is 0 and the echoed
        // object carries id 57.
        if(obj != null && uid>0){
            obj.setApartmentSalesClientId(uid);
            content.append(CommonService.FormatResponse(ret,"","apartment_sales_client", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret,"",""));
        }
        return ret;
    }
    
    /**
     * Adds a client together with its assignment and contact in one DAO call, each taken from its
     * own request key. A missing assign or contact key is passed to the DAO as null. Unlike
     * addApartmentSalesClient, any non-positive DAO result gives -1; a result of -2, for example,
     * still returns -1.
     */
    public int sellerAddApartmentSalesClient(String data,StringBuilder content){
        long uid=0;
        int ret= -1;
        ApartmentSalesClient obj = null;
        ApartmentSalesClientAssign assign = null;
        ApartmentSalesClientContact contact = null;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            ApartmentSalesClientReqInfo reqInfo= _gson.fromJson(data, ApartmentSalesClientReqInfo.class);
            obj=reqInfo.getApartmentSalesClient();
            assign = reqInfo.getApartmentSalesClientAssign();
            contact = reqInfo.getApartmentSalesClientContact();
            String company_id = JsonParserUtil.getCompanyId(data);
            
            uid = dao.insert(company_id, obj, assign, contact);
            if(uid>0){
                ret=0;
            }   
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.sellerAddApartmentSalesClient : " + ex.getMessage(), ex);
        }
        
        if(obj != null && uid>0){
            // The new id is written onto the request object so the echoed client carries it.
            obj.setApartmentSalesClientId(uid);
            content.append(CommonService.FormatResponse(ret,"","apartment_sales_client", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret,"",""));
        }
        return ret;
    }
    
    
    /**
     * On success it echoes the request object, not a fresh read from the database. A negative
     * DAO result becomes the return code; a result of zero gives -1.
     */
    public long updateApartmentSalesClient(String data, StringBuilder content) {
        long ret=-1;
        long uid=0;
        ApartmentSalesClient obj=null;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            ApartmentSalesClientReqInfo reqInfo=_gson.fromJson(data, ApartmentSalesClientReqInfo.class);
            obj=reqInfo.getApartmentSalesClient();
            String company_id = JsonParserUtil.getCompanyId(data);
            
            uid= dao.updateByID(company_id, obj);
            if(uid> 0){
                ret=0;
            }
            else if(uid< 0){
                ret=uid;
            }     
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.updateApartmentSalesClient : " + ex.getMessage(), ex);
        }
        
        if(obj != null && uid>0){
            content.append(CommonService.FormatResponse(ret,"","apartment_sales_client", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret,"",""));
        }
        return ret;
    }
    
    /**
     * Updates the client and its contact in one DAO call. Any non-positive result collapses to -1,
     * whereas updateApartmentSalesClient passes negative codes through. On success it echoes the
     * request's client object as sent.
     */
    public int sellerUpdateApartmentSalesClient(String data,StringBuilder content){
        int ret= -1;
        long uid=0;
        ApartmentSalesClient obj = null;
        ApartmentSalesClientContact contact = null;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            ApartmentSalesClientReqInfo reqInfo= _gson.fromJson(data, ApartmentSalesClientReqInfo.class);
            obj=reqInfo.getApartmentSalesClient();
            contact = reqInfo.getApartmentSalesClientContact();
            String company_id = JsonParserUtil.getCompanyId(data);
            
            uid = dao.updateByID(company_id, obj, contact);
            if(uid>0){
                ret=0;
            }   
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.sellerUpdateApartmentSalesClient : " + ex.getMessage(), ex);
        }
        
        if(obj != null && uid>0){
            content.append(CommonService.FormatResponse(ret,"","apartment_sales_client", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret,"",""));
        }
        return ret;
    }
    
    
    /**
     * Takes the id as a string from apartment_sales_client.apartment_sales_client_id in the
     * request. It succeeds only when deleteByID returns a positive value, and the response never
     * carries a payload.
     */
    public int deleteApartmentSalesClient(String data,StringBuilder content){
        int ret= -1;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            String id=JsonParserUtil.parseStringValue(data, "apartment_sales_client", "apartment_sales_client_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            
            int uid= dao.deleteByID(company_id, id);
            if(uid> 0){
                ret=0;
            }
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.deleteApartmentSalesClient : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }
    
    /**
     * Fills a fresh object through selectByID using the request's company and language. A positive
     * result returns early with that object, so the append after the catch runs only on failure
     * and the response is written exactly once.
     */
    public int getApartmentSalesClientById(String data, StringBuilder content){
        int ret= -1;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            String id= JsonParserUtil.parseStringValue(data, "apartment_sales_client", "apartment_sales_client_id");
            ApartmentSalesClient obj= new ApartmentSalesClient();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            int uid= dao.selectByID(company_id, language_id, id, obj);
            if(uid>0){
                ret=0;
                content.append(CommonService.FormatResponse(ret,"","apartment_sales_client", obj));
                return ret;
            }
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.getApartmentSalesClientById: " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }
    
    
    /**
     * Lists clients, passing the request's apartment_sales_client object as the filter (null if
     * that key is absent) and the paging values as strings. selectAll fills both the list and
     * page.
     */
    public int getListApartmentSalesClient(String data,StringBuilder content){
        int ret= -1;
        try
        {
            ApartmentSalesClientModel dao= ApartmentSalesClientModelFactory.getDaoSQL();
            List<ApartmentSalesClient> list= new ArrayList<ApartmentSalesClient>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size= JsonParserUtil.getPageSize(data);
            String page_index= JsonParserUtil.getPageIndex(data);
            ApartmentSalesClientReqInfo reqInfo= _gson.fromJson(data, ApartmentSalesClientReqInfo.class);
            ApartmentSalesClient obj= reqInfo.getApartmentSalesClient();
            PagingInfo page = new PagingInfo();
            
            int uid=dao.selectAll(company_id,language_id,obj, page_size,page_index,list, page);
            if(uid>0) {
                ret = 0;
                JsonObject json = new JsonObject();
                // On success, list and paging go out together under the keys
                // apartment_sales_client_list and page in one JSON object.
                json.add("apartment_sales_client_list",_gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentSalesClientHandler.getListApartmentSalesClient : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }
      

}
