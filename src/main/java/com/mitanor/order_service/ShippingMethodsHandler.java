/*
 * Dispatches shipping-method commands by parsing JSON request text, calling the SQL model and
 * appending formatted replies. process picks a method by command name, and each method writes its
 * own reply into respContent and returns 0 on success or -1 otherwise. process then formats that
 * code into verifyContent. Each method fetches the model through ShippingMethodsModelFactory on
 * every call, and catches exceptions raised while parsing or calling the model, logging them and
 * replying with -1.
 */
package com.mitanor.order_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ShippingMethodsHandler {
/**
 * Set once under createLock_; the private constructor leaves getInstance as the only way to obtain
 * an instance.
 */
private static ShippingMethodsHandler _instance = null;
	
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Shared by every call and used only to parse request bodies into ShippingMethodsReqInfo.
	 */
	private static final Gson _gson = new Gson();
	
	private ShippingMethodsHandler() {
		
	}
	
	public static ShippingMethodsHandler getInstance() {
		if(_instance == null) {
			
			createLock_.lock();
			try {
				if(_instance == null) {
					_instance = new ShippingMethodsHandler();
				}
			}finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Process all commands
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		// Command names match exactly and case-sensitively. A null cmd makes the switch throw
		// NullPointerException before any reply is written.
		switch(cmd) {
		case "add":{
		        err = addShippingMethods(data, respContent);
		}
		break;	
		
		case "delete":{
		        err = deleteShippingMethods(data, respContent);
		}
		break;
		
		case "update":{
		        err = updateShippingMethods(data, respContent);
		}
		break;
		
		case "detail":{
		        err = getShippingMethodsById(data, respContent);
		}
		break;
		
		case "list":{
		        err = getListShippingMethods(data, respContent);
		}
		break;
				
		// Unknown commands get a "Not support" reply with err -1, which still flows into
		// verifyContent below.
		default:{
			err = -1;
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			}
			break;
		}
		
		// Runs after every command that returns normally, so verifyContent gets a status-only
		// reply of 0 or -1 beside the fuller respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Add new record
	 */
	public int addShippingMethods(String data, StringBuilder content){
		int uid = 0;
		int ret =  -1;
		ShippingMethods obj = null;
		
		try {
			ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
			
			// Expects the record nested under the key shipping_methods, e.g.
			// {"shipping_methods":{"shipping_method_name":"Post","status":1}}. If Gson yields no
			// wrapper or no inner object, a later call throws and the catch logs it.
			ShippingMethodsReqInfo reqInfo = _gson.fromJson(data, ShippingMethodsReqInfo.class);
			obj = reqInfo.getShippingMethods();
			uid = dao.insert(obj);
			// insert passes back the procedure's first column; a positive value is taken as the
			// new id, while 0 or -1 counts as failure.
			if(uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("ShippingMethodsHandler.addShippingMethods : " + ex.getMessage(), ex);
		}
		
		// On success the new id is written into the request object so the reply echoes the record
		// with its id; e.g. insert returning 42 gives shipping_method_id 42 in the reply.
		if(obj != null && uid > 0) {
			obj.setShippingMethodId(uid);
			content.append(CommonService.FormatResponse(ret, "", "shipping_methods", obj));
			
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Update existing by ID
	 */
	public int updateShippingMethods(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		ShippingMethods obj = null;
		
		try {
			ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
			ShippingMethodsReqInfo reqInfo = _gson.fromJson(data, ShippingMethodsReqInfo.class);
			obj = reqInfo.getShippingMethods();
			uid = dao.updateByID(obj);
			if(uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("ShippingMethodsHandler.updateShippingMethods : " + ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0) {
			// The reply echoes the request object as sent, not a re-read row, so date fields hold
			// whatever the request carried.
			content.append(CommonService.FormatResponse(ret, "", "shipping_methods", obj));
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Delete data by ID
	 */
	public int deleteShippingMethods(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
			
			// Only the shipping_method_id value is taken from the body; the SQL model binds it
			// unchanged as text.
			String id = JsonParserUtil.parseStringValue(data, "shipping_method_id");
			int uid = dao.deleteByID(id);
			if(uid > 0) {
				ret = 0;
			}
		}catch(Exception ex) {
			logger.error("ShippingMethodsHandler.deleteShippingMethods : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Get data by ID
	 */
	public int getShippingMethodsById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
			
			String id = JsonParserUtil.parseStringValue(data, "shipping_method_id");
			// Filled in place by selectByID and sent back only when that call reports a found row.
			ShippingMethods obj = new ShippingMethods();
			
			int uid = dao.selectByID(id, obj);
			// On not found or on error this returns -1 with a reply that carries no object.
			if(uid <= 0) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}
			ret = 0;
			content.append(CommonService.FormatResponse(ret, "", "shipping_methods", obj));
			
			return ret;
		}catch(Exception ex ) {
			logger.error("ShippingMethodsHandler.getShippingMethodsById: " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
			return ret;
		}
	}
	
	/**
	 * Get all data list 
	 */
	public int getListShippingMethods(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ShippingMethodsModel dao = ShippingMethodsModelFactory.getDaoSQL();
			
			List<ShippingMethods> list = new ArrayList<ShippingMethods>();
			// data is not used here. The list is filled in place and sent whole, so an empty table
			// still gives ret 0 with an empty list.
			int uid = dao.selectAll(list);
			
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "shipping_methods_list", list));
				return ret;
				
			}
		}catch(Exception ex) {
			logger.error("ShippingMethodsHandler.getListShippingMethods : " + ex.getMessage(), ex);
		}
		
		// Reached on a non-positive model result or after an exception; any rows collected before
		// a failure are left out of the reply.
		content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
}
