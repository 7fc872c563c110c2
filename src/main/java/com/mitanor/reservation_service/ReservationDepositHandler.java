/*
 * Handles deposit commands in the same way the confirmation handler does. A lazily created shared
 * instance dispatches each command to an operation, which parses the JSON request, reads the
 * company id and often the language id, calls the SQL deposit model and maps a positive result to
 * status 0 and anything else to -1. Listing is either by reservation id or by group reservation
 * id. Each operation appends one response, and process adds a status-only response to
 * verifyContent.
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

public class ReservationDepositHandler {
	/**
	 * Holds the single handler; it stays null until the first getInstance call.
	 */
	private static ReservationDepositHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	private static final Gson _gson = new Gson();

	private ReservationDepositHandler() {
	}

	/**
	 * The inner null check under createLock_ keeps two racing threads from each building a
	 * handler. The outer check avoids locking once the handler exists.
	 */
	public static ReservationDepositHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ReservationDepositHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err is an int here. An unknown command leaves it at -1 and writes "Not support".
	 * verifyContent always receives a status-only response carrying err.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add":
				err = addReservationDeposit(data, respContent);
				break;
			case "delete":
				err = deleteReservationDeposit(data, respContent);
				break;
			case "update":
				err = updateReservationDeposit(data, respContent);
				break;
			case "detail":
				err = getReservationDepositById(data, respContent);
				break;
			case "list":
				err = getListReservationDeposit(data, respContent);
				break;
			case "list_by_group_reservation":
				err = getListReservationDepositByGroup(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * The model's int result is widened into the long uid. A positive value is the new id, which
	 * counts as success. Any exception, including one from a null model, is logged, and the result
	 * is -1.
	 */
	public int addReservationDeposit(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ReservationDeposit obj = null;
		try {
			ReservationDepositModel dao = ReservationDepositModelFactory.getDaoSQL();
			ReservationDepositReqInfo reqInfo = _gson.fromJson(data, ReservationDepositReqInfo.class);
			obj = reqInfo.getReservationDeposit();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReservationDepositHandler.addReservationDeposit : " + ex.getMessage(), ex);
		}
		// The new id is copied into the echoed object only after a positive insert, so the
		// response shows the stored record's reservation_deposit_id.
		if (obj != null && uid > 0) {
			obj.setReservationDepositId(uid);
			content.append(CommonService.FormatResponse(ret, "", "reservation_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Unlike the confirmation update, this passes no language id to the model. On success the
	 * request object is echoed unchanged.
	 */
	public int updateReservationDeposit(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ReservationDeposit obj = null;
		try {
			ReservationDepositModel dao = ReservationDepositModelFactory.getDaoSQL();
			ReservationDepositReqInfo reqInfo = _gson.fromJson(data, ReservationDepositReqInfo.class);
			obj = reqInfo.getReservationDeposit();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReservationDepositHandler.updateReservationDeposit : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "reservation_deposit", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The id is read as a string from reservation_deposit.reservation_deposit_id, and the response
	 * carries only the status.
	 */
	public int deleteReservationDeposit(String data, StringBuilder content) {
		int ret = -1;
		try {
			ReservationDepositModel dao = ReservationDepositModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "reservation_deposit", "reservation_deposit_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReservationDepositHandler.deleteReservationDeposit : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The model fills the blank obj. A positive return sends it back and exits early, so the
	 * failure response is not appended too.
	 */
	public int getReservationDepositById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ReservationDepositModel dao = ReservationDepositModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "reservation_deposit", "reservation_deposit_id");
			ReservationDeposit obj = new ReservationDeposit();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "reservation_deposit", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReservationDepositHandler.getReservationDepositById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The only filter is reservation_deposit.reservation_id. A model return of zero or less, as
	 * can happen with no matching rows, gives status -1 and no list.
	 */
	public int getListReservationDeposit(String data, StringBuilder content) {
		int ret = -1;
		try {
			ReservationDepositModel dao = ReservationDepositModelFactory.getDaoSQL();
			List<ReservationDeposit> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String reservation_id = JsonParserUtil.parseStringValue(data, "reservation_deposit", "reservation_id");
			int uid = dao.selectAll(company_id, language_id, reservation_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "reservation_deposit_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReservationDepositHandler.getListReservationDeposit : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same flow as the listing by reservation, but filtered by
	 * reservation_deposit.group_reservation_id through selectAllByGroupReservationId.
	 */
	public int getListReservationDepositByGroup(String data, StringBuilder content) {
		int ret = -1;
		try {
			ReservationDepositModel dao = ReservationDepositModelFactory.getDaoSQL();
			List<ReservationDeposit> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String group_reservation_id = JsonParserUtil.parseStringValue(data, "reservation_deposit", "group_reservation_id");
			int uid = dao.selectAllByGroupReservationId(company_id, language_id, group_reservation_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "reservation_deposit_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReservationDepositHandler.getListReservationDepositByGroup : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
