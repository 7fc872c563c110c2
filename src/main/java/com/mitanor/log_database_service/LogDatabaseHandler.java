/*
 * Routes JSON requests about audit records to the log store and writes JSON replies. process maps
 * a command string to one handler method. Each handler parses the request with Gson or
 * JsonParserUtil and calls the store from LogDatabaseModelFactory. It appends a formatted reply to
 * the caller's builder and returns 0 on success or -1 otherwise. The singleton and its static Gson
 * instance are shared by all callers.
 */
package com.mitanor.log_database_service;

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

public class LogDatabaseHandler {

	private static LogDatabaseHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();

	private LogDatabaseHandler() {

	}

	/**
	 * Lazily creates the one handler. The second null check under the lock stops two racing
	 * threads from each building an instance.
	 */
	public static LogDatabaseHandler getInstance() {

		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LogDatabaseHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;

	}

	/**
	 * respContent receives the full reply and verifyContent only the status code. Both are
	 * appended to and never cleared, so reusing a builder piles up replies.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so both the default reply and the verify reply report
		// failure.
		long err = -1;

		switch (cmd) {
		case "add":
			err = addLogDatabase(data, respContent);
			break;
		case "delete":
			err = deleteLogDatabase(data, respContent);
			break;
		case "update":
			err = updateLogDatabase(data, respContent);
			break;
		case "detail":
			err = getLogDatabaseById(data, respContent);
			break;
		case "list":
			err = getListLogDatabase(data, respContent);
			break;
		case "search":
			err = getSearchLogDatabase(data, respContent);
			break;
		case "report":
			err = getReportLogDatabase(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Expects a body Gson can map to LogDatabaseReqInfo, plus a company id. A positive generated
	 * key means success, and the key is written into the record so the reply echoes the stored row
	 * with its id. On failure the reply carries only the status, even when parsing worked.
	 */
	public long addLogDatabase(String data, StringBuilder content) {

		long uid = 0;
		long ret = -1;
		LogDatabase obj = null;

		try {

			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();
			LogDatabaseReqInfo reqInfo = _gson.fromJson(data, LogDatabaseReqInfo.class);
			obj = reqInfo.getLogDatabase();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseHandler.addLogDatabase : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			obj.setLogDatabaseId(uid);
			content.append(CommonService.FormatResponse(ret, "", "log_database", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public long updateLogDatabase(String data, StringBuilder content) {

		long ret = -1;
		long uid = 0;
		LogDatabase obj = null;

		try {

			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();
			LogDatabaseReqInfo reqInfo = _gson.fromJson(data, LogDatabaseReqInfo.class);
			obj = reqInfo.getLogDatabase();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Any positive result counts as success. The reply echoes the request object rather
			// than a fresh read of the row.
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseHandler.updateLogDatabase : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "log_database", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteLogDatabase(String data, StringBuilder content) {

		int ret = -1;
		try {

			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();
			// The id is taken from log_database.log_database_id in the request and passed to the
			// store as a string.
			String id = JsonParserUtil.parseStringValue(data, "log_database", "log_database_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseHandler.deleteLogDatabase : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getLogDatabaseById(String data, StringBuilder content) {

		int ret = -1;

		try {
			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "log_database", "log_database_id");
			LogDatabase obj = new LogDatabase();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills obj in place. Only a positive return sends obj back; otherwise the
			// reply falls through to the bare failure status.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "log_database", obj));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseHandler.getLogDatabaseById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns all records matching the filter in the request's log_database object, with no
	 * paging.
	 */
	public int getListLogDatabase(String data, StringBuilder content) {

		int ret = -1;

		try {

			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();
			List<LogDatabase> list = new ArrayList<>();
			LogDatabaseReqInfo reqInfo = _gson.fromJson(data, LogDatabaseReqInfo.class);
			LogDatabase obj = reqInfo.getLogDatabase();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Success depends on a positive return from selectAll, not on the list's size; the
			// store fills the list.
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "log_database_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseHandler.getListLogDatabase : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchLogDatabase(String data, StringBuilder content) {

		int ret = -1;

		try {

			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();
			List<LogDatabase> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			LogDatabaseReqInfo reqInfo = _gson.fromJson(data, LogDatabaseReqInfo.class);
			LogDatabase obj = reqInfo.getLogDatabase();
			String language_id = JsonParserUtil.getLanguageId(data);
			// Page size and index go to the store as strings. selectAll fills both the list and
			// the PagingInfo, and the reply sends them together under "log_database_list" and
			// "page".
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("log_database_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseHandler.getSearchLogDatabase : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getReportLogDatabase(String data, StringBuilder content) {

		int ret = -1;

		try {

			LogDatabaseModel dao = LogDatabaseModelFactory.getDaoSQL();
			List<LogDatabase> list_users = new ArrayList<>();
			List<LogDatabase> list_function = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			LogDatabaseReqInfo reqInfo = _gson.fromJson(data, LogDatabaseReqInfo.class);
			LogDatabase obj = reqInfo.getLogDatabase();
			String language_id = JsonParserUtil.getLanguageId(data);
			// One filter fills two lists. The reply sends them as "users_list" and
			// "log_database_list".
			int uid = dao.selectAllReport(company_id, language_id, obj, list_users, list_function);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("users_list", _gson.toJsonTree(list_users));
				json.add("log_database_list", _gson.toJsonTree(list_function));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("LogDatabaseHandler.getReportLogDatabase : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
