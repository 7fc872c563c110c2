/*
 * Routes package commands to create, read, update, delete, list, promotion and search actions that
 * run through the SQL-backed PackagesModel. Each action parses the JSON request, reads company and
 * language ids, calls the model and writes exactly one formatted response into content. It returns
 * 0 when the model's result is above 0 and -1 otherwise, including when an exception is caught and
 * logged. process passes that code on as a status-only response in verifyContent. The promotion
 * action also loads items from the items service for the first returned package's category.
 */
package com.mitanor.order_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.items_service.Items;
import com.mitanor.items_service.ItemsModel;
import com.mitanor.items_service.ItemsModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PackagesHandler 
{
	/**
	 * Created lazily by getInstance; the handler holds no per-request state, so one instance
	 * serves all callers.
	 */
	private static PackagesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	private PackagesHandler() { }
	public static PackagesHandler getInstance() 
	{
		if(_instance == null) 
		{
			createLock_.lock();
			try 
			{
				// Checked again under the lock so that two threads that both saw null before
				// locking construct only one instance.
				if(_instance == null) 
				{
					_instance = new PackagesHandler();
				}
			} 
			finally 
			{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Shared by every action; because Gson maps by field name, request keys must match the
	 * Packages field names.
	 */
	private static final Gson _gson = new Gson();
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		// Stays -1 when cmd matches no case, so unsupported commands report failure in both
		// outputs.
		int err = -1;
		switch (cmd) 
		{
			case "add":
				err = addPackage(data, respContent);
				break;
			case "delete":
				err = deletePackage(data, respContent);
				break;
			case "update":
				err = updatePackage(data, respContent);
				break;
			case "detail":
				err = getPackageById(data, respContent);
				break;
			case "list":
				err = getListPackage(data, respContent);
				break;
			case "promotion":
				err = getListPackagePromotion(data, respContent);
				break;
			case "search":
				err = getSearchPackage(data, respContent);
				break;
		    default:
		    	respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Runs for every command, including unsupported ones, and carries only the status code
		// with empty text.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));	
	}
	
	public int addPackage(String data, StringBuilder content)
	{
		long uid = 0;
		int ret = -1;
		Packages obj = null;
		try
		{	
			PackagesModel dao = PackagesModelFactory.getDaoSQL();
			PackagesReqInfo reqInfo = _gson.fromJson(data, PackagesReqInfo.class);
			obj = reqInfo.getPackages();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// The model's positive return is the new package id; for example, 42 gives ret 0 and
			// the echoed package carries package_id 42.
			uid = dao.insert(company_id,language_id,obj);
			if(uid > 0)
			{
				ret = 0;
			}
		}
		catch(Exception ex)
		{
			logger.error("PackagesHandler.addPackage : "+ex.getMessage(), ex);
		}
		// A return of 0 or less, or an exception, leaves obj unechoed and sends only the -1
		// status.
		if(obj != null && uid > 0)
		{
			obj.setPackageId(uid);
			content.append(CommonService.FormatResponse(ret, "", "packages", obj));
		}
		else 
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	public int updatePackage(String data, StringBuilder content)
	{
		int ret = -1;
		long uid = 0;
		Packages obj = null;
		try
		{
			PackagesModel dao = PackagesModelFactory.getDaoSQL();
			PackagesReqInfo reqInfo = _gson.fromJson(data, PackagesReqInfo.class);
			obj = reqInfo.getPackages();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// On success the response echoes the package as the request sent it, not as re-read
			// from storage.
			uid = dao.updateByID(company_id,language_id,obj);
			
			if(uid > 0)
			{
				ret = 0;
			}
		}
		catch(Exception ex)
		{
			logger.error("PackagesHandler.updatePackage : "+ex.getMessage(), ex);
		}
		if(obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "packages", obj));
		else 
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deletePackage(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			PackagesModel dao = PackagesModelFactory.getDaoSQL();
			// The id stays a string taken from packages.package_id and is handed to the model
			// unconverted.
			String id =  JsonParserUtil.parseStringValue(data, "packages", "package_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id,id);
			if(uid > 0)
			{
				ret = 0;
			}
		}
		catch(Exception ex)
		{
			logger.error("PackagesHandler.deletePackage : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}

	public int getPackageById(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{	
			PackagesModel dao = PackagesModelFactory.getDaoSQL();
			String id =  JsonParserUtil.parseStringValue(data, "packages", "package_id");
			Packages obj = new Packages();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The model fills obj in place; obj is returned only when the result is above 0.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "packages", obj));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("PackagesHandler.getPackageById: "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListPackagePromotion(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{	
			PackagesModel dao = PackagesModelFactory.getDaoSQL();
			List<Packages> list = new ArrayList<Packages>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// The model adds promotion packages to list; a result of 0 or less skips the item
			// lookup and reports -1.
			int uid = dao.selectAllPromotion(company_id, language_id ,list);
			if(uid > 0)
			{
				List<Items> list_item = new ArrayList<Items>(); 
				if(list.size() > 0)
				{
					// Only the first package's category id is used, so items for any further
					// promotion packages are not fetched.
					Packages packages = list.get(0);
					ItemsModel dao_item = ItemsModelFactory.getDaoSQL();
					Items obj = new Items();
					// This result reassigns uid but is never tested, so ret stays 0 even when no
					// items are found and list_item is empty.
					uid = dao_item.selectAllItemByListCategoryId(company_id, language_id, branch_id, packages.getCategoryId(), obj, list_item);					
				}
				ret = 0;
				
				JsonObject json = new JsonObject();
				json.add("packages_list", _gson.toJsonTree(list));
				json.add("items", _gson.toJsonTree(list_item));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("PackagesHandler.getListPackagePromotion : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
	public int getListPackage(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{	
			PackagesModel dao = PackagesModelFactory.getDaoSQL();
			List<Packages> list = new ArrayList<Packages>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// Any result not above 0 is answered with -1 and no list, so a query that finds
			// nothing is reported as failure.
			int uid = dao.selectAll(company_id, language_id ,list);
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "packages_list", list));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("PackagesHandler.getListPackage : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}

	public int getSearchPackage(String data, StringBuilder content)
	{
		int ret = -1;
		try
		{
			
			PackagesModel dao = PackagesModelFactory.getDaoSQL();
			List<Packages> list = new ArrayList<Packages>();
			String company_id = JsonParserUtil.getCompanyId(data);
			PackagesReqInfo reqInfo = _gson.fromJson(data, PackagesReqInfo.class);
			// The request's packages object supplies the search filters that are passed to the
			// model.
			Packages obj = reqInfo.getPackages();
			PagingInfo page = new PagingInfo();
			// Paging values go to the model as raw strings; the model fills page, which is
			// returned next to the list.
			String page_size =  JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index =  JsonParserUtil.parseStringValue(data, "page", "page_index");
			String language_id = JsonParserUtil.getLanguageId(data);			
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list,page);
			
			if(uid > 0)
			{
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("packages_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("PackagesHandler.getSearchPackage : "+ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
