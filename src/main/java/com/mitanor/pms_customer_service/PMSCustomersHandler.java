/*
 * Routes customer commands to per-command methods that parse the JSON request, call the SQL-backed
 * PMSCustomersModel and append one formatted response to the caller's StringBuilder. process picks
 * the method by the cmd string, then writes the resulting status code into a second builder. The
 * status is 0 for success and -1 otherwise. Every method reads the company id from the request and
 * passes it to the DAO. Exceptions are caught, logged and reported as -1 rather than thrown to the
 * caller.
 */
package com.mitanor.pms_customer_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Lazily created singleton with no per-request state. It shares only the logger and one Gson
 * instance, which parses requests and builds the JSON trees for responses.
 */
public class PMSCustomersHandler {
    private static PMSCustomersHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();	
	
	private PMSCustomersHandler() { }
	
	/**
	 * The unlocked null check lets calls after creation skip taking the lock.
	 */
	public static PMSCustomersHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock so a thread that waited on the lock does not
				// construct a second instance after another thread already set it.
				if (_instance == null) {
					_instance = new PMSCustomersHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * respContent receives the full response from the chosen method, while verifyContent receives
	 * only the status code with empty message and payload. For an unknown cmd, err stays -1 and
	 * respContent gets a "Not support" response.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addCustomers(data, respContent);
			break;
		case "delete":
			err = deleteCustomers(data, respContent);
			break;
		case "update":
			err = updateCustomers(data, respContent);
			break;
		case "detail":
			err = getCustomersById(data, respContent);
			break;
		case "list":
			err = getListCustomers(data, respContent);
			break;
		case "birthday_report":
			err = getCustomersBirthDayReport(data, respContent);
			break;
		case "nationality_report":
			err = getCustomersNattionalityReport(data, respContent);
			break;
		case "search":
			err = getSearchListCustomers(data, respContent);
			break;
		case "list_filter":
			err = getListFilterCustomers(data, respContent);
			break;
		case "list_by_list_customer_id":
			err = getCustomersByListId(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Appended for every cmd, including unknown ones, so verifyContent always gets exactly one
		// status entry per call.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Gson maps the request's pms_customers object onto a PMSCustomers, which is then inserted for
	 * the request's company. A positive value from insert counts as success and is used as the new
	 * customer id.
	 */
	public int addCustomers(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		PMSCustomers obj = null;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			PMSCustomersReqInfo reqInfo = _gson.fromJson(data, PMSCustomersReqInfo.class);
			obj = reqInfo.getPMSCustomers();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.addCustomers : " + ex.getMessage(), ex);
		}
		// obj is null if parsing failed before it was assigned. When the insert succeeded, the
		// echoed record carries the id returned by insert, for example 42, rather than whatever
		// the request held.
		if (obj != null && uid > 0) {
			obj.setCustomerId(uid);
			content.append(CommonService.FormatResponse(ret, "", "pms_customers", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * On success the response echoes the request's customer object as it was sent; it is not
	 * re-read from the database after updateByID.
	 */
	public int updateCustomers(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		PMSCustomers obj = null;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			PMSCustomersReqInfo reqInfo = _gson.fromJson(data, PMSCustomersReqInfo.class);
			obj = reqInfo.getPMSCustomers();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.updateCustomers : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "pms_customers", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * The id is read as a string from pms_customers.customer_id and handed to the DAO unparsed.
	 * The response carries only the status, never the deleted record.
	 */
	public int deleteCustomers(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "pms_customers", "customer_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.deleteCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * selectByListID receives the raw customer_id string and fills obj; a positive return sends
	 * the rows under the pms_customers_list key.
	 */
	public int getCustomersByListId(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();				
			String id = JsonParserUtil.parseStringValue(data, "pms_customers", "customer_id");
					
			List<PMSCustomers> obj = new ArrayList<PMSCustomers>();	
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByListID(company_id, id,obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pms_customers_list", obj));
				// Returning here skips the fallback append at the end of the method, so exactly
				// one response is written either way.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.getCustomersByListId: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The DAO fills the empty PMSCustomers passed in. If the return is zero or negative, the
	 * fallback response with status -1 is sent instead.
	 */
	public int getCustomersById(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();				
			String id = JsonParserUtil.parseStringValue(data, "pms_customers", "customer_id");					
			PMSCustomers obj = new PMSCustomers();	
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pms_customers", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.getCustomersById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Month and the day range are read as strings from the birthday_condition object. The
	 * request's pms_customers object is also passed as a filter, together with the page size and
	 * page index taken from the request.
	 */
	public int getCustomersBirthDayReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			StringBuilder result = new StringBuilder();
			String month = JsonParserUtil.getProperties(data, "birthday_condition", "month");
			String from_day = JsonParserUtil.getProperties(data, "birthday_condition", "from_day");
			String to_day = JsonParserUtil.getProperties(data, "birthday_condition", "to_day");
			PMSCustomersReqInfo reqInfo = _gson.fromJson(data, PMSCustomersReqInfo.class);		
			PMSCustomers obj = reqInfo.getPMSCustomers();				
			PagingInfo page = new PagingInfo();
			long uid = -1;
			// The staying flag on the request customer picks one of two report queries. Both
			// queries write their rows as JSON text into result and fill page.
			if(!obj.getIsStaying()) {
				uid = dao.selectCustomersListBirthDayReport(company_id, language_id, month, from_day,to_day, obj,page_size,page_index,result, page);
			}	
			else {
				uid = dao.selectCustomersStayingBirthDayReport(company_id,language_id, month, from_day,to_day, obj,page_size,page_index,result, page);
			}
			if (uid > 0) {
				ret = 0;
				// The JSON text is parsed into a tree so the rows are embedded as JSON in the
				// response instead of as a quoted string. The output object has the shape
				// {"pms_customers_list": ..., "page": ...}.
				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("pms_customers_list", _gson.toJsonTree(element));	
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));	
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.getCustomersBirthDayReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Works like the birthday report without the date conditions. The DAO returns JSON text in
	 * result, which is wrapped together with the filled page object.
	 */
	public int getCustomersNattionalityReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			StringBuilder result = new StringBuilder();	
			PMSCustomersReqInfo reqInfo = _gson.fromJson(data, PMSCustomersReqInfo.class);		
			PMSCustomers obj = reqInfo.getPMSCustomers();				
			PagingInfo page = new PagingInfo();
			long uid = dao.selectCustomersNattionalityReport(company_id, language_id, obj,page_size,page_index,result, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("pms_customers_list", _gson.toJsonTree(element));	
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));	
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.getCustomersNattionalityReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * A zero return from selectAll, such as when no rows come back, gives -1 with an empty
	 * payload, the same response a failure gives.
	 */
	public int getListCustomers(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			List<PMSCustomers> list = new ArrayList<PMSCustomers>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pms_customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.getListCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Page size and page index are read from the request's page object here, not through
	 * getPageSize and getPageIndex as the reports do. The DAO fills list directly, and Gson turns
	 * it into the pms_customers_list array.
	 */
	public int getSearchListCustomers(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			List<PMSCustomers> list = new ArrayList<PMSCustomers>();
			String company_id = JsonParserUtil.getCompanyId(data);
			PMSCustomersReqInfo reqInfo = _gson.fromJson(data, PMSCustomersReqInfo.class);
			PMSCustomers obj = reqInfo.getPMSCustomers();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();
			int uid = dao.selectSearchListCustomers(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("pms_customers_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.getSearchListCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow and response key as getListCustomers, but the rows come from selectAllFilter.
	 */
	public int getListFilterCustomers(String data, StringBuilder content) {
		int ret = -1;
		try {
			PMSCustomersModel dao = PMSCustomersModelFactory.getDaoSQL();
			List<PMSCustomers> list = new ArrayList<PMSCustomers>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAllFilter(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "pms_customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PMSCustomersHandler.getListFilterCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
}
