/*
 * Dispatches resignation commands: process maps a command string to one of six operations, each of
 * which parses the JSON request, calls the SQL model and appends one formatted response. Records
 * are addressed by the pair employee_id and resignation_no rather than a single id. Most
 * operations return 0 on a positive model result and -1 otherwise, but add passes a non-positive
 * insert result through as its code. process copies the returned code into the verify buffer, and
 * exceptions inside an operation are logged and become an error response.
 */
package com.mitanor.staff_service;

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

public class EmployeesResignationHandler {
	// Instance
	private static EmployeesResignationHandler _instance = null;

	/**
	 * Guards only the first creation in getInstance; once the instance exists, callers skip the
	 * lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Shared by every request; Gson is thread-safe, so concurrent handlers can use it.
	 */
	private static final Gson _gson = new Gson();

	private EmployeesResignationHandler() {
	}

	/**
	 * Builds the handler on the first call and returns that same object afterwards.
	 */
	public static EmployeesResignationHandler getInstance() {
		// Outer check skips locking once the instance exists
		if (_instance == null) {
			createLock_.lock();
			try {
				// Avoid double test
				if (_instance == null) {
					_instance = new EmployeesResignationHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * A null cmd throws NullPointerException from the String switch before either buffer is
	 * written.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so the verify buffer also records -1.
		long err = -1L;
		switch (cmd) {
			case "add":
				err = addEmployeesResignation(data, respContent);
				break;
			case "delete":
				err = deleteEmployeesResignation(data, respContent);
				break;
			case "update":
				err = updateEmployeesResignation(data, respContent);
				break;
			case "detail":
				err = getEmployeesResignationById(data, respContent);
				break;
			case "list":
				err = getListEmployeesResignation(data, respContent);
				break;
			case "search":
				err = getSearchEmployeesResignation(data, respContent);
				break;
			default:
				// The two-argument FormatResponse carries the "Not support" message alongside the
				// code.
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		// Response for verify
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts the resignation from the request and, on success, echoes the request object under
	 * employees_resignation.
	 */
	public long addEmployeesResignation(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1L;
		EmployeesResignation obj = null;
		try {
			// A null model from getDaoSQL makes the insert call throw; the catch leaves ret at -1.
			EmployeesResignationModel dao = EmployeesResignationModelFactory.getDaoSQL();
			EmployeesResignationReqInfo reqInfo = _gson.fromJson(data, EmployeesResignationReqInfo.class);
			obj = reqInfo.getEmployeesResignation();

			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0L;
			} else {
				// A non-positive insert result becomes the returned code instead of -1; for
				// example, an insert returning -2 yields ret -2 in both buffers.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("EmployeesResignationHandler.addEmployeesResignation : " + ex.getMessage(), ex);
		}

		// If an exception occurs after obj is set, uid is still 0 and the response carries no
		// record.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "employees_resignation", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Same flow as add, but it also passes the language id, and any non-positive result yields -1
	 * rather than passing through.
	 */
	public long updateEmployeesResignation(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0;
		EmployeesResignation obj = null;

		try {
			EmployeesResignationModel dao = EmployeesResignationModelFactory.getDaoSQL();
			EmployeesResignationReqInfo reqInfo = _gson.fromJson(data, EmployeesResignationReqInfo.class);
			obj = reqInfo.getEmployeesResignation();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);

			if (uid > 0) {
				ret = 0L;
			}

		} catch (Exception ex) {
			logger.error("EmployeesResignationHandler.updateEmployeesResignation : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "employees_resignation", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Reads both key parts as strings from the employees_resignation member and deletes by the
	 * pair; the response never carries a record.
	 */
	public int deleteEmployeesResignation(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesResignationModel dao = EmployeesResignationModelFactory.getDaoSQL();

			String employee_id = JsonParserUtil.parseStringValue(data, "employees_resignation", "employee_id");
			String resignation_no = JsonParserUtil.parseStringValue(data, "employees_resignation", "resignation_no");

			String company_id = JsonParserUtil.getCompanyId(data);
			// Both parts go to the model; a positive result is the only success.
			int uid = dao.deleteByID(company_id, employee_id, resignation_no);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("EmployeesResignationHandler.deleteEmployeesResignation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fetches one resignation by employee_id and resignation_no; selectByID fills the fresh
	 * object, which is returned only on success.
	 */
	public int getEmployeesResignationById(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesResignationModel dao = EmployeesResignationModelFactory.getDaoSQL();

			String employee_id = JsonParserUtil.parseStringValue(data, "employees_resignation", "employee_id");
			String resignation_no = JsonParserUtil.parseStringValue(data, "employees_resignation", "resignation_no");

			EmployeesResignation obj = new EmployeesResignation();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, employee_id, resignation_no, obj);
			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "employees_resignation", obj));
				// The early return skips the error append below, keeping one response per call.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesResignationHandler.getEmployeesResignationById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The parsed request object serves as the filter, and selectAll fills the supplied list.
	 */
	public int getListEmployeesResignation(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesResignationModel dao = EmployeesResignationModelFactory.getDaoSQL();
			List<EmployeesResignation> list = new ArrayList<EmployeesResignation>();

			// Get filter object from request
			EmployeesResignationReqInfo reqInfo = _gson.fromJson(data, EmployeesResignationReqInfo.class);
			EmployeesResignation obj = reqInfo.getEmployeesResignation();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);

			// A zero or negative result, including an empty match if the model reports it so,
			// gives the -1 response with no list.
			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "employees_resignation_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesResignationHandler.getListEmployeesResignation : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Adds paging to the list query; page size and index are passed as unparsed strings.
	 */
	public int getSearchEmployeesResignation(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesResignationModel dao = EmployeesResignationModelFactory.getDaoSQL();
			List<EmployeesResignation> list = new ArrayList<EmployeesResignation>();

			// Get filter object and pagination
			String company_id = JsonParserUtil.getCompanyId(data);
			EmployeesResignationReqInfo reqInfo = _gson.fromJson(data, EmployeesResignationReqInfo.class);
			EmployeesResignation obj = reqInfo.getEmployeesResignation();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			// Passed in empty and serialized after the call, so the client sees the paging state
			// the model leaves in it.
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;

				// Add list, page into format json response
				JsonObject json = new JsonObject();
				json.add("employees_resignation_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				// The list and paging state go out together as one JSON payload.
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesResignationHandler.getSearchEmployeesResignation : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
