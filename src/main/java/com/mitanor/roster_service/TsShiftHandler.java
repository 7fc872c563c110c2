/*
 * Routes shift commands to a SQL-backed shift DAO and writes JSON replies. process picks one
 * handler by command name. Each handler parses the request JSON with Gson or JsonParserUtil, reads
 * the company id (and usually the language id), calls the DAO from TsShiftModelFactory, and
 * appends one formatted reply to the caller's StringBuilder. Handlers return 0 on success and -1
 * otherwise, except add, which can pass through a non-positive insert result. process copies that
 * code into a second verification buffer, and one shared instance is created lazily under a lock.
 */
package com.mitanor.roster_service;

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

public class TsShiftHandler 
{
	/**
	 * Set on the first getInstance call; the constructor is private, so this is the only place an
	 * instance is created.
	 */
	private static TsShiftHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();	
	protected final Logger logger = Logger.getLogger(getClass());	
	/**
	 * One Gson shared by every handler for parsing requests and serializing lists and paging data.
	 */
	private static final Gson _gson = new Gson();

	private TsShiftHandler()
	{

	}
	/**
	 * The first null check skips the lock on the usual path. The second check, inside the lock,
	 * stops two threads that both passed the first check from each constructing a handler.
	 */
	public static TsShiftHandler getInstance() 
	{
		if(_instance == null) 
		{
			createLock_.lock();
			try 
			{
				if(_instance == null) {
					_instance = new TsShiftHandler();
				}
			} finally 
			{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Each branch appends its own reply to respContent, while the verification reply carries only
	 * the code. An unknown cmd therefore yields -1 in both buffers, with "Not support" added only
	 * to the first.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		long err = -1;
		switch(cmd)
		{
		case "add":
			err = addTsShift(data, respContent);
			break;
		case "delete":
			err = deleteTsShift(data, respContent);
			break;
		case "update":
			err = updateTsShift(data, respContent);
			break;
		case "detail":
			err = getTsShiftById(data, respContent);
			break;
		case "list":
			err = getListTsShift(data, respContent);
			break;
		case "roster":
			err = getListTsShiftForRoster(data, respContent);
			break;
		case "search":
			err = getSearchTsShift(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs after every branch, including the default.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Deserializes the whole request into TsShiftReqInfo and inserts its shift for the company. A
	 * positive insert result is reported as 0; any other result, for example -2, is returned
	 * unchanged. An exception, including the NullPointerException from a null DAO, leaves -1. The
	 * reply carries only the code, not the new id.
	 */
	public long addTsShift(String data, StringBuilder content)
	{
		long uid = 0;
		long ret = -1;
		TsShift obj = null;
		try
		{
			TsShiftModel dao = TsShiftModelFactory.getDaoSQL();
			TsShiftReqInfo reqInfo = _gson.fromJson(data, TsShiftReqInfo.class);
			obj = reqInfo.getTsShift();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if(uid > 0) ret = 0;
			else ret = uid;
		}
		catch(Exception ex)
		{
			logger.error("TsShiftHandler.addTsShift : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Updates the shift by its id in the given language. On success the reply echoes the shift
	 * from the request under "ts_shift"; on failure or an exception only the code -1 is sent.
	 */
	public long updateTsShift(String data, StringBuilder content)
	{
		long ret = -1;
		long uid = 0;
		TsShift obj = null;
		try
		{
			TsShiftModel dao = TsShiftModelFactory.getDaoSQL();
			TsShiftReqInfo reqInfo = _gson.fromJson(data, TsShiftReqInfo.class);
			obj = reqInfo.getTsShift();
			String company_id = JsonParserUtil.getCompanyId(data);			
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid > 0) ret = 0;
		}
		catch(Exception ex)
		{
			logger.error("TsShiftHandler.updateTsShift : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "ts_shift", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Deletes by the id read from the ts_shift.ts_shift_id path of the request. Only a positive
	 * DAO result counts as success.
	 */
	public int deleteTsShift(String data, StringBuilder content){
		int ret = -1;
		try
		{
			TsShiftModel dao = TsShiftModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "ts_shift", "ts_shift_id");
			String company_id = JsonParserUtil.getCompanyId(data);									
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0) ret = 0;
		}
		catch(Exception ex)
		{
			logger.error("TsShiftHandler.deleteTsShift : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
		
	/**
	 * selectByID fills the empty TsShift passed in rather than returning one. The early return on
	 * success keeps the fallback reply below from being appended a second time.
	 */
	public int getTsShiftById(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			TsShiftModel dao = TsShiftModelFactory.getDaoSQL();			
			String id = JsonParserUtil.parseStringValue(data, "ts_shift", "ts_shift_id");
			TsShift obj = new TsShift();
			String company_id = JsonParserUtil.getCompanyId(data);																		
			String language_id = JsonParserUtil.getLanguageId(data);			
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "ts_shift", obj));
				return ret;
				}
		}
		catch(Exception ex)
		{
			logger.error("TsShiftHandler.getTsShiftById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The DAO fills the list passed in. A result of zero or less, or any exception, gives the -1
	 * reply with no "ts_shift_list" entry.
	 */
	public int getListTsShift(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			TsShiftModel dao = TsShiftModelFactory.getDaoSQL();
			List<TsShift> list = new ArrayList<TsShift>();
			String company_id = JsonParserUtil.getCompanyId(data);									
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, list);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "ts_shift_list",  list));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("TsShiftHandler.getListTsShift : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as getListTsShift but through selectAllForRoster. The reply uses the same
	 * "ts_shift_list" key, so callers cannot tell the two apart by the reply shape.
	 */
	public int getListTsShiftForRoster(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			TsShiftModel dao = TsShiftModelFactory.getDaoSQL();
			List<TsShift> list = new ArrayList<TsShift>();
			String company_id = JsonParserUtil.getCompanyId(data);									
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllForRoster(company_id, language_id, list);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "ts_shift_list",  list));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("TsShiftHandler.getListTsShiftForRoster : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The request's shift serves as the search filter. Page size and page index go to the DAO as
	 * strings, and the DAO fills both the list and the PagingInfo. On success the reply holds an
	 * object with "ts_shift_list" and "page" entries, serialized by the shared Gson.
	 */
	public int getSearchTsShift(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			TsShiftModel dao = TsShiftModelFactory.getDaoSQL();
			List<TsShift> list = new ArrayList<TsShift>();
			String company_id = JsonParserUtil.getCompanyId(data);
			TsShiftReqInfo reqInfo = _gson.fromJson(data, TsShiftReqInfo.class);
			TsShift obj = reqInfo.getTsShift();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);	
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid > 0){
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("ts_shift_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret,"", json));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("TsShiftHandler.getSearchTsShift : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
