/*
 * Dispatches item stock commands: process picks a handler by cmd, and each handler decodes the
 * JSON request with Gson and JsonParserUtil, calls the SQL-backed ItemStocksModel from
 * ItemStocksModelFactory, and appends one formatted response to the response builder. Handlers
 * return 0 on success and a negative code otherwise, counting any DAO result above zero as
 * success, and process then writes that code into the verify builder. Errors inside a handler,
 * including a null DAO from the factory, are caught and logged there and become -1 or a negative
 * DAO code.
 */
package com.mitanor.inventory_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStocksHandler {

	/**
	 * Created lazily under createLock_, with the null check repeated inside the lock, so
	 * concurrent first calls share one handler.
	 */
	private static ItemStocksHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Gson instances are thread-safe, so this one static instance serves every request.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private ItemStocksHandler() {
	}

	public static ItemStocksHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemStocksHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err stays -1 for an unknown cmd. closing_stock can return the DAO's own negative code in
	 * place of -1.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		// Switching on a null cmd throws NullPointerException before any response is written.
		switch (cmd) {
		case "import":
			err = importItemStocks(data, respContent);
			break;
		case "add":
			err = addItemStocks(data, respContent);
			break;
		case "delete":
			err = deleteItemStocks(data, respContent);
			break;

		case "update":
			err = updateItemStocks(data, respContent);
			break;

		case "detail":
			err = getItemStocksById(data, respContent);
			break;

		case "list":
			err = getListItemStocks(data, respContent);
			break;

		case "max_effective_date":
			err = getMaxEffectiveItemStocks(data, respContent);
			break;
		case "closing_stock":
			err = addClosingItemStocks(data, respContent);
			break;
		case "stock_to_date":
			err = getAllListItemStocks(data, respContent);
			break;

		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Appended after the switch for every cmd, known or not, so a caller can read the outcome
		// code from verifyContent alone.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int importItemStocks(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ItemStocks> obj_list = null;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			ItemStocksReqInfo reqInfo = _gson.fromJson(data, ItemStocksReqInfo.class);
			obj_list = reqInfo.getItemStocksList();			
			String company_id = JsonParserUtil.getCompanyId(data);	
			String branch_id = JsonParserUtil.getBranchId(data);
			// warehouse_id and effective_date come from the request's item_stocks object, not from
			// the list entries, and are passed once for the whole import.
			String warehouse_id = JsonParserUtil.getProperties(data, "item_stocks","warehouse_id");
			String effective_date = JsonParserUtil.getProperties(data, "item_stocks", "effective_date");	
			uid = dao.import_is_first(company_id, branch_id, warehouse_id, effective_date, obj_list);		
			// Any positive DAO result counts as success, while 0 or a negative value leaves ret at
			// -1.
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ItemStocksHandler.importItemStocks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Returns long, unlike the other handlers, so a negative code from closingItemStocks can pass
	 * through unchanged.
	 */
	public long addClosingItemStocks(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ClosingInventory obj = null;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			ClosingInventoryReqInfo reqInfo = _gson.fromJson(data, ClosingInventoryReqInfo.class);
			obj = reqInfo.getClosingInventory();			
			String company_id = JsonParserUtil.getCompanyId(data);	
			String branch_id = JsonParserUtil.getBranchId(data);
			uid = dao.closingItemStocks(company_id,branch_id, obj);		
			if (uid > 0) {
				ret = 0;
				// A positive DAO result is the new closing id and is stored on obj so the response
				// echoes it; a result of 42, for example, sets 42 as its closing inventory id.
				obj.setClosingInventoryId(uid);
				content.append(CommonService.FormatResponse(ret, "", "closing_inventory", obj));
				// Returning here keeps the plain code-only response below from being appended a
				// second time.
				return ret;
			}else if (uid < 0) {
				// A negative DAO result becomes the returned code unchanged; 0 stays -1.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("ItemStocksHandler.addClosingItemStocks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int addItemStocks(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ItemStocks> obj_list = null;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			ItemStocksReqInfo reqInfo = _gson.fromJson(data, ItemStocksReqInfo.class);
			obj_list = reqInfo.getItemStocksList();
			String company_id = JsonParserUtil.getCompanyId(data);			
			uid = dao.insert(company_id, obj_list);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemStocksHandler.addItemStocks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int updateItemStocks(String data, StringBuilder content) {

		int ret = -1;
		long uid = 0;
		ItemStocks obj = null;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			ItemStocksReqInfo reqInfo = _gson.fromJson(data, ItemStocksReqInfo.class);
			obj = reqInfo.getItemStocks();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemStocksHandler.updateItemStocks : " + ex.getMessage(), ex);
		}
		// The updated object is echoed only when the DAO reported success and the request held an
		// item_stocks object; otherwise the response carries only the code.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "item_stocks", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteItemStocks(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			// Deletion is keyed by item_id and warehouse_id from item_stocks, not by
			// item_stocks_id as the detail command uses.
			String id = JsonParserUtil.parseStringValue(data, "item_stocks", "item_id");
			String warehouse_id = JsonParserUtil.parseStringValue(data, "item_stocks", "warehouse_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id, warehouse_id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemStocksHandler.deleteItemStocks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getItemStocksById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "item_stocks", "item_stocks_id");
			// The DAO fills this new ItemStocks, and it is returned only when the DAO reports a
			// row.
			ItemStocks obj = new ItemStocks();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_stocks", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStocksHandler.getItemStocksById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListItemStocks(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			List<ItemStocks> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				// The list goes back under item_stocks_list even when the DAO found no rows,
				// because selectAll reports success regardless of row count.
				content.append(CommonService.FormatResponse(ret, "", "item_stocks_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStocksHandler.getListItemStocks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getMaxEffectiveItemStocks(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			StringBuilder result = new StringBuilder();
			uid = dao.maxEffectiveDateByBranchId(company_id, branch_id, result);
			if (uid > 0) {
				ret = 0;
                // The DAO returns JSON text; parsing it into a JsonElement before adding it nests
                // it as structured JSON under item_stocks instead of as one quoted string, and
                // text that fails to parse throws, which the catch turns into a -1 response.
                JsonElement element1 = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("item_stocks", _gson.toJsonTree(element1));
				content.append(CommonService.FormatResponse(ret, "", json ));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ItemStocksHandler.getMaxEffectiveItemStocks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	} 
	
	public int getAllListItemStocks(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemStocksModel dao = ItemStocksModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// to_date from the item_stocks object becomes the DAO's effectiveDate argument.
			String to_date = JsonParserUtil.getProperties(data, "item_stocks", "to_date");	
			StringBuilder result = new StringBuilder();
			int uid = dao.selectAllItemStocks(company_id, language_id, branch_id, to_date,"", "", result);
			if (uid > 0) {
				ret = 0;
                // Wrapped the same way as in getMaxEffectiveItemStocks, but under the key
                // item_stocks_list.
                JsonElement element1 = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("item_stocks_list", _gson.toJsonTree(element1));
				content.append(CommonService.FormatResponse(ret, "", json ));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("ItemStocksHandler.getAllListItemStocks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
