/*
 * Turns a command string and a JSON payload into calls on the SQL-backed request model and writes
 * a formatted reply. process picks a method by command. Each method fetches the model from the
 * factory, reads the company id and, as needed, the language id and the barbecue_station_request
 * object from the payload, then calls one model method. A positive return counts as success, code
 * 0; anything else, or any exception, gives -1. Results go out through the caller's
 * StringBuilders, and the single instance holds no per-request state, only a shared Gson and
 * logger.
 */
package com.mitanor.barbeque_station_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.AmenitiesNotification;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class BarbecueStationRequestHandler {

	/**
	 * Lazily built single instance shared by all callers.
	 */
	private static BarbecueStationRequestHandler _instance = null;
	/**
	 * Guards only the creation of the instance; request handling itself takes no lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * One Gson with default settings is reused for every parse and serialization, so JSON keys
	 * match the request class's snake_case field names.
	 */
	private static final Gson _gson = new Gson();

	private BarbecueStationRequestHandler() {
	}

	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made while
	 * holding the lock, stops a thread that waited on the lock from building a second instance.
	 */
	public static BarbecueStationRequestHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new BarbecueStationRequestHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Starts at -1 so an unknown command reports failure in both outputs.
		long err = -1;
		switch (cmd) {
		case "add":
			err = addBarbecueStationRequest(data, respContent);
			break;
		case "update":
			err = updateBarbecueStationRequest(data, respContent);
			break;
		case "check_valid_add":
			err = checkValidAddBarbecueStationRequest(data, respContent);
			break;
		case "check_valid_update":
			err = checkValidUpdateBarbecueStationRequest(data, respContent);
			break;
		case "delete":
			err = deleteBarbecueStationRequest(data, respContent);
			break;
		case "detail":
			err = getBarbecueStationRequestById(data, respContent);
			break;
		case "list":
			err = getListBarbecueStationRequest(data, respContent);
			break;
		case "search":
			err = getSearchBarbecueStationRequest(data, respContent);
			break;
		case "report":
			err = getSearchBarbecueStationRequestReport(data, respContent);
			break;
		default:
			// Only the default branch writes to respContent here; every named branch writes its
			// own reply inside the method it calls.
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs after every branch, so verifyContent always gets a reply built from the same code
		// as respContent plus two empty strings.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public long addBarbecueStationRequest(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		BarbecueStationRequest obj = null;
		BarbecueStation notify = null;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			// Gson reads the payload twice, once as the request wrapper and once as the station
			// wrapper, so both objects come from the same JSON text.
			BarbecueStationRequestReqInfo reqInfo = _gson.fromJson(data, BarbecueStationRequestReqInfo.class);
			obj = reqInfo.getBarbecueStationRequest();

			BarbecueStationReqInfo reqInfo1 = _gson.fromJson(data, BarbecueStationReqInfo.class);
			notify = reqInfo1.getBarbecueStation();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// insert returns the new id; a value of 0 or below leaves ret at -1 and skips the
			// notification.
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				// ret is set before the notification is sent. If the notification throws, the
				// catch logs it and the reply still reports success with the new id.
				ret = 0;

				// Email Notification
				AmenitiesNotification.getInstance().getBarbecueStationRequestEmailNotification(company_id, language_id,
						obj, notify);
			}

		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.addBarbecueStationRequest : " + ex.getMessage(), ex);
		}

		// Example: insert returns 42, so the echoed object gets id 42 and code 0. If parsing
		// failed, obj stays null and only the -1 code is written.
		if (obj != null && uid > 0) {
			obj.setBarbecueStationRequestId(uid);
			content.append(CommonService.FormatResponse(ret, "", "barbecue_station_request", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public long updateBarbecueStationRequest(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		BarbecueStationRequest obj = null;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			BarbecueStationRequestReqInfo reqInfo = _gson.fromJson(data, BarbecueStationRequestReqInfo.class);
			obj = reqInfo.getBarbecueStationRequest();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The result of updateByID decides success; the reply echoes the object as sent, not a
			// fresh read from the store.
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.updateBarbecueStationRequest : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "barbecue_station_request", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public long checkValidAddBarbecueStationRequest(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		BarbecueStationRequest obj = null;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			BarbecueStationRequestReqInfo reqInfo = _gson.fromJson(data, BarbecueStationRequestReqInfo.class);
			obj = reqInfo.getBarbecueStationRequest();
			List<BarbecueStationRequest> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The model fills list as an out-parameter; the list is returned only when the call
			// gives a positive value.
			uid = dao.checkValidAddRequest(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "barbecue_station_request_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.checkValidAddBarbecueStationRequest : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same flow as the add check, calling the model's update check instead.
	 */
	public long checkValidUpdateBarbecueStationRequest(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		BarbecueStationRequest obj = null;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			BarbecueStationRequestReqInfo reqInfo = _gson.fromJson(data, BarbecueStationRequestReqInfo.class);
			obj = reqInfo.getBarbecueStationRequest();
			List<BarbecueStationRequest> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.checkValidUpdateRequest(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "barbecue_station_request_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.checkValidUpdateBarbecueStationRequest : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteBarbecueStationRequest(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			// The id is read as a string from barbecue_station_request.barbecue_station_request_id
			// and passed to the model unconverted.
			String id = JsonParserUtil.parseStringValue(data, "barbecue_station_request", "barbecue_station_request_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.deleteBarbecueStationRequest : " + ex.getMessage(), ex);
		}
		// The reply carries only the code, with no echo of the deleted record.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getBarbecueStationRequestById(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "barbecue_station_request", "barbecue_station_request_id");
			BarbecueStationRequest obj = new BarbecueStationRequest();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills obj in place; obj is returned only when the call gives a positive
			// value.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "barbecue_station_request", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.getBarbecueStationRequestById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListBarbecueStationRequest(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			List<BarbecueStationRequest> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Any result of 0 or below yields -1 and no list key in the reply, whatever the model
			// means by that value.
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "barbecue_station_request_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.getListBarbecueStationRequest : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchBarbecueStationRequest(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			List<BarbecueStationRequest> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			BarbecueStationRequestReqInfo reqInfo = _gson.fromJson(data, BarbecueStationRequestReqInfo.class);
			// The parsed request object is passed to the model along with the paging strings.
			BarbecueStationRequest obj = reqInfo.getBarbecueStationRequest();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			// page_size and page_index stay strings here; the model fills both list and page.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// The reply nests both results under one JSON object, with keys
				// barbecue_station_request_list and page.
				JsonObject json = new JsonObject();
				json.add("barbecue_station_request_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.getSearchBarbecueStationRequest : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchBarbecueStationRequestReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			BarbecueStationRequestModel dao = BarbecueStationRequestModelFactory.getDaoSQL();
			List<BarbecueStationRequest> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			BarbecueStationRequestReqInfo reqInfo = _gson.fromJson(data, BarbecueStationRequestReqInfo.class);
			BarbecueStationRequest obj = reqInfo.getBarbecueStationRequest();

			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// location_id comes from the rooms section and is passed as its own argument; the
			// request object has no location field.
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			// Replaces the room_type_id and room_id that Gson read with the rooms values. If
			// barbecue_station_request is absent, obj is null and this call throws, which the
			// catch turns into -1.
			obj.setRoomTypeId(UtilityConvert.ConvertLong(room_type_id));
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
			obj.setRoomId(UtilityConvert.ConvertLong(room_id));

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAllReport(company_id, language_id, obj, location_id, page_size, page_index, list,
					page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("barbecue_station_request_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("BarbecueStationRequestHandler.getSearchBarbecueStationRequestReport : " + ex.getMessage(),
					ex);
		}
		// Reached on a non-positive result or on any exception, always with code -1.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
