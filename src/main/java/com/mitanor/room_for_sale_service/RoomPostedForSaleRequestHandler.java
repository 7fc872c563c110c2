/*
 * Serves room-for-sale request commands. process maps a command string to an add, delete, update,
 * detail or search handler. Each handler parses the JSON payload, calls the SQL model from the
 * factory and appends one formatted response to the caller's builder. A handler returns -1 unless
 * the model reports a positive result, and exceptions are logged, not rethrown. One shared
 * instance is obtained through getInstance, and the static Gson is shared by all calls.
 */
package com.mitanor.room_for_sale_service;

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

public class RoomPostedForSaleRequestHandler {
	private static RoomPostedForSaleRequestHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private RoomPostedForSaleRequestHandler() {
	}

	/**
	 * Checks for an instance without locking, then checks again under the lock, so two threads
	 * racing on first use create only one handler.
	 */
	public static RoomPostedForSaleRequestHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RoomPostedForSaleRequestHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * respContent receives the command's own response, while verifyContent always receives a
	 * status-only response with the same code, including -1 for an unknown command.
	 */
	public void process(String sCommand, String sData, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1L;

		switch (sCommand) {
			case "add":
				err = addRoomPostedForSaleRequest(sData, respContent);
				break;
			case "delete":
				err = deleteRoomPostedForSaleRequest(sData, respContent);
				break;
			case "update":
				err = updateRoomPostedForSaleRequest(sData, respContent);
				break;
			case "detail":
				err = getRoomPostedForSaleRequestById(sData, respContent);
				break;
			case "search":
				err = getSearchRoomPostedForSaleRequest(sData, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Succeeds only when insert returns a positive generated id, which is then stored on the
	 * parsed object so the echoed record carries it; for example, insert returning 42 yields a
	 * response whose request has id 42.
	 */
	public long addRoomPostedForSaleRequest(String sData, StringBuilder sContent) {
		long nUid = 0;
		long err = -1L;
		RoomPostedForSaleRequest obj = null;
		try {
			// If the factory returned null, the insert call throws, the catch logs it and err
			// stays -1.
			RoomPostedForSaleRequestModel dao = RoomPostedForSaleRequestModelFactory.getDaoSQL();
			RoomPostedForSaleRequestReqInfo reqInfo = _gson.fromJson(sData, RoomPostedForSaleRequestReqInfo.class);
			obj = reqInfo.getRoomPostedForSaleRequest();
			String company_id = JsonParserUtil.getCompanyId(sData);
			nUid = dao.insert(company_id, obj);
			if (nUid > 0) {
				err = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForSaleRequestHandler.addRoomPostedForSaleRequest : " + ex.getMessage(), ex);
		}

		// Both checks are needed: getRoomPostedForSaleRequest may yield null, and setRequestId on
		// a null object would throw outside the try.
		if (obj != null && nUid > 0) {
			obj.setRequestId(nUid);
			sContent.append(CommonService.FormatResponse(err, "", "room_posted_for_sale_request", obj));
		} else {
			sContent.append(CommonService.FormatResponse(err, "", ""));
		}
		return err;
	}

	public long updateRoomPostedForSaleRequest(String sData, StringBuilder sContent) {
		long err = -1L;
		long nUid = 0;
		RoomPostedForSaleRequest obj = null;
		try {
			RoomPostedForSaleRequestModel dao = RoomPostedForSaleRequestModelFactory.getDaoSQL();
			RoomPostedForSaleRequestReqInfo reqInfo = _gson.fromJson(sData, RoomPostedForSaleRequestReqInfo.class);
			obj = reqInfo.getRoomPostedForSaleRequest();
			String company_id = JsonParserUtil.getCompanyId(sData);
			String language_id = JsonParserUtil.getLanguageId(sData);
			nUid = dao.updateByID(company_id, language_id, obj);
			if (nUid > 0) {
				err = 0;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForSaleRequestHandler.updateRoomPostedForSaleRequest : " + ex.getMessage(), ex);
		}

		// Echoes the object as parsed from the request rather than reading it back from the model.
		if (obj != null && nUid > 0) {
			sContent.append(CommonService.FormatResponse(err, "", "room_posted_for_sale_request", obj));
		} else {
			sContent.append(CommonService.FormatResponse(err, "", ""));
		}
		return err;
	}

	public int deleteRoomPostedForSaleRequest(String sData, StringBuilder sContent) {
		int err = -1;
		try {
			RoomPostedForSaleRequestModel dao = RoomPostedForSaleRequestModelFactory.getDaoSQL();
			// The id is read as a string from room_posted_for_sale_request.request_id and passed
			// to the model without conversion.
			String id = JsonParserUtil.parseStringValue(sData, "room_posted_for_sale_request", "request_id");
			String company_id = JsonParserUtil.getCompanyId(sData);
			int nUid = dao.deleteByID(company_id, id);
			if (nUid > 0)
				err = 0;
		} catch (Exception ex) {
			logger.error("RoomPostedForSaleRequestHandler.deleteRoomPostedForSaleRequest : " + ex.getMessage(), ex);
		}
		sContent.append(CommonService.FormatResponse(err, "", ""));
		return err;
	}

	public int getRoomPostedForSaleRequestById(String sData, StringBuilder sContent) {
		int err = -1;
		try {
			RoomPostedForSaleRequestModel dao = RoomPostedForSaleRequestModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(sData, "room_posted_for_sale_request", "request_id");
			// selectByID fills this empty object in place, and it is sent only when the call
			// returns a positive value.
			RoomPostedForSaleRequest obj = new RoomPostedForSaleRequest();
			String company_id = JsonParserUtil.getCompanyId(sData);
			String language_id = JsonParserUtil.getLanguageId(sData);
			int nUid = dao.selectByID(company_id, language_id, id, obj);
			if (nUid > 0) {
				err = 0;
				sContent.append(CommonService.FormatResponse(err, "", "room_posted_for_sale_request", obj));
				// Returning here keeps the failure response below from being appended as a second
				// response.
				return err;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForSaleRequestHandler.getRoomPostedForSaleRequestById: " + ex.getMessage(), ex);
		}
		sContent.append(CommonService.FormatResponse(err, "", ""));
		return err;
	}

	public int getSearchRoomPostedForSaleRequest(String sData, StringBuilder sContent) {
		int err = -1;
		try {
			RoomPostedForSaleRequestModel dao = RoomPostedForSaleRequestModelFactory.getDaoSQL();
			List<RoomPostedForSaleRequest> objs = new ArrayList<RoomPostedForSaleRequest>();
			String company_id = JsonParserUtil.getCompanyId(sData);
			// The search filter is parsed from the same payload as a RoomPostedForSale, not as a
			// request object.
			RoomPostedForSaleReqInfo initRequest = _gson.fromJson(sData, RoomPostedForSaleReqInfo.class);
			RoomPostedForSale obj = initRequest.getRoomPostedForSale();
			String language_id = JsonParserUtil.getLanguageId(sData);
			// Page size and index stay strings; the model interprets them and fills page with the
			// paging details.
			String pageSize = JsonParserUtil.getPageSize(sData);
			String pageIndex = JsonParserUtil.getPageIndex(sData);
			PagingInfo page = new PagingInfo();
			int nUid = dao.selectAll(company_id, language_id, obj, pageSize, pageIndex, objs, page);
			// Only a positive return from selectAll counts as success; any other value falls
			// through to the bare -1 response.
			if (nUid > 0) {
				err = 0;
				// Success wraps the result list and the paging info in one object under
				// room_posted_for_sale_request_list and page.
				JsonObject jObj = new JsonObject();
				jObj.add("room_posted_for_sale_request_list", _gson.toJsonTree(objs));
				jObj.add("page", _gson.toJsonTree(page));
				sContent.append(CommonService.FormatResponse(err, "", jObj));
				return err;
			}
		} catch (Exception ex) {
			logger.error("RoomPostedForSaleRequestHandler.getSearchRoomPostedForSaleRequest : " + ex.getMessage(), ex);
		}
		sContent.append(CommonService.FormatResponse(err, "", ""));
		return err;
	}

}
