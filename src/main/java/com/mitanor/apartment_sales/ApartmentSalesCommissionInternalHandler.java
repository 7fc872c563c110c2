/*
 * Routes commission summary commands to a data-access object and writes JSON-formatted results
 * into buffers the caller supplies. process picks a method by the cmd string. Each method parses
 * data with Gson or JsonParserUtil, gets the DAO from
 * ApartmentSalesCommissionInternalModelFactory.getDaoSQL, calls it, and appends one FormatResponse
 * string to the buffer it was given. A DAO result above zero counts as success and becomes return
 * code 0; anything else, including an exception that is caught and logged, leaves -1, though add
 * may instead return a non-positive insert result. The only shared state is the singleton instance
 * and a static Gson used both to parse requests and to build response trees.
 */
package com.mitanor.apartment_sales;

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

public class ApartmentSalesCommissionInternalHandler {
	
	/**
	 * Created lazily by getInstance; the handler keeps no per-request fields, so one instance
	 * serves all calls.
	 */
	private static ApartmentSalesCommissionInternalHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Gson maps JSON keys to field names, so requests must carry the summary under the key
	 * apartment_sales_commission_internal_summary.
	 */
	private static final Gson _gson = new Gson();
	
	private ApartmentSalesCommissionInternalHandler() {
		
	}

