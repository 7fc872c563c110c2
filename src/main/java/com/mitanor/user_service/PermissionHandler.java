/*
 * Dispatches permission commands from a request. process picks a handler by command name, and each
 * handler reads its fields from the JSON text, calls the SQL data-access object and appends a
 * formatted response to the caller's builder. Every handler returns 0 on success and -1 otherwise,
 * logging and swallowing exceptions so that a failure still yields an error response. The handler
 * is a lazily created singleton with no per-request state, and one Gson instance is shared across
 * calls.
 */
package com.mitanor.user_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.module_service.ModuleActive;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PermissionHandler {
	private static PermissionHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private PermissionHandler() {
	}

	/**
	 * Creates the instance on first use; the second null check inside the lock stops two threads
	 * that both saw null from each creating an instance.
	 */
	public static PermissionHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PermissionHandler();

				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Routes cmd to a handler that writes the response body, and verifyContent then gets a second
	 * response carrying only the resulting status. An unknown command leaves err at -1 and reports
	 * "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addPermission(data, respContent);
			break;
		case "delete":
			err = deletePermission(data, respContent);
			break;
		case "detail":
			err = getPermissionById(data, respContent);
			break;
		case "list":
			err = getListPermissionByRoles(data, respContent);
			break;
		case "search":
			err = getSearchPermissionByRoles(data, respContent);
			break;
		case "permission":
			err = getListPermissionByAccount(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}


	/**
	 * Deserializes the whole request into a PermissionReqInfo and inserts its permission list
	 * under the module id read from resources.module_id. Only a positive insert result counts as
	 * success.
	 */
	public int addPermission(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		try {
			PermissionModel dao = PermissionModelFactory.getDaoSQL();
			PermissionReqInfo reqInfo = _gson.fromJson(data, PermissionReqInfo.class);
			// A null dao or a null parse result skips the insert and reports -1.
			if (dao != null && reqInfo != null) {
				List<Permission> list = reqInfo.getPermission();
				String module_id = JsonParserUtil.getProperties(data, "resources", "module_id");
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.insert(company_id, module_id, list);
				if (uid > 0)
					ret = 0;
			}

		} catch (Exception ex) {
			logger.error("PermissionHandler.addPermission : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int deletePermission(String data, StringBuilder content) {
		int ret = -1;
		try {
			PermissionModel dao = PermissionModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String roles_id = JsonParserUtil.getProperties(data, "permission", "roles_id");
			String resources_id = JsonParserUtil.getProperties(data, "permission", "resource_id");
			if (dao != null) {
				int uid = -1;
				// An empty resource_id uses the role-only delete overload; otherwise the overload
				// that also takes the resource id is used.
				if (resources_id.equals(""))
					uid = dao.deleteByID(company_id, roles_id);
				else
					uid = dao.deleteByID(company_id, roles_id, resources_id);
				if (uid > 0)
					ret = 0;
			}
		} catch (Exception ex) {
			logger.error("PermissionHandler.deletePermission : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getPermissionById(String data, StringBuilder content) {
		int ret = -1;
		try {
			PermissionModel dao = PermissionModelFactory.getDaoSQL();
			String roles_id = JsonParserUtil.getProperties(data, "permission", "roles_id");
			String resources_id = JsonParserUtil.getProperties(data, "permission", "resource_id");

			// Both ids must be non-empty; otherwise no lookup runs and the error response is
			// written.
			if (dao != null && (!roles_id.equals("")) && (!resources_id.equals(""))) {
				Permission obj = new Permission();
				String company_id = JsonParserUtil.getCompanyId(data);
				int uid = dao.selectByID(company_id, roles_id, resources_id, obj);
				// Success returns early so that the error response at the end is not appended as
				// well; the other lookup handlers follow the same pattern.
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "permission", obj));
					return ret;
				}
			}
		} catch (Exception ex) {

			logger.error("PermissionHandler.getPermissionById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads permissions and active modules for one user and returns both lists under separate keys
	 * in one JSON object. resource_id is passed through as given, even when it is empty.
	 */
	public int getListPermissionByAccount(String data, StringBuilder content) {
		int ret = -1;
		try {
			String users_id = JsonParserUtil.getProperties(data, "permission", "users_id");
			String resource_id = JsonParserUtil.getProperties(data, "permission", "resource_id");

			PermissionModel dao = PermissionModelFactory.getDaoSQL();
			// users_id is the only required field here.
			if (dao != null && !users_id.equals("")) {
				String company_id = JsonParserUtil.getCompanyId(data);
				List<Permission> list = new ArrayList<Permission>();
				List<ModuleActive> listModule = new ArrayList<ModuleActive>();
				int uid = dao.selectAllByAccount(company_id, users_id, resource_id, list, listModule);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("permission_list", _gson.toJsonTree(list));
					json.add("module_active_list", _gson.toJsonTree(listModule));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("PermissionHandler.getListPermissionByAccount : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	/**
	 * Lists a role's permissions as permission_list. users_id and module_id are passed through
	 * unchecked; only roles_id must be non-empty.
	 */
	public int getListPermissionByRoles(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String users_id = JsonParserUtil.getProperties(data, "permission", "users_id");
			String module_id = JsonParserUtil.parseStringValue(data, "resources", "module_id");
			String roles_id = JsonParserUtil.getProperties(data, "permission", "roles_id");
			PermissionModel dao = PermissionModelFactory.getDaoSQL();
			if (dao != null && !roles_id.equals("")) {
				List<Permission> list = new ArrayList<Permission>();
				int uid = dao.selectAllByRole(company_id, users_id, roles_id, module_id, list);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "permission_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("PermissionHandler.getListPermissionByRoles : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

	public int getSearchPermissionByRoles(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);
			String users_id = JsonParserUtil.getProperties(data, "permission", "users_id");
			String account_type = JsonParserUtil.getProperties(data, "permission", "account_type");
			// A missing account_type defaults to "1" before the query.
			if (account_type.equals("")) {
				account_type = "1";
			}
			String module_id = JsonParserUtil.parseStringValue(data, "resources", "module_id");
			String roles_id = JsonParserUtil.getProperties(data, "permission", "roles_id");
			PermissionModel dao = PermissionModelFactory.getDaoSQL();
			if (dao != null && !roles_id.equals("")) {
				List<Permission> list = new ArrayList<Permission>();
				List<Permission> list_children = new ArrayList<Permission>();
				int uid = dao.selectAllByRoleModule(company_id, users_id, account_type, roles_id, module_id, list,
						list_children);
				if (uid > 0) {
					// attach each child permission to the parent resource it belongs to
					for (int i = 0; i < list.size(); i++) {
						// Every parent gets a new list even with no matches, so children is never
						// null in the output. The nested loop costs parents times children
						// comparisons: 5 parents and 40 children make 200 checks. A child whose
						// parent_id matches no parent does not appear in the response.
						List<Permission> children = new ArrayList<Permission>();
						String resource_id = list.get(i).getResourcesId();
						for (int j = 0; j < list_children.size(); j++) {
							String parent_id = list_children.get(j).getParentId();
							if (resource_id.equals(parent_id)) {
								children.add(list_children.get(j));
							}
						}
						list.get(i).setChildren(children);
					}
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "permission_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("PermissionHandler.getSearchPermissionByRoles : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;

	}

}
