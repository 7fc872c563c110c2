/*
 * Handles item commands. process reads the company and branch ids from the JSON request and picks
 * a handler by command name. Each handler parses the request with Gson or JsonParserUtil, calls
 * the SQL-backed ItemsModel from ItemsModelFactory, and appends exactly one formatted reply to the
 * caller's StringBuilder. Handlers return 0 on success and -1 on failure; add and update can also
 * pass -2 through from the model. Exceptions, including a NullPointerException when the factory
 * yields null, are caught and logged, so every handler still appends a reply. The single shared
 * instance keeps no per-request state, only the shared Gson and logger.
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

public class ItemsHandler {

	/**
	 * Created lazily by getInstance and shared by all callers.
	 */
	private static ItemsHandler _instance=null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private ItemsHandler(){
	}
	
	/**
	 * The outer null check skips locking once the instance exists. The inner check, made under the
	 * lock, stops two threads that both saw null from each building an instance.
	 */
	public static ItemsHandler getInstance(){
		if(_instance == null){
			createLock_.lock();
			try{
				if(_instance == null){
					_instance = new ItemsHandler();
				}			
			}finally{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * respContent gets the handler's full reply, and verifyContent gets only the status code with
	 * empty fields. For an unknown command, err stays -1 and the reply says "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		int err = -1;
		// The branch id read here goes only to the search and list handlers. The barcode handlers
		// read it again from data themselves.
		String company_id = JsonParserUtil.getCompanyId(data);
		String branch_id = JsonParserUtil.getBranchId(data);
		
		switch(cmd){
		case "add":
			err = addItems(company_id,data, respContent);
			break;
		case "delete":
			err = deleteItems(company_id,data, respContent);
			break;
		case "update":
			err = updateItems(company_id,data, respContent);
			break;
		case "detail":
			err = getItemsById(company_id,data, respContent);
			break;
		case "barcode":
			err = getItemsByBarcode(company_id,data, respContent);
			break;
		case "vendor_and_barcode":
			err = getItemsByVendorAndBarcode(company_id,data, respContent);
			break;
		case "search":
			err = getListSearchItems(company_id,branch_id,data, respContent);
			break;
		case "search_item":
			err = getListSearchAllItems(company_id,branch_id,data, respContent);
			break;
		case "list_by_category":
			err = getListItemByCategoryId(company_id,branch_id,data, respContent);
			break;
		case "list_by_list_category":
			err = getListItemByListCategoryId(company_id,branch_id,data, respContent);
			break;
		case "list":
			err = getListItemsByBranchId(company_id, branch_id, data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// This runs after every branch, including the default, so verifyContent always receives
		// exactly one status.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * insert returns the new item id. A positive id means success, -2 is passed through as -2, and
	 * 0 or any other negative becomes -1. For example, if insert returns 57, ret is 0 and the
	 * echoed item carries id 57; if it returns -2, ret is -2 and the reply is empty.
	 */
	public int addItems(String company_id, String data, StringBuilder content){
		int ret = -1;
		long uid = 0;
		Items obj = null;
		List<ItemCategory> list = null;
		List<ItemBranch> list_branch = null;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			ItemsReqInfo reqInfo = _gson.fromJson(data, ItemsReqInfo.class);
			obj = reqInfo.getItems();
			list = reqInfo.getItemCategory();
			list_branch = reqInfo.getItemBranch();
			uid = dao.insert(company_id, obj,list, list_branch);
			if(uid > 0){
				ret =0;
			}else if(uid == -2){
				ret = -2;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.addItems : "+ex.getMessage(),ex);
		}

		// The null check guards against a request with no items object. The id is written back so
		// the caller learns the key assigned by the store.
		if(obj != null && uid > 0){
			obj.setItemId(uid);
			content.append(CommonService.FormatResponse(ret, "", "items",obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Works like addItems but also passes language_id to the model. On success it echoes the item
	 * exactly as it was sent, not a copy reloaded from the store.
	 */
	public int updateItems(String company_id, String data, StringBuilder content){
		int ret = -1;
		Items obj = null;
		int uid =-1;
		List<ItemCategory> list = null;
		List<ItemBranch> list_branch = null;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			ItemsReqInfo reqInfo = _gson.fromJson(data, ItemsReqInfo.class);
			obj = reqInfo.getItems();
			list = reqInfo.getItemCategory();
			list_branch = reqInfo.getItemBranch();

			String language_id = JsonParserUtil.getLanguageId(data);
			
			// A positive result means success. -2 passes through as -2, and 0 or other negatives
			// become -1.
			uid = dao.updateByID(company_id, language_id, obj, list,list_branch);
			if(uid > 0){
				ret =0;
			}else if(uid == -2){
				ret = -2;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.updateItems : "+ex.getMessage(),ex);
		}
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "items",obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Reads only items.item_id. A positive count from deleteByID is success; there is no -2 case
	 * here, so any other result gives -1.
	 */
	public int deleteItems(String company_id, String data, StringBuilder content){
		int ret = -1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			String item_id = JsonParserUtil.parseStringValue(data, "items", "item_id");
			int uid = dao.deleteByID(company_id, item_id);
			if(uid > 0){
				ret =0;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.deleteItems : "+ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The model fills obj in place. Unlike the write paths, a result of 0 also counts as success,
	 * so the reply then carries obj in whatever state the model left it.
	 */
	public int getItemsByBarcode(String company_id, String data,  StringBuilder content){
		int ret = -1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			String barcode = JsonParserUtil.parseStringValue(data, "items", "barcode");
			
			Items obj = new Items();
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			int uid = dao.selectByBarCode(company_id, language_id, branch_id, barcode, obj);
			if(uid >= 0){
				ret =0;//get ok
				content.append(CommonService.FormatResponse(ret, "", "items",obj));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getItemsByBarcode: "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Uses the seven-argument selectByBarCode overload. vendor_id and to_date are read from the
	 * items object and passed on as raw strings, without any parsing here.
	 */
	public int getItemsByVendorAndBarcode(String company_id, String data,  StringBuilder content){
		int ret = -1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			String barcode = JsonParserUtil.parseStringValue(data, "items", "barcode");
			String vendor_id = JsonParserUtil.parseStringValue(data, "items", "vendor_id");
			String to_date = JsonParserUtil.parseStringValue(data, "items", "to_date");
			Items obj = new Items();
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			int uid = dao.selectByBarCode(company_id, language_id, branch_id, barcode, vendor_id, to_date, obj);
			if(uid >= 0){
				ret =0;//get ok
				content.append(CommonService.FormatResponse(ret, "", "items",obj));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getItemsByVendorAndBarcode: "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The model fills obj and both lists, and any result of 0 or more is success. The reply object
	 * holds two keys: items and item_category_list.
	 */
	public int getItemsById(String company_id, String data,  StringBuilder content){
		int ret = -1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			String item_id = JsonParserUtil.parseStringValue(data, "items", "item_id");
			
			Items obj = new Items();
			List<ItemCategory> list = new ArrayList<ItemCategory>();
			List<ItemBranch> list_branch = new ArrayList<ItemBranch>();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id,item_id, obj,list,list_branch);
			if(uid >= 0){
				ret =0;//get ok
				JsonObject json = new JsonObject();
				json.add("items", _gson.toJsonTree(obj));
				json.add("item_category_list", _gson.toJsonTree(list));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getItemsById: "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The request's items object is handed to the model alongside the branch id, and the model
	 * appends the matching rows to list. The reply puts the whole list under "items".
	 */
	public int getListItemsByBranchId(String company_id, String branch_id, String data,  StringBuilder content){
		int ret = -1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			List<Items> list = new ArrayList<Items>();
			String language_id = JsonParserUtil.getLanguageId(data);
			ItemsReqInfo reqInfo = _gson.fromJson(data, ItemsReqInfo.class);
			Items obj = reqInfo.getItems();
			int uid = dao.selectAllItemByBranchId(company_id, language_id,branch_id, obj,list);
			if(uid >= 0){
				ret =0;//get ok
				content.append(CommonService.FormatResponse(ret, "", "items", list));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getListItemsByBranchId : "+ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * category_id is read from the items object by path, while the same object is also parsed into
	 * obj by Gson. Both go to the model.
	 */
	public int getListItemByCategoryId(String company_id, String branch_id, String data, StringBuilder content){
		int ret = -1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			List<Items> list = new ArrayList<Items>();
			String category_id = JsonParserUtil.parseStringValue(data, "items", "category_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			
			ItemsReqInfo reqInfo = _gson.fromJson(data, ItemsReqInfo.class);
			Items obj = reqInfo.getItems();
			
			int uid = dao.selectAllItemByCategoryId(company_id,language_id,branch_id,category_id,obj,list);
			if(uid >= 0){
				ret =0;//get ok
				content.append(CommonService.FormatResponse(ret, "", "items", list));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getListItemByCategoryId : "+ex.getMessage(),ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as getListItemByCategoryId, but it reads items.list_category_id instead.
	 */
	public int getListItemByListCategoryId(String company_id, String branch_id, String data, StringBuilder content){
		int ret = -1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			List<Items> list = new ArrayList<Items>();
			String list_category_id = JsonParserUtil.parseStringValue(data, "items", "list_category_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			
			ItemsReqInfo reqInfo = _gson.fromJson(data, ItemsReqInfo.class);
			Items obj = reqInfo.getItems();
			
			int uid = dao.selectAllItemByListCategoryId(company_id,language_id, branch_id,list_category_id, obj,list);
			if(uid >= 0){
				ret =0;//get ok
				content.append(CommonService.FormatResponse(ret, "", "items", list));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getListItemByListCategoryId : "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged search. Page size and index stay strings and go straight to the model, which fills
	 * both list and page. The reply puts them under "items" and "page".
	 */
	public int getListSearchAllItems(String company_id,String branch_id,String data, StringBuilder content){
		int ret = -1;
		int uid =-1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			ItemsReqInfo reqInfo = _gson.fromJson(data, ItemsReqInfo.class);
			Items obj = reqInfo.getItems();
			String page_size= JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index= JsonParserUtil.parseStringValue(data, "page", "page_index");
			List<Items> list = new ArrayList<Items>();
			PagingInfo page = new PagingInfo();
			String language_id = JsonParserUtil.getLanguageId(data);
			// obj.getCategoryId() throws when the request has no items object. That exception is
			// caught below and the result becomes -1.
			uid = dao.selectSearchAllItem(company_id,language_id, branch_id,obj, obj.getCategoryId(), page_size, page_index, list,page);
			if(uid >= 0){
				ret =0;//get ok
				JsonObject json = new JsonObject();
				json.add("items", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getListSearchAllItems : "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as getListSearchAllItems, but it passes no category id, so a missing items object
	 * reaches the model as null instead of failing here.
	 */
	public int getListSearchItems(String company_id,String branch_id, String data, StringBuilder content){
		int ret = -1;
		int uid =-1;
		try{
			ItemsModel dao = ItemsModelFactory.getDaoSQL();
			ItemsReqInfo reqInfo = _gson.fromJson(data, ItemsReqInfo.class);
			Items obj = reqInfo.getItems();
			String page_size= JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index= JsonParserUtil.parseStringValue(data, "page", "page_index");
			List<Items> list = new ArrayList<Items>();
			PagingInfo page = new PagingInfo();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.selectSearchItem(company_id, language_id, branch_id,obj, page_size, page_index, list,page);
			if(uid >= 0){
				ret =0;//get ok
				JsonObject json = new JsonObject();
				json.add("items", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch(Exception ex){
			logger.error("ItemsHandler.getListSearchItems : "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
