/*
 * Routes customer-card requests by command name to one handler method each. Each method parses the
 * JSON request, resolves the company id, calls the SQL-backed CustomerCardModel and appends a
 * formatted JSON response. Every handler method appends exactly one response to the supplied
 * builder and returns a status code: 0 on success, -1 on failure or after any caught exception,
 * and -2 when a card already exists. process then records that same code in the verify builder.
 * One shared instance is obtained through getInstance and holds no per-request state.
 */
package com.mitanor.member_service;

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

public class CustomerCardHandler {

	/**
	 * Lazily created shared instance; it is read outside the lock on the fast path.
	 */
	private static CustomerCardHandler _instance = null;

	/**
	 * Guards creation so that concurrent first calls build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Helper logger
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Shared by all requests to map request bodies onto CustomerCardReqInfo and to build the
	 * search response tree.
	 */
	private static final Gson _gson = new Gson();
	private CustomerCardHandler(){};

	/**
	 * Double-checked creation: the second null test inside the lock stops a thread that waited on
	 * the lock from replacing the instance another thread just built.
	 */
	public static CustomerCardHandler getInstance(){
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {					
					_instance = new CustomerCardHandler();
				}
			} finally {
				createLock_.unlock();
			}			
		}
		
		return _instance;
	}	


	/**
	 * Xử lý yêu cầu về thẻ khách hàng
	 * @param cmd điều hướng
	 * @param data nội dung dạng chuỗi json
	 * @param respContent gán lại kết quả trả về theo dạng JSON
	 * @param verifyContent log lại thông tin để biết kết quả trả về
	 *
	 */	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so both the 'Not support' response and the verify entry
		// carry -1.
		long err = -1;
		// cmd must not be null, because a switch on a null String throws NullPointerException.
		switch (cmd) {
		case "add":
			err = addCustomerCard(data, respContent);			 
			break;
		case "delete":
			err = deleteCustomerCard(data, respContent);			
			break;
		case "update":
			err = updateCustomerCard(data, respContent);			
			break;
		case "detail":
			err = getCustomerCardById(data, respContent);			
			break;
		case "by_customer_id":
			err = getCustomerByCustomerId(data, respContent);
			break;
		case "customer_card_number":
			err = getCustomerCardByBarcode(data, respContent);
			break;
		case "list":
			err = getListCustomerCard(data, respContent);			
			break;
		// 'exists' answers 0 when the customer has no card yet, which means adding is allowed, and
		// -2 when one is already present.
		case "exists":
			err = getValidAddCustomerCard(data, respContent);
			break;
		case "search":
			err = getSearchCustomerCard(data, respContent);			
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		
		// Runs for every command and records only the status code with an empty message,
		// independent of what was written to respContent.
		verifyContent.append(CommonService.FormatResponse(err, "",""));
		return;
	}	

	public int getValidAddCustomerCard(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			// The customer id is read from the nested customer_card object, e.g.
			// {"customer_card":{"customer_id":"7"}}.
			String id = JsonParserUtil.parseStringValue(data, "customer_card", "customer_id");
			
			String company_id =  JsonParserUtil.getCompanyId(data);
			// A result above 0 means a card exists (-2) and exactly 0 means none (0); a negative
			// result falls through to the generic -1 response below.
			int uid = dao.checkExistCustomers(company_id, id);
			if(uid > 0){
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", "customer card is exist in system."));
				return ret;
			}else if(uid == 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "",""));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.getValidAddCustomerCard : " + ex.getMessage(), ex);
		}		
		// Reached after an exception or a negative count; ret is still -1 in both cases.
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
	///////////////////////////////////////////////////////////////
	public long addCustomerCard(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		CustomerCard obj = null;
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			// Gson maps the top-level customer_card key onto CustomerCardReqInfo. An empty body
			// makes fromJson return null, and the resulting exception is logged and reported as
			// -1.
			CustomerCardReqInfo reqInfo = _gson.fromJson(data,CustomerCardReqInfo.class);
			obj = reqInfo.getCustomerCard();

			String company_id =  JsonParserUtil.getCompanyId(data);
			// A positive result echoes the parsed card back under customer_card, and -2 is passed
			// through as a duplicate. Zero or any other negative value ends in the -1 response.
			uid = dao.insert(company_id, obj);
			if(uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_card", obj));
				return ret;
			}else if(uid == -2){
				ret = uid;
				content.append(CommonService.FormatResponse(ret, "", "customer card is exist in system."));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.addCustomerCard : " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
	///////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param data nội dung truyền vào định dạng chuỗi json <br> tối tiểu phải sửa có customer card id
	 * @param content gán lại kết quả trả về theo dạng JSON
	 */
	public int updateCustomerCard(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CustomerCard obj = null;
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			CustomerCardReqInfo reqInfo = _gson.fromJson(data,CustomerCardReqInfo.class);
			obj = reqInfo.getCustomerCard();

			String company_id =  JsonParserUtil.getCompanyId(data);
			// The model decides from obj which card to update; the handler only checks for a
			// positive result.
			uid = dao.updateByID(company_id, obj);
			if(uid > 0){
				ret = 0;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.updateCustomerCard : " + ex.getMessage(), ex);
		}		
		//gán kết quả trả về theo dạng json
		if (obj != null && uid > 0) {			
			content.append(CommonService.FormatResponse(ret, "", "customer_card", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}	
	///////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param data dữ liệu nhận vào
	 * @param content gán lại kết quả trả về theo dạng JSON
	 */
	public int deleteCustomerCard(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			// Delete is keyed by customer_card_id inside customer_card; the response carries only
			// the status and no data.
			String id = JsonParserUtil.parseStringValue(data, "customer_card", "customer_card_id");
							
			String company_id =  JsonParserUtil.getCompanyId(data);	
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0){
				ret = 0;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.deleteCustomerCard : " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
	///////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param data dữ liệu nhận vào
	 * @param content gán lại kết quả trả về theo dạng JSON
	 */
	
	public int getCustomerCardByBarcode(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			String customer_card_number = JsonParserUtil.parseStringValue(data, "customer_card", "customer_card_number");
			CustomerCard obj = new CustomerCard();
			List<CustomerCard> listObj = new ArrayList<CustomerCard>();
							
			String company_id =  JsonParserUtil.getCompanyId(data);	
			// The model fills obj as an output parameter; obj is sent only when the lookup returns
			// a positive value.
			int uid = dao.selectByBarcode(company_id, customer_card_number, obj);
			if(uid > 0){
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "customer_card", obj));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.getCustomerCardByBarcode: " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	/**
	 * 
	 * @param data dữ liệu nhận vào
	 * @param content gán lại kết quả trả về theo dạng JSON
	 */
	public int getCustomerCardById(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_card", "customer_card_id");
			CustomerCard obj = new CustomerCard();
							
			String company_id =  JsonParserUtil.getCompanyId(data);	
			// Same output-parameter pattern as the barcode lookup, keyed by customer_card_id.
			int uid = dao.selectByID(company_id, id, obj);
			if(uid > 0){
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "customer_card", obj));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.getCustomerCardById: " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}

	public int getCustomerByCustomerId(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			String customer_id = JsonParserUtil.parseStringValue(data, "customer_card", "customer_id");
			CustomerCard obj = new CustomerCard();

			String company_id =  JsonParserUtil.getCompanyId(data);
			// Looks the card up by the owning customer's id rather than the card id; the response
			// uses the same customer_card key.
			int uid = dao.selectByCustomerID(company_id, customer_id, obj);
			if(uid > 0){
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "customer_card", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomerCardHandler.getCustomerByCustomerId: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	
	///////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param data dữ liệu nhận vào
	 * @param content gán lại kết quả trả về theo dạng JSON <br> bao gồm nội dung list
	 */
	 
	public int getListCustomerCard(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			List<CustomerCard> list = new ArrayList<CustomerCard>();		
			
			String company_id =  JsonParserUtil.getCompanyId(data);
			// selectAll returns the number of rows put into list, so an empty result set produces
			// -1 rather than an empty list.
			int uid = dao.selectAll(company_id, list);
			if(uid > 0){
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "customer_card_list", list));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.getListCustomerCard : " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
	///////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param data dữ liệu nhận vào có page
	 * @param content gán lại kết quả trả về theo dạng JSON <br> bao gồm nội dung list và paging 
	 */
	 
	public int getSearchCustomerCard(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardModel dao = CustomerCardModelFactory.getDaoSQL();
			List<CustomerCard> list = new ArrayList<CustomerCard>();
			
			String company_id =  JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// obj carries the filter fields taken from the customer_card object of the request.
			CustomerCardReqInfo reqInfo = _gson.fromJson(data,CustomerCardReqInfo.class);
			CustomerCard obj = reqInfo.getCustomerCard();
			// Paging values are read as strings from the top-level page object and passed to the
			// model unparsed.
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();
			
			
			// The model fills both list and page. As with the plain list, zero matches produce -1.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if(uid > 0){
				ret = 0;
				// The data part holds two keys, customer_card_list and page, so it is built as one
				// JsonObject instead of a single named value.
				JsonObject json = new JsonObject();
				json.add("customer_card_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));

				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardHandler.getSearchCustomerCard : " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
}
