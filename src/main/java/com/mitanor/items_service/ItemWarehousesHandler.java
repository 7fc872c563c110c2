/*
 * Turns JSON request strings into item warehouse operations and JSON replies. process maps a
 * command name to one method. Each method reads company_id, and for some commands the branch id,
 * from the JSON, gets the SQL model from ItemWarehousesModelFactory and calls one model method. It
 * then appends a formatted reply to respContent, with status 0 on success or -1 otherwise. process
 * then appends a status-only reply with the same code to verifyContent. The singleton holds no
 * per-request state; only the logger and a shared Gson are kept in fields.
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

public class ItemWarehousesHandler {

	private static ItemWarehousesHandler _instance=null;
	private static final Lock createLock_ = new ReentrantLock();  // Need be explicitly unlocked.
	protected final Logger logger = Logger.getLogger(getClass() );
	/**
	 * One Gson instance is reused for every request; Gson is thread-safe.
	 */
	private static final Gson  _gson = new Gson();

	private ItemWarehousesHandler() {
	}

	public static ItemWarehousesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemWarehousesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return (_instance);
	}

	/**
	 * Both builders are appended to, never reset, so the caller must pass fresh ones for each
	 * request.
	 */
	public void process(String cmd,String data,StringBuilder respContent,StringBuilder verifyContent) {
		
		// Stays -1 for an unknown command, so the "Not support" reply and the verify reply both
		// carry -1.
		int err=-1;
		switch (cmd) {
		case "add":
		{
			err = addItemWarehouses(data,respContent);
			break;
		}
		case "delete":
		{
			err = deleteItemWarehouses(data,respContent);
			break;
		}
		case "update":
		{
			err = updateItemWarehouses(data,respContent);
			break;
		}
		case "detail":
		{
			err = getItemWarehousesById(data,respContent);
			break;
		}
		case "list_by_branch_id":
		{
			err = getListItemWarehousesByBranchId(data,respContent);
			break;
		}
		case "list_by_other_branch_id":
		{
			err = getListItemWarehousesByOtherBranchId(data,respContent);
			break;
		}
		case "list":
		{
			err = getListItemWarehouses(data,respContent);
			break;
		}
		default: {
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			}
		}
		// Runs for every command, including unknown ones, with the same code the method returned.
		verifyContent.append(CommonService.FormatResponse(err,"",""));
	}
	
	/**
	 * Returns 0 when insert gives a positive new id, and -1 otherwise.
	 */
	public int addItemWarehouses(String data,StringBuilder content) {
		int ret=-1;
		ItemWarehouses obj=null;
		int uid = 0;
		
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			
			// If getDaoSQL returns null, the call on dao throws NullPointerException, which the
			// catch below turns into -1.
			ItemWarehousesModel dao = ItemWarehousesModelFactory.getDaoSQL();
			// Gson maps the whole body onto the request wrapper, and obj is the warehouse object
			// found in it, or null. A null obj is passed to insert unchanged.
			ItemWarehousesReqInfo reqInfo =_gson.fromJson(data, ItemWarehousesReqInfo.class);
			obj=reqInfo.getItemWarehouses();
			uid = dao.insert(company_id, branch_id, obj);
			if(uid > 0 ){
				ret = 0;
			}
			
		} catch (Exception ex) {
			logger.error("ItemWarehousesHandler.addItemWarehouses : "+ex.getMessage(), ex);
		}
		// The record goes back, with its new id copied in, only when insert gave a positive id;
		// otherwise the reply has only the status.
		if(obj!=null&&uid>0){
			obj.setItemWarehouseId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_warehouses", obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;

	}
	
	/**
	 * Same flow as add, but the reply echoes the request object rather than a row read back from
	 * the database.
	 */
	public int updateItemWarehouses(String data,StringBuilder content) {
		int ret=-1;
		ItemWarehouses obj=null;
		int uid = 0;
		
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			
			ItemWarehousesModel dao = ItemWarehousesModelFactory.getDaoSQL();
			ItemWarehousesReqInfo reqInfo =_gson.fromJson(data, ItemWarehousesReqInfo.class);
			obj=reqInfo.getItemWarehouses();
			uid = dao.updateByID(company_id, branch_id, obj);
			if(uid > 0 ){
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ItemWarehousesHandler.updateItemWarehouses : "+ex.getMessage(), ex);
		}
		if(obj!=null&&uid>0){
			content.append(CommonService.FormatResponse(ret, "", "item_warehouses", obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;

	}

	
	public int deleteItemWarehouses(String data,StringBuilder content) {
		int ret=-1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemWarehousesModel dao = ItemWarehousesModelFactory.getDaoSQL();
			
			// The id is read as a string from item_warehouses.item_warehouse_id and passed to the
			// model without parsing.
			String id = JsonParserUtil.parseStringValue(data, "item_warehouses", "item_warehouse_id");
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0) { 
				ret =0;
			}
		} catch (Exception ex) {
			 logger.error("ItemWarehousesHandler.deleteItemWarehouses : "+ex.getMessage(), ex);
		}
		 content.append(CommonService.FormatResponse(ret, "", ""));
		return(ret);
	}

	public int getItemWarehousesById(String data,StringBuilder content) {
		int ret=-1;
		try { 
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");

			ItemWarehousesModel dao = ItemWarehousesModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "item_warehouses", "item_warehouse_id");
			ItemWarehouses obj = new ItemWarehouses();
			// selectByID fills obj. It is returned only on a positive result, and the early return
			// skips the failure reply below.
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret=0;
				content.append(CommonService.FormatResponse(ret, "", "item_warehouses", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemWarehousesHandler.getItemWarehousesById: "+ex.getMessage(), ex);
		}			
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}

	public int getListItemWarehouses(String data,StringBuilder content) {
		int ret=-1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			ItemWarehousesModel dao = ItemWarehousesModelFactory.getDaoSQL();
			List<ItemWarehouses> list = new ArrayList<>();
			// This list reads no branch id, unlike the two branch list methods.
			int uid = dao.selectAll(company_id,list);
			if (uid > 0) {
				ret=0;
				content.append(CommonService.FormatResponse(ret, "", "item_warehouses_list", list));
				return(ret);
			}
		} catch (Exception ex) {
			logger.error("ItemWarehousesHandler.getListItemWarehouses : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
	
	/**
	 * Same flow as the branch list, but it calls selectAllByOtherBranchId with the request's
	 * branch id.
	 */
	public int getListItemWarehousesByOtherBranchId(String data,StringBuilder content) {
		int ret=-1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			ItemWarehousesModel dao = ItemWarehousesModelFactory.getDaoSQL();
			List<ItemWarehouses> list = new ArrayList<>();
			int uid = dao.selectAllByOtherBranchId(company_id,branch_id,list);
			if (uid > 0) {
				ret=0;
				content.append(CommonService.FormatResponse(ret, "", "item_warehouses_list", list));
				return(ret);
			}
		} catch (Exception ex) {
			logger.error("ItemWarehousesHandler.getListItemWarehousesByOtherBranchId : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
	
	public int getListItemWarehousesByBranchId(String data,StringBuilder content) {
		int ret=-1;
		try {
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			String branch_id = JsonParserUtil.getBranchId(data);
			ItemWarehousesModel dao = ItemWarehousesModelFactory.getDaoSQL();
			List<ItemWarehouses> list = new ArrayList<>();
			int uid = dao.selectAllByBranchId(company_id,branch_id,list);
			if (uid > 0) {
				ret=0;
				content.append(CommonService.FormatResponse(ret, "", "item_warehouses_list", list));
				return(ret);
			}
		} catch (Exception ex) {
			logger.error("ItemWarehousesHandler.getListItemWarehousesByBranchId : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
}
