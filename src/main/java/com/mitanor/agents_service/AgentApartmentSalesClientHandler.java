/*
 * Dispatches a command string to handlers for apartment sales client records. Each handler parses
 * the JSON request with Gson into AgentApartmentSalesClientReqInfo, or reads single values with
 * JsonParserUtil, then calls the SQL model and appends a formatted response to the caller's
 * builder. Handlers return 0 on success and -1 on failure or exception; import also returns -2
 * when validation rejects its list. process then copies that code into a second builder. One
 * shared handler is created lazily under a lock, and one Gson instance serves all calls.
 */
package com.mitanor.agents_service;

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

public class AgentApartmentSalesClientHandler {

	private static AgentApartmentSalesClientHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Gson instances are thread-safe once built, so one static instance is shared by all requests.
	 */
	private static final Gson _gson = new Gson();

	private AgentApartmentSalesClientHandler() 
	{
	}

	public static AgentApartmentSalesClientHandler getInstance() 
	{
		if (_instance == null) 
		{
			createLock_.lock();
			try {
				if (_instance == null) 
				{
					_instance = new AgentApartmentSalesClientHandler();
				}
			} finally 
			{
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * An unknown cmd leaves err at -1 and appends "Not support"; every path, known or not, ends by
	 * writing err into verifyContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent,StringBuilder verifyContent) 
	{
		int err = -1;
		switch(cmd)
		{
			case "import":
			{
				err = importApartmentSalesClient(data, respContent);
				break;
			}
			case "add":
			{
				err = addApartmentSalesClient(data, respContent);
				break;
			}
			case "seller_add":
			{
				err = sellerAddApartmentSalesClient(data, respContent);
				break;
			}
			case "delete":
			{
				err = deleteApartmentSalesClient(data, respContent);
				break;
			}
			case "update":
			{
				err = updateApartmentSalesClient(data, respContent);
				break;
			}
			case "seller_update":
			{
				err = sellerUpdateApartmentSalesClient(data, respContent);
				break;
			}
			case "detail":
			{
				err = getApartmentSalesClientById(data, respContent);
				break;
			}
			case "list":
			{
				err = getListApartmentSalesClient(data, respContent);
				break;
			}
			default:
			{
				respContent.append(CommonService.FormatResponse(err,"Not support"));
			}
		}
		// For example, "detail" with a found record sets err to 0, so both builders carry code 0,
		// while respContent also holds the record.
		verifyContent.append(CommonService.FormatResponse(err,"",""));
	}
	
	/**
	 * Validates the whole list before inserting any of it: checkValidClient must return exactly 1,
	 * otherwise ret is -2 and nothing is inserted. A null or empty list leaves ret at -1, and the
	 * response carries only the code.
	 */
	public int importApartmentSalesClient(String data,StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		List<AgentApartmentSalesClient> obj_list = null;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			AgentApartmentSalesClientReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientReqInfo.class);
			obj_list = reqInfo.getApartmentSalesClientList();
			String company_id = JsonParserUtil.getCompanyId(data);
			
			if(obj_list != null && obj_list.size() > 0)
			{
				StringBuilder result = new StringBuilder();
				if(dao.checkValidClient(company_id, obj_list, result) == 1)
				{
					uid = dao.insert(company_id, obj_list);
					if (uid > 0) 
					{
						ret = 0;
					}
				}
				else
				{
					ret = -2;
				}
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.importApartmentSalesClient : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * dao.insert returns the new id; on success that id is written back onto the parsed object,
	 * which is echoed under agent_apartment_sales_client.
	 */
	public int addApartmentSalesClient(String data,StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		AgentApartmentSalesClient obj = null;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			AgentApartmentSalesClientReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientReqInfo.class);
			obj = reqInfo.getApartmentSalesClient();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			if (uid > 0) 
			{
				ret = 0;
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.addApartmentSalesClient : " + ex.getMessage(), ex);
		}

		// The object is echoed only when parsing produced one and the insert gave a positive id;
		// otherwise the response carries only the code.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesClientId(uid);
			content.append(CommonService.FormatResponse(ret,"","agent_apartment_sales_client",obj));
		} else {
			content.append(CommonService.FormatResponse(ret,"",""));
		}
		
		return ret;
	}
	
	/**
	 * Inserts the client together with its assignment and contact in a single model call; a part
	 * absent from the JSON reaches the model as null.
	 */
	public int sellerAddApartmentSalesClient(String data,StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		AgentApartmentSalesClient obj = null;
		AgentApartmentSalesClientAssign assign = null;
		AgentApartmentSalesClientContact contact = null;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			AgentApartmentSalesClientReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientReqInfo.class);
			obj = reqInfo.getApartmentSalesClient();
			assign = reqInfo.getApartmentSalesClientAssign();
			contact = reqInfo.getApartmentSalesClientContact();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj,assign,contact);
			if (uid > 0) 
			{
				ret = 0;
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.sellerAddApartmentSalesClient : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) 
		{
			obj.setApartmentSalesClientId(uid);
			content.append(CommonService.FormatResponse(ret,"","agent_apartment_sales_client",obj));
		} 
		else 
		{
			content.append(CommonService.FormatResponse(ret,"",""));
		}
		
