/*
 * Turns item size requests into calls on the SQL storage and writes each outcome into the caller's
 * buffers. process picks an operation by command. Each operation reads company_id from the
 * request's "company" object and gets its storage from ItemSizeModelFactory. It maps a positive
 * storage result to 0, and anything else, including a thrown exception, to -1. Every path appends
 * one formatted response to respContent, and process then appends the same code to verifyContent.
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

public class ItemSizeHandler {
	/**
	 * Created lazily by getInstance under createLock_; the private constructor leaves getInstance
	 * as the only way to obtain it.
	 */
	private static ItemSizeHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson shared by all calls; it maps the request json onto ItemSizeReqInfo, whose item_size
	 * field receives the json object of that name.
	 */
	private static final Gson _gson = new Gson();

	private ItemSizeHandler() {

	}

	public static ItemSizeHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemSizeHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so both buffers then carry the failure code.
		int err = -1;
		switch (cmd) {
			case "add":
				err = addItemSize(data, respContent);
				break;
			case "delete":
				err = deleteItemSize(data, respContent);
				break;
			case "update":
				err = updateItemSize(data, respContent);
				break;
			case "detail":
				err = getItemSizeById(data, respContent);
				break;
			case "list":
				err = getListItemSize(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Appended after the operation has written its own response; verifyContent gets the code
		// again with empty message and payload arguments.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addItemSize(String data, StringBuilder content) {
		int ret = -1;
		ItemSize obj = null;
		// Starts at 0 so that a failure before or inside insert leaves the payload branch below
		// untaken.
		int uid = 0;
		try {

			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemSizeModel dao = ItemSizeModelFactory.getDaoSQL();
			ItemSizeReqInfo reqInfo = _gson.fromJson(data, ItemSizeReqInfo.class);
			obj = reqInfo.getItemSize();
			// insert the item_size and return the id inserted positive
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemSizeHandler.addItemSize : " + ex.getMessage(), ex);
		}
		// The new id is copied into the request object so the response echoes what was stored plus
		// its key; for example insert returning 42 yields ret 0 and an item_size payload whose id
		// is 42.
		if (obj != null && uid > 0) {
			obj.setItemSizeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_size", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int updateItemSize(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		ItemSize obj = null;
		try {

			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			ItemSizeModel dao = ItemSizeModelFactory.getDaoSQL();
			ItemSizeReqInfo reqInfo = _gson.fromJson(data, ItemSizeReqInfo.class);
			obj = reqInfo.getItemSize();
			// update item_size by id
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemSizeHandler.updateItemSize : " + ex.getMessage(), ex);
		}
		// The payload is the request object as received, not a fresh read from storage, so dates
		// and other fields are whatever the client sent.
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "item_size", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteItemSize(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemSizeModel dao = ItemSizeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "item_size", "item_size_id");
			int uid = dao.deleteByID(company_id, id);
			// Storage results of 0 or below, such as -2 when items still use the size, all
			// collapse to -1 here, so the response does not tell an in-use size from an error.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemSizeHandler.deleteItemSize : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getItemSizeById(String data, StringBuilder content) {
		int ret = -1;
		try {

			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			ItemSizeModel dao = ItemSizeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "item_size", "item_size_id");
			ItemSize obj = new ItemSize();
			int uid = dao.selectByID(company_id, language_id, id, obj);
			// The early return keeps the failure response at the end from being appended as well.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_size", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemSizeHandler.getItemSizeById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListItemSize(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			ItemSizeModel dao = ItemSizeModelFactory.getDaoSQL();
			List<ItemSize> list = new ArrayList<ItemSize>();
			ItemSizeReqInfo reqInfo = _gson.fromJson(data, ItemSizeReqInfo.class);
			ItemSize obj = reqInfo.getItemSize();

			// return list
			int uid = dao.selectAll(company_id, language_id, obj, list);
			// selectAll reports 1 even when no row matches, so an empty list still returns ret 0.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_size_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemSizeHandler.getListItemSize : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
