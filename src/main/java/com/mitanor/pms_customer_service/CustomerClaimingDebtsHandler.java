/*
 * Routes claiming-debt commands to handlers that parse the request JSON, call the SQL model and
 * append a formatted response. process picks a handler by cmd. Each handler gets the model from
 * the factory, reads company_id from the same data string and calls one model method. A result
 * above zero becomes code 0, anything else -1. Exceptions, including a null model, are logged and
 * turned into -1 instead of propagating. process then appends a body-less response with the same
 * code to verifyContent.
 */
package com.mitanor.pms_customer_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerClaimingDebtsHandler {
	
	/**
	 * Created lazily by getInstance and never reset.
	 */
	private static CustomerClaimingDebtsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * A single default Gson shared by all handlers, so JSON keys map to field names as written.
	 */
	private static final Gson _gson = new Gson();
	
	private CustomerClaimingDebtsHandler() { 
		
	}
	
	/**
	 * Checks once without the lock and again under it, so threads racing on the first call do not
	 * each construct an instance.
	 */
	public static CustomerClaimingDebtsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
			    if (_instance == null) {
			    	_instance = new CustomerClaimingDebtsHandler();
			    }
			} finally {
			    createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * An unknown cmd leaves err at -1 and answers "Not support". A null cmd throws
	 * NullPointerException from the switch, since no try surrounds it.
	 */
	public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent) {
		int err = -1;
		switch(cmd) {
			case "add": err = addCustomerClaimingDebts(data,respContent);;  break;
			case "delete": err = deleteCustomerClaimingDebts(data,respContent);  break;
			case "update": err = updateCustomerClaimingDebts(data,respContent); break;
			case "detail": err = getCustomerClaimingDebtsById(data,respContent); break;
			case "list": err = getListCustomerClaimingDebts(data,respContent); break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Only a positive id from insert makes the call succeed. For example, an insert that returns
	 * 42 yields code 0 and echoes obj with claiming_debt_id set to 42. Zero or an exception gives
	 * -1 and an empty body.
	 */
	public int addCustomerClaimingDebts(String data,StringBuilder content) {
		long uid = 0;
		int ret = -1;
		CustomerClaimingDebts obj = null;
		
		try {
			CustomerClaimingDebtsModel dao = CustomerClaimingDebtsModelFactory.getDaoSQL();
			// Gson returns null for null or empty data, so reqInfo.getCustomerClaimingDebts() then
			// throws and the catch turns it into -1.
			CustomerClaimingDebtsReqInfo reqInfo = _gson.fromJson(data, CustomerClaimingDebtsReqInfo.class);
			obj = reqInfo.getCustomerClaimingDebts();
	         String company_id = JsonParserUtil.getCompanyId(data);
	         uid = dao.insert(company_id,obj);
	         if(uid > 0) {
              ret = 0;
	         }
		}catch(Exception ex) {
			logger.error("CustomerClaimingDebtsHandler.addCustomerClaimingDebts : " + ex.getMessage(),ex);
		}
		
		if(obj !=null && uid > 0) {
		    obj.setClaimingDebtId(uid);
			content.append(CommonService.FormatResponse(ret,"","customer_claiming_debts",obj));
		}else {
			content.append(CommonService.FormatResponse(ret,"",""));
		}
		
		return ret;
	}
	
	/**
	 * The id comes from the request body. On success the response echoes the parsed request
	 * object, not a copy re-read from the database.
	 */
	public int updateCustomerClaimingDebts(String data,StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CustomerClaimingDebts obj = null;
		try {
			CustomerClaimingDebtsModel dao = CustomerClaimingDebtsModelFactory.getDaoSQL();
			CustomerClaimingDebtsReqInfo reqInfo = _gson.fromJson(data, CustomerClaimingDebtsReqInfo.class);
			obj = reqInfo.getCustomerClaimingDebts();
	         String company_id = JsonParserUtil.getCompanyId(data);
	         uid = dao.updateByID(company_id,obj);
	         if(uid > 0) {
              ret = 0;
	         }
		}catch(Exception ex) {
			logger.error("CustomerClaimingDebtsHandler.updateCustomerClaimingDebts : " + ex.getMessage(),ex);
		}
		
		if(obj !=null && uid > 0) {
			content.append(CommonService.FormatResponse(ret,"","customer_claiming_debts",obj));
		}else {
			content.append(CommonService.FormatResponse(ret,"",""));
		}
		
		return ret;
	}
	
	/**
	 * Reads the id as a string from customer_claiming_debts.claiming_debt_id and passes it to the
	 * model unparsed. The response never has a body.
	 */
	public int deleteCustomerClaimingDebts(String data,StringBuilder content) {
		int ret = -1;
		
		try {
			CustomerClaimingDebtsModel dao = CustomerClaimingDebtsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_claiming_debts", "claiming_debt_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("CustomerClaimingDebtsHandler.deleteCustomerClaimingDebts : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * The model fills a fresh object. Returning early on success skips the empty fallback
	 * response.
	 */
	public int getCustomerClaimingDebtsById(String data,StringBuilder content) {
		int ret = -1;
		try {
			CustomerClaimingDebtsModel dao = CustomerClaimingDebtsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_claiming_debts", "claiming_debt_id");
			CustomerClaimingDebts obj = new CustomerClaimingDebts();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"","customer_claiming_debts",obj));
				return ret;
			}
		 }catch(Exception ex) {
			logger.error("CustomerClaimingDebtsHandler.getCustomerClaimingDebtsById: " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The parsed object serves as the filter, and page size and index pass through as strings.
	 * Only a positive model result returns the list. Otherwise the response is -1 with no list.
	 */
	public int getListCustomerClaimingDebts(String data,StringBuilder content) {
		int ret = -1;
		CustomerClaimingDebts obj = null;
		try {
			CustomerClaimingDebtsModel dao = CustomerClaimingDebtsModelFactory.getDaoSQL();
			List<CustomerClaimingDebts> list = new ArrayList<CustomerClaimingDebts>();
			CustomerClaimingDebtsReqInfo reqInfo = _gson.fromJson(data, CustomerClaimingDebtsReqInfo.class);
	        obj = reqInfo.getCustomerClaimingDebts();
	        String company_id = JsonParserUtil.getCompanyId(data);
	        String page_size = JsonParserUtil.getPageSize(data);
	        String page_index = JsonParserUtil.getPageIndex(data);
	        PagingInfo page = new PagingInfo();
	        int uid = dao.selectAll(company_id, obj, page_size, page_index, list, page);
	        
	        if(uid > 0) {
	            ret = 0;
	            content.append(CommonService.FormatResponse(ret,"","customer_claiming_debts_list",list));
	            return ret;
	         }
			
		}catch(Exception ex) {
			logger.error("CustomerClaimingDebtsHandler.getListCustomerClaimingDebts : " + ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
