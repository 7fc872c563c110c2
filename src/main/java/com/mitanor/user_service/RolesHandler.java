/*
 * Turns command-named JSON requests into calls on the SQL roles DAO and writes formatted
 * responses. process maps each command to a handler that parses the request with Gson and
 * JsonParserUtil and calls RolesModel. Each handler appends one response to the content builder,
 * and process then appends a status-only response with the same code to verifyContent. Handlers
 * return 0 on success and -1 otherwise, logging exceptions they catch.
 */
package com.mitanor.user_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RolesHandler {
	private static RolesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson instance is shared by all requests; Gson may be used from several threads.
	 */
	private static final Gson _gson = new Gson();
	
	private RolesHandler() {

	}

	/**
	 * Creates the instance on the first call. The second null check, made under the lock, keeps
	 * threads that queued on the lock from building another.
	 */
	public static RolesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new RolesHandler();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * For an unknown cmd, err stays -1 and a "Not support" response is written. verifyContent
	 * receives the status code for every command, including unknown ones.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addRoles(data, respContent);
			break;
		case "delete":
			err = deleteRoles(data, respContent);
			break;
		case "update":
			err = updateRoles(data, respContent);
			break;
		case "detail":
			err = getRolesById(data, respContent);
			break;
		case "list":
			err = getListRoles(data, respContent);
			break;
		case "search":
			err = getSearchRoles(data, respContent);
			break;		
		case "roles_type_list":
			err = getListRolesType(data, respContent);
			break;			
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Requires a roles object with a non-empty roles_id; otherwise the DAO is not called and -1 is
	 * returned. company_id is read from the raw JSON through JsonParserUtil, not from the
	 * Gson-parsed object.
	 */
	public int addRoles(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Roles obj = null;
		try {
			RolesModel dao = RolesModelFactory.getDaoSQL();
			RolesReqInfo reqInfo = _gson.fromJson(data, RolesReqInfo.class);
			if (dao != null && reqInfo != null) {
				String company_id = JsonParserUtil.getCompanyId(data);
				obj = reqInfo.getRoles();
				if(obj != null 
					&& obj.getRolesId() != null
					&& !obj.getRolesId().equals("")
				) {
					uid = dao.insert(company_id, obj);
					// Any positive DAO result counts as success.
					if (uid > 0) {
						ret = 0;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("RolesHandler.addRoles : " + ex.getMessage(), ex);
		}
		// The roles object is echoed back only after a positive insert. Failures, including a Gson
		// parse exception, get an empty -1 response.
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "roles", obj));
		}
		else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Follows the same validation and response rules as addRoles but calls updateByID.
	 */
	public int updateRoles(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		Roles obj = null;
		try {
			RolesModel dao = RolesModelFactory.getDaoSQL();
			RolesReqInfo reqInfo = _gson.fromJson(data, RolesReqInfo.class);
			if (dao != null && reqInfo != null) {
				obj = reqInfo.getRoles();
				String company_id = JsonParserUtil.getCompanyId(data);
				if(obj != null 
					&& obj.getRolesId() != null
					&& !obj.getRolesId().equals("")
				) {
					uid = dao.updateByID(company_id, obj);
					if (uid > 0) {
						ret = 0;
					}
				}
				
			}
		} catch (Exception ex) {
			logger.error("RolesHandler.updateRoles : " + ex.getMessage(), ex);
		}
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "roles", obj));
		}
		else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteRoles(String data, StringBuilder content) {
		int ret = -1;

		try {
			RolesModel dao = RolesModelFactory.getDaoSQL();
			if (dao != null) {

				// The id comes from the nested roles.roles_id field of the request. The response
				// carries only the status code, never data.
				String roles_id = JsonParserUtil.parseStringValue(data,  "roles","roles_id");
				String company_id = JsonParserUtil.getCompanyId(data);

				int uid = dao.deleteByID(company_id, roles_id);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("RolesHandler.deleteRoles : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getRolesById(String data, StringBuilder content) {
		int ret = -1;

		try {
			RolesModel dao = RolesModelFactory.getDaoSQL();
			if (dao != null) {
				// An empty Roles that selectByID fills in place, then serialized under "roles".
				Roles obj = new Roles();				

				String roles_id = JsonParserUtil.parseStringValue(data,  "roles","roles_id");
				String company_id = JsonParserUtil.getCompanyId(data);
				int uid = dao.selectByID(company_id, roles_id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "roles", obj));
					// Returning here keeps the fallback append below from adding a second
					// response.
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("RolesHandler.getRolesById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
	
	public int getListRoles(String data, StringBuilder content) {
		int ret = -1;

		try {
			RolesModel dao = RolesModelFactory.getDaoSQL();
			if (dao != null) {
				List<Roles> list = new ArrayList<Roles>();

				String company_id = JsonParserUtil.getCompanyId(data);
				RolesReqInfo reqInfo = _gson.fromJson(data, RolesReqInfo.class);		
				// When the request has no roles object, a default with roles_type 1 and agent_id 0
				// is used as the filter.
				Roles obj = reqInfo.getRoles();
				if(obj == null) {
					obj = new Roles();	
					obj.setRolesType(1);
					obj.setAgentId(0);
				}	
								
				int uid = dao.selectAll(company_id, obj, list);				
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "roles_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("RolesHandler.getListRoles : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchRoles(String data, StringBuilder content) {
		int ret = -1;

		try {
			RolesModel dao = RolesModelFactory.getDaoSQL();
			if (dao != null) {
				List<Roles> list = new ArrayList<Roles>();

				String users_id = JsonParserUtil.getUsersId(data);				
				String company_id = JsonParserUtil.getCompanyId(data);
				RolesReqInfo reqInfo = _gson.fromJson(data, RolesReqInfo.class);		
				Roles obj = reqInfo.getRoles();		
				// For roles_type 1, agent_id is forced to 0 before searching. A missing roles
				// object is passed to the DAO as null.
				if(obj != null) {
					if(obj.getRolesType() == 1) {
						obj.setAgentId(0);
					}
				}				
				// Unlike getListRoles, the search also passes the requesting users_id.
				int uid = dao.selectAll(company_id, users_id, obj, list);				
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "roles_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("RolesHandler.getSearchRoles : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
	
	public int getListRolesType(String data, StringBuilder content) {
		int ret = -1;

		try {
			RolesModel dao = RolesModelFactory.getDaoSQL();
			if (dao != null) {
				List<Roles> list = new ArrayList<Roles>();

				String company_id = JsonParserUtil.getCompanyId(data);
				String users_id = JsonParserUtil.getUsersId(data);			
				// Lists roles for the requesting user through selectAllRolesType; no roles object
				// is read from the request.
				int uid = dao.selectAllRolesType(company_id, users_id, list);				
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "roles_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("RolesHandler.getListRolesType : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
}
