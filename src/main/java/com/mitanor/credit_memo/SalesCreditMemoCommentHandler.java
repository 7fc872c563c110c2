/*
 * Routes comment requests, given as a command string and a JSON body, to insert, update, delete,
 * single lookup or one of two list lookups on the SQL comment store. Each operation gets the store
 * from the factory, reads the company id and the values it needs from the JSON, calls the store,
 * and appends one formatted response. Codes are 0 on success and -1 otherwise; exceptions,
 * including a null store or unreadable JSON, are logged and reported as -1, not thrown.
 */
package com.mitanor.credit_memo;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SalesCreditMemoCommentHandler {
	/**
	 * Created lazily; getInstance checks it a second time while holding the lock, so two first
	 * callers cannot each construct one.
	 */
	private static SalesCreditMemoCommentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();	
	
	private SalesCreditMemoCommentHandler() {
	}
	public static SalesCreditMemoCommentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SalesCreditMemoCommentHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	} 

	/**
	 * err stays -1 for an unknown cmd, so the default branch answers "Not support" with -1; for
	 * known commands err is the handler's return. verifyContent then gets only that code, with no
	 * data.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		
		int err = -1;
		switch(cmd) {
		case "add":
			err = addSalesCreditMemoComment(data, respContent);
			break;
		case "delete":
			err = deleteSalesCreditMemoComment(data, respContent);
			break;
		case "update":
			err = updateSalesCreditMemoComment(data, respContent);
			break;
		case "detail":
			err = getSalesCreditMemoCommentById(data, respContent);
			break;
		case "list_by_order_id":
			err = getListSalesCreditMemoCommentByOrderID(data, respContent);
			break;
		case "list_by_credit_memo_id":
			err = getListSalesCreditMemoCommentByCreditMemoID(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Inserts under the request's company and language ids, treating the store's return as the new
	 * id. When it is above zero the id is written into the object and the object is echoed under
	 * "sales_credit_memo_comment"; a return of zero or less, or any exception, gives -1 with an
	 * empty payload.
	 */
	public int addSalesCreditMemoComment(String data, StringBuilder content) {	
		long uid = 0;
		int ret = -1;		
		SalesCreditMemoComment obj = null;
		try {
			SalesCreditMemoCommentModel dao = SalesCreditMemoCommentModelFactory.getDaoSQL();
			// Gson returns null for null or empty input, so the next line then throws and the
			// catch turns that into -1.
			SalesCreditMemoCommentReqInfo reqInfo = _gson.fromJson(data, SalesCreditMemoCommentReqInfo.class);
			obj = reqInfo.getSalesCreditMemoComment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.insert(company_id, language_id, obj);
			if(uid > 0)
			{
				ret = 0;
			}			
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentHandler.addSalesCreditMemoComment : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0) {
			obj.setSalesCreditMemoCommentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo_comment", obj));
		}	
		else
		{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}	
	
	/**
	 * Unlike insert, no language id is read. On success the reply echoes the object as it arrived
	 * in the request, not a fresh read from the store.
	 */
	public int updateSalesCreditMemoComment(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		SalesCreditMemoComment obj = null;
		try {
			SalesCreditMemoCommentModel dao = SalesCreditMemoCommentModelFactory.getDaoSQL();
			SalesCreditMemoCommentReqInfo reqInfo = _gson.fromJson(data, SalesCreditMemoCommentReqInfo.class);
			obj = reqInfo.getSalesCreditMemoComment();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentHandler.updateSalesCreditMemoComment : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo_comment", obj));
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "", ""));		
		}
		
		return ret;
	}
	
	public int deleteSalesCreditMemoComment(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoCommentModel dao = SalesCreditMemoCommentModelFactory.getDaoSQL();
			
			// The id is read as a string from the nested "sales_credit_memo_comment" object and
			// passed to the store unconverted.
			String id = JsonParserUtil.parseStringValue(data, "sales_credit_memo_comment", "sales_credit_memo_comment_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentHandler.deleteSalesCreditMemoComment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	public int getSalesCreditMemoCommentById(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoCommentModel dao = SalesCreditMemoCommentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sales_credit_memo_comment", "sales_credit_memo_comment_id");
			SalesCreditMemoComment obj = new SalesCreditMemoComment();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The store fills obj in place; returning early on success keeps the failure response
			// below from being appended as well.
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo_comment", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentHandler.getSalesCreditMemoCommentById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	public int getListSalesCreditMemoCommentByOrderID(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoCommentModel dao = SalesCreditMemoCommentModelFactory.getDaoSQL();
			List<SalesCreditMemoComment> list = new ArrayList<SalesCreditMemoComment>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Only the order id is read; a store result of zero or less is reported as -1 with no
			// list.
			String order_id = JsonParserUtil.parseStringValue(data, "sales_credit_memo_comment", "order_id");
			int uid = dao.selectAll(company_id, order_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo_comment_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentHandler.getListSalesCreditMemoCommentByOrderID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
	
	public int getListSalesCreditMemoCommentByCreditMemoID(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoCommentModel dao = SalesCreditMemoCommentModelFactory.getDaoSQL();
			List<SalesCreditMemoComment> list = new ArrayList<SalesCreditMemoComment>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String order_id = JsonParserUtil.parseStringValue(data, "sales_credit_memo_comment", "order_id");
			String sales_credit_memo_id = JsonParserUtil.parseStringValue(data, "sales_credit_memo_comment", "sales_credit_memo_id");
			// Uses the overload that filters by both order id and memo id, each read as a string
			// from the nested request object.
			int uid = dao.selectAll(company_id, order_id, sales_credit_memo_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo_comment_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoCommentHandler.getListSalesCreditMemoCommentByCreditMemoID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));		
		return ret;
	}
}
