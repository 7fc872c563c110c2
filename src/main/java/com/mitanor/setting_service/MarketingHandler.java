package com.mitanor.setting_service;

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

/**
 * Dispatches marketing commands to the SQL model and writes a formatted response into the caller's
 * buffer. Each operation returns 0 on success and -1 otherwise.
 */
public class MarketingHandler {

	private static MarketingHandler _instance = null; 
	private static final Lock createLock_ = new ReentrantLock(); 
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private MarketingHandler() { 
	} 
	
	/**
	 * Creates the single handler lazily. The second null check under the lock stops two threads
	 * that both saw null from each building an instance.
	 */
	public static MarketingHandler getInstance() { 
		if (_instance == null) { 
			createLock_.lock(); 
			try { 
				if (_instance == null) { 
					_instance = new MarketingHandler(); 
				} 
			} 
			finally { 
				createLock_.unlock(); 
			} 
		} 
		return _instance; 
	} 
	
	/**
	 * cmd selects the operation and respContent receives its response. verifyContent always gets
	 * one more response that carries only the result code.
	 */
	public void process(String cmd,String data, StringBuilder respContent, StringBuilder
			verifyContent) {
		// Starts at -1, so an unknown command is reported as a failure.
		int err = -1;
		switch (cmd) {
			case "add":
				err = addMarketing(data,respContent);
				break;
			case "delete":
				err = deleteMarketing(data,respContent);
				break;
			case "update":
				err = updateMarketing(data,respContent);
				break;
			case "detail":
				err = getMarketingById(data,respContent);
				break;
			case "list":
				err = getListMarketing(data,respContent);
				break;
			case "search":
				err = getSearchMarketing(data,respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		
		// This is appended for every command, including unknown ones, so the outcome can be read
		// without parsing respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * Add Marketing
	 * @param data request json
	 * @param content response output
	 * @return 0 on success, -1 otherwise
	 */
	public int addMarketing(String data, StringBuilder content){
		long uid = 0;
		int ret =-1;
		Marketing obj = null; 
		try { 
			MarketingModel dao = MarketingModelFactory.getDaoSQL();
			// create marketing objects, convert from json to objects
			MarketingReqInfo reqInfo = _gson.fromJson(data, MarketingReqInfo.class);
			
			// get object marketing info
			obj = reqInfo.getMarketing();
			
			// get params company id
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// add marketing to db
			uid  = dao.insert(company_id, obj);
			// insert returns the generated id, so only a positive id counts as success.
			if(uid > 0){
				ret =0;
			}
		} catch(Exception ex) { 
			logger.error("MarketingHandler.addMarketing : " + ex.getMessage(), ex); 
		}
		
		// The new id is copied into the echoed object so the client gets the key it needs for
		// later detail, update or delete calls. If parsing fails before obj is set, only the code
		// is sent.
		if(obj != null && uid > 0){
			obj.setMarketingId(uid);
			content.append(CommonService.FormatResponse(ret, "", "marketing", obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Update Marketing
	 * @param data request json
	 * @param content response output
	 * @return 0 on success, -1 otherwise
	 */
	public int updateMarketing(String data, StringBuilder content){
		int ret =-1;
		long uid = 0;
		Marketing obj = null; 
		try { 
			
			MarketingModel dao = MarketingModelFactory.getDaoSQL();
			
			// create marketing objects, convert from json to objects
			MarketingReqInfo reqInfo = _gson.fromJson(data, MarketingReqInfo.class);
			
			// get object marketing info
			obj = reqInfo.getMarketing();
			
			// get params company id
			String company_id = JsonParserUtil.getCompanyId(data);
			// language_id selects which translation row is changed along with the base row.
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// update marketing in db
			uid  = dao.updateByID(company_id, language_id, obj);
			// updateByID returns 1 once its batch runs and -1 on an SQL error.
			if(uid > 0){
				ret =0;
			}
		} catch(Exception ex) { 
			logger.error("MarketingHandler.updateMarketing : " + ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0){
			content.append(CommonService.FormatResponse(ret, "", "marketing", obj));
		}else{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}
	
	/**
	 * Delete Marketing
	 * @param data request json
	 * @param content response output
	 * @return 0 on success, -1 otherwise
	 */
	public int deleteMarketing(String data, StringBuilder content){
		int ret =-1;
		try { 
			MarketingModel dao = MarketingModelFactory.getDaoSQL();
			
			// get marketing id
			String id = JsonParserUtil.parseStringValue(data, "marketing", "marketing_id");
			
			// get params company id
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// delete marketing by company_id and id
			int uid = dao.deleteByID(company_id, id);
			// deleteByID returns 1 once its batch runs and -1 on an SQL error.
			if(uid > 0){
				ret =0;
			}
		} catch(Exception ex) { 
			logger.error("MarketingHandler.deleteMarketing : " + ex.getMessage(), ex);
		}
			
		content.append(CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}
	
	/**
	 * Get Marketing By Id
	 * @param data request json
	 * @param content response output
	 * @return 0 on success, -1 otherwise
	 */
	public int getMarketingById(String data, StringBuilder content){
		int ret =-1;
		
		try { 
			MarketingModel dao = MarketingModelFactory.getDaoSQL();
			
			// get marketing id
			String id = JsonParserUtil.parseStringValue(data, "marketing", "marketing_id");
			
			// create marketing object
			Marketing obj = new Marketing();
			
			// get params company id
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// get object marketing
			int uid = dao.selectByID(company_id, language_id, id ,obj);
			// selectByID returns 1 only when a row matched. An unknown id falls through to the
			// empty error response.
			if(uid > 0){
				ret =0;
				content.append(CommonService.FormatResponse(ret, "", "marketing", obj));
				// The early return keeps the trailing error response from being appended after the
				// success one.
				return ret;
			}
		} catch(Exception ex) { 
			logger.error("MarketingHandler.getMarketingById: " + ex.getMessage(), ex); 
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Get Marketing List
	 * @param data request json
	 * @param content response output
	 * @return 0 on success, -1 otherwise
	 */
	public int getListMarketing(String data, StringBuilder content){
		int ret =-1;
		try { 
			MarketingModel dao = MarketingModelFactory.getDaoSQL();
			List<Marketing> list = new ArrayList<>();
			
			// get params company id
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectAll(company_id, language_id, list);
			// selectAll returns 1 even when no rows exist, so an empty list still counts as
			// success.
			if(uid>0)
			{
				ret=0;
				content.append(CommonService.FormatResponse(ret, "", "marketing_list", list));
				return ret;
			}
		} catch(Exception ex) { 
			logger.error("MarketingHandler.getListMarketing : " + ex.getMessage(), ex); 
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Search Marketing with paging
	 * @param data request json
	 * @param content response output
	 * @return 0 on success, -1 otherwise
	 */
	public int getSearchMarketing(String data, StringBuilder content){
		int ret =-1;
		try { 
			MarketingModel dao = MarketingModelFactory.getDaoSQL();
			List<Marketing> list = new ArrayList<>();
			
			// get params company id
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			MarketingReqInfo reqInfo = _gson.fromJson(data, MarketingReqInfo.class);
			
			// get object marketing info
			Marketing obj = reqInfo.getMarketing();
			
			// get paging info
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			// Both paging values are passed on as strings and parsed with Integer.parseInt in the
			// model. Missing or non-numeric values therefore make the search return -1.
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid>0)
			{
				ret=0;
				// The rows and the paging totals are sent together under "marketing_list" and
				// "page".
				JsonObject json = new JsonObject();
				json.add("marketing_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch(Exception ex) { 
			logger.error("MarketingHandler.getSearchMarketing : " + ex.getMessage(), ex); 
		} 
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
