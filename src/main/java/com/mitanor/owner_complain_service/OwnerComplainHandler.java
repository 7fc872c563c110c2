/*
 * Routes owner-complaint commands to handler methods, each of which parses the JSON request, calls
 * the owner-complaint DAO and appends one formatted response to the caller's StringBuilder. The
 * handler methods fall into three groups: search and report listings (paged through PagingInfo),
 * create/update/delete writes, and a detail read that also updates a web push-notification record.
 * Writes may trigger OwnerComplainNotification calls, but only after the DAO reports a positive
 * result. One shared instance is built lazily under a lock, and every method returns 0 on success
 * and -1 on any failure or caught exception.
 */
package com.mitanor.owner_complain_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.OwnerComplainNotification;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.push_notifycation_web.PushNotifycationWeb;
import com.mitanor.push_notifycation_web.PushNotifycationWebModel;
import com.mitanor.push_notifycation_web.PushNotifycationWebModelFactory;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersModel;
import com.mitanor.user_service.UsersModelFactory;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-request state, so one instance can serve concurrent calls; all request data lives
 * in locals and in the StringBuilders the caller passes in.
 */
public class OwnerComplainHandler {
	/**
	 * Created on the first getInstance call and then reused for the life of the class.
	 */
	private static OwnerComplainHandler _instance = null;
	/**
	 * Static so the lock exists before any instance and guards only the first creation of
	 * _instance.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson serves every call, both to parse incoming JSON into request-info objects and to
	 * build JSON trees for list and page responses.
	 */
	private final static Gson _gson = new Gson();

	// singleton design pattern
	private OwnerComplainHandler() {
	}

