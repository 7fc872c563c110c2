/*
 * Routes company table staff requests to the SQL model and writes a formatted response; each
 * request is a command string plus a JSON body. process picks one handler method per command. Each
 * method reads the company id, employee id, branch id or table staff id from the JSON with
 * JsonParserUtil, calls the model from CompanyTableStaffModelFactory, and appends one response to
 * the caller's builder. Each method returns 0 on success and -1 otherwise, and process copies that
 * code into a second builder. The instance is created lazily under a static lock and keeps no
 * per-request state.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyTableStaffHandler {
	/**
	 * Null until the first getInstance call creates the shared instance.
	 */
	private static CompanyTableStaffHandler _instance = null;
	/**
	 * Guards creation so that concurrent first calls build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	// SafeSingleton
	private CompanyTableStaffHandler()
	{
	}
	public static CompanyTableStaffHandler getInstance()
	{
		// The outer check skips the lock once the instance exists. The inner check, made under the
		// lock, stops a thread that was waiting from creating a second one.
		if (_instance == null) {
			createLock_.lock();
			try {
                if (_instance == null) {
                    _instance = new CompanyTableStaffHandler();
                }                   
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * Shared Gson, used only to turn the add request body into CompanyTableStaffReqInfo.
	 */
	private static final Gson _gson = new Gson();
	/**
	 * respContent receives the chosen method's response, or "Not support" for an unknown command.
	 * verifyContent always receives a bare response with the same code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		// Stays -1 for an unknown command, so both the "Not support" response and the verify
		// response carry -1.
		int err = -1;
		switch (cmd) {
		case "add":
		{
			err = this.addCompanyTableStaff(data, respContent);
			break;
		}	
		case "delete":
		{
			err = this.deleteCompanyTableStaff(data, respContent);
			break;
		}
		case "detail":
		{
			err = this.getCompanyTableStaffById(data, respContent);
			break;
		}
		case "list_all_branch":
		{
			// Lists the employee's assignments with no branch filter, using only the company id
			// and employee id.
			err = this.getListCompanyTableStaffByStaffId(data, respContent);
			break;
		}
		case "list_by_branch":
		{
			err = this.getListCompanyTableStaffByBranch(data, respContent);
			break;
		}
		case "delete_by_staff":
		{
			err = this.deleteCompanyTableStaffByStaffId(data, respContent);
			break;
		}
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Appended for every command after respContent is filled, so callers can read the status
		// code without parsing the full response.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	/**
	 * Replaces an employee's table assignments with the list in the body. Gson fills
	 * company_table_staff_list by field name, and the employee id comes from the "company" object,
	 * not from the list entries. A missing list or a null model throws inside the try; the error
	 * is logged and the method returns -1.
	 */
	public int addCompanyTableStaff(String data, StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		try {
			CompanyTableStaffModel dao = CompanyTableStaffModelFactory.getDaoSQL();
			CompanyTableStaffReqInfo reqInfo = _gson.fromJson(data, CompanyTableStaffReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);		
			String employee_id = JsonParserUtil.parseStringValue(data, "company", "employee_id");
			List<CompanyTableStaff> list = reqInfo.getCompanyTableStaffList();
			uid = dao.insert(company_id, employee_id,list);
			// The model returns 1 after committing, so an empty list also counts as success.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyTableStaffHandler.addCompanyTableStaff : " + ex.getMessage() , ex);
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * Deletes one assignment, scoped to the company's tables, using the table_staff_id read from
	 * the "company_table_staff" object.
	 */
	public int deleteCompanyTableStaff(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			CompanyTableStaffModel dao = CompanyTableStaffModelFactory.getDaoSQL();
			String table_staff_id = JsonParserUtil.parseStringValue(data, "company_table_staff", "table_staff_id");
			String company_id = JsonParserUtil.getCompanyId(data);		
			int uid = dao.deleteByID(company_id, table_staff_id);
			// The model returns 1 once its SQL batch runs, whether or not a row matched, so
			// deleting an unknown id still yields 0.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CompanyTableStaffHandler.deleteCompanyTableStaff : " + ex.getMessage() , ex);
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * Removes every assignment of the employee given in "company"."employee_id".
	 */
	public int deleteCompanyTableStaffByStaffId(String data, StringBuilder content)
	{
		int ret = -1;
		try {
			CompanyTableStaffModel dao = CompanyTableStaffModelFactory.getDaoSQL();
			String staff_id = JsonParserUtil.parseStringValue(data, "company","employee_id");
			String company_id = JsonParserUtil.getCompanyId(data);		
			int uid = dao.deleteByStaffID(company_id, staff_id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CompanyTableStaffHandler.deleteCompanyTableStaffByStaffId : " + ex.getMessage() , ex);
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int getCompanyTableStaffById(String data, StringBuilder content)
	{	
		int  ret = -1;
		try {
			CompanyTableStaffModel dao = CompanyTableStaffModelFactory.getDaoSQL();
			String table_staff_id = JsonParserUtil.parseStringValue(data, "company_table_staff", "table_staff_id");
			String company_id = JsonParserUtil.getCompanyId(data);		
			CompanyTableStaff obj = new CompanyTableStaff();
			// The model fills obj from the matching row. If no row matches, the model still
			// returns 1, so the response carries the object as newly constructed under
			// "company_table_staff".
			int uid = dao.selectByID(company_id, table_staff_id, obj );
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table_staff", obj));
				return ret;
			} 
		} catch (Exception ex) {
			// log
			logger.error("CompanyTableStaffHandler.getCompanyTableStaffById: " + ex.getMessage() , ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int getListCompanyTableStaffByStaffId(String data, StringBuilder content)
	{	
		int  ret = -1;
		try {
			CompanyTableStaffModel dao = CompanyTableStaffModelFactory.getDaoSQL();
			String staff_id = JsonParserUtil.parseStringValue(data, "company","employee_id");
			String company_id = JsonParserUtil.getCompanyId(data);		
			List<CompanyTableStaff> list = new ArrayList<CompanyTableStaff>();
			// An employee with no assignments gets 0 and an empty list under
			// "company_table_staff".
			int uid = dao.selectAll( company_id ,staff_id, list );
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table_staff", list));
				return ret;
			} 
		} catch (Exception ex) {
			// log
			logger.error("CompanyTableStaffHandler.getListCompanyTableStaffByStaffId: " + ex.getMessage() , ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * The same lookup as the all-branch list, restricted to tables whose location belongs to the
	 * branch from JsonParserUtil.getBranchId. Results go under "company_table_staff_list" rather
	 * than "company_table_staff".
	 */
	public int getListCompanyTableStaffByBranch(String data, StringBuilder content)
	{	
		int  ret = -1;
		try {
			CompanyTableStaffModel dao = CompanyTableStaffModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);		
			String branch_id = JsonParserUtil.getBranchId(data);		
			String staff_id = JsonParserUtil.parseStringValue(data, "company","employee_id");
			List<CompanyTableStaff> list = new ArrayList<CompanyTableStaff>();
			int uid = dao.selectAll(company_id,branch_id, staff_id, list );
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_table_staff_list", list));
				return ret;
			} 
		} catch (Exception ex) {
			// log
			logger.error("CompanyTableStaffHandler.getListCompanyTableStaffByBranch : " + ex.getMessage() , ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
