/*
 * Serves the service-category commands by turning a command name and JSON payload into a model
 * call and a formatted response. process picks a handler method by cmd. Each method gets the SQL
 * model, reads the company id (and for reads and updates the language id) from the JSON, calls one
 * model method and writes one response into the caller's buffer. Every method returns 0 on success
 * and -1 otherwise, and process also writes that code into verifyContent. Exceptions are logged
 * and never rethrown, so a failure shows up only as -1 in both buffers.
 */
package com.mitanor.services_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ServiceCategoriesHandler {
	/**
	 * Lazily created on the first getInstance call; the lock keeps two threads that both saw null
	 * from each building an instance.
	 */
	private static ServiceCategoriesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private ServiceCategoriesHandler() {
	}

	public static ServiceCategoriesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ServiceCategoriesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	private static final Gson _gson = new Gson();
	/**
	 * Both buffers are appended to, never cleared, so callers should pass fresh builders per
	 * request.
	 */
	public void process(String cmd, String data,
			StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown cmd, so both the "Not support" response and the verify line
		// carry the failure code.
		int err = -1;

		switch (cmd) {
		case "add":
			err = addServiceCategories(data, respContent);
			break;
		case "delete":
			err = deleteServiceCategories(data, respContent);
			break;
		case "update":
			err = updateServiceCategories(data, respContent);
			break;
		case "detail":
			err = getServiceCategoriesById(data, respContent);
			break;
		case "list":
			err = getListServiceCategories(data, respContent);
			break;
		default:
			// set invalid cmd
			respContent.append((CommonService.FormatResponse(err, "Not support")));
			break;
		}

		// Written for every cmd, including unknown ones, so verifyContent always gets exactly one
		// status entry.
		verifyContent.append((CommonService.FormatResponse(err, "", "")));
	}

	/**
	 * The JSON must wrap the category under "service_categories"; its id field is ignored because
	 * insert only binds the name and flag.
	 */
	public int addServiceCategories(String data, StringBuilder content) {
		// get id when add success
		int uid = 0;
		int ret = -1;
		ServiceCategories obj = null;
		try {
			ServiceCategoriesModel dao = ServiceCategoriesModelFactory.getDaoSQL();
			ServiceCategoriesReqInfo reqInfo = _gson.fromJson(data,
					ServiceCategoriesReqInfo.class);
			obj = reqInfo.getServiceCategories();
			String company_id = JsonParserUtil.getCompanyId(data);
			// A null model from the factory, or a payload without "service_categories", fails here
			// or in insert and lands in the catch with ret still -1.
			uid = dao.insert(company_id, obj);
			if(uid > 0)
				ret = 0;// successed
		} catch (Exception ex) {
			logger.error("ServiceCategoriesHandler.addServiceCategories : " + ex.getMessage(), ex);
		}

		// Example: insert returns 42, so the echoed object gets id 42 and the response carries it;
		// otherwise only the status is sent.
		if (obj != null && uid > 0) {
			obj.setServiceCategoryId(uid);
			content.append(CommonService.FormatResponse(ret, "", "service_categories", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The row to change is picked by the id inside the "service_categories" object, not by a
	 * separate key.
	 */
	public int updateServiceCategories(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		ServiceCategories obj = null;
		try {
			ServiceCategoriesModel dao = ServiceCategoriesModelFactory.getDaoSQL();
			ServiceCategoriesReqInfo reqInfo = _gson.fromJson(data,
					ServiceCategoriesReqInfo.class);
			obj = reqInfo.getServiceCategories();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// updateByID returns 1 whenever its batch runs without error, so success here does not
			// show whether a row with that id existed.
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid >0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("ServiceCategoriesHandler.updateServiceCategories : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			// Echoes the request object as sent rather than re-reading the row, so the response
			// shows the base name even when a language id was given.
			content.append(CommonService.FormatResponse(ret, "", "service_categories", obj));
		} else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteServiceCategories(String data, StringBuilder content) {
		int ret = -1;
		try {
			ServiceCategoriesModel dao = ServiceCategoriesModelFactory.getDaoSQL();
			// The id is read as a string from "service_categories"."service_category_id" and
			// passed through unchanged.
			String id = JsonParserUtil.parseStringValue(data, "service_categories", "service_category_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0)
				ret = 0;// successed
		} catch (Exception ex) {
			logger.error("ServiceCategoriesHandler.deleteServiceCategories : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Success is returned early after writing the found row; every other path falls through to the
	 * single failure response at the end.
	 */
	public int getServiceCategoriesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ServiceCategoriesModel dao = ServiceCategoriesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "service_categories", "service_category_id");

			// process
			ServiceCategories obj = new ServiceCategories();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills obj in place and returns 1 only when a row matched, so a missing id
			// gives -1.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "service_categories", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ServiceCategoriesHandler.getServiceCategoriesById: " + ex.getMessage(), ex);
		}

		// failed
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns every category of the company, with names in the requested language where a
	 * translation exists.
	 */
	public int getListServiceCategories(String data, StringBuilder content) {
		int ret = -1;
		try {
			ServiceCategoriesModel dao = ServiceCategoriesModelFactory.getDaoSQL();

			// process
			List<ServiceCategories> list = new ArrayList<ServiceCategories>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectAll returns 1 even when no rows match, so an empty company still gets ret 0
			// with an empty list.
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "service_categories_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ServiceCategoriesHandler.getListServiceCategories : " + ex.getMessage(), ex);
		}

		// failed
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
