/*
 * Routes agent-side commands on client assignments to the SQL data access object and writes JSON
 * replies. process picks a method by command name. Each method reads the company id and fields of
 * the agent_apartment_sales_client_assign object from the request JSON, calls the DAO, and appends
 * a formatted reply to respContent. process then appends only the resulting code to verifyContent.
 * A code of 0 means the DAO reported a positive count; anything else, including a caught
 * exception, leaves -1.
 */
package com.mitanor.agents_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.client_service.ApartmentSalesClientAssign;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AgentApartmentSalesClientAssignHandler
{
	//singleton
	private static AgentApartmentSalesClientAssignHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();
	
	private AgentApartmentSalesClientAssignHandler(){}
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test under createLock_ makes sure two threads racing on first use build only one
	 * handler.
	 */
	public static AgentApartmentSalesClientAssignHandler getInstance()
	{
		if (_instance == null)
		{
			createLock_.lock();
			try {
					if (_instance == null)
					{
						_instance = new AgentApartmentSalesClientAssignHandler();
					}
				} 
				finally 
				{
					createLock_.unlock();
				}
			}
		    return _instance;
	}
	
	//public -------------------------------------------------------------------------------------------------------------------
	/***
	*@param cmd - command name
	*@param data - jsonObject
	*@param respContent - function result by string
	*@param verifyContent - function verification result by string
	*/
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
		// Starts at -1, so an unknown command reports -1 to verifyContent; known commands replace
		// it with their method's result.
		int err = -1;
		// Switching on a String throws NullPointerException when cmd is null, before any content
		// is appended.
		switch (cmd) 
		{
			case ("add"):
				err = addApartmentSalesClientAssign(data, respContent);
				break;	
			case ("delete"):
				err = deleteApartmentSalesClientAssign(data, respContent);
				break;
			case ("search_client_no_assign"):
				err = getSearchApartmentSalesClientNoAssign(data, respContent);
				break;
			case ("list_by_users_id"):
				err = getListApartmentSalesClientAssign(data, respContent);
				break;
			default :
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		// verifyContent gets the code alone, never the payload: 0 after a successful add, or -1
		// for an unknown command such as "foo".
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
	
	public int addApartmentSalesClientAssign(String data, StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		ApartmentSalesClientAssign obj = null;
		
		try
		{
			// getDaoSQL returns null when the SQL model can't be created. The call on dao then
			// throws NullPointerException, which the catch logs, and the method answers -1.
			AgentApartmentSalesClientAssignModel dao = AgentApartmentSalesClientAssignModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			String agent_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "agent_id");
			String users_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "users_id");
			String apartment_sales_client_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "apartment_sales_client_id");
			
			// Arguments follow the interface order of users, then agent, then client. Swapping the
			// agent and users strings would still compile, since all three are String. The int
			// count widens to long.
			uid = dao.insert(company_id, users_id, agent_id, apartment_sales_client_id);
			if (uid > 0)
			{
				ret = 0;
			}
		}
		catch (Exception ex)
		{
			this.logger.error("AgentApartmentSalesClientAssignHandler.addApartmentSalesClientAssign : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0)
		{
			obj.setApartmentSalesClientAssignId(uid);
			content.append(CommonService.FormatResponse(ret, "", "agent_apartment_sales_client_assign", obj));
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Removes by company, user and client only; agent_id isn't read. A count of 0 from the DAO
	 * gives -1, the same reply as an error.
	 */
	public int deleteApartmentSalesClientAssign(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			AgentApartmentSalesClientAssignModel dao = AgentApartmentSalesClientAssignModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			String users_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "users_id");
			String apartment_sales_client_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "apartment_sales_client_id");
			
			int uid = dao.deleteByID(company_id, users_id, apartment_sales_client_id);
			if (uid > 0)
			{
				ret = 0;
			}
		}
		catch (Exception ex)
		{
			this.logger.error("AgentApartmentSalesClientAssignHandler.deleteApartmentSalesClientAssign : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchApartmentSalesClientNoAssign(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			AgentApartmentSalesClientAssignModel dao = AgentApartmentSalesClientAssignModelFactory.getDaoSQL();
			
			List<AgentApartmentSalesClient> list = new ArrayList<AgentApartmentSalesClient>();
				
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			String users_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "users_id");
			String agent_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "agent_id");
			// Page size and index stay strings and go to the DAO unparsed. The DAO fills list and
			// page in place, which is why both are created empty first.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			PagingInfo page = new PagingInfo(); 
			
			int uid = dao.selectSearchApartmentSalesClientNoAssign(company_id, language_id, users_id, agent_id, page_size, page_index, list, page);				
			// Only a positive count yields a payload. A count of 0 or less falls through to the
			// bare -1 reply, so callers can't tell an empty result from a failure by the code.
			if (uid > 0)	
			{
				ret = 0;
				
			    JsonObject json = new JsonObject();			
			    json.add("agent_apartment_sales_client_assign_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				// Returns early so the fallback reply after the catch isn't appended a second
				// time.
				return ret;
			}
		}
		catch (Exception ex)
		{
			this.logger.error("AgentApartmentSalesClientAssignHandler.getSearchApartmentSalesClientNoAssign : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same request and reply shape as the search above, under the same list key, but the rows come
	 * from selectAll.
	 */
	public int getListApartmentSalesClientAssign(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			AgentApartmentSalesClientAssignModel dao = AgentApartmentSalesClientAssignModelFactory.getDaoSQL();
			
			List<AgentApartmentSalesClient> list = new ArrayList<AgentApartmentSalesClient>();
				
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			String users_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "users_id");
			String agent_id = JsonParserUtil.getProperties(data, "agent_apartment_sales_client_assign", "agent_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			PagingInfo page = new PagingInfo(); 
			
			int uid = dao.selectAll(company_id, language_id, users_id, agent_id, page_size, page_index, list, page);				
			if (uid > 0)	
			{
				ret = 0;
				
			    JsonObject json = new JsonObject();			
			    json.add("agent_apartment_sales_client_assign_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch (Exception ex)
		{
			this.logger.error("AgentApartmentSalesClientAssignHandler.getListApartmentSalesClientAssign : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
