/*
 * Dispatches company-type commands to create, change, remove, fetch one or list records, each
 * backed by the SQL DAO from CompanyTypeModelFactory. Request JSON is decoded with a shared Gson
 * instance or JsonParserUtil. The DAO's int result becomes a status of 0 on success or -1
 * otherwise, and the formatted reply is appended to the caller's StringBuilder. process picks the
 * operation by command name and then appends a status-only copy of the same outcome to a second
 * builder. Exceptions raised inside each try block are logged and reported as -1 instead of being
 * thrown.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyTypeHandler {
	/**
	 * Single shared handler, created lazily by getInstance under createLock_. The second null
	 * check inside the lock keeps two threads that both saw null from each assigning a new
	 * instance.
	 */
	private static CompanyTypeHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	private final static Gson _gson = new Gson();

	private CompanyTypeHandler() {
	}

	public static CompanyTypeHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyTypeHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so both the default branch and the status line report
		// failure.
		int err = -1;

		switch (cmd) {
		case "add":
			err = addCompanyType(data, respContent);
			break;
		case "delete":
			err = deleteCompanyType(data, respContent);
			break;
		case "update":
			err = updateCompanyType(data, respContent);
			break;
		case "detail":
			err = getCompanyTypeById(data, respContent);
			break;
		case "list":
			err = getListCompanyType(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Appended for every command, including unknown ones, and carries only the status code
		// with no payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addCompanyType(String data, StringBuilder content) {

		int ret = -1;
		int uid = 0;
		CompanyType obj = null;

		try {
			CompanyTypeModel dao = CompanyTypeModelFactory.getDaoSQL();

			CompanyTypeReqInfo reqInfo = _gson.fromJson(data, CompanyTypeReqInfo.class);

			obj = reqInfo.getCompanyType();

			// insert returns the new identity, or -1 when the statement fails. If the request has
			// no company_type, obj is null and insert throws; the catch below logs that, and a
			// null DAO from the factory ends up there too.
			uid = dao.insert(obj);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error(CompanyTypeHandler.class.getSimpleName() + ".addCompanyType : " + ex.getMessage(), ex);
		}

		// Example: insert yields 42, so ret is 0, obj gets id 42 and the reply carries the object
		// under company_type. Any failure gives a status-only reply.
		if (obj != null && uid > 0) {
			obj.setCompanyTypeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "company_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int updateCompanyType(String data, StringBuilder content) {

		int ret = -1;
		int uid = 0;
		CompanyType obj = null;

		try {
			CompanyTypeModel dao = CompanyTypeModelFactory.getDaoSQL();

			CompanyTypeReqInfo reqInfo = _gson.fromJson(data, CompanyTypeReqInfo.class);

			obj = reqInfo.getCompanyType();

			// updateByID returns the number of rows changed, so an id with no matching row gives 0
			// and the call is reported as failure.
			uid = dao.updateByID(obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(CompanyTypeHandler.class.getSimpleName() + ".updateCompanyType : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			// The reply echoes the object as it arrived in the request; fields the update does not
			// write, such as created_date, are not re-read.
			content.append(CommonService.FormatResponse(ret, "", "company_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteCompanyType(String data, StringBuilder content) {

		int ret = -1;

		try {
			CompanyTypeModel dao = CompanyTypeModelFactory.getDaoSQL();

			// Unlike add and update, only the top-level company_type_id key is read here, not a
			// wrapped object.
			String id = JsonParserUtil.parseStringValue(data, "company_type_id");

			int uid = dao.deleteByID(id);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(CompanyTypeHandler.class.getSimpleName() + ".deleteCompanyType : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getCompanyTypeById(String data, StringBuilder content) {

		int ret = -1;

		try {
			CompanyTypeModel dao = CompanyTypeModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "company_type_id");

			CompanyType obj = new CompanyType();

			// selectByID fills obj in place and returns 1 only when a row was found, otherwise -1.
			int uid = dao.selectByID(id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_type", obj));
				// Returning early keeps the status-only reply below from being appended as well.
				return ret;
			}
		} catch (Exception ex) {
			logger.error(CompanyTypeHandler.class.getSimpleName() + ".getCompanyTypeById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListCompanyType(String data, StringBuilder content) {

		int ret = -1;

		try {
			CompanyTypeModel dao = CompanyTypeModelFactory.getDaoSQL();

			List<CompanyType> list = new ArrayList<CompanyType>();

			// selectAll returns 1 even when the table is empty, so an empty company_type_list
			// still counts as success.
			int uid = dao.selectAll(list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_type_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(CompanyTypeHandler.class.getSimpleName() + ".getListCompanyType : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
