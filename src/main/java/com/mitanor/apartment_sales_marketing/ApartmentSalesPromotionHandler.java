/*
 * Routes a command string to one of six create, read, update, delete, list and paged-search
 * operations on apartment sales promotions, served by one shared instance. Each operation reads
 * the JSON request with Gson and JsonParserUtil, takes the SQL model from the factory and calls
 * it. It appends one formatted response to the caller's builder and returns 0 on success or -1
 * otherwise. Exceptions are logged and reported as -1 instead of being rethrown.
 */
package com.mitanor.apartment_sales_marketing;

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

public class ApartmentSalesPromotionHandler {
	private static ApartmentSalesPromotionHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private ApartmentSalesPromotionHandler() {
	}

	/**
	 * Checks for null, then checks again while holding createLock_, so threads that race on the
	 * first call still end up sharing one instance.
	 */
	public static ApartmentSalesPromotionHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ApartmentSalesPromotionHandler();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * The delete, detail, list and search methods return int, which is widened to long in err.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 when no case matches, so an unsupported command reports failure in both
		// builders.
		long err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesPromotion(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesPromotion(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesPromotion(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesPromotionById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesPromotion(data, respContent);
			break;
		case "search":
			err = getSearchApartmentSalesPromotion(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs after every branch, including default, so verifyContent gets only the status code
		// and no data.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	// --------------------------- Specify functions ------------------------------//

	// ---- ApartmentSalesPromotion
	public long addApartmentSalesPromotion(String data, StringBuilder content) {
		// uid stays 0 if parsing or the insert throws, which sends the method to the failure
		// response below.
		long uid = 0;
		long ret = -1;
		ApartmentSalesPromotion obj = null;
		try {
			ApartmentSalesPromotionModel dao = ApartmentSalesPromotionModelFactory.getDaoSQL();
			ApartmentSalesPromotionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPromotionReqInfo.class);
			obj = reqInfo.getApartmentSalesPromotion();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("ApartmentSalesPromotionHandler.addApartmentSalesPromotion : " + ex.getMessage(), ex);
		}
		// On success, the new id returned by insert is written back into the request object so the
		// response shows it. For example, if insert returns 42, ret is 0 and the object's id
		// becomes 42.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesPromotionId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_promotion", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}
	/**
	 * Positive from updateByID gives ret 0, and the response echoes the request object as sent; it
	 * is not read back from the model.
	 */
	public long updateApartmentSalesPromotion(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentSalesPromotion obj = null;
		try {
			ApartmentSalesPromotionModel dao = ApartmentSalesPromotionModelFactory.getDaoSQL();
			ApartmentSalesPromotionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPromotionReqInfo.class);
			obj = reqInfo.getApartmentSalesPromotion();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id,language_id,obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("ApartmentSalesPromotionHandler.updateApartmentSalesPromotion : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_promotion", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}
	/**
	 * The id is read as a string from the nested apartment_sales_promotion object. The response
	 * never carries data, only the status.
	 */
	public int deleteApartmentSalesPromotion(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesPromotionModel dao = ApartmentSalesPromotionModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_promotion",
					"apartment_sales_promotion_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPromotionHandler.deleteApartmentSalesPromotion : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int getApartmentSalesPromotionById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesPromotionModel dao = ApartmentSalesPromotionModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_promotion",
					"apartment_sales_promotion_id");
			// selectByID fills this empty object in place; its fields are only reported when the
			// call returns a positive value.
			ApartmentSalesPromotion obj = new ApartmentSalesPromotion();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id,id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_promotion", obj));
				// Returning here keeps the failure response at the end from also being appended.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPromotionHandler.getApartmentSalesPromotionById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * The request's promotion object is passed to selectAll with company and language, and the
	 * model fills list in place. A non-positive return gives ret -1 and a response without the
	 * list.
	 */
	public int getListApartmentSalesPromotion(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesPromotionModel dao = ApartmentSalesPromotionModelFactory.getDaoSQL();
			List<ApartmentSalesPromotion> list = new ArrayList<>();
			ApartmentSalesPromotionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPromotionReqInfo.class);
			ApartmentSalesPromotion obj = reqInfo.getApartmentSalesPromotion();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id,language_id,obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_promotion_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPromotionHandler.getListApartmentSalesPromotion : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int getSearchApartmentSalesPromotion(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesPromotionModel dao = ApartmentSalesPromotionModelFactory.getDaoSQL();
			List<ApartmentSalesPromotion> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesPromotionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesPromotionReqInfo.class);
			ApartmentSalesPromotion obj = reqInfo.getApartmentSalesPromotion();	
			String language_id = JsonParserUtil.getLanguageId(data);
			// Page size and index stay strings and are handed to the model unparsed.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// Starts empty; the paged selectAll fills it alongside the list.
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id,language_id,obj,page_size,page_index, list,page);
			if (uid > 0) {
				ret = 0;
				// The search response nests the list and the paging details under two keys of one
				// JSON object, unlike the single-key list response.
				JsonObject json = new JsonObject();
				json.add("apartment_sales_promotion_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPromotionHandler.getSearchApartmentSalesPromotion : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
