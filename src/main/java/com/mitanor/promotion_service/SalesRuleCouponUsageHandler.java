/*
 * Dispatches coupon-usage commands from JSON requests to the SQL usage model and writes formatted
 * replies. process routes "add" and "list" to their methods. Each method appends one reply to
 * respContent and returns 0 on success or -1 otherwise, and process then echoes that code into
 * verifyContent. The company id for each database call is read from the same JSON data.
 */
package com.mitanor.promotion_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesRuleCouponUsageHandler
{
	private static SalesRuleCouponUsageHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private SalesRuleCouponUsageHandler() {}
	public static SalesRuleCouponUsageHandler getInstance()
	{
		if (_instance == null) {
			createLock_.lock();
        try {
          if (_instance == null) {
        	  _instance = new SalesRuleCouponUsageHandler();
          }
        } finally {
	        createLock_.unlock();
	      }
      }
      return _instance;
	}

	/**
	 * An unknown command gets a "Not support" reply with code -1. verifyContent always receives
	 * exactly one entry, carrying the code from whichever branch ran.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
	    int err = -1;
	    switch (cmd)
	    {
	    	case "add": err = addSalesRuleCouponUsage(data, respContent); break;
	    	case "list": err = getListSalesRuleCouponUsage(data, respContent); break;
	    	default: respContent.append(CommonService.FormatResponse(err, "Not support")); break;
	    }
	    verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Parses the request with Gson and inserts its sales_rule_coupon_usage object. On a positive
	 * id, it writes that id into the object as rule_coupon_id and returns the object in the reply
	 * with code 0. An exception, such as a null model, or a failed insert gives an empty reply
	 * with -1.
	 */
	public int addSalesRuleCouponUsage(String data, StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		SalesRuleCouponUsage obj = null;
		try
		{
			SalesRuleCouponUsageModel dao = SalesRuleCouponUsageModelFactory.getDaoSQL();
			SalesRuleCouponUsageReqInfo reqInfo = _gson.fromJson(data, SalesRuleCouponUsageReqInfo.class);
			obj = reqInfo.getSalesRuleCouponUsage();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0){
				ret = 0;
			}
		} catch (Exception ex){
			logger.error("SalesRuleCouponUsageHandler.addSalesRuleCouponUsage : " + ex.getMessage(), ex);
		}
		if ((obj != null) && (uid > 0))
	    {
			obj.setRuleCouponId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sales_rule_coupon_usage", obj));
	    }
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * coupon_id is read from inside the request's sales_rule_coupon_usage object. On success the
	 * reply carries the list and the method returns early, so the empty -1 reply below is appended
	 * only after a failure or exception.
	 */
	public int getListSalesRuleCouponUsage(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			SalesRuleCouponUsageModel dao = SalesRuleCouponUsageModelFactory.getDaoSQL();
			List<SalesRuleCouponUsage> list = new ArrayList<SalesRuleCouponUsage>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String coupon_id = JsonParserUtil.parseStringValue(data, "sales_rule_coupon_usage", "coupon_id");
			int uid = dao.selectAll(company_id, coupon_id, list);
			if (uid > 0) {
				ret = 0;
		        content.append(CommonService.FormatResponse(ret, "", "sales_rule_coupon_usage_list", list));
	        return ret;
			}
		}catch (Exception ex){
			logger.error("SalesRuleCouponUsageHandler.getListSalesRuleCouponUsage : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
