/*
 * Dispatches booking-log commands to the SQL data layer and writes JSON responses. process chooses
 * an operation by cmd. Each operation gets the DAO from BookingLogsModelFactory, reads company_id
 * from the request so the DAO picks that company's connection and table, and appends one formatted
 * response to the caller's builder. Each operation returns 0 on success and -1 otherwise, and
 * catches and logs any exception instead of passing it on. A single lazily created instance is
 * shared by all callers.
 */
package com.mitanor.booking_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class BookingLogsHandler {

	private static BookingLogsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private BookingLogsHandler() {


	}

	/**
	 * The first check skips the lock once the instance exists. The second check, made under the
	 * lock, lets only one of two racing threads create the instance.
	 */
	public static BookingLogsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new BookingLogsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * verifyContent is appended after the command's own output and is built from err alone. For an
	 * unknown cmd, err stays -1 and respContent gets "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
			case "add":
				err = addBookingLogs(data, respContent);
				break;
			case "delete":
				err = deleteBookingLogs(data, respContent);
				break;
			case "update":
				err = updateBookingLogs(data, respContent);
				break;
			case "detail":
				err = getBookingLogsById(data, respContent);
				break;
			case "list":
				err = getListBookingLogs(data, respContent);
				break;
			default:
				respContent.append((CommonService.FormatResponse(err, "Not support")));
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Parses data into BookingLogsReqInfo and inserts its booking_logs object. Only a positive
	 * identity from insert counts as success. If booking_logs is absent or the DAO is null, the
	 * resulting exception is logged and the result is -1.
	 */
	public int addBookingLogs(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		BookingLogs obj = null;

		try {
			BookingLogsModel dao = BookingLogsModelFactory.getDaoSQL();

			BookingLogsReqInfo reqInfo = _gson.fromJson(data,
					BookingLogsReqInfo.class);

			obj = reqInfo.getBookingLogs();
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("BookingLogsHandler.addBookingLogs : " + ex.getMessage(), ex);
		}

		// The stored row, with its new id written in, is echoed under booking_logs only when the
		// insert produced an identity. Otherwise the response carries just the error code.
		if (obj != null && uid > 0) {
			obj.setBookingLogId(uid);
			content.append((CommonService.FormatResponse(ret, "", "booking_logs", obj)));
		} else {
			content.append((CommonService.FormatResponse(ret, "", "")));
		}

		return ret;
	}

	/**
	 * On success, the object echoed back is the one parsed from the request, not a copy read back
	 * from the table.
	 */
	public int updateBookingLogs(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		BookingLogs obj = null;

		try {
			BookingLogsModel dao = BookingLogsModelFactory.getDaoSQL();
			BookingLogsReqInfo reqInfo = _gson.fromJson(data,
					BookingLogsReqInfo.class);
			obj = reqInfo.getBookingLogs();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("BookingLogsHandler.updateBookingLogs : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append((CommonService.FormatResponse(ret, "", "booking_logs", obj)));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * booking_log_id is taken from the request as a string and passed to the DAO unchanged,
	 * without any numeric parsing here.
	 */
	public int deleteBookingLogs(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingLogsModel dao = BookingLogsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "booking_log_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("BookingLogsHandler.deleteBookingLogs : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fills a fresh BookingLogs from the matching row. The success path returns early, so the
	 * plain error response below is appended only on failure or when no row matches.
	 */
	public int getBookingLogsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingLogsModel dao = BookingLogsModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "booking_log_id");
			BookingLogs obj = new BookingLogs();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append((CommonService.FormatResponse(ret, "", "booking_logs", obj)));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BookingLogsHandler.getBookingLogsById: " + ex.getMessage(), ex);
		}
		content.append((CommonService.FormatResponse(ret, "", "")));
		return ret;
	}

	/**
	 * The DAO reports success after any query that runs, so an empty table still gives 0 and an
	 * empty booking_logs_list.
	 */
	public int getListBookingLogs(String data, StringBuilder content) {
		int ret = -1;
		try {
			BookingLogsModel dao = BookingLogsModelFactory.getDaoSQL();

			List<BookingLogs> list = new ArrayList<BookingLogs>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append((CommonService.FormatResponse(ret, "", "booking_logs_list", list)));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("BookingLogsHandler.getListBookingLogs : " + ex.getMessage(), ex);
		}
		content.append((CommonService.FormatResponse(ret, "", "")));
		return ret;
	}
}
