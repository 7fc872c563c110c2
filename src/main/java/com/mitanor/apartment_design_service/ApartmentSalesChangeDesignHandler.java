/*
 * Routes a command string to one of the apartment sales change design operations. Each operation
 * reads the JSON request with Gson and JsonParserUtil, calls the SQL model returned by
 * ApartmentSalesChangeDesignModelFactory, and appends one formatted reply to the caller's
 * StringBuilder. Every operation starts from -1 and turns that into 0 only when the model returns
 * a positive value. Exceptions are logged rather than thrown, so the caller gets a status code
 * back instead of an exception. The handler keeps no per-request state; the only shared pieces are
 * the single instance and one static Gson.
 */
package com.mitanor.apartment_design_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesChangeDesignHandler {
	/**
	 * Created lazily by getInstance and stays null until the first call.
	 */
	private static ApartmentSalesChangeDesignHandler _instance = null;
	/**
	 * Guards creation of _instance so that first calls racing each other build it once.
	 */
	private final static Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();

	private ApartmentSalesChangeDesignHandler() {
	}

	/**
	 * The outer null check skips locking once the instance exists. The inner check is made while
	 * holding createLock_, so a second thread that also passed the outer check does not build
	 * another instance.
	 */
	public static ApartmentSalesChangeDesignHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesChangeDesignHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Runs one command and writes two replies: the operation's own reply into respContent and a
	 * bare status reply into verifyContent. The status is whatever the operation returned, for
	 * example 0 after a successful add or -2 when approval is refused. An unknown cmd such as
	 * "copy" leaves err at -1, so both builders get -1. cmd must be non-null, because a switch on
	 * a null String throws NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesChangeDesign(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesChangeDesign(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesChangeDesign(data, respContent);
			break;
		case "approval":
			err = approveApartmentSalesChangeDesign(data, respContent);
			break;
		case "reject":
			err = rejectApartmentSalesChangeDesign(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesChangeDesignById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesChangeDesign(data, respContent);
			break;
		case "search":
			err = getSearchApartmentSalesChangeDesign(data, respContent);
			break;
		case "report":
			err = getReportApartmentSalesChangeDesign(data, respContent);
			break;
		
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addApartmentSalesChangeDesign(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentSalesChangeDesign obj = null;
		List<ApartmentSalesChangeDesignDetail> list = null;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			// The same JSON text is parsed twice: once into ApartmentSalesChangeDesignReqInfo for
			// the header record and once into ApartmentSalesChangeDesignDetailReqInfo for its
			// detail rows.
			ApartmentSalesChangeDesignReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignReqInfo.class);
			obj = reqInfo.getApartmentSalesChangeDesign();
			ApartmentSalesChangeDesignDetailReqInfo reqDetailInfo = _gson.fromJson(data,
					ApartmentSalesChangeDesignDetailReqInfo.class);
			list = reqDetailInfo.getApartmentSalesChangeDesignDetailList();
			String company_id = JsonParserUtil.getCompanyId(data);
			// insert returns the new record's id, and any value above 0 counts as success.
			uid = dao.insert(company_id, obj, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.addApartmentSalesChangeDesign : " + ex.getMessage(), ex);
		}
		// A missing header object or a non-positive id yields a reply with only the status.
		// Otherwise the new id is written back onto obj so the reply echoes it; for example,
		// insert returning 42 gives ret 0 and a record whose id is 42.
		if ((obj == null) || (uid <= 0)) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			obj.setApartmentSalesChangeDesignId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design", obj));
		}
		return ret;
	}

	/**
	 * Updates a record and its detail rows, but first reads the stored record for the same room so
	 * the approvers can be compared.
	 */
	public int updateApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesChangeDesign obj = null;
		List<ApartmentSalesChangeDesignDetail> list = null;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			ApartmentSalesChangeDesignReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignReqInfo.class);
			obj = reqInfo.getApartmentSalesChangeDesign();
			ApartmentSalesChangeDesignDetailReqInfo reqDetailInfo = _gson.fromJson(data,
					ApartmentSalesChangeDesignDetailReqInfo.class);
			list = reqDetailInfo.getApartmentSalesChangeDesignDetailList();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesChangeDesign old = new ApartmentSalesChangeDesign();
			// The stored record is looked up by the request's room id and copied into old.
			dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomId()), old);
			// Only a stored record with a positive id counts as found. Example: a stored approver
			// of 5 and a requested approver of 7 set status to 0, while a requested approver of 0
			// or 5 leaves the status as sent.
			if (old.getApartmentSalesChangeDesignId() > 0) {
				// a different approver resets the status
				if (old.getApprovedById() > 0 && obj.getApprovedById() > 0
						&& old.getApprovedById() != obj.getApprovedById()) {
					obj.setStatus(0);
				}
			}
			// updateByID's return is treated like insert's: above 0 is success, and the reply then
			// echoes the request object.
			uid = dao.updateByID(company_id, obj, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.updateApartmentSalesChangeDesign : " + ex.getMessage(),
					ex);
		}
		if ((obj == null) || (uid <= 0)) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design", obj));
		}
		return ret;
	}

	/**
	 * Approves the record for the request's room, but only when the user in the request is the
	 * approver stored on that record.
	 */
	public int approveApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesChangeDesign obj = null;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			ApartmentSalesChangeDesignReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignReqInfo.class);
			obj = reqInfo.getApartmentSalesChangeDesign();
			ApartmentSalesChangeDesign old = new ApartmentSalesChangeDesign();
			// uid first holds the lookup result, so if the request carries no user, the final
			// check below still sees this value.
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomId()), old);
			// The acting user is read from the same JSON text through UsersReqInfo.
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = null;
			users = usersReqInfo.getUsers();
			if (users != null && old != null) {
				// Example: a stored approver of 12 and a request user of 9 give -2 with their own
				// message. Returning here keeps the shared reply at the end from being appended as
				// well.
				if (users.getUsersId() != old.getApprovedById()) {
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "", "Users approval is invalid"));
					return ret;
				}
				// approveByID's result replaces the lookup result in uid and decides ret.
				uid = dao.approveByID(company_id, users, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.approveApartmentSalesChangeDesign : " + ex.getMessage(),
					ex);
		}
		if ((obj == null) || (uid <= 0)) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design", obj));
		}
		return ret;
	}

	/**
	 * Rejects the record for the request's room. It follows the same steps and approver check as
	 * approveApartmentSalesChangeDesign, but calls rejectByID instead.
	 */
	public int rejectApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesChangeDesign obj = null;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			ApartmentSalesChangeDesignReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignReqInfo.class);
			obj = reqInfo.getApartmentSalesChangeDesign();
			ApartmentSalesChangeDesign old = new ApartmentSalesChangeDesign();
			uid = dao.selectByID(company_id, language_id, String.valueOf(obj.getRoomId()), old);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = null;
			users = usersReqInfo.getUsers();
			if (users != null && old != null) {
				// A user other than the stored approver gets -2 and an early return, exactly as in
				// approval.
				if (users.getUsersId() != old.getApprovedById()) {
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "", "Users reject is invalid"));
					return ret;
				}
				uid = dao.rejectByID(company_id, users, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.rejectApartmentSalesChangeDesign : " + ex.getMessage(),
					ex);
		}
		if ((obj == null) || (uid <= 0)) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		} else {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design", obj));
		}
		return ret;
	}

	/**
	 * Deletes one record by its own id; the reply carries only the status, never an object.
	 */
	public int deleteApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			// The key here is apartment_sales_change_design_id, while detail, update, approve and
			// reject locate records by room id.
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_change_design", "apartment_sales_change_design_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.deleteApartmentSalesChangeDesign : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads one record by room id into a fresh object that selectByID fills.
	 */
	public int getApartmentSalesChangeDesignById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_change_design", "room_id");
			ApartmentSalesChangeDesign obj = new ApartmentSalesChangeDesign();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			// Success returns early, so the empty fallback reply below is appended only on failure
			// or exception.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.getApartmentSalesChangeDesignById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists records, passing the request's apartment_sales_change_design object to selectAll as
	 * the filter; selectAll fills list.
	 */
	public int getListApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			List<ApartmentSalesChangeDesign> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesChangeDesignReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignReqInfo.class);
			ApartmentSalesChangeDesign obj = reqInfo.getApartmentSalesChangeDesign();
			// A result of 0 or less gives -1 and a reply without a list.
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_change_design_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.getListApartmentSalesChangeDesign : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search: page size and index are passed on as the strings read from data, and the model
	 * fills both list and page.
	 */
	public int getSearchApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			List<ApartmentSalesChangeDesign> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentSalesChangeDesignReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignReqInfo.class);
			ApartmentSalesChangeDesign obj = reqInfo.getApartmentSalesChangeDesign();
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllSearch(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				// The reply body is one JSON object holding apartment_sales_change_design_list and
				// page.
				json.add("apartment_sales_change_design_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.getSearchApartmentSalesChangeDesign : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Builds a paged report in which the model writes JSON text, not objects, into a
	 * StringBuilder.
	 */
	public int getReportApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			StringBuilder list = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// The room type and location filters come from the rooms section of data, separate
			// from the category object parsed below.
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			ApartmentSalesChangeDesignCategoryReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignCategoryReqInfo.class);
			ApartmentSalesChangeDesignCategory obj = reqInfo.getApartmentSalesChangeDesignCategory();
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllReport(company_id, language_id, room_type_id, location_id, obj, page_size, page_index, list,
					page);
			if (uid > 0) {
				ret = 0;
				// The text is parsed back into a JsonElement so that it nests as JSON under
				// rooms_list rather than as a quoted string. Text that is not valid JSON throws,
				// is logged, and yields -1.
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("rooms_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesChangeDesignHandler.getReportApartmentSalesChangeDesign : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Follows the same paged flow as search, but also passes the request's user, read through
	 * UsersReqInfo, to selectAllWaitingApproval along with the filter object.
	 */
	public int getWaitingApprovalApartmentSalesChangeDesign(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesChangeDesignModel dao = ApartmentSalesChangeDesignModelFactory.getDaoSQL();
			List<ApartmentSalesChangeDesign> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ApartmentSalesChangeDesignReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesChangeDesignReqInfo.class);
			ApartmentSalesChangeDesign obj = reqInfo.getApartmentSalesChangeDesign();
			PagingInfo page = new PagingInfo();
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = null;
			users = usersReqInfo.getUsers();
			int uid = dao.selectAllWaitingApproval(company_id, language_id, users, obj, page_size, page_index, list,
					page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_change_design_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentSalesChangeDesignHandler.getWaitingApprovalApartmentSalesChangeDesign : "
							+ ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
