/*
 * Routes a command name and a JSON request string to operations on visitor customer records,
 * writes a formatted reply into the caller's builder and returns 0 or -1. process picks the
 * operation; each operation decodes the request with a shared Gson, reads the company id and other
 * keys with JsonParserUtil, calls the SQL DAO from VisitorCustomersModelFactory and appends one
 * response. Every operation catches and logs its own exceptions, so a failure still yields a -1
 * reply rather than propagating. The handler keeps no per-request state, and one lazily created
 * instance is shared.
 */
package com.mitanor.visitor_customers_service;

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

public class VisitorCustomersHandler {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static VisitorCustomersHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Gson instances are thread-safe, so one serves every request; its default naming maps JSON
	 * keys to field names as written.
	 */
	private final static Gson _gson = new Gson();
	
	private VisitorCustomersHandler() {

	}
	
	/**
	 * Checks for an instance, then checks again under the lock so two threads arriving together
	 * build only one handler.
	 */
	public static VisitorCustomersHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new VisitorCustomersHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * respContent gets the full reply from the chosen operation, while verifyContent gets only the
	 * result code with empty fields. An unknown cmd leaves err at -1, so for cmd "remove"
	 * respContent gets "Not support" with -1 and verifyContent gets -1.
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
			case "search":
				err = getSearchListCustomers(data, respContent);
				break;
			case "list_filter":
				err = getListFilterCustomers(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		// Runs for every cmd, known or not, after the operation has written its reply.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Inserts the record and on success echoes it back with customer_id set to the key the DAO
	 * returned; a DAO result of 0 or below, or any exception, gives -1 and an empty reply.
	 */
	public int addCustomers(final String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		VisitorCustomers obj = null;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			// A null or empty data string makes Gson return null, so the next line throws and the
			// catch turns it into -1.
			VisitorCustomersReqInfo reqInfo = _gson.fromJson(data, VisitorCustomersReqInfo.class);
			obj = reqInfo.getVisitorCustomers();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.addCustomers : " + ex.getMessage(), ex);
		}
		// obj can be set even when the insert failed, so uid is checked as well; both must hold
		// before the object is echoed.
		if (obj !=null && uid > 0) {
			// Writes the generated key into the request object so the reply carries it, e.g. a DAO
			// result of 42 gives customer_id 42.
			obj.setCustomerId(uid);
			content.append(CommonService.FormatResponse(ret, "", "visitor_customers", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Updates by the id inside the request object and echoes that object as it was sent, not as
	 * stored; the DAO result must be above 0 for 0 to be returned.
	 */
	public int updateCustomers(final String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		VisitorCustomers obj = null;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			VisitorCustomersReqInfo reqInfo = _gson.fromJson(data, VisitorCustomersReqInfo.class);
			obj = reqInfo.getVisitorCustomers();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.updateCustomers : " + ex.getMessage(), ex);
		}
		if (obj !=null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "visitor_customers", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Deletes by customer_id read as a string from the visitor_customers object in data; the reply
	 * holds only the code, never the record.
	 */
	public int deleteCustomers(final String data, StringBuilder content) {
		int ret = -1;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			final String id = JsonParserUtil.parseStringValue(data, "visitor_customers", "customer_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			final int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.deleteCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Passes the customer_id string to the DAO to fill a list; on a result above 0 the list is
	 * sent under visitor_customers_list.
	 */
	public int getCustomersByListId(final String data, StringBuilder content) {
		int ret = -1;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			final String id = JsonParserUtil.parseStringValue(data, "visitor_customers", "customer_id");
			final List<VisitorCustomers> obj = new ArrayList<VisitorCustomers>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByListID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "visitor_customers_list", obj));
				// Returns early so the failure reply below is not appended as well.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.getCustomersByListId: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Reads customer_id with getProperties rather than parseStringValue and lets the DAO fill a
	 * fresh object, which is sent only when the DAO result is above 0.
	 */
	public int getCustomersById(final String data, StringBuilder content) {
		int ret = -1;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			final String id = JsonParserUtil.getProperties(data, "visitor_customers", "customer_id");
			final VisitorCustomers obj = new VisitorCustomers();
			String company_id = JsonParserUtil.getCompanyId(data);
			final int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "visitor_customers", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.getCustomersById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Sends every record the DAO returns for the company; a result of 0 or less gives -1 with no
	 * list.
	 */
	public int getListCustomers(final String data, StringBuilder content) {
		int ret = -1;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			final List<VisitorCustomers> list = new ArrayList<VisitorCustomers>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "visitor_customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.getListCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The search criteria come from the same visitor_customers object used by add and update, and
	 * page_size and page_index stay strings for the DAO to interpret.
	 */
	public int getSearchListCustomers(final String data, StringBuilder content) {
		int ret = -1;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			final List<VisitorCustomers> list = new ArrayList<VisitorCustomers>();
			String company_id = JsonParserUtil.getCompanyId(data);
			VisitorCustomersReqInfo reqInfo = _gson.fromJson(data, VisitorCustomersReqInfo.class);
			VisitorCustomers obj = reqInfo.getVisitorCustomers();
			String language_id = JsonParserUtil.getLanguageId(data);
			final String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			final String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			// Empty paging holder that the DAO fills so the reply can report page details
			// alongside the rows.
			PagingInfo page = new PagingInfo();
			int uid = dao.selectSearchAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// Built by hand because the reply has two top-level keys, visitor_customers_list
				// and page.
				JsonObject json = new JsonObject();
				json.add("visitor_customers_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.getSearchListCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow as getListCustomers, but the rows come from selectAllFilter.
	 */
	public int getListFilterCustomers(final String data, StringBuilder content) {
		int ret = -1;
		try {
			VisitorCustomersModel dao =  VisitorCustomersModelFactory.getDaoSQL();
			final List<VisitorCustomers> list = new ArrayList<VisitorCustomers>();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectAllFilter(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "visitor_customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("VisitorCustomersHandler.getListFilterCustomers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
