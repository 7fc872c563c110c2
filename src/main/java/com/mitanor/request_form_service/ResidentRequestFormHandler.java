/*
 * Routes resident request form commands to methods that parse the JSON request, call the SQL
 * model, and append a formatted response. process picks a method by command name. Each method gets
 * the DAO from the factory, reads the company and language ids from the payload, usually
 * deserializes the form with a shared Gson, and returns 0 on success or -1 on failure. process
 * then appends the result code to the verify buffer. Adding a form can also look up master data
 * for its order priorities and send an email notification.
 */
package com.mitanor.request_form_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.AmenitiesNotification;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.master_service.MasterData;
import com.mitanor.master_service.MasterDataModel;
import com.mitanor.master_service.MasterDataModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ResidentRequestFormHandler {
	
	/**
	 * Created lazily by getInstance; the lock below guards only that creation.
	 */
	private static ResidentRequestFormHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * One Gson serves every call; Gson instances are thread-safe, so sharing it across requests is
	 * sound.
	 */
	private static final Gson _gson = new Gson();

	private ResidentRequestFormHandler() {
	}

	/**
	 * The first null check skips locking once the instance exists. The second check, made under
	 * the lock, keeps two threads that both saw null from each building an instance.
	 */
	public static ResidentRequestFormHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ResidentRequestFormHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err starts at -1, so an unknown cmd gets a "Not support" response with -1. verifyContent
	 * receives the code for every command, including unknown ones.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "add":
			err = addResidentRequestForm(data, respContent);
			break;
		case "delete":
			err = deleteResidentRequestForm(data, respContent);
			break;
		case "update":
			err = updateResidentRequestForm(data, respContent);
			break;
		case "detail":
			err = getResidentRequestFormById(data, respContent);
			break;
		case "list":
			err = getListResidentRequestForm(data, respContent);
			break;
		case "list_engineer":
			err = getListEngineerResidentRequestForm(data, respContent);
			break;
		case "search":
			err = getSearchResidentRequestForm(data, respContent);
			break;
		case "search_all_service":
			err = getSearchAllService(data, respContent);
			break;
		case "report":
			err = getSearchResidentRequestFormReport(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Joins the distinct order priority ids into a comma-separated string in first-seen order: ids
	 * P1, P2, P1, P3 give "P1,P2,P3". An empty list gives "". The contains check is linear, so the
	 * cost grows with the square of the list size.
	 */
	private String getOrderPriorityMasterData(List<ResidentRequestOrderSpecifications> list) {
		String result = "";
		ArrayList<String> list_obj = new ArrayList<>();

		for (int i = 0; i < list.size(); i++) {
			ResidentRequestOrderSpecifications obj = list.get(i);
			// The first id has nothing to clash with and needs no leading comma; each later id is
			// prefixed with a comma and added only if it has not been seen.
			if (i == 0) {
				list_obj.add(obj.getOrderPriorityId());
				result = obj.getOrderPriorityId();
			} else {
				if (!list_obj.contains(obj.getOrderPriorityId())) {
					list_obj.add(obj.getOrderPriorityId());
					result += "," + obj.getOrderPriorityId();
				}
			}
		}
		return result;
	}

	/**
	 * Inserts a form and, when its specifications name order priorities that resolve to master
	 * data rows, sends an email notification. On success the response echoes the form with its new
	 * id under "resident_request_form".
	 */
	public long addResidentRequestForm(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ResidentRequestForm obj = null;
		List<MasterData> list_notify = new ArrayList<>();
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			ResidentRequestFormReqInfo reqInfo = _gson.fromJson(data, ResidentRequestFormReqInfo.class);
			obj = reqInfo.getResidentRequestForm();

			// The lookup runs only when the form has at least one specification; otherwise
			// list_notify stays empty and no email is sent.
			if (obj != null && obj.getResidentRequestOrderSpecificationsList() != null
					&& obj.getResidentRequestOrderSpecificationsList().size() > 0) {
				String route_id = getOrderPriorityMasterData(obj.getResidentRequestOrderSpecificationsList());
				MasterDataModel daoMaster = MasterDataModelFactory.getDaoSQL();
				// selectByListId fills list_notify. The count it returns into uid is replaced by
				// the insert result below.
				uid = daoMaster.selectByListId(company_id, language_id, route_id, list_notify);
			}

			// The insert runs whether or not the lookup ran, and only a positive returned id
			// counts as success.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
				// This runs after ret is already 0, so an exception from the notification is
				// caught and logged below while the response still reports a successful insert.
				if(list_notify != null && list_notify.size() > 0) {
					AmenitiesNotification.getInstance().getResidentRequestEmailNotification(company_id, language_id, obj, list_notify);
				}
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.addResidentRequestForm : " + ex.getMessage(), ex);
		}
		if (obj != null && ret == 0) {
			// The generated id is written into the form before it is echoed, so the client gets
			// the key of the new row.
			obj.setResidentRequestId(uid);
			content.append(CommonService.FormatResponse(ret, "", "resident_request_form", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Success needs a positive result from updateByID. The response echoes the form as sent in the
	 * request, not a copy reloaded from the database.
	 */
	public long updateResidentRequestForm(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ResidentRequestForm obj = null;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			ResidentRequestFormReqInfo reqInfo = _gson.fromJson(data, ResidentRequestFormReqInfo.class);
			obj = reqInfo.getResidentRequestForm();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.updateResidentRequestForm : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "resident_request_form", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteResidentRequestForm(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			// The id is read as a String from the nested resident_request_form object and handed
			// to the DAO unconverted.
			String id = JsonParserUtil.parseStringValue(data, "resident_request_form", "resident_request_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.deleteResidentRequestForm : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getResidentRequestFormById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "resident_request_form", "resident_request_id");
			ResidentRequestForm obj = new ResidentRequestForm();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills the empty form passed to it. The early return below keeps the
			// failure response from being appended as well.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "resident_request_form", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.getResidentRequestFormById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListResidentRequestForm(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			List<ResidentRequestForm> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Unpaged listing of every form for the company; any DAO result of zero or less is
			// reported as -1.
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "resident_request_form_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.getListResidentRequestForm : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged listing filtered by the request's form object. The list and the page info filled by
	 * the DAO go back under "resident_request_form_list" and "page".
	 */
	public int getListEngineerResidentRequestForm(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			List<ResidentRequestForm> list = new ArrayList<ResidentRequestForm>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ResidentRequestFormReqInfo reqInfo = _gson.fromJson(data, ResidentRequestFormReqInfo.class);
			ResidentRequestForm obj = reqInfo.getResidentRequestForm();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// A fixed location id goes in as the engineering_id argument; it is not taken from the
			// request.
			String location_id = "SRO.0001";
			int uid = dao.selectAllEngineering(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("resident_request_form_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.getListEngineerResidentRequestForm : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchResidentRequestForm(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			List<ResidentRequestForm> list = new ArrayList<ResidentRequestForm>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ResidentRequestFormReqInfo reqInfo = _gson.fromJson(data, ResidentRequestFormReqInfo.class);
			ResidentRequestForm obj = reqInfo.getResidentRequestForm();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// The form from the request serves as the filter, and the DAO fills both the result
			// list and the paging info.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("resident_request_form_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.getSearchResidentRequestForm : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchAllService(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			// Unlike the other list commands, the DAO writes these results into a StringBuilder.
			// Gson serializes a StringBuilder as a JSON string, so "resident_request_form_list"
			// here is a string, not an array.
			StringBuilder list = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			ResidentRequestFormReqInfo reqInfo = _gson.fromJson(data, ResidentRequestFormReqInfo.class);
			ResidentRequestForm obj = reqInfo.getResidentRequestForm();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllService(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("resident_request_form_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.getSearchAllService : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Report query. Room id and room type id come from a separate "rooms" object and overwrite
	 * whatever the form carried. location_id from the same object is passed to the DAO as its own
	 * argument.
	 */
	public int getSearchResidentRequestFormReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestFormModel dao = ResidentRequestFormModelFactory.getDaoSQL();
			List<ResidentRequestForm> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ResidentRequestFormReqInfo reqInfo = _gson.fromJson(data, ResidentRequestFormReqInfo.class);
			ResidentRequestForm obj = reqInfo.getResidentRequestForm();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("resident_request_form_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestFormHandler.getSearchResidentRequestFormReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
