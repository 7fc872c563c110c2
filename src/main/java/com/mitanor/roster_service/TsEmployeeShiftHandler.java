/*
 * Turns a command name and a JSON request body into calls on the shift data layer and writes the
 * JSON replies. process picks a method by cmd. Each method gets its DAO from
 * TsEmployeeShiftModelFactory.getDaoSQL, reads company_id and other values from the body through
 * JsonParserUtil or Gson, calls the DAO and appends exactly one FormatResponse result to the
 * response builder. A positive DAO result becomes status 0, while anything else, including a
 * caught exception, becomes -1. process then writes that status into verifyContent as well.
 */
package com.mitanor.roster_service;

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

public class TsEmployeeShiftHandler {
	/**
	 * Shared instance; the constructor is private, so getInstance is the only way to obtain one.
	 */
	private static TsEmployeeShiftHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Gson is thread-safe, so one instance serves every request.
     */
    private static final Gson _gson = new Gson();
    
    private TsEmployeeShiftHandler() {
    }

	public static TsEmployeeShiftHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                  _instance = new TsEmployeeShiftHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

	/**
	 * Dispatches on cmd; an unknown command leaves err at -1 and answers Not support.
	 * verifyContent receives the status in every case, after respContent has been written.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":
                err = addTsEmployeeShift(data, respContent);
                break;

            case "delete":
                err = deleteTsEmployeeShift(data, respContent);
                break;

            case "update":
                err = updateTsEmployeeShift(data, respContent);
                break;

            case "detail":
                err = getTsEmployeeShiftById(data, respContent );
                break;

            case "list":
                err = getListTsEmployeeShift(data, respContent );
                break;
				
			case "search":
                err = getSearchTsEmployeeShift(data, respContent );
                break;

            default:
            {               
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
			}
        }
        verifyContent.append(CommonService.FormatResponse(err, "", "")); 
    }

	/**
	 * Inserts the shift taken from the request's wrapped object. On success it replies with that
	 * object, whose employee_id has been replaced by the value insert returned. Any exception
	 * while parsing or inserting is logged and gives -1 with an empty payload.
	 */
	public long addTsEmployeeShift(String data, StringBuilder content) {
		long uid = 0;
        long ret = -1;
		TsEmployeeShift obj = null;
        try {
			TsEmployeeShiftModel dao = TsEmployeeShiftModelFactory.getDaoSQL();
			
            TsEmployeeShiftReqInfo reqInfo = _gson.fromJson(data, TsEmployeeShiftReqInfo.class);
			
            obj = reqInfo.getTsEmployeeShift();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
            uid = dao.insert(company_id,obj);
            if (uid > 0) {            
				ret = 0;
            }
        } catch (Exception ex) {            
			logger.error("TsEmployeeShiftHandler.addTsEmployeeShift : " +  ex.getMessage(), ex);        
        }
		// obj is checked because the catch may have been reached before it was assigned.
		if (obj != null && uid > 0) {
        	obj.setEmployeeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "ts_employee_shift",obj));
        } else {    
				content.append(CommonService.FormatResponse(ret, "", ""));
        }
		return ret;
    }

	/**
	 * Same flow as add, except that the object is sent back exactly as received, with no field
	 * replaced by the DAO result.
	 */
	public long updateTsEmployeeShift(String data, StringBuilder content) {
        long ret = -1;
		long uid = 0;
		TsEmployeeShift obj = null;
        try {
			TsEmployeeShiftModel dao = TsEmployeeShiftModelFactory.getDaoSQL();
			
            TsEmployeeShiftReqInfo reqInfo = _gson.fromJson(data, TsEmployeeShiftReqInfo.class);
			
            obj = reqInfo.getTsEmployeeShift();
			
			String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id,obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("TsEmployeeShiftHandler.updateTsEmployeeShift : " +  ex.getMessage(), ex);
        }
		if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "ts_employee_shift",obj));
        } else {    
				content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
    }

	/**
	 * Deletes by the employee_id string that JsonParserUtil finds under ts_employee_shift in the
	 * body. The reply carries only the status code, never data.
	 */
	public int deleteTsEmployeeShift(String data,StringBuilder content){
        int ret = -1;
        try {
			TsEmployeeShiftModel dao = TsEmployeeShiftModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "ts_employee_shift", "employee_id");
			
			String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id,id);
            if (uid > 0) {
                ret = 0;
			}
        }catch (Exception ex) {
            logger.error("TsEmployeeShiftHandler.deleteTsEmployeeShift : " +  ex.getMessage(), ex);
        }
		content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Fills a fresh TsEmployeeShift through selectByID and returns it under ts_employee_shift when
	 * the DAO reports a positive result.
	 */
	public int getTsEmployeeShiftById(String data,StringBuilder content){
        int ret = -1;
        try {
            TsEmployeeShiftModel dao = TsEmployeeShiftModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "ts_employee_shift", "employee_id");
            TsEmployeeShift obj = new TsEmployeeShift();
			
			String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id,id, obj);
            // Returning here keeps the failure reply below from being appended after the success
            // one.
            if (uid > 0) {
                ret = 0;
			    content.append(CommonService.FormatResponse(ret, "", "ts_employee_shift", obj));
				return ret;
            }
        }catch (Exception ex) {
            logger.error("TsEmployeeShiftHandler.getTsEmployeeShiftById: " +  ex.getMessage(), ex);
        }
		content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Lists every shift of the company under ts_employee_shift_list. An empty list still counts as
	 * success whenever the DAO returns a positive value.
	 */
	public int getListTsEmployeeShift(String data,StringBuilder content){
        int ret = -1;
        try {
			
            TsEmployeeShiftModel dao = TsEmployeeShiftModelFactory.getDaoSQL();
            List<TsEmployeeShift> list = new ArrayList<TsEmployeeShift>();
					
			
			String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAll(company_id,list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "ts_employee_shift_list", list));
				return ret;
            }
        } catch (Exception ex) {
            logger.error("TsEmployeeShiftHandler.getListTsEmployeeShift : " +  ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
	/**
	 * Searches using the request's wrapped object as the filter. The DAO fills both list and page,
	 * which are sent together in one JsonObject as ts_employee_shift_list and page.
	 */
	public int getSearchTsEmployeeShift(String data,StringBuilder content){
        int ret = -1;
        try {
            TsEmployeeShiftModel dao = TsEmployeeShiftModelFactory.getDaoSQL();
            List<TsEmployeeShift> list = new ArrayList<TsEmployeeShift>();
									
			String company_id = JsonParserUtil.getCompanyId(data);
			
			TsEmployeeShiftReqInfo reqInfo = _gson.fromJson(data, TsEmployeeShiftReqInfo.class);
			
            TsEmployeeShift obj = reqInfo.getTsEmployeeShift();
			String language_id = JsonParserUtil.getLanguageId(data);
			// page_size and page_index stay strings and are passed unchanged to the DAO, which
			// does any number parsing.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			
            int uid = dao.selectAll(company_id,language_id, obj,page_size,page_index, list, page);
            
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("ts_employee_shift_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("TsEmployeeShiftHandler.getSearchTsEmployeeShift : " +  ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}
	
}
