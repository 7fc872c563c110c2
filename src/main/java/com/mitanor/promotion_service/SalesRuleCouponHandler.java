/*
 * Turns promotion-coupon commands into calls on the SQL coupon DAO and writes JSON responses.
 * process picks a method by command name. Each method reads the company id and other fields from
 * the request JSON, calls SalesRuleCouponModel, and appends a formatted response carrying 0 for
 * success or -1 for failure to the caller's builder. One shared instance is built lazily through
 * getInstance. Exceptions, including those from a null DAO or malformed input, are logged and
 * turned into -1 rather than thrown.
 */
package com.mitanor.promotion_service;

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

public class SalesRuleCouponHandler {
	private static SalesRuleCouponHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private SalesRuleCouponHandler(){

	}
	
	/**
	 * The first null check skips the lock once the instance exists. The second check under the
	 * lock stops two threads that both saw null from each building an instance.
	 */
	public static SalesRuleCouponHandler getInstance(){
		if(_instance == null){
			createLock_.lock();
			try {
				if(_instance == null) {
					_instance = new SalesRuleCouponHandler();					
				}
			} finally {
				createLock_.unlock();
			}			
		}			
		return _instance;
	}
	
	/**
	 * respContent gets the command's own response, and verifyContent always gets one status entry
	 * holding the same code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so the default branch reports failure.
		int err = -1;
		
		switch (cmd) {
			case "add":
				err = addSalesRuleCoupon(data, respContent);
				break;
			case "delete":
				err = deleteSalesRuleCoupon(data, respContent);
				break;
			case "delete_by_rule":
				err = deleteSalesRuleCouponByRule(data, respContent);
				break;
			case "list":
				err = getListSalesRuleCoupon(data, respContent);
				break;
			case "search":
				err = getSearchSalesRuleCoupon(data, respContent);
				break;				
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		
		// Runs for every command, including unsupported ones, so verifyContent is never left
		// empty.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	public int addSalesRuleCoupon(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<SalesRuleCoupon> list = null;
		
		try {
			SalesRuleCouponModel dao = SalesRuleCouponModelFactory.getDaoSQL();
			// The coupon list comes from Gson mapping the whole request onto
			// SalesRuleCouponReqInfo, while quantity, prefix and suffix are read separately below.
			SalesRuleCouponReqInfo reqInfo = _gson.fromJson(data,SalesRuleCouponReqInfo.class);
			
			list = reqInfo.getSalesRuleCouponList();			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// These defaults are overwritten by the parse calls that follow.
			String Quantity = "0";
			String Prefix = "";
			String Suffix = "";
			
			Quantity = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","coupon_qty");
			Prefix   = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","prefix");
			Suffix   = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","suffix");
			
			// A coupon_qty that is not a whole number makes Integer.parseInt throw, and the catch
			// turns that into -1. Only a positive DAO result counts as success.
			uid = dao.insert(company_id,Integer.parseInt(Quantity),Prefix,Suffix,list);
			if(uid > 0)
				ret = 0;
			
		}catch(Exception ex){
			logger.error("SalesRuleCouponHandler.addSalesRuleCoupon : " + ex.getMessage(),ex);
		}		
		// Appended on both paths, so the body carries either 0 or -1 with empty fields.
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;			
	}
	
	public int deleteSalesRuleCoupon(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			SalesRuleCouponModel dao = SalesRuleCouponModelFactory.getDaoSQL();
			
			
			// The id is passed to the DAO as the raw string from the request.
			String coupon_id  = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","coupon_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id,coupon_id);
			if(uid > 0)
				ret = 0;			
			
		}catch(Exception ex){
			logger.error("SalesRuleCouponHandler.deleteSalesRuleCoupon : " + ex.getMessage(),ex);
		}		
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;				
	}
	
	public int deleteSalesRuleCouponByRule(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			SalesRuleCouponModel dao = SalesRuleCouponModelFactory.getDaoSQL();
			
			
			String rule_id  = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","rule_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// Any result of 0 or less is reported as -1, including a delete that matched no rows.
			int uid = dao.deleteByRuleID(company_id,rule_id);
			if(uid > 0)
				ret = 0;			
			
		}catch(Exception ex){
			logger.error("SalesRuleCouponHandler.deleteSalesRuleCouponByRule : " + ex.getMessage(),ex);
		}		
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;				
	}	
	
	public int getListSalesRuleCoupon(String data, StringBuilder content) {		
		int ret = -1;
		
		try {
			SalesRuleCouponModel dao = SalesRuleCouponModelFactory.getDaoSQL();
			List<SalesRuleCoupon> list = new ArrayList<SalesRuleCoupon>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String rule_id = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","rule_id");
			
			// selectAll fills the caller's list in place. A positive return sends that list, and
			// the early return keeps the generic failure response below from also being appended.
			int uid = dao.selectAll(company_id,rule_id,list);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"","sales_rule_coupon_list",list));
				return ret;				
			}									
		}catch(Exception ex) {
			logger.error("SalesRuleCouponHandler.getListSalesRuleCoupon : " + ex.getMessage(),ex);
		}		
		
		// Reached after an exception or a non-positive DAO result, for example 0 → ret stays -1.
		content.append(CommonService.FormatResponse(ret,"",""));		
		return ret;
	}	
	
	public int getSearchSalesRuleCoupon(String data,StringBuilder content) {
		int ret = -1;
		
		try {
			SalesRuleCouponModel dao = SalesRuleCouponModelFactory.getDaoSQL();
			List<SalesRuleCoupon> list = new ArrayList<SalesRuleCoupon>();
			// Passed empty to the DAO, which fills it for the response's page object.
			PagingInfo page = new PagingInfo();
			
			String company_id      = JsonParserUtil.getCompanyId(data);
			String rule_id         = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","rule_id");
			String coupon_code     = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","coupon_code");
			String from_date       = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","from_date");
			String to_date         = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","to_date");
			String is_used         = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","is_used");
			String times_used_from = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","times_used_from");
			String times_used_to   = JsonParserUtil.parseStringValue(data,"sales_rule_coupon","times_used_to");
			
			// Paging values come from a separate "page" object and reach the DAO as unparsed
			// strings.
			String page_size  = JsonParserUtil.parseStringValue(data,"page","page_size");
			String page_index = JsonParserUtil.parseStringValue(data,"page","page_index");	
			
			int uid = dao.selectAll(	company_id,
										rule_id,
										coupon_code,
										from_date,
										to_date,
										is_used,
										times_used_from,
										times_used_to,
										page_size,
										page_index,
										list,
										page);
			if(uid > 0) {
				ret = 0;
				
				// The list and the paging info are wrapped in one JsonObject so the response
				// carries both under fixed keys.
				JsonObject json = new JsonObject();
				json.add("sales_rule_coupon_list",_gson.toJsonTree(list));
				json.add("page",_gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret,"",json));
				return ret;				
			}			
			
		}catch(Exception ex) {
			logger.error("SalesRuleCouponHandler.getSearchSalesRuleCoupon : " + ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret,"",""));		
		return ret;		
	}
}
