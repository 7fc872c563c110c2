/*
 * Dispatches promotion-transfer commands. process maps a command string to one of six operations;
 * each parses the JSON request, calls the SQL model and appends one formatted response to the
 * caller's buffer. Every operation reads the company id from the request, and update, detail, list
 * and search also read the language id. Each operation returns 0 when the model reports a positive
 * result and -1 otherwise, and process copies that code into a second verify buffer. Exceptions
 * inside an operation are logged and become the -1 response rather than propagating.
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

public class EmployeesPromotionTransferHandler {
	// Instance
	private static EmployeesPromotionTransferHandler _instance = null;

	/**
	 * Guards only the first creation in getInstance; later calls see a non-null instance and never
	 * lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Named after the runtime class, so log lines are grouped under this handler.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * One Gson instance is shared by all requests, which Gson supports because it is thread-safe
	 * once built.
	 */
	private static final Gson _gson = new Gson();

	private EmployeesPromotionTransferHandler() {
	}

	/**
	 * Creates the handler lazily on first call, then returns that same object to every caller.
	 */
	public static EmployeesPromotionTransferHandler getInstance() {
		// Outer check skips locking once the instance exists
		if (_instance == null) {
			createLock_.lock();
			try {
				// Avoid double test
				if (_instance == null) {
					_instance = new EmployeesPromotionTransferHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * A null cmd makes the String switch throw NullPointerException before either buffer is
	 * written.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Starts at -1 so an unknown command reports -1 in both the response and the verify
		// buffer.
		long err = -1L;
		switch (cmd) {
			case "add":
				err = addEmployeesPromotionTransfer(data, respContent);
				break;
			case "delete":
				err = deleteEmployeesPromotionTransfer(data, respContent);
				break;
			case "update":
				err = updateEmployeesPromotionTransfer(data, respContent);
				break;
			case "detail":
				err = getEmployeesPromotionTransferById(data, respContent);
				break;
			case "list":
				err = getListEmployeesPromotionTransfer(data, respContent);
				break;
			case "search":
				err = getSearchEmployeesPromotionTransfer(data, respContent);
				break;
			default:
				// Uses the two-argument FormatResponse, so the "Not support" text travels with the
				// -1 code.
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		// Response for verify
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts the record from the request body and, on success, echoes the request object under
	 * employees_promotion_transfer.
	 */
	public long addEmployeesPromotionTransfer(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1L;
		EmployeesPromotionTransfer obj = null;
		try {
			// If getDaoSQL returns null, the later dao call throws NullPointerException, which the
			// catch turns into a -1 response.
			EmployeesPromotionTransferModel dao = EmployeesPromotionTransferModelFactory.getDaoSQL();
			EmployeesPromotionTransferReqInfo reqInfo = _gson.fromJson(data, EmployeesPromotionTransferReqInfo.class);
			// Null when the JSON has no employees_promotion_transfer member; it is passed to
			// insert unchanged.
			obj = reqInfo.getEmployeesPromotionTransfer();

			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("EmployeesPromotionTransferHandler.addEmployeesPromotionTransfer : " + ex.getMessage(), ex);
		}

		// Both checks are needed: if insert throws after obj is set, uid stays 0 and only the bare
		// error response is written.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "employees_promotion_transfer", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Same flow as add, but also passes the language id and calls updateByID with the parsed
	 * object.
	 */
	public long updateEmployeesPromotionTransfer(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0;
		EmployeesPromotionTransfer obj = null;

		try {
			EmployeesPromotionTransferModel dao = EmployeesPromotionTransferModelFactory.getDaoSQL();
			EmployeesPromotionTransferReqInfo reqInfo = _gson.fromJson(data, EmployeesPromotionTransferReqInfo.class);
			obj = reqInfo.getEmployeesPromotionTransfer();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);

			if (uid > 0) {
				ret = 0L;
			}

		} catch (Exception ex) {
			logger.error("EmployeesPromotionTransferHandler.updateEmployeesPromotionTransfer : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "employees_promotion_transfer", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Deletes by the promotion_id string read straight from the JSON, without building an object;
	 * the response never carries a record.
	 */
	public int deleteEmployeesPromotionTransfer(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesPromotionTransferModel dao = EmployeesPromotionTransferModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "employees_promotion_transfer", "promotion_id");

			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("EmployeesPromotionTransferHandler.deleteEmployeesPromotionTransfer : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up one record by promotion_id; selectByID fills the fresh object passed in, and that
	 * object is returned only on success.
	 */
	public int getEmployeesPromotionTransferById(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesPromotionTransferModel dao = EmployeesPromotionTransferModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "employees_promotion_transfer", "promotion_id");

			EmployeesPromotionTransfer obj = new EmployeesPromotionTransfer();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "employees_promotion_transfer", obj));
				// Returning here skips the error append below, so exactly one response is written.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesPromotionTransferHandler.getEmployeesPromotionTransferById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Uses the request object as a filter for selectAll, which fills the supplied list.
	 */
	public int getListEmployeesPromotionTransfer(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesPromotionTransferModel dao = EmployeesPromotionTransferModelFactory.getDaoSQL();
			List<EmployeesPromotionTransfer> list = new ArrayList<EmployeesPromotionTransfer>();

			// Get filter object from request
			EmployeesPromotionTransferReqInfo reqInfo = _gson.fromJson(data, EmployeesPromotionTransferReqInfo.class);
			EmployeesPromotionTransfer obj = reqInfo.getEmployeesPromotionTransfer();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);

			// Any non-positive result, including zero, falls through to the -1 response without a
			// list.
			if (uid > 0) {
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "employees_promotion_transfer_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesPromotionTransferHandler.getListEmployeesPromotionTransfer : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Like list, but adds paging; the response holds the list and the paging state under one JSON
	 * object.
	 */
	public int getSearchEmployeesPromotionTransfer(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesPromotionTransferModel dao = EmployeesPromotionTransferModelFactory.getDaoSQL();
			List<EmployeesPromotionTransfer> list = new ArrayList<EmployeesPromotionTransfer>();

			// Get filter object and pagination
			String company_id = JsonParserUtil.getCompanyId(data);
			EmployeesPromotionTransferReqInfo reqInfo = _gson.fromJson(data, EmployeesPromotionTransferReqInfo.class);
			EmployeesPromotionTransfer obj = reqInfo.getEmployeesPromotionTransfer();
			String language_id = JsonParserUtil.getLanguageId(data);
			// Page size and index stay strings here and are handed to the model unparsed.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			// Created empty and serialized after the call, so whatever the model sets on it is
			// what the client receives.
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);

			if (uid > 0) {
				ret = 0;

				// Add list, page into format json response
				JsonObject json = new JsonObject();
				json.add("employees_promotion_transfer_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				// The three-argument FormatResponse embeds the prepared JSON object as the
				// payload.
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesPromotionTransferHandler.getSearchEmployeesPromotionTransfer : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
