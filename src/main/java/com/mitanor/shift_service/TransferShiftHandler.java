/*
 * Dispatches transfer-shift commands to methods that parse the JSON request with Gson and
 * JsonParserUtil, call the SQL TransferShiftModel, and write a formatted reply. Each method
 * returns 0 when its DAO call gives a positive result and -1 otherwise. On every path, including
 * caught exceptions, each method appends exactly one response to the content buffer. process then
 * copies that code into verifyContent, so callers get a body plus a separate status. No
 * per-request state is kept; the single handler instance and the shared Gson are reused across
 * calls.
 */
package com.mitanor.shift_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class TransferShiftHandler {
	/**
	 * Created lazily by getInstance and stays null until the first call.
	 */
	private static TransferShiftHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson shared by all requests; here it only deserializes TransferShiftReqInfo.
	 */
	private static final Gson _gson = new Gson();
	
	private TransferShiftHandler() {
	}

	public static TransferShiftHandler getInstance() {
		// The lock is taken only while no instance exists; the second check inside it stops two
		// threads that both saw null from each building one.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new TransferShiftHandler();
					
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	// maps the command to its handler and processes the request
	public void process(String cmd,String data, StringBuilder respContent,StringBuilder verifyContent) {
		// Stays -1 for an unknown cmd, so both the default reply and verifyContent report failure.
		int err = -1;
		
		switch (cmd) {
			case "add":
				err = addTransferShift(data, respContent);
				break;
			case "finish_continues":
				err = finishAndAddTransferShift(data, respContent);
				break;
			case "finish":
				err = finishTransferShift(data, respContent);
				break;
			case "delete":
				err = deleteTransferShift(data, respContent);
				break;
			case "update":
				err = updateTransferShift(data, respContent);
				break;
			case "detail":
				err = getTransferShiftById(data, respContent);
				break;
			case "unfinished_list":
				err = getListTransferShift(data, respContent);
				break;
			case "list":
				err = getListShiftByDate(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}

		// Appended for every cmd, success or not, carrying only the status code returned by the
		// chosen method.
		verifyContent.append(CommonService.FormatResponse(err, "",""));
	}
	
	/*Add function*/
	public int addTransferShift(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		TransferShift obj = null;
		try {
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			// The whole request body becomes reqInfo, which supplies the shift record, while
			// company and branch ids are read separately from the same JSON.
			TransferShiftReqInfo reqInfo = _gson.fromJson(data, TransferShiftReqInfo.class);
			obj = reqInfo.getTransferShift();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			uid = dao.insert(company_id,branch_id, obj);
			// Only a positive insert result counts as success; the reply then echoes the request's
			// TransferShift object, not a row read back.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "transfer_shift", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.addTransferShift : " + ex.getMessage(), ex);
		}
		
		// Reached on a non-positive insert result or on any exception, such as malformed JSON,
		// giving a reply with -1 and no payload.
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/*Finishes a transfer shift and adds the next one*/
	public int finishAndAddTransferShift(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		TransferShift finish = null;
		TransferShift obj = null;
		try {
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			TransferShiftReqInfo reqInfo = _gson.fromJson(data, TransferShiftReqInfo.class);
			finish = reqInfo.getFinishTransferShift();
			obj = reqInfo.getTransferShift();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			
			// Both records go to one DAO call: finish is the shift being closed and obj is the one
			// that follows it.
			uid = dao.finishandContinuesTransferShift(company_id,language_id, branch_id,finish,obj);
			if (uid > 0) {
				ret = 0;
				// The reply carries the new shift obj, not the finished one.
				content.append(CommonService.FormatResponse(ret, "", "transfer_shift", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.finishAndAddTransferShift : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	public int finishTransferShift(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		TransferShift obj = null;
		try {
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			TransferShiftReqInfo reqInfo = _gson.fromJson(data, TransferShiftReqInfo.class);
			obj = reqInfo.getFinishTransferShift();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			// The request's branch id replaces the one in the parsed shift; a missing or
			// non-numeric value throws NumberFormatException, caught below, so ret stays -1 and
			// the DAO is never called.
			obj.setBranchId(Long.parseLong(branch_id));
			uid = dao.finishTransferShift(company_id,language_id, branch_id, obj);
			if (uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.finishTransferShift : " + ex.getMessage(), ex);
		}
		
		// The shift is included only after a positive DAO result: for example, uid 1 gives ret 0
		// with the shift, while uid 0 gives ret -1 with an empty body.
		if(obj!=null&&uid>0){
			content.append(CommonService.FormatResponse(ret, "", "transfer_shift", obj));
		}else  content.append(CommonService.FormatResponse(ret, "",""));
		
		return ret;
	}
	
	public int updateTransferShift(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		TransferShift obj = null;
		try {
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			TransferShiftReqInfo reqInfo = _gson.fromJson(data, TransferShiftReqInfo.class);
			obj = reqInfo.getTransferShift();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Unlike finish, no branch id is read; the update is keyed by company, language and
			// the shift in the request.
			uid = dao.updateByID(company_id,language_id, obj);
			if (uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.updateTransferShift : " + ex.getMessage(), ex);
		}
		
		if(obj!=null&&uid>0){
			content.append(CommonService.FormatResponse(ret, "", "transfer_shift", obj));
		}else  content.append(CommonService.FormatResponse(ret, "",""));
		
		return ret;
	}
	
	public int deleteTransferShift(String data, StringBuilder content) {
		int ret = -1;
		try {
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			// The record key is the transfer_shift_code field, and deletion is scoped by company
			// id only.
			String id = JsonParserUtil.parseStringValue(data,"transfer_shift_code");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			if (uid > 0) ret = 0;
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.deleteTransferShift : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	public int getTransferShiftById(String data, StringBuilder content) {
		int ret = -1;
		try {
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,"transfer_shift_code");
			// An empty holder that selectByID fills in place; it is sent back only when the call
			// returns a positive value.
			TransferShift obj=new TransferShift();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid =dao.selectByID(company_id,language_id, id,obj);
			if (uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "transfer_shift", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.getTransferShiftById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	public int getListShiftByDate(String data, StringBuilder content) {
		int ret = -1;
		try{
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			List<TransferShift> list=new ArrayList<TransferShift>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			// The date filter is read with getProperties using the keys transfer_shift and
			// begin_date.
			String begin_date = JsonParserUtil.getProperties(data, "transfer_shift","begin_date");
			
			int uid =dao.selectAll(company_id,language_id, branch_id, begin_date, list);
			// Only a positive selectAll result is success; zero or a negative value sends the
			// plain -1 reply without a list.
			if (uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "transfer_shift_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.getListShiftByDate : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	public int getListTransferShift(String data, StringBuilder content) {
		int ret = -1;
		try{
			TransferShiftModel dao = TransferShiftModelFactory.getDaoSQL();
			List<TransferShift> list=new ArrayList<TransferShift>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			// Uses the server's current date rather than a date from the request.
			String current_date=CommonService.getCurrentJustDate();
			
			int uid =dao.selectAllUnfinished(company_id,language_id, branch_id, current_date, list);
			if (uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "transfer_shift_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("TransferShiftHandler.getListTransferShift : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
}
