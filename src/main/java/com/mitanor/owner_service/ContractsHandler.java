/*
 * Routes contract commands from a JSON request to the SQL model and writes a formatted JSON
 * response into the caller's StringBuilder. Each handler parses the request with Gson or
 * JsonParserUtil, takes the company id from the same data, and calls the shared ContractsModel
 * from ContractsModelFactory. It maps a positive model result to code 0 and anything else to -1.
 * Exceptions, including a null dao or a missing owner_contracts object, are logged and caught, so
 * callers see only the code and the appended response.
 */
package com.mitanor.owner_service;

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

public class ContractsHandler {
    
    /**
     * Lazily created shared handler; getInstance builds it at most once under createLock_.
     */
    private static ContractsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();
          
    private ContractsHandler() {
        
    }
    
    /**
     * Checks for null without the lock for speed, then again under createLock_, so two threads
     * racing here still construct only one handler.
     */
    public static ContractsHandler getInstance(){
        if (_instance == null){
            createLock_.lock();
            try{
                if (_instance == null)
                    _instance = new ContractsHandler();
            }finally{
                createLock_.unlock();
            }
        }
        return _instance;
    }  
    
    /**
     * cmd selects exactly one handler, which appends the response to respContent. An unknown cmd
     * leaves err at -1 and appends a "Not support" response instead.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){        
        int err = -1;
        switch(cmd){
            case "add":
                err = addContracts(data,respContent);
                break;
            case "delete":
                err = deleteContracts(data,respContent);
                break;
            case "update":
                err = updateContracts(data,respContent);
                break;
            case "detail":
                err = getContractsById(data,respContent);
                break;
            case "list":
                err = getListContracts(data,respContent);
                break;
            case "search":
                err = getSearchContracts(data,respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        // Runs after every branch, including the default, so verifyContent always gets the same
        // code that the handler returned.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    
    /**
     * dao.insert returns the new contract id or -1, so only a positive id counts as success. If
     * the request has no owner_contracts object, obj is null, the insert throws, and the catch
     * below leaves ret at -1.
     */
    public int addContracts(String data, StringBuilder content){
        long uid = 0;
        int ret = -1;
        Contracts obj = null;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();
            ContractsReqInfo reqInfo = _gson.fromJson(data, ContractsReqInfo.class);
            obj = reqInfo.getContracts();       
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id,obj);        
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.addContracts : " + ex.getMessage(), ex);
        }
        // Needs both checks: obj can be parsed while the insert still fails. In that case no
        // contract data is echoed.
        if (obj!=null && uid > 0){
            // Copies the generated key into the request object, so the response shows the stored
            // id, for example contract_id 57 where the request sent 0.
            obj.setContractId(uid);
            content.append(CommonService.FormatResponse(ret, "", "owner_contracts", obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * Sends the whole owner_contracts object, so every column in the update is overwritten with
     * the request's values, including nulls or zeros for fields the caller left out.
     */
    public int updateContracts(String data, StringBuilder content){
        int ret = -1;
        long uid = 0;
        Contracts obj = null;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();
            ContractsReqInfo reqInfo = _gson.fromJson(data, ContractsReqInfo.class);
            obj = reqInfo.getContracts();            
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);        
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.updateContracts : " + ex.getMessage(), ex);
        }
        if (obj!=null && uid > 0){            
            // Echoes the object as sent in the request, not a row read back from the database.
            content.append(CommonService.FormatResponse(ret, "", "owner_contracts", obj));
        }else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    
    /**
     * The id is read as a string from owner_contracts.contract_id and bound as a string parameter.
     * The response carries only the code.
     */
    public int deleteContracts(String data, StringBuilder content){
        int ret = -1;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "owner_contracts", "contract_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);        
            if (uid > 0) {
                ret = 0;                 
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.deleteContracts : " + ex.getMessage(), ex);
        }        
        content.append(CommonService.FormatResponse(ret, "", ""));        
        return ret;
    }
    /**
     * Fills a fresh Contracts through selectByID, which returns 1 only when a row matched. An
     * unknown id therefore yields -1 and an empty response.
     */
    public int getContractsById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "owner_contracts", "contract_id");
            Contracts obj = new Contracts();
            String company_id = JsonParserUtil.getCompanyId(data);            
            int uid = dao.selectByID(company_id,id, obj);
            if (uid > 0) {
                ret = 0;                
                content.append(CommonService.FormatResponse(ret, "", "owner_contracts", obj));
                // Returns early so the error response below is not appended after the success
                // response.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.getContractsById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
        
    
    /**
     * Paging values come from page.page_size and page.page_index as strings, and the model parses
     * them. Of the parsed owner_contracts object, only room_id is used as a filter.
     */
    public int getSearchContracts(String data, StringBuilder content) {
        int ret = -1;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();
            List<Contracts> list = new ArrayList<Contracts>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            ContractsReqInfo reqInfo = _gson.fromJson(data, ContractsReqInfo.class);
            Contracts obj = reqInfo.getContracts();       

            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            // The model fills both list and page, and on success the two are wrapped under
            // owner_contracts_list and page in one JSON object.
            int uid = dao.selectAll(company_id,language_id,obj,page_size,page_index,list,page);
            if (uid > 0) {
                ret = 0;                
                JsonObject json = new JsonObject();
                json.add("owner_contracts_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.getSearchContracts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Returns every contract of the company, or only those of one room when
     * owner_contracts.room_id is present and non-empty. No paging is applied.
     */
    public int getListContracts(String data, StringBuilder content) {
        int ret = -1;
        try {
            ContractsModel dao = ContractsModelFactory.getDaoSQL();
            List<Contracts> list = new ArrayList<Contracts>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String room_id = JsonParserUtil.getProperties(data,"owner_contracts","room_id");
            // Returns 1 even when no rows match, so an empty list is still a success with code 0.
            int uid = dao.selectAll(company_id,language_id,room_id,list);
            if (uid > 0) {
                ret = 0;                
                content.append(CommonService.FormatResponse(ret, "", "owner_contracts_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ContractsHandler.getListContracts : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