		return ret;
	}

	/**
	 * On success the request's own object is echoed back as sent, not re-read from the database.
	 */
	public int updateApartmentSalesClient(String data,StringBuilder content)
	{
		int ret = -1;
		long uid = 0;
		AgentApartmentSalesClient obj = null;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			AgentApartmentSalesClientReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientReqInfo.class);
			obj = reqInfo.getApartmentSalesClient();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id,obj);
			if (uid > 0) 
			{
				ret = 0;
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.updateApartmentSalesClient : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0) 
		{
			content.append(CommonService.FormatResponse(ret,"","agent_apartment_sales_client",obj));
		} 
		else 
		{
			content.append(CommonService.FormatResponse(ret,"","")); 
		}
		
		return ret;
	}
	
	/**
	 * Like updateApartmentSalesClient, but also passes the contact from the request to the model's
	 * three-argument update.
	 */
	public int sellerUpdateApartmentSalesClient(String data,StringBuilder content)
	{
		int ret = -1;
		long uid = 0;
		AgentApartmentSalesClient obj = null;
		AgentApartmentSalesClientContact contact = null;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			AgentApartmentSalesClientReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientReqInfo.class);
			obj = reqInfo.getApartmentSalesClient();
			contact = reqInfo.getApartmentSalesClientContact();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id,obj,contact);
			if (uid > 0) 
			{
				ret = 0;
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.sellerUpdateApartmentSalesClient : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0) 
		{
			content.append(CommonService.FormatResponse(ret,"","agent_apartment_sales_client",obj));
		} 
		else 
		{
			content.append(CommonService.FormatResponse(ret,"","")); 
		}
		
		return ret;
	}
	
	/**
	 * The id is read as a string from agent_apartment_sales_client.apartment_sales_client_id, and
	 * only a positive model result counts as success.
	 */
	public int deleteApartmentSalesClient(String data,StringBuilder content) 
	{
		int ret = -1;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,"agent_apartment_sales_client","apartment_sales_client_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid= dao.deleteByID(company_id,id);
			if(uid > 0)
			{
				ret = 0;
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.deleteApartmentSalesClient : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The model fills a fresh object for the id and language; on success the method returns at
	 * once so the empty fallback response is not appended as well.
	 */
	public int getApartmentSalesClientById(String data,StringBuilder content)
	{
		int ret = -1;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,"agent_apartment_sales_client","apartment_sales_client_id");
			AgentApartmentSalesClient obj = new AgentApartmentSalesClient();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id,language_id,id,obj);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "agent_apartment_sales_client", obj));
				return ret;
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.getApartmentSalesClientById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The paging values stay strings and go straight to the model, which fills both list and page.
	 * The optional client object from the request is passed along with them.
	 */
	public int getListApartmentSalesClient(String data,StringBuilder content) 
	{
		int ret = -1;
		try 
		{
			AgentApartmentSalesClientModel dao = AgentApartmentSalesClientModelFactory.getDaoSQL();
			List<AgentApartmentSalesClient> list = new ArrayList<AgentApartmentSalesClient>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			
			AgentApartmentSalesClientReqInfo reqInfo = _gson.fromJson(data, AgentApartmentSalesClientReqInfo.class);
			AgentApartmentSalesClient obj = reqInfo.getApartmentSalesClient();
			
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj,page_size,page_index,list,page);
			if (uid > 0) 
			{
				ret = 0;
				JsonObject json = new JsonObject();
				// The response data holds two keys: the client list and the paging details.
				json.add("agent_apartment_sales_client_list", _gson.toJsonTree(list));
				json.add("page",_gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "",json));
				return ret;
			}
		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientHandler.getListApartmentSalesClient : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"","")); 
		return ret;
	}
}
