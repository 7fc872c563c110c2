/*
 * Runs promotion banner commands (add, delete, update, detail, list and search) against the
 * SQL-backed model and writes a formatted response into the caller's StringBuilder. Each command
 * method parses the JSON request, reads company and language ids through JsonParserUtil and calls
 * one model method. A return above 0 becomes code 0, while anything else, or any exception, leaves
 * -1. One shared instance is created lazily under a lock, and its only state is the shared logger
 * and Gson.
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

public class PromotionBannerHandler {
	/**
	 * Created lazily by getInstance and then reused for every request.
	 */
	private static PromotionBannerHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private PromotionBannerHandler() {
	}

	public static PromotionBannerHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// This second null check under the lock stops two threads that both saw null from
				// each building an instance.
				if (_instance == null) {
					_instance = new PromotionBannerHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so the default branch and the verify output both report
		// failure.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addPromotionBanner(data, respContent);
			break;
		case "delete":
			err = deletePromotionBanner(data, respContent);
			break;
		case "update":
			err = updatePromotionBanner(data, respContent);
			break;
		case "detail":
			err = getPromotionBannerById(data, respContent);
			break;
		case "list":
			err = getListPromotionBanner(data, respContent);
			break;
		case "search":
			err = getSrearchPromotionBanner(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// verifyContent gets only the result code, with an empty message and data, whatever the
		// command.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addPromotionBanner(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		PromotionBanner obj = null;
		try {
			// getDaoSQL returns null if the SQL model cannot be created; the dao call then throws,
			// the exception is logged, and ret stays -1.
			PromotionBannerModel dao = PromotionBannerModelFactory.getDaoSQL();
			PromotionBannerReqInfo reqInfo = _gson.fromJson(data, PromotionBannerReqInfo.class);
			obj = reqInfo.getPromotionBanner();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The id the store assigned; a value above 0 counts as success.
			uid = dao.insert(company_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("PromotionBannerHandler.addPromotionBanner : " + ex.getMessage(), ex);
		}
		// obj is null when parsing threw or the request held no banner, so the response then
		// carries no banner data.
		if (obj != null && uid > 0) {
			// Writes the new id back so the banner echoed in the response carries it.
			obj.setPromotionBannerId(uid);
			content.append(CommonService.FormatResponse(ret, "", "promotion_banner", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int updatePromotionBanner(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		PromotionBanner obj = null;
		try {
			PromotionBannerModel dao = PromotionBannerModelFactory.getDaoSQL();
			PromotionBannerReqInfo reqInfo = _gson.fromJson(data, PromotionBannerReqInfo.class);
			obj = reqInfo.getPromotionBanner();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The int result widens into the long uid. On success the response echoes the
			// request's banner, not a fresh read from the store.
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("PromotionBannerHandler.updatePromotionBanner : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "promotion_banner", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deletePromotionBanner(String data, StringBuilder content) {
		int ret = -1;
		try {
			PromotionBannerModel dao = PromotionBannerModelFactory.getDaoSQL();
			// The id is read as a string from promotion_banner.promotion_banner_id and passed on
			// without conversion.
			String id = JsonParserUtil.parseStringValue(data, "promotion_banner", "promotion_banner_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("PromotionBannerHandler.deletePromotionBanner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getPromotionBannerById(String data, StringBuilder content) {
		int ret = -1;
		try {
			PromotionBannerModel dao = PromotionBannerModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "promotion_banner", "promotion_banner_id");
			// selectByID fills this empty object in place; it is sent only when the call returns
			// above 0.
			PromotionBanner obj = new PromotionBanner();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "promotion_banner", obj));
				// Returns early so the failure response below is not appended as well.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PromotionBannerHandler.getPromotionBannerById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListPromotionBanner(String data, StringBuilder content) {
		int ret = -1;
		try {
			PromotionBannerModel dao = PromotionBannerModelFactory.getDaoSQL();
			List<PromotionBanner> list = new ArrayList<PromotionBanner>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			PromotionBannerReqInfo reqInfo = _gson.fromJson(data, PromotionBannerReqInfo.class);
			// The request's banner, if any, serves as the filter for selectAll.
			PromotionBanner obj = reqInfo.getPromotionBanner();
			int uid = dao.selectAll(company_id, language_id, obj, list);
			// Any return of 0 or less gives the failure response without the list, whatever the
			// list holds.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "promotion_banner_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PromotionBannerHandler.getListPromotionBanner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSrearchPromotionBanner(String data, StringBuilder content) {
		int ret = -1;
		try {
			PromotionBannerModel dao = PromotionBannerModelFactory.getDaoSQL();
			List<PromotionBanner> list = new ArrayList<PromotionBanner>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			PromotionBannerReqInfo reqInfo = _gson.fromJson(data, PromotionBannerReqInfo.class);

			// Paging values stay strings and reach the model exactly as read from the page object.
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			// The expiry range comes from the promotion_banner object's properties, apart from the
			// banner fields Gson maps.
			String expire_from_date = JsonParserUtil.getProperties(data, "promotion_banner",
					"expire_from_date");
			String expire_to_date = JsonParserUtil.getProperties(data, "promotion_banner",
					"expire_to_date");

			PromotionBanner obj = reqInfo.getPromotionBanner();
			// selectSearchAll fills this paging info as well as the list.
			PagingInfo page = new PagingInfo();
			int uid = dao.selectSearchAll(company_id, language_id, obj, expire_from_date, expire_to_date, page_size,
					page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// Both results go into one JSON object, as promotion_banner_list and page, so a
				// single response holds them.
				JsonObject json = new JsonObject();
				json.add("promotion_banner_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PromotionBannerHandler.getSrearchPromotionBanner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
