/*
 * Dispatches a command string to one of five stock-in operations, each of which parses the JSON
 * payload, calls the SQL model from the factory and appends a formatted response to the caller's
 * builder. Each operation returns 0 on success and -1 otherwise, and catches and logs its own
 * exceptions. process then appends a status-only response to verifyContent. The handler is a
 * lazily created singleton shared by all callers and holds no per-request state.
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

public class ItemStockInsHandler {
	private static ItemStockInsHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	private static final Gson _gson = new Gson();

	private ItemStockInsHandler() {
	}

	/**
	 * The lock is taken only while no instance exists; the second check inside it stops two
	 * threads that both saw null from each creating one.
	 */
	public static ItemStockInsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemStockInsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(final String cmd, final String data, final StringBuilder respContent,
			final StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add":
			err = addItemStockIns(data, respContent);
			break;
		case "delete":
			err = deleteItemStockIns(data, respContent);
			break;
		case "update":
			err = updateItemStockIns(data, respContent);
			break;
		case "detail":
			err = getItemStockInsById(data, respContent);
			break;
		case "list":
			err = getListItemStockIns(data, respContent);
			break;
		// Unknown commands leave err at -1, so both builders get a failure status.
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addItemStockIns(final String data, final StringBuilder content) {

		int ret = -1;

		ItemStockIns obj = null;

		long uid = 0;

		try {
			final ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();

			// Gson matches JSON keys to field names as written, so the record must sit under
			// items_tock_ins with keys like item_stock_in_id; without that wrapper obj is null,
			// insert throws, and the result is -1.
			final ItemStockInsReqInfo reqInfo = _gson.fromJson(data, ItemStockInsReqInfo.class);

			obj = reqInfo.getItemStockIns();

			// A null dao from the factory throws here and is caught below; the model returns the
			// new id, or -1 when no row came back or SQL failed.
			uid = dao.insert(obj);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.addItemStockIns : " + ex.getMessage(), ex);
		}

		// The id is copied into the echoed record only on success; an insert returning 42 sends
		// back item_stock_in_id 42.
		if (obj != null && uid > 0) {
			obj.setItemStockInId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_stock_ins", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int updateItemStockIns(final String data, final StringBuilder content) {

		int ret = -1;
		int uid = -1;

		ItemStockIns obj = null;

		try {
			final ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();

			final ItemStockInsReqInfo reqInfo = _gson.fromJson(data, ItemStockInsReqInfo.class);

			obj = reqInfo.getItemStockIns();

			// Any positive first-column value counts as success, and the response echoes the
			// request object, not a row read back from the database.
			uid = dao.updateByID(obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.updateItemStockIns : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "item_stock_ins", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteItemStockIns(final String data, final StringBuilder content) {
		int ret = -1;

		try {
			final ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();

			final String id = JsonParserUtil.parseStringValue(data, "item_stock_in_id");

			final int uid = dao.deleteByID(id);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.deleteItemStockIns : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getItemStockInsById(final String data, final StringBuilder content) {
		int ret = -1;

		try {

			final ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();

			final String id = JsonParserUtil.parseStringValue(data, "item_stock_in_id");

			ItemStockIns obj = new ItemStockIns();

			final int uid = dao.selectByID(id, obj);

			// A failure response is appended to content here or on an exception.
			if (uid <= 0) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			} else {
				ret = 0;
			}

			content.append(CommonService.FormatResponse(ret, "", "item_stock_ins", obj));

		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.getItemStockInsById: " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int getListItemStockIns(final String data, final StringBuilder content) {
		int ret = -1;

		try {
			final ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();

			List<ItemStockIns> list = new ArrayList<ItemStockIns>();

			// The SQL model returns 1 after reading any number of rows, so an empty table still
			// gives ret 0 with an empty list.
			final int uid = dao.selectAll(list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_stock_ins_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.getListItemStockIns : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

}
