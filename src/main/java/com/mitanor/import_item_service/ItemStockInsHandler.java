/*
 * Dispatches item stock-in requests by command name to the matching operation. Each operation
 * reads the JSON request string, calls the SQL-backed ItemStockInsModel obtained from
 * ItemStockInsModelFactory, and appends one formatted response to the caller's buffer. Operations
 * return 0 on success and -1 otherwise, with -2 and -3 also possible from the change check, and
 * they catch and log every exception instead of passing it on. One instance is shared through
 * getInstance and keeps no per-request state, and process writes the resulting code to a second
 * verification buffer after the response is built.
 */
package com.mitanor.import_item_service;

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

public class ItemStockInsHandler {

	private static ItemStockInsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	/**
	 * private construction method, use singleton pattern.
	 **/
	private ItemStockInsHandler() {
	}

	/**
	 * Creates the instance lazily, and the second null check under createLock_ stops two callers
	 * that both saw null from each building one.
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

	/**
	 * cmd picks the operation, which appends its own response to respContent, while verifyContent
	 * only ever receives the resulting code; cmd must not be null, because switching on a null
	 * String throws NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add": {
			err = addItemStockIns(data, respContent);
		}
			break;

		case "delete": {
			err = deleteItemStockIns(data, respContent);
		}
			break;

		case "update": {
			err = updateItemStockIns(data, respContent);
		}
			break;

		case "detail": {
			err = getItemStockInsById(data, respContent);
		}
			break;

		case "list": {
			err = getListItemStockIns(data, respContent);
		}
			break;

		case "search": {
			err = getSearchItemStockIns(data, respContent);
		}
			break;
		case "valid_change": {
			err = checkValidChange(data, respContent);
		}
			break;
		// An unknown command leaves err at -1, so both buffers report failure.
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Asks the model whether the record named by item_stock_in_id and stocks_type may still be
	 * edited: a positive result maps to 0, -2 and -3 keep their codes and carry their own
	 * messages, and anything else falls through to a plain -1.
	 */
	public int checkValidChange(String data, StringBuilder content) {

		int uid = 0;
		int ret = -1;
		try {
			ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();

			String company_id = JsonParserUtil.getCompanyId(data);
			String id = JsonParserUtil.parseStringValue(data, "item_stock_ins", "item_stock_in_id");
			String stocks_type = JsonParserUtil.parseStringValue(data, "item_stock_ins", "stocks_type");
			uid = dao.checkValidChange(company_id, id, stocks_type);

			// Each branch returns at once so content gets exactly one response; for example, a
			// model result of 5 yields code 0, while -3 yields code -3.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			} else if (uid == -2) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", "Phiếu này đã thanh toán không thể sửa xóa"));
				return ret;
			} else if (uid == -3) {
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "", "Đã chốt tồn kho"));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.checkValidChange : " + ex.getMessage(), ex);
		}
		// Reached for model results of 0, -1 or any other unhandled value, and after a caught
		// exception, including the one raised when the factory returns null.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Add item stock in
	 */
	public int addItemStockIns(String data, StringBuilder content) {

		long uid = 0;
		int ret = -1;
		ItemStockIns obj = null;

		try {
			ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();
			ItemStockInsReqInfo reqInfo = _gson.fromJson(data, ItemStockInsReqInfo.class);

			// company_id is read from the raw string by JsonParserUtil, separately from the Gson
			// mapping above.
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getItemStockIns();
			List<ItemStockInDetails> item_list = reqInfo.getItemStockInDetailsList();

			// Only a positive stocks type is inserted, so zero or negative leaves uid at 0 and the
			// call reports -1; a request without an item_stock_ins object throws here and is
			// logged.
			if (obj.getStocksType() > 0) {
				uid = dao.insert(company_id, obj, item_list);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.addItemStockIns : " + ex.getMessage(), ex);
		}

		// format response
		if (obj != null && uid > 0) {
			// The key returned by insert is copied into the echoed object, so a result of 57
			// returns the request's record with its id set to 57 and code 0.
			obj.setItemStockInId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_stock_ins", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Update item stock in
	 */
	public int updateItemStockIns(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ItemStockIns obj = null;
		try {
			ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();
			ItemStockInsReqInfo reqInfo = _gson.fromJson(data, ItemStockInsReqInfo.class);

			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getItemStockIns();
			List<ItemStockInDetails> item_list = reqInfo.getItemStockInDetailsList();

			// Same stocks type guard as add, but the echoed object is the request's own, not
			// reread from storage, and its id is left as sent.
			if (obj.getStocksType() > 0) {
				uid = dao.updateByID(company_id, obj, item_list);
				if (uid > 0) {
					ret = 0;
				}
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

	/**
	 * Delete item stock in
	 */
	public int deleteItemStockIns(String data, StringBuilder content) {
		int ret = -1;
		try {

			ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();

			// Both identifiers stay strings and go to deleteByID unchanged, with no stocks type
			// check here, unlike add and update.
			String id = JsonParserUtil.parseStringValue(data, "item_stock_ins", "item_stock_in_id");
			String stocks_type = JsonParserUtil.parseStringValue(data, "item_stock_ins", "stocks_type");

			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id, stocks_type);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.deleteItemStockIns : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Get item stock in by id, with its detail lines
	 */
	public int getItemStockInsById(String data, StringBuilder content) {
		int ret = -1;
		try {

			ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "item_stock_ins", "item_stock_in_id");
			// obj and item_list start empty and are filled in by selectByID, whose positive result
			// counts as a hit.
			ItemStockIns obj = new ItemStockIns();
			List<ItemStockInDetails> item_list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectByID(company_id, language_id, id, obj, item_list);
			if (uid > 0) {
				ret = 0;

				// The header and its detail lines go back together in one JsonObject, under
				// item_stock_ins and item_stock_ins_list.
				JsonObject json = new JsonObject();

				json.add("item_stock_ins", _gson.toJsonTree(obj));
				json.add("item_stock_ins_list", _gson.toJsonTree(item_list));

				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.getItemStockInsById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Get list of item stock ins
	 */
	public int getListItemStockIns(String data, StringBuilder content) {
		int ret = -1;
		try {

			ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();
			List<ItemStockIns> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			// A result of 0 or less gives code -1 and no list key at all, rather than an empty
			// list.
			int uid = dao.selectAll(company_id, list);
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

	/**
	 * Search item stock ins with paging
	 */
	public int getSearchItemStockIns(String data, StringBuilder content) {
		int ret = -1;
		try {

			JsonObject json;

			ItemStockInsModel dao = ItemStockInsModelFactory.getDaoSQL();
			List<ItemStockIns> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			ItemStockInsReqInfo reqInfo = _gson.fromJson(data, ItemStockInsReqInfo.class);
			// The request's item_stock_ins object acts as the search filter; page_size and
			// page_index stay strings, and the model fills page with the paging details sent back
			// beside the list.
			ItemStockIns obj = reqInfo.getItemStockIns();
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;

				json = new JsonObject();

				json.add("item_stock_ins_list", _gson.toJsonTree(list));

				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ItemStockInsHandler.getSearchItemStockIns : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
