/*
 * Turns JSON purchase price commands into calls on the SQL data-access object and writes JSON
 * responses. process picks the operation from cmd. Each operation parses the request with Gson or
 * JsonParserUtil, reads the company and language ids from the same data, calls the DAO, and maps a
 * positive DAO result to code 0, with -1 otherwise. Exceptions are logged and become -1, and every
 * path appends exactly one response to the content builder.
 */
package com.mitanor.items_service;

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

public class ItemPurchasePriceHandler {

	private static ItemPurchasePriceHandler _instance   = null;
	private static final Lock createLock_          		= new ReentrantLock();
	protected final Logger logger                  		= Logger.getLogger(getClass());	
	private static final Gson _gson               		= new Gson();
	
	private ItemPurchasePriceHandler() {
	}
	
	public static ItemPurchasePriceHandler getInstance() {
        if (_instance == null) {
        	createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new ItemPurchasePriceHandler();
                }
            }
            finally {
            	createLock_.unlock();
            }
        }
        return _instance;
    }	
	
	/**
	 * Each operation writes its own reply to respContent, while verifyContent always gets one
	 * reply holding only the final code. An unknown cmd leaves the code at -1 and answers "Not
	 * support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		
		switch(cmd) {
		case "add":
			err = addItemPurchasePrice(data, respContent);
			break;
		case "add_list":
			err = addListItemPurchasePrice(data, respContent);
			break;
		case "delete":
			err = deleteItemPurchasePrice(data, respContent);
			break;
		case "update":
			err = updateItemPurchasePrice(data, respContent);
			break;
		case "detail":
			err = getItemPurchasePriceById(data, respContent);
			break;
		case "list":
			err = getListItemPurchasePrice(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * A null DAO from the factory, or a body that parses to no request object, throws inside the
	 * try and ends as -1 with an empty reply.
	 */
	public int addItemPurchasePrice(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ItemPurchasePrice obj = null;
		try {	
			ItemPurchasePriceModel dao = ItemPurchasePriceModelFactory.getDaoSQL();
			
			ItemPurchasePriceReqInfo reqInfo = _gson.fromJson(data, ItemPurchasePriceReqInfo.class);
			obj = reqInfo.getItemPurchasePrice();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			
			if (uid > 0) {
				ret = 0;	
			}
		}
		catch(Exception ex) {
			logger.error("ItemPurchasePriceHandler.addItemPurchasePrice : " + ex.getMessage(), ex);
		}
		
		// The new id is copied onto the request object before it is echoed back. For example, a
		// DAO result of 42 returns the submitted price with item_purchase_price_id 42.
		if (obj != null && uid > 0) {
			obj.setItemPurchasePriceId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_purchase_price", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}

	/**
	 * The list goes to the DAO's list insert, and the reply echoes the list as submitted without
	 * assigning ids.
	 */
	public int addListItemPurchasePrice(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ItemPurchasePrice> list = null;
		try {	
			ItemPurchasePriceModel dao = ItemPurchasePriceModelFactory.getDaoSQL();
			
			ItemPurchasePriceReqInfo reqInfo = _gson.fromJson(data, ItemPurchasePriceReqInfo.class);
			list = reqInfo.getItemPurchasePriceList();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, list);
			
			if (uid > 0) {
				ret = 0;	
			}
		}
		catch(Exception ex) {
			logger.error("ItemPurchasePriceHandler.addListItemPurchasePrice : " + ex.getMessage(), ex);
		}
		
		// An empty list gets the empty reply even when the DAO reported success, so the code can
		// be 0 with no list attached.
		if (list != null && list.size() > 0 && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "item_purchase_price_list", list));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * On success the submitted object is echoed back unchanged, not reread from the store.
	 */
	public int updateItemPurchasePrice(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ItemPurchasePrice obj = null;
		try {	
			ItemPurchasePriceModel dao = ItemPurchasePriceModelFactory.getDaoSQL();

			ItemPurchasePriceReqInfo reqInfo = _gson.fromJson(data, ItemPurchasePriceReqInfo.class);
			obj = reqInfo.getItemPurchasePrice();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;				
			}
		}
		catch(Exception ex) {
			logger.error("ItemPurchasePriceHandler.updateItemPurchasePrice : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "item_purchase_price", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;	
	}

	public int deleteItemPurchasePrice(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemPurchasePriceModel dao = ItemPurchasePriceModelFactory.getDaoSQL();
			// The id is read as a string from item_purchase_price.item_purchase_price_id and
			// passed to the DAO as is.
			String id = JsonParserUtil.parseStringValue(data, "item_purchase_price", "item_purchase_price_id");

			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);			
			if (uid > 0) {
				ret = 0;				
			}
		}
		catch(Exception ex) {
			logger.error("ItemPurchasePriceHandler.deleteItemPurchasePrice : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	

	public int getItemPurchasePriceById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemPurchasePriceModel dao = ItemPurchasePriceModelFactory.getDaoSQL();
			
			// The lookup key is the item_id together with to_date, not the price row's own id.
			String item_id = JsonParserUtil.parseStringValue(data, "item_purchase_price", "item_id");
			String to_date = JsonParserUtil.parseStringValue(data, "item_purchase_price", "to_date");
			
			ItemPurchasePrice obj = new ItemPurchasePrice();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, to_date, item_id, obj);
			
			if(uid > 0) {
				ret = 0;
				
				// Returns right after the success reply so the empty reply at the end is not also
				// appended.
				content.append(CommonService.FormatResponse(ret, "", "item_purchase_price", obj));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("ItemPurchasePriceHandler.getItemPurchasePriceById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListItemPurchasePrice(String data, StringBuilder content) {
		int ret = -1;
		try {
			ItemPurchasePriceModel dao = ItemPurchasePriceModelFactory.getDaoSQL();
			List<ItemPurchasePrice> list = new ArrayList<ItemPurchasePrice>();
			
			// The filter object is null when the request has no item_purchase_price field, and it
			// is passed to the DAO that way.
			ItemPurchasePriceReqInfo reqInfo = _gson.fromJson(data, ItemPurchasePriceReqInfo.class);			
			ItemPurchasePrice obj = reqInfo.getItemPurchasePrice();
			PagingInfo page = new PagingInfo();
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Page size and index are passed through as strings, and the DAO fills the page object
			// that is sent back next to the list.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			if(uid > 0) {
				ret = 0;
				
				JsonObject json = new JsonObject();
				json.add("item_purchase_price_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("ItemPurchasePriceHandler.getListItemPurchasePrice : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));	
		return ret;
	}
	
}
