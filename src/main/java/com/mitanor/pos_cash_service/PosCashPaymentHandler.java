/*
 * Dispatches pos cash payment commands to create, update, delete, lookup, list and search
 * operations backed by the SQL model. process picks a method by command name; each method parses
 * the JSON request, reads the company id (and for reads the language id) from it, calls the model,
 * and appends exactly one formatted response to the caller's buffer. A positive model return means
 * success with code 0; a zero or negative return, or any exception, yields -1 with an empty
 * payload. The handler keeps no per-request state, so one shared instance serves all callers.
 */
package com.mitanor.pos_cash_service;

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

public class PosCashPaymentHandler {
	private static PosCashPaymentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();
    
	private PosCashPaymentHandler() 
	{			
	}
    
	/**
	 * Lazily creates the single handler; the second null check inside the lock stops two threads
	 * that both saw null from each building an instance.
	 */
	public static PosCashPaymentHandler getInstance() {
		   if (_instance == null)
		   {
		        createLock_.lock();
		        try
		        {
		            if (_instance == null)
		            {
		                _instance = new PosCashPaymentHandler();
		            }
		        }
		        finally
		        {
		        	createLock_.unlock();
		        }
		   }
	   return _instance;
    }

	public void process(String cmd, String data, 
			StringBuilder respContent, StringBuilder verifyContent)
	{
		// Stays -1 for an unknown command, so the default branch reports failure with a "Not
		// support" message.
		int err = -1;
		switch (cmd)
		{
		case "add":
			err = addPosCashPayment(data, respContent);
			break;
		case "delete":
			err = deletePosCashPayment(data, respContent);
			break;
		case "update":
			err = updatePosCashPayment(data, respContent);
			break;
		case "detail":
			err = getPosCashPaymentById(data, respContent);
			break;
		case "list":
			err = getListPosCashPayment(data, respContent);
			break;
		case "search":
			err = getSearchPosCashPayment(data, respContent);
			break;
		default: 
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}	
		// Runs for every command, known or not, so verifyContent always receives the result code
		// without a payload, alongside the full response in respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}		

	public int addPosCashPayment(String data, StringBuilder content) 
	{
		long uid = 0;
		int ret = -1;
		PosCashPayment obj = null;
	    try
	    {
			// getDaoSQL returns null when the model cannot be created; the resulting
			// NullPointerException is caught below and reported as -1.
			PosCashPaymentModel dao = PosCashPaymentModelFactory.getDaoSQL();
			PosCashPaymentReqInfo reqInfo = 
					_gson.fromJson(data, PosCashPaymentReqInfo.class);
			// Gson returns null for empty input, in which case this dereference throws and the
			// request fails with -1.
			obj = reqInfo.getPosCashPayment();
		    String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0)
			{
				ret = 0;
			    // The response echoes the payment parsed from the request, not a reloaded row; uid
			    // is only checked, never returned.
			    content.append(CommonService.FormatResponse(ret, "", 
			    		"pos_cash_payment", obj));
			    return ret;
			}
	    }
	    catch(Exception ex)
	    {
	    	logger.error("PosCashPaymentHandler.addPosCashPayment : "+ ex.getMessage(), ex);
	    }
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
	}
	
