/*
 * Dispatches sales invoice comment commands to the SQL data layer and writes JSON replies. process
 * picks a method by command name; each method parses the request string, calls the
 * SalesInvoiceCommentModel from the factory, and treats only a positive result from it as success,
 * returning 0, otherwise -1. Each method appends exactly one formatted reply to the response
 * buffer, and process then appends a status-only reply with the same code to the verify buffer.
 * Exceptions, including the NullPointerException from a null model, are caught and logged, leaving
 * the code at -1.
 */
package com.mitanor.sales_invoice;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesInvoiceCommentHandler {
	
	protected final Logger			logger				= Logger.getLogger(this.getClass());
	/**
	 * Static lock used only by getInstance to guard first creation of the singleton.
	 */
	private final static Lock 	createLock_ 		= new ReentrantLock();
	/**
	 * One Gson instance shared by every call on the handler.
	 */
	private final static Gson 	_gson 				= new Gson();

	private static SalesInvoiceCommentHandler _instance = null;

	private SalesInvoiceCommentHandler() {
	}

	/**
	 * Checks, locks, then checks again, so two threads arriving together create one instance
	 * between them, and calls after creation skip the lock.
	 */
	public static SalesInvoiceCommentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SalesInvoiceCommentHandler();
				}
			}
			finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Starts at -1, so an unknown command reports -1 in both the response and the verify
		// buffer.
		int err = -1;

		switch (cmd) {
		case "add":
			err = addSalesInvoiceComment(data, respContent);
			break;
        case "delete":
	    	err = deleteSalesInvoiceComment(data, respContent);
			break;
        case "update":
	    	err = updateSalesInvoiceComment(data, respContent);
			break;			
        case "detail":
	    	err = getSalesInvoiceCommentById(data, respContent);
			break;
        case "list_by_order_id":
	    	err = getListSalesInvoiceCommentOrderID(data, respContent);
			break;
        case "list_by_invoice_id":
	    	err = getListSalesInvoiceCommentInvoiceID(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		// Appended for every command, unknown ones included, and carries only the status code.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	public int addSalesInvoiceComment(String data, StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		SalesInvoiceComment obj = null;
		try{
			SalesInvoiceCommentModel dao = SalesInvoiceCommentModelFactory.getDaoSQL();
			// Gson returns null for an empty string; the next line then throws, and the catch
			// leaves ret at -1.
			SalesInvoiceCommentReqInfo reqInfo = _gson.fromJson(data, SalesInvoiceCommentReqInfo.class);
			obj = reqInfo.getSalesInvoiceComment();
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	String language_id = JsonParserUtil.getLanguageId(data);
			// The insert result is taken as the new comment id; only a positive value counts as
			// success.
			uid = dao.insert(company_id, language_id, obj);
			if(uid > 0)
			{
				ret = 0;
			}
		}catch(Exception ex)
		{
			logger.error("SalesInvoiceCommentHandler.addSalesInvoiceComment : " + ex.getMessage(), ex);
		}
		// The id is written back only after a positive insert result, so an insert returning 42
		// yields a reply whose object has sales_invoice_comment_id 42.
		if(obj != null && uid > 0)
		{
			obj.setSalesInvoiceCommentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sales_invoice_comment", obj));
		}else
		{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		return ret;
	}
	
	public int updateSalesInvoiceComment(String data, StringBuilder content)
	{
		int ret = -1;
		long uid = 0;
		SalesInvoiceComment obj = null;
		try{
			SalesInvoiceCommentModel dao = SalesInvoiceCommentModelFactory.getDaoSQL();
			SalesInvoiceCommentReqInfo reqInfo = _gson.fromJson(data, SalesInvoiceCommentReqInfo.class);
			obj = reqInfo.getSalesInvoiceComment();
	    	String company_id = JsonParserUtil.getCompanyId(data);
			// updateByID returns an int held in a long; the reply echoes the request object rather
			// than a fresh read from the store.
			uid = dao.updateByID(company_id, obj);
			if(uid > 0)
			{
				ret = 0;
			}
		}catch(Exception ex)
		{
			logger.error("SalesInvoiceCommentHandler.updateSalesInvoiceComment : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0)
		{
			content.append(CommonService.FormatResponse(ret, "", "sales_invoice_comment", obj));
		}else
		{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}		
		return ret;		
	}

	public int deleteSalesInvoiceComment(String data, StringBuilder content)
	{
		int ret = -1;
		try{
			SalesInvoiceCommentModel dao = SalesInvoiceCommentModelFactory.getDaoSQL();
			// Reads the id from a top-level key, not from inside sales_invoice_comment as the list
			// methods do, and passes it to the data layer as a string.
			String id = JsonParserUtil.parseStringValue(data, "sales_invoice_comment_id");
	    	String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0)
			{
				ret = 0;
			}
	    }catch(Exception ex)
	    {
	    	logger.error("SalesInvoiceCommentHandler.deleteSalesInvoiceComment : " + ex.getMessage(), ex);  
	    }
		// A delete reply carries only the status, never an object.
		content.append(CommonService.FormatResponse(ret, "", ""));
	    return ret;				
	}		

	public int getSalesInvoiceCommentById(String data, StringBuilder content)
	{
		int ret = -1;
		try{
			SalesInvoiceCommentModel dao = SalesInvoiceCommentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sales_invoice_comment_id");
			// Starts empty and is filled by selectByID; it is sent only when that call returns a
			// positive value.
			SalesInvoiceComment obj = new SalesInvoiceComment();
	    	String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_invoice_comment", obj));
				// Returning here prevents the failure reply below from also being appended.
				return ret;
			}
		}catch(Exception ex)
		{
			logger.error("SalesInvoiceCommentHandler.getSalesInvoiceCommentById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
	
	public int getListSalesInvoiceCommentOrderID(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			SalesInvoiceCommentModel dao = SalesInvoiceCommentModelFactory.getDaoSQL();
			List<SalesInvoiceComment> list = new ArrayList<SalesInvoiceComment>();
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	// order_id is read from inside the sales_invoice_comment object of the request.
	    	String order_id = JsonParserUtil.parseStringValue(data, "sales_invoice_comment", "order_id");
			int uid = dao.selectAll(company_id, order_id, list);
			// A result of 0 yields -1 with no list, so the reply alone does not tell a zero result
			// from an error.
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_invoice_comment_list", list));
				return ret;
			}
		}catch(Exception ex)
		{
			logger.error("SalesInvoiceCommentHandler.getListSalesInvoiceCommentOrderID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;				
	}
	
	public int getListSalesInvoiceCommentInvoiceID(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			SalesInvoiceCommentModel dao = SalesInvoiceCommentModelFactory.getDaoSQL();
			List<SalesInvoiceComment> list = new ArrayList<SalesInvoiceComment>();
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	String order_id = JsonParserUtil.parseStringValue(data, "sales_invoice_comment", "order_id");
	    	String sales_invoice_id = JsonParserUtil.parseStringValue(data, "sales_invoice_comment", "sales_invoice_id");
			// Filters by both order_id and sales_invoice_id, each passed as JsonParserUtil parsed
			// it from inside sales_invoice_comment.
			int uid = dao.selectAll(company_id, order_id, sales_invoice_id, list);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_invoice_comment_list", list));
				return ret;
			}
		}catch(Exception ex)
		{
			logger.error("SalesInvoiceCommentHandler.getListSalesInvoiceCommentInvoiceID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;				
	}	

}
