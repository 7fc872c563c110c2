/*
 * Routes shift commands to handlers that parse the JSON request, call the SQL data access
 * singleton and write a formatted response. process picks a handler by cmd. Each handler appends
 * one response to the given builder and returns 0 on success or -1 on failure; exceptions are
 * logged, not thrown. process then copies that status into verifyContent. The handler keeps no
 * per-request state, so one shared instance serves all calls.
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

public class ShiftHandler {
	private static ShiftHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final  Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
		
	private ShiftHandler() {
	}

	/**
	 * Created lazily; the second null check under the lock stops two threads that both saw null
	 * from each building an instance.
	 */
	public static ShiftHandler getInstance()
	{		
		if (_instance == null)
		{
			// So that only one thread can execute this at a time.
			createLock_.lock();			
			try {			    	 
				if (_instance == null)
				{
					_instance = new ShiftHandler();				
				}							
			}
			finally
			{
				// Make sure it's unlocked.
				createLock_.unlock();
			}
		}
		
		return _instance; 
	}	
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown cmd, so both the default branch and verifyContent report
		// failure.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addShift(data,respContent);
			break;
		case "delete":
			err = deleteShift(data,respContent);
			break;
		case "update":
			err = updateShift(data,respContent);
			break;
		case "detail":
			err = getShiftById(data,respContent);
			break;
		case "list":
			err = getListShift(data,respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err,"",""));
	}	
	/***
	 * Insert shift	 
	 */
		
	public int addShift(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Shift obj = null;
		try {
			ShiftModel dao = ShiftModelFactory.getDaoSQL();
			// Gson reads the top-level "shift" object into ShiftReqInfo. If that object is absent,
			// obj is null, the insert call fails, and ret stays -1.
			ShiftReqInfo  reqInfo = _gson.fromJson(data, ShiftReqInfo.class);
			obj = reqInfo.getShift();
			
			String company_id = JsonParserUtil.getCompanyId(data);	
			
			uid = dao.insert(company_id,obj);
			// insert yields 1 for a new code and -2 when the shift_code already exists, so a
			// duplicate code leaves ret at -1.
			if(uid > 0)
				ret = 0;
		}
		catch(Exception ex)
		{
			logger.error("ShiftHandler.addShift : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
			
	/***
	 * Update shift	 
	 */
	
	public int updateShift(String data, StringBuilder content){	
		int ret = -1;
		long uid = 0;
		Shift obj = null;
		try{
			ShiftModel dao = ShiftModelFactory.getDaoSQL();			
			ShiftReqInfo  reqInfo = _gson.fromJson(data, ShiftReqInfo.class);
			obj = reqInfo.getShift();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid > 0)
				ret = 0;
		}
		catch(Exception ex)
		{
			logger.error("ShiftHandler.updateShift : " + ex.getMessage(), ex);
		}
		// The updated shift is echoed back only when the update reported success; otherwise an
		// empty response carries the -1.
		if(obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "shift",obj));
		else
			content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	} 
	
	/***
	 * delete shift	 
	 */
	
	public int deleteShift(String data, StringBuilder content) {	
		int ret = -1;		
		try{
			ShiftModel dao = ShiftModelFactory.getDaoSQL();
			// Delete needs only shift.shift_code from the request, and rows for that code are
			// removed in every language.
			String id = JsonParserUtil.parseStringValue(data, "shift", "shift_code");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id, id);
			// deleteByID reports 1 whenever its statement runs, even if no row matched, so an
			// unknown code still counts as success.
			if(uid > 0)
				ret = 0;
		}
		catch(Exception ex)
		{
			logger.error("ShiftHandler.deleteShift : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/***
	 * get shift by id	 
	 */
	
	public int getShiftById(String data, StringBuilder content) {
		int ret = -1;
		try
		{
			ShiftModel dao = ShiftModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "shift", "shift_code");  
			
			Shift obj = new Shift();
			String company_id = JsonParserUtil.getCompanyId(data);	
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills obj in place and returns 1 only when a row matched both the code
			// and the language.
			int uid = dao.selectByID(company_id, language_id,id, obj);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "shift", obj));
				// Returning here skips the failure response below, so content gets exactly one
				// entry.
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("ShiftHandler.getShiftById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;		
	}
	
	/***
	 * get list shift	 
	 */
	
	public int getListShift(String data, StringBuilder content) {
		int ret = -1;
		try
		{
			ShiftModel dao = ShiftModelFactory.getDaoSQL();
			List<Shift> list = new ArrayList<Shift>();
			String company_id = JsonParserUtil.getCompanyId(data);	
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectAll returns 1 even when no shift exists, so an empty list still produces a
			// success response.
			int uid = dao.selectAll(company_id,language_id, list);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "shift_list", list));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("ShiftHandler.getListShift : " + ex.getMessage(), ex);			
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;	
	}
}
