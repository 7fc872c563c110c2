/*
 * Routes a service-record command to one handler method. Each handler parses the JSON request
 * text, calls the SQL-backed ServicesModel obtained from ServicesModelFactory, and appends a
 * formatted response to the caller's StringBuilder. Every handler returns 0 on success and -1
 * otherwise; exceptions are logged and become -1 rather than being thrown. The company and
 * language ids are read again from the raw request on every call and passed to the model. A single
 * shared instance is created lazily behind a lock.
 */
package com.mitanor.services_service;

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

public class ServicesHandler
{
    /**
     * Stays null until the first getInstance call.
     */
    private static ServicesHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());	
    /**
     * A single Gson serves every call; a built Gson instance can be shared across threads.
     */
    private static final Gson _gson = new Gson();
    
    private ServicesHandler(){}

    /**
     * Uses double-checked creation. The outer null test skips the lock once the instance exists.
     * The inner test, made under the lock, stops two threads that both saw null from each building
     * an instance.
     */
    public static ServicesHandler getInstance(){
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ServicesHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Dispatches on the command word. err starts at -1, so an unknown command writes -1 with "Not
     * support" into respContent. Whatever the branch, verifyContent receives a bare response
     * carrying the same code.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
        int  err = -1;
        switch (cmd) {
            case "add":
                err = addServices(data, respContent);
                break;
           case "delete":
               err = deleteServices(data, respContent);
               break;
           case "update":
               err = updateServices(data, respContent);
               break;
          case "detail":
               err = getServicesById(data, respContent);
                break;
          case "list":
              err = getListServices(data, respContent);
                break;
          case "search":
              err = getSearchServices(data, respContent);
                break;
          case "report":
              err = getReportServices(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Reads the services object from the request and inserts it under the request's company. On
     * success the response carries the object with its new id. Only a positive id counts as
     * success, so the model's -1 on an SQL failure leaves ret at -1.
     */
    public int  addServices(String data, StringBuilder content){
        long uid = 0;
        int ret = -1;
        Services obj = null;
        try {
            ServicesModel dao = ServicesModelFactory.getDaoSQL();
            ServicesReqInfo reqInfo = _gson.fromJson(data, ServicesReqInfo.class);
            obj = reqInfo.getServices();
            // The company id is parsed from the raw text on its own, separately from the Gson
            // model.
            String company_id = JsonParserUtil.getCompanyId(data);
             uid = dao.insert(company_id, obj);
            if (uid > 0)
                 ret = 0;
        } catch (Exception ex) {
            logger.error("ServicesHandler.addServices : " + ex.getMessage(), ex);
        }
        // obj is null when parsing failed or the request had no services object. In that case, or
        // when no id came back, the response carries only the code.
        if (obj != null && uid > 0) {
            obj.setServiceId(uid);
            content.append(CommonService.FormatResponse(ret, "","services", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));            
        }
        return ret;
    }
    /**
     * Has the same shape as addServices, but the model answers 1 from a trailing SELECT instead of
     * returning an id. A positive uid therefore means the update batch ran, and the id in the
     * response is whatever the request sent.
     */
    public int updateServices(String data, StringBuilder content){
        int ret = -1;
        long uid = 0;
        Services obj = null;
        try {
            ServicesModel dao = ServicesModelFactory.getDaoSQL();
            ServicesReqInfo reqInfo = _gson.fromJson(data, ServicesReqInfo.class);
            obj = reqInfo.getServices();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0)
                ret = 0;
        } catch (Exception ex) {
            logger.error("ServicesHandler.updateServices : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "","services", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "",""));
        }
        return ret;
    }
    /**
     * Passes services.service_id from the request text to the model as a string, and the response
     * never carries a payload. Because the model's delete batch ends in SELECT 1, an id that
     * matches no row still reports 0.
     */
    public int deleteServices(String data, StringBuilder content){
        int ret = -1;
        try {
            ServicesModel dao = ServicesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "services", "service_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ServicesHandler.deleteServices : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Fills a fresh Services from the row with the given id. The model returns 1 only when a row
     * is found, so an unknown id produces -1 and an empty response, the same as a failure.
     */
    public int getServicesById(String data, StringBuilder content){
        int ret = -1;
        try {
            ServicesModel dao = ServicesModelFactory.getDaoSQL();            
            String id = JsonParserUtil.parseStringValue(data, "services", "service_id");
            Services obj = new Services();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "","services", obj));
                // Returning here stops the failure response below from also being appended.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ServicesHandler.getServicesById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Lists every service of the company. The model reports 1 after its loop even when no rows
     * come back, so an empty table answers 0 with an empty services_list.
     */
    public int getListServices(String data, StringBuilder content){
        int ret = -1;
        try {
            ServicesModel dao = ServicesModelFactory.getDaoSQL();            
            List<Services> list = new ArrayList<Services>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id, language_id, list);
            if (uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "services_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ServicesHandler.getListServices : " + ex.getMessage(), ex);
        }      
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Runs a paged search: the services object supplies the filters, and page.page_size and
     * page.page_index supply the window, both as strings the model parses. The response holds that
     * page's rows under services_list, plus the page object filled with total pages and rows.
     */
    public int getSearchServices(String data, StringBuilder content){
        int ret = -1;
        try {
            ServicesModel dao = ServicesModelFactory.getDaoSQL();	       
            List<Services> list = new ArrayList<Services>();
            String company_id = JsonParserUtil.getCompanyId(data);	   
            String language_id = JsonParserUtil.getLanguageId(data);
			ServicesReqInfo reqInfo = _gson.fromJson(data, ServicesReqInfo.class);
            Services obj = reqInfo.getServices();
			String page_size = JsonParserUtil.parseStringValue(data,"page", "page_size"); 
            String page_index = JsonParserUtil.parseStringValue(data,"page", "page_index"); 
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id,obj,page_size,page_index, list,page);
            if (uid > 0) {
                ret = 0;
                // A JsonObject lets the row list and the paging totals sit side by side in one
                // payload.
                JsonObject json = new JsonObject();
                json.add("services_list",  _gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));                 
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ServicesHandler.getSearchServices : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Runs the same paged query with the same inputs and the same response layout as
     * getSearchServices.
     */
    public int getReportServices(String data, StringBuilder content){
        int ret = -1;
        try {
            ServicesModel dao = ServicesModelFactory.getDaoSQL();	       
            List<Services> list = new ArrayList<Services>();
            String company_id = JsonParserUtil.getCompanyId(data);	   
			String language_id = JsonParserUtil.getLanguageId(data);
            ServicesReqInfo reqInfo = _gson.fromJson(data, ServicesReqInfo.class);
            Services obj = reqInfo.getServices();
			String page_size = JsonParserUtil.parseStringValue(data,"page", "page_size"); 
            String page_index = JsonParserUtil.parseStringValue(data,"page", "page_index");
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id,obj,page_size,page_index, list,page);
             if (uid > 0) {
                 ret = 0;
                JsonObject json = new JsonObject();
                 json.add("services_list",  _gson.toJsonTree(list));
                json.add("page",_gson.toJsonTree(page));               
                 content.append(CommonService.FormatResponse(ret, "", json));
                 return ret;
             }
        } catch (Exception ex) {
            logger.error("ServicesHandler.getReportServices : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
