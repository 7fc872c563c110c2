/*
 * Handles employee-dependent requests by turning a command name and a JSON payload into a call on
 * the SQL data-access object, then writing a formatted reply. Each operation follows the same
 * steps: it gets the DAO from the factory, reads the payload with Gson or JsonParserUtil (company
 * id, and language id for reads and updates), and calls the matching DAO method. A positive DAO
 * result becomes status 0; anything else, or any exception, leaves status -1. Every operation
 * appends exactly one reply to the caller's builder and returns its status. The instance keeps no
 * per-request state, so one singleton serves all callers.
 */
package com.mitanor.staff_service;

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

public class EmployeesDependentHandler {
	/**
	 * Created lazily by getInstance; it stays null until the first call.
	 */
	private static EmployeesDependentHandler _instance = null;
	/**
	 * Makes the second null check and the construction happen under mutual exclusion, so
	 * concurrent first callers build only one handler.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * One Gson shared by all requests, used both to read payloads and to build the search reply
	 * tree.
	 */
	private static final Gson _gson = new Gson();

	private EmployeesDependentHandler() {
		
	}

	public static EmployeesDependentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new EmployeesDependentHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	 

	/**
	 * err starts at -1, so an unknown command yields a -1 "Not support" reply; for known commands
	 * err takes the operation's status.
	 */
	public void process(String cmd, String data, 
			StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1L;

		switch (cmd) {
		case "add":
			err = addEmployeesDependent(data, respContent);
			break;
		case "delete":
			err = deleteEmployeesDependent(data, respContent);
			break;
		case "update":
			err = updateEmployeesDependent(data, respContent);
			break;
		case "detail":
			err = getEmployeesDependentById(data, respContent);
			break;
		case "list":
			err = getListEmployeesDependent(data, respContent);
			break;
		case "search":
			err = getSearchEmployeesDependent(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs after every branch, including the default, so verifyContent always gets a
		// status-only reply with the same code as respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	/**
	 * A positive value from insert is the new id. For example, if insert returns 57, the object's
	 * id is set to 57 and returned inside the reply with status 0.
	 */
	public long addEmployeesDependent (String data, StringBuilder content)
	{		
		long uid = 0;
		long ret = -1L;
		EmployeesDependent obj = null;
		try {	 
			EmployeesDependentModel dao = EmployeesDependentModelFactory.getDaoSQL();
			EmployeesDependentReqInfo reqInfo = _gson.fromJson(data , EmployeesDependentReqInfo.class);
			obj = reqInfo.getEmployeesDependent();
			String company_id = JsonParserUtil.getCompanyId( data);
			uid = dao.insert(company_id,obj);

			if (uid > 0) {
				ret = 0;				
			}

		} catch (Exception ex) {
			logger.error("EmployeesDependentHandler.addEmployeesDependent : " + ex.getMessage() , ex);
		}
		// Tests obj and uid rather than ret: if parsing or insert throws, uid stays 0 and the
		// status-only failure reply is sent.
		if (obj != null  && uid > 0) {			 
		    obj.setEmployeesDependentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "employees_dependent", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
			
		}
		return ret;
	}

	/**
	 * Success means updateByID returned a positive value. The reply echoes the object from the
	 * request; it does not re-read the stored row.
	 */
	public long updateEmployeesDependent(String data, StringBuilder content) {
		long ret = -1L;
		long uid = 0;
		EmployeesDependent obj = null;
		try {
			EmployeesDependentModel dao = EmployeesDependentModelFactory.getDaoSQL();
			EmployeesDependentReqInfo reqInfo = _gson.fromJson(data , EmployeesDependentReqInfo.class);
			obj = reqInfo.getEmployeesDependent();
			String company_id = JsonParserUtil.getCompanyId( data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj); 
			if (uid > 0) {
				ret = 0;				
			}

		} catch (Exception ex) {
			logger.error("EmployeesDependentHandler.updateEmployeesDependent : " + ex.getMessage() , ex);
		}
		if (obj != null  && uid > 0) {			 
			content.append(CommonService.FormatResponse(ret, "", "employees_dependent", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
			
		}
		return ret;
	}

	/**
	 * The id comes from the nested employees_dependent.employees_dependent_id field; the reply
	 * holds only the status, never the deleted record.
	 */
	public int deleteEmployeesDependent(String data, StringBuilder content) {
		int ret = -1;

		try {
			EmployeesDependentModel dao = EmployeesDependentModelFactory.getDaoSQL();
 

			String id = JsonParserUtil.parseStringValue(data, "employees_dependent" , "employees_dependent_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			 
			}

		} catch (Exception ex) {
			logger.error("EmployeesDependentHandler.deleteEmployeesDependent : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
	 
		return ret;
		
	}

	/**
	 * selectByID fills the empty object in place; the early return keeps the failure reply below
	 * from also being appended.
	 */
	public int getEmployeesDependentById(String data, StringBuilder content) {
		int ret = -1;

		try {
			EmployeesDependentModel dao = EmployeesDependentModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "employees_dependent" , "employees_dependent_id");

			EmployeesDependent obj = new EmployeesDependent();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees_dependent", obj));
				return ret;
			} 
		} catch (Exception ex) {
			logger.error("EmployeesDependentHandler.getEmployeesDependentById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The request's dependent object is passed as a filter, and selectAll adds rows to the list;
	 * only a positive return is sent back as employees_dependent_list.
	 */
	public int getListEmployeesDependent(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDependentModel dao = EmployeesDependentModelFactory.getDaoSQL();
			List<EmployeesDependent> list = new ArrayList<EmployeesDependent>();
			EmployeesDependentReqInfo reqInfo = _gson.fromJson(data , EmployeesDependentReqInfo.class);
			EmployeesDependent obj =reqInfo.getEmployeesDependent();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees_dependent_list", list));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDependentHandler.getListEmployeesDependent : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Page size and index are passed through as strings; the DAO fills both the result list and
	 * the PagingInfo.
	 */
	public int getSearchEmployeesDependent(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDependentModel dao = EmployeesDependentModelFactory.getDaoSQL();
			List<EmployeesDependent> list = new ArrayList<EmployeesDependent>();
			String company_id = JsonParserUtil.getCompanyId(data);
			EmployeesDependentReqInfo reqInfo = _gson.fromJson(data , EmployeesDependentReqInfo.class);
			EmployeesDependent obj =reqInfo.getEmployeesDependent();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize( data);
			String page_index = JsonParserUtil.getPageIndex( data); 
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id,obj, page_size, page_index, list, page); 
			if (uid > 0) {
				ret = 0;
				// Puts the list and the paging data side by side in one JSON object, so the client
				// gets rows and page metadata together.
				JsonObject json = new JsonObject();  
				json.add("employees_dependent_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json)); 
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDependentHandler.getSearchEmployeesDependent : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
