/*
 * Turns command strings with JSON payloads into calls on the stock-out model and writes JSON
 * responses. process picks a method by command name. Each method gets the model from the factory,
 * pulls the company id and fields out of the request text, calls one model method and appends a
 * formatted response to the caller's builder. It returns 0 on success and a negative code
 * otherwise. Exceptions are logged and caught inside each method, so failures come back as a -1
 * body rather than a throw; the single instance keeps no request state, only a shared Gson and
 * logger.
 */
package com.mitanor.export_item_service;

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

public class ItemStockOutsHandler {

	private static ItemStockOutsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private ItemStockOutsHandler() {
	}

	/**
	 * The private constructor and this double-checked lock give one shared handler.
	 */
	public static ItemStockOutsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemStockOutsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Writes the command's own result into respContent. For every command, unknown ones included,
	 * it also writes a second response holding only the code into verifyContent. An unknown
	 * command leaves err at -1, so cmd "copy" yields -1 with the text Not support.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addItemStockOuts(data, respContent);
			break;
		case "delete":
			err = deleteItemStockOuts(data, respContent);
			break;
		case "update":
			err = updateItemStockOuts(data, respContent);
			break;
		case "detail":
			err = getItemStockOutsById(data, respContent);
			break;
		case "list":
			err = getListItemStockOuts(data, respContent);
			break;
		case "search":
			err = getSearchItemStockOuts(data, respContent);
			break;
		case "valid_change":
			err = checkValidChange(data, respContent);
			break;
		case "list_to_branch":
			err = getListExportToBranchItemStockOuts(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Maps the model's result to a response. Any positive value means the record can be changed
	 * (code 0), and -2 and -3 are passed through with their own message text. A result of 0, -1 or
	 * any other value, or an exception, gives -1 with an empty message.
	 */
	public int checkValidChange(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;

		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);

			String id = JsonParserUtil.parseStringValue(data, "item_stock_outs", "item_stock_out_id");
			String stocks_type = JsonParserUtil.parseStringValue(data, "item_stock_outs", "stocks_type");

			uid = dao.checkValidChange(company_id, id, stocks_type);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			} else if (uid == -2) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", "Phiếu xuất đã được cửa hàng nhận nhập hàng"));
				return ret;
			} else if (uid == -3) {
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "", "Đã chốt tồn kho"));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.checkValidChange : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Inserts the stock-out header and its detail list in one model call, and only when
	 * stocks_type is above 0. A missing item_stock_outs object throws on getStocksType, and the
	 * exception is logged. On success the new id, say 15, is written into the request object and
	 * that object is echoed back under item_stock_outs; otherwise the body is empty with -1.
	 */
	public int addItemStockOuts(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ItemStockOuts obj = null;

		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
			ItemStockOutsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutsReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);

			obj = reqInfo.getItemStockOuts();
			List<ItemStockOutDetails> item_list = reqInfo.getItemStockOutDetailsList();

			if (obj.getStocksType() > 0) {
				uid = dao.insert(company_id, obj, item_list);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.addItemStockOuts : " + ex.getMessage(), ex);
		}

		if ((obj != null) && (uid > 0)) {
			obj.setItemStockOutId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_stock_outs", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Same flow as add, except the request object is echoed unchanged, so its id must come from
	 * the request itself.
	 */
	public int updateItemStockOuts(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ItemStockOuts obj = null;

		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
			ItemStockOutsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutsReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);

			obj = reqInfo.getItemStockOuts();
			List<ItemStockOutDetails> item_list = reqInfo.getItemStockOutDetailsList();

			if (obj.getStocksType() > 0) {
				uid = dao.updateByID(company_id, obj, item_list);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.updateItemStockOuts : " + ex.getMessage(), ex);
		}

		if ((obj != null) && (uid > 0)) {
			content.append(CommonService.FormatResponse(ret, "", "item_stock_outs", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Reads the id and stocks_type as strings from the item_stock_outs object and passes both to
	 * the model. The response carries only the code: 0 for a positive model result, else -1.
	 */
	public int deleteItemStockOuts(String data, StringBuilder content) {
		int ret = -1;

		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "item_stock_outs", "item_stock_out_id");
			String stocks_type = JsonParserUtil.parseStringValue(data, "item_stock_outs", "stocks_type");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id, stocks_type);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.deleteItemStockOuts : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lets the model fill a fresh header object and detail list for the given id and language.
	 * Both are returned in one JSON object, under item_stock_outs and item_stock_outs_list.
	 */
	public int getItemStockOutsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
			
			String id = JsonParserUtil.parseStringValue(data, "item_stock_outs", "item_stock_out_id");
			ItemStockOuts obj = new ItemStockOuts();
			List<ItemStockOutDetails> item_list = new ArrayList<ItemStockOutDetails>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj, item_list);
			
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("item_stock_outs", _gson.toJsonTree(obj));
				json.add("item_stock_outs_list", _gson.toJsonTree(item_list));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.getItemStockOutsById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists records with no filter or paging; an empty list still counts as success when the model
	 * returns a positive value.
	 */
	public int getListItemStockOuts(String data, StringBuilder content) {
		int ret = -1;

		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
			List<ItemStockOuts> list = new ArrayList<ItemStockOuts>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_stock_outs_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.getListItemStockOuts : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists the records whose target branch matches the to_branch_id in the item_stock_outs
	 * object, which is passed on as a string.
	 */
	public int getListExportToBranchItemStockOuts(String data, StringBuilder content) {
		int ret = -1;

		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
			List<ItemStockOuts> list = new ArrayList<ItemStockOuts>();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			String to_branch_id = JsonParserUtil.getProperties(data,"item_stock_outs", "to_branch_id");
									
            int uid = dao.selectAllToBranchId(company_id, to_branch_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_stock_outs_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.getListExportToBranchItemStockOuts : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Uses the parsed item_stock_outs object as the filter, with page_size and page_index taken as
	 * strings from the page object. The model fills both the result list and the PagingInfo, which
	 * go back under item_stock_outs_list and page.
	 */
	public int getSearchItemStockOuts(String data, StringBuilder content) {
		int ret = -1;

		try {
			ItemStockOutsModel dao = ItemStockOutsModelFactory.getDaoSQL();
			
			List<ItemStockOuts> list = new ArrayList<ItemStockOuts>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			ItemStockOutsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutsReqInfo.class);
			ItemStockOuts obj = reqInfo.getItemStockOuts();
			
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("item_stock_outs_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ItemStockOutsHandler.getSearchItemStockOuts : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
