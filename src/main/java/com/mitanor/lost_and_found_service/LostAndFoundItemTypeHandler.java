/*
 * Handles item-type requests by command name. process picks add, delete, update, detail or list.
 * Each handler parses the JSON request and reads the company id, plus the language id or paging
 * values where needed. It then calls the SQL model from the factory and appends a formatted
 * response to the content buffer. Every handler returns 0 on success and a nonzero status
 * otherwise. process also writes that status to a second verify buffer, so each call adds to both
 * buffers once.
 */
package com.mitanor.lost_and_found_service;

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

public class LostAndFoundItemTypeHandler {
	private static LostAndFoundItemTypeHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson instance is shared by all requests to turn JSON into request objects and lists back
	 * into JSON trees.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Private so that instances come only from getInstance.
	 */
	private LostAndFoundItemTypeHandler() {
	}

	/**
	 * Uses the same lock-then-recheck creation as the model singletons, so concurrent first calls
	 * share one handler.
	 */
	public static LostAndFoundItemTypeHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();

			try {
				if (_instance == null) {
					_instance = new LostAndFoundItemTypeHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * An unknown command skips every handler, so err stays -1 and respContent gets a "Not support"
	 * message.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add": {
				err = addLostAndFoundItemType(data, respContent);
				break;
			}

			case "delete": {
				err = deleteLostAndFoundItemType(data, respContent);
				break;
			}

			case "update": {
				err = updateLostAndFoundItemType(data, respContent);
				break;
			}

			case "detail": {
				err = getLostAndFoundItemTypeById(data, respContent);
				break;
			}

			case "list": {
				err = getListLostAndFoundItemType(data, respContent);
				break;
			}
			default: {

				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
			}
		}
		// Appended after the switch, so the verify buffer gets the status on every path, including
		// unknown commands.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts the request's item type; for example, if insert returns 42, status 0 is reported and
	 * the echoed object carries item_type_id 42.
	 */
	public int addLostAndFoundItemType(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		LostAndFoundItemType obj = null;

		try {
			LostAndFoundItemTypeModel dao = LostAndFoundItemTypeModelFactory.getDaoSQL();
			// If the factory returned null or the JSON cannot be parsed, the resulting exception
			// is caught below and the status stays -1.
			LostAndFoundItemTypeReqInfo reqInfo = _gson.fromJson(data, LostAndFoundItemTypeReqInfo.class); // convert
																								// Json
																								// into
																								// Request
																								// Object

			obj = reqInfo.getLostAndFoundItemType();

			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundItemTypeHandler.addLostAndFoundItemType : " + ex.getMessage(), ex);
		}

		// The object is echoed back only when both parsing and insert succeeded; otherwise an
		// empty response carries the status.
		if (obj != null && uid > 0) {
			obj.setItemTypeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "lost_and_found_item_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Updates by the id inside the request's item type, passing the language id through to the
	 * model; the request object is echoed only when the model returns a positive value.
	 */
	public int updateLostAndFoundItemType(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		LostAndFoundItemType obj = null;

		try {
			LostAndFoundItemTypeModel dao = LostAndFoundItemTypeModelFactory.getDaoSQL();
			LostAndFoundItemTypeReqInfo reqInfo = _gson.fromJson(data, LostAndFoundItemTypeReqInfo.class); // convert
																								// Json
																								// into
																								// Request
																								// Object

			obj = reqInfo.getLostAndFoundItemType();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundItemTypeHandler.updateLostAndFoundItemType : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "lost_and_found_item_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The id is read as a string from lost_and_found_item_type.item_type_id inside the request
	 * JSON.
	 */
	public int deleteLostAndFoundItemType(String data, StringBuilder content) {
		int ret = -1;

		try {
			LostAndFoundItemTypeModel dao = LostAndFoundItemTypeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "lost_and_found_item_type", "item_type_id");

			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);

			// A positive model result maps to status 0; otherwise the model's own value becomes
			// the status.
			if (uid > 0) { // delete ok
				ret = 0;
			} else {// error occurs
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundItemTypeHandler.deleteLostAndFoundItemType : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Loads one item type by the same nested id field, for the request's company and language.
	 */
	public int getLostAndFoundItemTypeById(String data, StringBuilder content) {
		int ret = -1;
		try {
			LostAndFoundItemTypeModel dao = LostAndFoundItemTypeModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "lost_and_found_item_type", "item_type_id");

			LostAndFoundItemType obj = new LostAndFoundItemType();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectByID(company_id, language_id, id, obj);

			if (uid > 0) {
				ret = 0;// get data ok
				content.append(CommonService.FormatResponse(ret, "", "lost_and_found_item_type", obj));
				// Returns early so that the failure response below is not appended after the
				// success response.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundItemTypeHandler.getLostAndFoundItemTypeById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists item types a page at a time. The request's item type is passed to the model along with
	 * the page size and index, which are kept as strings. The model fills both the list and the
	 * paging info.
	 */
	public int getListLostAndFoundItemType(String data, StringBuilder content) {
		int ret = -1;
		try {
			LostAndFoundItemTypeModel dao = LostAndFoundItemTypeModelFactory.getDaoSQL();
			List<LostAndFoundItemType> list = new ArrayList<LostAndFoundItemType>();

			LostAndFoundItemTypeReqInfo reqInfo = _gson.fromJson(data, LostAndFoundItemTypeReqInfo.class); // convert
																								// Json
																								// into
																								// Request
																								// Object
			LostAndFoundItemType obj = reqInfo.getLostAndFoundItemType();

			// get parameter to paging data
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;
				// The success payload has two keys: the item list and the page object the model
				// filled.
				JsonObject json = new JsonObject();
				json.add("lost_and_found_item_type_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundItemTypeHandler.getListLostAndFoundItemType : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
}
