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

/**
 * Singleton that routes contract commands to the SQL model and writes formatted responses into the
 * caller's buffers.
 */
public class EmployeesLabourContractHandler {
	private static EmployeesLabourContractHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson is shared by all calls. Gson instances are thread-safe.
	 */
	private static final Gson _gson;

	static {
		_gson = new Gson();
	}
	private EmployeesLabourContractHandler() {
	}
	public static EmployeesLabourContractHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// The second check stops a thread that waited on the lock from building a second
				// instance.
				if (_instance == null) {
					_instance = new EmployeesLabourContractHandler();
				}
			}
			finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * An unknown cmd leaves err at -1 and writes "Not support". verifyContent always receives err,
	 * whatever the command.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
			case "add": {
				err = addEmployeesLabourContract(data, respContent);
			}
			break;
			case "delete": {
				err = deleteEmployeesLabourContract(data, respContent);
			}
			break;
			case "update": {
				err = updateEmployeesLabourContract(data, respContent);
			}
			break;
			case "detail": {
				err = getEmployeesLabourContractById(data, respContent);
			}
			break;
			case "list": {
				err = getListEmployeesLabourContract(data, respContent);
			}
			break;
			case "search": {
				err = getSearchEmployeesLabourContract(data, respContent);
			}
			break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Returns 0 only when insert gives a positive id. Exceptions are logged and reported as -1,
	 * including the NullPointerException when the factory returns a null DAO.
	 */
	public long addEmployeesLabourContract(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		EmployeesLabourContract obj = null;
		try {
			// Instantiated the Model
			EmployeesLabourContractModel dao = EmployeesLabourContractModelFactory.getDaoSQL();
			EmployeesLabourContractReqInfo reqInfo = _gson.fromJson(data, EmployeesLabourContractReqInfo.class);
			// Get object from the Request Object
			obj = reqInfo.getEmployeesLabourContract();
			// Get Company Id from the Request Object
			String company_id = JsonParserUtil.getCompanyId(data);
			// Calling the 'insert' method
			uid = dao.insert(company_id, obj);
			if (uid > 0l) {
				ret = 0;
			}
		}
		catch (Exception ex) {
			logger.error("EmployeesLabourContractHandler.addEmployeesLabourContract : " + ex.getMessage(), ex);
		}
		// Check successfully and Build the Response Object
		if (obj != null && uid > 0) {
			// Echoes the object as it was sent, not as re-read from storage.
			content.append(CommonService.FormatResponse(ret, "", "employees_labour_contract", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	/**
	 * Same result rules as add, plus language_id. A non-positive result from updateByID is
	 * reported as -1 with no data.
	 */
	public long updateEmployeesLabourContract(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		EmployeesLabourContract obj = null;
		try {
			// Instantiated the Model
			EmployeesLabourContractModel dao = EmployeesLabourContractModelFactory.getDaoSQL();
			EmployeesLabourContractReqInfo reqInfo = _gson.fromJson(data, EmployeesLabourContractReqInfo.class);
			// Get object from the Request Object
			obj = reqInfo.getEmployeesLabourContract();
			// Get Company Id from the Request Object
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Calling the 'updateByID' method
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0l) {
				ret = 0;
			}
		}
		catch (Exception ex) {
			logger.error("EmployeesLabourContractHandler.updateEmployeesLabourContract : " + ex.getMessage(), ex);
		}
		// Check successfully and Build the Response Object
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "employees_labour_contract", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	/**
	 * The response never carries data, only the status code.
	 */
	public int deleteEmployeesLabourContract(String data, StringBuilder content) {
		int ret = -1;
		try {
			// Instantiated the Model
			EmployeesLabourContractModel dao = EmployeesLabourContractModelFactory.getDaoSQL();
			// Read value from the Request data
			String id = JsonParserUtil.parseStringValue(data, "employees_labour_contract", "contract_no");
			// Get Company Id from the Request Object
			String company_id = JsonParserUtil.getCompanyId(data);
			// Calling the 'deleteByID' method
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		}
		catch (Exception ex) {
			logger.error("EmployeesLabourContractHandler.deleteEmployeesLabourContract : " + ex.getMessage(), ex);
		}
		// Check successfully and Build the Response Object
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int getEmployeesLabourContractById(String data, StringBuilder content) {
		int ret = -1;
		try {
			// Instantiated the Model
			EmployeesLabourContractModel dao = EmployeesLabourContractModelFactory.getDaoSQL();
			// Read value from the Request data
			String id = JsonParserUtil.parseStringValue(data, "employees_labour_contract", "contract_no");
			// An empty object that selectByID fills as an out parameter.
			EmployeesLabourContract obj = new EmployeesLabourContract();
			// Get Company Id from the Request Object
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Calling the 'selectByID' method
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees_labour_contract", obj));
				// Returning early keeps the failure response below from being appended as well.
				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("EmployeesLabourContractHandler.getEmployeesLabourContractById: " + ex.getMessage(), ex);
		}
		// Check successfully and Build the Response Object
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int getListEmployeesLabourContract(String data, StringBuilder content) {
		int ret = -1;
		try {
			// Instantiated the Model
			EmployeesLabourContractModel dao = EmployeesLabourContractModelFactory.getDaoSQL();
			List<EmployeesLabourContract> list = new ArrayList<EmployeesLabourContract>();
			EmployeesLabourContractReqInfo reqInfo = _gson.fromJson(data, EmployeesLabourContractReqInfo.class);
			// Get object from the Request Object
			EmployeesLabourContract obj = reqInfo.getEmployeesLabourContract();
			// Get Company Id from the Request Object
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Calling the 'selectAll' method
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees_labour_contract_list", list));
				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("EmployeesLabourContractHandler.getListEmployeesLabourContract : " + ex.getMessage(), ex);
		}
		// Check successfully and Build the Response Object
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * page_size and page_index are passed on unchecked as strings. The DAO fills both list and
	 * page.
	 */
	public int getSearchEmployeesLabourContract(String data, StringBuilder content) {
		int ret = -1;
		try {
			// Instantiated the Model
			EmployeesLabourContractModel dao = EmployeesLabourContractModelFactory.getDaoSQL();
			List<EmployeesLabourContract> list = new ArrayList<EmployeesLabourContract>();
			// Get Company Id from the Request Object
			String company_id = JsonParserUtil.getCompanyId(data);
			EmployeesLabourContractReqInfo reqInfo = _gson.fromJson(data, EmployeesLabourContractReqInfo.class);
			// Get object from the Request Object
			EmployeesLabourContract obj = reqInfo.getEmployeesLabourContract();
			// Get language id from the Request Object
			String language_id = JsonParserUtil.getLanguageId(data);
			// Get page_size from the Request Object
			String page_size = JsonParserUtil.getPageSize(data);
			// Get page_index from the Request Object
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// Calling the paged 'selectAll' method
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// On success the payload is {employees_labour_contract_list, page}.
				JsonObject json = new JsonObject();
				// Update employees_labour_contract_list with the Data to the Response
				json.add("employees_labour_contract_list", _gson.toJsonTree(list));
				// Update page with the Data to the Response
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("EmployeesLabourContractHandler.getSearchEmployeesLabourContract : " + ex.getMessage(), ex);
		}
		// Check successfully and Build the Response Object
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
