/*
 * Routes staff-service commands to handlers. Each handler parses a JSON request string, calls the
 * employee or report data-access layer, and appends one formatted response to the caller's
 * builder. process picks the handler by command name, then writes the handler's status code alone
 * into a second builder. One lazily created instance and one Gson instance are shared by every
 * caller. Each handler catches and logs exceptions itself, so they do not propagate to process.
 */
package com.mitanor.staff_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.Encryption;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.leave_service.ReportingLineMatter;
import com.mitanor.leave_service.ReportingLineMatterModel;
import com.mitanor.leave_service.ReportingLineMatterModelFactory;
import com.mitanor.report_service.DataAccessLayerModel;
import com.mitanor.report_service.DataAccessLayerModelFactory;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;
import com.mitanor.user_service.UsersRoles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class EmployeesHandler {

	/**
	 * Holds the single handler; stays null until the first getInstance call.
	 */
	private static EmployeesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

	private static final Gson _gson = new Gson();

	private EmployeesHandler() {

	}

	/**
	 * Checks for null twice: once without the lock so later calls skip locking, and again under
	 * createLock_ so that two threads racing on the first call build just one handler. The second
	 * thread finds the instance already set once it gets the lock.
	 */
	public static EmployeesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new EmployeesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * cmd selects the handler, data is the raw JSON request, respContent receives the handler's
	 * full response, and verifyContent receives only the status. An unknown command keeps err at
	 * -1 and gets a "Not support" response.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add":
			err = this.addEmployees(data, respContent);
			break;
		case "update":
			err = this.updateEmployees(data, respContent);
			break;
		case "detail":
			err = this.getEmployeesById(data, respContent);
			break;
		case "resignation":
			err = this.updateResignationByID(data, respContent);
			break;
		case "login":
			err = this.login(data, respContent);
			break;
		case "change_password":
			err = this.changePasswordByID(data, respContent);
			break;
		case "get_by_users":
			err = this.getEmployeesByUsersId(data, respContent);
			break;
		case "search":
			err = this.getSearchEmployees(data, respContent);
			break;
		case "list":
			err = this.getListEmployees(data, respContent);
			break;
		case "list_by_part_id":
			err = this.getListEmployeesByPartId(data, respContent);
			break;
		case "list_by_department_id":
			err = this.getListEmployeesByDepartmentId(data, respContent);
			break;
		// All four report commands share one handler, which gets the command string as report_id.
		// That string selects the SQL and also becomes the key of the returned object.
		case "sales_report_summary_by_date":
		case "sales_report_summary_by_month":
		case "sales_report_summary_by_year":
		case "sales_report_detail":
			err = this.getSearchEmployeesSalesReport(cmd, data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Runs for every command, unknown ones included, so verifyContent always carries a status
		// alongside whatever respContent holds.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Builds report SQL from the company id, report id, an optional creator filter and the whole
	 * request, then runs it through the report data-access layer. The JSON text it returns is
	 * wrapped under the report id key. A non-positive result from the query falls through to an
	 * empty response with status -1.
	 */
	public int getSearchEmployeesSalesReport(String report_id, String data,
			StringBuilder content) {
		int ret = -1;
		try {
			PagingInfo page = new PagingInfo();
			String company_id = JsonParserUtil.getProperties(data, "company",
					"company_id");
			String language_id = JsonParserUtil.getLanguageId(data);

			String page_size = JsonParserUtil.getProperties(data, "page",
					"page_size");
			String page_index = JsonParserUtil.getProperties(data,
					"page", "page_index");

			String users_id = JsonParserUtil.getProperties(data,
					"report_parameter", "users_id");
			String condition = "";
			// A missing users_id or the value "-1" means no creator filter. For example, "42"
			// appends " and s.created_by = 42 ". A non-numeric value throws NumberFormatException,
			// which the catch below logs, and the response is then the empty -1 one.
			if (users_id != null && !users_id.equals("-1")) {
				// parsed as a number so only a numeric id reaches the SQL text
				condition = " and s.created_by = " + Long.parseLong(users_id.trim()) + " ";
			}

			String sql = SQLCommon.getInstance().getSQLEmployeesSalesReport(
					company_id, report_id, condition, data);
			StringBuilder result = new StringBuilder();
			ArrayList args = new ArrayList<>();
			DataAccessLayerModel data_access_layer = DataAccessLayerModelFactory
					.getDaoSQL();
			// A positive return means the query ran, and result then holds JSON text, which is
			// parsed back into a tree before being wrapped.
			long uid = data_access_layer.getExecuteDataTable(company_id,sql, args, result);
			if (uid > 0) {
				// ret is already 0 here, so if the parsing below throws, the fallback response and
				// the return value carry status 0 with an empty body.
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(
						result.toString(), JsonElement.class);
				JsonObject json = new JsonObject();

				// For cmd "sales_report_detail" the body becomes {"sales_report_detail": <rows>}.
				json.add(report_id, _gson.toJsonTree(element));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.getSearchEmployeesSalesReport : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}


	/**
	 * Parses the same request twice, once as an employee request and once as a users request, so a
	 * single payload carries the employee, its user account and its roles. dao.insert stores all
	 * of these in one call. A positive return is the new employee id, which is written into obj
	 * and echoed back. Specific negative codes map to messages, and any other non-positive value
	 * gives the empty -1 response.
	 */
	public int addEmployees(String data, StringBuilder content) {
		int ret = -1;
		Employees obj = null;
		Users users = null;
		List<UsersRoles> list = null;
		long uid = 0;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();
			EmployeesReqInfo reqInfo = _gson.fromJson(data,
					EmployeesReqInfo.class);
			UsersReqInfo reqInfo1 = _gson.fromJson(data, UsersReqInfo.class);
			obj = reqInfo.getEmployees();
			users = reqInfo1.getUsers();
			list = reqInfo1.getUsersRoles();

			// Get from Json
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");

			uid = dao.insert(company_id, obj, users, list);
			if (uid > 0L) {
				ret = 0;
				obj.setEmployeeId(uid);
				content.append(CommonService.FormatResponse(ret, "", "employees",
						obj));
				return ret;
			}

			if (uid == -2L) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "",
						"can not add new users, user name is exist"));
				return ret;
			}

			if (uid == -3L) {
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "",
						"can not add new users, email address is exist in system"));
				return ret;
			}

			// The employee-email conflict (-4) is reported as status -3, the same as the
			// user-email conflict; only the message tells them apart.
			if (uid == -4L) {
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "",
						"can not add new employee, email address is exist in system"));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("EmployeesHandler.addEmployees : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Echoes back the submitted employee, not a reloaded row, and only when updateByID returns a
	 * positive value.
	 */
	public int updateEmployees(String data, StringBuilder content) {
		int ret = -1;
		Employees obj = null;
		long uid = 0;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();
			EmployeesReqInfo reqInfo = _gson.fromJson(data,
					EmployeesReqInfo.class);
			obj = reqInfo.getEmployees();

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");

			uid = dao.updateByID(company_id, obj);
			if (uid > 0L) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.updateEmployees : "
					+ ex.getMessage(), ex);
		}
		// Both a parsed employee section and a positive update result are required before obj is
		// echoed; otherwise the body is empty.
		if (obj != null && uid > 0L) {
			content.append(CommonService.FormatResponse(ret, "", "employees", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Loads the employee by the submitted id into obj, then stores MD5 of the employee code
	 * followed by the new password. For example, code "E01" and password "abc" store the hash of
	 * "E01abc". The employee code used here is the one present in obj after selectByID.
	 */
	public int changePasswordByID(String data, StringBuilder content) {
		int ret = -1;
		Employees obj = null;
		long uid = 0;
		try {

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();
			EmployeesReqInfo reqInfo = _gson.fromJson(data,
					EmployeesReqInfo.class);
			obj = reqInfo.getEmployees();
			
			if (obj != null) {
				// The submitted password is captured before selectByID, because that call is
				// handed obj to fill.
				String input_password = obj.getPassword();

				uid = dao.selectByID(company_id, language_id,
						String.valueOf(obj.getEmployeeId()), obj);
				// no check password;
				input_password = obj.getEmployeeCode() + input_password;
				

				// Both a successful load and a positive employee id are needed before any password
				// is written.
				if (uid > 0 && obj.getEmployeeId() > 0) {
					String password = Encryption.getInstance().getMD5(
							input_password);
					obj.setPassword(password);
					uid = dao.changePasswordByID(company_id, obj);
					if (uid > 0L) {
						ret = 0;
					}
				}
			}
		} catch (Exception ex) {
			logger.error(
					"EmployeesHandler.changePasswordByID : " + ex.getMessage(),
					ex);
		}
		if (obj != null && obj.getEmployeeId() > 0 && uid > 0L) {
			content.append(CommonService.FormatResponse(ret, "", "employees", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Looks up the employee by code, and dao.login fills obj, including the stored password value
	 * that is compared below. An unknown code leaves status -1, a wrong password gives -2, and a
	 * match gives 0 with the manager flag set.
	 */
	public int login(String data, StringBuilder content) {
		int ret = -1;
		Employees obj = null;
		long uid = 0;
		try {

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();
			EmployeesReqInfo reqInfo = _gson.fromJson(data,
					EmployeesReqInfo.class);
			obj = reqInfo.getEmployees();
			if (obj != null) {
				String input_password = obj.getPassword();

				uid = dao.login(company_id,
						String.valueOf(obj.getEmployeeCode()), obj);
				// The salt is the employee code from obj after dao.login, the same prefix
				// changePasswordByID uses when it stores a hash. Both methods must keep the
				// code-then-password order, or stored hashes stop matching.
				if (uid > 0) {
							  input_password = obj.getEmployeeCode() + input_password;
							 

					if (obj.getPassword().equals(
							Encryption.getInstance().getMD5(input_password))) {
						//find junior  
						  ReportingLineMatterModel master_model = ReportingLineMatterModelFactory.getDaoSQL(); 
						  List<ReportingLineMatter>  junior = new ArrayList<ReportingLineMatter>();
						  int co = master_model.selectFindJuniorEmployee(company_id, 
								  											language_id, 
								  											String.valueOf(obj.getEmployeeId()),
								  											junior);
						   // isManager becomes 1 only when selectFindJuniorEmployee returns a
						   // positive value and filled at least one junior; every other outcome
						   // sets 0.
						   if(co>0){
							   obj.setIsManager(junior.size()>0?1:0);
						   }else{
							   obj.setIsManager(0);
						   }
						 
						 ret = 0;

					} else {
						ret = -2;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.login : " + ex.getMessage(), ex);
		}
		// Only a full success returns the employee. A wrong password (-2) still gets an empty
		// body.
		if (ret == 0 && obj != null && uid > 0 && obj.getEmployeeId() > 0) {
			content.append(CommonService.FormatResponse(ret, "", "employees", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	
	/**
	 * Same flow as updateEmployees, but through updateResignationByID; the submitted employee is
	 * echoed back on a positive result.
	 */
	public int updateResignationByID(String data, StringBuilder content) {
		int ret = -1;
		Employees obj = null;
		long uid = 0;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();
			EmployeesReqInfo reqInfo = _gson.fromJson(data,
					EmployeesReqInfo.class);
			obj = reqInfo.getEmployees();

			String company_id = JsonParserUtil.getCompanyId(data);

			uid = dao.updateResignationByID(company_id, obj);
			if (uid > 0L) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.updateResignationByID : "
					+ ex.getMessage(), ex);
		}
		if (obj != null && uid > 0L) {
			content.append(CommonService.FormatResponse(ret, "", "employees", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The id is read as a string from employees.employee_id and passed through unchanged. A fresh
	 * Employees object is handed to selectByID to fill.
	 */
	public int getEmployeesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data,
					"employees", "employee_id");

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			Employees obj = new Employees();
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.getEmployeesById: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up the employee linked to the user account given in users.users_id, and fills a fresh
	 * Employees object.
	 */
	public int getEmployeesByUsersId(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();

			String users_id = JsonParserUtil.parseStringValue(data, "users",
					"users_id");

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			
			Employees obj = new Employees();
			int uid = dao.selectByUsersID(company_id, language_id, users_id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"EmployeesHandler.getEmployeesByUsersId: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The request's employee object goes to selectAll as its filter argument. Matches are
	 * collected into list and returned under employees_list when the call reports a positive
	 * value.
	 */
	public int getListEmployees(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();

			List<Employees> list = new ArrayList<Employees>();

			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);

			EmployeesReqInfo reqInfo = _gson.fromJson(data,
					EmployeesReqInfo.class);
			Employees obj = reqInfo.getEmployees();

			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees_list",
						list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.getListEmployees : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists the employees of the part named in employees.part_id; a non-positive result from
	 * selectAllByPartId gives the empty -1 response.
	 */
	public int getListEmployeesByPartId(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();

			List<Employees> list = new ArrayList<Employees>();
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);

			String part_id = JsonParserUtil.parseStringValue(data,
					"employees", "part_id");
			
			int uid = dao.selectAllByPartId(company_id, language_id, part_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees_list",
						list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.getListEmployeesByPartId : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists the employees of the department named in employees.department_id, with the same
	 * success rule as the part listing.
	 */
	public int getListEmployeesByDepartmentId(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();

			List<Employees> list = new ArrayList<Employees>();
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			String department_id = JsonParserUtil.parseStringValue(data,
					"employees", "department_id");
			int uid = dao.selectAllByDepartmentId(company_id, language_id,
					department_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "employees_list",
						list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"EmployeesHandler.getListEmployeesByDepartmentId : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search. page_size and page_index are passed as strings to the paged selectAll
	 * overload, which fills both list and page. Both are returned together, as employees_list and
	 * page.
	 */
	public int getSearchEmployees(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesModel dao = EmployeesModelFactory.getDaoSQL();
			List<Employees> list = new ArrayList<Employees>();
			PagingInfo page = new PagingInfo();

			EmployeesReqInfo reqInfo = _gson.fromJson(data,
					EmployeesReqInfo.class);
			String company_id = JsonParserUtil.parseStringValue(data,
					"company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			
			String page_size = JsonParserUtil.parseStringValue(data,
					"page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data,
					"page", "page_index");

			Employees obj = reqInfo.getEmployees();
			// Without an employees section in the request no query runs, and the response is the
			// empty -1 one.
			if (obj != null) {
				int uid = dao.selectAll(company_id, language_id, obj, page_size,
						page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("employees_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("EmployeesHandler.getSearchEmployees : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
