/*
 * Turns JSON request commands into calls on the SQL-backed assignment model and writes JSON
 * responses. process picks one of four operations by command name: add an assignment, delete one,
 * or run one of two paged list queries. Each operation reads the company id and assignment fields
 * from the request string and calls the model. A positive result becomes code 0; anything else,
 * including a caught exception, becomes -1. Each operation then appends exactly one formatted
 * response to the caller's buffer.
 */
package com.mitanor.client_service;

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

public class ApartmentSalesClientAssignHandler {
	/**
	 * Created lazily by the first call to getInstance.
	 */
	private static ApartmentSalesClientAssignHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	private static final Gson _gson = new Gson();

	private ApartmentSalesClientAssignHandler() {
	}

	/**
	 * Checks _instance, then checks it again while holding createLock_, so callers that race past
	 * the first check do not build a second handler. Once the instance is set, later calls return
	 * it without taking the lock.
	 */
	public static ApartmentSalesClientAssignHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesClientAssignHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err starts at -1 and stays there for an unknown cmd, which gets a Not support reply in
	 * respContent. In every branch, verifyContent receives one response carrying only the final
	 * err code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
			case "add":
				err = addApartmentSalesClientAssign(data, respContent);
				break;
			case "delete":
				err = deleteApartmentSalesClientAssign(data, respContent);
				break;
			case "search_client_no_assign":
				err = getSearchApartmentSalesClientNoAssign(data, respContent);
				break;
			case "list_by_users_id":
				err = getListApartmentSalesClientAssign(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addApartmentSalesClientAssign(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentSalesClientAssign obj = null;

		try {
			// If the factory returns null, the first dao call below throws, and the catch turns
			// that into a -1 reply.
			ApartmentSalesClientAssignModel dao = ApartmentSalesClientAssignModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String users_id = JsonParserUtil.getProperties( data, "apartment_sales_client_assign", "users_id");
			String apartment_sales_client_id = JsonParserUtil.getProperties( data, "apartment_sales_client_assign", "apartment_sales_client_id");
			// The result is stored as the new row id: any value above 0 counts as success, while 0
			// or below leaves ret at -1.
			uid = dao.insert(company_id, users_id, apartment_sales_client_id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesClientAssignHandler.addApartmentSalesClientAssign : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			obj.setApartmentSalesClientAssignId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_client_assign", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteApartmentSalesClientAssign(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentSalesClientAssignModel dao = ApartmentSalesClientAssignModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String users_id = JsonParserUtil.getProperties( data, "apartment_sales_client_assign", "users_id");
			String apartment_sales_client_id = JsonParserUtil.getProperties( data, "apartment_sales_client_assign", "apartment_sales_client_id");
			// A result above 0 counts as success; 0 or below gives -1. Either way, the reply
			// carries no payload.
			int uid = dao.deleteByID(company_id, users_id, apartment_sales_client_id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesClientAssignHandler.deleteApartmentSalesClientAssign : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchApartmentSalesClientNoAssign(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentSalesClientAssignModel dao = ApartmentSalesClientAssignModelFactory.getDaoSQL();
			List<ApartmentSalesClient> list = new ArrayList<ApartmentSalesClient>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String users_id = JsonParserUtil.getProperties( data, "apartment_sales_client_assign", "users_id");
			// Page size and index stay strings here and go to the model without being parsed or
			// range-checked.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			// Starts empty; the model fills it along with list, because both are output
			// parameters.
			PagingInfo page = new PagingInfo();

			// Only a result above 0 builds the payload, with the list under
			// apartment_sales_client_assign_list and the paging under page. The early return stops
			// the failure reply after the catch from also being appended.
			int uid = dao.selectSearchApartmentSalesClientNoAssign(company_id, language_id,
						users_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_client_assign_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesClientAssignHandler.getSearchApartmentSalesClientNoAssign : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListApartmentSalesClientAssign(String data, StringBuilder content) {
		int ret = -1;

		try {
			ApartmentSalesClientAssignModel dao = ApartmentSalesClientAssignModelFactory.getDaoSQL();
			List<ApartmentSalesClient> list = new ArrayList<ApartmentSalesClient>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String users_id = JsonParserUtil.getProperties( data, "apartment_sales_client_assign", "users_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();

			// Same pattern as the search above: selectAll fills list and page. A result of 0 or
			// less, or an exception, falls through to the empty -1 reply.
			int uid = dao.selectAll(company_id, language_id, users_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_client_assign_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesClientAssignHandler.getListApartmentSalesClientAssign : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
