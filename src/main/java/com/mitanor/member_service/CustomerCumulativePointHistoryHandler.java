/*
 * Turns JSON command strings into calls on the cumulative-point-history DAO from
 * CustomerCumulativePointHistoryModelFactory. process picks a method by cmd. Each method parses
 * the request with Gson or JsonParserUtil, takes the company from the same JSON, calls the DAO and
 * appends one formatted reply to the caller's StringBuilder. Each method returns 0 when the DAO
 * reports a positive result and -1 otherwise, and process copies that status into a second
 * builder. Exceptions are logged and turned into -1.
 */
package com.mitanor.member_service;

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

public class CustomerCumulativePointHistoryHandler {

    /**
     * Lazily created singleton, written only while createLock_ is held.
     */
    private static CustomerCumulativePointHistoryHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson instance shared by all calls and threads.
     */
    private static final Gson _gson = new Gson();
    
    private CustomerCumulativePointHistoryHandler() {
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock keeps racing threads from building two instances.
     */
    public static CustomerCumulativePointHistoryHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerCumulativePointHistoryHandler();
                }
            } finally {
                createLock_.unlock(); 
            }
        }
        return _instance;
    }

    /**
     * Supported commands are add, delete, update, detail, list and search. Each writes its own
     * reply to respContent, and process then always appends a status-only reply to verifyContent.
     */
    public void process(final String cmd, final String data, StringBuilder respContent,StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addCustomerCumulativePointHistory(data, respContent);
                break;
            case "delete":
                err = deleteCustomerCumulativePointHistory(data, respContent);
                break;
            case "update":
                err = updateCustomerCumulativePointHistory(data, respContent);
                break;
            case "detail":
                err = getCustomerCumulativePointHistoryById(data, respContent);
                break;
            case "list":
                err = getListCustomerCumulativePointHistory(data,respContent);
                break;
            case "search":
                err = getSearchCustomerCumulativePointHistory(data, respContent);
                break;
            // err is still -1 here, so an unknown command gives a failure reply in both builders.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "","")); 
    }
    
    /**
     * Returns 0 when the DAO returns a positive id. The reply then holds the request object with
     * that id set, and otherwise a bare status.
     */
    public int addCustomerCumulativePointHistory(final String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        CustomerCumulativePointHistory obj = null;
        try {
            CustomerCumulativePointHistoryModel dao = CustomerCumulativePointHistoryModelFactory.getDaoSQL();
            // Gson maps the JSON field customer_cumulative_point_history to the wrapped object.
            // Malformed JSON or a null wrapper throws and ends as -1.
            CustomerCumulativePointHistoryReqInfo reqInfo = _gson.fromJson(data, CustomerCumulativePointHistoryReqInfo.class);
            obj = reqInfo.getCustomerCumulativePointHistory();
            String company_id =  JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id,obj);
            if (uid > 0) {
                ret = 0;
                
            }
        } catch (Exception ex) {
             logger.error("CustomerCumulativePointHistoryHandler.addCustomerCumulativePointHistory : " + ex.getMessage(), ex);
        }
        
        // Both checks are needed: obj is null if parsing failed, and uid stays 0 if the DAO call
        // threw.
        if(obj != null && uid > 0)
        {
            obj.setCustomerCumulativePointHistoryId(uid);
            content.append(CommonService.FormatResponse(ret, "", "customer_cumulative_point_history", obj));
        }
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Same flow as add, but the DAO update result decides success.
     */
    public int updateCustomerCumulativePointHistory(final String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        CustomerCumulativePointHistory obj = null;
        try {
            CustomerCumulativePointHistoryModel dao = CustomerCumulativePointHistoryModelFactory.getDaoSQL();
            CustomerCumulativePointHistoryReqInfo reqInfo = _gson.fromJson(data, CustomerCumulativePointHistoryReqInfo.class);
            obj = reqInfo.getCustomerCumulativePointHistory();
            String company_id =  JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id,obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
             logger.error("CustomerCumulativePointHistoryHandler.updateCustomerCumulativePointHistory : " + ex.getMessage(), ex);
        }
        
        // On success the reply echoes the request object as sent, not a fresh read from the
        // database.
        if(obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret, "", "customer_cumulative_point_history", obj));
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Only a positive DAO result counts as success; 0 or any negative status gives -1.
     */
    public int deleteCustomerCumulativePointHistory(final String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerCumulativePointHistoryModel dao = CustomerCumulativePointHistoryModelFactory.getDaoSQL();
            // The id is read as a string from
            // customer_cumulative_point_history.customer_cumulative_point_history_id and passed to
            // the DAO unconverted.
            String id = JsonParserUtil.parseStringValue(data, "customer_cumulative_point_history", "customer_cumulative_point_history_id");
            String company_id =  JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id,id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
             logger.error("CustomerCumulativePointHistoryHandler.deleteCustomerCumulativePointHistory : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }

    /**
     * The DAO fills a fresh object. A positive result sends it under
     * customer_cumulative_point_history and returns early, skipping the failure reply below.
     */
    public int getCustomerCumulativePointHistoryById(final String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerCumulativePointHistoryModel dao = CustomerCumulativePointHistoryModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_cumulative_point_history", "customer_cumulative_point_history_id");
            CustomerCumulativePointHistory obj = new CustomerCumulativePointHistory();
            String company_id =  JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id,id,obj);
            if (uid > 0) 
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "","customer_cumulative_point_history",obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerCumulativePointHistoryHandler.getCustomerCumulativePointHistoryById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }

    /**
     * Sends every entry the DAO returns for one card under customer_cumulative_point_history_list.
     */
    public int getListCustomerCumulativePointHistory(final String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerCumulativePointHistoryModel dao = CustomerCumulativePointHistoryModelFactory.getDaoSQL();
            List<CustomerCumulativePointHistory> list = new ArrayList<>();
            String company_id =  JsonParserUtil.getCompanyId(data);
            // The card number, read from the same nested object, is passed to selectAll as its
            // filter.
            String customer_card_number = JsonParserUtil.getProperties(data, "customer_cumulative_point_history", "customer_card_number");
            int uid = dao.selectAll(company_id,customer_card_number,list);
            if (uid > 0) 
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "","customer_cumulative_point_history_list",list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerCumulativePointHistoryHandler.getListCustomerCumulativePointHistory : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Parses the request object as search criteria and reads paging settings from a separate
     * top-level page object.
     */
    public int getSearchCustomerCumulativePointHistory(final String data, StringBuilder content) {
        int ret = -1;
        try {
            CustomerCumulativePointHistoryModel dao = CustomerCumulativePointHistoryModelFactory.getDaoSQL();
            List<CustomerCumulativePointHistory> list = new ArrayList<>();
            String company_id =  JsonParserUtil.getCompanyId(data);
            
            CustomerCumulativePointHistoryReqInfo reqInfo = _gson.fromJson(data, CustomerCumulativePointHistoryReqInfo.class);
            CustomerCumulativePointHistory obj = reqInfo.getCustomerCumulativePointHistory();
            
            // Page size and index stay strings here; any conversion is left to the DAO.
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            
            PagingInfo page = new PagingInfo();
            // The same PagingInfo is passed in and then serialized, so the reply carries whatever
            // the DAO set on it.
            int uid = dao.selectSearchAll(company_id,obj,page_size,page_index,list,page);
            if (uid > 0) 
            {
                ret = 0;
                
                // On success the reply wraps both the list and the paging data in one JSON object
                // under two keys.
                JsonObject json = new JsonObject();
                json.add("customer_cumulative_point_history_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                
                content.append(CommonService.FormatResponse(ret, "",json));
                
                return ret;
            }
        } catch (Exception ex) {
            logger.error("CustomerCumulativePointHistoryHandler.getSearchCustomerCumulativePointHistory : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
