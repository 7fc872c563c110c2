/*
 * Routes closing-inventory commands to add, delete, update, detail and list operations. Each one
 * reads the JSON request, calls the SQL-backed ClosingInventoryModel and appends a single
 * formatted response to the caller's buffer. Each returns 0 when the model reports a positive
 * result and -1 otherwise, logging rather than rethrowing any exception, including the one raised
 * when the factory yields no model. A single shared instance comes from getInstance, and process
 * copies the code into the verification buffer after the response is written.
 */
package com.mitanor.inventory_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ClosingInventoryHandler {

	private static ClosingInventoryHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	/**
	 * private construction method, use singleton pattern.
	 **/
	private ClosingInventoryHandler() {
	}

	/**
	 * Lazy creation, with a second null check under createLock_ so two callers that both saw null
	 * do not each build an instance.
	 */
	public static ClosingInventoryHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ClosingInventoryHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Unlike the stock-in handler there is no search or change-check command, so any name but the
	 * five listed answers Not support with code -1; a null cmd throws NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add": {
			err = addClosingInventory(data, respContent);
		}
			break;

		case "delete": {
			err = deleteClosingInventory(data, respContent);
		}
			break;

		case "update": {
			err = updateClosingInventory(data, respContent);
		}
			break;

		case "detail": {
			err = getClosingInventoryById(data, respContent);
		}
			break;

		case "list": {
			err = getListClosingInventory(data, respContent);
		}
			break;

		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Add closing inventory
	 */
	public int addClosingInventory(String data, StringBuilder content) {

		long uid = 0;
		int ret = -1;
		ClosingInventory obj = null;

		try {
			ClosingInventoryModel dao = ClosingInventoryModelFactory.getDaoSQL();
			ClosingInventoryReqInfo reqInfo = _gson.fromJson(data, ClosingInventoryReqInfo.class);

			obj = reqInfo.getClosingInventory();
			String company_id = JsonParserUtil.getCompanyId(data);

			// There is no type guard here, so a request without a closing_inventory object passes
			// null to insert and leaves the outcome to the model.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ClosingInventoryHandler.addClosingInventory : " + ex.getMessage(), ex);
		}

		// format response
		if (obj != null && uid > 0) {
			// The key from insert becomes the echoed record's id; for example, a result of 12
			// returns the request's record with closing_inventory_id 12.
			obj.setClosingInventoryId(uid);
			content.append(CommonService.FormatResponse(ret, "", "closing_inventory", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Update closing inventory
	 */
	public int updateClosingInventory(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ClosingInventory obj = null;
		try {
			ClosingInventoryModel dao = ClosingInventoryModelFactory.getDaoSQL();
			ClosingInventoryReqInfo reqInfo = _gson.fromJson(data, ClosingInventoryReqInfo.class);

			obj = reqInfo.getClosingInventory();
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ClosingInventoryHandler.updateClosingInventory : " + ex.getMessage(), ex);
		}

		// The echoed record is the request as sent, with its id untouched.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "closing_inventory", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Delete closing inventory
	 */
	public int deleteClosingInventory(String data, StringBuilder content) {
		int ret = -1;
		try {

			ClosingInventoryModel dao = ClosingInventoryModelFactory.getDaoSQL();

			// The id stays a string and goes to deleteByID unchanged, together with the company
			// id.
			String id = JsonParserUtil.parseStringValue(data, "closing_inventory", "closing_inventory_id");
			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ClosingInventoryHandler.deleteClosingInventory : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Get closing inventory by id
	 */
	public int getClosingInventoryById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ClosingInventoryModel dao = ClosingInventoryModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "closing_inventory", "closing_inventory_id");
			// obj starts empty and is filled in by selectByID, and only a positive result sends it
			// back under closing_inventory.
			ClosingInventory obj = new ClosingInventory();

			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "closing_inventory", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ClosingInventoryHandler.getClosingInventoryById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Get list of closing inventories
	 */
	public int getListClosingInventory(String data, StringBuilder content) {
		int ret = -1;
		try {

			ClosingInventoryModel dao = ClosingInventoryModelFactory.getDaoSQL();
			List<ClosingInventory> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);

			// A result of 0 or less gives code -1 and no list key at all, rather than an empty
			// list.
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "closing_inventory_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ClosingInventoryHandler.getListClosingInventory : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
