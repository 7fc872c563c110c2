/*
 * Serves comment requests for sales shipments. process maps a command string to one of six
 * operations, and each one parses the JSON request, calls the SQL-backed SalesShipmentCommentModel
 * and appends one formatted response to the given buffer. Every operation returns 0 only when the
 * model call returns a positive number and -1 otherwise, including when parsing or the model
 * throws, since exceptions are logged and swallowed. The handler holds no per-request state, so
 * one lazily created instance is shared by all callers.
 */
package com.mitanor.shipment_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesShipmentCommentHandler {
	protected final Logger logger = Logger.getLogger(getClass());

	private static SalesShipmentCommentHandler _instance = null;
	/**
	 * Guards only the first creation of _instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	private static final Gson _gson = new Gson();

	private SalesShipmentCommentHandler() {
	}

	public static SalesShipmentCommentHandler getInstance() {
		// The outer check skips the lock once the instance exists; the inner check under the lock
		// stops two threads that both saw null from each building one.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SalesShipmentCommentHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so the default branch and verifyContent both report
		// failure.
		int err = -1;
		// cmd must be non-null: a switch on a null String throws NullPointerException.
		switch (cmd) {
		case "add":
			err = addSalesShipmentComment(data, respContent);
			break;
		case "delete":
			err = deleteSalesShipmentComment(data, respContent);
			break;
		case "update":
			err = updateSalesShipmentComment(data, respContent);
			break;
		case "detail":
			err = getSalesShipmentCommentById(data, respContent);
			break;
		case "list_by_order_id":
			err = getListSalesShipmentCommentByOrderID(data, respContent);
			break;
		case "list_by_ship_id":
			err = getListSalesShipmentCommentByShipID(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Appended for every command, known or not, after respContent has been written.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addSalesShipmentComment(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		SalesShipmentComment obj = null;
		try {
			SalesShipmentCommentModel dao = SalesShipmentCommentModelFactory.getDaoSQL();
			// If parsing yields no request object, the next line throws, the exception is caught
			// and the call reports -1.
			SalesShipmentCommentReqInfo reqInfo = _gson.fromJson(data, SalesShipmentCommentReqInfo.class);
			obj = reqInfo.getSalesShipmentComment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The model's return value is taken as the new comment id; only a positive value
			// counts as an insert.
			uid = dao.insert(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("SalesShipmentCommentHandler.addSalesShipmentComment : " + ex.getMessage(), ex);
		}

		if ((obj != null) && (uid > 0)) {
			// Copies the generated id into the parsed object so the response shows it; for
			// example, insert returning 42 yields sales_shipment_comment_id 42.
			obj.setSalesShipmentCommentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sales_shipment_comment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int updateSalesShipmentComment(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		SalesShipmentComment obj = null;

		try {
			SalesShipmentCommentModel dao = SalesShipmentCommentModelFactory.getDaoSQL();
			SalesShipmentCommentReqInfo reqInfo = _gson.fromJson(data, SalesShipmentCommentReqInfo.class);
			obj = reqInfo.getSalesShipmentComment();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Unlike insert, no language id is passed.
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("SalesShipmentCommentHandler.updateSalesShipmentComment : " + ex.getMessage(), ex);
		}

		if ((obj != null) && (uid > 0)) {
			// Echoes the object as sent in the request, not a fresh read from storage.
			content.append(CommonService.FormatResponse(ret, "", "sales_shipment_comment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteSalesShipmentComment(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesShipmentCommentModel dao = SalesShipmentCommentModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "sales_shipment_comment", "sales_shipment_comment_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentCommentHandler.deleteSalesShipmentComment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSalesShipmentCommentById(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesShipmentCommentModel dao = SalesShipmentCommentModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "sales_shipment_comment", "sales_shipment_comment_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			SalesShipmentComment obj = new SalesShipmentComment();
			// obj starts empty and is what the response sends back; only a positive return from
			// selectByID counts as found.
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_shipment_comment", obj));
				// Returning here keeps the failure response below from being appended too.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentCommentHandler.getSalesShipmentCommentById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListSalesShipmentCommentByOrderID(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesShipmentCommentModel dao = SalesShipmentCommentModelFactory.getDaoSQL();
			List<SalesShipmentComment> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String order_id = JsonParserUtil.parseStringValue(data, "sales_shipment_comment", "order_id");
			int uid = dao.selectAll(company_id, order_id, list);
			// Any non-positive return, zero included, gives -1 and a response with no list rather
			// than an empty list.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_shipment_comment_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentCommentHandler.getListSalesShipmentCommentByOrderID : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getListSalesShipmentCommentByShipID(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesShipmentCommentModel dao = SalesShipmentCommentModelFactory.getDaoSQL();
			List<SalesShipmentComment> list = new ArrayList<>();

			String company_id = JsonParserUtil.getCompanyId(data);
			// Reads both order_id and sales_shipment_id and passes them to the four-argument
			// selectAll.
			String order_id = JsonParserUtil.parseStringValue(data, "sales_shipment_comment", "order_id");
			String sales_shipment_id = JsonParserUtil.parseStringValue(data, "sales_shipment_comment",
					"sales_shipment_id");
			int uid = dao.selectAll(company_id, order_id, sales_shipment_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_shipment_comment_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("SalesShipmentCommentHandler.getListSalesShipmentCommentByShipID : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
