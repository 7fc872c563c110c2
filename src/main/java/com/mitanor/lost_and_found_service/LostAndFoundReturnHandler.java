/*
 * Routes lost-and-found return commands (add, delete, update, detail, detail_by_found_id, list) to
 * storage calls and writes a JSON reply for each one. process picks a method from the command
 * string. Each method reads the company id and other values from the request JSON, calls the
 * SQL-backed storage object and appends exactly one formatted reply to the caller's buffer. Each
 * method also returns an int status, where 0 means success. Every exception is caught and logged,
 * leaving the status at -1, so callers always get a reply and never an exception.
 */
package com.mitanor.lost_and_found_service;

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

public class LostAndFoundReturnHandler {
	
	private static LostAndFoundReturnHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private final static Gson _gson = new Gson();

	private LostAndFoundReturnHandler() {
	}

	/**
	 * A created instance skips the lock. On the first call, the second null check inside the lock
	 * stops two racing threads from each building an instance.
	 */
	public static LostAndFoundReturnHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LostAndFoundReturnHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Both buffers are appended to, never cleared. respContent gets the full reply, and
	 * verifyContent always gets a reply holding only the status, even for unknown commands.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add":
				err = addLostAndFoundReturn(data, respContent);
				break;
			case "delete":
				err = deleteLostAndFoundReturn(data, respContent);
				break;
			case "update":
				err = updateLostAndFoundReturn(data, respContent);
				break;
			case "detail":
				err = getLostAndFoundReturnById(data, respContent);
				break;
			case "detail_by_found_id":
				err = getLostAndFoundReturnByItemFoundId(data, respContent);
				break;
			case "list":
				err = getListLostAndFoundReturn(data, respContent);
				break;
			// err is still -1 here, so an unknown command reports -1 with the text "Not support".
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * The record comes from the "lost_and_found_return" key of the request. A positive value from
	 * insert is taken as the new id and written into the record before it is echoed back. A result
	 * of 0 or less, or an exception, yields -1 and a reply with status only.
	 */
	public int addLostAndFoundReturn(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		LostAndFoundReturn obj = null;
		try {
			LostAndFoundReturnModel dao = LostAndFoundReturnModelFactory.getDaoSQL();
			LostAndFoundReturnReqInfo reqInfo = _gson.fromJson(data, LostAndFoundReturnReqInfo.class);
			obj = reqInfo.getLostAndFoundReturn();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundReturnHandler.addLostAndFoundReturn : "+ex.getMessage(),ex);
		}
		
		// obj can be non-null while uid is 0 when insert threw after parsing, so both checks are
		// needed before echoing.
		if (obj != null && uid > 0){
			obj.setLostAndFoundReturnId(uid);
			content.append(CommonService.FormatResponse(ret, "", "lost_and_found_return", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The record echoed on success is the one from the request, not a fresh read from storage. Its
	 * id is not rewritten here.
	 */
	public int updateLostAndFoundReturn(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		LostAndFoundReturn obj = null;
		try {
			LostAndFoundReturnModel dao = LostAndFoundReturnModelFactory.getDaoSQL();
			LostAndFoundReturnReqInfo reqInfo = _gson.fromJson(data, LostAndFoundReturnReqInfo.class);
			obj = reqInfo.getLostAndFoundReturn();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundReturnHandler.updateLostAndFoundReturn : "+ex.getMessage(),ex);
		}
		
		if (obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "lost_and_found_return", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * The id is read as a string from lost_and_found_return.lost_and_found_return_id.
	 */
	public int deleteLostAndFoundReturn(String data, StringBuilder content) {
		int ret = -1;

		try {
			LostAndFoundReturnModel dao = LostAndFoundReturnModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "lost_and_found_return", "lost_and_found_return_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
			    ret = 0;
			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundReturnHandler.deleteLostAndFoundReturn : "+ex.getMessage(),ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	/**
	 * selectByID fills the empty obj in place, and language_id is passed through to the lookup. A
	 * positive count returns early with the record. Any other count becomes the status as is.
	 */
	public int getLostAndFoundReturnById(String data, StringBuilder content) {
		int ret = -1;
		try {
			LostAndFoundReturnModel dao = LostAndFoundReturnModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "lost_and_found_return", "lost_and_found_return_id");
			LostAndFoundReturn obj = new LostAndFoundReturn();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","lost_and_found_return", obj));
				return ret;
			} else {
				ret = uid;
			}
		}catch(Exception ex){
			logger.error("LostAndFoundReturnHandler.getLostAndFoundReturnById: "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same flow as the lookup by id, but keyed by lost_and_found_return.register_item_found_id
	 * through selectByItemFoundID.
	 */
	public int getLostAndFoundReturnByItemFoundId(String data, StringBuilder content) {
		int ret = -1;
		try {
			LostAndFoundReturnModel dao = LostAndFoundReturnModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "lost_and_found_return", "register_item_found_id");
			LostAndFoundReturn obj = new LostAndFoundReturn();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByItemFoundID(company_id, language_id, id, obj);
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","lost_and_found_return", obj));
				return ret;
			} else {
				ret = uid;
			}
		}catch(Exception ex){
			logger.error("LostAndFoundReturnHandler.getLostAndFoundReturnByItemFoundId: "+ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The request record acts as the filter. Page size and index stay strings for the DAO, which
	 * fills list and page in place. Unlike the single lookups, a result of 0 or less is not passed
	 * through: 0 from selectAll gives status -1 and no list.
	 */
	public int getListLostAndFoundReturn(String data, StringBuilder content) {
		int ret = -1;
		try {
			LostAndFoundReturnModel dao = LostAndFoundReturnModelFactory.getDaoSQL();
			List<LostAndFoundReturn> list = new ArrayList<>();
			LostAndFoundReturnReqInfo reqInfo = _gson.fromJson(data, LostAndFoundReturnReqInfo.class);
			LostAndFoundReturn obj = reqInfo.getLostAndFoundReturn();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// Reply body shape is {"lost_and_found_return_list": [...], "page": {...}}.
				JsonObject json = new JsonObject();
				json.add("lost_and_found_return_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundReturnHandler.getListLostAndFoundReturn : "+ex.getMessage(),ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	
	
}