	/**
	 * Uses double-checked locking: the outer null test skips the lock once the instance exists,
	 * and the inner test stops a second thread that also saw null from building another instance
	 * while the first held the lock.
	 */
	public static OwnerComplainHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new OwnerComplainHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * The command string picks one handler; that handler writes the business response into
	 * respContent, and verifyContent then gets a second response carrying only the result code.
	 * Handlers that return int are widened to long in err.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so the default branch and the verify response both
		// report failure.
		long err = -1L;
		switch (cmd) {
		case "add":
			err = addOwnerComplain(data, respContent);
			break;
		case "internal_add":
			err = addInternalOwnerComplain(data, respContent);
			break;
		case "delete":
			err = deleteOwnerComplain(data, respContent);
			break;
		case "update":
			err = updateOwnerComplain(data, respContent);
			break;
		case "update_status":
			err = updateStatusOwnerComplain(data, respContent);
			break;
		case "detail":
			err = getOwnerComplainById(data, respContent);
			break;
		case "list":
			err = getListOwnerComplain(data, respContent);
			break;
		case "search":
			err = getSearchMobileOwnerComplain(data, respContent);
			break;
		case "app_search":
			err = getSearchMobileOwnerComplainByPhone(data, respContent);
			break;
		case "staff_search":
			err = getSearchOwnerComplainByAssignStaff(data, respContent);
			break;
		case "web_search":
			err = getSearchAllOwnerComplain(data, respContent);
			break;
		case "owner_complain_report":
			//report- main owner_complain
			err = getSearchOwnerComplainReport(data, respContent);
			break;
		case "pendent_processing_report":
			//  report-owner_complain not yet processed
			err = getOwnerComplainNotYetProcessedReport(data, respContent);
			break;
		case "eceeding_processing_time_report":
			//report-owner_complain exceeding processing time
			err = getOwnerComplainEceedingProcessingTimeReport(data, respContent);
			break;
		case "finished_processing_report":
			//report-owner_complain finished processing
			err = getOwnerComplainFinishedProcessingReport(data, respContent);
			break;
		// For example, cmd "foo" appends FormatResponse(-1, "Not support") to respContent, and the
		// line after the switch appends FormatResponse(-1, "", "") to verifyContent.
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Filters from the request's owner_complain object, paged by the page object; the DAO fills
	 * both the list and page, and only a positive DAO result produces the list response.
	 */
	public int getSearchMobileOwnerComplain(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			// Gson yields null for empty input, so this guard turns an empty body into the -1
			// response instead of an exception.
			if (dao != null && reqInfo != null) {
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				// Paging values stay strings here and pass unchanged to the DAO, which is also
				// what fills the PagingInfo sent back.
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				OwnerComplain obj = reqInfo.getOwnerComplain();
				// The DAO signals success with a value above zero; zero or below falls through to
				// the empty -1 response at the end.
				int uid = dao.selectAllMobile(company_id, language_id, obj,page_size, page_index, list,page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getSearchMobileOwnerComplain : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Follows the same flow as getSearchMobileOwnerComplain and differs only in calling
	 * selectAllByMobilePhone.
	 */
	public int getSearchMobileOwnerComplainByPhone(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			if (dao != null && reqInfo != null) {
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				OwnerComplain obj = reqInfo.getOwnerComplain();
				int uid = dao.selectAllByMobilePhone(company_id, language_id, obj,page_size, page_index, list,page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getSearchMobileOwnerComplainByPhone : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Chooses one of two DAO queries from the requesting user: when checkReceptionist returns a
	 * positive value and the user id is positive, it runs the wider selectAllOwnerComplain query;
	 * otherwise it runs selectAllByAssignStaffV2.
	 */
	public long getSearchOwnerComplainByAssignStaff(String data, StringBuilder content) {
		long ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			UsersReqInfo reqUsersReqInfo = _gson.fromJson(data,UsersReqInfo.class);
			UsersModel daoUsers = UsersModelFactory.getDaoSQL();
			if (dao != null && reqInfo != null && reqUsersReqInfo!= null) {
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				OwnerComplain obj = reqInfo.getOwnerComplain();
				// Stamps the current date onto the filter before either query uses it; if the
				// request has no owner_complain object this call throws and the catch produces the
				// -1 response.
				obj.setCurrentDate(CommonService.getCurrentDate());
				Users users = reqUsersReqInfo.getUsers();
				// A request without a users object gets an empty Users, so the later getUsersId
				// check sees no positive id and the assigned-staff query is used.
				if(users==null) {
					users = new Users();
				}
				long uid = daoUsers.checkReceptionist(company_id, language_id, users);
				// Both conditions must hold: a positive receptionist check for a user whose id is
				// zero or below still takes the else branch.
				if(uid>0 && users.getUsersId()>0) {
					uid = dao.selectAllOwnerComplain(company_id, language_id, obj,users, page_size, page_index, list,page);
				}else {
					uid = dao.selectAllByAssignStaffV2(company_id, language_id, obj,users, page_size, page_index, list,page);
				}				
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getSearchOwnerComplainByAssignStaff : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Lists complaints through selectAllOwnerComplain for the given users object, using the same
	 * paging and date stamping as the staff search but with no checkReceptionist call.
	 */
	public int getSearchAllOwnerComplain(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			UsersReqInfo reqInfo1 = _gson.fromJson(data,UsersReqInfo.class);
			if (dao != null && reqInfo != null) {
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				OwnerComplain obj = reqInfo.getOwnerComplain();
				obj.setCurrentDate(CommonService.getCurrentDate());
				// reqInfo1 is not in the null guard above, so an empty body already fails that
				// guard before this line is reached.
				Users users = reqInfo1.getUsers();
				if(users==null) {
					users = new Users();
				}
				int uid = dao.selectAllOwnerComplain(company_id, language_id, obj,users, page_size, page_index, list,page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getSearchAllOwnerComplain : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	//report-main owner_complain 
	public int getSearchOwnerComplainReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			if (dao != null && reqInfo != null) {
				OwnerComplain obj = reqInfo.getOwnerComplain();
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				// location_id goes to the DAO as a separate string argument, while room type and
				// room id are converted to long and set on the filter object.
				String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
				String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
				// UtilityConvert.ConvertLong turns the raw string into the long id stored on the
				// filter.
				obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
				String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
				obj.setRoomId(UtilityConvert.ConvertLong(room_id));
				// Passes the filter, location and paging to the report query; a positive result is
				// the only path to the list response.
				int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getSearchOwnerComplainReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// report- owner_complain not yet processed
	public int getOwnerComplainNotYetProcessedReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			if (dao != null && reqInfo != null) {
				OwnerComplain obj = reqInfo.getOwnerComplain();
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
				String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
				obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
				String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
				obj.setRoomId(UtilityConvert.ConvertLong(room_id));
				int uid = dao.selectAllPendingProcessingReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getOwnerComplainNotYetProcessedReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// report-owner_complain exceeding processing time
	public int getOwnerComplainEceedingProcessingTimeReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			if (dao != null && reqInfo != null) {
				OwnerComplain obj = reqInfo.getOwnerComplain();
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
				String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
				obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
				String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
				obj.setRoomId(UtilityConvert.ConvertLong(room_id));
				int uid = dao.selectAllEceedingProcessingTimeReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getOwnerComplainEceedingProcessingTimeReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// report - owner_complain finished processing
	public int getOwnerComplainFinishedProcessingReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			if (dao != null && reqInfo != null) {
				OwnerComplain obj = reqInfo.getOwnerComplain();
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String language_id = JsonParserUtil.getLanguageId(data);
				List<OwnerComplain> list = new ArrayList<OwnerComplain>();
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
				String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
				obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
				String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
				obj.setRoomId(UtilityConvert.ConvertLong(room_id));
				int uid = dao.selectAllFinishedProcessingReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("owner_complain_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getOwnerComplainFinishedProcessingReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/*
	 * This function is used to assign a complain to an internal department.
	 */
	public int addInternalOwnerComplain(String data, StringBuilder content) {
		// Stays 0 unless the DAO write succeeds, and the response after the try keys off this
		// value rather than off ret.
		long uid = 0;
		int ret = -1;
		OwnerComplain obj = null;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			obj = reqInfo.getOwnerComplain();
			// Forces room id 0 and source id 1; addOwnerComplain sets source id 0 instead.
			obj.setRoomId(0L);
			obj.setSourceId(1);
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Saves only when an internal department is given: for internal_department_id "0", ""
			// or missing, internalComment is never called, uid stays 0 and the reply is the empty
			// -1 response.
			if (obj.getInternalDepartmentId() != null && !obj.getInternalDepartmentId().equals("") && !obj.getInternalDepartmentId().equals("0")) {
				uid = dao.internalComment(company_id, obj);
				if (uid > 0) {
					// ret is set before the notification call, so if that call throws, the catch
					// still leaves ret at 0 and the response below still carries the saved object.
					ret = 0;
					// The new id is copied onto the object before notifying, so the notification
					// works with the stored record's id.
					obj.setOwnerComplainId(uid);
					OwnerComplainNotification.getInstance().getOwnerComplainNotification(company_id, language_id, obj);
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.addInternalOwnerComplain : " + ex.getMessage(), ex);
		}
		// Builds the success body from the request object plus the new id; it is not reloaded from
		// the store.
		if (obj != null && uid > 0) {
			obj.setOwnerComplainId(uid);
			content.append(CommonService.FormatResponse(ret, "", "owner_complain", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	

	/**
	 * Creates a complaint from the request's owner_complain object, sends a general notification
	 * and, when a department is assigned, a second department notification.
	 */
	public int addOwnerComplain(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		OwnerComplain obj = null;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			obj = reqInfo.getOwnerComplain();
			// Marks the record as source 0 with internal department "0", in contrast to the
			// internal add path.
			obj.setSourceId(0);
			obj.setInternalDepartmentId("0");
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// insert returns the new record id; a value of zero or below leaves ret at -1 and the
			// response empty.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
				obj.setOwnerComplainId(uid);
				OwnerComplainNotification.getInstance().getOwnerComplainNotification(company_id, language_id, obj);
				// Department notification is sent only for an assigned department id above 0,
				// after the general one.
				if(obj.getAssignDepartmentId()>0)
				{
					OwnerComplainNotification.getInstance().getOwnerComplainNotificationAssignDepartment(company_id, language_id, obj);
				}
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.addOwnerComplain : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			obj.setOwnerComplainId(uid);
			content.append(CommonService.FormatResponse(ret, "", "owner_complain", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Loads the stored record into old first so the update can tell whether the assigned
	 * department changed, and sends a department notification only when it did.
	 */
	public int updateOwnerComplain(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		OwnerComplain obj = null;
		// Starts as an empty object that selectByID fills; its id stays at whatever the empty
		// object holds when no record is found.
		OwnerComplain old = new OwnerComplain();
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			obj = reqInfo.getOwnerComplain();
			uid = dao.selectByID(company_id,language_id,String.valueOf(obj.getOwnerComplainId()), old);
			// Both a positive DAO result and a positive loaded id are needed before writing, so an
			// id that matches no record is not updated.
			if (uid > 0 && old.getOwnerComplainId()>0) {
				uid = dao.updateByID(company_id, obj);
				if (uid > 0) {
					ret = 0;
					// Compares the new assigned department with the stored one; an unchanged value
					// sends no notification.
					if(obj.getAssignDepartmentId() != old.getAssignDepartmentId())
					{
						OwnerComplainNotification.getInstance().getOwnerComplainNotificationAssignDepartment(company_id, language_id, obj);
					}
				}
			}
		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.updateOwnerComplain : " + ex.getMessage(), ex);
		}
		// uid here is the update result when the update ran, else the select result; if the select
		// was positive but the loaded id was not, the response includes the request object while
		// ret stays -1.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "owner_complain", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Passes the request object to updateStatusByID and echoes that same object back on success;
	 * the stored record is not read again.
	 */
	public int updateStatusOwnerComplain(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		OwnerComplain obj = null;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			OwnerComplainReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReqInfo.class);
			obj = reqInfo.getOwnerComplain();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateStatusByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.updateStatusOwnerComplain : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "owner_complain", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Deletes by the owner_complain_id string from the request, and the response carries only the
	 * result code with no body.
	 */
	public int deleteOwnerComplain(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "owner_complain", "owner_complain_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.deleteOwnerComplain : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Reads one complaint for a user, then marks the matching web push notification through
	 * updateOwnerComplainByID; the complaint is returned only when both the read and that update
	 * give positive results.
	 */
	public long getOwnerComplainById(String data, StringBuilder content) {
		long ret = -1;
		long uid = -1;
		try {
			PushNotifycationWebModel daoPushNotifycation = PushNotifycationWebModelFactory.getDaoSQL();
			UsersModel daoUsers = UsersModelFactory.getDaoSQL();
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "owner_complain", "owner_complain_id");
			OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
			UsersReqInfo reqUsersReqInfo = _gson.fromJson(data,UsersReqInfo.class);
			OwnerComplainReply reply = reqInfo.getOwnerComplainReply();
			// With no reply object in the request, a default reply with client status 1 is passed
			// to the lookup.
			if(reply==null) {
				reply = new OwnerComplainReply();
				reply.setClientStatus(1);
			}
			Users users = reqUsersReqInfo.getUsers();
			if(users==null) {
				users = new Users();
			}
			OwnerComplain obj = new OwnerComplain();	
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The receptionist check runs only for a positive user id, and its positive result is
			// stored on the user as the receptionist value before the lookup.
			if(users.getUsersId()>0) {
				uid = daoUsers.checkReceptionist(company_id, language_id, users);
				if(uid>0) {
					users.setReceptionist(uid);
				}
			}
			// Fills obj from the store using the id, the user and the reply settings; uid is then
			// reused for the push-notification update.
			uid = dao.selectByID(company_id, language_id, id, users,reply,obj);	
			if (uid > 0) {
				PushNotifycationWeb objPushNotifycationWeb = new PushNotifycationWeb();
				objPushNotifycationWeb.setRoomId(obj.getRoomId());
				objPushNotifycationWeb.setUsersId(users.getUsersId());
				// The push record is keyed by the complaint's room, the requesting user and the
				// complaint id as notification id.
				objPushNotifycationWeb.setNotifycationId(obj.getOwnerComplainId());
				uid = daoPushNotifycation.updateOwnerComplainByID(company_id, language_id, objPushNotifycationWeb);
				// A found complaint still yields the empty -1 response when the push-notification
				// update returns zero or less.
				if(uid>0)
				{
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "owner_complain", obj));
					return ret;
				}
			} 
		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getOwnerComplainById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns every complaint for the company and language with no filter or paging; unlike the
	 * search methods, the list goes under owner_complain_list without a page object.
	 */
	public int getListOwnerComplain(String data, StringBuilder content) {
		int ret = -1;
		try {
			OwnerComplainModel dao = OwnerComplainModelFactory.getDaoSQL();
			List<OwnerComplain> list = new ArrayList<OwnerComplain>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "owner_complain_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("OwnerComplainHandler.getListOwnerComplain : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}


}
