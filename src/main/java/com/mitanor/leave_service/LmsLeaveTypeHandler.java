package com.mitanor.leave_service;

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

/**
 * LmsLeaveTypeHandler (handles all user request involving leave_type)
 */

public class LmsLeaveTypeHandler {
	private static LmsLeaveTypeHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

	private static final Gson _gson = new Gson();

	// Ensure instance created only once for singleton
	private LmsLeaveTypeHandler() {
	}

	/**
	 * Creates the single instance lazily. The second null check under the lock stops a thread that
	 * was waiting on the lock from creating another instance.
	 */
	public static LmsLeaveTypeHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LmsLeaveTypeHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * cmd must not be null, since switching on a null String throws. An unknown cmd answers "Not
	 * support" with -1.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "add":
			err = addLmsLeaveType(data, respContent);
			break;
		case "delete":
			err = deleteLmsLeaveType(data, respContent);
			break;
		case "update":
			err = updateLmsLeaveType(data, respContent);
			break;
		case "detail":
			err = getLmsLeaveTypeById(data, respContent);
			break;
		case "list":
			err = getListLmsLeaveType(data, respContent);
			break;
		case "search":
			err = getSearchLmsLeaveType(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// verifyContent always gets the final error code, whatever the command.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	// Function to add leave_type
	// 1. Call dao to add leave_type 2. Return error code
	public long addLmsLeaveType(String data, StringBuilder content) {
		// uid stays 0 if anything throws, so the response then carries no object.
		long uid = 0;
		long ret = -1;
		LmsLeaveType obj = null;

		try {
			LmsLeaveTypeModel dao = LmsLeaveTypeModelFactory.getDaoSQL();

			// Deserialize data
			LmsLeaveTypeReqInfo reqInfo = _gson.fromJson(data, LmsLeaveTypeReqInfo.class);
			// Empty data makes Gson return null here. The exception that follows is caught, and
			// the request answers -1.
			obj = reqInfo.getLmsLeaveType();

			// Get company_id
			String company_id = JsonParserUtil.getCompanyId(data);

			// Add leave_type, if successfully then return 0
			uid = dao.insert(company_id, obj);

			// Unlike update and delete, a zero or negative insert result is passed back as the
			// error code rather than mapped to -1.
			if (uid > 0) {
				ret = 0;
			} else {
				ret = uid;
			}

		} catch (Exception ex) {
			logger.error("LmsLeaveTypeHandler.addLmsLeaveType : " + ex.getMessage(), ex);
		}

		// return leave_type information
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "lms_leave_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	// Function to update leave_type
	// 1. Call dao to update leave_type 2. Return error code
	public long updateLmsLeaveType(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		LmsLeaveType obj = null;

		try {
			LmsLeaveTypeModel dao = LmsLeaveTypeModelFactory.getDaoSQL();

			// Deserialize data
			LmsLeaveTypeReqInfo reqInfo = _gson.fromJson(data, LmsLeaveTypeReqInfo.class);
			obj = reqInfo.getLmsLeaveType();

			// Get company_id and language_id
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// Update leave_type, if successfully then return 0
			uid = dao.updateByID(company_id, language_id, obj);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("LmsLeaveTypeHandler.updateLmsLeaveType : " + ex.getMessage(), ex);
		}

		// return leave_type information
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "lms_leave_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	// Function to delete leave_type
	// 1. Call dao to delete leave_type 2. Return error code
	public int deleteLmsLeaveType(String data, StringBuilder content) {
		int ret = -1;

		try {
			LmsLeaveTypeModel dao = LmsLeaveTypeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "lms_leave_type", "leave_type_id");
			String company_id = JsonParserUtil.getCompanyId(data);

			// Delete leave_type, if successfully then return 0
			int uid = dao.deleteByID(company_id, id);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("LmsLeaveTypeHandler.deleteLmsLeaveType : " + ex.getMessage(), ex);
		}

		// return error code
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// Function to get information of a specific leave_type by its id
	// 1. Call dao to get leave_type information 2. Return error code and
	// leave_type information
	public int getLmsLeaveTypeById(String data, StringBuilder content) {
		int ret = -1;

		try {
			LmsLeaveTypeModel dao = LmsLeaveTypeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "lms_leave_type", "leave_type_id");
			LmsLeaveType obj = new LmsLeaveType();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// Get specific leave_type by id
			int uid = dao.selectByID(company_id, language_id, id, obj);

			// return error code and leave_type information
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "lms_leave_type", obj));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("LmsLeaveTypeHandler.getLmsLeaveTypeById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// Function to get list leave_type
	// 1. Call dao to get list leave_type 2. Return error code and information
	// of list leave_type
	public int getListLmsLeaveType(String data, StringBuilder content) {
		int ret = -1;

		try {
			LmsLeaveTypeModel dao = LmsLeaveTypeModelFactory.getDaoSQL();
			List<LmsLeaveType> list = new ArrayList<LmsLeaveType>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// Get list leave_type
			int uid = dao.selectAll(company_id, language_id, list);

			// A non-positive dao result answers -1 with no list.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "lms_leave_type_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("LmsLeaveTypeHandler.getListLmsLeaveType : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// Function to get a list leave_type fulfill a specific condition (paging is needed)
	// 1. Call dao to get list leave_type 2. Return error code, information of
	// list leave_type and paging
	public int getSearchLmsLeaveType(String data, StringBuilder content) {
		int ret = -1;

		try {
			LmsLeaveTypeModel dao = LmsLeaveTypeModelFactory.getDaoSQL();
			List<LmsLeaveType> list = new ArrayList<LmsLeaveType>();

			String company_id = JsonParserUtil.getCompanyId(data);
			// Deserialize data
			LmsLeaveTypeReqInfo reqInfo = _gson.fromJson(data, LmsLeaveTypeReqInfo.class);
			LmsLeaveType obj = reqInfo.getLmsLeaveType();
			String language_id = JsonParserUtil.getLanguageId(data);
			// Page size and index stay strings. The dao gets them unparsed and fills page.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			// Get list leave_type fulfill the condition
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			// return error code and list leave_type information
			if (uid > 0) {
				ret = 0;
				// The list and the paging info go out together under lms_leave_type_list and page.
				JsonObject json = new JsonObject();
				json.add("lms_leave_type_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("LmsLeaveTypeHandler.getSearchLmsLeaveType : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
