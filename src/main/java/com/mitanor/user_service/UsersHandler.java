/*
 * Turns user-management commands, each carried as a JSON request body, into calls on the users
 * data layer and writes a formatted result into caller-supplied buffers. process reads the company
 * id (and the device id, used only by login) once, then picks a handler by the command string.
 * Each handler parses the body, either by binding it to UsersReqInfo with the shared Gson or by
 * looking up single fields through JsonParserUtil. It then calls a UsersModel from
 * UsersModelFactory, maps the integer the model returns to a response code and message, and
 * appends a CommonService.FormatResponse string. A single lazily created instance serves all
 * callers, and successful adds, updates, deletes and logins are also passed to LogDataBaseCommon.
 */
package com.mitanor.user_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.log_database_service.LogDataBaseCommon;
import com.mitanor.shift_service.Shift;
import com.mitanor.shift_service.ShiftModel;
import com.mitanor.shift_service.ShiftModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Stateless apart from the logger and the static Gson, so one shared instance can serve concurrent
 * requests; every handler returns 0 on success and a negative code otherwise, with -1 as the
 * generic failure.
 */
public class UsersHandler {

	/**
	 * Assigned only inside getInstance while createLock_ is held; stays null until the first call.
	 */
	private static UsersHandler _instance = null;

	/**
	 * Serialises first-time creation so concurrent first callers end up sharing a single handler.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final  Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Shared by every handler to bind request bodies to UsersReqInfo and to turn result lists and
	 * paging objects into JSON trees.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Private so that the only way to obtain a handler is getInstance.
	 */
	private UsersHandler() {
	}

