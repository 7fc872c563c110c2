/*
 * Routes user-role commands from a request string to UsersRolesModel calls and writes
 * JSON-formatted results into builders supplied by the caller. process picks a handler by cmd.
 * Each handler gets the SQL model from UsersRolesModelFactory, runs one query, and appends a
 * formatted response with a status code: 0 for success, -1 otherwise. The single instance keeps no
 * per-request state, only the shared Gson and logger, so one object serves every caller.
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

public class UsersRolesHandler
{
	private static UsersRolesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
		
	private UsersRolesHandler() {
		// hide constructor
	}
	/**
	 * Double-checked lookup: the lock is taken only while no instance exists, and the second null
	 * check stops two threads that both saw null from each creating one.
	 */
	public static UsersRolesHandler getInstance()
	{
		if (_instance == null)  {
			createLock_.lock();
			try  {
				if (_instance == null)  {
					_instance = new UsersRolesHandler();
				}
			}
			finally  {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	//Handle Messages
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) 
	{
		// -1 stays the code for an unknown cmd, so the default branch and verifyContent both
		// report failure.
		int err = -1;
		// company_id is read once here and passed to every handler; the SQL model uses it for both
		// the connection lookup and the table-name lookup.
		String company_id = JsonParserUtil.getCompanyId(data);
		switch(cmd)  {
			case "add":
				err = addUsersRoles(company_id,data,respContent);
				break;
			case "delete":
				err = deleteUsersRoles(company_id,data,respContent);
				break;			
			case "list_by_users":
				err = getListRolesByUsers(company_id,data, respContent);
				break;
			case "list":
				err = getListUsersRoles(company_id,data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err,"Not support"));
				break;
		}
		// verifyContent always gets the bare status code, whichever branch ran, while respContent
		// gets the full response from the handler.
		verifyContent.append(CommonService.FormatResponse(err,"",""));
	}
	
	//Handle database
	public int addUsersRoles(String company_id, String data, StringBuilder content)
	{
		// uid stays 0 unless insert returns, and the object is echoed back only when insert
		// produced a positive identity.
		long uid = 0L;
		int ret = -1;
		UsersRoles obj = null;
		try  {
			UsersRolesModel dao = UsersRolesModelFactory.getDaoSQL();
			// Gson returns null for empty input, and a null reqInfo leaves ret at -1.
			UsersRolesReqInfo reqInfo = _gson.fromJson(data, UsersRolesReqInfo.class);
			if(dao != null && reqInfo != null) {
					// If the request has no users_roles property, obj is null and insert throws
					// when it reads its fields; the catch below logs this and the call reports -1.
					obj = reqInfo.getUsersRoles();
					uid = dao.insert(company_id, obj);
					if (uid > 0)  {
						ret = 0;	
					}
			}
		}
		catch(Exception ex)
		{
			logger.error("UsersRolesHandler.addUsersRoles : " + ex.getMessage(), ex);
		}
		// Example: an insert returning 42 gives ret 0 and a response carrying the users_roles
		// object, while -1 from a failed insert gives the empty response.
		if (obj != null && uid > 0)   {
			content.append(CommonService.FormatResponse(ret,"", "users_roles", obj));
		}
		else  {
			content.append(CommonService.FormatResponse(ret,"", ""));
		}
		return ret;
	
	}
	
	public int deleteUsersRoles(String company_id, String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			UsersRolesModel dao = UsersRolesModelFactory.getDaoSQL();
			if (dao != null) {
				// deleteByID removes every row for this user, and its trailing SELECT 1 yields 1
				// whenever the batch runs, so ret 0 does not prove that any row was deleted.
				String users_id = JsonParserUtil.parseStringValue(data, "users", "users_id");
				final int uid = dao.deleteByID(company_id, users_id);
				if (uid > 0) ret = 0;
			}
		}
		catch (Exception ex) 
		{
			logger.error("UsersRolesHandler.deleteUsersRoles : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	}
	
	public int getListUsersRoles(String company_id,String data, StringBuilder content)
	{
		int ret = -1;
		try 
		{
			UsersRolesModel dao = UsersRolesModelFactory.getDaoSQL();
			if ( dao != null) {		
				List<UsersRoles> list = new ArrayList<UsersRoles>();
				String users_id = JsonParserUtil.parseStringValue(data, "users", "users_id");
				// selectAll returns 1 once the query completes, even with no rows, so an empty
				// roles table still gives ret 0 and an empty list.
				final int uid = dao.selectAll(company_id, users_id, list);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret,"","users_roles_list",list));
					// Returning early stops the trailing empty response from being appended after
					// the list.
					return ret;
				}
			}
		}
		catch (Exception ex) 
		{
			logger.error("UsersRolesHandler.getListUsersRoles : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	}
	
	public int getListRolesByUsers(String company_id, String data, StringBuilder content)
	{
		int ret = -1;
		try 
		{
			UsersRolesModel dao = UsersRolesModelFactory.getDaoSQL();
			String users_id = JsonParserUtil.getProperties(data, "users", "users_id");
			// An empty users_id skips the query and falls through to the -1 response.
			if (dao != null && !users_id.equals( "") ) {
				List<UsersRoles> list = new ArrayList<UsersRoles>();
				final int uid = dao.selectAllByUsers(company_id, users_id,list);
				if ( uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret,"","users_roles_list",list));
					return ret;
				}
			}
		}
		catch (Exception ex) 
		{
			logger.error("UsersRolesHandler.getListRolesByUsers : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret; 
	}
}
