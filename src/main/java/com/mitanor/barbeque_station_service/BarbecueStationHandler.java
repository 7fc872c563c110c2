/*
 * Handles barbecue station commands. process maps a command string to one method, which parses the
 * JSON request, calls the SQL DAO from BarbecueStationModelFactory and appends a formatted
 * response to respContent. Each method returns 0 on success and -1 or a DAO code otherwise, and
 * process copies that code into verifyContent. One shared instance and one shared Gson serve every
 * call, and the handler keeps no per-request state.
 */
package com.mitanor.barbeque_station_service;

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

public class BarbecueStationHandler {

	/**
	 * Lazily created singleton; getInstance takes the lock only while the instance is still null.
	 */
	private static BarbecueStationHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private BarbecueStationHandler() {
		
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static BarbecueStationHandler getInstance() {
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null) {
					_instance = new BarbecueStationHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * The caller must supply both builders; this method only appends to them and never clears
	 * them.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		
		long err = -1;
		
		switch (cmd) {
			case "add":
				err = addBarbecueStation(data, respContent);
				break;
			case "delete":
				err = deleteBarbecueStation(data, respContent);
				break;
			case "update":
				err = updateBarbecueStation(data, respContent);
				break;
			case "detail":
				err = getBarbecueStationById(data, respContent);
				break;
			case "list":
				err = getListBarbecueStation(data, respContent);
				break;
			case "list_by_room_id":
				err = getListBarbecueStationByRoomId(data, respContent);
				break;
			case "search":
				err = getSearchBarbecueStation(data, respContent);
				break;
            // Unknown commands leave err at -1, so both the response and the verify text report
            // failure.
            default:
            	respContent.append(CommonService.FormatResponse(err, "Not support"));
		    	break;
		}
		// This runs for every command, including unknown ones, and carries only the code, with an
		// empty message and no data.
		verifyContent.append(CommonService.FormatResponse(err, "" , ""));
	}
	
	/**
	 * Success needs a positive generated id from insert. For example, insert returning 42 gives
	 * ret 0 and a response whose barbecue_station has id 42. Any exception, including one from a
	 * null DAO, is logged and leaves ret -1 with an empty payload.
	 */
	public long addBarbecueStation(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		BarbecueStation obj = null;
		try {
			BarbecueStationModel dao = BarbecueStationModelFactory.getDaoSQL();
	    	BarbecueStationReqInfo reqInfo = _gson.fromJson(data, BarbecueStationReqInfo.class);
	    	obj = reqInfo.getBarbecueStation();
	    	
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	uid = dao.insert(company_id, obj);
	    	if (uid > 0) {
	    		ret = 0;
	    	}
		} catch (Exception ex) {
			logger.error("BarbecueStationHandler.addBarbecueStation : " + ex.getMessage(), ex);
		}
		// obj can be non-null while uid is still 0 when insert fails, so both are checked before
		// the station is echoed.
		if (obj != null && uid > 0) {
			obj.setBarbecueStationId(uid);			
			content.append(CommonService.FormatResponse(ret, "" , "barbecue_station", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * When updateByID returns a positive value, the response echoes the request's station as sent,
	 * not a fresh read from the database.
	 */
	public long updateBarbecueStation(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		BarbecueStation obj = null;
		try {
			BarbecueStationModel dao = BarbecueStationModelFactory.getDaoSQL();
	    	BarbecueStationReqInfo reqInfo = _gson.fromJson(data, BarbecueStationReqInfo.class);
	    	obj = reqInfo.getBarbecueStation();
	    	
	    	String company_id = JsonParserUtil.getCompanyId(data);
	    	String language_id = JsonParserUtil.getLanguageId(data);
	    	uid = dao.updateByID(company_id, language_id, obj);
	    	if (uid > 0) {
	    		ret = 0;
	    	}
		} catch (Exception ex) {
			logger.error("BarbecueStationHandler.updateBarbecueStation : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "" , "barbecue_station", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * The id is read as a string from barbecue_station.barbecue_station_id. Non-positive DAO
	 * results become the return code as they are, so a result of -2 reaches the caller as -2; an
	 * exception leaves -1.
	 */
	public int deleteBarbecueStation(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationModel dao = BarbecueStationModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "barbecue_station", "barbecue_station_id");
			String company_id = JsonParserUtil.getCompanyId(data);
	    	int uid = dao.deleteByID(company_id, id);
	    	if (uid > 0) {
				ret = 0;
			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationHandler.deleteBarbecueStation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getBarbecueStationById(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationModel dao = BarbecueStationModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "barbecue_station", "barbecue_station_id");
			// selectByID fills this empty station in place; it is sent only when the call returns
			// a positive value.
			BarbecueStation obj = new BarbecueStation();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
        	int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "barbecue_station", obj));
				// Returning here skips the failure response below, so that response runs only on a
				// non-positive result or an exception.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationHandler.getBarbecueStationById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	
	public int getListBarbecueStation(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationModel dao = BarbecueStationModelFactory.getDaoSQL();
			List<BarbecueStation> list = new ArrayList<BarbecueStation>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// A result of 0 or less yields -1 and no list, even if the DAO added entries to it.
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "barbecue_station_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationHandler.getListBarbecueStation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListBarbecueStationByRoomId(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationModel dao = BarbecueStationModelFactory.getDaoSQL();
			List<BarbecueStation> list = new ArrayList<BarbecueStation>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The room id comes from the request's room_contacts object, not from
			// barbecue_station.
			String room_id = JsonParserUtil.getProperties(data, "room_contacts", "room_id");
			int uid = dao.selectAllByRoomId(company_id, language_id, room_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "barbecue_station_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationHandler.getListBarbecueStationByRoomId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchBarbecueStation(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationModel dao = BarbecueStationModelFactory.getDaoSQL();
			List<BarbecueStation> list = new ArrayList<BarbecueStation>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The request's barbecue_station acts as the search filter; it is null when that key
			// is absent.
			BarbecueStationReqInfo reqInfo = _gson.fromJson(data, BarbecueStationReqInfo.class);
	    	BarbecueStation obj = reqInfo.getBarbecueStation();			
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// page starts empty and is handed to the DAO together with the page size and index,
			// which are passed on as strings; it is then sent back as it stands after the call.
			PagingInfo page = new PagingInfo();				
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// The list and page go into one JSON object, so the response holds
				// barbecue_station_list and page side by side.
				JsonObject json = new JsonObject();
				json.add("barbecue_station_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationHandler.getSearchBarbecueStation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
