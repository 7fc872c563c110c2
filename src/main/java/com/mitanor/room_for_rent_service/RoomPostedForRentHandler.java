/*
 * Turns a command name and a JSON request string into create, read, update, delete, listing and
 * search operations on rent postings. process picks a method by command. Each method parses the
 * same JSON with Gson and JsonParserUtil to get the posting, company id and language id, calls the
 * SQL model from RoomPostedForRentModelFactory, and appends one formatted response to the caller's
 * builder. Writes are recorded through LogDataBaseCommon after a positive model result. Failures,
 * including exceptions inside a method, end as a negative code rather than a thrown exception.
 */
package com.mitanor.room_for_rent_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.customer_service.Customers;
import com.mitanor.customer_service.CustomersReqInfo;
import com.mitanor.log_database_service.LogDataBaseCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RoomPostedForRentHandler {

	/**
	 * Created lazily and shared by every caller; the handler keeps no per-request instance state.
	 */
	private static RoomPostedForRentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * One shared Gson, used both for parsing requests and for building the paged result trees.
	 */
	private static final Gson _gson = new Gson();
	
	private RoomPostedForRentHandler() { }

	/**
	 * The unlocked check lets later calls skip locking, and the second check under the lock stops
	 * two threads racing on the first call from both constructing an instance.
	 */
	public static RoomPostedForRentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomPostedForRentHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent receives the full response written by the chosen method, while verifyContent
	 * gets only the result code with empty text. Both are appended to, so a reused builder would
	 * end up holding two responses.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so the default branch and the verify line both report
		// -1.
		long err = -1;
		switch (cmd) {
		case "add":
			err = addRoomPostedForRent(data, respContent);
			break;
		case "delete":
			err = deleteRoomPostedForRent(data, respContent);
			break;
		case "update":
			err = updateRoomPostedForRent(data, respContent);
			break;
		case "update_status":
			err = updateStatusRoomPostedForRent(data, respContent);
			break;
		case "detail":
			err = getRoomPostedForRentById(data, respContent);
			break;
		case "request_list":
			err = getRoomPostedForRentRequestListById(data, respContent);
			break;
		case "list":
			err = getListRoomPostedForRent(data, respContent);
			break;
		case "look_for_rent":
			err = getSearchApartmentLookForRent(data, respContent);
			break;
		case "search":
			err = getSearchRoomPostedForRent(data, respContent);
			break;
		case "owners_search":
			err = getOwnersSearchRoomPostedForRent(data, respContent);
			break;
		case "report":
			err = getReportRoomPostedForRent(data, respContent);
			break;			
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}	
	
	/**
	 * Returns 0 on success, -100 for a bad room or owner id, the model's own non-positive code
	 * when the insert fails, or -1 on any exception, such as a request with no
	 * room_posted_for_rent object or a null model.
	 */
	public long addRoomPostedForRent(String data, StringBuilder content) {
		long uid = 0, ret = -1;
		RoomPostedForRent obj = null;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			obj = reqInfo.getRoomPostedForRent();
			String company_id = JsonParserUtil.getCompanyId(data);
			//Check room_id or owner_id invalid
			if (obj.getRoomId() <= 0 || obj.getOwnerId() <= 0) {
				// Returning from inside try skips the shared response block below, so this message
				// is the only thing appended; a zero or negative id for either field lands here.
				ret = -100;
				content.append(CommonService.FormatResponse(ret, "", "Please check room id and owner id. Your data are invalid."));
				return ret;
			}			
			// A positive result is used as the new posting id: with 57, ret becomes 0 and the
			// response carries the posting with id 57.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				// Logged with null as the previous value because the row is new; the creator
				// fields from the request body name the actor.
				LogDataBaseCommon.getInstance().logDataObject(company_id, "add", obj.getCreatedById(), obj.getCreatedByName(),
						"room_posted_for_rent", "pms", null, obj);
				ret = 0;
			} else {
				// Passes the model's zero or negative code on unchanged, so callers can tell it
				// apart from the -1 of an exception.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.addRoomPostedForRent : " + ex.getMessage(), ex);
		}
		
		// Both checks are needed: obj is null when parsing failed, and uid is 0 when the insert
		// never ran or failed.
		if (obj != null && uid > 0) {
			obj.setRoomPostedForRentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent", obj ));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Loads the stored row before updating so the log entry can hold both the old and the new
	 * values. Returns 0 on success, -100 for bad room or owner ids, the update's non-positive
	 * code, or -1 when the row is not found or an exception occurs.
	 */
	public long updateRoomPostedForRent(String data, StringBuilder content) {
		long ret = -1,uid = 0;
		// old_obj starts empty and is filled by selectByID; it serves only as the previous value
		// in the log.
		RoomPostedForRent obj = null,old_obj = new RoomPostedForRent();
		try {		
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			obj = reqInfo.getRoomPostedForRent();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			//Check room_id or owner_id invalid
			if (obj.getRoomId() <= 0 || obj.getOwnerId() <= 0) {
				ret = -100;
				content.append(CommonService.FormatResponse(ret, "", "Please check room id and owner id. Your data are invalid."));
				return ret;
			}			
			// The model looks rows up by a string id. A lookup result of 0 or less leaves ret at
			// -1, and the update is never attempted.
			uid = dao.selectByID(company_id, language_id, obj.getRoomPostedForRentId() + "", old_obj);
			if (uid > 0 ) {
				uid = dao.updateByID(company_id, language_id, obj);
				if (uid > 0) {
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update", obj.getCreatedById(), obj.getCreatedByName(),
							"room_posted_for_rent", "pms", old_obj, obj);
					ret = 0;
				} else {
					// A failed update passes its code on, unlike a failed lookup. uid is
					// non-positive here too, so the response below carries no object.
					ret = uid;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.updateRoomPostedForRent : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Changes only the status, without the room and owner id check used by add and update. A
	 * failed lookup and a failed status update both leave ret at -1.
	 */
	public long updateStatusRoomPostedForRent(String data, StringBuilder content) {
		long ret = -1,uid = 0;
		RoomPostedForRent obj = null,old_obj = new RoomPostedForRent();
		try {		
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			obj = reqInfo.getRoomPostedForRent();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.selectByID(company_id, language_id, obj.getRoomPostedForRentId() + "", old_obj);
			
			if (uid > 0 ) {
				uid = dao.updateStatusByID(company_id, obj);
				if (uid > 0) {
					LogDataBaseCommon.getInstance().logDataObject(company_id, "update_status", obj.getCreatedById(), obj.getCreatedByName(),
							"room_posted_for_rent", "pms", old_obj, obj);
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.updateStatusRoomPostedForRent : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent", obj ));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Deletes by the posting id in the request without reading the row first, so the log gets the
	 * request body as its value and null as the previous one. Returns 0 on a positive model result
	 * and -1 otherwise.
	 */
	public int deleteRoomPostedForRent(String data, StringBuilder content) {
		int ret = -1;
		RoomPostedForRent obj = null;
		try {		
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			obj = reqInfo.getRoomPostedForRent();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, obj.getRoomPostedForRentId() + "");
			if (uid > 0) {
				LogDataBaseCommon.getInstance().logDataObject(company_id, "delete", obj.getCreatedById(), obj.getCreatedByName(),
						"room_posted_for_rent", "pms", null, obj);
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.deleteRoomPostedForRent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}		
	
	/**
	 * Reads the id straight from the nested room_posted_for_rent.room_posted_for_rent_id field. It
	 * also parses a customers section from the same payload, which the model's Customers overload
	 * of selectByID receives along with the id.
	 */
	public int getRoomPostedForRentById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_posted_for_rent", "room_posted_for_rent_id");
			RoomPostedForRent obj = new RoomPostedForRent();
			CustomersReqInfo reqInfo1 = _gson.fromJson(data, CustomersReqInfo.class);
			Customers cus = reqInfo1.getCustomers();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The model fills obj in place. Success returns from inside try, so the empty fallback
			// response below is appended only on failure or exception.
			int uid = dao.selectByID(company_id, language_id, id, cus, obj);  
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.getRoomPostedForRentById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same id lookup as detail, but through selectRequestListByID and with no customer section;
	 * the filled posting goes out under the same room_posted_for_rent key.
	 */
	public int getRoomPostedForRentRequestListById(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "room_posted_for_rent", "room_posted_for_rent_id");
			RoomPostedForRent obj = new RoomPostedForRent();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectRequestListByID(company_id, language_id, id, obj);  
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.getRoomPostedForRentRequestListById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
	
	/**
	 * Unpaged list: the request's posting is passed as the filter object, matches are added to
	 * list, and the result goes out under room_posted_for_rent_list with no page data.
	 */
	public int getListRoomPostedForRent(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			List<RoomPostedForRent> list = new ArrayList<RoomPostedForRent>();
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			RoomPostedForRent obj = reqInfo.getRoomPostedForRent();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "room_posted_for_rent_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.getListRoomPostedForRent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
	
	/**
	 * Paged search that, like detail, also passes the payload's customers section to the model.
	 * Page size and index stay strings as read; the model fills both list and page.
	 */
	public int getSearchApartmentLookForRent(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			List<RoomPostedForRent> list = new ArrayList<RoomPostedForRent>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			RoomPostedForRent obj = reqInfo.getRoomPostedForRent();
			CustomersReqInfo reqInfo1 = _gson.fromJson(data, CustomersReqInfo.class);
			Customers cus = reqInfo1.getCustomers();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllLookForRent(company_id, language_id, obj, cus, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// The list and the paging info are wrapped in one JsonObject, so the client gets
				// room_posted_for_rent_list and page together.
				JsonObject json = new JsonObject();
				json.add("room_posted_for_rent_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.getSearchApartmentLookForRent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged search through selectAllOwnersSearch with the request's posting as the filter; the
	 * response has the same shape as look_for_rent.
	 */
	public int getOwnersSearchRoomPostedForRent(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			List<RoomPostedForRent> list = new ArrayList<RoomPostedForRent>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			RoomPostedForRent obj = reqInfo.getRoomPostedForRent();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllOwnersSearch(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_posted_for_rent_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.getOwnersSearchRoomPostedForRent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Uses the paged selectAll overload, so unlike list it also returns the page info filled by
	 * the model.
	 */
	public int getSearchRoomPostedForRent(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			List<RoomPostedForRent> list = new ArrayList<RoomPostedForRent>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			RoomPostedForRent obj = reqInfo.getRoomPostedForRent();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_posted_for_rent_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.getSearchRoomPostedForRent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged report whose room filters come from a separate rooms section of the payload.
	 */
	public int getReportRoomPostedForRent(String data, StringBuilder content) {
		int ret = -1;
		try {
			RoomPostedForRentModel dao = RoomPostedForRentModelFactory.getDaoSQL();
			List<RoomPostedForRent> list = new ArrayList<RoomPostedForRent>();
			String company_id = JsonParserUtil.getCompanyId(data);
			RoomPostedForRentReqInfo reqInfo = _gson.fromJson(data, RoomPostedForRentReqInfo.class);
			RoomPostedForRent obj = reqInfo.getRoomPostedForRent();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// location_id is not set on the posting here; it is passed to the model as its own
			// string argument.
			String location_id = JsonParserUtil.getProperties(data,"rooms","location_id");
			String room_type_id = JsonParserUtil.getProperties(data,"rooms","room_type_id");
			// These overwrite any room type and room id from the posting section, so the report
			// filters by the rooms values after conversion to long.
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			String room_id = JsonParserUtil.getProperties(data,"rooms","room_id");
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("room_posted_for_rent_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("RoomPostedForRentHandler.getReportRoomPostedForRent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
