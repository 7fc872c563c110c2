/*
 * Answers device requests: process routes a command name to its handler, which writes a JSON
 * result into respContent, then appends a status-only response carrying the same err to
 * verifyContent. Only "detail" is routed; it reads the ids from the request, loads the row through
 * the SQL model, and answers 0 with the device or -1 with an empty response.
 */
package com.mitanor.company_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyDevicesHandler {
	private static CompanyDevicesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	private CompanyDevicesHandler() {}
	
	public static CompanyDevicesHandler getInstance() {
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null){
					_instance = new CompanyDevicesHandler();
				}			
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch(cmd){			
			case "detail":
				err = getCompanyDevicesById(data, respContent);							
				break;
			default:
				// Unknown commands keep err at -1 and get a "Not support" message.
				respContent.append(CommonService.FormatResponse(err , "Not support"));
				break;
		}
		verifyContent.append(CommonService.FormatResponse(err , "", ""));
	}
	
	//detail
	public int getCompanyDevicesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
			
			// The value under company_device_id is passed as the device_id filter of the query.
			String company_device_id = JsonParserUtil.parseStringValue(data, "company_devices", "company_device_id");
			String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
			
			CompanyDevices obj = new CompanyDevices();
			int uid = dao.selectByDeviceID(company_id, company_device_id, obj);
			// Only a found row (1) succeeds; not found (0) and failure (-1) both fall through to
			// the -1 response. Returning here keeps a second response from being appended.
			if(uid > 0){
				ret = 0 ;
				content.append(CommonService.FormatResponse(ret, "", "company_devices", obj));
				return ret;
			}
		} catch (Exception ex) {
			// A null DAO from the factory surfaces here as an exception and ends as -1.
			logger.error("CompanyDevicesHandler.getCompanyDevicesById: " + ex.getMessage(),ex);
		}		
		content.append(CommonService.FormatResponse(ret , "", ""));		
		return ret;
	}
	
}