	/**
	 * Lazily builds the single instance. The second null check inside the lock stops two threads
	 * that both saw null from each building one, and later calls skip the lock entirely.
	 */
	public static ApartmentSalesCommissionInternalHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesCommissionInternalHandler();
				}	
			}
			finally {
				createLock_.unlock();				
			}			
		}
		
		return _instance;
	}

	/**
	 * Writes the chosen method's response to respContent, then always appends a status-only
	 * response with the same code to verifyContent. An unknown cmd leaves err at -1, so
	 * respContent gets a -1 "Not support" response and verifyContent gets -1. A null cmd makes the
	 * string switch throw NullPointerException, which is not caught here.
	 */
	public void process(
			String cmd,
			String data,
			StringBuilder respContent,
			StringBuilder verifyContent) {
		long err = -1;
		
		switch (cmd) {			

		case "add":
			err = addApartmentSalesCommissionInternal(data, respContent);
			break;
			
		case "delete":
			err = deleteApartmentSalesCommissionInternal(data, respContent);
			break;
			
		case "update":
			err = updateApartmentSalesCommissionInternal(data, respContent);
			break;
			
		case "detail":
			err = getApartmentSalesCommissionInternalById(data, respContent);			
			break;
			
		case "list":
			err = getListApartmentSalesCommissionInternal(data, respContent);
			break;
			
		case "search":
			err = getSearchApartmentSalesCommissionInternal(data, respContent);
			break;
			
		case "report":
			err = getReportApartmentSalesCommissionInternal(data, respContent);
			break;
			
		default:
			respContent.append(
					CommonService.FormatResponse(
							err, "Not support"));
		}			
		verifyContent.append(
				CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Returns 0 only when insert returns a positive id and addApartmentCommissionInternal then
	 * returns a positive value for the same object. If insert returns 0 or less, that value
	 * becomes the return code. If insert succeeds but the second call does not, the code stays -1.
	 * A null DAO from the factory surfaces as a caught NullPointerException, and the result is -1.
	 */
	public long addApartmentSalesCommissionInternal(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ApartmentSalesCommissionInternalSummary obj = null;
		
		try {
			ApartmentSalesCommissionInternalModel dao = ApartmentSalesCommissionInternalModelFactory.getDaoSQL();
			ApartmentSalesCommissionInternalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionInternalReqInfo.class);
			
			obj = reqInfo.getApartmentSalesCommissionInternalSummary();	
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			uid = dao.insert(company_id, obj);
			if(uid > 0) {
				// the summary is stored, now store its commission lines
				if(dao.addApartmentCommissionInternal(company_id, obj) > 0) {
					ret = 0;
				}
			}
			else {
				ret = uid;
			}
		}
		catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalHandler.addApartmentSalesCommissionInternal : " + ex.getMessage(), ex);
		}		
		// When both calls succeeded, the summary id from insert is written back in the response.
		if ((obj != null) && (ret == 0)) {
			obj.setCommissionInternalSummaryId(uid);
			content.append(
					CommonService.FormatResponse(ret,"", "apartment_sales_commission_internal",obj));
		}
		else {				
			content.append(
					CommonService.FormatResponse(ret,"", ""));
		}
		
		return ret;
	}

	/**
	 * The return code becomes 0 as soon as updateByID returns a positive value, whatever
	 * addApartmentCommissionInternal returns afterwards. uid then holds the second call's result,
	 * so the response carries the object only when that call is also positive. Example: updateByID
	 * returns 1 and addApartmentCommissionInternal returns 0, giving return 0 with a status-only
	 * response.
	 */
	public long updateApartmentSalesCommissionInternal(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentSalesCommissionInternalSummary obj = null;
		
		try {
			ApartmentSalesCommissionInternalModel dao = ApartmentSalesCommissionInternalModelFactory.getDaoSQL();
			ApartmentSalesCommissionInternalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionInternalReqInfo.class);
			
			obj = reqInfo.getApartmentSalesCommissionInternalSummary();	
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid > 0) {
				ret = 0;
				uid = dao.addApartmentCommissionInternal(company_id, obj);
				if(uid > 0) {
					ret = 0;
				}
			}
		}
		catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalHandler.updateApartmentSalesCommissionInternal : " + ex.getMessage(), ex);
		}
		
		if ((obj != null) && (uid > 0)) {
			content.append(
					CommonService.FormatResponse(ret, "", "apartment_sales_commission_internal", obj));
		}
		else {				
			content.append(
					CommonService.FormatResponse(ret, "", ""));
		}
		
		return ret;
	}

	/**
	 * The id comes from parseStringValue with key apartment_sales_commission_internal and field
	 * commission_internal_summary_id, not from the _summary key that Gson reads elsewhere. Returns
	 * 0 only when deleteByID reports a positive value; the response is status-only either way.
	 */
	public int deleteApartmentSalesCommissionInternal(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesCommissionInternalModel dao = ApartmentSalesCommissionInternalModelFactory.getDaoSQL();			
			
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission_internal",
					"commission_internal_summary_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0) {
				ret = 0;	
			}
		}
		catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalHandler.deleteApartmentSalesCommissionInternal : " + ex.getMessage(), ex);
		}
		
		content.append(
				CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Uses the same id key as delete and fills a fresh summary through selectByID. On a positive
	 * result it appends the object response and returns inside the try, which stops the error
	 * response below from being appended as well. Every other path, exceptions included, falls
	 * through to the -1 response.
	 */
	public int getApartmentSalesCommissionInternalById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesCommissionInternalModel dao = ApartmentSalesCommissionInternalModelFactory.getDaoSQL();
			
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_commission_internal",
					"commission_internal_summary_id");		
			ApartmentSalesCommissionInternalSummary obj = new ApartmentSalesCommissionInternalSummary();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0) {
				ret = 0;
				
				content.append(
						CommonService.FormatResponse(ret,"", "apartment_sales_commission_internal",obj));
				
				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalHandler.getApartmentSalesCommissionInternalById: " + ex.getMessage(), ex);
		}
		
		content.append(
				CommonService.FormatResponse(ret, "", ""));
		
		return ret;
	}

	/**
	 * The parsed summary serves as the filter for the unpaged selectAll, which fills list. A
	 * result of zero or less yields -1 and no list in the response.
	 */
	public int getListApartmentSalesCommissionInternal(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesCommissionInternalModel dao = ApartmentSalesCommissionInternalModelFactory.getDaoSQL();
			List<ApartmentSalesCommissionInternalSummary> list = new ArrayList<ApartmentSalesCommissionInternalSummary>();
			
			ApartmentSalesCommissionInternalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionInternalReqInfo.class);
			ApartmentSalesCommissionInternalSummary obj = reqInfo.getApartmentSalesCommissionInternalSummary();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if(uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "apartment_sales_commission_internal_list", list));

				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalHandler.getListApartmentSalesCommissionInternal : " + ex.getMessage(), ex);
		}
		
		content.append(
				CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Paged variant: page size and index are passed as the raw strings from the request, and the
	 * DAO fills both list and page. The response wraps both in one JsonObject.
	 */
	public int getSearchApartmentSalesCommissionInternal(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesCommissionInternalModel dao = ApartmentSalesCommissionInternalModelFactory.getDaoSQL();
			List<ApartmentSalesCommissionInternalSummary> list = new ArrayList<ApartmentSalesCommissionInternalSummary>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesCommissionInternalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionInternalReqInfo.class);
			ApartmentSalesCommissionInternalSummary obj = reqInfo.getApartmentSalesCommissionInternalSummary();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAll(company_id, language_id, obj, 
					page_size, page_index,
		  			list, page);
			if(uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				// Gson leaves null fields out by default, so a summary whose line list was never
				// set has no list key in this output.
				json.add("apartment_sales_commission_internal_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				
				content.append(
						CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalHandler.getSearchApartmentSalesCommissionInternal : " + ex.getMessage(), ex);
		}
		
		content.append(
				CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Works like search, but the DAO also fills a flat list of commission lines. These are then
	 * grouped onto their summaries by matching commission_internal_summary_id before serializing.
	 */
	public int getReportApartmentSalesCommissionInternal(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			ApartmentSalesCommissionInternalModel dao = ApartmentSalesCommissionInternalModelFactory.getDaoSQL();
			List<ApartmentSalesCommissionInternalSummary> list = new ArrayList<ApartmentSalesCommissionInternalSummary>();
			List<ApartmentSalesCommissionInternal> listCommissionInternal = new ArrayList<ApartmentSalesCommissionInternal>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesCommissionInternalReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesCommissionInternalReqInfo.class);
			ApartmentSalesCommissionInternalSummary obj = reqInfo.getApartmentSalesCommissionInternalSummary();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAllReport(company_id, language_id, obj, 
					page_size, page_index,
		  			list, listCommissionInternal, page);
			if(uid > 0) {
				// attach to each summary the commission lines that belong to it
				for(int i = 0; i < list.size();i++) {
					// The nested scan makes summaries × lines comparisons. Example: summaries 7
					// and 9 with lines tagged 7, 9, 7 give summary 7 two lines and summary 9 one;
					// a line tagged 12 matches no summary and is left out of the response. Every
					// summary gets a new list, empty when nothing matches, which replaces any list
					// the DAO set.
					long id = list.get(i).getCommissionInternalSummaryId();
					List<ApartmentSalesCommissionInternal> temp = new ArrayList<ApartmentSalesCommissionInternal>();
					for(int j = 0; j < listCommissionInternal.size();j++) {
						if(listCommissionInternal.get(j).getCommissionInternalSummaryId() == id) {
							temp.add(listCommissionInternal.get(j));
						}
					}
					
					list.get(i).setApartmentSalesCommissionInternalList(temp);
				}
				
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_internal_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				
				content.append(
						CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		}
		catch (Exception ex) {
			logger.error("ApartmentSalesCommissionInternalHandler.getReportApartmentSalesCommissionInternal : " + ex.getMessage(), ex);
		}
		
		content.append(
				CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
