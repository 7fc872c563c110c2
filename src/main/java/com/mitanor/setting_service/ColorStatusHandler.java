/*
 * Handles color status commands. process picks an operation by the cmd string. Each operation
 * reads the JSON request in data, calls the SQL model from the factory, and appends one formatted
 * response to the given builder. Each operation returns 0 on success and -1 otherwise, and logs
 * any exception instead of throwing, so callers only see the status code and the response text.
 */
package com.mitanor.setting_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ColorStatusHandler {

	/**
	 * The single shared handler, created on the first call to getInstance.
	 */
	private static ColorStatusHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock(); // a lock to use when we create the instance the first time

	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * One Gson shared by all calls, used only to read ColorStatusReqInfo from the request JSON.
	 */
	private final static Gson _gson = new Gson();
	
	private ColorStatusHandler() {
	}

	/**
	 * Checks for an instance without the lock, then checks again under the lock, so that
	 * concurrent first callers create only one handler.
	 */
	public static ColorStatusHandler getInstance() {

		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ColorStatusHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so the default branch reports failure.
		int err = -1;
		switch (cmd) {
		case "add": { 
			err = this.addColorStatus(data, respContent);
			break;
		}
		case "delete": {
			err = this.deleteColorStatus(data, respContent);
			break;
		}
		case "update": {
			err = this.updateColorStatus(data, respContent);
			break;
		}
		case "detail": {
			err = this.getColorStatusById(data, respContent);
			break;
		}
		case "list": {
			err = this.getListColorStatus(data, respContent);
			break;
		}
		default: {
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		}
		// Whatever the branch, verifyContent receives only the status code, for example 0 after a
		// successful add or -1 after "Not support".
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts the color_status object from the request under the request's company id, and takes a
	 * positive insert result as the new id.
	 */
	public int addColorStatus(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		ColorStatus obj = null;
		try {
			ColorStatusModel dao = ColorStatusModelFactory.getDaoSQL();
			ColorStatusReqInfo reqInfo = _gson.fromJson(data, ColorStatusReqInfo.class);
			obj = reqInfo.getColorStatus();
			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ColorStatusHandler.addColorStatus : " + ex.getMessage(), ex);
		}
		// The object is echoed only when parsing produced one and the insert returned a positive
		// id, which is copied into it first; otherwise the response carries only the status.
		if (obj != null) {
			if (uid > 0) {
				obj.setColorId(uid);
				content.append(CommonService.FormatResponse(ret, "", "color_status", obj));
			} else {
				content.append(CommonService.FormatResponse(ret, "", ""));
			}
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Updates by id using the company and language from the request; a positive model result means
	 * success, and the request object is echoed back as received.
	 */
	public int updateColorStatus(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ColorStatus obj = null;
		try {
			ColorStatusModel dao = ColorStatusModelFactory.getDaoSQL();
			ColorStatusReqInfo reqInfo = _gson.fromJson(data, ColorStatusReqInfo.class);
			obj = reqInfo.getColorStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ColorStatusHandler.updateColorStatus : " + ex.getMessage(), ex);
		}
		if (obj != null) {
			if (uid > 0) {
				content.append(CommonService.FormatResponse(ret, "", "color_status", obj));
			} else {
				content.append(CommonService.FormatResponse(ret, "", ""));
			}
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Deletes by the color_id string read from the color_status section, scoped to the company;
	 * the response never carries data.
	 */
	public int deleteColorStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			ColorStatusModel dao = ColorStatusModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "color_status", "color_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ColorStatusHandler.deleteColorStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fetches one record: the model fills the empty object passed in and returns a positive value
	 * when the record is found.
	 */
	public int getColorStatusById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ColorStatusModel dao = ColorStatusModelFactory.getDaoSQL();
			String color_id = JsonParserUtil.parseStringValue(data, "color_status", "color_id");

			ColorStatus obj = new ColorStatus();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, color_id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "color_status", obj));
				// Returning here keeps the failure response below from also being appended.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ColorStatusHandler.getColorStatusById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists records for the company and language, passing the model the request's color_status
	 * object and a list for it to fill; a positive model result sends that list as
	 * color_status_list.
	 */
	public int getListColorStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			ColorStatusModel dao = ColorStatusModelFactory.getDaoSQL();
			List<ColorStatus> list = new ArrayList<ColorStatus>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ColorStatusReqInfo reqInfo = _gson.fromJson(data, ColorStatusReqInfo.class);
			ColorStatus obj = reqInfo.getColorStatus();
			
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "color_status_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ColorStatusHandler.getListColorStatus : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
