/*
 * Turns a command name and a JSON request into amenity database calls and a formatted JSON reply.
 * process picks the method for the command. Each method reads company and language ids and other
 * fields from the raw JSON, calls the SQL DAO, and appends one response to the builder it is
 * given. Every method starts from -1 and switches to 0 only when the DAO returns a positive value.
 * Exceptions are logged and swallowed, so a failure still produces a reply. The single shared
 * instance comes from getInstance.
 */
package com.mitanor.amenities_service;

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

public class AmenitiesHandler {
	private static AmenitiesHandler	_instance	= null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger	logger		= Logger.getLogger(this.getClass());
	private static final Gson	_gson	= new Gson();
	private AmenitiesHandler() {
		;
	}

	/**
	 * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
	 * the second test inside the lock stops two threads that both saw null from each building a
	 * handler.
	 */
	public static AmenitiesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new AmenitiesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return (_instance);
	}

	/**
	 * respContent gets the full reply from the chosen method, and verifyContent then gets a reply
	 * carrying only the error code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd)
		{
			case "add":
				err = addAmenities(data, respContent);
				break;
			case "delete":
				err = deleteAmenities(data, respContent);
				break;
			case "update":
				err = updateAmenities(data, respContent);
				break;
			case "detail":
				err = getAmenitiesById(data, respContent);
				break;
			case "list":
				err = getListAmenities(data, respContent);
				break;
			case "search":
				err = getSearchAmenities(data, respContent);
				break;
			// An unknown command leaves err at -1, so both builders report failure.
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;

		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	public int addAmenities(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Amenities obj = null;
		try {
			AmenitiesModel dao = AmenitiesModelFactory.getDaoSQL();
			AmenitiesReqInfo reqInfo = _gson.fromJson(data, AmenitiesReqInfo.class);
			obj = reqInfo.getAmenities();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// The DAO's return is taken as the new row id, and it is copied into obj below so the
			// reply carries it.
			uid = dao.insert(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch (Exception ex) {
			logger.error("AmenitiesHandler.addAmenities : " + ex.getMessage(), ex);;
		}

		// A missing amenities object or a non-positive id gives a bare failure reply without the
		// object.
		if (obj == null || uid <= 0) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		else {
			obj.setAmenitiesId(uid);
			content.append(CommonService.FormatResponse(ret, "", "amenities", obj));
		}

		return ret;
	}

	public int updateAmenities(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		Amenities obj = null;
		try {
			AmenitiesModel dao = AmenitiesModelFactory.getDaoSQL();
			AmenitiesReqInfo reqInfo = _gson.fromJson(data, AmenitiesReqInfo.class);
			obj = reqInfo.getAmenities();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// Only a positive result counts as success, and the reply echoes the request object
			// rather than a fresh read of the row.
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch (Exception ex) {
			logger.error("AmenitiesHandler.updateAmenities : " + ex.getMessage(), ex);
		}

		if (obj == null || uid <= 0) {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", "amenities", obj));
		}
		return ret;
	}


	public int deleteAmenities(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			AmenitiesModel dao = AmenitiesModelFactory.getDaoSQL();
			
			// The id is read as a string from the nested amenities.amenities_id field and passed
			// to deleteByID unchanged.
			String id = JsonParserUtil.parseStringValue(data, "amenities", "amenities_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id, id);
			
			if (uid > 0) {
				ret = 0;
			}	
		}
		catch (Exception ex) {
			logger.error("AmenitiesHandler.deleteAmenities : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	public int getAmenitiesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			AmenitiesModel dao = AmenitiesModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "amenities", "amenities_id");
			Amenities obj = new Amenities();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			// The DAO fills the empty obj in place. On success the method returns at once, so the
			// failure reply below is not appended as well.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "amenities", obj));
				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("AmenitiesHandler.getAmenitiesById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	public int getListAmenities(String data, StringBuilder content) {
		int ret = -1;
		try {
			AmenitiesModel dao = AmenitiesModelFactory.getDaoSQL();
			List<Amenities> list = new ArrayList<Amenities>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectAll(company_id, language_id, list);
			// Any non-positive result is reported as failure, with no list in the reply.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "amenities_list", list));
				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("AmenitiesHandler.getListAmenities : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	public int getSearchAmenities(String data, StringBuilder content) {
		int ret = -1;
		try {
			AmenitiesModel dao = AmenitiesModelFactory.getDaoSQL();
			List<Amenities> list = new ArrayList<Amenities>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			AmenitiesReqInfo reqInfo = _gson.fromJson(data, AmenitiesReqInfo.class);
			Amenities obj = reqInfo.getAmenities();
			
			PagingInfo page = new PagingInfo();
			
			// page_size and page_index go to the DAO as the raw strings from the request. list and
			// page are passed in for the DAO to fill, and both are then serialized as
			// amenities_list and page in one JSON object.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();

				json.add("amenities_list", _gson.toJsonTree(list));

				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("AmenitiesHandler.getSearchAmenities : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
}