	public int updatePosCashPayment(String data, StringBuilder content) 
	{
		int ret = -1;
		long uid = 0;
		PosCashPayment obj = null;
	    try
	    {
			PosCashPaymentModel dao = PosCashPaymentModelFactory.getDaoSQL();
			PosCashPaymentReqInfo reqInfo = 
					_gson.fromJson(data, PosCashPaymentReqInfo.class);
			obj = reqInfo.getPosCashPayment();
		    String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0)
			{
				ret = 0;
			}
	    }
	    catch(Exception ex)
	    {
	    	logger.error("PosCashPaymentHandler.updatePosCashPayment : "+ ex.getMessage(), ex);
	    }
	    // Unlike add, the response is built after the try block, so the payment is echoed only
	    // when it was parsed and the update reported a positive count.
	    if (obj != null && uid > 0)
	    {
	    	content.append(CommonService.FormatResponse(ret, "", 
	    			"pos_cash_payment", obj));	
	    }
	    else
	    {
	    	content.append(CommonService.FormatResponse(ret, "", ""));	
	    }
		return ret;
	}

	public int deletePosCashPayment(String data, StringBuilder content) 
	{
		int ret = -1;
	    try
	    {
	    	PosCashPaymentModel dao = PosCashPaymentModelFactory.getDaoSQL();
		    // Only cash_payment_id inside the pos_cash_payment object is read; any other payment
		    // fields in the request are ignored.
		    String id = JsonParserUtil.parseStringValue(data, 
		    		"pos_cash_payment", "cash_payment_id");
		    String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0)
			{
				ret = 0;
			}
	    }
	    catch(Exception ex)
	    {
	    	logger.error("PosCashPaymentHandler.deletePosCashPayment : "+ ex.getMessage(), ex);
	    }
	    content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
		
	public int getPosCashPaymentById(String data, StringBuilder content) 
	{
		int ret = -1;
	    try
	    {
			PosCashPaymentModel dao = PosCashPaymentModelFactory.getDaoSQL();
		    String id = JsonParserUtil.parseStringValue(data, 
		    		"pos_cash_payment", "cash_payment_id");
		    // Empty holder passed for selectByID to fill; it is sent back only when the lookup
		    // reports success.
		    PosCashPayment obj = new PosCashPayment();
		    String company_id = JsonParserUtil.getCompanyId(data);
		    String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0)
			{
				ret = 0;
			    content.append(CommonService.FormatResponse(ret, "", "pos_cash_payment", obj));
			    return ret;
			}
	    }
	    catch(Exception ex)
	    {
	    	logger.error("PosCashPaymentHandler.getPosCashPaymentById: "+ ex.getMessage(), ex);
	    }
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
	}
		
	public int getListPosCashPayment(String data, StringBuilder content) 
	{
		int ret = -1;
		try
		{
			PosCashPaymentModel dao = PosCashPaymentModelFactory.getDaoSQL();
		    List<PosCashPayment> list = new ArrayList<PosCashPayment>();
		    String company_id = JsonParserUtil.getCompanyId(data);
		    String language_id = JsonParserUtil.getLanguageId(data);
			// Only a positive return counts as success, so a lookup that returns 0 is reported as
			// -1 rather than as an empty list.
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0)
			{
				ret = 0;
			    content.append(CommonService.FormatResponse(ret, "", 
			    		"pos_cash_payment_list", list));
			    return ret;
			}
		}
	    catch(Exception ex)
	    { 
	    	logger.error("PosCashPaymentHandler.getListPosCashPayment : "+ ex.getMessage(), ex);
	    }
	    content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;
	}
		
	public int getSearchPosCashPayment(String data, StringBuilder content) 
	{
		int ret = -1;
	    try
	    {
	    	PosCashPaymentModel dao = PosCashPaymentModelFactory.getDaoSQL();
		    List<PosCashPayment> list = new ArrayList<PosCashPayment>();
		    String company_id = JsonParserUtil.getCompanyId(data);
		    String language_id = JsonParserUtil.getLanguageId(data);
		    PagingInfo page = new PagingInfo();
			PosCashPaymentReqInfo reqInfo = _gson.fromJson(data, 
					PosCashPaymentReqInfo.class);
			// The parsed payment acts as the search filter; what each of its fields means for the
			// query is up to the model.
			PosCashPayment obj = reqInfo.getPosCashPayment();
		    // Page size and index go to the model as strings, unconverted here.
		    String page_size = JsonParserUtil.getPageSize(data);
		    String page_index = JsonParserUtil.getPageIndex(data);
		    int uid = dao.selectAll(company_id, language_id, obj, 
		    		page_size, page_index, list, page);
			if (uid > 0)
			{
				ret = 0;
				// The list and the paging info filled by selectAll are wrapped under two keys in
				// one JSON object rather than sent as a single named payload.
				JsonObject json = new JsonObject();
			    json.add("pos_cash_payment_list", _gson.toJsonTree(list));
			    json.add("page", _gson.toJsonTree(page));	
			    content.append(CommonService.FormatResponse(ret, "", json));
			    return ret;
			}
	    }
	    catch(Exception ex)
	    {
	    	logger.error("PosCashPaymentHandler.getSearchPosCashPayment : "+ ex.getMessage(), ex);
	    }
	    content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
