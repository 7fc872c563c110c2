/*
 * Routes a store command name to one of six handlers, each of which parses the JSON request, calls
 * the SQL store DAO, and appends a formatted response to respContent. Every handler returns 0 on
 * success or -1 on failure. Exceptions are logged, not rethrown. process then appends a
 * status-only copy of that code to verifyContent. A single shared instance is created lazily under
 * a lock.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class StoreHandler {
	private static StoreHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private StoreHandler() {
	}

	public static StoreHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// The second null check inside the lock stops two threads that both passed the
				// first check from each building an instance.
				if (_instance == null) {
					StoreHandler inst = new StoreHandler();
					_instance = inst;
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		// Starts at -1, so an unknown command reports -1 in both responses.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addStore(data, respContent);
			break;
		case "delete":
			err = deleteStore(data, respContent);
			break;
		case "update":
			err = updateStore(data, respContent);
			break;
		case "detail":
			err = getStoreById(data, respContent);
			break;
		case "list":
			err = getListStore(data, respContent);
			break;
		case "list_store":
			err = getListStoreMobile(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(
					err, "Not support")); // unsupported command
			break;
		}
		// Carries only the status code, with empty fields, whatever the command returned in
		// respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));

	}
	
	public int addStore(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		Store obj = null;
		try {
			StoreModel dao = StoreModelFactory.getDaoSQL();
			StoreReqInfo reqInfo = _gson.fromJson(data, StoreReqInfo.class);
			obj = reqInfo.getStore();
			String company_id = JsonParserUtil.getCompanyId(data);
			// insert returns the new store id, so any positive value counts as success.
			uid = dao.insert(company_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("StoreHandler.addStore : " + ex.getMessage(), ex);
		}
		
		// obj stays null if parsing failed, so only the error code is sent. For example, if insert
		// returns 42, the store is echoed back with store id 42.
		if (obj != null && uid > 0) {
			obj.setStoreId(uid);
			content.append(CommonService.FormatResponse(ret, "", "store", obj));
		} else 
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}

	public int updateStore(String data, StringBuilder content) {
		int ret = -1;
		// Declared long although updateByID returns int. A positive result counts as success.
		long uid = 0;
		Store obj = null;
		try {
			StoreModel dao = StoreModelFactory.getDaoSQL();
			StoreReqInfo reqInfo = _gson.fromJson(data, StoreReqInfo.class);
			obj = reqInfo.getStore();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("StoreHandler.updateStore : " + ex.getMessage(), ex);
		} 
		if (obj != null && uid > 0) {
			// Echoes the store as sent in the request, not as reloaded from the database.
			content.append(CommonService.FormatResponse(ret, "", "store", obj));
		} else 
			content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}

	public int deleteStore(String data, StringBuilder content) {
		int ret = -1;
		try {
			StoreModel dao = StoreModelFactory.getDaoSQL();
			// The id is read from the store_id field inside the "store" object of the request.
			String id = JsonParserUtil.parseStringValue(data, "store", "store_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("StoreHandler.deleteStore : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getStoreById(String data, StringBuilder content) {
		int ret = -1;
		try {
			StoreModel dao = StoreModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "store", "store_id");
			Store obj = new Store();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills the passed Store in place. A positive result means it was found.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "store", obj));
				// Returns early so the empty fallback response below is not appended as well.
				return ret;
			} 
		} catch (Exception ex) {
			logger.error("StoreHandler.getStoreById: " + ex.getMessage(), ex);
		} 
		// Reached when the lookup returns zero or less, or when any step throws.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListStore(String data, StringBuilder content) {
		int ret = -1;
		try {
			StoreModel dao = StoreModelFactory.getDaoSQL();
			List<Store> list = new ArrayList<Store>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectAll fills list. A result of zero or less yields -1 with no list in the
			// response.
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "store_list", list));
				return ret;
			} 
		} catch (Exception ex) {
			logger.error("StoreHandler.getListStore : " + ex.getMessage(), ex);
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int getListStoreMobile(String data, StringBuilder content) {
		int ret = -1;
		try {
			StoreModel dao = StoreModelFactory.getDaoSQL();
			List<Store> list = new ArrayList<Store>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String longitude = JsonParserUtil.getProperties(data, "store", "longitude");
			String latitude = JsonParserUtil.getProperties(data, "store", "latitude");
			// Coordinates are optional, so missing or empty values stay 0.0. A malformed number
			// makes parseDouble throw, and the method then reports -1.
			double client_latitude = 0.0;
			double client_longitude = 0.0;
			if (longitude != null && !longitude.equals(""))
				client_longitude = Double.parseDouble(longitude);
			if (latitude != null && !latitude.equals(""))
				client_latitude = Double.parseDouble(latitude);
			
			int uid = dao.selectAllMobile(company_id, language_id, list);
			if (uid > 0) {
				// Distances are set only when both coordinates are nonzero. For example, longitude
				// "105.8" with latitude "" leaves latitude 0.0, so no distances are set, but the
				// list is still sorted.
				if (client_longitude != 0.0 && client_latitude != 0.0)
					list = calculationDistance(client_latitude, client_longitude, list);
				
				Collections.sort(list, new StoreComparator());
				
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "store_list", list));
				return ret;
			} 
		} catch (Exception ex) {
			logger.error("StoreHandler.getListStoreMobile : " + ex.getMessage(), ex);
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// Sets on each store its distance from the client's position
	private List<Store> calculationDistance(Double client_latitude, Double client_longitude, List<Store> list) {

		// Writes each distance into the stores of the given list and returns that same list.
		for (int i = 0; i < list.size(); i++) {
			Store obj = list.get(i);
			double value = JsonParserUtil.calculationDistance(client_latitude, client_longitude, obj.getLatitude(), obj.getLongitude());
			list.get(i).setSpace(value);
		}
		
		return list;
	}
	


}
