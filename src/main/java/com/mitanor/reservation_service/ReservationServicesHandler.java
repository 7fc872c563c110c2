/*
 * Routes reservation-service commands, each carrying a JSON request string, to the SQL model and
 * writes the outcome into caller-supplied builders. process picks a handler by command name. Each
 * handler parses the request, reads the company id (and, for reads, the language id) from the same
 * JSON, calls one model method, maps a positive model result to status 0 and appends a formatted
 * response. Errors are logged and reported as -1, except in delete, which passes negative model
 * codes through.
 */
package com.mitanor.reservation_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReservationServicesHandler {

	private static ReservationServicesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());
	private final static Gson _gson = new Gson();

	private ReservationServicesHandler() {
	}

	/**
	 * Builds the instance on first use; the second null check under the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static ReservationServicesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ReservationServicesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Handlers append their own response to respContent; verifyContent then gets only the status
	 * code. An unknown cmd leaves err at -1 for both builders. A null cmd makes the String switch
	 * throw NullPointerException before either builder is touched.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addReservationServices(data, respContent);
			break;

		case "add_list":
			err = addListReservationServices(data, respContent);
			break;

		case "delete":
			err = deleteReservationServices(data, respContent);
			break;

		case "update":
			err = updateReservationServices(data, respContent);
			break;

		case "detail":
			err = getReservationServicesById(data, respContent);
			break;

		case "list":
			err = getListReservationServices(data, respContent);
			break;

		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addReservationServices(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ReservationServices obj = null;
		List<ReservationServices> list = new ArrayList<ReservationServices>();

		try {
			ReservationServicesModel dao = ReservationServicesModelFactory.getDaoSQL();
			ReservationServicesReqInfo reqInfo = _gson.fromJson(data, ReservationServicesReqInfo.class);
			// The record is wrapped in a one-element list for the model's insert, which writes the
			// new id and created date back into this same object, so list.get(0) below returns
			// them.
			obj = reqInfo.getReservationServices();

			String company_id = JsonParserUtil.getCompanyId(data);
			list.add(obj);
			uid = dao.insert(company_id, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReservationServicesHandler.addReservationServices : " + ex.getMessage(), ex);
		}

		// list is never null here, so the record is returned exactly when insert gave a positive
		// id.
		if (list != null && uid > 0) {
			content.append(
					CommonService.FormatResponse(ret, "", "reservation_services", list.get(0)));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int addListReservationServices(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ReservationServices> list = null;

		try {
			ReservationServicesModel dao = ReservationServicesModelFactory.getDaoSQL();
			ReservationServicesReqInfo reqInfo = _gson.fromJson(data, ReservationServicesReqInfo.class);
			list = reqInfo.getReservationServicesList();

			String company_id = JsonParserUtil.getCompanyId(data);
			// uid is the identity of the last row inserted; a row that fails rolls the list back and gives -1.
			uid = dao.insert(company_id, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReservationServicesHandler.addListReservationServices : " + ex.getMessage(), ex);
		}

		// list is null when the request has no list or parsing failed before it was read.
		if (list != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "reservation_services_list", list));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int updateReservationServices(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ReservationServices obj = null;
		List<ReservationServices> list = new ArrayList<ReservationServices>();

		try {
			ReservationServicesModel dao = ReservationServicesModelFactory.getDaoSQL();
			ReservationServicesReqInfo reqInfo = _gson.fromJson(data, ReservationServicesReqInfo.class);
			obj = reqInfo.getReservationServices();

			String company_id = JsonParserUtil.getCompanyId(data);
			list.add(obj);
			// updateByID gives 1 once any record without a bill is sent and -1 when every record
			// is skipped, so updating a billed service reports -1. The response echoes the request
			// object, not a fresh read.
			uid = dao.updateByID(company_id, list);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReservationServicesHandler.updateReservationServices : " + ex.getMessage(), ex);
		}

		if (list != null && uid > 0) {
			content.append(
					CommonService.FormatResponse(ret, "", "reservation_services", list.get(0)));

		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteReservationServices(String data, StringBuilder content) {
		int ret = -1;

		try {
			ReservationServicesModel dao = ReservationServicesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "reservation_services", "reservation_service_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			} else {
				// Non-positive model codes pass through: a billed service gives -2, and no result
				// or a SQL error gives -1.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("ReservationServicesHandler.deleteReservationServices : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getReservationServicesById(String data, StringBuilder content) {
		int ret = -1;

		try {
			ReservationServicesModel dao = ReservationServicesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "reservation_services", "reservation_service_id");
			ReservationServices obj = new ReservationServices();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			// selectByID fills obj in place and returns 1 only on a match; an unknown id falls
			// through to the -1 response.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "reservation_services", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReservationServicesHandler.getReservationServicesById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListReservationServices(String data, StringBuilder content) {
		int ret = -1;

		try {
			ReservationServicesModel dao = ReservationServicesModelFactory.getDaoSQL();
			List<ReservationServices> list = new ArrayList<ReservationServices>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String reservation_id = JsonParserUtil.parseStringValue(data, "reservation_services", "reservation_id");
			// selectAll returns 1 even with no rows, so a reservation without services yields
			// status 0 and an empty list.
			int uid = dao.selectAll(company_id, language_id, reservation_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "reservation_services_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReservationServicesHandler.getListReservationServices : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
