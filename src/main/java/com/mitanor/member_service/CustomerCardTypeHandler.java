/*
 * Routes customer-card-type requests by command name to add, delete, update, detail and list
 * methods. Each method parses the JSON body, calls the SQL-backed CustomerCardTypeModel and
 * appends one JSON response to the builder. Each method returns 0 on success and -1 otherwise,
 * including after any caught exception, and process copies that code into the verify builder.
 * Update, detail and list also pass the request's language id to the model, while add and delete
 * use only the company id. The handler is a lazily built shared instance with no per-request
 * state.
 */
package com.mitanor.member_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerCardTypeHandler {

	private static CustomerCardTypeHandler _instance = null;
	/**
	 * Guards creation so that concurrent first calls build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Helper logger
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private CustomerCardTypeHandler(){};
	/**
	 * The inner null check stops a thread that waited on the lock from creating a second instance.
	 */
	public static CustomerCardTypeHandler getInstance(){
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {					
					_instance = new CustomerCardTypeHandler();
				}
			} finally {
				createLock_.unlock();
			}			
		}
		
		return _instance;
	}	
	/**
	 * Xử lý yêu cầu về loại thẻ khách hàng
	 * @param cmd điều hướng
	 * @param data nội dung dạng chuỗi json
	 * @param respContent gán lại kết quả trả về theo dạng JSON
	 * @param verifyContent log lại thông tin để biết kết quả trả về
	 *
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Left at -1 for unknown commands, which are answered with 'Not support'.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addCustomerCardType(data, respContent);			 
			break;
		case "delete":
			err = deleteCustomerCardType(data, respContent);			
			break;
		case "update":
			err = updateCustomerCardType(data, respContent);			
			break;
		case "detail":
			err = getCustomerCardTypeById(data, respContent);			
			break;
		case "list":
			err = getListCustomerCardType(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		
		// Records the status code alone for every command, whatever was written to respContent.
		verifyContent.append(CommonService.FormatResponse(err, "",""));
		return;
	}	
	///////////////////////////////////////////////////////////////
	public int addCustomerCardType(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		CustomerCardType obj = null;
		try {
			CustomerCardTypeModel dao = CustomerCardTypeModelFactory.getDaoSQL();
			CustomerCardTypeReqInfo reqInfo = _gson.fromJson(data,CustomerCardTypeReqInfo.class);
			obj = reqInfo.getCustomerCardType();
		
			String company_id =  JsonParserUtil.getCompanyId(data);
			// insert returns the new type's id, and a positive value marks success.
			uid = dao.insert(company_id, obj);
			if(uid > 0){
				ret = 0;				
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardTypeHandler.addCustomerCardType : " + ex.getMessage(), ex);
		}
		
		// The returned id is copied into obj so the response shows the stored id; for example, if
		// insert returns 12, the echoed object carries customer_card_type_id 12.
		if (obj != null && uid > 0) {
			obj.setCustomerCardTypeId(uid);
			content.append(CommonService.FormatResponse(ret, "", "customer_card_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}	
	///////////////////////////////////////////////////////////////
	public int updateCustomerCardType(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CustomerCardType obj = null;		
		try {
			CustomerCardTypeModel dao = CustomerCardTypeModelFactory.getDaoSQL();
			CustomerCardTypeReqInfo reqInfo = _gson.fromJson(data,CustomerCardTypeReqInfo.class);
			obj = reqInfo.getCustomerCardType();
			
			String company_id =  JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// A positive result counts as success, and only then is obj echoed back.
			uid = dao.updateByID(company_id, language_id, obj);
			if(uid > 0){
				ret = 0;
				
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardTypeHandler.updateCustomerCardType : " + ex.getMessage(), ex);
		}		
		//gán kết quả trả về theo dạng json
		if (obj != null && uid > 0) {			
			content.append(CommonService.FormatResponse(ret, "", "customer_card_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "",""));
		}
		return ret;
	}
	///////////////////////////////////////////////////////////////
	public int deleteCustomerCardType(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardTypeModel dao = CustomerCardTypeModelFactory.getDaoSQL();
			// Keyed by customer_card_type_id inside the customer_card_type object; the response
			// carries only the status.
			String id = JsonParserUtil.parseStringValue(data, "customer_card_type", "customer_card_type_id");			
															
			String company_id =  JsonParserUtil.getCompanyId(data);	
			int uid = dao.deleteByID(company_id, id);
			if(uid > 0){
				ret = 0;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardTypeHandler.deleteCustomerCardType : " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	///////////////////////////////////////////////////////////////
	public int getCustomerCardTypeById(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardTypeModel dao = CustomerCardTypeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_card_type", "customer_card_type_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			CustomerCardType obj = new CustomerCardType();
							
			String company_id =  JsonParserUtil.getCompanyId(data);	
			// The model fills obj as an output parameter; obj is sent only when the lookup returns
			// a positive value.
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if(uid > 0){
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "customer_card_type", obj));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardTypeHandler.getCustomerCardTypeById: " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}
	///////////////////////////////////////////////////////////////
	public int getListCustomerCardType(String data, StringBuilder content) {
		int ret = -1;		
		try {
			CustomerCardTypeModel dao = CustomerCardTypeModelFactory.getDaoSQL();
			List<CustomerCardType> list = new ArrayList<CustomerCardType>();		
			
			String company_id =  JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// A positive count is required, so a company with no types gets -1 instead of an empty
			// list.
			int uid = dao.selectAll(company_id, language_id, list);
			if(uid > 0){
				ret = 0;

				content.append(CommonService.FormatResponse(ret, "", "customer_card_type_list", list));
				return ret;
			}							
		} catch (Exception ex) {			
			logger.error("CustomerCardTypeHandler.getListCustomerCardType : " + ex.getMessage(), ex);
		}		
		content.append(CommonService.FormatResponse(ret, "",""));
		return ret;
	}	
}