	/**
	 * The unlocked null check lets every call after the first skip the lock; the second check
	 * under the lock is needed because two threads can both see null before either one has built
	 * the instance.
	 */
	public static UsersHandler getInstance() {
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null) {
					_instance = new UsersHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err starts at -1 and is left there when no case matches, so an unknown command answers -1
	 * with "Not support". Each handler writes its own response into respContent, while
	 * verifyContent always receives only the resulting code, with an empty message and no data.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		long err = -1;
		String company_id = JsonParserUtil.getCompanyId(data);
		String device_id = JsonParserUtil.getProperties(data,"company","device_id");
		// Matching is exact and case-sensitive; a null cmd makes the String switch throw
		// NullPointerException before any handler runs.
		switch(cmd) {
		case "add":
			err = addUsers(company_id, data, respContent);
			break;
		case "delete":
			err = deleteUsers(company_id, data, respContent);
			break;
		case "update":
			err = updateUsers(company_id, data, respContent);
			break;
		case "update_customers":
			err = updateCustomersToUsersAfterSetupApp(company_id,data,respContent);
			break;
		case "detail":
			err = getUsersById(company_id, data, respContent);
			break;
		case "username":
			err = getUsersByUserName(company_id, data, respContent);
			break;
		case "login":
			err = getLoginUsers(company_id,device_id, data, respContent);
			break;
		case "list":
			err = getListUsers(company_id, data, respContent);
			break;
		case "list_by_list_users_id":
			err = getListUsersByListId(company_id, data, respContent);
			break;
		case "list_by_department_id":
			err = getListUsersByDepartmentId(company_id, data, respContent);
			break;
		case "list_account_type":
			err = getListAccountTypeByUsers(company_id, data, respContent);
			break;
		case "list_by_account_type":
			err = getListUsersByAccountType(company_id, data, respContent);
			break;
		case "report_seller_list":
			err = getListUsersSellerReport(company_id, data, respContent);
			break;
		case "list_by_staff_staff_agent":
			err = getListUsersStaffStaffAgent(company_id, data, respContent);
			break;
		case "list_by_agent_id":
			err = getListUsersStaffByAgentId(company_id, data, respContent);
			break;
		case "change_password":
			err = changePassword(company_id, data, respContent);
			break;
		case "send_confirm_key":
			err = forgotPassword(company_id, data, respContent);
			break;
		case "detail_by_property":
			err = getUsersByProperty(company_id, data, respContent);
			break;
		case "get_users_visits":
			err = getUsersVisits(company_id, data, respContent);
			break;
		case "set_users_visits":
			err = setUsersVisits(company_id, data, respContent);
			break;
		case "check_receptionist":
			err = checkReceptionist(company_id, data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs after every branch, including the unsupported one, so verifyContent always holds
		// one code-only entry per call.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Binds the whole body to UsersReqInfo and needs a users object whose id is above zero. A
	 * positive result from the model gives 0, any other result gives -2, and in both cases the
	 * request's users object is echoed back. An id of zero or below, or an exception (for example,
	 * no users object, which makes obj null), falls through to -1 with empty data.
	 */
	public int checkReceptionist(String company_id, String data, StringBuilder content){
		int ret = -1;
		try {
			UsersReqInfo reqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users obj = reqInfo.getUsers();
			if(obj.getUsersId() > 0) {
				String language_id = JsonParserUtil.getLanguageId(data);
				UsersModel dao = UsersModelFactory.getDaoSQL();
				long uid = dao.checkReceptionist(company_id,language_id,obj);
				if(uid > 0){
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "users", obj));
					return ret;
				} else{
					// Every model result of zero or below, including its own error codes, is
					// reported as this single -2.
					ret = -2;//user is not exist
					content.append(CommonService.FormatResponse(ret, "", "users", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("UsersHandler.checkReceptionist : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	
	/**
	 * Reads cell_phone, customer_id and customer_name from the "customers" object and passes them
	 * as strings with the company id. Only a positive model result turns into 0; anything else, or
	 * an exception, leaves -1. The response never carries data, and the return type is long,
	 * unlike the other handlers.
	 */
	public long updateCustomersToUsersAfterSetupApp(String company_id,String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		try {
			UsersModel dao = UsersModelFactory.getDaoSQL();
			String cell_phone = JsonParserUtil.parseStringValue(data,"customers","cell_phone");
			String customer_id = JsonParserUtil.parseStringValue(data, "customers", "customer_id");
			String customer_name = JsonParserUtil.parseStringValue(data, "customers", "customer_name");
			uid = dao.updateCustomersToUsersAffterSetupApp(company_id,cell_phone,customer_id,customer_name);
			if(uid > 0){
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("UsersHandler.updateCustomersToUsersAfterSetupApp : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * users_id is taken as a string from the "users_visits" object and forwarded without checks; a
	 * positive model result gives 0, and the response carries only the code.
	 */
	public int setUsersVisits(String company_id, String data, StringBuilder content){
		int ret = -1;
		try {
			String users_id = JsonParserUtil.parseStringValue(data, "users_visits", "users_id");
			UsersModel dao = UsersModelFactory.getDaoSQL();
			int uid = dao.setUsersVisits(company_id,users_id);
			if(uid > 0){
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("UsersHandler.setUsersVisits : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The model writes its answer as JSON text into a StringBuilder and returns a count-like int;
	 * only a value above zero counts as success, and then the text is embedded under
	 * users_visits_list.
	 */
	public int getUsersVisits(String company_id, String data, StringBuilder content){
		int ret = -1;
		try {
			StringBuilder list = new StringBuilder();
			String users_id = JsonParserUtil.parseStringValue(data, "users_visits", "users_id");
			UsersModel dao = UsersModelFactory.getDaoSQL();
			int uid = dao.getUsersVisits(company_id,users_id, list);
			if(uid > 0){
				ret = 0;
				// Parsing the text back into a JsonElement makes the response nest it as JSON
				// structure instead of an escaped string; malformed text throws and ends in the -1
				// response.
				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
				content.append(CommonService.FormatResponse(ret, "", "users_visits_list", element));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("UsersHandler.getUsersVisits : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Insert codes from the model map one to one onto the response: above zero is the new id (0),
	 * -2 user name taken, -3 email taken, -4 phone taken and -6 employee id already assigned. A
	 * body without a users object gives -5, and a null model or request gives -1. For example, if
	 * insert returns 57, obj gets id 57 and its role list, the add is logged, and 0 is returned
	 * together with obj.
	 */
	public int addUsers(String company_id, String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
		Users obj = null;       
        try {
        	UsersModel dao = UsersModelFactory.getDaoSQL();
        	UsersReqInfo reqInfo = _gson.fromJson(data, UsersReqInfo.class);
        	// Both the model and the parsed request are needed; otherwise the else branch answers
        	// -1 without touching the model.
        	if(dao != null && reqInfo != null) {        	
        		List<UsersRoles> list = reqInfo.getUsersRoles();
        		
        		obj = reqInfo.getUsers();
        		if(obj != null) {        		        		
        			uid = dao.insert(company_id,obj,list);
        			if(uid > 0){
        				ret = 0;
        				// Copies the generated id and the submitted roles onto obj so that the
        				// audit entry and the response both show the stored user.
        				obj.setUsersId(uid);
        				obj.setUsersRolesList(list);
        				LogDataBaseCommon.getInstance().setUsersService(company_id, "add", null, obj);
        				content.append(CommonService.FormatResponse(ret,"","users",obj));
        			} else if(uid == -2){
        				ret = -2;
        				content.append(CommonService.FormatResponse(ret,"can not add new users, user name is exist in system","users",obj));
        			} else if(uid == -3){
        				ret = -3;
        				content.append(CommonService.FormatResponse(ret,"can not add new users, email address is exist in system","users",obj));
        			} else if(uid == -4){
        				ret = -4;
        				content.append(CommonService.FormatResponse(ret,"can not add new users, phone is exist in system","users",obj));
        			} else if(uid == -6){
        				ret = -6;
        				content.append(CommonService.FormatResponse(ret,"can not add new users, employee id is already assign by other user","users",obj));
        			} else {
        				ret = -1;
        				content.append(CommonService.FormatResponse(ret,"",""));
        			}
        		} else {
        			ret = -5;
        			content.append(CommonService.FormatResponse(ret,"can not parse data",""));
        		}
        	} else {
        		content.append(CommonService.FormatResponse(ret,"",""));
        	}
        	return ret;
        } catch (Exception ex) {
        	logger.error("UsersHandler.addUsers : " + ex.getMessage(), ex);
        	// Writes a fallback only when nothing has been appended yet, so an exception thrown
        	// after a response was written does not add a second one.
        	if(content.length() == 0){
        		content.append(CommonService.FormatResponse(ret, "",""));
        	}
        	return ret;
        }
    }

	/**
	 * Reads the stored user and roles before updating so the audit log can record both the old and
	 * the new state. updateByID returning exactly 1 gives 0. The codes -2, -3, -4 and -6 give
	 * conflict messages for user name, email, phone and employee id. A body with no users object
	 * also answers -4, so that case and a phone conflict differ only in their message.
	 */
	public int updateUsers(String company_id, String data, StringBuilder content) {
		int ret = -1;
		int uid = -100;
        Users obj = null;       
        Users old_obj = new Users();
        List<UsersRoles> old_list = new ArrayList<UsersRoles>();
        try {
	        UsersModel dao = UsersModelFactory.getDaoSQL();
	        UsersReqInfo reqInfo = _gson.fromJson(data, UsersReqInfo.class);
	        if(dao != null && reqInfo != null) {        	
		        obj = reqInfo.getUsers();
		        List<UsersRoles> list = reqInfo.getUsersRoles();
		        if(obj != null) {         	
		        	// A positive result means the row exists and its roles are attached; when it
		        	// does not exist, old_obj stays a blank Users and the update is still
		        	// attempted.
		        	uid = dao.selectByID(company_id,String.valueOf(obj.getUsersId()),old_obj,old_list);
		        	if(uid > 0) {
		        		old_obj.setUsersRolesList(old_list);
		        	}
		        	// uid is reused here, so the earlier lookup result no longer matters for the
		        	// response code.
		        	uid = dao.updateByID(company_id, obj, list);
		        	if(uid == 1){
		        		ret = 0;
		        		LogDataBaseCommon.getInstance().setUsersService(company_id, "update", old_obj, obj);
        				content.append(CommonService.FormatResponse(ret,"","users",obj));
		        	} else if(uid == -1){
		        		ret = -1;
        				content.append(CommonService.FormatResponse(ret,"",""));
		        	} else if(uid == -2){
		        		ret = -2;
        				content.append(CommonService.FormatResponse(ret,"can not update users, this user name is already registered by other user",""));
        			} else if(uid == -3){
        				ret = -3;
        				content.append(CommonService.FormatResponse(ret,"can not update users, this email address is already registered by other user",""));
        			} else if(uid == -4){
        				ret = -4;
        				content.append(CommonService.FormatResponse(ret,"can not update new users, this phone number is already registered by other user",""));
        			} else if(uid == -6){
        				ret = -6;
        				content.append(CommonService.FormatResponse(ret,"can not update new users, employee id is already assign by other user",""));
        			} else {
        				content.append(CommonService.FormatResponse(ret,"",""));
        			}
        		} else {
        			ret = -4;
        			content.append(CommonService.FormatResponse(ret,"can not parse data",""));
        		}
		        // Returns whenever the model and request are present, so the trailing append runs
		        // only when one of them is null or an exception hit before anything was written.
		        return ret;
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.updateUsers : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Needs a users object with an id above zero; a positive delete result gives 0 and an audit
	 * entry whose old state is null. The response never carries data. If the body cannot be bound,
	 * reqInfo.getUsers throws and the result is -1.
	 */
	public int deleteUsers(String company_id, String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		Users obj = null;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();
	    	
	        UsersReqInfo reqInfo = _gson.fromJson(data, UsersReqInfo.class);
	        obj = reqInfo.getUsers();
	        if(dao != null && obj != null && obj.getUsersId() > 0) {        	
	        	uid = dao.deleteByID(company_id, obj);
	        	if(uid > 0){
	        		ret = 0;
	        		LogDataBaseCommon.getInstance().setUsersService(company_id, "delete", null, obj);
	        	}	        	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.deleteUsers : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

	/**
	 * users_id stays a string; an empty value skips the model entirely and answers -1. When the
	 * lookup succeeds, the filled Users object is returned under "users".
	 */
	public int getUsersById(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();
	    	
	    	String users_id = JsonParserUtil.getProperties(data,"users","users_id");
	        if(dao != null && !users_id.equals("")) {    	
	        	Users obj = new Users();
	        	int uid = -1;	        	
	    		uid = dao.selectByID(company_id,users_id,obj);
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users", obj));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getUsersById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;
	}

	/**
	 * list_users_id is forwarded as one raw string together with the language id; the model fills
	 * the list, and a result above zero returns it under users_list.
	 */
	public int getListUsersByListId(String company_id, String data, StringBuilder content){
		int ret = -1;
        try {
        	String language_id = JsonParserUtil.getLanguageId(data);
	    	String list_users_id = JsonParserUtil.getProperties(data,"users","list_users_id");
	    	UsersModel dao = UsersModelFactory.getDaoSQL();
	        if(dao != null) {    	
	        	List<Users> list = new ArrayList<Users>();
	        	int uid = -1;	        	
	    		uid = dao.selectByListId(company_id,language_id,list_users_id,list);
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users_list", list));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListUsersByListId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;
	}
	
	/**
	 * A missing or empty is_active is replaced with "-1" before the query, so the model always
	 * receives a value; a result above zero returns the filled list under users_list.
	 */
	public int getListUsers(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	String is_active = JsonParserUtil.parseStringValue(data,"users","is_active");
	        	// Null and empty are treated the same; any other value is passed through as it
	        	// stands.
	        	if(is_active == null || (is_active != null && is_active.equals(""))) {
	        		is_active = "-1";
	        	}
	        	List<Users> list = new ArrayList<Users>();
	        	int uid = -1;	        	
	        	uid = dao.selectAll(company_id,is_active,list);
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users_list", list));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListUsers : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;
	}	

	/*
	 * "account_type":"2"
	 * "agent_id":"10" //null
	 */
	public int getListUsersStaffStaffAgent(String company_id, String data, StringBuilder content) {
		// account_type, agent_id and is_active all come from the "users" object and go to the
		// five-argument selectAll; the note above marks agent_id as possibly null, and it is
		// forwarded as is.
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	List<Users> list = new ArrayList<Users>();
	        	String account_type = JsonParserUtil.parseStringValue(data, "users", "account_type");
	        	String agent_id = JsonParserUtil.parseStringValue(data, "users", "agent_id");
	        	
	        	String is_active = JsonParserUtil.parseStringValue(data,"users","is_active");
	        	if(is_active == null || (is_active != null && is_active.equals(""))) {
	        		is_active = "-1";
	        	}
	        	
	        	int uid = -1;	        	
	        	uid = dao.selectAll(company_id,account_type,is_active,agent_id,list);
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users_list", list));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListUsersStaffStaffAgent : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;		
	}
	
	/**
	 * agent_id is read from the "agents" object while is_active is read from "users" in the same
	 * body, so a request must carry both objects to filter by both.
	 */
	public int getListUsersStaffByAgentId(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	List<Users> list = new ArrayList<Users>();
	        	String agent_id = JsonParserUtil.parseStringValue(data, "agents", "agent_id");
	        	
	        	String is_active = JsonParserUtil.parseStringValue(data,"users","is_active");
	        	if(is_active == null || (is_active != null && is_active.equals(""))) {
	        		is_active = "-1";
	        	}
	        	
	        	int uid = -1;	        	
	        	// This three-string selectAll overload takes company, is_active and agent_id, in
	        	// that order.
	        	uid = dao.selectAll(company_id, is_active, agent_id, list);
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users_list", list));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListUsersStaffByAgentId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;		
	}
	
	/**
	 * department_id and the language id are forwarded as strings; the model fills the list, which
	 * is returned under users_list when the result is above zero.
	 */
	public int getListUsersByDepartmentId(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	List<Users> list = new ArrayList<Users>();
	        	String department_id = JsonParserUtil.parseStringValue(data, "users", "department_id");
	        	String language_id = JsonParserUtil.getLanguageId(data);
	        	int uid = -1;	        	
	        	uid = dao.selectAllByDepartmentId(company_id, language_id, department_id, list);
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users_list", list));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListUsersByDepartmentId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;		
	}

	/**
	 * The model writes the account types as JSON text; this is parsed, turned into a tree and
	 * wrapped under account_type_list in a JsonObject, which then goes to the FormatResponse
	 * overload that takes a JsonObject.
	 */
	public int getListAccountTypeByUsers(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	StringBuilder jsonContent = new StringBuilder();
	        	String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
	        	int uid = -1;	        	
	        	uid = dao.selectAccountTypeByUsersId(company_id, users_id, jsonContent);
	        	if(uid > 0) {
	        		ret = 0;
	        		JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
	        		JsonObject json = new JsonObject();
	        		json.add("account_type_list", _gson.toJsonTree(element));
	        		content.append(CommonService.FormatResponse(ret,"", json));	        		
	        		return ret;
	        	}
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListAccountTypeByUsers : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;			
	}

	/**
	 * Page size and index are read as strings and passed through, and the model fills both the
	 * list and a PagingInfo. The response is one JsonObject with users_list and page. is_active
	 * defaults to "-1" as in the other list handlers.
	 */
	public int getListUsersByAccountType(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	List<Users> list = new ArrayList<Users>();
	        	String account_type = JsonParserUtil.parseStringValue(data, "users", "account_type");
	        	String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
	        	String agent_id = JsonParserUtil.getProperties(data, "users", "agent_id");
	        		        	
	        	String is_active = JsonParserUtil.parseStringValue(data,"users","is_active");
	        	if(is_active == null || (is_active != null && is_active.equals(""))) {
	        		is_active = "-1";
	        	}
	        	String page_size = JsonParserUtil.getPageSize(data);
	    		String page_index = JsonParserUtil.getPageIndex(data);
	    		PagingInfo page = new PagingInfo();
	    		int uid = -1;
	    		// The users_id overload is chosen only for a non-empty users_id, and only that
	    		// overload receives agent_id; without a users_id, any agent_id in the body is
	    		// ignored.
	    		if(users_id != null && !users_id.equals("")) {
	    			uid = dao.selectAll(company_id, account_type, is_active, users_id, agent_id, page_size, page_index, list, page);
	    		} else {
	    			uid = dao.selectAll(company_id, account_type, is_active, page_size, page_index, list, page);
	    		}
	        	
	        	if(uid > 0){
	        		ret = 0;        		
	        		JsonObject json = new JsonObject();
	        		json.add("users_list", _gson.toJsonTree(list));
	        		json.add("page", _gson.toJsonTree(page));
	        		content.append(CommonService.FormatResponse(ret,"", json));	        		
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListUsersByAccountType : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;			
	}

	
	/**
	 * The bound users object is passed whole to the model as the report filter, with the language
	 * id and paging strings; if the body cannot be bound, getUsers throws and the result is -1.
	 */
	public int getListUsersSellerReport(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	String language_id = JsonParserUtil.getLanguageId(data);

	        	List<Users> list = new ArrayList<Users>();
	        	UsersReqInfo reqInfo = _gson.fromJson(data, UsersReqInfo.class);
	    		Users obj = reqInfo.getUsers();

	    		String page_size = JsonParserUtil.getPageSize(data);
	    		String page_index = JsonParserUtil.getPageIndex(data);
	    		PagingInfo page = new PagingInfo();
	    		int uid = -1;

	    		uid = dao.selectAllSellerReport(company_id, language_id, obj, page_size, page_index, list, page);

	        	if(uid > 0){
	        		ret = 0;        		
	        		JsonObject json = new JsonObject();
	        		json.add("users_list", _gson.toJsonTree(list));
	        		json.add("page", _gson.toJsonTree(page));
	        		content.append(CommonService.FormatResponse(ret,"", json));	        		
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getListUsersSellerReport : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;				
	}
	
	/**
	 * Looks up a single user by users_name from the "users" object; a result above zero returns
	 * the filled object.
	 */
	public int getUsersByUserName(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();
	    	
	        if(dao != null) {    	
	        	String users_name = JsonParserUtil.parseStringValue(data,"users","users_name");
	        	Users obj = new Users();
	        	int uid = -1;	        	
	    		uid = dao.selectByUsersName(company_id, users_name, obj);	        	
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users", obj));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getUsersByUserName : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;
	}
	
	/**
	 * The property name and its value are forwarded as a pair of strings, so the model decides
	 * which column is matched.
	 */
	public int getUsersByProperty(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	    	String properties = JsonParserUtil.getProperties(data,"users","property");
	    	String values = JsonParserUtil.getProperties(data,"users","value");
	    	
	        if(dao != null) {    	
	        	Users obj = new Users();
	        	int uid = -1;	        	
	    		uid = dao.selectByProperty(company_id, properties, values, obj);
	        	if(uid > 0){
	        		ret = 0;
	        		content.append(CommonService.FormatResponse(ret, "", "users", obj));
	        		return ret;
	        	}	
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getUsersByProperty : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;
	}	

	/**
	 * device_id comes from process (company.device_id). A non-empty value selects the login
	 * overload that also checks the device. Model codes map directly: 1 success, -2 unknown user,
	 * -3 wrong password, -4 unknown device, -5 inactive account, and anything else -1.
	 */
	public int getLoginUsers(String company_id,String device_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();
	    	
	        if(dao != null) {
	        	String users_name = JsonParserUtil.parseStringValue(data, "users", "users_name");
	        	String password = JsonParserUtil.parseStringValue(data, "users", "password");
	        	String language_id = JsonParserUtil.getLanguageId(data);
	        	Users obj = new Users();
	        	int uid = -100;
	        	if(!device_id.equals("")) {
	        		uid = dao.userLogin(company_id,device_id,users_name,password, obj);
	        	} else {
	        		uid = dao.userLogin(company_id, users_name,password, obj);
	        	}
	            switch (uid) {
	            case 1:
	            	// On success the login is audited first, then a visit is recorded, then the
	            	// shift is attached, and only then is the filled user object written out.
	            	LogDataBaseCommon.getInstance().setUsersService(company_id, "login", null, obj);
	            	// The visit result overwrites uid but is never checked, so a failed visit
	            	// record does not change the success response.
	            	uid = dao.setUsersVisits(company_id, String.valueOf(obj.getUsersId()));
	            	// attach the shift matching the current time
	            	ShiftModel shift_dao = ShiftModelFactory.getDaoSQL();
	            	Shift shift = new Shift();
	            	String current_time = CommonService.getCurrentTime();
	            	int value = shift_dao.selectByCurrentTime(company_id,language_id,current_time,shift);
	            	// A negative lookup means no shift matched; the code is blanked so the
	            	// response still carries a Shift object rather than none.
	            	if(value < 0) {
	            		shift.setShiftCode("");
	            	}
	            	obj.setShift(shift);
	            	ret = 0;
	            	content.append(CommonService.FormatResponse(ret,"","users",obj));
	            	break;
	            case -2:
	            	ret = -2;
	            	content.append(CommonService.FormatResponse(ret,"user name is not exist",""));
	            	break;
	            case -3:
	            	ret = -3;
	            	content.append(CommonService.FormatResponse(ret,"password is invalid",""));
	            	break;
	            case -4:
	            	ret = -4;
	            	content.append(CommonService.FormatResponse(ret,"device id is not exist",""));
	            	break;
	            case -5:
	            	ret = -5;
	            	content.append(CommonService.FormatResponse(ret,"your account is not active",""));
	            	break;
	            default: ret = -1;
	            	content.append(CommonService.FormatResponse(ret,"",""));
	            	break;
	            }
	        	// Returns inside the model check, so the trailing -1 append runs only when the
	        	// model is null or an exception occurred.
	        	return ret;
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.getLoginUsers : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;
	}

	/**
	 * Exactly one of phone and email_address must be non-empty: a phone alone sets type_id "0",
	 * and an email alone sets "1". With both or neither, type_id stays empty, the model is never
	 * called, and the result is -1. A model result of 1 gives 0, -2 means the phone is unknown, -3
	 * means the email is unknown, and anything else gives -1.
	 */
	public int forgotPassword(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
	    	UsersModel dao = UsersModelFactory.getDaoSQL();
	    	
	        if(dao != null) {
	        	String type_id = "";
	        	String phone = JsonParserUtil.getProperties(data,"users","phone");
	        	String email_address = JsonParserUtil.getProperties(data,"users","email_address");
	        	if(!phone.equals("") && email_address.equals("")) {
	        		type_id = "0";
	        	} else if(!email_address.equals("") && phone.equals("")) {
	        		type_id = "1";
	        	}
	        	int uid = -1;
	        	if(!type_id.equals("")) {
	        		uid = dao.forgotPassword(company_id, type_id, phone, email_address);
		            switch (uid) {
		            case 1:
	            		ret = 0;
	            		content.append(CommonService.FormatResponse(ret,"",""));
		            	break;
		            case -2:
		            	ret = -2;
		            	content.append(CommonService.FormatResponse(ret,"phone is not exist in system",""));
		            	break;
		            case -3:
		            	ret = -3;
		            	content.append(CommonService.FormatResponse(ret,"email address is not exist in system",""));
		            	break;
		            default: ret = -1;
	            		content.append(CommonService.FormatResponse(ret,"",""));
		            	break;
		            }
		        	return ret;
	        	}
	        }
        } catch (Exception ex) {
        	logger.error("UsersHandler.forgotPassword : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret,"","" ));
		return ret;
	}

	/**
	 * Loads the user by id first because the model's changePassword also needs the stored user
	 * name. A missing user, or one whose loaded id is not above zero, answers -2. After the
	 * change, -2 stays -2, any other result of zero or below gives -1, and a positive result gives
	 * 0.
	 */
	public int changePassword(String company_id, String data, StringBuilder content) {
		int ret = -1;
        try {
        	UsersModel dao = UsersModelFactory.getDaoSQL();	    	
	        if(dao != null) {
	        	String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
	        	String password = JsonParserUtil.getProperties(data, "users", "password");
	        	int uid = -1;
	        	Users obj = new Users();
	        	uid = dao.selectByID(company_id,users_id,obj);
	    		if(uid > 0 && obj.getUsersId() > 0){
		        	uid = dao.changePassword(company_id, users_id,obj.getUsersName(),password);
		        	if(uid == -2){
		        		ret = -2;
		        		content.append(CommonService.FormatResponse(ret,"user name is not exist in system",""));
		        	} else if(uid <= 0){
		        		ret = -1;
		        		content.append(CommonService.FormatResponse(ret,"",""));
		        	} else {
		        		ret = 0;
		        		content.append(CommonService.FormatResponse(ret,"",""));
		        	}
	    		} else {
	    			ret = -2;
	    			content.append(CommonService.FormatResponse(ret,"user name is not exist in system",""));
	    		}
	        }
        } catch (Exception ex) {
        	// The fallback is written only when nothing was appended before the exception, so a
        	// response already produced is not followed by a second one.
        	if(content.length() == 0){
            	content.append(CommonService.FormatResponse(ret,"",""));
            }
        	logger.error("UsersHandler.changePassword : " + ex.getMessage(), ex);
        }
		return ret;
	}
	
}
