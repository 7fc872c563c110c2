/*
 * Routes JSON request strings to add, update, delete, fetch-one or list operations on deposit
 * payments through the SQL model. Each operation appends exactly one formatted response to the
 * caller's buffer and returns 0 on success or -1 otherwise. process chooses the operation by cmd,
 * then writes a copy of the status with no data into a second buffer. Every operation scopes its
 * model call by the company id read from the same raw data, and any exception is logged and
 * reported as -1.
 */
package com.mitanor.pos_debt_deposit_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PosDebtDepositPaymentHandler {

	/**
	 * Lazily created single instance handed out by getInstance.
	 */
	private static PosDebtDepositPaymentHandler _instance  = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();
	
	private PosDebtDepositPaymentHandler() {
	}
	
	/**
	 * Checks for an instance, then checks again under createLock_ so that concurrent first calls
	 * create just one handler.
	 */
	public static PosDebtDepositPaymentHandler getInstance(){
		if( null == _instance ){
			createLock_.lock();
			try{
				if( null == _instance ){
					_instance = new PosDebtDepositPaymentHandler();		
				}
			}
			finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	@SuppressWarnings("incomplete-switch")
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		
		// Stays -1 for an unknown cmd, so the default branch and the verify buffer both report
		// failure.
		int err = -1;

		// Process request
		switch(cmd){
		case "add":
			err = addPosDebtDepositPayment(data, respContent);
			break;
		case "delete":
			err = deletePosDebtDepositPayment(data, respContent);
			break;
		case "update":
			err = updatePosDebtDepositPayment(data, respContent);
			break;
		case "detail":
			err = getPosDebtDepositPaymentById(data, respContent);
			break;
		case "list":
			err = getListPosDebtDepositPayment(data, respContent);
			break;
		default:{
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		}
		
		// Build verify content
		verifyContent.append(CommonService.FormatResponse(err, "",""));

	}

	public int addPosDebtDepositPayment(String data, StringBuilder content){
		long uid = 0;
		int ret = -1;
		PosDebtDepositPayment obj = null;
		try{
			// If the factory returned null because the SQL model could not be created, the first
			// dao call throws and the method reports -1.
			PosDebtDepositPaymentModel dao = PosDebtDepositPaymentModelFactory.getDaoSQL();
			// Gson maps the pos_debt_deposit_payment key onto the wrapper's field; a null wrapper
			// throws on the next line and is caught below.
			PosDebtDepositPaymentReqInfo reqInfo = _gson.fromJson(data, PosDebtDepositPaymentReqInfo.class);
			obj = reqInfo.getPosDebtDepositPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if( uid > 0 ) {
				ret = 0;
			}
		}
		catch(Exception ex){
			logger.error("PosDebtDepositPaymentHandler.addPosDebtDepositPayment : " + ex.getMessage(),ex);
		}

		// Writes the generated id into the request object so the reply echoes the stored record;
		// for example, an insert returning 42 sends back the payment with id 42.
		if( null != obj && uid > 0 ) {
			obj.setPosDebtDepositPaymentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit_payment", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}

	public int updatePosDebtDepositPayment(String data, StringBuilder content){
		int ret = -1;
		long uid = 0;
		PosDebtDepositPayment obj = null;
		try{
			PosDebtDepositPaymentModel dao = PosDebtDepositPaymentModelFactory.getDaoSQL();
			PosDebtDepositPaymentReqInfo reqInfo = _gson.fromJson(data, PosDebtDepositPaymentReqInfo.class);
			obj = reqInfo.getPosDebtDepositPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Success means a positive return from updateByID; the reply echoes the request object
			// as it was sent, not a reloaded row.
			uid = dao.updateByID(company_id, obj);
			if( uid > 0 ) {
				ret = 0;
			}
		}
		catch(Exception ex){
			logger.error("PosDebtDepositPaymentHandler.updatePosDebtDepositPayment : " + ex.getMessage(),ex);
		}

		if( null != obj && uid > 0 ) {
			content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit_payment", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}

	public int deletePosDebtDepositPayment(String data, StringBuilder content){
		int ret = -1;
		try{
			PosDebtDepositPaymentModel dao = PosDebtDepositPaymentModelFactory.getDaoSQL();
			// The id stays a string and is passed unchanged to the model; the reply carries only
			// the status, never a payload.
			String id = JsonParserUtil.parseStringValue(data, "pos_debt_deposit_payment_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if( uid > 0 ) {
				ret = 0;
			}
		}
		catch(Exception ex){
			logger.error("PosDebtDepositPaymentHandler.deletePosDebtDepositPayment : " + ex.getMessage(),ex);
		}

		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

	public int getPosDebtDepositPaymentById(String data, StringBuilder content){
		int ret = -1;
		try{
			PosDebtDepositPaymentModel dao = PosDebtDepositPaymentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "pos_debt_deposit_payment_id");
			// Empty object that selectByID fills in place when it finds the row.
			PosDebtDepositPayment obj = new PosDebtDepositPayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if( uid > 0 ) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit_payment", obj));
				// Returning here keeps the fallback failure response below from also being
				// appended.
				return ret;
			}
		}
		catch(Exception ex){
			logger.error("PosDebtDepositPaymentHandler.getPosDebtDepositPaymentById: " + ex.getMessage(),ex);
		}

		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

	public int getListPosDebtDepositPayment(String data, StringBuilder content){
		int ret = -1;
		try{
			PosDebtDepositPaymentModel dao = PosDebtDepositPaymentModelFactory.getDaoSQL();
			List<PosDebtDepositPayment> list = new ArrayList<PosDebtDepositPayment>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// selectAll fills list in place; only a positive return counts as success, and
			// anything else sends the generic failure response with no list.
			int uid = dao.selectAll(company_id, list);
			if( uid > 0 ) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit_payment_list", list));
				return ret;
			}
		}
		catch(Exception ex){
			logger.error("PosDebtDepositPaymentHandler.getListPosDebtDepositPayment : " + ex.getMessage(),ex);
		}

		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

}
