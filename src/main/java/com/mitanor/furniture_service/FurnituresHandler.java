/*
 * Dispatches furniture commands to one of six operations, each of which reads its fields from the
 * same JSON request text, calls the FurnituresModel returned by FurnituresModelFactory.getDaoSQL,
 * and appends a formatted response to a StringBuilder supplied by the caller. Every operation
 * returns 0 on success and -1 otherwise, and logs any exception instead of throwing it. The class
 * is a lazily created singleton, and one shared Gson parses requests and builds list responses.
 */
package com.mitanor.furniture_service;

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

public class FurnituresHandler {

	/**
	 * Set once by getInstance, which checks it outside createLock_ so the lock is taken only until
	 * the instance exists.
	 */
	private static FurnituresHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private final static Gson _gson = new Gson();
	
	private FurnituresHandler() {
	}

	public static FurnituresHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// This second check, under the lock, stops two threads that both saw null from
				// each building an instance.
				if (_instance == null) {
					_instance = new FurnituresHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) 
	{
		// Stays -1 for an unrecognised cmd, so the default branch reports failure with that code.
		int err = -1;
		switch (cmd) {
			case "add":
				err = addFurnitures(data, respContent);
				break;

			case "delete":
				err = deleteFurnitures(data, respContent);
				break;

			case "update":
				err = updateFurnitures(data, respContent);
				break;

			case "detail":
				err = getFurnituresById(data, respContent);
				break;

			case "list":
				err = getListFurnitures(data, respContent);
				break;
			case "search":
				err = getSearchFurnitures(data, respContent);
				break;

			default:
				respContent.append(CommonService.FormatResponse(err,"Not support"));
				break;
		}

		// Appended for every cmd, unsupported ones included, and carries only the status code with
		// no payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addFurnitures(String data, StringBuilder content) 
	{
		// Takes the insert result widened to long, which is also written into obj as its furniture
		// id so the response shows it.
		long uid = 0;
		int ret = -1;
		Furnitures obj = null;
		try {
			FurnituresModel dao = FurnituresModelFactory.getDaoSQL();

			FurnituresReqInfo reqInfo = _gson.fromJson(data, FurnituresReqInfo.class);
			obj = reqInfo.getFurnitures();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			// Success means any positive result; zero, a negative value or an exception leaves ret
			// at -1.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("FurnituresHandler.addFurnitures : " + ex.getMessage(), ex);
		} //end try-catch

		// obj is still null if parsing threw before getFurnitures ran, and then only the bare
		// status is returned.
		if (obj != null && uid > 0) {
			obj.setFurnitureId(uid);
			content.append(CommonService.FormatResponse(ret, "", "furnitures", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int updateFurnitures(String data, StringBuilder content) 
	{
		int ret = -1;
		long uid = 0;
		Furnitures obj = null;

		try {
			FurnituresModel dao = FurnituresModelFactory.getDaoSQL();

			FurnituresReqInfo reqInfo = _gson.fromJson(data, FurnituresReqInfo.class);
			obj = reqInfo.getFurnitures();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Unlike insert, update also passes the request's language id.
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("FurnituresHandler.updateFurnitures : " + ex.getMessage(), ex);
		} //end try-catch

		// On success the response echoes the object as it was sent in the request, not a copy read
		// back from storage.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "furnitures", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteFurnitures(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
			FurnituresModel dao = FurnituresModelFactory.getDaoSQL();
			// The id is read as a string from furnitures.furniture_id in the request and passed to
			// the DAO unchanged.
			String id = JsonParserUtil.parseStringValue(data,"furnitures","furniture_id");
			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("FurnituresHandler.deleteFurnitures : " + ex.getMessage(), ex);
		} //end try-catch
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getFurnituresById(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
			FurnituresModel dao = FurnituresModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,"furnitures","furniture_id");
			// Empty object that selectByID fills as an out parameter; it is sent back only when
			// that call returns a positive value.
			Furnitures obj = new Furnitures();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "furnitures", obj));
				// Returning here skips the failure response below, which is also reached when any
				// step throws.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("FurnituresHandler.getFurnituresById: " + ex.getMessage(), ex);
		} //end try-catch
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchFurnitures(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
			FurnituresModel dao = FurnituresModelFactory.getDaoSQL();
			List<Furnitures> list = new ArrayList<Furnitures>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			FurnituresReqInfo reqInfo = _gson.fromJson(data, FurnituresReqInfo.class);
			Furnitures obj = reqInfo.getFurnitures();
			// Page size and index are read as strings from the request's page object and handed to
			// the DAO unparsed.
			String page_size = JsonParserUtil.parseStringValue(data,"page","page_size");
			String page_index = JsonParserUtil.parseStringValue(data,"page","page_index");
			// Filled by the DAO along with list, then serialized under the key page beside
			// furnitures_list.
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id,language_id,obj,page_size,page_index,list,page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("furnitures_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("FurnituresHandler.getSearchFurnitures : " + ex.getMessage(), ex);
		} //end try-catch
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListFurnitures(String data, StringBuilder content) 
	{
		int ret = -1;
		try {
			FurnituresModel dao = FurnituresModelFactory.getDaoSQL();
			List<Furnitures> list = new ArrayList<Furnitures>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Uses the three-argument selectAll with no criteria or paging; the result goes out
			// under furnitures_list.
			int uid = dao.selectAll(company_id,language_id,list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "furnitures_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("FurnituresHandler.getListFurnitures : " + ex.getMessage(), ex);
		} //end try-catch
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	

}
