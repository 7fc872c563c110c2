/*
 * Dispatches work-schedule commands the way the company-type handler does. Every operation is also
 * given the company id that JsonParserUtil.getCompanyId pulls from the request, and that id is
 * passed to the DAO. add and update decode a CompanyWorkSheduleReqInfo with the shared Gson,
 * delete and detail read the schedule id through JsonParserUtil, and list reads only the company
 * id. Each method turns the DAO's int result into 0 or -1 and appends a formatted reply to the
 * caller's builder. Any exception raised inside its try block is logged instead of thrown.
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

public class CompanyWorkSheduleHandler {
	/**
	 * Lazily built single handler. Creation is guarded by createLock_, with a second null check so
	 * only one instance is assigned even when threads race.
	 */
	private static CompanyWorkSheduleHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	private final static Gson _gson = new Gson();

	private CompanyWorkSheduleHandler() {
	}

	public static CompanyWorkSheduleHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyWorkSheduleHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Unknown commands keep -1, which both the default branch and the status line report.
		int err = -1;

		switch (cmd) {
		case "add":
			err = addCompanyWorkShedule(data, respContent);
			break;
		case "delete":
			err = deleteCompanyWorkShedule(data, respContent);
			break;
		case "update":
			err = updateCompanyWorkShedule(data, respContent);
			break;
		case "detail":
			err = getCompanyWorkSheduleById(data, respContent);
			break;
		case "list":
			err = getListCompanyWorkShedule(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Every command, known or not, adds a status-only entry here without the payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addCompanyWorkShedule(String data, StringBuilder content) {

		int ret = -1;
		int uid = 0;
		CompanyWorkShedule obj = null;

		try {
			CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory.getDaoSQL();

			CompanyWorkSheduleReqInfo reqInfo = _gson.fromJson(data, CompanyWorkSheduleReqInfo.class);
			// The company id is read from the raw request text, separately from the decoded
			// schedule, and passed to the DAO next to it.
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getCompanyWorkShedule();

			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error(CompanyWorkSheduleHandler.class.getSimpleName() + ".addCompanyWorkShedule : " + ex.getMessage(), ex);
		}

		// Example: insert returns 7, so ret is 0, the object's id becomes 7 and the reply carries
		// it under company_work_shedule. Otherwise the reply is status only.
		if (obj != null && uid > 0) {
			obj.setCompanyWorkSheduleId(uid);
			content.append(CommonService.FormatResponse(ret, "", "company_work_shedule", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int updateCompanyWorkShedule(String data, StringBuilder content) {

		int ret = -1;
		int uid = 0;
		CompanyWorkShedule obj = null;

		try {
			CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory.getDaoSQL();

			CompanyWorkSheduleReqInfo reqInfo = _gson.fromJson(data, CompanyWorkSheduleReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);
			obj = reqInfo.getCompanyWorkShedule();

			uid = dao.updateByID(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(CompanyWorkSheduleHandler.class.getSimpleName() + ".updateCompanyWorkShedule : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			// Replies with the object as sent in the request, not a copy re-read after the update.
			content.append(CommonService.FormatResponse(ret, "", "company_work_shedule", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteCompanyWorkShedule(String data, StringBuilder content) {

		int ret = -1;

		try {
			CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory.getDaoSQL();

			// Unlike the company-type delete, the id is looked up with two keys,
			// company_work_shedule and company_work_shedule_id, rather than one top-level key.
			String id = JsonParserUtil.parseStringValue(data, "company_work_shedule",  "company_work_shedule_id");
			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error(CompanyWorkSheduleHandler.class.getSimpleName() + ".deleteCompanyWorkShedule : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getCompanyWorkSheduleById(String data, StringBuilder content) {

		int ret = -1;

		try {
			CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "company_work_shedule",  "company_work_shedule_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			CompanyWorkShedule obj = new CompanyWorkShedule();

			// A positive result is treated as found, and obj, passed in empty, is sent back as the
			// payload.
			int uid = dao.selectByID(company_id, id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_work_shedule", obj));
				// Returning here skips the status-only reply appended after the try block.
				return ret;
			}
		} catch (Exception ex) {
			logger.error(CompanyWorkSheduleHandler.class.getSimpleName() + ".getCompanyWorkSheduleById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListCompanyWorkShedule(String data, StringBuilder content) {

		int ret = -1;

		try {
			CompanyWorkSheduleModel dao = CompanyWorkSheduleModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			List<CompanyWorkShedule> list = new ArrayList<CompanyWorkShedule>();

			// Only a positive result counts as success; the reply then carries the whole list
			// under company_work_shedule_list.
			int uid = dao.selectAll(company_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_work_shedule_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(CompanyWorkSheduleHandler.class.getSimpleName() + ".getListCompanyWorkShedule : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
