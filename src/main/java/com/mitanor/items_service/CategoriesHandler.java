/*
 * Singleton entry point for category commands: process maps a command string to one handler method
 * and also records the resulting status code. Each handler reads the company id, usually the
 * language id and category fields from the request JSON, calls the SQL-backed CategoriesModel from
 * CategoriesModelFactory, and turns the DAO's int result into a status code. Every handler appends
 * exactly one formatted response to the content builder, and any exception is logged and reported
 * as -1. A static Gson instance is shared for binding requests and serializing lists.
 */
package com.mitanor.items_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CategoriesHandler {

	/**
	 * Stays null until the first getInstance call, then holds the single handler for the life of
	 * the class.
	 */
	private static CategoriesHandler _instance = null;
	/**
	 * Serializes first-time creation so that concurrent first callers end up with one instance.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private final static Gson _gson = new Gson();

	// Private constructor for the singleton
	private CategoriesHandler() {}

	// creator
	public static CategoriesHandler getInstance()
	{
		// Double check locking pattern
		if (_instance == null)
		{
			// The lock is taken only while no instance exists; the second null check inside stops
			// a thread that waited on the lock from replacing an instance another thread has just
			// created.
			createLock_.lock();
			try {
				if (_instance == null)
				{
					_instance = new CategoriesHandler();
				}
			} finally { createLock_.unlock(); }
		}

		return _instance;
	}

	public void process(String cmd, String jsonString, StringBuilder respContent,
						StringBuilder verifyContent)
	{
		// Starts at -1, so an unrecognised cmd reports -1 in both builders; a null cmd makes the
		// String switch throw NullPointerException before anything is appended.
		int err = -1;
		switch (cmd) 
		{
			case "add":
				err = addCategories(jsonString, respContent);
				break;
	
			case "delete":
				err = deleteCategories(jsonString, respContent);
				break;
			case "update":
				err = updateCategories(jsonString, respContent);
				break;
	
			case "detail":
				err = getCategoriesById(jsonString, respContent);
				break;
			
			case "list":
				err = getListCategories(jsonString, respContent);
				break;
			case "promotion":
				err = getListCategoriesPromotion(jsonString, respContent);
				break;
				
			case "list_category_id":
				err = getListCategoriesByCategoryId(jsonString, respContent);
				break;
			default: /* Not Support */
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		/* Set error info */
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	
	/**
	 * Adds a category
	 * @param jsonString request JSON
	 * @param content response output
	 * @return 0 on success, -1 otherwise
	 */
	public int addCategories( String jsonString, StringBuilder content)
	{
		// Receives the new category's id from insert; a positive value marks success.
		int uid = 0;
		int ret = -1;
		Categories obj = null;
		try
		{
			// Read with JsonParserUtil using the keys "company" and "company_id".
			String company_id = JsonParserUtil.parseStringValue(jsonString, "company", "company_id");
			CategoriesModel dao = CategoriesModelFactory.getDaoSQL();
			CategoriesReqInfo reqInfo = _gson.fromJson(jsonString, CategoriesReqInfo.class);
			obj = reqInfo.getCategories();
			uid = dao.insert(company_id, obj);
			if(uid > 0)
			{
				ret = 0;
			}
		}
		catch(Exception ex)
		{
			logger.error("CategoriesHandler.addCategories : " + ex.getMessage(), ex);
        }
		
		// obj is null when parsing failed before it was assigned. On success the request object is
		// echoed back with the generated id; for example, an insert returning 42 gives ret 0 and
		// category_id 42 in the response.
		if (obj != null && uid > 0) {
			obj.setCategoryId( uid );
			content.append(CommonService.FormatResponse(ret, "","categories",obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		
		return ret;
	}
	
	
	/**
	 * Updates a category from the request body and echoes the submitted object rather than
	 * reloading it, so fields the client left out appear as Java defaults in the response.
	 */
	public int updateCategories( String jsonString, StringBuilder content)
	{
		int ret = -1;
		int uid = 0;
		Categories obj = null;
		try
		{
			String company_id = JsonParserUtil.parseStringValue(jsonString, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(jsonString);
			
			CategoriesModel dao = CategoriesModelFactory.getDaoSQL();
			CategoriesReqInfo reqInfo = _gson.fromJson(jsonString, CategoriesReqInfo.class);
			obj = reqInfo.getCategories();
			uid = dao.updateByID(company_id, language_id, obj );
			if(uid > 0)
			{
				ret = 0;
			}
		}
		catch(Exception ex)
		{
			logger.error("CategoriesHandler.updateCategories : " + ex.getMessage(), ex);
        }
		
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "","categories",obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		
		return ret;
	}
	
	
	/**
	 * Deletes by the category_id string read from the request; the response carries only the
	 * status code.
	 */
	public int deleteCategories( String jsonString, StringBuilder content)
	{
		int ret = -1;
		try
		{
			String company_id = JsonParserUtil.parseStringValue(jsonString, "company", "company_id");
			CategoriesModel dao = CategoriesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(jsonString, "categories", "category_id");
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0)
			{
				ret = 0;
			}else if (uid == -2){
				ret = -2;
			}else if (uid == -3){
				ret = -3;
			}
		}
		catch(Exception ex)
		{
			logger.error("CategoriesHandler.deleteCategories : " + ex.getMessage(), ex);
        }
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	
	/**
	 * Loads one category by id and language into a fresh object that selectByID fills as an output
	 * parameter.
	 */
	public int getCategoriesById( String jsonString, StringBuilder content)
	{
		int ret = -1;
		try
		{
			String company_id = JsonParserUtil.parseStringValue(jsonString, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(jsonString);
			CategoriesModel dao = CategoriesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(jsonString, "categories", "category_id");
			Categories obj = new Categories();
			int uid = dao.selectByID(company_id,language_id, id, obj);
			
			// The early return keeps the failure response below from also being appended; a result
			// of 0 or less falls through to it.
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","categories",obj));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("CategoriesHandler.getCategoriesById: " + ex.getMessage(), ex);
        }
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	
	public int getListCategories( String jsonString, StringBuilder content)
	{
		int ret = -1;
		Categories obj = null;
		try
		{
			String company_id = JsonParserUtil.parseStringValue(jsonString, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(jsonString);
			CategoriesModel dao = CategoriesModelFactory.getDaoSQL();
				
			// The request's categories object is passed as a filter to the selectAll overload that
			// takes a Categories.
			CategoriesReqInfo reqInfo = _gson.fromJson(jsonString, CategoriesReqInfo.class);
			obj = reqInfo.getCategories();
			
			List<Categories> list = new ArrayList<Categories>();
			int uid = dao.selectAll(company_id, language_id, obj, list);
			
			// A DAO result of 0 gives the -1 failure response, not an empty categories_list.
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","categories_list",	list));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("CategoriesHandler.getListCategories : " + ex.getMessage(), ex);
        }
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * Lists categories for one category_id string through the other selectAll overload and fills
	 * the list the same way.
	 */
	public int getListCategoriesByCategoryId( String jsonString, StringBuilder content)
	{
		int ret = -1;
		try
		{
			String company_id = JsonParserUtil.parseStringValue(jsonString, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(jsonString);
			CategoriesModel dao = CategoriesModelFactory.getDaoSQL();
				
			List<Categories> list = new ArrayList<Categories>();
			String category_id = JsonParserUtil.parseStringValue(jsonString, "categories", "category_id");
			
			int uid = dao.selectAll(company_id, language_id, category_id, list);
			
			if(uid > 0)
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "","categories_list",	list));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("CategoriesHandler.getListCategoriesByCategoryId : " + ex.getMessage(), ex);
        }
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	
	/**
	 * Returns the promotion categories together with the items of the first promotion category.
	 */
	public int getListCategoriesPromotion( String jsonString, StringBuilder content)
	{
		int ret = -1;
		
		try
		{
			
			CategoriesModel dao = CategoriesModelFactory.getDaoSQL();
			List<Categories> list = new ArrayList<Categories>();
			
			// Company id comes from getCompanyId here, not from the "company"/"company_id" lookup
			// the other handlers use. The branch id is used only for the item lookup.
			String company_id = JsonParserUtil.getCompanyId(jsonString);
			String branch_id = JsonParserUtil.getBranchId(jsonString);
			String language_id = JsonParserUtil.getLanguageId(jsonString);
			
			int uid = dao.selectAllPromotion(company_id,language_id, list);
			
			if(uid > 0)
			{
				// Stays empty when no categories came back, so the response then carries an empty
				// "items" array.
				List<Items> list_item = new ArrayList<Items>();
				// Items are loaded only for the first promotion category
				if( list.size() > 0 )
				{
					Categories cat = list.get(0);
					ItemsModel dao_item = ItemsModelFactory.getDaoSQL();
					Items obj = new Items();
					
					// Its return value is stored in uid but does not change ret, which is already
					// decided by the category query.
					uid = dao_item.selectAllItemByCategoryId(company_id, language_id, branch_id,
							String.valueOf(cat.getCategoryId()), obj, list_item);
				}
				ret = 0;
				// Both arrays go in one JsonObject, passed to the FormatResponse overload that
				// takes a JSON object instead of a key and value.
				JsonObject json = new JsonObject();
				json.add("categories_list", _gson.toJsonTree(list));
				json.add("items", _gson.toJsonTree(list_item));
				content.append(CommonService.FormatResponse(ret, "", json ));
				return ret;
			}
		}
		catch(Exception ex)
		{
			logger.error("CategoriesHandler.getListCategoriesPromotion : " + ex.getMessage(), ex);
        }
		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
}
