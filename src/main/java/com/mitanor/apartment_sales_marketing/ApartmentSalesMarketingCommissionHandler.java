/*
 * Routes command requests for apartment sales commission records to a SQL-backed model and writes
 * a formatted status response. process picks a handler by command name. Each handler parses the
 * JSON body with Gson and JsonParserUtil, takes the company id from the same body, and calls one
 * model method. A positive model result becomes status 0; anything else leaves -1. Every handler
 * catches its own exceptions, logs them and still appends a response. The single instance holds
 * only a logger and a shared Gson, so handlers keep no state between calls.
 */
package com.mitanor.apartment_sales_marketing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesMarketingCommissionHandler{
	/**
	 * Null until the first getInstance call; after that it always holds the one shared handler.
	 */
	private static ApartmentSalesMarketingCommissionHandler _instance = null;
	/**
	 * Static lock used only while creating the instance, so concurrent first callers build a
	 * single handler.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One static Gson is shared by all handler calls; Gson instances are thread-safe, so
	 * concurrent requests can reuse it.
	 */
	private static final Gson _gson = new Gson();

	private ApartmentSalesMarketingCommissionHandler() {
	}

	/**
	 * The outer null test skips the lock once the instance exists. The inner test stops a thread
	 * that waited on the lock from building a second instance after another thread already did.
	 */
	public static ApartmentSalesMarketingCommissionHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesMarketingCommissionHandler();
				}
			} finally {
				// Released in finally so a failing constructor cannot leave the lock held for
				// later callers.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * cmd chooses the handler, which writes its own body into respContent. err starts at -1, so an
	 * unknown command reports -1 together with the "Not support" message. A null cmd makes the
	 * string switch throw NullPointerException before any buffer is written.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesMarketingCommission(data, respContent);
			break;
		case "add_list":
			err = addListApartmentSalesMarketingCommission(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesMarketingCommission(data, respContent);
			break;
		case "delete_by_marketing_id":
			err = deleteApartmentSalesMarketingCommissionByMarketingId(data, respContent);
			break;
		case "delete_by_marketing_agent_id":
			err = deleteApartmentSalesMarketingCommissionByMarketingAgentId(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesMarketingCommission(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesMarketingCommissionById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesMarketingCommission(data, respContent);
			break;
		case "list_by_agent":
			err = getListApartmentSalesMarketingCommissionByAgentId(data, respContent);
			break;
		case "suggest_commission":
			err = getApartmentSalesMarketingCommissionSuggest(data, respContent);
			break;
		case "check_permission_sales":
			err = checkPermissionSalesAccess(data, respContent);
			break;
		default:
			// case không support
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// verifyContent always gets a payload-free copy of the same status. For example, a
		// "delete" that removed a row appends code 0 to both buffers.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	/**
	 * Parses the same body twice, once as a commission request and once as a users request, so a
	 * single JSON can carry both top-level objects. Returns 0 when the model grants access
	 * (positive result) and -1 when it refuses or anything throws; the response carries no payload
	 * either way.
	 */
	public int checkPermissionSalesAccess(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentSalesMarketingCommission obj = null;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse data
			ApartmentSalesMarketingCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingCommissionReqInfo.class);
			obj = reqInfo.getApartmentSalesMarketingCommission();
	
			// parse users
			UsersReqInfo reqInfo1 = _gson.fromJson(data, UsersReqInfo.class);
			Users users = reqInfo1.getUsers();
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// check permission
			uid = dao.checkPermissionSalesAccess(company_id,users, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.checkPermissionSalesAccess : " + ex.getMessage(), ex);
		}
		
		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;	
	}
	/**
	 * The model's insert result is taken as the generated id. For example, insert returning 57
	 * sets the object's id to 57 and echoes it back with status 0. A zero or negative result, or
	 * an exception, sends only status -1.
	 */
	public int addApartmentSalesMarketingCommission(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ApartmentSalesMarketingCommission obj = null;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse data
			ApartmentSalesMarketingCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingCommissionReqInfo.class);
			obj = reqInfo.getApartmentSalesMarketingCommission();
	
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// update db
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.addApartmentSalesMarketingCommission : " + ex.getMessage(), ex);
		}
		
		// response
		if (obj != null && uid > 0) {
			// add id
			obj.setApartmentSalesMarketingCommissionId(uid);
			// Only reached with a positive id. The id was written into the parsed object just
			// above, so the echoed record includes the key the database assigned.
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_commission", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;	
	}
	/**
	 * The marketing id and agent id are read from the nested
	 * "apartment_sales_marketing_commission" object, while the rows come from the top-level
	 * "apartment_sales_marketing_commission_list". The whole list goes to the model in one insert
	 * call, and the response carries only the status.
	 */
	public int addListApartmentSalesMarketingCommission(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ApartmentSalesMarketingCommission> list_obj = null;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse data
			ApartmentSalesMarketingCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingCommissionReqInfo.class);
			// parse key
			String apartment_sales_marketing_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "apartment_sales_marketing_id");
			String agent_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "agent_id");
			list_obj = reqInfo.getApartmentSalesMarketingCommissionList();

			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// update db
			uid = dao.insert(company_id, apartment_sales_marketing_id, agent_id, list_obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.addListApartmentSalesMarketingCommission : " + ex.getMessage(), ex);
		}
		
		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;	
	}
	/**
	 * Same flow as addListApartmentSalesMarketingCommission. Here the marketing id is read from
	 * the "apartment_sales_marketing" object and the agent id from the "agents" object, not from
	 * the commission object.
	 */
	public int addListApartmentSalesMarketingCommissionByAgentId(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		List<ApartmentSalesMarketingCommission> list_obj = null;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse data
			ApartmentSalesMarketingCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingCommissionReqInfo.class);
			// parse key
			String apartment_sales_marketing_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing", "apartment_sales_marketing_id");
			String agent_id = JsonParserUtil.getProperties(data, "agents", "agent_id");
			list_obj = reqInfo.getApartmentSalesMarketingCommissionList();

			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// update db
			uid = dao.insert(company_id, apartment_sales_marketing_id, agent_id, list_obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.addListApartmentSalesMarketingCommissionByAgentId : " + ex.getMessage(), ex);
		}
		
		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;	
	}

	/**
	 * On a positive model result, the response echoes the object as it was parsed from the
	 * request, not a fresh read from the database. Fields the client did not send therefore appear
	 * with their default values.
	 */
	public int updateApartmentSalesMarketingCommission(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ApartmentSalesMarketingCommission obj = null;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse data
			ApartmentSalesMarketingCommissionReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesMarketingCommissionReqInfo.class);
			obj = reqInfo.getApartmentSalesMarketingCommission();
	
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// update db
			uid = dao.updateByID( company_id, obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.updateApartmentSalesMarketingCommission : " + ex.getMessage(), ex);
		}

		// response
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_commission", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * The id is read as a string from the nested commission object. A delete that affects no rows
	 * returns -1, so repeating a delete of the same id reports failure.
	 */
	public int deleteApartmentSalesMarketingCommission(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse id
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_commission", "apartment_sales_marketing_commission_id");
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// update db
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.deleteApartmentSalesMarketingCommission : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Removes the commission rows of one marketing id. The id is read from the commission object's
	 * "apartment_sales_marketing_id" field.
	 */
	public int deleteApartmentSalesMarketingCommissionByMarketingId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse id
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_commission", "apartment_sales_marketing_id");
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// update db
			int uid = dao.deleteByMarketingID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.deleteApartmentSalesMarketingCommissionByMarketingId : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	/**
	 * Narrows the delete to one agent within a marketing id by calling the three-argument
	 * deleteByMarketingID overload.
	 */
	public int deleteApartmentSalesMarketingCommissionByMarketingAgentId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			// parse id
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_commission", "apartment_sales_marketing_id");
			String agent_id = JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_commission", "agent_id");
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// update db
			int uid = dao.deleteByMarketingID(company_id, id, agent_id);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.deleteApartmentSalesMarketingCommissionByMarketingAgentId : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * The model fills a freshly created object in place. On success the response is appended and
	 * the method returns early, so the fallback append at the end runs only on failure or
	 * exception. This keeps the buffer to a single response.
	 */
	public int getApartmentSalesMarketingCommissionById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
	
			// parse id
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_marketing_commission",
					"apartment_sales_marketing_commission_id");
			ApartmentSalesMarketingCommission obj = new ApartmentSalesMarketingCommission();
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// select db
			int uid = dao.selectByID( company_id, id, obj);
	
			if (uid > 0) {
				ret = 0;
				// response object
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_marketing_commission", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.getApartmentSalesMarketingCommissionById: " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * The model appends rows to list and writes paging totals into page. Page size and index stay
	 * as the strings parsed from the body. Only a positive model result sends the list; otherwise
	 * just status -1 goes out.
	 */
	public int getListApartmentSalesMarketingCommission(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			List<ApartmentSalesMarketingCommission> list = new ArrayList<ApartmentSalesMarketingCommission>();
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// parse key
			String apartment_sales_marketing_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "apartment_sales_marketing_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// create paging
			PagingInfo page = new PagingInfo();
			
			// select all db
			int uid = dao.selectAll(company_id, language_id, apartment_sales_marketing_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// The body has exactly two keys: the commission list and the serialized
				// PagingInfo.
				JsonObject json = new JsonObject();
				json.add("apartment_sales_marketing_commission_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.getListApartmentSalesMarketingCommission : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Same flow as getListApartmentSalesMarketingCommission, but agent_id is also passed, so the
	 * overload that filters by agent is used.
	 */
	public int getListApartmentSalesMarketingCommissionByAgentId(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			List<ApartmentSalesMarketingCommission> list = new ArrayList<ApartmentSalesMarketingCommission>();
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// parse key
			String apartment_sales_marketing_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "apartment_sales_marketing_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			String agent_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "agent_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			// create paging
			PagingInfo page = new PagingInfo();
			// select all db
			int uid = dao.selectAll(company_id, language_id, apartment_sales_marketing_id, agent_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_marketing_commission_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.getListApartmentSalesMarketingCommissionByAgentId : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	/**
	 * Serves "suggest_commission" by adding room_id to the marketing, agent and language filters.
	 * The result has the same list-and-page JSON shape as the other list handlers.
	 */
	public int getApartmentSalesMarketingCommissionSuggest(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesMarketingCommissionModel dao = ApartmentSalesMarketingCommissionModelFactory.getDaoSQL();
			List<ApartmentSalesMarketingCommission> list = new ArrayList<ApartmentSalesMarketingCommission>();
			// parse common
			String company_id = JsonParserUtil.getCompanyId(data);
			// parse key
			String apartment_sales_marketing_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "apartment_sales_marketing_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			String agent_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "agent_id");
			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing_commission", "room_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			// create paging
			PagingInfo page = new PagingInfo();
			// select all db
			int uid = dao.selectAll(company_id, language_id, apartment_sales_marketing_id, agent_id, room_id, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_marketing_commission_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesMarketingCommissionHandler.getApartmentSalesMarketingCommissionSuggest : " + ex.getMessage(), ex);
		}

		// response
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
}
