/*
 * Routes item type commands to the SQL storage from ItemTypesModelFactory and writes one formatted
 * result per request into respContent, then the same result code into verifyContent. Each
 * operation reads company_id from the "company" object, and most also read a language id. Gson
 * parses the item_types object where one is needed. A positive storage result becomes 0; a
 * non-positive result or any exception, which is logged, becomes -1.
 */
package com.mitanor.items_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemTypesHandler {
	/**
	 * Single shared handler, built on first use by getInstance under createLock_; the constructor
	 * is private.
	 */
	private static ItemTypesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private ItemTypesHandler() {

	}

	public static ItemTypesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemTypesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Left at -1 when the command matches no case, which then reaches both buffers.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addItemTypes(data, respContent);
			break;
		case "delete":
			err = deleteItemTypes(data, respContent);
			break;
		case "update":
			err = updateItemTypes(data, respContent);
			break;
		case "detail":
			err = getItemTypesById(data, respContent);
			break;
		case "list":
			err = getListItemTypes(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addItemTypes(String data, StringBuilder content) {
		int ret = -1;
		ItemTypes obj = null;
		// Starts at 0 so a failure anywhere before the insert returns leaves the payload branch
		// untaken.
		int uid = 0;
		try {

			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemTypesModel dao = ItemTypesModelFactory.getDaoSQL();
			ItemTypesReqInfo reqInfo = _gson.fromJson(data, ItemTypesReqInfo.class);
			obj = reqInfo.getItemTypes();
			// insert the item_types and return the id inserted positive
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemTypesHandler.addItemTypes : " + ex.getMessage(), ex);
		}
		// A positive result is stored as the item type id on the request object, which is returned
		// under item_types; a result of 0 or below sends an empty failure response instead.
		if (obj != null && uid > 0) {
			obj.setItemTypeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_types", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int updateItemTypes(String data, StringBuilder content) {
		int ret = -1;
		ItemTypes obj = null;
		int uid = 0;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			ItemTypesModel dao = ItemTypesModelFactory.getDaoSQL();
			ItemTypesReqInfo reqInfo = _gson.fromJson(data, ItemTypesReqInfo.class);
			obj = reqInfo.getItemTypes();
			// update item_types by id
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemTypesHandler.updateItemTypes : " + ex.getMessage(), ex);
		}
		// The echoed object is the parsed request, so the response shows the client's values, not
		// a reread of storage.
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "item_types", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteItemTypes(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemTypesModel dao = ItemTypesModelFactory.getDaoSQL();
			// The id is taken as a string from the item_types object and passed to storage as is.
			String id = JsonParserUtil.parseStringValue(data, "item_types", "item_type_id");
			int uid = dao.deleteByID(company_id, id);
			// Every storage result of 0 or less maps to -1, so distinct negative codes from
			// storage do not reach the client.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemTypesHandler.deleteItemTypes : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getItemTypesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemTypesModel dao = ItemTypesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "item_types", "item_type_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			// Empty object that selectByID fills in place; it is sent only when the result is
			// positive.
			ItemTypes obj = new ItemTypes();
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_types", obj));
				// Returning here keeps the trailing failure response from being appended too.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemTypesHandler.getItemTypesById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListItemTypes(String data, StringBuilder content) {
		int ret = -1;
		try {
			String language_id = JsonParserUtil.getLanguageId(data);
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemTypesModel dao = ItemTypesModelFactory.getDaoSQL();
			List<ItemTypes> list = new ArrayList<ItemTypes>();
			ItemTypesReqInfo reqInfo = _gson.fromJson(data, ItemTypesReqInfo.class);
			// Whatever item_types object the request carries is handed to selectAll unchanged as
			// its filter argument.
			ItemTypes obj = reqInfo.getItemTypes();
			// return list
			int uid = dao.selectAll(company_id, language_id, obj, list);
			// The list is returned under item_types_list only for a positive result; otherwise the
			// empty failure response at the end is written.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_types_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemTypesHandler.getListItemTypes : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
