/*
 * Handles JSON requests that add, update, delete, fetch, list and page through apartment sales
 * change design detail records via the SQL-backed model. process picks a method by command, and
 * each method reads its inputs from the JSON with Gson and JsonParserUtil: the record, the company
 * id, and for the list and search commands a language id, with page size and page index also read
 * for search. Each method then calls the model and maps a positive model result to status 0 and
 * anything else to -1. Exceptions are logged rather than thrown, so a response is still appended.
 * One shared instance is created lazily under a lock.
 */
package com.mitanor.apartment_design_service;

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

public class ApartmentSalesChangeDesignDetailHandler {
	/**
	 * Shared instance, null until the first getInstance call creates it.
	 */
	private static ApartmentSalesChangeDesignDetailHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();

	// Prevents instantiation from other classes
	private ApartmentSalesChangeDesignDetailHandler() {
	}

	/**
	 * The outer null check skips the lock once the instance exists; the inner check, made while
	 * holding the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static ApartmentSalesChangeDesignDetailHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesChangeDesignDetailHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent receives the chosen operation's full formatted response, while verifyContent
	 * receives only its status code; an unknown cmd leaves err at -1 and writes "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesChangeDesignDetail(data, respContent);
			break;
		case "add_list":
			err = addListApartmentSalesChangeDesignDetail(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesChangeDesignDetail(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesChangeDesignDetail(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesChangeDesignDetailById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesChangeDesignDetail(data, respContent);
			break;
		case "search":
			err = getSearchApartmentSalesChangeDesignDetail(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Appended for every cmd, unknown ones included, carrying only the status code with empty
		// extra fields.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Reads the record from the request, inserts it under the request's company id, and treats a
	 * positive return as the new id; for example, insert returning 42 gives status 0 and a
	 * response whose record carries id 42.
	 */
	public long addApartmentSalesChangeDesignDetail(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ApartmentSalesChangeDesignDetail obj = null;
		try {
			ApartmentSalesChangeDesignDetailModel dao = ApartmentSalesChangeDesignDetailModelFactory.getDaoSQL();
			ApartmentSalesChangeDesignDetailReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesChangeDesignDetailReqInfo.class);
			obj = reqInfo.getApartmentSalesChangeDesignDetail();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignDetailHandler.addApartmentSalesChangeDesignDetail : "
					+ ex.getMessage(), ex);
		}
		// The new id is copied onto the request object so the response echoes the stored record
		// with its key; if no id was produced, only the -1 status is written.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesChangeDesignDetailId(uid);
			content.append(
					CommonService.FormatResponse(ret, "", "apartment_sales_change_design_detail", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Like add, but passes both the single record and the request's record list to one insert
	 * call; the response still echoes only the single record with the returned id.
	 */
	public long addListApartmentSalesChangeDesignDetail(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ApartmentSalesChangeDesignDetail obj = null;
		List<ApartmentSalesChangeDesignDetail> list = null;
		try {
			ApartmentSalesChangeDesignDetailModel dao = ApartmentSalesChangeDesignDetailModelFactory.getDaoSQL();
			ApartmentSalesChangeDesignDetailReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesChangeDesignDetailReqInfo.class);
			obj = reqInfo.getApartmentSalesChangeDesignDetail();
			list = reqInfo.getApartmentSalesChangeDesignDetailList();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignDetailHandler.addListApartmentSalesChangeDesignDetail : "
					+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			obj.setApartmentSalesChangeDesignDetailId(uid);
			content.append(
					CommonService.FormatResponse(ret, "", "apartment_sales_change_design_detail", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * On success the response echoes the request object as it was sent, not a copy read back from
	 * the store.
	 */
	public long updateApartmentSalesChangeDesignDetail(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentSalesChangeDesignDetail obj = null;
		try {
			ApartmentSalesChangeDesignDetailModel dao = ApartmentSalesChangeDesignDetailModelFactory.getDaoSQL();
			ApartmentSalesChangeDesignDetailReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesChangeDesignDetailReqInfo.class);
			obj = reqInfo.getApartmentSalesChangeDesignDetail();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignDetailHandler.updateApartmentSalesChangeDesignDetail : "
					+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(
					CommonService.FormatResponse(ret, "", "apartment_sales_change_design_detail", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The id is read as a string from the nested apartment_sales_change_design_detail_id field of
	 * the request's record, and the response carries only the status.
	 */
	public int deleteApartmentSalesChangeDesignDetail(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignDetailModel dao = ApartmentSalesChangeDesignDetailModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_change_design_detail",
					"apartment_sales_change_design_detail_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignDetailHandler.deleteApartmentSalesChangeDesignDetail : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * selectByID fills the fresh obj in place; a positive return means it was found.
	 */
	public int getApartmentSalesChangeDesignDetailById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignDetailModel dao = ApartmentSalesChangeDesignDetailModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_change_design_detail",
					"apartment_sales_change_design_detail_id");
			ApartmentSalesChangeDesignDetail obj = new ApartmentSalesChangeDesignDetail();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "apartment_sales_change_design_detail", obj));
				// Returning here keeps the status-only -1 response at the end from being appended
				// after the success response.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignDetailHandler.getApartmentSalesChangeDesignDetailById: "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The request's record is passed to selectAll together with the company and language ids, and
	 * selectAll fills the empty list; the whole list is returned under one key without paging.
	 */
	public int getListApartmentSalesChangeDesignDetail(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignDetailModel dao = ApartmentSalesChangeDesignDetailModelFactory.getDaoSQL();
			List<ApartmentSalesChangeDesignDetail> list = new ArrayList<ApartmentSalesChangeDesignDetail>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesChangeDesignDetailReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesChangeDesignDetailReqInfo.class);
			ApartmentSalesChangeDesignDetail obj = reqInfo.getApartmentSalesChangeDesignDetail();
			int uid = dao.selectAll(company_id, language_id, obj, list);
			// Only a positive selectAll result counts as success; zero or a negative value falls
			// through to the status-only -1 response.
			if (uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "apartment_sales_change_design_detail_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignDetailHandler.getListApartmentSalesChangeDesignDetail : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged variant of list: page size and page index stay as strings from the request and go to
	 * selectAll, which fills both the result list and the PagingInfo.
	 */
	public int getSearchApartmentSalesChangeDesignDetail(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignDetailModel dao = ApartmentSalesChangeDesignDetailModelFactory.getDaoSQL();
			List<ApartmentSalesChangeDesignDetail> list = new ArrayList<ApartmentSalesChangeDesignDetail>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesChangeDesignDetailReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesChangeDesignDetailReqInfo.class);
			ApartmentSalesChangeDesignDetail obj = reqInfo.getApartmentSalesChangeDesignDetail();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// The list and the paging info are combined into one JSON object, and that object
				// is formatted through the JsonObject overload of FormatResponse.
				JsonObject json = new JsonObject();
				json.add("apartment_sales_change_design_detail_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignDetailHandler.getSearchApartmentSalesChangeDesignDetail : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
