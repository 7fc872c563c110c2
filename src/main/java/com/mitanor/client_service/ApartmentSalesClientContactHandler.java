/*
 * Serves JSON requests for client contact records. process picks add, update or detail by cmd.
 * Each handler parses data, calls the SQL contact model for the request's company and appends a
 * formatted response to respContent. The status is 0 for success and -1 for failure, and process
 * also appends it to verifyContent. One shared instance is created lazily under a lock, and a
 * single Gson instance is reused across calls.
 */
package com.mitanor.client_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesClientContactHandler {
	private static ApartmentSalesClientContactHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());	
	private static final Gson _gson = new Gson();
	
	private ApartmentSalesClientContactHandler(){}
	
	public static ApartmentSalesClientContactHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesClientContactHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {			
		int err = -1;
		// Unknown commands keep err at -1 and get the "Not support" response.
		switch (cmd) {
		case "add": {
			err = addApartmentSalesClientContact(data, respContent);
			break;
		}
		case "update": {
			err = updateApartmentSalesClientContact(data, respContent);
			break;
		}

		case "detail": {
			err = getApartmentSalesClientContactById(data, respContent);
			break;
		}
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// verifyContent receives only the status code, for every command including unsupported
		// ones.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));			
	}	
	
	/**
	 * Inserts the contact that Gson reads out of data. A positive result from insert is taken as
	 * the new ID, written back into the object and echoed in the response. A parse or database
	 * exception is logged and yields -1 with an empty payload.
	 */
	public int addApartmentSalesClientContact(String data, StringBuilder content) {		
		
		long uid = 0;
		int ret = -1;
		ApartmentSalesClientContact obj = null;
		try {	
			ApartmentSalesClientContactModel dao = ApartmentSalesClientContactModelFactory.getDaoSQL();
			ApartmentSalesClientContactReqInfo reqInfo = _gson.fromJson(data,ApartmentSalesClientContactReqInfo.class);
			obj = reqInfo.getApartmentSalesClientContact();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id,obj);
			if(uid > 0) {
				ret = 0;
			} 
		} catch (Exception ex) {
			logger.error("ApartmentSalesClientContactHandler.addApartmentSalesClientContact : " +ex.getMessage(), ex);
		}
		if(obj != null && uid > 0) {
			obj.setApartmentSalesClientContactId(uid);
			content.append(CommonService.FormatResponse(ret,"", "apartment_sales_client_contact", obj));	
		} else {
			content.append(CommonService.FormatResponse(ret,"", ""));	
		}
		return ret;
	}
	
	/**
	 * Follows the same flow as add, but a positive updateByID result only marks success; the
	 * object is echoed as received, not reloaded.
	 */
	public int updateApartmentSalesClientContact(String data, StringBuilder content) {		
		
		int ret = -1;
		long uid = 0;
		ApartmentSalesClientContact obj = null;
		try {	
			ApartmentSalesClientContactModel dao = ApartmentSalesClientContactModelFactory.getDaoSQL();
			ApartmentSalesClientContactReqInfo reqInfo = _gson.fromJson(data,ApartmentSalesClientContactReqInfo.class);
			obj = reqInfo.getApartmentSalesClientContact();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updateByID(company_id,obj);
			if(uid > 0) {
				ret = 0;
			} 
		} catch (Exception ex) {
			logger.error("ApartmentSalesClientContactHandler.updateApartmentSalesClientContact : " +ex.getMessage(), ex);
		}
		if(obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret,"", "apartment_sales_client_contact", obj));	
		} else {
			content.append(CommonService.FormatResponse(ret,"", ""));	
		}
		return ret;
	}
	
	/**
	 * Looks up by the apartment_sales_client_id value inside the apartment_sales_client_contact
	 * element of data, filling obj through selectByID. On success it returns at once, so only
	 * failures reach the empty response below.
	 */
	public int getApartmentSalesClientContactById(String data, StringBuilder content) {
		int ret = -1;
		try {				
			ApartmentSalesClientContactModel dao = ApartmentSalesClientContactModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_client_contact", "apartment_sales_client_id");
			ApartmentSalesClientContact obj = new ApartmentSalesClientContact();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id,id, obj);
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "apartment_sales_client_contact", obj));
				return ret;
			}			
		} catch (Exception ex) {
			logger.error("ApartmentSalesClientContactHandler.getApartmentSalesClientContactById: " +ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));	
		return ret;
	}
}
