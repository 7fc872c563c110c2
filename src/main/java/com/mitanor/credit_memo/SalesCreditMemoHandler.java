/*
 * Routes credit memo commands to handler methods that parse a JSON request, call the SQL credit
 * memo DAO for the request's company, and write a formatted response. process picks the method
 * from cmd. Each method appends exactly one response to respContent and returns 0 on success or -1
 * otherwise, and process then copies that code into verifyContent. A DAO result counts as success
 * only when it is positive. Any exception, including the one raised by a null DAO from the
 * factory, is logged and reported as -1.
 */
package com.mitanor.credit_memo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesCreditMemoHandler {
	private static SalesCreditMemoHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * The private constructor forces callers through getInstance.
	 */
	private SalesCreditMemoHandler() {
	}

	public static SalesCreditMemoHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SalesCreditMemoHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	/**
	 * Unknown commands leave err at -1 and get a Not support response; verifyContent receives only
	 * the status code, never the payload.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addSalesCreditMemo(data, respContent);
			break;
		case "delete":
			err = deleteSalesCreditMemo(data, respContent);
			break;
		case "update":
			err = updateSalesCreditMemo(data, respContent);
			break;
		case "detail":
			err = getSalesCreditMemoById(data, respContent);
			break;
		case "list_by_order_id":
			err = getListSalesCreditMemoByOrderID(data, respContent);
			break;
		case "list_by_invoice_id":
			err = getListSalesCreditMemoByInvoiceID(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	// insert sales_credit_memo and sales_credit_memo_item and
	// sales_credit_memo_comment
	public int addSalesCreditMemo(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		SalesCreditMemo obj = null;
		List<SalesCreditMemoItem> list = null;
		SalesCreditMemoComment comment = null;
		try {
			SalesCreditMemoModel dao = SalesCreditMemoModelFactory.getDaoSQL();
			// A malformed or empty body makes this line or the getter after it throw; the catch
			// below turns that into -1.
			SalesCreditMemoReqInfo reqInfo = _gson.fromJson(data, SalesCreditMemoReqInfo.class);
			obj = reqInfo.getSalesCreditMemo();
			list = reqInfo.getSalesCreditMemoItem();
			comment = reqInfo.getSalesCreditMemoComment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.insert(company_id, language_id, obj, list, comment);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoHandler.addSalesCreditMemo : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			obj.setSalesCreditMemoId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	// update sales_credit_memo and sales_credit_memo_item
	public int updateSalesCreditMemo(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		SalesCreditMemo obj = null;
		List<SalesCreditMemoItem> list = null;
		try {
			SalesCreditMemoModel dao = SalesCreditMemoModelFactory.getDaoSQL();
			SalesCreditMemoReqInfo reqInfo = _gson.fromJson(data, SalesCreditMemoReqInfo.class);
			obj = reqInfo.getSalesCreditMemo();
			list = reqInfo.getSalesCreditMemoItem();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoHandler.updateSalesCreditMemo : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	// deleteByID sales_credit_memo
	public int deleteSalesCreditMemo(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoModel dao = SalesCreditMemoModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sales_credit_memo", "sales_credit_memo_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoHandler.deleteSalesCreditMemo : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// select sales_credit_memo by id and list all sales_credit_memo_item with
	// sales_credit_memo_id
	public int getSalesCreditMemoById(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoModel dao = SalesCreditMemoModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sales_credit_memo", "sales_credit_memo_id");
			SalesCreditMemo obj = new SalesCreditMemo();
			List<SalesCreditMemoItem> list = new ArrayList<SalesCreditMemoItem>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj, list);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("sales_credit_memo", _gson.toJsonTree(obj));
				json.add("sales_credit_memo_item_list", _gson.toJsonTree(list));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoHandler.getSalesCreditMemoById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// select all sales_credit_memo with order_id
	public int getListSalesCreditMemoByOrderID(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoModel dao = SalesCreditMemoModelFactory.getDaoSQL();
			List<SalesCreditMemo> list = new ArrayList<SalesCreditMemo>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String order_id = JsonParserUtil.parseStringValue(data, "sales_credit_memo", "order_id");
			int uid = dao.selectAll(company_id, order_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoHandler.getListSalesCreditMemoByOrderID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// select all sales_credit_memo with order_id and invoice_id
	public int getListSalesCreditMemoByInvoiceID(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesCreditMemoModel dao = SalesCreditMemoModelFactory.getDaoSQL();
			List<SalesCreditMemo> list = new ArrayList<SalesCreditMemo>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String order_id = JsonParserUtil.parseStringValue(data, "sales_credit_memo", "order_id");
			String invoice_id = JsonParserUtil.parseStringValue(data, "sales_credit_memo", "invoice_id");
			// Rows are filtered by order_id and invoice_id taken from the request.
			int uid = dao.selectAll(company_id, order_id, invoice_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_credit_memo_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesCreditMemoHandler.getListSalesCreditMemoByInvoiceID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
