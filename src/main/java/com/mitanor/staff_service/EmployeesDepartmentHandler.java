/*
 * Serves department commands for a staff service: process picks a handler by command name, and
 * each handler reads ids and the request object from the JSON string, calls the SQL model and
 * appends a formatted response to the caller's buffer. Every handler starts from -1, maps a
 * positive model result to 0 and treats any caught exception as failure, so the response carries
 * either the data or an empty failure body. The tree command nests the flat department list in
 * memory by matching parent ids, while build_tree returns the flat list unchanged.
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

public class EmployeesDepartmentHandler {

	/**
	 * Single shared handler, created on the first getInstance call.
	 */
	private static EmployeesDepartmentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();

	private EmployeesDepartmentHandler() {

	}

	public static EmployeesDepartmentHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock so a thread that waited while another created the
				// instance does not build a second one.
				if (_instance == null)
					_instance = new EmployeesDepartmentHandler();
			} finally {
				createLock_.unlock();
			}

		}
		return _instance;
	}

	/**
	 * Each handler writes its own response into respContent; verifyContent then gets only the
	 * result code, for example -1 with an empty body for an unknown command. A null cmd makes the
	 * string switch throw NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addEmployeesDepartment(data, respContent);
			break;
		case "delete":
			err = deleteEmployeesDepartment(data, respContent);
			break;
		case "check_valid_delete":
			err = checkValidDeleteEmployeesDepartment(data, respContent);
			break;
		case "update":
			err = updateEmployeesDepartment(data, respContent);
			break;
		case "detail":
			err = getEmployeesDepartmentById(data, respContent);
			break;
		case "list":
			err = getListEmployeesDepartment(data, respContent);
			break;
		case "search":
			err = getSearchEmployeesDepartment(data, respContent);
			break;
		case "tree":
			err = getTreeEmployeesDepartment(data, respContent);
			break;
		case "build_tree":
			err = getBuildTreeEmployeesDepartment(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
		return;
	}// end-process
	
	/**
	 * Returns the departments exactly as selectAllTree fills the list, without nesting them into
	 * children; compare getTreeEmployeesDepartment.
	 */
	public int getBuildTreeEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		try {
			// getDaoSQL can return null; the resulting NullPointerException is caught below and
			// the call reports -1.
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			List<EmployeesDepartment> list = new ArrayList<EmployeesDepartment>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllTree(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",
						"employees_department_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.getBuildTreeEmployeesDepartment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The positive value that insert returns is taken as the new department id and copied onto the
	 * request object before it is echoed back, so insert returning 17 gives a response whose
	 * department has id 17.
	 */
	public int addEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		EmployeesDepartment obj = null;
		int uid =0;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			// Gson returns null for empty input, in which case the next line throws and the catch
			// turns the call into a failure.
			EmployeesDepartmentReqInfo reqInfo = _gson.fromJson(data, EmployeesDepartmentReqInfo.class);
			obj = reqInfo.getEmployeesDepartment();
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.addEmployeesDepartment : " + ex.getMessage(), ex);
		}
		// obj and uid are declared outside the try so this check still runs after an exception and
		// then sends the empty failure body.
		if (obj != null && uid > 0) {
			obj.setDepartmentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "employees_department", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * On success the request object is echoed as sent rather than re-read from the store.
	 */
	public int updateEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		EmployeesDepartment obj = null;
		int uid =0;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			EmployeesDepartmentReqInfo reqInfo = _gson.fromJson(data, EmployeesDepartmentReqInfo.class);
			obj = reqInfo.getEmployeesDepartment();
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;

			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.updateEmployeesDepartment : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "employees_department", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * A non-positive result from deleteByID is returned unchanged instead of -1, so callers see
	 * the model's own code; only an exception leaves -1.
	 */
	public int deleteEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "employees_department",
					"department_id");
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;

			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.deleteEmployeesDepartment : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Same result mapping as delete: a positive check result becomes 0 and anything else passes
	 * through as the return value.
	 */
	public int checkValidDeleteEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "employees_department",
					"department_id");
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			int uid = dao.checkValidDelete(company_id, id);
			if (uid > 0) {
				ret = 0;

			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.checkValidDeleteEmployeesDepartment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getEmployeesDepartmentById(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "employees_department",
					"department_id");
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills this empty object in place; it is sent only when the model reports
			// a positive result.
			EmployeesDepartment obj = new EmployeesDepartment();
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "employees_department", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.getEmployeesDepartmentById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Page size and index are passed on as raw strings; selectAll fills both the result list and
	 * the paging info, which are sent together under employees_department_list and page.
	 */
	public int getSearchEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			List<EmployeesDepartment> list = new ArrayList<EmployeesDepartment>();
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			EmployeesDepartmentReqInfo reqInfo = _gson.fromJson(data, EmployeesDepartmentReqInfo.class);
			EmployeesDepartment obj = reqInfo.getEmployeesDepartment();
			String page_size = JsonParserUtil.parseStringValue(data, "page",
					"page_size");

			String page_index = JsonParserUtil.parseStringValue(data, "page",
					"page_index");

			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();
				json.add("employees_department_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.getSearchEmployeesDepartment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Uses the request's department object as the filter for an unpaged selectAll.
	 */
	public int getListEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			List<EmployeesDepartment> list = new ArrayList<EmployeesDepartment>();
			String company_id = JsonParserUtil.parseStringValue(data, "company",
					"company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			EmployeesDepartmentReqInfo reqInfo = _gson.fromJson(data, EmployeesDepartmentReqInfo.class);
			EmployeesDepartment obj = reqInfo.getEmployeesDepartment();
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "employees_department_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.getListEmployeesDepartment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Depth-first nesting: every entry in children whose parent id equals parent's id is recursed
	 * into with parent as its grandparent, and parent is appended to grandParent's children only
	 * after its own subtree is complete. A node is not attached when its id equals grandParent's
	 * id, which keeps the blank starting root out of itself. For example, with A (id 1) under the
	 * root and B (id 2, parent 1), the call for A recurses into B, B is attached to A, then A to
	 * the root.
	 */
	private void getLocationsTreeJson(EmployeesDepartment grandParent, EmployeesDepartment parent,
			List<EmployeesDepartment> children) {
		for (EmployeesDepartment child : children) {
			if (child.getParentId() == parent.getDepartmentId()) {
				getLocationsTreeJson(parent, child, children);
			}
		}
		if (grandParent.getDepartmentId() != parent.getDepartmentId()) {
			grandParent.getChildrenItems().add(parent);
		}

	}

	/**
	 * The tree is built under a blank root before the model result is checked; with an empty list
	 * the recursion adds nothing.
	 */
	public int getTreeEmployeesDepartment(String data, StringBuilder content) {
		int ret = -1;
		try {
			EmployeesDepartmentModel dao = EmployeesDepartmentModelFactory.getDaoSQL();
			List<EmployeesDepartment> list = new ArrayList<EmployeesDepartment>();
			// Two blank objects start the recursion; departments whose parent id matches the blank
			// parent's id become the top-level entries.
			EmployeesDepartment grandParent = new EmployeesDepartment();
			EmployeesDepartment parent = new EmployeesDepartment();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAllTree(company_id, language_id, list);
			getLocationsTreeJson(grandParent, parent, list);
			if (uid > 0) {
				ret = 0;
				// Nothing here gives the blank root a name, so in that case its children, the
				// top-level departments, are returned directly; otherwise the root itself is sent
				// as a one-item list.
				if (parent.getDepartmentName() == null) {
					content.append(CommonService.FormatResponse(ret, "", "employees_department_list", parent.getChildrenItems()));
				}
				else {
					List<EmployeesDepartment> list1 = new ArrayList <EmployeesDepartment> ();
					list1.add(parent);
					content.append(CommonService.FormatResponse(ret, "", "employees_department_list", list1));
				}
				return ret;
			}
		} catch (Exception ex) {
			logger.error("EmployeesDepartmentHandler.getTreeEmployeesDepartment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
