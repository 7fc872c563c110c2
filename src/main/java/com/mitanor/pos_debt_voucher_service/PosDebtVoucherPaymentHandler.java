/*
 * Routes a command and a JSON body to one of five debt voucher payment operations, and writes JSON
 * replies into buffers the caller supplies. Each operation gets the SQL data access object from
 * the factory and reads company_id from the body to choose the company's database. A positive DAO
 * result becomes code 0, and anything else becomes -1. Exceptions are logged inside each
 * operation, so callers see only the code and the text that was appended.
 */
package com.mitanor.pos_debt_voucher_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PosDebtVoucherPaymentHandler {
	private static PosDebtVoucherPaymentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
 
	private PosDebtVoucherPaymentHandler() {
		
	}

	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made under
	 * the lock, keeps two threads that both saw null from each building an instance.
	 */
	public static PosDebtVoucherPaymentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PosDebtVoucherPaymentHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent gets the full reply from the chosen operation, while verifyContent always gets a
	 * reply that carries only the code. An unknown cmd such as "copy" leaves err at -1 and replies
	 * "Not support". A null cmd makes the string switch throw NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {

		int err = -1;
		switch (cmd) {
		case "add":
			err = addPosDebtVoucherPayment(data, respContent);
			break;
		case "delete":
			err = deletePosDebtVoucherPayment(data, respContent);
			break;
		case "update":
			err = updatePosDebtVoucherPayment(data, respContent);
			break;
		case "detail":
			err = getPosDebtVoucherPaymentById(data, respContent);
			break;
		case "list":
			err = getListPosDebtVoucherPayment(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err,
					"Not support"));
			break;
		}

		verifyContent.append(CommonService.FormatResponse(err,"", ""));
	}

	public int addPosDebtVoucherPayment(String data, StringBuilder content) {

		long uid = 0;
		int ret = -1;
		PosDebtVoucherPayment obj = null;

		try {
			PosDebtVoucherPaymentModel dao = PosDebtVoucherPaymentModelFactory
					.getDaoSQL();
			// Gson fills the wrapper from the body's pos_debt_voucher_payment key. If that key is
			// absent, obj is null, the DAO's getter calls throw, and the catch below logs the
			// failure with ret still -1. A null DAO from the factory ends the same way.
			PosDebtVoucherPaymentReqInfo reqInfo = _gson.fromJson(data,
					PosDebtVoucherPaymentReqInfo.class);
			obj = reqInfo.getPosDebtVoucherPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherPaymentHandler.addPosDebtVoucherPayment : "
					+ ex.getMessage(), ex);
		}

		// The new identity is copied onto obj so the echoed record carries its id. For example,
		// uid 57 replies with the sent fields plus id 57.
		if (obj != null && uid > 0) {
			
			obj.setPosDebtVoucherPaymentId(uid);

			content.append(CommonService.FormatResponse(ret, "",
					"pos_debt_voucher_payment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret,"", ""));
		}
		return ret;
	}

	public int updatePosDebtVoucherPayment(String data, StringBuilder content) {

		int ret = -1;
		long uid = 0;
		PosDebtVoucherPayment obj = null;

		try {
			PosDebtVoucherPaymentModel dao = PosDebtVoucherPaymentModelFactory
					.getDaoSQL();
			PosDebtVoucherPaymentReqInfo reqInfo = _gson.fromJson(data,
					PosDebtVoucherPaymentReqInfo.class);
			obj = reqInfo.getPosDebtVoucherPayment();	
			String company_id = JsonParserUtil.getCompanyId(data);
			// Here uid is the count of changed rows, and the row is matched by the id inside obj.
			// An id that matches no row gives 0, so ret stays -1. The reply echoes obj as it was
			// sent, not a fresh read.
			uid= dao.updateByID(company_id,obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherPaymentHandler.updatePosDebtVoucherPayment : "
					+ ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "",
					"pos_debt_voucher_payment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deletePosDebtVoucherPayment(String data, StringBuilder content) {

		int ret = -1;
		try {
			PosDebtVoucherPaymentModel dao = PosDebtVoucherPaymentModelFactory
					.getDaoSQL();			
			String id = JsonParserUtil.parseStringValue(data,"pos_debt_voucher_payment_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			// deleteByID reports 1 once its statements run, so ret becomes 0 for any id whose
			// delete runs without an SQL error.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherPaymentHandler.deletePosDebtVoucherPayment : "
					+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getPosDebtVoucherPaymentById(String data, StringBuilder content) {

		int ret = -1;
		try {
			PosDebtVoucherPaymentModel dao = PosDebtVoucherPaymentModelFactory
					.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,"pos_debt_voucher_payment_id");
			PosDebtVoucherPayment obj = new PosDebtVoucherPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			// selectByID fills obj in place and returns 1 only when a row is found. Only that path
			// sends the loaded record; every other path falls through to the code-only reply.
			int uid= dao.selectByID(company_id,id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pos_debt_voucher_payment", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherPaymentHandler.getPosDebtVoucherPaymentById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListPosDebtVoucherPayment(String data, StringBuilder content) {

		int ret = -1;
		try {
			PosDebtVoucherPaymentModel dao = PosDebtVoucherPaymentModelFactory.getDaoSQL();
			List<PosDebtVoucherPayment> list = new ArrayList<PosDebtVoucherPayment>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// selectAll returns 1 even when the table has no rows, so an empty table answers code
			// 0 with an empty pos_debt_voucher_payment_list.
			int uid = dao.selectAll(company_id,list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pos_debt_voucher_payment_list",list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherPaymentHandler.getListPosDebtVoucherPayment : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}
}
