/*
 * Routes a command string to add, delete, update, fetch-one or list operations on payment-method
 * records and writes a formatted response into the caller's buffer. Each operation reads the
 * company id (and, for update, detail and list, the language id) from the same JSON text, gets the
 * SQL-backed model from the factory, and calls it. Each operation returns 0 on success or -1
 * otherwise. `process` then writes that code a second time, on its own, into the verify buffer.
 * The handler exists once and is created lazily through `getInstance`.
 */
package com.mitanor.setting_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PMSPaymentMethodsHandler {
	/**
	 * Created on the first `getInstance` call and then shared by every caller.
	 */
	private static PMSPaymentMethodsHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	// Properties for My logger
	protected final Logger logger = Logger.getLogger(this.getClass());
	private final static Gson _gson = new Gson();

	private PMSPaymentMethodsHandler() {
	}

	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops two
	 * threads that both saw null from each building an instance.
	 */
	public static PMSPaymentMethodsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PMSPaymentMethodsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * `err` stays -1 unless a known command runs, so an unknown command yields "Not support" with
	 * code -1. `respContent` receives the operation's full response, and `verifyContent` receives
	 * only the resulting code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add":
			err = addPaymentMethods(data, respContent);
			break;

		case "delete":
			err = deletePaymentMethods(data, respContent);
			break;

		case "update":
			err = updatePaymentMethods(data, respContent);
			break;

		case "detail":
			err = getPaymentMethodsById(data, respContent);
			break;

		case "list":
			err = getListPaymentMethods(data, respContent);
			break;

		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Runs after every branch, so `verifyContent` always gets exactly one entry carrying the
		// same code as the branch, with an empty message and data.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Deserializes the whole request with Gson, takes the nested `pms_payment_methods` object and
	 * inserts it for the company. The insert returns the new identity value. Any exception, such
	 * as malformed JSON or a missing nested object, is logged and leaves the result at -1.
	 */
	public int addPaymentMethods(String data, StringBuilder content) {

		int uid = 0;
		int ret = -1;
		PMSPaymentMethods obj = null;
		try {
			PMSPaymentMethodsModel dao = PMSPaymentMethodsModelFactory.getDaoSQL();
			PMSPaymentMethodsReqInfo reqInfo = _gson.fromJson(data, PMSPaymentMethodsReqInfo.class);
			obj = reqInfo.getPMSPaymentMethods();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			// A positive identity is the only success signal. The insert returns -1 on an SQL
			// error.
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PMSPaymentMethodsHandler.addPaymentMethods : " + ex.getMessage(), ex);
		}
		// The new identity is copied into the echoed object so the caller learns its database key.
		// If there is no object or no identity, only the code is returned.
		if (obj != null && uid > 0) {
			obj.setAutoId(uid);
			content.append(CommonService.FormatResponse(ret, "",
					"pms_payment_methods", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}

	/**
	 * The request object must carry `auto_id`, because the update matches on it. `language_id`
	 * selects which translation row is rewritten. The model returns 1 whenever its batch runs
	 * without an SQL error, so `ret` is 0 even if no row matched.
	 */
	public int updatePaymentMethods(String data, StringBuilder content) {

		int ret = -1;
		long uid = 0;
		PMSPaymentMethods obj = null;
		try {
			PMSPaymentMethodsModel dao = PMSPaymentMethodsModelFactory.getDaoSQL();
			PMSPaymentMethodsReqInfo reqInfo = _gson.fromJson(data, PMSPaymentMethodsReqInfo.class);
			obj = reqInfo.getPMSPaymentMethods();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id,language_id,obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PMSPaymentMethodsHandler.updatePaymentMethods : " + ex.getMessage(), ex);
		}
		// Echoes the object as it was sent, not as it was re-read from the database.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "",
					"pms_payment_methods", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}

	/**
	 * The key is taken from `pms_payment_methods.auto_id` in the JSON and passed to `deleteByID`.
	 * That method uses it both for the translation rows and for the base row.
	 */
	public int deletePaymentMethods(String data, StringBuilder content) {

		int ret = -1;
		try {
			PMSPaymentMethodsModel dao = PMSPaymentMethodsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "pms_payment_methods",
					"auto_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PMSPaymentMethodsHandler.deletePaymentMethods : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up by the `payment_method_id` code rather than by `auto_id`. `selectByID` fills `obj`
	 * in place. On success the method returns early, so only one response is appended.
	 */
	public int getPaymentMethodsById(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSPaymentMethodsModel dao = PMSPaymentMethodsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "pms_payment_methods",
					"payment_method_id");
			PMSPaymentMethods obj = new PMSPaymentMethods();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id,id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"pms_payment_methods", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSPaymentMethodsHandler.getPaymentMethodsById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	/**
	 * `selectAll` returns 1 whenever its query completes, so a company with no records still gets
	 * code 0 and an empty list under `pms_payment_methods_list`. Code -1 appears only when an
	 * exception occurs.
	 */
	public int getListPaymentMethods(String data, StringBuilder content) {

		int ret = -1;

		try {
			PMSPaymentMethodsModel dao = PMSPaymentMethodsModelFactory.getDaoSQL();
			List<PMSPaymentMethods> list = new ArrayList<PMSPaymentMethods>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id,language_id,list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"pms_payment_methods_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSPaymentMethodsHandler.getListPaymentMethods : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}


}
